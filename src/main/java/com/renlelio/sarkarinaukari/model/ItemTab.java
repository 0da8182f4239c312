/*
 * Reads a tab's name and image from JSON; a missing key throws JSONException.
 */
package com.renlelio.sarkarinaukari.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemTab {

    private String name;
    private String image;

    public ItemTab(JSONObject obj) throws JSONException {
        name = obj.getString("name");
        image = obj.getString("image");
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
