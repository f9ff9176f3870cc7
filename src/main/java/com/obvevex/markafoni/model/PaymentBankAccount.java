/*
 * Carries a bank account's number and driver's license data, each as a masked string and a
 * last-digits string. It implements Parcelable: writeToParcel writes the four strings in one
 * sequence, and the protected Parcel constructor reads them back in that sequence when CREATOR
 * rebuilds an instance.
 */
package com.obvevex.markafoni.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentBankAccount implements Parcelable {
    public String getDrivers_license_last_digits() {
        return drivers_license_last_digits;
    }

    public void setDrivers_license_last_digits(String drivers_license_last_digits) {
        this.drivers_license_last_digits = drivers_license_last_digits;
    }

    public String getDrivers_license_masked() {
        return drivers_license_masked;
    }

    public void setDrivers_license_masked(String drivers_license_masked) {
        this.drivers_license_masked = drivers_license_masked;
    }

    public String getNumber_last_digits() {
        return number_last_digits;
    }

    public void setNumber_last_digits(String number_last_digits) {
        this.number_last_digits = number_last_digits;
    }

    public String getNumber_masked() {
        return number_masked;
    }

    public void setNumber_masked(String number_masked) {
        this.number_masked = number_masked;
    }

    private String drivers_license_last_digits;
    private String drivers_license_masked;
    private String number_last_digits;
    private String number_masked;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All four values are strings, so a mismatch with the constructor's read sequence would
        // not fail. It would quietly put, for example, the masked number into the last-digits
        // field.
        dest.writeString(this.drivers_license_last_digits);
        dest.writeString(this.drivers_license_masked);
        dest.writeString(this.number_last_digits);
        dest.writeString(this.number_masked);
    }

    /**
     * Leaves all four strings null until the setters are called.
     */
    public PaymentBankAccount() {
    }

    /**
     * Reads in exactly the sequence writeToParcel writes: license last digits, license masked,
     * number last digits, number masked.
     */
    protected PaymentBankAccount(Parcel in) {
        this.drivers_license_last_digits = in.readString();
        this.drivers_license_masked = in.readString();
        this.number_last_digits = in.readString();
        this.number_masked = in.readString();
    }

    /**
     * Android finds this public static field by its name when unparcelling, and calls
     * createFromParcel, which delegates to the protected constructor.
     */
    public static final Parcelable.Creator<PaymentBankAccount> CREATOR = new Parcelable.Creator<PaymentBankAccount>() {
        @Override
        public PaymentBankAccount createFromParcel(Parcel source) {
            return new PaymentBankAccount(source);
        }

        @Override
        public PaymentBankAccount[] newArray(int size) {
            return new PaymentBankAccount[size];
        }
    };
}
