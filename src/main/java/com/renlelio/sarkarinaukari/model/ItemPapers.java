/*
 * Wraps a previous paper's title, read from the JSON key "paperTitle".
 */
package com.renlelio.sarkarinaukari.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemPapers {

    private String paperTitle;

    public ItemPapers(JSONObject obj) throws JSONException {
        // Throws JSONException when the key is absent.
        paperTitle = obj.getString("paperTitle");
    }

    public String getPaperTitle() {
        return paperTitle;
    }
}
