/*
 * Product is a mutable data holder for one catalog item: names, descriptions, codes, prices,
 * stock, images, options, variants, promotions, links, delivery and campaign details, and several
 * flags. It can be moved through an Android Parcel. writeToParcel first writes the superclass
 * state, then writes every field in one fixed order. The protected Parcel constructor, reached
 * through CREATOR, reads the same values back in that same order, so the two lists must stay
 * aligned. Nested objects such as Inventory, Master, Prices, ProductType, VariantItem and a
 * further Product are written and read through their own Parcelable code.
 */
package com.obvevex.markafoni.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvevex.markafoni.connection.response.BaseResponse;
import com.obvevex.markafoni.model.Inventory;
import com.obvevex.markafoni.model.Master;
import com.obvevex.markafoni.model.Prices;
import com.obvevex.markafoni.model.image.ImageGroup;
import com.obvevex.markafoni.model.option.Option;
import com.obvevex.markafoni.model.recommendation.Recommendation;
import com.obvevex.markafoni.model.variant.Variant;
import com.obvevex.markafoni.model.variant.VariantItem;
import com.obvevex.markafoni.model.variant.VariationAttribute;
import com.obvevex.markafoni.model.variant.VariationGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseResponse supplies the superclass state that goes first in the parcel. Every getter here
 * returns the stored reference unchanged, and every setter stores the given reference, so lists
 * shared with callers stay shared.
 */
public class Product extends BaseResponse {

    private String brand;
    /**
     * This list is written with writeList, which rebuilds it as a fresh ArrayList. A null list
     * therefore comes back from a parcel as an empty list, not as null.
     */
    private List<BundledProductItem> bundled_products;
    private String currency;
    private String ean;
    private String id;
    private List<ImageGroup> image_groups;
    /**
     * This list is written as a typed list and read back with Inventory.CREATOR. Unlike the
     * writeList fields, a null list here stays null after a round trip.
     */
    private List<Inventory> inventories;
    /**
     * This single Inventory is kept apart from the inventories list and is parcelled on its own
     * with writeParcelable.
     */
    private Inventory inventory;
    private String long_description;
    private String manufacturer_name;
    private String manufacturer_sku;
    private Master master;
    /**
     * This quantity is a double, so it reads as 0.0 until it is set. A parcel carries it as a raw
     * double, so an unset value and a real zero look the same.
     */
    private double min_order_quantity;
    private String name;
    private List<Option> options;
    private String page_description;
    private String page_keywords;
    private String page_title;
    /**
     * This field and price_max are plain doubles that default to 0.0. Nothing in this class checks
     * that price is at most price_max.
     */
    private double price;
    private double price_max;
    private Prices prices;
    private String primary_category_id;
    private List<ProductLink> product_links;
    private List<ProductPromotion> product_promotions;
    private List<Recommendation> recommendations;
    /**
     * Although the name is plural, this holds a single Product. Parcelling it writes a whole
     * nested Product, and that nested object writes its own set_products in turn.
     */
    private Product set_products;
    private String short_description;
    private double step_quantity;
    /**
     * This ProductType is written with writeParcelable and read back with ProductType's class
     * loader. It is null when unset.
     */
    private ProductType type;
    private String unit;
    private String upc;
    /**
     * Both variants and c_variants hold Variant lists. Each is parcelled as a typed list through
     * Variant.CREATOR, so a null list stays null after a round trip.
     */
    private List<Variant> variants;
    private List<Variant> c_variants;
    private List<VariationAttribute> variation_attributes;
    private List<VariationGroup> variation_groups;
    /**
     * This is a single VariantItem, not a list. It is written with writeParcelable.
     */
    private VariantItem variation_values;
    /**
     * This and the other boolean fields below travel through the parcel as one byte each. True
     * becomes 1 and false becomes 0.
     */
    private boolean c_sameDayDelivery;
    private boolean c_sentBySuppliers;
    private boolean c_setupNeeded;
    /**
     * This field is parcelled with writeStringList and createStringArrayList. A null list stays
     * null, and the entries must be Strings.
     */
    private List<String> c_dis_base_links;
    private boolean c_showSizeChart;
    private String c_returnConditions;
    private String c_shareUrl;
    private String c_tabDescription;
    private String c_expectedDelivery;
    private String c_deliveryInfo;
    private String c_sizeChartUrl;
    private String c_colorHex; // renk hexcode'u
    private String c_gender;
    private boolean c_isSale;
    private String c_optionProductType;
    private boolean c_physicalFitness;
    private String c_productType;
    private String c_refinementColor;
    private String c_size;
    private String c_url;
    private String c_expectedShippingDate;
    private String c_campaign_id;
    private String c_campaign_name;
    private String c_campaign_end_date;
    private String c_campaign_start_date;
    private String c_primary_category_id;
    private String c_primary_category_name;
    private String c_top_category_id;
    private String c_top_category_name;
    /**
     * This double defaults to 0.0 when unset. Its getter and setter come after CREATOR.
     */
    private double c_maxOrderQuantity;


    /**
     * The expected shipping date is kept as a raw String. Nothing in this class parses or
     * validates it.
     */
    public String getC_expectedShippingDate() {
        return c_expectedShippingDate;
    }

    public void setC_expectedShippingDate(String c_expectedShippingDate) {
        this.c_expectedShippingDate = c_expectedShippingDate;
    }

    public String getC_campaign_id() {
        return c_campaign_id;
    }

    public void setC_campaign_id(String c_campaign_id) {
        this.c_campaign_id = c_campaign_id;
    }

    public String getC_campaign_name() {
        return c_campaign_name;
    }

    public void setC_campaign_name(String c_campaign_name) {
        this.c_campaign_name = c_campaign_name;
    }

    /**
     * The campaign start and end dates are stored as unparsed Strings. Nothing here checks that
     * the start comes before the end.
     */
    public String getC_campaign_end_date() {
        return c_campaign_end_date;
    }

    public void setC_campaign_end_date(String c_campaign_end_date) {
        this.c_campaign_end_date = c_campaign_end_date;
    }

    public String getC_campaign_start_date() {
        return c_campaign_start_date;
    }

    public void setC_campaign_start_date(String c_campaign_start_date) {
        this.c_campaign_start_date = c_campaign_start_date;
    }

    public String getC_primary_category_id() {
        return c_primary_category_id;
    }

    public void setC_primary_category_id(String c_primary_category_id) {
        this.c_primary_category_id = c_primary_category_id;
    }

    public String getC_primary_category_name() {
        return c_primary_category_name;
    }

    public void setC_primary_category_name(String c_primary_category_name) {
        this.c_primary_category_name = c_primary_category_name;
    }

    public String getC_top_category_id() {
        return c_top_category_id;
    }

    public void setC_top_category_id(String c_top_category_id) {
        this.c_top_category_id = c_top_category_id;
    }

    public String getC_top_category_name() {
        return c_top_category_name;
    }

    public void setC_top_category_name(String c_top_category_name) {
        this.c_top_category_name = c_top_category_name;
    }


    /**
     * This returns the stored list itself, which may be null. Adding to or removing from it
     * changes this Product.
     */
    public List<BundledProductItem> getBundled_products() {
        return bundled_products;
    }

    public void setBundled_products(List<BundledProductItem> bundled_products) {
        this.bundled_products = bundled_products;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * This returns the stored list itself. It may be null on a freshly constructed object, but
     * after a parcel round trip it is at least an empty list.
     */
    public List<ImageGroup> getImage_groups() {
        return image_groups;
    }

    public void setImage_groups(List<ImageGroup> image_groups) {
        this.image_groups = image_groups;
    }

    public List<Inventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<Inventory> inventories) {
        this.inventories = inventories;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    public String getLong_description() {
        return long_description;
    }

    public void setLong_description(String long_description) {
        this.long_description = long_description;
    }

    public String getManufacturer_name() {
        return manufacturer_name;
    }

    public void setManufacturer_name(String manufacturer_name) {
        this.manufacturer_name = manufacturer_name;
    }

    public String getManufacturer_sku() {
        return manufacturer_sku;
    }

    public void setManufacturer_sku(String manufacturer_sku) {
        this.manufacturer_sku = manufacturer_sku;
    }

    public Master getMaster() {
        return master;
    }

    public void setMaster(Master master) {
        this.master = master;
    }

    public double getMin_order_quantity() {
        return min_order_quantity;
    }

    public void setMin_order_quantity(double min_order_quantity) {
        this.min_order_quantity = min_order_quantity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public String getPage_description() {
        return page_description;
    }

    public void setPage_description(String page_description) {
        this.page_description = page_description;
    }

    public String getPage_keywords() {
        return page_keywords;
    }

    public void setPage_keywords(String page_keywords) {
        this.page_keywords = page_keywords;
    }

    public String getPage_title() {
        return page_title;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice_max() {
        return price_max;
    }

    public void setPrice_max(double price_max) {
        this.price_max = price_max;
    }

    public Prices getPrices() {
        return prices;
    }

    public void setPrices(Prices prices) {
        this.prices = prices;
    }

    public String getPrimary_category_id() {
        return primary_category_id;
    }

    public void setPrimary_category_id(String primary_category_id) {
        this.primary_category_id = primary_category_id;
    }

    public List<ProductLink> getProduct_links() {
        return product_links;
    }

    public void setProduct_links(List<ProductLink> product_links) {
        this.product_links = product_links;
    }

    public List<ProductPromotion> getProduct_promotions() {
        return product_promotions;
    }

    public void setProduct_promotions(List<ProductPromotion> product_promotions) {
        this.product_promotions = product_promotions;
    }

    public List<Recommendation> getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(List<Recommendation> recommendations) {
        this.recommendations = recommendations;
    }

    /**
     * This returns the nested Product, or null when none was set or parcelled.
     */
    public Product getSet_products() {
        return set_products;
    }

    public void setSet_products(Product set_products) {
        this.set_products = set_products;
    }

    public String getShort_description() {
        return short_description;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }

    public double getStep_quantity() {
        return step_quantity;
    }

    public void setStep_quantity(double step_quantity) {
        this.step_quantity = step_quantity;
    }

    public ProductType getType() {
        return type;
    }

    public void setType(ProductType type) {
        this.type = type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUpc() {
        return upc;
    }

    public void setUpc(String upc) {
        this.upc = upc;
    }

    /**
     * This returns the stored Variant list, which can be null both before and after parcelling.
     */
    public List<Variant> getVariants() {
        return variants;
    }

    public void setVariants(List<Variant> variants) {
        this.variants = variants;
    }

    public List<Variant> getC_variants() {
        return c_variants;
    }

    public void setC_variants(List<Variant> c_variants) {
        this.c_variants = c_variants;
    }

    public List<VariationAttribute> getVariation_attributes() {
        return variation_attributes;
    }

    public void setVariation_attributes(List<VariationAttribute> variation_attributes) {
        this.variation_attributes = variation_attributes;
    }

    public List<VariationGroup> getVariation_groups() {
        return variation_groups;
    }

    public void setVariation_groups(List<VariationGroup> variation_groups) {
        this.variation_groups = variation_groups;
    }

    public VariantItem getVariation_values() {
        return variation_values;
    }

    public void setVariation_values(VariantItem variation_values) {
        this.variation_values = variation_values;
    }

    public boolean isC_sameDayDelivery() {
        return c_sameDayDelivery;
    }

    public void setC_sameDayDelivery(boolean c_sameDayDelivery) {
        this.c_sameDayDelivery = c_sameDayDelivery;
    }

    public boolean isC_sentBySuppliers() {
        return c_sentBySuppliers;
    }

    public void setC_sentBySuppliers(boolean c_sentBySuppliers) {
        this.c_sentBySuppliers = c_sentBySuppliers;
    }

    public boolean isC_setupNeeded() {
        return c_setupNeeded;
    }

    public void setC_setupNeeded(boolean c_setupNeeded) {
        this.c_setupNeeded = c_setupNeeded;
    }

    public List<String> getC_dis_base_links() {
        return c_dis_base_links;
    }

    public void setC_dis_base_links(List<String> c_dis_base_links) {
        this.c_dis_base_links = c_dis_base_links;
    }

    public boolean isC_showSizeChart() {
        return c_showSizeChart;
    }

    public void setC_showSizeChart(boolean c_showSizeChart) {
        this.c_showSizeChart = c_showSizeChart;
    }

    public String getC_returnConditions() {
        return c_returnConditions;
    }

    public void setC_returnConditions(String c_returnConditions) {
        this.c_returnConditions = c_returnConditions;
    }

    public String getC_shareUrl() {
        return c_shareUrl;
    }

    public void setC_shareUrl(String c_shareUrl) {
        this.c_shareUrl = c_shareUrl;
    }

    public String getC_tabDescription() {
        return c_tabDescription;
    }

    public void setC_tabDescription(String c_tabDescription) {
        this.c_tabDescription = c_tabDescription;
    }

    public String getC_expectedDelivery() {
        return c_expectedDelivery;
    }

    public void setC_expectedDelivery(String c_expectedDelivery) {
        this.c_expectedDelivery = c_expectedDelivery;
    }

    public String getC_deliveryInfo() {
        return c_deliveryInfo;
    }

    public void setC_deliveryInfo(String c_deliveryInfo) {
        this.c_deliveryInfo = c_deliveryInfo;
    }

    public String getC_sizeChartUrl() {
        return c_sizeChartUrl;
    }

    public void setC_sizeChartUrl(String c_sizeChartUrl) {
        this.c_sizeChartUrl = c_sizeChartUrl;
    }

    public String getC_colorHex() {
        return c_colorHex;
    }

    public void setC_colorHex(String c_colorHex) {
        this.c_colorHex = c_colorHex;
    }

    public String getC_gender() {
        return c_gender;
    }

    public void setC_gender(String c_gender) {
        this.c_gender = c_gender;
    }

    public boolean isC_isSale() {
        return c_isSale;
    }

    public void setC_isSale(boolean c_isSale) {
        this.c_isSale = c_isSale;
    }

    public String getC_optionProductType() {
        return c_optionProductType;
    }

    public void setC_optionProductType(String c_optionProductType) {
        this.c_optionProductType = c_optionProductType;
    }

    public boolean isC_physicalFitness() {
        return c_physicalFitness;
    }

    public void setC_physicalFitness(boolean c_physicalFitness) {
        this.c_physicalFitness = c_physicalFitness;
    }

    public String getC_productType() {
        return c_productType;
    }

    public void setC_productType(String c_productType) {
        this.c_productType = c_productType;
    }

    public String getC_refinementColor() {
        return c_refinementColor;
    }

    public void setC_refinementColor(String c_refinementColor) {
        this.c_refinementColor = c_refinementColor;
    }

    public String getC_size() {
        return c_size;
    }

    public void setC_size(String c_size) {
        this.c_size = c_size;
    }

    public String getC_url() {
        return c_url;
    }

    public void setC_url(String c_url) {
        this.c_url = c_url;
    }

    /**
     * This constructor leaves every object field null, every double 0.0 and every boolean false
     * until setters fill them.
     */
    public Product() {

    }

    /**
     * Returning 0 declares that the parcelled contents include no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of the writes below is the parcel layout. Each write needs a read of the same kind
     * in the same position in Product(Parcel). For example, if a writeString were added before
     * writeDouble(this.price) without a matching read, the reader would read string bytes as the
     * price, and every later field would shift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its state first, and the constructor calls super(in) first to
        // match.
        super.writeToParcel(dest, flags);
        dest.writeString(this.brand);
        // writeList writes each element through writeValue. That stores a type tag, and for
        // Parcelable elements a class name, before each element. An element of a type Parcel
        // cannot write makes this throw.
        dest.writeList(this.bundled_products);
        dest.writeString(this.currency);
        dest.writeString(this.ean);
        dest.writeString(this.id);
        dest.writeList(this.image_groups);
        // writeTypedList writes each element's own data without a class name. The reader must know
        // the element type, which here is Inventory.CREATOR.
        dest.writeTypedList(this.inventories);
        // A flags value of 0 writes the object as plain contents. A null object is written as a
        // null marker and read back as null.
        dest.writeParcelable(this.inventory, 0);
        dest.writeString(this.long_description);
        dest.writeString(this.manufacturer_name);
        dest.writeString(this.manufacturer_sku);
        dest.writeParcelable(this.master, 0);
        dest.writeDouble(this.min_order_quantity);
        dest.writeString(this.name);
        dest.writeList(this.options);
        dest.writeString(this.page_description);
        dest.writeString(this.page_keywords);
        dest.writeString(this.page_title);
        dest.writeDouble(this.price);
        dest.writeDouble(this.price_max);
        dest.writeParcelable(this.prices, 0);
        dest.writeString(this.primary_category_id);
        dest.writeList(this.product_links);
        dest.writeList(this.product_promotions);
        dest.writeList(this.recommendations);
        // This writes the nested Product. Its writeToParcel runs in full here, including its own
        // superclass state and nested set_products.
        dest.writeParcelable(this.set_products, 0);
        dest.writeString(this.short_description);
        dest.writeDouble(this.step_quantity);
        // The ProductType is written with a class name, so readParcelable can rebuild it from
        // ProductType's class loader.
        dest.writeParcelable(this.type, 0);
        dest.writeString(this.unit);
        dest.writeString(this.upc);
        dest.writeTypedList(this.variants);
        // c_variants is written right after variants, with the same typed-list form. The reader
        // takes them in that same order.
        dest.writeTypedList(this.c_variants);
        dest.writeList(this.variation_attributes);
        dest.writeList(this.variation_groups);
        dest.writeParcelable(this.variation_values, 0);
        // The boolean becomes one byte. For example, a true c_sameDayDelivery writes 1, and the
        // reader turns 1 back into true with != 0.
        dest.writeByte(this.c_sameDayDelivery ? (byte) 1 : (byte) 0);
        dest.writeByte(this.c_sentBySuppliers ? (byte) 1 : (byte) 0);
        dest.writeByte(this.c_setupNeeded ? (byte) 1 : (byte) 0);
        // writeStringList writes a count, or -1 for null, followed by the strings.
        dest.writeStringList(this.c_dis_base_links);
        dest.writeByte(this.c_showSizeChart ? (byte) 1 : (byte) 0);
        dest.writeString(this.c_returnConditions);
        dest.writeString(this.c_shareUrl);
        dest.writeString(this.c_tabDescription);
        dest.writeString(this.c_expectedDelivery);
        dest.writeString(this.c_deliveryInfo);
        dest.writeString(this.c_sizeChartUrl);
        dest.writeString(this.c_colorHex);
        dest.writeString(this.c_gender);
        // c_isSale sits between c_gender and c_optionProductType in the layout. The reader keeps
        // exactly that place.
        dest.writeByte(this.c_isSale ? (byte) 1 : (byte) 0);
        dest.writeString(this.c_optionProductType);
        dest.writeByte(this.c_physicalFitness ? (byte) 1 : (byte) 0);
        dest.writeString(this.c_productType);
        dest.writeString(this.c_refinementColor);
        dest.writeString(this.c_size);
        dest.writeString(this.c_url);
        // This group ends the layout. The Parcel constructor reads the same fields, in the same
        // order, as its last steps, ending with c_maxOrderQuantity.
        dest.writeString(this.c_expectedShippingDate);
        dest.writeString(this.c_campaign_id);
        dest.writeString(this.c_campaign_name);
        dest.writeString(this.c_campaign_end_date);
        dest.writeString(this.c_campaign_start_date);
        dest.writeString(this.c_primary_category_id);
        dest.writeString(this.c_primary_category_name);
        dest.writeString(this.c_top_category_id);
        dest.writeString(this.c_top_category_name);
        dest.writeDouble(this.c_maxOrderQuantity);
    }

    /**
     * This constructor rebuilds a Product from a parcel made by writeToParcel. It must read every
     * value in the same order and form in which it was written.
     */
    protected Product(Parcel in) {
        // This reads the superclass state first, to match super.writeToParcel at the start of the
        // write.
        super(in);
        this.brand = in.readString();
        // readList adds into an existing list, so an ArrayList is created first. For example, if
        // bundled_products was null when written, writeList stored -1, readList adds nothing, and
        // the field ends as an empty list.
        this.bundled_products = new ArrayList<BundledProductItem>();
        // Product's class loader is used to resolve the element class names that writeList stored.
        in.readList(this.bundled_products, Product.class.getClassLoader());
        this.currency = in.readString();
        this.ean = in.readString();
        this.id = in.readString();
        this.image_groups = new ArrayList<ImageGroup>();
        in.readList(this.image_groups, Product.class.getClassLoader());
        // createTypedArrayList rebuilds each Inventory through its CREATOR. It returns null when a
        // null list was written.
        this.inventories = in.createTypedArrayList(Inventory.CREATOR);
        // readParcelable reads the class name written by writeParcelable and resolves it with
        // Inventory's class loader. A null marker yields null.
        this.inventory = in.readParcelable(Inventory.class.getClassLoader());
        this.long_description = in.readString();
        this.manufacturer_name = in.readString();
        this.manufacturer_sku = in.readString();
        this.master = in.readParcelable(Master.class.getClassLoader());
        this.min_order_quantity = in.readDouble();
        this.name = in.readString();
        this.options = new ArrayList<Option>();
        in.readList(this.options, Product.class.getClassLoader());
        this.page_description = in.readString();
        this.page_keywords = in.readString();
        this.page_title = in.readString();
        this.price = in.readDouble();
        this.price_max = in.readDouble();
        this.prices = in.readParcelable(Prices.class.getClassLoader());
        this.primary_category_id = in.readString();
        this.product_links = new ArrayList<ProductLink>();
        in.readList(this.product_links, Product.class.getClassLoader());
        this.product_promotions = new ArrayList<ProductPromotion>();
        in.readList(this.product_promotions, Product.class.getClassLoader());
        this.recommendations = new ArrayList<Recommendation>();
        in.readList(this.recommendations, Product.class.getClassLoader());
        // This rebuilds the nested Product through the same class's CREATOR, so this constructor
        // runs again for the inner object.
        this.set_products = in.readParcelable(Product.class.getClassLoader());
        this.short_description = in.readString();
        this.step_quantity = in.readDouble();
        this.type = in.readParcelable(ProductType.class.getClassLoader());
        this.unit = in.readString();
        this.upc = in.readString();
        // variants and c_variants are read in the order they were written. Swapping these two
        // lines would swap the two lists.
        this.variants = in.createTypedArrayList(Variant.CREATOR);
        this.c_variants = in.createTypedArrayList(Variant.CREATOR);
        this.variation_attributes = new ArrayList<VariationAttribute>();
        in.readList(this.variation_attributes, Product.class.getClassLoader());
        this.variation_groups = new ArrayList<VariationGroup>();
        in.readList(this.variation_groups, Product.class.getClassLoader());
        this.variation_values = in.readParcelable(VariantItem.class.getClassLoader());
        // Any nonzero byte reads as true. writeToParcel only ever writes 1 or 0.
        this.c_sameDayDelivery = in.readByte() != 0;
        this.c_sentBySuppliers = in.readByte() != 0;
        this.c_setupNeeded = in.readByte() != 0;
        // This returns null when the writer stored a null string list. Otherwise it returns a new
        // ArrayList of the strings.
        this.c_dis_base_links = in.createStringArrayList();
        this.c_showSizeChart = in.readByte() != 0;
        this.c_returnConditions = in.readString();
        this.c_shareUrl = in.readString();
        this.c_tabDescription = in.readString();
        this.c_expectedDelivery = in.readString();
        this.c_deliveryInfo = in.readString();
        this.c_sizeChartUrl = in.readString();
        this.c_colorHex = in.readString();
        this.c_gender = in.readString();
        this.c_isSale = in.readByte() != 0;
        this.c_optionProductType = in.readString();
        this.c_physicalFitness = in.readByte() != 0;
        this.c_productType = in.readString();
        this.c_refinementColor = in.readString();
        this.c_size = in.readString();
        this.c_url = in.readString();
        this.c_expectedShippingDate = in.readString();
        this.c_campaign_id = in.readString();
        this.c_campaign_name = in.readString();
        this.c_campaign_end_date = in.readString();
        this.c_campaign_start_date = in.readString();
        this.c_primary_category_id = in.readString();
        this.c_primary_category_name = in.readString();
        this.c_top_category_id = in.readString();
        this.c_top_category_name = in.readString();
        // This is the final value read, matching the final writeDouble. Any new field must be
        // added at the same position in both methods.
        this.c_maxOrderQuantity = in.readDouble();
    }

    /**
     * Android needs this static CREATOR field to rebuild Product objects, for example when
     * writeParcelable or readParcelable handles a Product such as set_products.
     */
    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            // This delegates to the protected constructor, which does all the reading.
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            // This allocates an empty array of the requested size for Parcel's array helpers. The
            // slots start null.
            return new Product[size];
        }
    };

    /**
     * This returns the value read last from a parcel, or 0.0 when it was never set.
     */
    public double getC_maxOrderQuantity() {
        return c_maxOrderQuantity;
    }

    public void setC_maxOrderQuantity(double c_maxOrderQuantity) {
        this.c_maxOrderQuantity = c_maxOrderQuantity;
    }
}
