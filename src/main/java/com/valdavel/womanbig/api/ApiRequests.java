/*
 * Sends asynchronous OkHttp requests through one shared client and hands each result to the
 * caller's Callback on an OkHttp worker thread, not the main thread. get and postToUrl take a full
 * URL. postToApi builds its URL from the domain string resource, then the TVBSAPI segment, then
 * the given path.
 */
package com.valdavel.womanbig.api;

import android.content.Context;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.util.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ApiRequests {
    /**
     * Shared by all requests, so they reuse one connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Exceptions thrown while building the request, such as from a malformed or null url, are
     * caught here, and the callback is then never called. The post methods have no such catch and
     * throw to their caller.
     */
    public static void get(String url, Callback callback2){
        try {

            Logger.debug(ApiRequests.class.getSimpleName(), "get url:" + url);

            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.method("GET", null);
            Request request = builder.build();
            Call call = client.newCall(request);
            call.enqueue(callback2);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * For path "a/b" the result is the domain value followed by /TVBSAPI/a/b. The path is appended
     * as given, without encoding.
     */
    private static String buildUrl(Context context, String path) {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.tvbs_domain));
        sb.append("/TVBSAPI/");
        sb.append(path);
        Logger.error(ApiRequests.class.getSimpleName(), "get url:" + sb.toString());
        return sb.toString();
    }

    public static void postToApi(Context context, String path, RequestBody body, Callback callback2){
        Request.Builder builder = new Request.Builder();
        builder.url(buildUrl(context, path));
        builder.method("POST", body);
        Request request = builder.build();
        Call call = client.newCall(request);
        call.enqueue(callback2);
    }
    public static void postToUrl(String url, RequestBody body, Callback callback2){
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("POST", body);
        Request request = builder.build();
        Call call = client.newCall(request);
        call.enqueue(callback2);
    }
}
