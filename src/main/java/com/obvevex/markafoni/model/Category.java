/*
 * A category node from the shop API that also carries campaign fields, and can be passed between
 * screens as a Parcelable. The JSON key c_campaigns maps to the campaigns field, and subcategories
 * nest as Category lists. writeToParcel and the Parcel constructor must keep the same field order,
 * because a Parcel is read back positionally.
 */
package com.obvevex.markafoni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category implements Parcelable {
    private String id;
    private String name;
    private String parent_category_id;
    private List<Category> categories;
    /**
     * Stays false when the key is missing from the JSON.
     */
    private boolean c_isCampaign;
    private String c_onlineTo;
    private String c_homepage_campaign_image_dis_base_link;
    @SerializedName("c_campaigns")
    private String campaigns;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent_category_id() {
        return parent_category_id;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public boolean isC_isCampaign() {
        return c_isCampaign;
    }

    public void setC_isCampaign(boolean c_isCampaign) {
        this.c_isCampaign = c_isCampaign;
    }

    public String getC_onlineTo() {
        return c_onlineTo;
    }

    public String getC_homepage_campaign_image_dis_base_link() {
        return c_homepage_campaign_image_dis_base_link;
    }

    public String getCampaigns() {
        return campaigns;
    }

    public void setCampaigns(String campaigns) {
        this.campaigns = campaigns;
    }

    public Category() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.parent_category_id);
        // writeTypedList writes a null list as length -1, and createTypedArrayList reads that back
        // as null, so a category with no child list keeps a null list.
        dest.writeTypedList(this.categories);
        // The flag is stored as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.c_isCampaign ? (byte) 1 : (byte) 0);
        dest.writeString(this.c_onlineTo);
        dest.writeString(this.c_homepage_campaign_image_dis_base_link);
        dest.writeString(this.campaigns);
    }

    protected Category(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.parent_category_id = in.readString();
        // Child categories are rebuilt recursively through CREATOR, so each one goes through this
        // same constructor.
        this.categories = in.createTypedArrayList(Category.CREATOR);
        this.c_isCampaign = in.readByte() != 0;
        this.c_onlineTo = in.readString();
        this.c_homepage_campaign_image_dis_base_link = in.readString();
        this.campaigns = in.readString();
    }

    /**
     * Android looks this field up by the name CREATOR when it rebuilds categories from a Parcel.
     */
    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
