/*
 * Navigation requests a caller can issue: open a product, category, campaign or campaign group, or
 * search by query text.
 */
package com.obvevex.markafoni.listener;

import com.obvevex.markafoni.model.Category;

public interface RequestContentInterface {

	public void openProduct(String productId);

	public void openCategory(Category category);

	public void openCampaign(Category category);

	public void openCampaignGroup(String productId);
	
	public void searchProduct( String query );

}
