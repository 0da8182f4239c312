/*
 * Copies a post's fields from the server's JSON object into strings that are only read afterwards.
 */
package com.renlelio.sarkarinaukari.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One job post as the server sends it. The images are optional and "" when absent.
 */
public class JobItem {

    private String postId, title, qualification, organization, functionalarea, pubdate, lastdate,
            location, description, topImage, bottomImage;

    /**
     * Nine keys are required and any absent one throws JSONException, so a malformed post never
     * becomes a JobItem.
     */
    public JobItem(JSONObject obj) throws JSONException {
        postId = obj.getString("postId");
        title = obj.getString("title");
        qualification = obj.getString("qualification");
        organization = obj.getString("organization");
        functionalarea = obj.getString("functionalarea");
        pubdate = obj.getString("pubdate");
        lastdate = obj.getString("lastdate");
        location = obj.getString("location");
        description = obj.getString("description");
        // optString turns an absent image key into "", so callers test for empty rather than null.
        topImage = obj.optString("topImage");
        bottomImage = obj.optString("bottomImage");
    }

    public String getPostId() {
        return postId;
    }

    public String getTitle() {
        return title;
    }

    public String getQualification() {
        return qualification;
    }

    public String getOrganization() {
        return organization;
    }

    public String getFunctionalarea() {
        return functionalarea;
    }

    public String getPubdate() {
        return pubdate;
    }

    public String getLastdate() {
        return lastdate;
    }

    public String getLocation() {
        return location;
    }

    public String getDescription() {
        return description;
    }

    public String getTopImage() {
        return topImage;
    }

    public String getBottomImage() {
        return bottomImage;
    }
}
