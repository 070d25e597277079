/*
 * Wraps a Retrofit response, or a failure, into one immutable value holding the status code, the
 * body or an error message, and any links from a Link header. A successful response fills body and
 * leaves errorMessage null, and an unsuccessful one does the reverse. The Throwable constructor
 * reports status 500 with the error's message and no links.
 */
package com.valdavel.womanbig.api;

import com.valdavel.womanbig.util.Logger;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

/**
 * Common class used by API responses.
 * @param <T> the type of the response object
 */
public class ApiResponse<T> {
    /**
     * Matches entries such as <url>; rel="next", capturing the URL in group 1 and the rel name in
     * group 2.
     */
    private static final Pattern linkPattern = Pattern.compile("<([^>]*)>[\\s]*;[\\s]*rel=\"([a-zA-Z0-9]+)\"");
    private static final Pattern pagePattern = Pattern.compile("\\bpage=(\\d+)");

    public final int statusCode;

    public final T body;

    public final String errorMessage;

    /**
     * Keyed by rel name, with the URL as value; empty when the response has no link header.
     */
    public final Map<String, String> links;

    public ApiResponse(Throwable error) {
        statusCode = 500;
        body = null;
        errorMessage = error.getMessage();
        links = Collections.emptyMap();
    }

    /**
     * Checks this object's own status, so a response built from a Throwable, at 500, counts as
     * failed.
     */
    public boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300;
    }

    public ApiResponse(Response<T> response) {
        statusCode = response.code();
        if (response.isSuccessful()) {
            body = response.body();
            errorMessage = null;
        } else {
            String message = null;
            // string() reads and consumes the error stream, so it can only be read once. An IO
            // failure leaves message null, and then, as with a blank body, the HTTP reason phrase
            // is used.
            if (response.errorBody() != null) {
                try {
                    message = response.errorBody().string();
                } catch (IOException ignored) {
                    Logger.error(String.valueOf(ignored), "error while parsing response");
                }
            }
            if (message == null || message.trim().length() == 0) {
                message = response.message();
            }
            errorMessage = message;
            body = null;
        }
        String linkHeader = response.headers().get("link");
        if (linkHeader == null) {
            links = Collections.emptyMap();
        } else {
            links = new androidx.collection.ArrayMap<>();
            Matcher matcher = linkPattern.matcher(linkHeader);

            // For the header <u1>; rel="next", <u2>; rel="last", the loop stores next→u1 and
            // last→u2. A repeated rel keeps the later URL. This pattern always has two groups.
            while (matcher.find()) {
                int count = matcher.groupCount();
                if (count == 2) {
                    links.put(matcher.group(2), matcher.group(1));
                }
            }
        }

    }

}
