/*
 * Builds a single list of a customer's saved payment cards from two sources and lets the user
 * delete entries. Loading is a chain of asynchronous callbacks: mobile preferences decide whether
 * the Masterpass SDK is consulted. The Masterpass path fetches a token, checks the user, fetches
 * another token and then fetches cards, each step falling through to getSavedPAYUCards on failure
 * or refusal. getSavedPAYUCards runs last on every path; it appends the server's stored
 * instruments to the merged list and binds the adapter. Deletion goes back through a fresh
 * Masterpass token or straight to the customer service, depending on the entry type.
 */
package com.obvevex.markafoni.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.InjectView;

import com.beldevex.common.Card;
import com.beldevex.common.MfsResponse;
import com.beldevex.mfs.IMfsGetCardsResponse;
import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.adapter.SavedCreditCardAdapter;
import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.connection.response.MasterpassTokenResponse;
import com.obvevex.markafoni.connection.response.PaymentPreference;
import com.obvevex.markafoni.connection.response.PaymentReferenceResponse;
import com.obvevex.markafoni.managers.BasketManager;
import com.obvevex.markafoni.managers.ViewManager;
import com.obvevex.markafoni.model.CustomerPaymentInstrumentResult;
import com.obvevex.markafoni.model.MasterpassCard;
import com.obvevex.markafoni.model.PaymentInstrument;
import com.obvevex.markafoni.util.AppcentLogger;
import com.obvevex.markafoni.util.CustomIMfsAction;
import com.obvevex.markafoni.util.CustomIMfsGetCardsResponse;
import com.obvevex.markafoni.util.PaymentManager;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The loading indicator is shown at start and hidden by whichever callback ends the chain. Most
 * branches end in getSavedPAYUCards, whose callbacks always hide it.
 */
public class SavedCreditCardsActivity extends BaseActivity {
    private SavedCreditCardAdapter savedCreditCardAdapter;
    /**
     * Kept null unless the customer's stored value is longer than 10 characters. Every Masterpass
     * token request sends it.
     */
    private String phoneMasterPass;
    private String customer_no;
    private boolean isMasterpassCardExist = false;
    private boolean isMasterpassActive = false;
    private boolean isMasterpassActiveForAndroid = false;
    /**
     * Set only by getMobilePreference. It decides whether server-side stored cards are added to
     * the merged list; when it stays false, only Masterpass cards can appear.
     */
    private boolean payuUseSavedCreditCards;
    private IMfsGetCardsResponse getMPCardsListener;
    private ArrayList<Card> mpCards;
    /**
     * Backs the adapter directly. Masterpass cards are added first by getMPCardsListener, then
     * server cards are appended by getSavedPAYUCards, so the adapter positions follow that order.
     */
    private ArrayList<PaymentInstrument> customerSavedCreditCardMergedList;
    /**
     * The Masterpass delete callback receives no position, so the row index is stored here just
     * before DeleteCard and read in deleteMPCardListener.
     */
    private int MPDeleteCardPosition;
    /**
     * Both listeners are null until masterpassCallbacksInit runs.
     */
    private CustomIMfsAction checkMPListener, deleteMPCardListener;
    
    @InjectView(R.id.lvSavedCreditCards)
    ListView lvSavedCreditCards;
    @InjectView(R.id.llNoSaveCreditCards)
    LinearLayout llNoSaveCreditCards;
    
    
    @Override
    protected int getContentViewId() {
        return R.layout.activity_saved_credit_cards;
    }
    
    @Override
    protected boolean isSlidingMenuEnabled() {
        return false;
    }
    
    /**
     * Copies the customer's phone and number into fields only when they pass the length checks,
     * then shows the loading indicator and starts the preference request that drives the whole
     * load chain.
     */
    @Override
    protected void onCreateFinished(Bundle savedInstance) {
        if (MarkafoniApplication.getClientPreferences().getCustomer().getC_PhoneMasterPass() != null) {
            if (MarkafoniApplication.getClientPreferences().getCustomer().getC_PhoneMasterPass().length() > 10) {
                phoneMasterPass = MarkafoniApplication.getClientPreferences().getCustomer().getC_PhoneMasterPass();
            }
        }
        
        if (MarkafoniApplication.getClientPreferences().getCustomer().getCustomer_no() != null) {
            if (MarkafoniApplication.getClientPreferences().getCustomer().getCustomer_no().length() > 0) {
                customer_no = MarkafoniApplication.getClientPreferences().getCustomer().getCustomer_no();
            }
        }
        
        setCustomActionBarViews();
        
        tvPageName.setText("Kayıtlı Kartlarım");
        
        ivNavigationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        showLoadingIndicator();
        getMobilePreference();
    }
    
    /**
     * Re-reads the same customer values on every resume, so later token requests, such as those
     * made when deleting a card, use what preferences hold now. A value that fails the length
     * check leaves the earlier field value in place.
     */
    @Override
    protected void onResume() {
        if (MarkafoniApplication.getClientPreferences().getCustomer().getC_PhoneMasterPass() != null) {
            if (MarkafoniApplication.getClientPreferences().getCustomer().getC_PhoneMasterPass().length() > 10) {
                phoneMasterPass = MarkafoniApplication.getClientPreferences().getCustomer().getC_PhoneMasterPass();
            }
        }
        
        if (MarkafoniApplication.getClientPreferences().getCustomer().getCustomer_no() != null) {
            if (MarkafoniApplication.getClientPreferences().getCustomer().getCustomer_no().length() > 0) {
                customer_no = MarkafoniApplication.getClientPreferences().getCustomer().getCustomer_no();
            }
        }
        
        super.onResume();
    }
    
    /**
     * Passed to the confirmation dialog builder, so the dialog is attached to this activity rather
     * than to an anonymous listener.
     */
    @Override
    protected Context getRealContext() {
        return SavedCreditCardsActivity.this;
    }
    
    /**
     * Creates the listeners before any SDK call so that checkMPListener, getMPCardsListener and
     * deleteMPCardListener exist when callbacks arrive. A Masterpass check happens only when the
     * phone is over 10 characters and customer_no is non-empty; every other case goes straight to
     * the server card list.
     */
    private void checkCustomerForMasterpass() {
        masterpassCallbacksInit();
        
        if (phoneMasterPass != null) {
            if (phoneMasterPass.length() > 10) {
                if (customer_no != null) {
                    if (customer_no.length() > 0) {
                        showLoadingIndicator();
                        RestControllerFactory.getInstance().getExternalPaymentFactory().getMasterPassToken(phoneMasterPass,
                                customer_no, false, new retrofit.Callback<MasterpassTokenResponse>() {
                                    @Override
                                    public void success(MasterpassTokenResponse masterpassTokenResponse, Response response) {
                                        // An empty or null token skips the end-user check and
                                        // loads only the server cards.
                                        String tempToken = masterpassTokenResponse.getToken();
                                        if (tempToken != null && tempToken.length() > 0) {
                                            PaymentManager.getInstance().getMasterpass().CheckMasterPassEndUser(SavedCreditCardsActivity.this,
                                                    tempToken, phoneMasterPass, checkMPListener, true);
                                        } else {
                                            getSavedPAYUCards();
                                        }
                                    }
                                    
                                    // A popup appears only when the error carries an HTTP
                                    // response; a failure without one, such as a network error,
                                    // shows nothing. The server card list is loaded either way.
                                    @Override
                                    public void failure(RetrofitError error) {
                                        hideLoadingIndicator();
                                        if (error != null && error.getResponse() != null) {
                                            localizedErrorPopup(error);
                                        }
                                        getSavedPAYUCards();
                                    }
                                });
                    } else {
                        getSavedPAYUCards();
                    }
                } else {
                    getSavedPAYUCards();
                }
            } else {
                getSavedPAYUCards();
            }
        } else {
            getSavedPAYUCards();
        }
    }
    
    /**
     * Maps an SDK response code to a message through PaymentManager and shows it in a dialog
     * titled "Hata". For code "1078" nothing is shown and the indicator is left as it is, so
     * hiding it falls to the caller's next step.
     */
    private void masterpassError(String errorDescription, String message) {
        if (!"1078".equals(errorDescription)) {
            ViewManager.showSimpleDialog(this, "Hata", PaymentManager.getInstance().masterpassErrorDescriptions(errorDescription, message));
            hideLoadingIndicator();
        }
    }
    
    /**
     * Each call replaces all three listener objects. Any SDK request already started still holds
     * the instance that was current when it was made.
     */
    private void masterpassCallbacksInit() {
        getMPCardsListener = new CustomIMfsGetCardsResponse() {
            @Override
            public void onCardsFetch(Object o, MfsResponse mfsResponse) {
                // A successful response with cards replaces the merged list with a new one, so a
                // repeated fetch never duplicates Masterpass entries.
                if (mfsResponse.getResult()) {
                    if (mfsResponse.getCards() != null && mfsResponse.getCards().size() > 0) {
                        mpCards = new ArrayList<Card>(mfsResponse.getCards());
                        customerSavedCreditCardMergedList = new ArrayList<PaymentInstrument>();
                        
                        // Copies each SDK Card field by field into a MasterpassCard and wraps it
                        // in a PaymentInstrument. A set masterpass_card is later what marks an
                        // entry as a Masterpass card during deletion.
                        for (Card c : mpCards) {
                            MasterpassCard mpCard = new MasterpassCard();
                            PaymentInstrument mpPaymentInstrument = new PaymentInstrument();
                            
                            mpCard.setCardId(c.getCardId());
                            mpCard.setBankIca(c.getBankIca());
                            mpCard.setCardName(c.getCardName());
                            mpCard.setCardNo(c.getCardNo());
                            mpCard.setCardStatus(c.getCardStatus());
                            mpCard.setLoyalityCode(c.getLoyaltyCode());
                            mpCard.setMasterPass(c.isMasterPass());
                            mpCard.setProductName(c.getProductName());
                            
                            mpPaymentInstrument.setMasterpass_card(mpCard);
                            
                            customerSavedCreditCardMergedList.add(mpPaymentInstrument);
                        }
                        
                        isMasterpassCardExist = true;
                    } else {
                        // An empty card set is reported through the same error mapping, with a
                        // fixed code and an empty message.
                        masterpassError("E_NO_CARD_FOUND", "");
                        isMasterpassCardExist = false;
                    }
                } else {
                    if (!StringUtils.isBlank(mfsResponse.getResponseCode())) {
                        masterpassError(mfsResponse.getResponseCode(), "");
                    }
                }
                // Runs for every outcome of the fetch, so server cards are always loaded after the
                // Masterpass attempt.
                getSavedPAYUCards();
            }
        };
        
        checkMPListener = new CustomIMfsAction() {
            @Override
            public void onComplete(MfsResponse mfsResponse) {
                if (mfsResponse.getResult()) {
                    if (mfsResponse.getCardStatus() != null) {
                        // The status must have at least 6 characters even though only indices 1 to
                        // 3 are read. For example, "011101" has indices 1 and 2 non-zero, at least
                        // one equal to '1', and index 3 equal to '1', so cards are fetched.
                        // "021000" passes the first two tests but index 3 is '0', so only server
                        // cards load.
                        if (mfsResponse.getCardStatus().length() > 5) {
                            // Card status is a flag string; positions 1-3 decide whether Masterpass cards are fetched
                            ArrayList<Character> digits = new ArrayList<Character>();
                            for (char c : mfsResponse.getCardStatus().toCharArray()) digits.add(c);
                            
                            if (!"0".equals(digits.get(1).toString()) && !"0".equals(digits.get(2).toString())) {
                                if ("1".equals(digits.get(1).toString()) || "1".equals(digits.get(2).toString())) {
                                    if ("1".equals(digits.get(3).toString())) {
                                        // A new token is requested for GetCards instead of reusing
                                        // the one sent to CheckMasterPassEndUser.
                                        RestControllerFactory.getInstance().getExternalPaymentFactory().getMasterPassToken(phoneMasterPass,
                                                customer_no, false, new retrofit.Callback<MasterpassTokenResponse>() {
                                                    @Override
                                                    public void success(MasterpassTokenResponse masterpassTokenResponse, Response response) {
                                                        String tempToken = masterpassTokenResponse.getToken();
                                                        if (tempToken != null && tempToken.length() > 0) {
                                                            PaymentManager.getInstance().getMasterpass().GetCards(phoneMasterPass, tempToken, getMPCardsListener, true);
                                                        } else {
                                                            getSavedPAYUCards();
                                                        }
                                                    }
                                                    
                                                    @Override
                                                    public void failure(RetrofitError error) {
                                                        hideLoadingIndicator();
                                                        if (error != null && error.getResponse() != null) {
                                                            localizedErrorPopup(error);
                                                        }
                                                        getSavedPAYUCards();
                                                    }
                                                });
                                    } else {
                                        getSavedPAYUCards();
                                    }
                                } else {
                                    // Reached when neither index 1 nor index 2 is '1', for example
                                    // "022100". The response code is reported before the server
                                    // cards load.
                                    masterpassError(mfsResponse.getResponseCode(), "");
                                    getSavedPAYUCards();
                                }
                            } else {
                                getSavedPAYUCards();
                            }
                        } else {
                            // A status of 5 characters or fewer, or a missing status, is treated
                            // as an error report, and the chain then continues to the server
                            // cards.
                            masterpassError(mfsResponse.getResponseCode(), "");
                            getSavedPAYUCards();
                        }
                    } else {
                        masterpassError(mfsResponse.getResponseCode(), "");
                        getSavedPAYUCards();
                    }
                } else {
                    // A failed check with a blank response code calls nothing further, so
                    // getSavedPAYUCards is not started from this branch.
                    if (!StringUtils.isBlank(mfsResponse.getResponseCode())) {
                        masterpassError(mfsResponse.getResponseCode(), "");
                        getSavedPAYUCards();
                    }
                }
            }
            
            // The SDK shows its own UI at this point, so the activity's indicator is hidden.
            // onShowProgress shows it again when the SDK asks. The remaining callbacks need no
            // handling here.
            @Override
            public void onFragmentShow(MfsResponse mfsResponse) {
                hideLoadingIndicator();
            }
            
            @Override
            public void onMobileNoEntered(String s) {}
            
            @Override
            public void onShowTermsAndConditions() {}
            
            @Override
            public void onCancel() {}
            
            @Override
            public void onShowProgress() {
                showLoadingIndicator();
            }
            
            @Override
            public void onGetCardTyp(int i) {}
            
            @Override
            public void onGetFirst6Digit(String s) {}
        };
        
        // Handles the result of DeleteCard, started from deleteCardListener. It removes the row
        // stored in MPDeleteCardPosition and switches to the empty view once the adapter list has
        // no entries left.
        deleteMPCardListener = new CustomIMfsAction() {
            @Override
            public void onComplete(MfsResponse mfsResponse) {
                if (mfsResponse.getResult()) {
                    AppcentLogger.debugLog("Kart Silme : Başarılı");
                    
                    savedCreditCardAdapter.remove(MPDeleteCardPosition);
                    
                    if (savedCreditCardAdapter != null) {
                        if (savedCreditCardAdapter.getBaseList().isEmpty() || savedCreditCardAdapter.getBaseList().size() < 1) {
                            llNoSaveCreditCards.setVisibility(View.VISIBLE);
                            lvSavedCreditCards.setVisibility(View.GONE);
                        }
                    }
                    hideLoadingIndicator();
                } else {
                    // A blank response code on failure leaves the indicator as it is.
                    if (!StringUtils.isBlank(mfsResponse.getResponseCode())) {
                        masterpassError(mfsResponse.getResponseCode(), "");
                        hideLoadingIndicator();
                    }
                }
            }
            
            @Override
            public void onFragmentShow(MfsResponse mfsResponse) {
                hideLoadingIndicator();
            }
            
            @Override
            public void onMobileNoEntered(String s) {}
            
            @Override
            public void onShowTermsAndConditions() {}
            
            @Override
            public void onCancel() {}
            
            @Override
            public void onShowProgress() {
                showLoadingIndicator();
            }
            
            @Override
            public void onGetCardTyp(int i) {}
            
            @Override
            public void onGetFirst6Digit(String s) {}
        };
    }
    
    /**
     * Reads the first element of both the payments and mobilePreferences lists. Each Boolean that
     * is null counts as false.
     */
    private void getMobilePreference() {
        
        RestControllerFactory.getInstance().getCustomObjectFactory().getMobilePreferences(new retrofit.Callback<PaymentReferenceResponse>() {
            @Override
            public void success(PaymentReferenceResponse paymentReferenceResponse, Response response) {
                PaymentPreference paymentPreference = paymentReferenceResponse.getPaymentPreference();
                if (paymentPreference != null) {
                    isMasterpassActive = paymentPreference.getPayments().get(0).getMasterpassCreditCard() == null ? false : paymentPreference.getPayments().get(0).getMasterpassCreditCard();
                    payuUseSavedCreditCards = paymentPreference.getMobilePreferences().get(0).getPayuUseSavedCreditCards() == null ? false : paymentPreference.getMobilePreferences().get(0).getPayuUseSavedCreditCards();
                    isMasterpassActiveForAndroid = paymentPreference.getMobilePreferences().get(0).getMasterPassActiveForAndroid() == null ? false : paymentPreference.getMobilePreferences().get(0).getMasterPassActiveForAndroid();
                    // Masterpass is consulted only when both flags are true. For example,
                    // masterpassCreditCard true with masterPassActiveForAndroid null gives false,
                    // so only server cards load.
                    if (isMasterpassActive && isMasterpassActiveForAndroid) {
                        checkCustomerForMasterpass();
                    } else {
                        getSavedPAYUCards();
                    }
                    
                } else {
                    getSavedPAYUCards();
                }
            }
            
            // When the preference request fails, the Masterpass check still runs, while
            // payuUseSavedCreditCards keeps its default of false.
            @Override
            public void failure(RetrofitError error) {
                checkCustomerForMasterpass();
            }
        });
    }
    
    /**
     * Clears the indicator whenever the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        hideLoadingIndicator();
    }
    
    /**
     * Final step of every load path, and the only place the adapter is built during loading. The
     * ETag and the customer id come from the basket manager and the client preferences.
     */
    private void getSavedPAYUCards() {
        RestControllerFactory.getInstance().getCustomerFactory().getCustomersCreditCard(BasketManager.getInstance().getETag(), MarkafoniApplication.getClientPreferences().getCustomerId(), new retrofit.Callback<CustomerPaymentInstrumentResult>() {
            @Override
            public void success(CustomerPaymentInstrumentResult customerPaymentInstrumentResult, Response response) {
                
                if (customerPaymentInstrumentResult.getCount() > 0) {
                    
                    // With the flag set, server cards follow any Masterpass cards. For example, 2
                    // Masterpass cards and 3 server cards give a 5-row list, with the Masterpass
                    // cards at positions 0 and 1.
                    if (payuUseSavedCreditCards) {
                        if (customerSavedCreditCardMergedList != null && customerSavedCreditCardMergedList.size() > 0) {
                            customerSavedCreditCardMergedList.addAll(customerPaymentInstrumentResult.getData());
                        } else {
                            customerSavedCreditCardMergedList = new ArrayList<PaymentInstrument>(customerPaymentInstrumentResult.getData());
                        }
                    } else {
                        // With the flag clear, server results are ignored and only existing
                        // Masterpass entries are kept; the list is made non-null for the adapter.
                        if (customerSavedCreditCardMergedList == null) {
                            customerSavedCreditCardMergedList = new ArrayList<PaymentInstrument>();
                        }
                    }
                    
                    savedCreditCardAdapter = new SavedCreditCardAdapter(SavedCreditCardsActivity.this, customerSavedCreditCardMergedList, deleteCardListener);
                    lvSavedCreditCards.setAdapter(savedCreditCardAdapter);
                    lvSavedCreditCards.setVisibility(View.VISIBLE);
                    llNoSaveCreditCards.setVisibility(View.GONE);
                } else {
                    // With no server cards, the screen depends only on whether Masterpass cards
                    // were merged earlier.
                    if (customerSavedCreditCardMergedList != null && customerSavedCreditCardMergedList.size() > 0) {
                        savedCreditCardAdapter = new SavedCreditCardAdapter(SavedCreditCardsActivity.this, customerSavedCreditCardMergedList, deleteCardListener);
                        lvSavedCreditCards.setAdapter(savedCreditCardAdapter);
                        lvSavedCreditCards.setVisibility(View.VISIBLE);
                        llNoSaveCreditCards.setVisibility(View.GONE);
                    } else {
                        lvSavedCreditCards.setVisibility(View.GONE);
                        llNoSaveCreditCards.setVisibility(View.VISIBLE);
                    }
                }
                hideLoadingIndicator();
            }
            
            
            @Override
            public void failure(RetrofitError error) {
                hideLoadingIndicator();
                
                // Same rule as the token failure: the popup appears only with an HTTP response.
                // Any Masterpass cards already merged are still shown.
                if (error != null && error.getResponse() != null) {
                    localizedErrorPopup(error);
                }
                
                if (customerSavedCreditCardMergedList != null && customerSavedCreditCardMergedList.size() > 0) {
                    savedCreditCardAdapter = new SavedCreditCardAdapter(SavedCreditCardsActivity.this, customerSavedCreditCardMergedList, deleteCardListener);
                    lvSavedCreditCards.setAdapter(savedCreditCardAdapter);
                    lvSavedCreditCards.setVisibility(View.VISIBLE);
                    llNoSaveCreditCards.setVisibility(View.GONE);
                } else {
                    lvSavedCreditCards.setVisibility(View.GONE);
                    llNoSaveCreditCards.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    
    
    /**
     * Passed to every SavedCreditCardAdapter built here. The adapter calls onDelete with the row
     * position and its instrument, and nothing is deleted until the user confirms.
     */
    OnSavedCardAction deleteCardListener = new OnSavedCardAction() {
        @Override
        public void onDelete(final int position, final PaymentInstrument paymentInstrument) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            showLoadingIndicator();
                            
                            // A set Masterpass card is deleted through the SDK by card name, using
                            // a fresh token. Any other entry is deleted by payment_instrument_id
                            // through the customer service.
                            if (paymentInstrument.getMasterpass_card() != null) {
                                RestControllerFactory.getInstance().getExternalPaymentFactory().getMasterPassToken(phoneMasterPass,
                                        customer_no, false, new retrofit.Callback<MasterpassTokenResponse>() {
                                    @Override
                                    public void success(MasterpassTokenResponse masterpassTokenResponse, Response response) {
                                        // Unlike the load path, this accepts an empty token as
                                        // long as it is not null. A null response or token shows a
                                        // failure toast instead.
                                        if (masterpassTokenResponse != null && masterpassTokenResponse.getToken() != null) {
                                            MPDeleteCardPosition = position;
                                            
                                            PaymentManager.getInstance().getMasterpass().DeleteCard(SavedCreditCardsActivity.this,
                                                    masterpassTokenResponse.getToken(), paymentInstrument.getMasterpass_card().getCardName(),
                                                    phoneMasterPass, deleteMPCardListener, true);
                                        } else {
                                            hideLoadingIndicator();
                                            showToast("Kart Silme İşlemi Başarısız.");
                                        }
                                    }
                                    
                                    @Override
                                    public void failure(RetrofitError error) {
                                        hideLoadingIndicator();
                                        showToast("Kart Silme İşlemi Başarısız.");
                                    }
                                });
                            } else {
                                RestControllerFactory.getInstance().getCustomerFactory().deleteCustomerCreditCard(BasketManager.getInstance().getETag(), MarkafoniApplication.getClientPreferences().getCustomerId(), paymentInstrument.getPayment_instrument_id(), new retrofit.Callback<Object>() {
                                    @Override
                                    public void success(Object object, Response response) {
                                        AppcentLogger.debugLog("Kart Silme : Başarılı");
                                        
                                        // Removes by the captured position, which stays correct
                                        // only while the adapter rows keep the order they had when
                                        // the dialog opened.
                                        savedCreditCardAdapter.remove(position);
                                        
                                        if (savedCreditCardAdapter != null) {
                                            if (savedCreditCardAdapter.getBaseList().isEmpty() || savedCreditCardAdapter.getBaseList().size() < 1) {
                                                llNoSaveCreditCards.setVisibility(View.VISIBLE);
                                                lvSavedCreditCards.setVisibility(View.GONE);
                                            }
                                        }
                                        hideLoadingIndicator();
                                    }
                                    
                                    @Override
                                    public void failure(RetrofitError error) {
                                        // A failed server deletion hides the indicator without any
                                        // message and leaves the row in place.
                                        hideLoadingIndicator();
                                    }
                                });
                            }
                            
                            break;
                        
                        
                        // Dismissing dialogs closes the dialog without any network call.
                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            break;
                    }
                }
            };
            
            AlertDialog.Builder builder = new AlertDialog.Builder(getRealContext());
            builder.setMessage("Kredi kartını silmek istediğinize emin misiniz?").setPositiveButton("Evet", dialogClickListener)
                    .setNegativeButton("Hayır", dialogClickListener).show();
        }
    };
    
    /**
     * Callback contract between the adapter and this activity. position is the adapter row index,
     * and paymentInstrument is the entry at that index.
     */
    public interface OnSavedCardAction {
        public void onDelete(final int position, final PaymentInstrument paymentInstrument);
        
    }
}
