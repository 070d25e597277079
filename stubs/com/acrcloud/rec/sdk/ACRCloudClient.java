// Stand-in for the ACRCloud SDK's ACRCloudClient (SDK not served; there is no microphone or
// fingerprinting here). startRecognize sends an identify request with no audio to the configured
// host (http://host/v1/identify, form fields access_key, data_type, sample_bytes, timestamp)
// on a background thread and answers through the config's listener with the server's JSON body;
// when the host can't be reached it answers as the SDK does for an HTTP failure, status code 3000.
// Its server is the loopback site stand-in, which has no TLS: the request goes over plain http
// whichever protocol the config names.
package com.acrcloud.rec.sdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class ACRCloudClient {
    static final int HTTP_ERROR = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ACRCloudConfig config;
    private Thread worker;
    private volatile boolean cancelled;

    public boolean initWithConfig(ACRCloudConfig config) {
        if (config == null || config.acrcloudListener == null || config.host == null
                || config.accessKey == null || config.accessSecret == null) {
            return false;
        }
        this.config = config;
        return true;
    }

    /** Pre-recording keeps the last milliseconds of sound; with no microphone there is none. */
    public boolean startPreRecord(int recordTimeMs) {
        return config != null;
    }

    public boolean startRecognize() {
        if (config == null || (worker != null && worker.isAlive())) {
            return false;
        }
        cancelled = false;
        final IACRCloudListener listener = config.acrcloudListener;
        worker = new Thread(() -> {
            String result = identify();
            if (!cancelled) {
                handler.post(() -> listener.onResult(result));
            }
        }, "acrcloud-recognize");
        worker.start();
        return true;
    }

    public void cancel() {
        cancelled = true;
    }

    public void release() {
        cancel();
        config = null;
    }

    private String identify() {
        String scheme = "http";
        HttpURLConnection connection = null;
        try {
            String body = "access_key=" + URLEncoder.encode(config.accessKey, "UTF-8")
                    + "&data_type=audio&sample_bytes=0&timestamp=" + (System.currentTimeMillis() / 1000);
            connection = (HttpURLConnection) new URL(scheme + "://" + config.host + "/v1/identify").openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return error(HTTP_ERROR, "HTTP error " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return error(HTTP_ERROR, "HTTP error: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String error(int code, String msg) {
        try {
            JSONObject status = new JSONObject().put("code", code).put("msg", msg).put("version", "1.0");
            return new JSONObject().put("status", status).toString();
        } catch (JSONException e) {
            return "{\"status\":{\"code\":" + code + "}}";
        }
    }
}
