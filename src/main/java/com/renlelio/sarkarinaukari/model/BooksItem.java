/*
 * Reads a book's title and image from JSON; getString throws JSONException when either key is
 * absent or null.
 */
package com.renlelio.sarkarinaukari.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BooksItem {

    private String title;
    private String image;

    public BooksItem(JSONObject obj) throws JSONException {
        title = obj.getString("title");
        image = obj.getString("image");
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
