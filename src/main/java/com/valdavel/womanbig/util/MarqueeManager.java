package com.valdavel.womanbig.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.api.ApiRequests;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The scrolling notice line of the home screen. Splash fetches its text once per start; the home
 * fragment shows it on the first tab only and hides it on the others.
 */
public class MarqueeManager {
    private static MarqueeManager instance;
    private String marqueeText = "";

    public static synchronized MarqueeManager getInstance() {
        if (instance == null) {
            instance = new MarqueeManager();
        }
        return instance;
    }

    /**
     * The texts of the response's "data" array are joined with two spaces. A failed request keeps
     * the previous text.
     */
    public void fetchMarquee(Context context) {
        ApiRequests.get(context.getString(R.string.work_title) + "api_shared/marquee", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.log("MarqueeManager", "fetchMarquee fail: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONArray data = new JSONObject(response.body().string()).optJSONArray("data");
                    StringBuilder text = new StringBuilder();
                    for (int i = 0; data != null && i < data.length(); i++) {
                        if (text.length() > 0) text.append("  ");
                        text.append(data.optJSONObject(i) != null ? data.optJSONObject(i).optString("title") : data.optString(i));
                    }
                    marqueeText = text.toString();
                } catch (Exception e) {
                    Logger.log("MarqueeManager", "fetchMarquee parse: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Shows the line with the fetched text. With no text the line stays hidden.
     */
    public void showMarquee(View view) {
        if (view == null) return;
        if (TextUtils.isEmpty(marqueeText)) {
            view.setVisibility(View.GONE);
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setText(marqueeText);
        }
        view.setVisibility(View.VISIBLE);
        // A TextView scrolls its marquee only while selected.
        view.setSelected(true);
    }

    public void hideMarquee(View view) {
        if (view == null) return;
        view.setSelected(false);
        view.setVisibility(View.GONE);
    }

    /**
     * Applies the latest fetched text, which may have arrived after the line was first shown.
     */
    public void updateMarquee(View view) {
        showMarquee(view);
    }
}
