/*
 * A mutable bean of payment data: a type string and an amount, optional nested bank-account, card
 * and Masterpass card objects, and many string fields for tokens, OTP, installments and card
 * details. Each field has a plain getter and setter that only copy the value in or out. The object
 * crosses Android component boundaries through Parcelable. writeToParcel and the Parcel
 * constructor are a pair that must list the same fields in the same order with the same kinds of
 * write and read, because a Parcel is read back by position. Android reaches that constructor
 * through CREATOR, and the Gson annotation shows the class is also mapped to and from JSON.
 */
package com.obvevex.markafoni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class PaymentInstrument implements Parcelable {
    /**
     * Android's unparceling looks up this public static field by its exact name. createFromParcel
     * hands the parcel to the protected constructor, while newArray only allocates an array of the
     * requested size with every slot null.
     */
    public static final Parcelable.Creator<PaymentInstrument> CREATOR = new Parcelable.Creator<PaymentInstrument>() {
        @Override
        public PaymentInstrument createFromParcel(Parcel source) {
            return new PaymentInstrument(source);
        }

        @Override
        public PaymentInstrument[] newArray(int size) {
            return new PaymentInstrument[size];
        }
    };

    /**
     * Boxed overload of the int setter further down; the value is unboxed into the primitive
     * field, so passing null throws NullPointerException. An int argument binds to the int
     * overload and an Integer argument binds to this one.
     */
    public void setC_creditCardInstallmentCount(Integer c_creditCardInstallmentCount) {
        this.c_creditCardInstallmentCount = c_creditCardInstallmentCount;
    }

    public String getC_response() {

        return c_response;
    }

    public void setC_response(String c_response) {
        this.c_response = c_response;
    }

    private String _type;
    /**
     * Primitive double, so it reads as 0.0 when never set and cannot be null.
     */
    private double amount;
    private PaymentBankAccount payment_bank_account;
    private PaymentCard payment_card;
    @Expose(serialize = false)
    private MasterpassCard masterpass_card;
    private String c_paymentToken;
    private String payment_method_id;
    private String payment_instrument_id;
    private String customer_payment_instrument_id;
    private String id;
    private String c_strValue;
    private boolean c_storable;
    private boolean c_otpSkip;
    private String c_otpPhone;
    /**
     * Primitive int, so it defaults to 0 and never holds null, even though it is parceled as a
     * boxed value.
     */
    private int c_creditCardInstallmentCount;
    private String c_otpTransactionId;
    private String c_otpKey;
    private String c_cardBank;
    private String c_cardProgramName;
    private String c_name;
    private String c_payuCardNumberMask;
    private String c_payuToken;
    private String c_tokenExpirationDate;
    private String c_tokenStatus;
    private String c_verifiedGsmNumber;
    private String c_secureURL;
    private String credit_card_token;
    /**
     * Boxed Double, so unlike amount it can be null, and parceling keeps that null.
     */
    private Double c_creditCardInstallmentCost;
    private String c_response;
    private String c_creditCardBankName;

    private String c_creditCardName;

    public String get_type() {
        return _type;
    }

    public void set_type(String _type) {
        this._type = _type;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public PaymentBankAccount getPayment_bank_account() {
        return payment_bank_account;
    }

    public void setPayment_bank_account(PaymentBankAccount payment_bank_account) {
        this.payment_bank_account = payment_bank_account;
    }

    public PaymentCard getPayment_card() {
        return payment_card;
    }

    public void setPayment_card(PaymentCard payment_card) {
        this.payment_card = payment_card;
    }

    public MasterpassCard getMasterpass_card() {
        return masterpass_card;
    }

    public void setMasterpass_card(MasterpassCard masterpass_card) {
        this.masterpass_card = masterpass_card;
    }

    public String getC_paymentToken() {
        return c_paymentToken;
    }

    public void setC_paymentToken(String c_paymentToken) {
        this.c_paymentToken = c_paymentToken;
    }

    public String getPayment_method_id() {
        return payment_method_id;
    }

    public void setPayment_method_id(String payment_method_id) {
        this.payment_method_id = payment_method_id;
    }

    public String getPayment_instrument_id() {
        return payment_instrument_id;
    }

    public void setPayment_instrument_id(String payment_instrument_id) {
        this.payment_instrument_id = payment_instrument_id;
    }

    public String getCustomer_payment_instrument_id() {
        return customer_payment_instrument_id;
    }

    public void setCustomer_payment_instrument_id(String customer_payment_instrument_id) {
        this.customer_payment_instrument_id = customer_payment_instrument_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getC_strValue() {
        return c_strValue;
    }

    public void setC_strValue(String c_strValue) {
        this.c_strValue = c_strValue;
    }

    public boolean isC_storable() {
        return c_storable;
    }

    public void setC_storable(boolean c_storable) {
        this.c_storable = c_storable;
    }

    public boolean isC_otpSkip() {
        return c_otpSkip;
    }

    public void setC_otpSkip(boolean c_otpSkip) {
        this.c_otpSkip = c_otpSkip;
    }

    public String getC_otpPhone() {
        return c_otpPhone;
    }

    public void setC_otpPhone(String c_otpPhone) {
        this.c_otpPhone = c_otpPhone;
    }

    public int getC_creditCardInstallmentCount() {
        return c_creditCardInstallmentCount;
    }

    public void setC_creditCardInstallmentCount(int c_creditCardInstallmentCount) {
        this.c_creditCardInstallmentCount = c_creditCardInstallmentCount;
    }

    public String getC_otpTransactionId() {
        return c_otpTransactionId;
    }

    public void setC_otpTransactionId(String c_otpTransactionId) {
        this.c_otpTransactionId = c_otpTransactionId;
    }

    public String getC_otpKey() {
        return c_otpKey;
    }

    public void setC_otpKey(String c_otpKey) {
        this.c_otpKey = c_otpKey;
    }

    public String getC_cardBank() {
        return c_cardBank;
    }

    public void setC_cardBank(String c_cardBank) {
        this.c_cardBank = c_cardBank;
    }

    public String getC_cardProgramName() {
        return c_cardProgramName;
    }

    public void setC_cardProgramName(String c_cardProgramName) {
        this.c_cardProgramName = c_cardProgramName;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getC_payuCardNumberMask() {
        return c_payuCardNumberMask;
    }

    public void setC_payuCardNumberMask(String c_payuCardNumberMask) {
        this.c_payuCardNumberMask = c_payuCardNumberMask;
    }

    public String getC_payuToken() {
        return c_payuToken;
    }

    public void setC_payuToken(String c_payuToken) {
        this.c_payuToken = c_payuToken;
    }

    public String getC_tokenExpirationDate() {
        return c_tokenExpirationDate;
    }

    public void setC_tokenExpirationDate(String c_tokenExpirationDate) {
        this.c_tokenExpirationDate = c_tokenExpirationDate;
    }

    public String getC_tokenStatus() {
        return c_tokenStatus;
    }

    public void setC_tokenStatus(String c_tokenStatus) {
        this.c_tokenStatus = c_tokenStatus;
    }

    public String getC_verifiedGsmNumber() {
        return c_verifiedGsmNumber;
    }

    public void setC_verifiedGsmNumber(String c_verifiedGsmNumber) {
        this.c_verifiedGsmNumber = c_verifiedGsmNumber;
    }

    public String getC_secureURL() {
        return c_secureURL;
    }

    public void setC_secureURL(String c_secureURL) {
        this.c_secureURL = c_secureURL;
    }

    public String getCredit_card_token() {
        return credit_card_token;
    }

    public void setCredit_card_token(String credit_card_token) {
        this.credit_card_token = credit_card_token;
    }

    public Double getC_creditCardInstallmentCost() {
        return c_creditCardInstallmentCost;
    }

    public void setC_creditCardInstallmentCost(Double c_creditCardInstallmentCost) {
        this.c_creditCardInstallmentCost = c_creditCardInstallmentCost;
    }

    /**
     * Leaves object fields null, numbers at zero and booleans false until setters or a JSON mapper
     * fill them.
     */
    public PaymentInstrument() {

    }


    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. The Parcel constructor reads these 31 values back in
        // exactly this sequence, so adding, removing or reordering a field here needs the same
        // change there, or every later field is read from the wrong position.
        dest.writeString(this._type);
        dest.writeDouble(this.amount);
        // Nested parcelables are written with flags 0. A null object is recorded as null and comes
        // back as null from readParcelable.
        dest.writeParcelable(this.payment_bank_account, 0);
        dest.writeParcelable(this.payment_card, 0);
        dest.writeParcelable(this.masterpass_card, 0);
        dest.writeString(this.c_paymentToken);
        dest.writeString(this.payment_method_id);
        dest.writeString(this.payment_instrument_id);
        dest.writeString(this.customer_payment_instrument_id);
        dest.writeString(this.id);
        dest.writeString(this.c_strValue);
        // Booleans go out as one byte, 1 or 0, and are restored by testing for != 0.
        dest.writeByte(this.c_storable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.c_otpSkip ? (byte) 1 : (byte) 0);
        dest.writeString(this.c_otpPhone);
        // writeValue boxes the int into an Integer and writes a type tag before the value. It
        // costs more than writeInt, but it matches the readValue call and the Integer cast in the
        // constructor.
        dest.writeValue(this.c_creditCardInstallmentCount);
        dest.writeString(this.c_otpTransactionId);
        dest.writeString(this.c_otpKey);
        dest.writeString(this.c_cardBank);
        dest.writeString(this.c_cardProgramName);
        dest.writeString(this.c_name);
        dest.writeString(this.c_payuCardNumberMask);
        dest.writeString(this.c_payuToken);
        dest.writeString(this.c_tokenExpirationDate);
        dest.writeString(this.c_tokenStatus);
        dest.writeString(this.c_verifiedGsmNumber);
        dest.writeString(this.c_secureURL);
        dest.writeString(this.credit_card_token);
        // writeValue can record a null Double, which writeDouble could not.
        dest.writeValue(this.c_creditCardInstallmentCost);
        dest.writeString(this.c_response);
        dest.writeString(this.c_creditCardBankName);
        dest.writeString(this.c_creditCardName);
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel. Each read consumes the next
     * value, so these statements mirror that method line for line.
     */
    protected PaymentInstrument(Parcel in) {
        this._type = in.readString();
        this.amount = in.readDouble();
        // Each nested type is read with its own class's loader, so its CREATOR can be resolved.
        this.payment_bank_account = in.readParcelable(PaymentBankAccount.class.getClassLoader());
        this.payment_card = in.readParcelable(PaymentCard.class.getClassLoader());
        this.masterpass_card = in.readParcelable(MasterpassCard.class.getClassLoader());
        this.c_paymentToken = in.readString();
        this.payment_method_id = in.readString();
        this.payment_instrument_id = in.readString();
        this.customer_payment_instrument_id = in.readString();
        this.id = in.readString();
        this.c_strValue = in.readString();
        this.c_storable = in.readByte() != 0;
        this.c_otpSkip = in.readByte() != 0;
        this.c_otpPhone = in.readString();
        // The cast yields an Integer, which is then unboxed into the int field. This holds because
        // writeToParcel always stores a boxed int at this position.
        this.c_creditCardInstallmentCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.c_otpTransactionId = in.readString();
        this.c_otpKey = in.readString();
        this.c_cardBank = in.readString();
        this.c_cardProgramName = in.readString();
        this.c_name = in.readString();
        this.c_payuCardNumberMask = in.readString();
        this.c_payuToken = in.readString();
        this.c_tokenExpirationDate = in.readString();
        this.c_tokenStatus = in.readString();
        this.c_verifiedGsmNumber = in.readString();
        this.c_secureURL = in.readString();
        this.credit_card_token = in.readString();
        // The cast returns null when a null was written, so the Double field keeps it.
        this.c_creditCardInstallmentCost = (Double) in.readValue(Double.class.getClassLoader());
        this.c_response = in.readString();
        this.c_creditCardBankName = in.readString();
        this.c_creditCardName = in.readString();
    }

    public String getC_creditCardBankName() {
        return c_creditCardBankName;
    }

    public void setC_creditCardBankName(String c_creditCardBankName) {
        this.c_creditCardBankName = c_creditCardBankName;
    }

    public String getC_creditCardName() {
        return c_creditCardName;
    }

    public void setC_creditCardName(String c_creditCardName) {
        this.c_creditCardName = c_creditCardName;
    }
}
