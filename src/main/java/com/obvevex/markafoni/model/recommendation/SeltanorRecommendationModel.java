/*
 * Flat data holder for one recommended product: code, title, image, prices with currencies, target
 * and destination URL, discount, brand, five generic attribute strings, shipping flags, rating and
 * an int comment field. Every field is a private property with a getter and a setter, and there
 * are no checks or derived values. Numeric and boolean fields default to 0 and false, so an unset
 * price or rating cannot be told apart from a real zero.
 */
package com.obvevex.markafoni.model.recommendation;

public class SeltanorRecommendationModel {
    private String code;
    private String title;
    /**
     * The image reference is kept as a raw string; this class neither parses nor checks it.
     */
    private String img;
    /**
     * price and cur are stored apart from dprice and dcur below, and no method here relates or
     * converts between them.
     */
    private double price;
    private String cur;
    private String target;

    private String dcur;

    private String destUrl;

    /**
     * The discount is a double stored as given; nothing here computes it from the prices or limits
     * its range.
     */
    private double discount;

    private String brand;

    /**
     * attr1 to attr5 are untyped strings whose meaning is not fixed in this class.
     */
    private String attr1;

    private String attr2;

    private String attr3;

    private String attr4;

    private String attr5;

    private boolean samedayshipping;

    /**
     * rating and comment are plain ints with no range checks.
     */
    private int rating;

    private boolean freeshipping;

    private int comment;

    private double dprice;

    public String getDcur() {
        return dcur;
    }

    public void setDcur(String dcur) {
        this.dcur = dcur;
    }

    public String getDestUrl() {
        return destUrl;
    }

    public void setDestUrl(String destUrl) {
        this.destUrl = destUrl;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getAttr2() {
        return attr2;
    }

    public void setAttr2(String attr2) {
        this.attr2 = attr2;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getAttr1() {
        return attr1;
    }

    public void setAttr1(String attr1) {
        this.attr1 = attr1;
    }

    public String getCur() {
        return cur;
    }

    public void setCur(String cur) {
        this.cur = cur;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getAttr4() {
        return attr4;
    }

    public void setAttr4(String attr4) {
        this.attr4 = attr4;
    }

    public double getDprice() {
        return dprice;
    }

    public void setDprice(double dprice) {
        this.dprice = dprice;
    }

    public String getAttr3() {
        return attr3;
    }

    public void setAttr3(String attr3) {
        this.attr3 = attr3;
    }


    /**
     * The boolean accessors use the is prefix, so bean-style tools see these properties as
     * samedayshipping and freeshipping.
     */
    public boolean isSamedayshipping() {
        return samedayshipping;
    }

    public void setSamedayshipping(boolean samedayshipping) {
        this.samedayshipping = samedayshipping;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public String getAttr5() {
        return attr5;
    }

    public void setAttr5(String attr5) {
        this.attr5 = attr5;
    }

    public boolean isFreeshipping() {
        return freeshipping;
    }

    public void setFreeshipping(boolean freeshipping) {
        this.freeshipping = freeshipping;
    }


}
