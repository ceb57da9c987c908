// Stand-in for the Facebook SDK's GraphResponse (com.facebook.GraphResponse): the answer of a
// stand-in GraphRequest.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    @Override
    public String toString() {
        return "{Response:  responseCode: 200, graphObject: " + jsonObject + ", error: null}";
    }
}
