/*
 * The four fields are set once from the server's JSON object and only read after that.
 */
package com.renlelio.sarkarinaukari.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A comment and its reply, which is "" when there is none.
 */
public class CommentItem {

    private String name, inserted_at, comment, reply;

    /**
     * Name, time and comment are required, so a missing key throws JSONException.
     */
    public CommentItem(JSONObject obj) throws JSONException {
        name = obj.getString("name");
        inserted_at = obj.getString("inserted_at");
        comment = obj.getString("comment");
        // optString gives "" when the key is absent, so getReply never returns null.
        reply = obj.optString("reply");
    }

    public String getName() {
        return name;
    }

    public String getInserted_at() {
        return inserted_at;
    }

    public String getComment() {
        return comment;
    }

    public String getReply() {
        return reply;
    }
}
