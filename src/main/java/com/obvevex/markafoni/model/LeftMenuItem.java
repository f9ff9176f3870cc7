/*
 * Models one entry of a side menu: its title, icon resource, selection flag and, for category
 * entries, a category id and a parent id. It also keeps a MenuManager.MenuElements value,
 * titleEnum, which the constructors derive from the category id or the title. setAsCampaign and
 * setCategoryId overwrite that value, so whichever of these ran last decides what getTitleEnum
 * reports.
 */
package com.obvevex.markafoni.model;

import com.obvevex.markafoni.managers.MenuManager;

public class LeftMenuItem
{
    private String title;
    private int resource = -1;
    private boolean selected = false;
    private MenuManager.MenuElements titleEnum;
    private String campaignList;

    private boolean isCampaign;
    private boolean subCategories;

    private String categoryId;
    private String parentId;


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCampaignList() {
        return campaignList;
    }

    public void setCampaignList(String campaignList) {
        this.campaignList = campaignList;
    }

    public boolean isCampaign() {
        return isCampaign;
    }

    public void setAsCampaign(boolean isCampaign) {
        this.isCampaign = isCampaign;
        // true yields CAMPAIGN_ELEMENT and false yields CATEGORY_ELEMENT, replacing whatever the
        // constructor or setCategoryId chose earlier.
        titleEnum = isCampaign ? MenuManager.MenuElements.CAMPAIGN_ELEMENT : MenuManager.MenuElements.CATEGORY_ELEMENT;
    }

    public boolean hasSubCategories() {
        return subCategories;
    }

    public void setHasSubCategories(boolean hasIt)
    {
        subCategories = hasIt;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        // Sets CATEGORY_ELEMENT whatever the id is, even null or empty, whereas the constructor
        // checks that the id is non-empty first.
        titleEnum = MenuManager.MenuElements.CATEGORY_ELEMENT;
    }

    public LeftMenuItem(String title, int resource)
    {
        this(title, resource, null, null);
    }

    public LeftMenuItem(String title, int resource, String categoryId, String parentId)
    {
        this.title = title;

        // For example, ("Shoes", 0, "c1", null) gives CATEGORY_ELEMENT without looking at the
        // title; a null or "" id falls through to getMenuItemFor(title).
        if(categoryId != null && !categoryId.isEmpty())
        {
            this.titleEnum = MenuManager.MenuElements.CATEGORY_ELEMENT;
        }

        else
        {
            this.titleEnum = MenuManager.MenuElements.getMenuItemFor(title);
        }

        this.resource = resource;
        this.categoryId = categoryId;
        this.parentId = parentId;
    }

    public LeftMenuItem(MenuManager.MenuElements menuElement)
    {
        // Copies the element's title and icon id; titleEnum is then looked up again from that
        // title through getMenuItemFor, not taken directly from menuElement.
        this((menuElement.getTitle()), menuElement.getIconResourceId(), null, null);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Changing the title does not recompute titleEnum.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public MenuManager.MenuElements getTitleEnum() {
        return titleEnum;
    }
}
