// Stand-in for the Facebook SDK's GraphResponse: the answer to a Graph request, with the
// connection's status code.
package com.facebook;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class GraphResponse {
    private final JSONObject jsonObject;
    private final HttpURLConnection connection;

    GraphResponse(JSONObject jsonObject, final int status) throws IOException {
        this.jsonObject = jsonObject;
        this.connection = new HttpURLConnection(new URL("https://localhost/me")) {
            {
                // Inside this subclass the bare name would mean the inherited field, not the status.
                responseCode = status;
            }

            @Override
            public int getResponseCode() {
                return responseCode;
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }

            @Override
            public void connect() {
            }
        };
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    public HttpURLConnection getConnection() {
        return connection;
    }
}
