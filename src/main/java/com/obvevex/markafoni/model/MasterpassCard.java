/*
 * Holds one saved payment card's number, display name, status, bank and loyalty codes, product
 * name, id and a flag, and lets Android pass it between components as a Parcelable. writeToParcel
 * emits the eight fields in declaration order, and the protected Parcel constructor reads them in
 * that same order, so adding or moving a field means changing both. Every string goes through
 * writeString and readString, which carry a null string as null.
 */
package com.obvevex.markafoni.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MasterpassCard implements Parcelable {

    private String cardNo;


    private String cardName;


    /**
     * The getter is isMasterPass and the setter setMasterPass; both use this field.
     */
    private boolean isMasterPass;


    private String cardStatus;


    private String bankIca;


    private String loyalityCode;


    private String productName;


    private String cardId;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public boolean isMasterPass() {
        return isMasterPass;
    }

    public void setMasterPass(boolean masterPass) {
        isMasterPass = masterPass;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getBankIca() {
        return bankIca;
    }

    public void setBankIca(String bankIca) {
        this.bankIca = bankIca;
    }

    public String getLoyalityCode() {
        return loyalityCode;
    }

    public void setLoyalityCode(String loyalityCode) {
        this.loyalityCode = loyalityCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cardNo);
        dest.writeString(this.cardName);
        // The flag travels as byte 1 or 0 and is restored as true for any non-zero byte.
        dest.writeByte(this.isMasterPass ? (byte) 1 : (byte) 0);
        dest.writeString(this.cardStatus);
        dest.writeString(this.bankIca);
        dest.writeString(this.loyalityCode);
        dest.writeString(this.productName);
        dest.writeString(this.cardId);
    }

    /**
     * Leaves every string null and the flag false, for building a card through the setters.
     */
    public MasterpassCard() {
    }

    /**
     * Reads in the same order as writeToParcel; reading out of order would put values into the
     * wrong fields.
     */
    protected MasterpassCard(Parcel in) {
        this.cardNo = in.readString();
        this.cardName = in.readString();
        this.isMasterPass = in.readByte() != 0;
        this.cardStatus = in.readString();
        this.bankIca = in.readString();
        this.loyalityCode = in.readString();
        this.productName = in.readString();
        this.cardId = in.readString();
    }

    /**
     * Android looks up this static field to rebuild cards; createFromParcel calls the protected
     * constructor and newArray returns an array of nulls of the given size.
     */
    public static final Creator<MasterpassCard> CREATOR = new Creator<MasterpassCard>() {
        @Override
        public MasterpassCard createFromParcel(Parcel source) {
            return new MasterpassCard(source);
        }

        @Override
        public MasterpassCard[] newArray(int size) {
            return new MasterpassCard[size];
        }
    };
}
