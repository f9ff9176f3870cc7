/*
 * Plain data holder for one recommended item: display texts, an Image, a RecommendationType, and
 * the id and link of the item it points to. Each field has a matching getter and setter whose
 * names keep the field's underscore spelling. There is no validation or logic, so every field
 * stays null until its setter runs, and setters store whatever they are given.
 */
package com.obvevex.markafoni.model.recommendation;

import com.obvevex.markafoni.model.image.Image;

public class Recommendation {

    private String callout_msg;
    private Image image;
    private String long_description;
    private String name;
    /**
     * Nested value object carrying an integer code and its display text; it is null until
     * setRecommendation_type runs.
     */
    private RecommendationType recommendation_type;
    /**
     * The id and the link of the recommended item are independent strings, and nothing here keeps
     * them consistent.
     */
    private String recommended_item_id;
    private String recommended_item_link;
    private String short_description;

    public String getCallout_msg() {
        return callout_msg;
    }

    public void setCallout_msg(String callout_msg) {
        this.callout_msg = callout_msg;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public String getLong_description() {
        return long_description;
    }

    public void setLong_description(String long_description) {
        this.long_description = long_description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RecommendationType getRecommendation_type() {
        return recommendation_type;
    }

    public void setRecommendation_type(RecommendationType recommendation_type) {
        this.recommendation_type = recommendation_type;
    }

    public String getRecommended_item_id() {
        return recommended_item_id;
    }

    public void setRecommended_item_id(String recommended_item_id) {
        this.recommended_item_id = recommended_item_id;
    }

    public String getRecommended_item_link() {
        return recommended_item_link;
    }

    public void setRecommended_item_link(String recommended_item_link) {
        this.recommended_item_link = recommended_item_link;
    }

    public String getShort_description() {
        return short_description;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }
}
