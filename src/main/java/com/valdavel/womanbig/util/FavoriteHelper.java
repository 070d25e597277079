package com.valdavel.womanbig.util;

import android.content.Context;
import android.util.Pair;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdavel.womanbig.R;
import com.valdavel.womanbig.api.ApiRequests;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.CollectionBean;
import com.valdavel.womanbig.model.MyResponse;
import com.valdavel.womanbig.session.UserSession;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * The member's article and video collections (products are CollectManager's wish list). An item
 * is named by its keep name and id, as the callers prepare them and the collection list gives them
 * back (source_name, source_id); they are kept in GlobalState.paramMap under "keepName:id", so an
 * article, a video and a product with the same id stay apart. Each add and remove posts the
 * session profile, source_id and source_name, and changes the map only when the response status
 * is true.
 */
public class FavoriteHelper {

    public static void addFavorite(Context context, BaseBean bean, CheckBox checkBox) {
        Logger.log("加入收藏的", String.format("id = %s", bean.getID()));
        try {
            post(context, R.string.api_collection_add, bean, checkBox, true);
            DialogHelper.showAnimation(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeFavorite(Context context, BaseBean bean, CheckBox checkBox) {
        Logger.log("取消收藏的", String.format("id = %s", bean.getID()));
        try {
            post(context, R.string.api_collection_delete, bean, checkBox, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isFavorite(BaseBean bean) {
        return GlobalState.paramMap.containsKey(key(bean));
    }

    /**
     * Replaces the map with the server's list once its last page is in. A failure leaves the map
     * as it was.
     */
    public static void loadFavorites(Context context) {
        loadPage(context, "", new HashMap<>());
    }

    public static void reload(Context context) {
        loadFavorites(context);
    }

    private static String key(BaseBean bean) {
        return String.format("%s:%s", bean.getKeepName(), bean.getID());
    }

    private static String url(Context context, int path) {
        return context.getString(R.string.api_domain).replace("api/", "") + context.getString(path);
    }

    private static void post(final Context context, int path, final BaseBean bean, final CheckBox box, final boolean add) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("profile", UserSession.getInstance().getUserData());
        builder.add("source_id", bean.getID());
        builder.add("source_name", bean.getKeepName());
        DialogHelper.showLoadingDialog(context);
        ApiRequests.postToUrl(url(context, path), builder.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DialogHelper.closeLoadingDialog(context);
                DialogHelper.showAlert(context);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DialogHelper.closeLoadingDialog(context);
                String body = response.body().string();
                Logger.log(add ? "postAdd" : "postDel", body);
                MyResponse myResponse;
                try {
                    myResponse = new Gson().fromJson(body, MyResponse.class);
                } catch (RuntimeException e) {
                    myResponse = null;
                }
                if (myResponse == null || !myResponse.isStatus()) {
                    DialogHelper.showAlert(context);
                    return;
                }
                if (add) {
                    GlobalState.paramMap.put(key(bean), "");
                } else {
                    GlobalState.paramMap.remove(key(bean));
                }
                GlobalState.toggleLoginStatus();
                // As CollectManager does: TRUE only for a removal without a box (My collection).
                GlobalState.navigationSignal.postValue(new Pair<>(!add && box == null, bean));
            }
        });
    }

    private static void loadPage(final Context context, String page, final Map<String, String> found) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("profile", UserSession.getInstance().getUserData());
        ApiRequests.postToUrl(url(context, R.string.api_collection_list) + "?" + page, builder.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    List<CollectionBean> beans = new Gson().fromJson(object.optString("data", "[]"),
                            new TypeToken<ArrayList<CollectionBean>>() {}.getType());
                    for (CollectionBean bean : beans) {
                        bean.parser();
                        found.put(key(bean), "");
                    }
                    String next = object.optString("nextpage");
                    if (!next.isEmpty()) {
                        loadPage(context, next, found);
                        return;
                    }
                    GlobalState.paramMap.clear();
                    GlobalState.paramMap.putAll(found);
                    GlobalState.toggleLoginStatus();
                } catch (Exception e) {
                    Logger.log(FavoriteHelper.class.getSimpleName(), e.getMessage());
                }
            }
        });
    }
}
