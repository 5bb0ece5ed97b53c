/*
 * Carries eleven price-related String fields between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order and the Parcel constructor reads them back in
 * that same order. Adding, removing or reordering a field must therefore be done in both places,
 * or values land in the wrong fields. A field written as null comes back as null.
 */
package com.lorretec.plate.user;

import android.os.Parcel;
import android.os.Parcelable;

public class PlatePriceBean implements Parcelable {

    public String kpprice;
    public String cpprice;
    public String qpprice;
    public String bid;

    public String frequency;
    public String reportedType;

    public String type;

    /**
     * These empty-string initialisers run before the constructor body, which then overwrites them
     * with whatever was parcelled, including null.
     */
    public String kppricenew = "";
    public String cppricenew = "";
    public String qppricenew = "";

    public String sumPrice = "";

    /**
     * Reads the seven base fields and then the three new-price fields and sumPrice, matching the
     * write order exactly.
     */
    public PlatePriceBean(Parcel in) {
        kpprice = in.readString();
        cpprice = in.readString();
        qpprice = in.readString();
        bid = in.readString();
        frequency = in.readString();
        reportedType = in.readString();
        type = in.readString();

        kppricenew = in.readString();
        cppricenew = in.readString();
        qppricenew = in.readString();
        sumPrice = in.readString();
    }

    /**
     * Android uses this to recreate instances from a Parcel; newArray returns an array of the
     * given size filled with nulls.
     */
    public static final Creator<PlatePriceBean> CREATOR = new Creator<PlatePriceBean>() {
        @Override
        public PlatePriceBean createFromParcel(Parcel in) {
            return new PlatePriceBean(in);
        }

        @Override
        public PlatePriceBean[] newArray(int size) {
            return new PlatePriceBean[size];
        }
    };

    public String getBid() {
        return bid;
    }

    public String getCpprice() {
        return cpprice;
    }

    public String getCppricenew() {
        return cppricenew;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getKpprice() {
        return kpprice;
    }

    public String getKppricenew() {
        return kppricenew;
    }

    public String getQpprice() {
        return qpprice;
    }

    public String getQppricenew() {
        return qppricenew;
    }

    public String getReportedType() {
        return reportedType;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public String getType() {
        return type;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setCpprice(String cpprice) {
        this.cpprice = cpprice;
    }

    public void setCppricenew(String cppricenew) {
        this.cppricenew = cppricenew;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setKpprice(String kpprice) {
        this.kpprice = kpprice;
    }

    public void setKppricenew(String kppricenew) {
        this.kppricenew = kppricenew;
    }

    public void setQpprice(String qpprice) {
        this.qpprice = qpprice;
    }

    public void setQppricenew(String qppricenew) {
        this.qppricenew = qppricenew;
    }

    public void setReportedType(String reportedType) {
        this.reportedType = reportedType;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order must stay identical to the constructor's reads; writeString accepts null and the
        // reader gets null back.
        parcel.writeString(kpprice);
        parcel.writeString(cpprice);
        parcel.writeString(qpprice);
        parcel.writeString(bid);
        parcel.writeString(frequency);
        parcel.writeString(reportedType);
        parcel.writeString(type);

        parcel.writeString(kppricenew);
        parcel.writeString(cppricenew);
        parcel.writeString(qppricenew);
        parcel.writeString(sumPrice);

    }
}
