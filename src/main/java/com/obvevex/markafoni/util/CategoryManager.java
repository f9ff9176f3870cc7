package com.obvevex.markafoni.util;

import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.model.Category;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Keeps the category tree read from the root category and the stack of categories opened in the
 * side menu (topCategories, the last one being the current one).
 */
public class CategoryManager {

	private static final String ROOT_ID = "root";

	private static CategoryManager instance;

	private Category rootCategory;
	private final List<Category> openedCategories = new ArrayList<>();
	/**
	 * A category without children clicked in the menu; it is shown but not opened on the stack.
	 */
	private Category lastClickedSubCategory;

	public static synchronized CategoryManager getInstance() {
		if (instance == null) {
			instance = new CategoryManager();
		}
		return instance;
	}

	/**
	 * Reads the category tree again and hands the root's children to the handler. On failure the
	 * tree read before, if any, is kept.
	 */
	public void refreshCategory(final CategoryLoadingHandler handler) {
		RestControllerFactory.getInstance().getCategoryFactory().getMultipleCategories(new Callback<Category>() {
			@Override
			public void success(Category category, Response response) {
				rootCategory = category;
				AppcentLogger.debugLog("CategoryManager: categories loaded");
				handler.onComplete(childrenOf(rootCategory));
			}

			@Override
			public void failure(RetrofitError error) {
				AppcentLogger.debugLog("CategoryManager: categories could not be loaded");
				handler.onComplete(childrenOf(rootCategory));
			}
		});
	}

	/**
	 * Hands the categories under the given parent to the handler, reading the tree first when it
	 * is not loaded yet. Campaign categories are left out; they are read with getParentCampaigns.
	 */
	public void filterByParent(final String parentId, final FilterCompleteHandler handler) {
		if (rootCategory == null) {
			refreshCategory(new CategoryLoadingHandler() {
				@Override
				public void onComplete(List<Category> loadedCategories) {
					handler.onFilterComplete(filter(parentId));
				}
			});
		} else {
			handler.onFilterComplete(filter(parentId));
		}
	}

	private List<Category> filter(String parentId) {
		Category parent = ROOT_ID.equals(parentId) ? rootCategory : find(rootCategory, parentId, null, false);
		List<Category> result = new ArrayList<>();
		for (Category category : childrenOf(parent)) {
			if (!category.isC_isCampaign()) {
				result.add(category);
			}
		}
		return result;
	}

	private static List<Category> childrenOf(Category category) {
		if (category == null || category.getCategories() == null) {
			return new ArrayList<>();
		}
		return category.getCategories();
	}

	/**
	 * The category with the given id whose parent is parentId, or null.
	 */
	public Category findById(String id, String parentId) {
		return find(rootCategory, id, parentId, true);
	}

	private static Category find(Category category, String id, String parentId, boolean matchParent) {
		for (Category child : childrenOf(category)) {
			if (StringUtils.equals(child.getId(), id)
					&& (!matchParent || StringUtils.equals(child.getParent_category_id(), parentId))) {
				return child;
			}
			Category found = find(child, id, parentId, matchParent);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * The campaign groups directly under the root, in tree order.
	 */
	public List<Category> getParentCampaigns() {
		List<Category> campaigns = new ArrayList<>();
		for (Category category : childrenOf(rootCategory)) {
			if (category.isC_isCampaign()) {
				campaigns.add(category);
			}
		}
		return campaigns;
	}

	/**
	 * The campaign ids of every campaign group, comma separated.
	 */
	public String getAllCampaigns() {
		List<String> campaigns = new ArrayList<>();
		for (Category category : getParentCampaigns()) {
			if (StringUtils.isNotBlank(category.getCampaigns())) {
				campaigns.add(category.getCampaigns());
			}
		}
		return StringUtils.join(campaigns, ",");
	}

	public List<Category> topCategories() {
		return openedCategories;
	}

	public Category topCategory() {
		return openedCategories.isEmpty() ? null : openedCategories.get(openedCategories.size() - 1);
	}

	/**
	 * Id of the category whose children the menu shows: the last opened one, or the root.
	 */
	public String currentId() {
		Category top = topCategory();
		return top != null ? top.getId() : ROOT_ID;
	}

	/**
	 * A category with children is opened on the stack; one without is only remembered as the last
	 * clicked sub category.
	 */
	public void clickedCategory(Category category) {
		if (category.getCategories() != null && category.getCategories().size() > 0) {
			openedCategories.add(category);
		} else {
			lastClickedSubCategory = category;
		}
	}

	public void removeTopCategory() {
		if (!openedCategories.isEmpty()) {
			openedCategories.remove(openedCategories.size() - 1);
		}
	}

	/**
	 * Removes the categories opened after the given one, which stays on top.
	 */
	public void removeToCategory(Category category) {
		while (!openedCategories.isEmpty() && !category.equals(topCategory())) {
			removeTopCategory();
		}
	}

	public void removeAllCategories() {
		openedCategories.clear();
	}

	public Category getLastClickedSubCategory() {
		return lastClickedSubCategory;
	}

	public void setLastClickedSubCategory(Category lastClickedSubCategory) {
		this.lastClickedSubCategory = lastClickedSubCategory;
	}

	public interface CategoryLoadingHandler {
		void onComplete(List<Category> loadedCategories);
	}

	public interface FilterCompleteHandler {
		void onFilterComplete(List<Category> filteredResults);
	}
}
