/*
 * Keeps one process-wide shopping basket, its ETag and a display currency, and keeps them in step
 * with a remote basket service through asynchronous Retrofit calls. refreshBasket creates or loads
 * the basket. Each mutating call sends the current basket id and ETag, and its success callback
 * passes the returned basket and response ETag to callDefaultSuccess or initiateNewBasket, which
 * store both. Two listener sets are shared state: ETag listeners fire whenever setETag accepts a
 * new value, and basket listeners fire when a basket is stored through the two-argument setBasket,
 * cleared, or fails to load. When a per-call listener is given, it receives the result directly.
 * The basket id is also written into client preferences, so it is still known when no basket
 * object is held.
 */
package com.obvevex.markafoni.managers;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.listener.BasketProductUpdateListener;
import com.obvevex.markafoni.listener.BasketUpdateListener;
import com.obvevex.markafoni.listener.ETagRefreshListener;
import com.obvevex.markafoni.listener.OrderUpdateListener;
import com.obvevex.markafoni.model.APIError;
import com.obvevex.markafoni.model.Basket;
import com.obvevex.markafoni.model.BasketManagerOrderResult;
import com.obvevex.markafoni.model.BasketManagerResult;
import com.obvevex.markafoni.model.Order;
import com.obvevex.markafoni.model.PaymentInstrument;
import com.obvevex.markafoni.model.ShippingMethod;
import com.obvevex.markafoni.model.product.ProductItem;
import com.obvevex.markafoni.util.AnalyticsManager;
import com.obvevex.markafoni.util.AppcentLogger;
import com.obvevex.markafoni.util.json.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class BasketManager {
	
	private static final String TAG = "BasketManager";
	/**
	 * Header name that both getETagFromResponse overloads compare by exact, case-sensitive
	 * equality, so a header spelled "etag" is not found.
	 */
	private static final String ETAG = "ETag";
	/**
	 * Suffix that getTotalPriceString appends to prices until setCurrency replaces it.
	 */
	private static final String DEFAULT_CURRENCY = "TL";
	
	/**
	 * Created eagerly; the static block below fills its listener sets and currency when the class
	 * initialises, so they are ready before getInstance can return it.
	 */
	private static BasketManager instance = new BasketManager();
	
	/**
	 * Null until a basket is stored; setBasket writes its id into preferences as well.
	 */
	private Basket currentBasket;
    private Order currentOrder;
	/**
	 * Held trimmed by setETag and sent with every mutating request; null until a response carrying
	 * an ETag header has been stored.
	 */
	private String eTag;
	
	private String currency;
	
	/**
	 * A set, so a listener registered twice is kept once; the order in which listeners are called
	 * is not defined.
	 */
	private HashSet<ETagRefreshListener> eTagUpdateListeners;
	private HashSet<BasketUpdateListener> basketUpdateListeners;

	static {
		instance.eTagUpdateListeners = new HashSet<ETagRefreshListener>();
		instance.basketUpdateListeners = new HashSet<BasketUpdateListener>();
		instance.currency = DEFAULT_CURRENCY;
	}
	
	public static BasketManager getInstance (){
		return instance;
	}
	
	/**
	 * When neither the held basket nor preferences give a non-blank id, asks the service to create
	 * a basket with an empty JSON body; otherwise reloads the known id. Success on either path
	 * ends in initiateNewBasket, which notifies the registered basket listeners.
	 */
	public void refreshBasket (){
		if (StringUtils.isBlank(getCurrentBasketId())){
			// Create basket if there is no
			RestControllerFactory.getInstance().getBasketFactory().createBasket(MarkafoniApplication.getClientPreferences().getAccessToken(), new JsonObject(), new Callback<Basket>() {
				@Override
				public void success(Basket basket, Response response) {
					// Basket Loaded, set tag
					String newETag = getETagFromResponse(response);
					// initiateNewBasket stores the ETag before the basket, so ETag listeners run
					// before basket listeners and the result's ETag flag reflects this response.
					initiateNewBasket(newETag, basket);
				}

				@Override
				public void failure(RetrofitError error) {

					String basketIdList = null;
					// Only a 400 response with a body is inspected for existing basket ids; any
					// other failure goes straight to the failure notification below.
					if (error.getResponse() != null && error.getResponse().getStatus() == 400 && error.getResponse().getBody() != null) {
						try {
							// Reads the raw error body as a byte array and decodes it with the
							// platform default charset before Gson parses it.
							String errorBody = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
							APIError apiError = GsonBuilder.getGsonInstance().fromJson(errorBody, APIError.class);
							if (apiError != null && apiError.getFault() != null && apiError.getFault().getArguments() != null) {
								basketIdList = apiError.getFault().getArguments().getBasketIds();
							}
						} catch (com.google.gson.JsonParseException e) {
							// An error body Gson cannot parse is treated like one with no ids, so
							// the listeners get a failure result.
							basketIdList = null;
						}
					}
					if (StringUtils.isNotBlank(basketIdList)) {
						// already have a basket, use it
						String[] basketIds;
						// The ids arrive as one comma-separated string; for "b1,b2" the basket
						// "b1" is loaded and "b2" is ignored.
						basketIds = basketIdList.split(",");
						String basketId = basketIds[0];
						// we should set this basket and get items
						loadBasket(basketId);
					} else {
						// Some error, will rise event
						BasketManagerResult basketManagerResult = new BasketManagerResult(null, false, false, error);
						// The failure result holds no basket, both flags false, and the Retrofit
						// error; the held basket and ETag are left as they were.
						callBasketUpdateListeners(basketManagerResult);
					}
				}
			});
		} else {
			// Basket id found, load it
			loadBasket(getCurrentBasketId());
		}
	}
	
	/**
	 * Fetches a basket by id; success replaces the held basket and ETag and notifies registered
	 * listeners, while failure notifies them without changing any state.
	 */
	private void loadBasket (String basketId) {
		RestControllerFactory.getInstance().getBasketFactory().getBasket(basketId, new Callback<Basket>() {
			@Override
			public void success(Basket basket, Response response) {
				String newETag = getETagFromResponse(response);
				initiateNewBasket(newETag, basket);
			}

			@Override
			public void failure(RetrofitError error) {
				BasketManagerResult basketManagerResult = new BasketManagerResult(null, false, false, error);
				callBasketUpdateListeners(basketManagerResult);
			}
		});
	}

	/**
	 * Sends the product with the current basket id and ETag. A failure goes only to the given
	 * listener, so registered listeners are not told and the held basket stays unchanged.
	 */
	public void addProductToBasket(ProductItem productModel, final BasketUpdateListener basketUpdateListener) {
		RestControllerFactory.getInstance().getBasketFactory().addItemToBasket(getCurrentBasketId(), getETag(), productModel, new Callback<Basket>() {
			@Override
			public void success(Basket basket, Response response) {
				callDefaultSuccess(basket, response, basketUpdateListener);
			}

			@Override
			public void failure(RetrofitError error) {
				if (basketUpdateListener != null) {
					basketUpdateListener.onBasketUpdated(new BasketManagerResult(null, false, false, error));
				}
			}
		});
	}

	public void updateProductCount (ProductItem updateProductRequest, final BasketProductUpdateListener basketProductUpdateListener){
		// The basket line is addressed by the item id carried on the request item itself.
		RestControllerFactory.getInstance().getBasketFactory().updateAnItemOfBasket(getCurrentBasketId(), updateProductRequest.getItem_id(), getETag(), updateProductRequest, new Callback<Basket>() {
			@Override
			public void success(Basket basket, Response response) {
				// Basket Loaded, set tag
				String newETag = getETagFromResponse(response);
				// With a listener, the ETag and basket are stored and only that listener is told
				// (ETag listeners still fire through setETag); without one, initiateNewBasket
				// notifies the registered basket listeners instead.
				if (basketProductUpdateListener != null) {
					setETag(newETag);
					setBasket(basket);
					basketProductUpdateListener.productUpdated(basket, null);
				} else {
					initiateNewBasket(newETag, basket);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (basketProductUpdateListener != null) {
					// With no listener, a failed update is not reported to anyone.
					basketProductUpdateListener.productUpdated(null, error);
				}
			}
		});
	}

	public void setShippingMethodToBasket(ShippingMethod shippingMethod, final BasketUpdateListener basketUpdateListener) {
		RestControllerFactory.getInstance().getBasketFactory().setShippingMethodToShipment(getETag(), getCurrentBasketId(),
				shippingMethod, new Callback<Basket>() {
					@Override
					public void success(Basket basket, Response response) {
						callDefaultSuccess(basket, response, basketUpdateListener);
					}

					@Override
					public void failure(RetrofitError error) {
						if (basketUpdateListener != null) {
							basketUpdateListener.onBasketUpdated(new BasketManagerResult(null, false, false, error));
						}
					}
				});
	}

	/**
	 * The same-address choice is sent as the string "1" or "0", with an empty object as the
	 * request body.
	 */
	public void setShippingAddressToShipment(String shipmentAddress, boolean billingAdressSameWithShippingAddress, final BasketUpdateListener basketUpdateListener) {
		RestControllerFactory.getInstance().getBasketFactory().setShippingAddressToShipment(getETag(), getCurrentBasketId(), shipmentAddress,
				billingAdressSameWithShippingAddress ? "1" : "0", new Object(), new Callback<Basket>() {
					@Override
					public void success(Basket basket, Response response) {
						callDefaultSuccess(basket, response, basketUpdateListener);
					}

					@Override
					public void failure(RetrofitError error) {
						if (basketUpdateListener != null) {
							// Unlike most other failure paths, this one sets the third result flag
							// to true, as setCustomerInfoToBasket also does.
							basketUpdateListener.onBasketUpdated(new BasketManagerResult(null, false, true, error));
						}
					}
				});
	}

	public void setBillingAddressToShipment(final String address, final BasketUpdateListener basketUpdateListener) {
		RestControllerFactory.getInstance().getBasketFactory().setBillingAddressToShipment(getETag(), getCurrentBasketId(), "0", address,
				new Object(), new Callback<Basket>() {
					@Override
					public void success(Basket basket, Response response) {
						callDefaultSuccess(basket, response, basketUpdateListener);
					}

					@Override
					public void failure(RetrofitError error) {
						if (basketUpdateListener != null) {
							basketUpdateListener.onBasketUpdated(new BasketManagerResult(null, false, false, error));
						}
					}
				});
	}

	public void setCustomerInfoToBasket(final BasketUpdateListener basketUpdateListener) {
		Map<String,String> map = new HashMap<>();
		// The only customer field sent is an email, taken from the stored user name.
		map.put("email", MarkafoniApplication.getClientPreferences().getUserName());

		RestControllerFactory.getInstance().getBasketFactory().setCustomerInfoToBasket(getETag(), getCurrentBasketId(), map, new Callback<Basket>() {
			@Override
			public void success(Basket basket, Response response) {
				callDefaultSuccess(basket, response, basketUpdateListener);
			}

			@Override
			public void failure(RetrofitError error) {
				if (basketUpdateListener != null) {
					basketUpdateListener.onBasketUpdated(new BasketManagerResult(null, false, true, error));
				}
			}
		});
	}

	public void setPaymentInstrumentToBasket(PaymentInstrument paymentInstrument, final BasketUpdateListener basketUpdateListener) {
		RestControllerFactory.getInstance().getBasketFactory().addPaymentInstrumentToBasket(getCurrentBasketId(), getETag(), paymentInstrument, new Callback<Basket>() {
			@Override
			public void success(Basket basket, Response response) {
				callDefaultSuccess(basket, response, basketUpdateListener);
			}

			@Override
			public void failure(RetrofitError error) {
				if (basketUpdateListener != null) {
					basketUpdateListener.onBasketUpdated(new BasketManagerResult(null, false, false, error));
				}
			}
		});
	}

	/**
	 * On success, stores the returned Order and the response ETag but leaves the held basket as it
	 * is. Both outcomes reach onOrderCreated, told apart by which of order or error is null, and
	 * registered basket listeners are never notified.
	 */
	public void submitBasket(final OrderUpdateListener orderUpdateListener) {
		RestControllerFactory.getInstance().getBasketFactory().submitBasket(getCurrentBasketId(), getETag(), new Object(), new Callback<Order>() {
			@Override
			public void success(Order order, Response response) {
				currentOrder = order;
				setETag(getETagFromResponse(response));
				if (orderUpdateListener != null) {
					orderUpdateListener.onOrderCreated(new BasketManagerOrderResult(order, null));
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (orderUpdateListener != null) {
					orderUpdateListener.onOrderCreated(new BasketManagerOrderResult(null, error));
				}
			}
		});
	}

	/**
	 * Sends the card details map; the service answers with a Basket, which then takes the same
	 * success path as the other basket updates.
	 */
	public void getInstallments(Map<String,String> creditCard, final BasketUpdateListener basketUpdateListener) {
		RestControllerFactory.getInstance().getBasketFactory().getInstallmentOfBasket(getCurrentBasketId(), getETag(), creditCard, new Callback<Basket>() {
			@Override
			public void success(Basket basket, Response response) {
				callDefaultSuccess(basket, response, basketUpdateListener);
			}

			@Override
			public void failure(RetrofitError error) {
				if (basketUpdateListener != null) {
					basketUpdateListener.onBasketUpdated(new BasketManagerResult(null, false, false, error));
				}
			}
		});
	}

    public void addCouponToBasket(Map<String, String> giftCodeJSON, final BasketUpdateListener basketUpdateListener) {
        // getInstance() returns this same singleton, so the ETag sent is the held one.
        RestControllerFactory.getInstance().getBasketFactory().addCouponToBasket(getCurrentBasketId(), BasketManager.getInstance().getETag(), giftCodeJSON, new Callback<Basket>() {
            @Override
            public void success(Basket basket, Response response) {
                callDefaultSuccess(basket, response, basketUpdateListener);
            }

            @Override
            public void failure(RetrofitError error) {
                if (basketUpdateListener != null) {
                    basketUpdateListener.onBasketUpdated(new BasketManagerResult(null, false,  false, error));
                }
            }
        });
    }

    public void addDiscountCodeToBasket(Map<String, String> discountCodeJSON, final BasketUpdateListener basketUpdateListener) {
        RestControllerFactory.getInstance().getBasketFactory().addDiscountCode(getCurrentBasketId(), BasketManager.getInstance().getETag(), discountCodeJSON, new Callback<Basket>() {
            @Override
            public void success(Basket basket, Response response) {
                callDefaultSuccess(basket, response, basketUpdateListener);
            }

            @Override
            public void failure(RetrofitError error) {
                if (basketUpdateListener != null) {
                    basketUpdateListener.onBasketUpdated(new BasketManagerResult(null, false,  false, error));
                }
            }
        });
    }

	/**
	 * Shared success path for basket updates. The basket counts as changed when its products or
	 * quantities differ from the held basket. The invalid-product check reads the held basket,
	 * which is still the previous one here. Both branches store the same way; only the flag
	 * differs. Example: held basket has 2 lines and the response has 3, so the listener gets
	 * (basket, true, true); an unchanged basket gets (basket, true, false).
	 */
	private void callDefaultSuccess (Basket basket, Response response, final BasketUpdateListener basketUpdateListener) {
        String newETag = getETagFromResponse(response);
        boolean isBasketChanged = false;

        if (!isSameWithCurrentBasket(basket)) {
            isBasketChanged = true;

        }

        if (!isBasketContainsInvalidProduct() && !isBasketChanged) {
            if (basketUpdateListener != null) {
                // Basket Loaded, set tag
                setETag(newETag);
                setBasket(basket);
                basketUpdateListener.onBasketUpdated(new BasketManagerResult(basket, true, false, null));
            } else {
                // Without a per-call listener, initiateNewBasket passes the result to the
                // registered listeners, with its second flag set to whether the ETag changed.
                initiateNewBasket(newETag, basket);
            }
        } else {
            if (basketUpdateListener != null) {
                // The basket is successfully changed but it is changed or has invalid product in basket
                setETag(newETag);
                setBasket(basket);
                basketUpdateListener.onBasketUpdated(new BasketManagerResult(basket, true, isBasketChanged, null));
            } else {
                initiateNewBasket(newETag, basket);
            }
        }
    }

	/**
	 * Returns false and notifies no one when no basket is held. Otherwise it stores the empty id
	 * in preferences, so the next refreshBasket finds a blank id and creates a new basket. The
	 * ETag is kept.
	 */
	public boolean clearBasket () {
		boolean removed = false;
		if (currentBasket != null){
			setBasket(null);
            BasketManagerResult basketManagerResult = new BasketManagerResult(null, true, false, null);
			callBasketUpdateListeners(basketManagerResult);
			removed = true;
		}
		return removed;
	}

	public int getBasketProductCount (){
        // -1 tells callers there is no basket or item list, unlike an empty list, which gives 0;
        // lines with quantities 2 and 3 give 5.
        int result = -1;
		if (currentBasket != null && currentBasket.getProduct_items() != null){
		    result = 0;
			for (ProductItem productItem : currentBasket.getProduct_items()){
				result += productItem.getQuantity();
			}
		}
		return result;
	}
	
	/**
	 * Check etag validity on response
	 * @param response
	 * @return
	 */
	public boolean isBasketETagValid (Response response){
		// A null response counts as valid; otherwise the check uses the response's ETag header,
		// which may itself be null.
		boolean valid = true;
		if (response != null){
			String newETagFromResponse = getETagFromResponse(response);
			valid = isBasketETagValid(newETagFromResponse);
		}
		return valid;
	}
	
	/**
	 * validates etag
	 * @param ETag
	 * @return True, if ETag is same, or there is no first ETag and the request id first or False if they are not valid.
	 */
	public boolean isBasketETagValid (String ETag){
		// True whenever no ETag is held yet. Both sides are trimmed before comparing. When an ETag
		// is held, a null argument gives false.
		return eTag == null || (ETag != null && ETag.trim().equals(eTag.trim()));
	}
	
	/**
	 * Returns ETag from response header 
	 * @param response
	 * @return
	 */
	public String getETagFromResponse (Response response){
		// Walks the headers in order and keeps the first value whose name is exactly "ETag";
		// returns null when no such header exists.
		String newETag = null;
		for (int i = 0;i<response.getHeaders().size();i++){
			if (ETAG.equals(response.getHeaders().get(i).getName())){
				newETag = response.getHeaders().get(i).getValue();
				break;
			}
		}
		return newETag;
	}

	/**
	 * Returns ETag from response header
	 * @param response
	 * @return
	 */
	public String getETagFromResponse (com.squareup.okhttp.Response response){
		String newETag = null;
		// Same lookup for an OkHttp response, going through its set of header names.
		for (String headerName : response.headers().names()){
			if (ETAG.equals(headerName)){
				newETag = response.header(headerName);
				break;
			}
		}
		return newETag;
	}

	/**
	 * Checks the held basket, so it is true whenever no basket is held.
	 */
	public boolean isBasketContainsInvalidProduct (){
		return isBasketContainsInvalidProduct(currentBasket);
	}

	/**
	 * Checks the product is available or not
	 * @param basket
	 * @return true if basket is null or flash contains ProductItemsRequired or ProductItemNotAvailable
	 */
	public boolean isBasketContainsInvalidProduct (Basket basket){
		boolean result = false;

		// A null basket is reported as invalid, so callers treat a missing basket like one with
		// problems.
		if(basket == null){
			result = true;
		}
		else if (basket.get_flash() != null) {
			for (int i = 0; i < basket.get_flash().size(); i++) {
				String type = basket.get_flash().get(i).getType();

				// Stops at the first matching flash entry, so at most one analytics page is
				// tracked per call even if several entries match.
				if ("ProductItemsRequired".equals(type) || "ProductItemNotAvailable".equals(type)) {
					result = true;
					String errorMessage = ErrorManager.getInstance().getErrorMessageByType(type);
					AnalyticsManager.getInstance().trackPage("Error-" + type + "-" + errorMessage);
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Two baskets are the same only when both exist and either both item lists are null, or the
	 * lists have equal length and every returned line matches a held line by product id with an
	 * equal quantity. Example: held {A:1, B:2} and returned {A:1, B:3} gives false. A null basket
	 * on either side gives false.
	 */
	public boolean isSameWithCurrentBasket (Basket basket){
		boolean isSame = false;

		if (basket != null && currentBasket != null) {
			if(basket.getProduct_items() != null && currentBasket.getProduct_items() != null) {
				// Is basket product count same?
				if (currentBasket.getProduct_items().size() == basket.getProduct_items().size()) {
					isSame = true;
					for (ProductItem productItem : basket.getProduct_items()) {
						ProductItem currentProductItem = isCurrentBasketContainsProduct(productItem);
						// Quantities are compared as int values because Integer objects compared
						// with != would test identity.
						if (currentProductItem == null || currentProductItem.getQuantity().intValue() != productItem.getQuantity().intValue()) {
							isSame = false;
							break;
						}
					}
				}
			} else if (basket.getProduct_items() == null && currentBasket.getProduct_items() == null){
				isSame = true;
			}
		}

		return isSame;
	}

	/**
	 * Returns the first held line whose product id equals the argument's, or null when there is no
	 * match or the argument is null.
	 */
	public ProductItem isCurrentBasketContainsProduct(ProductItem basketProductItem){
		ProductItem result = null;

		if(basketProductItem != null){
			for(ProductItem productItem : currentBasket.getProduct_items()){
				if(basketProductItem.getProduct_id().equals(productItem.getProduct_id())){
					result = productItem;
					break;
				}
			}
		}

		return result;
	}

	public List<String> getBasketProblems () {
		// The set collapses repeated flash types, so each problem type appears once. Because the
		// list is copied from a HashSet, its order is not defined.
		HashSet<String> foundTypes = new HashSet<String>();
		List<String> foundTypeList = new ArrayList<String>();

		if (currentBasket != null && currentBasket.get_flash() != null && !currentBasket.get_flash().isEmpty()) {
			for (int i = 0; i < currentBasket.get_flash().size(); i++) {
				String type = currentBasket.get_flash().get(i).getType();

				if ("ProductItemsRequired".equals(type) || "ProductItemNotAvailable".equals(type)) {
					foundTypes.add(type);
				}
			}
			foundTypeList = new ArrayList<>(foundTypes);
		}

		// An empty list, never null, when there is no basket or no matching flash entry.
		return foundTypeList;
	}

	/**
	 * Gets current basket price
	 * @param basket
	 * @return
     */
	public static double getTotalPrice(Basket basket) {
		// Adds up the discounted price of each line, skipping lines whose value is null; 10.5 and
		// 4.25 give 14.75, and no lines give 0.
		double result = 0;

		if(basket.getProduct_items() != null && !basket.getProduct_items().isEmpty()) {
			for(int i = 0; i < basket.getProduct_items().size(); i++) {
				if(basket.getProduct_items().get(i).getPrice_after_order_discount() != null)
					result = result + basket.getProduct_items().get(i).getPrice_after_order_discount();
			}
		}

		return result;
	}

	/**
	 * Gets current basket price with decimal separator and currency
	 * @param basket
	 * @return
	 */
	public static String getTotalPriceString(Basket basket) {
		// Formats to two decimals in the default locale, then swaps any dot for a comma and
		// appends the currency; 14.75 becomes "14,75 TL" with the default currency.
		return String.format("%.2f", getTotalPrice(basket)) .replace(".",",") + " " + getInstance().getCurrency();
	}

	/**
	 * Gets basket Id by checking current basket then request basketId from prefences. If both are null, return null.
	 * @return
     */
	public String getCurrentBasketId (){
		// Prefers the held basket's id; the fallback works because setBasket mirrors each stored
		// id into preferences.
		String result;
		if (currentBasket == null || currentBasket.getBasket_id() == null) {
			// Try to get basket id from preferences
			result = MarkafoniApplication.getClientPreferences().getBasketID();
		} else {
			result = currentBasket.getBasket_id();
		}

		return result;
	}
	
	public Basket getBasket (){
		return currentBasket;
	}

	/**
     *
     * Creates a basket and sets it as the current basket
     *
     * @param basketUpdateListener giving a callback according to created or failed cases.
     */
	public void getBasket (@NonNull final BasketUpdateListener basketUpdateListener){
		// Always asks the service to create a basket, without checking for an existing id. On
		// success the new basket and ETag are stored, and only the given listener is told, with
		// both flags true.
		RestControllerFactory.getInstance().getBasketFactory().createBasket(MarkafoniApplication.getClientPreferences().getAccessToken(), new JsonObject(), new Callback<Basket>() {
			@Override
			public void success(Basket basket, Response response) {
				// Basket Loaded, set tag
				String newETag = getETagFromResponse(response);
				setETag(newETag);
				setBasket(basket);
				basketUpdateListener.onBasketUpdated(new BasketManagerResult(basket, true, true, null));
			}

			@Override
			public void failure(RetrofitError error) {
				BasketManagerResult basketManagerResult = new BasketManagerResult(null, false, false, error);
				basketUpdateListener.onBasketUpdated(basketManagerResult);
			}
		});
	}

	public Order getOrder() {
		return currentOrder;
	}

	/**
	 * The comparison has to run before the basket is replaced, because isSameWithCurrentBasket
	 * reads the held basket; once the basket is replaced it would be compared with itself and
	 * usually reported as unchanged.
	 */
	public void setBasket (Basket newBasket, boolean isETagChanged){
		String currentBasketId = getCurrentBasketId();

		// Check basket equality
		boolean isBasketChanged = !isSameWithCurrentBasket(newBasket);
		
		setBasket(newBasket);
		
		BasketManagerResult basketManagerResult = new BasketManagerResult(newBasket, isETagChanged, isBasketChanged, null);
		callBasketUpdateListeners(basketManagerResult);

		// The old id was captured before the replacement, so the log shows both ids.
		AppcentLogger.debugLog("BasketManager: Basket changed, new id is " + getCurrentBasketId() + ", old was " +  currentBasketId);
	}

	/**
	 * Stores the basket without notifying anyone. Preferences get the new id, or an empty id when
	 * the basket is null.
	 */
	public void setBasket (final Basket newBasket){
		currentBasket = newBasket;

		if (newBasket == null) {
			MarkafoniApplication.getClientPreferences().setBasketID("");
		} else {
			MarkafoniApplication.getClientPreferences().setBasketID(newBasket.getBasket_id());
		}
	}

	/**
	 * Sets ETag and basket and calls basket update listeners.
	 * @param newETag
	 * @param newBasket
	 */
	public void initiateNewBasket (String newETag, Basket newBasket){
		// Setting eTag
		boolean eTagChanged = setETag(newETag);
		
		// Seting generated basket
		setBasket(newBasket, eTagChanged);
		
		AppcentLogger.debugLog("BasketManager: basket initiated, id is " + getCurrentBasketId() + "etag changed: " + eTagChanged);
	}

	
	public String getETag (){
		return eTag;
	}
	
	/**
	 * Returns true only when the new value is non-null and, once trimmed, differs from the held
	 * one. Example: held "abc" and new " abc " compare equal, so nothing is stored or fired. A
	 * null new value keeps the old ETag.
	 */
	public boolean setETag (String newETag){
		boolean eTagChanged = false;
		if (newETag != null && !newETag.trim().equals(eTag)){
			String lastETag = eTag;
			eTag = newETag.trim();
			eTagChanged = true;
			AppcentLogger.debugLog("BasketManager: eTag changed to " + newETag + " (old eTag: " + lastETag +")");
			
			// Calling eTag listeners
			callETagUpdateListeners(lastETag, newETag);
		}
		return eTagChanged;
	}

	public String getCurrency(){
		return currency;
	}

	public void setCurrency(String currency){
		this.currency = currency;
	}
	
	/**
	 * Adds eTagUpdateListener
	 * @param eTagUpdateListener
	 * @return
	 */
	public boolean addETagUpdateListener (ETagRefreshListener eTagUpdateListener){
		// Returns false when the listener is already registered, leaving the set unchanged.
		boolean isAdded = false;
		if (eTagUpdateListeners.contains(eTagUpdateListener)){
			isAdded = false;
		} else {
			eTagUpdateListeners.add(eTagUpdateListener);
			isAdded = true;
		}
		return isAdded;
	}
	
	/**
	 * Returns false when the listener was not registered.
	 */
	public boolean removeETagUpdateListener (ETagRefreshListener eTagUpdateListener){
		boolean removed = false;
		if (!eTagUpdateListeners.contains(eTagUpdateListener)){
			removed = false;
		} else {

			eTagUpdateListeners.remove(eTagUpdateListener);
			removed = true;
		}
		return removed;
	}
	
	/**
	 * Calls ETag Update Listeners
	 * @param oldETag
	 * @param newETag
	 */
	private synchronized void callETagUpdateListeners (String oldETag, String newETag){
		// Null entries are removed through the iterator while walking the set. Listeners run one
		// after another on the calling thread, holding the manager's lock.
		Iterator<ETagRefreshListener> i = eTagUpdateListeners.iterator();
		while (i.hasNext()){
			ETagRefreshListener listener = i.next();
			if ( listener == null) {
				i.remove();
			}else {
				listener.onETagUpdated(oldETag, newETag);
			}
		}
	}
	
	/**
	 * Adds BasketUpdateListener
	 * @param eTagUpdateListener
	 * @return
	 */
	public boolean addBasketUpdateListener (BasketUpdateListener eTagUpdateListener){
		boolean isAdded = false;
		// Registers for results from refreshBasket, loadBasket, initiateNewBasket and clearBasket;
		// returns false for a listener already present.
		if (basketUpdateListeners.contains(eTagUpdateListener)){
			isAdded = false;
		} else {
			basketUpdateListeners.add(eTagUpdateListener);
			isAdded = true;
		}
		return isAdded;
	}
	
	public boolean removeBasketUpdateListener (BasketUpdateListener eTagUpdateListener){
		boolean removed = false;
		if (!basketUpdateListeners.contains(eTagUpdateListener)){
			removed = false;
		} else {
			basketUpdateListeners.remove(eTagUpdateListener);
			removed = true;
		}
		return removed;
	}
	
	
	/**
	 * Calls Basket Update Listeners
	 */
	private synchronized void callBasketUpdateListeners (BasketManagerResult basketManagerResult){
		// Each registered listener gets the same result object; null entries are removed through
		// the iterator while walking the set.
		Iterator<BasketUpdateListener> i = basketUpdateListeners.iterator();
		while (i.hasNext()){
			BasketUpdateListener basketUpdateListener = i.next();
			if (basketUpdateListener == null) {
				// listener is no more exist, remove from listener table
				i.remove();
			} else {
				basketUpdateListener.onBasketUpdated (basketManagerResult);
			}
		}
	}

}
