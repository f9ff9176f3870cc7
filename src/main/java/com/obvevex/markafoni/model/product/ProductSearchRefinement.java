/*
 * Models a search refinement as a tree: each node holds an attribute id, label, value,
 * presentation id, description and hit count, plus a values list of child nodes of the same type.
 * isSelected and hasSubSelections are view state set only through their setters. The class is
 * Parcelable, so a whole tree can be passed between Android components. writeToParcel and the
 * Parcel constructor must keep the same field order, and children are parcelled recursively
 * through this same class.
 */
package com.obvevex.markafoni.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents product search refinements, refinement values and the count of
 * hits.
 * 
 */
public class ProductSearchRefinement  implements Parcelable{
    
    private String id;

    private String description;
    
    /**
     * Starts at 0, so a refinement built without a count reports zero hits.
     */
    private int hit_count=0;
    
    private String presentation_id;
    
    private String value;
    
    private String attribute_id;
    
    private String label;
    
    /**
     * Child refinements. Each child can hold its own values list, so the tree can nest to any
     * depth.
     */
    private List<ProductSearchRefinement> values;
    /**
     * Both flags default to false and change only through their setters; nothing in this class
     * derives them from values.
     */
    private boolean isSelected = false;
    private boolean hasSubSelections;

    public ProductSearchRefinement(){}
    /**
     * Reads the values in the same order that writeToParcel writes them, so the two methods must
     * change together.
     */
    protected ProductSearchRefinement(Parcel in) {
        description = in.readString();
        hit_count = in.readInt();
        presentation_id = in.readString();
        value = in.readString();
        attribute_id = in.readString();
        label = in.readString();
        values = new ArrayList<ProductSearchRefinement>();
        // readList fills the pre-created list, and the class loader lets it find CREATOR for each
        // child, so the subtree is rebuilt recursively. A null values list on the writing side
        // arrives here as an empty list.
        in.readList(values, ProductSearchRefinement.class.getClassLoader());
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getHitCount() {
        return hit_count;
    }

    public void setHitCount(int hit_count) {
        this.hit_count = hit_count;
    }

    public String getPresentationId() {
        return presentation_id;
    }

    public void setPresentationId(String presentation_id) {
        this.presentation_id = presentation_id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAttributeId() {
        return attribute_id;
    }

    public void setAttributeId(String attribute_id) {
        this.attribute_id = attribute_id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<ProductSearchRefinement> getValues() {
        return values;
    }

    public void setValues(List<ProductSearchRefinement> values) {
        this.values = values;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeInt(this.hit_count);
        dest.writeString(this.presentation_id);
        dest.writeString(this.value);
        dest.writeString(this.attribute_id);
        dest.writeString(this.label);
        // writeList writes each child through writeValue. For a Parcelable, writeValue records the
        // class name and calls the child's writeToParcel, so the subtree is written depth first.
        dest.writeList(this.values);
    }

    public static final Parcelable.Creator<ProductSearchRefinement> CREATOR = new Parcelable.Creator<ProductSearchRefinement>() {
        @Override
        public ProductSearchRefinement createFromParcel(Parcel source) {
            return new ProductSearchRefinement(source);
        }

        @Override
        public ProductSearchRefinement[] newArray(int size) {
            return new ProductSearchRefinement[size];
        }
    };

    public boolean hasSubSelections() {
        return hasSubSelections;
    }

    public void setHasSubSelections(boolean hasSubSelections) {
        this.hasSubSelections = hasSubSelections;
    }

    @Override
    public String toString() {
        // Includes values, so printing one node also prints every descendant through its own
        // toString, and the output grows with the size of the tree.
        return "ProductSearchRefinement{" +
                "id='" + id + '\'' +
                ", description='" + description + '\'' +
                ", hit_count=" + hit_count +
                ", presentation_id='" + presentation_id + '\'' +
                ", value='" + value + '\'' +
                ", attribute_id='" + attribute_id + '\'' +
                ", label='" + label + '\'' +
                ", values=" + values +
                ", isSelected=" + isSelected +
                ", hasSubSelections=" + hasSubSelections +
                '}';
    }

}
