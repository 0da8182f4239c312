/*
 * Reads a category's id and name from JSON; getString throws JSONException when either key is
 * absent.
 */
package com.renlelio.sarkarinaukari.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryItem {

    private String categoryId;
    private String categoryName;

    public CategoryItem(JSONObject obj) throws JSONException {
        categoryId = obj.getString("categoryId");
        categoryName = obj.getString("categoryName");
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
