/*
 * Follows and unfollows items through form POSTs and keeps GlobalState.headerMap as the local set
 * of followed ids. Its keys are the ids formatted with %s and its values are empty strings, so
 * only a key's presence matters. loadFollowList replaces the whole set from the server, while
 * follow and unfollow add or remove one key only after the server reports success, and isFollowing
 * reads it. Each change is followed by GlobalState.toggleLoginStatus. Follow and unfollow show a
 * loading dialog through DialogHelper and close it on every exit path, adding an alert on failure.
 */
package com.valdavel.womanbig.util;

import android.content.Context;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdavel.womanbig.R;
import com.valdavel.womanbig.api.ApiRequests;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.FollowBean;
import com.valdavel.womanbig.model.MyResponse;
import com.valdavel.womanbig.model.SearchResultItem;
import com.valdavel.womanbig.model.TalentBean;
import com.valdavel.womanbig.model.WCATrackBean;
import com.valdavel.womanbig.session.UserSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FollowUtil {

    /**
     * The analytics event and the tracking record are sent right after the request is queued,
     * without waiting for the server's answer. Only the two talent types supply a name, so any
     * other BaseBean gets a null title. Exceptions are swallowed, so callers get no failure signal
     * from here.
     */
    public static void follow(Context context, final BaseBean baseBean, final CheckBox checkBox) {
        Logger.log("加入追蹤的", String.format("id = %s", baseBean.getID()));
        try {
            DialogHelper.prepare(context);
            postFollow(context, baseBean, checkBox);
            WomanBigApplication.getInstance().logEvent("click_follow", baseBean.getGaMapP2());

            String name = null;
            if (baseBean instanceof TalentBean) {
                name = ((TalentBean) baseBean).getName();
            } else if (baseBean instanceof SearchResultItem.TalentsBean.SearchResultTalentsBean) {
                name = ((SearchResultItem.TalentsBean.SearchResultTalentsBean) baseBean).getName();
            }

            WCATrackBean trackBean = new WCATrackBean();
            trackBean.setActiontype("e12");
            trackBean.setBacklink(baseBean.getShareUrl());
            trackBean.setTitle(name);
            trackBean.setArticle_category("達人");
            trackBean.setContent_tag(baseBean.getTag());
            WomanBigApplication.getInstance().sendToKinesis(trackBean.createStr(false));
        } catch (Exception e) {
        }
    }

    /**
     * Returns true when the id is a key, whatever its value. The id goes through the same %s
     * formatting as the writes, so a null id is looked up as "null". Any exception gives false.
     */
    public static boolean isFollowing(BaseBean baseBean) {
        boolean isFollowing = false;
        try {
            String id = baseBean.getID();
            String _id = (String) GlobalState.headerMap.get(String.format("%s", id));
            isFollowing = _id != null;
        } catch (Exception e) {
        }
        return isFollowing;
    }

    private static void postFollow(final Context context, final BaseBean baseBean, final CheckBox checkBox) {
        DialogHelper.showLoadingDialog(context);
        // Follow endpoints sit on the domain with every "api/" removed, so a domain ending in
        // "/api/" loses that segment before the path is appended.
        String host = context.getString(R.string.app_domain).replace("api/", "");
        String path = context.getString(R.string.follow_user);
        String url = host + path;
        Logger.log(FollowUtil.class.getSimpleName(), url);

        okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
        // If adding the token or id throws, the loading dialog opened above is closed and an alert
        // is shown before any request is sent.
        try {
            builder.add("profile", UserSession.getInstance().getUserToken());
            builder.add("source_id", baseBean.getID());
        } catch (RuntimeException e) {
            DialogHelper.closeLoadingDialog(context);
            DialogHelper.showAlert(context);
            return;
        }

        ApiRequests.postToUrl(url, builder.build(), new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                DialogHelper.closeLoadingDialog(context);
                DialogHelper.showAlert(context);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    String res = response.body().string();
                    Logger.log("postAdd", res);
                    Gson gson = new Gson();
                    MyResponse myResponse = gson.fromJson(res, MyResponse.class);
                    // The id is added to the local set only when the server reports status true. A
                    // false status or an unparsable reply leaves the set unchanged and shows an
                    // alert.
                    if (myResponse.isStatus()) {
                        GlobalState.headerMap.put(String.format("%s", baseBean.getID()), "");
                        GlobalState.toggleLoginStatus();
                        DialogHelper.closeLoadingDialog(context);
                    } else {
                        DialogHelper.closeLoadingDialog(context);
                        DialogHelper.showAlert(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogHelper.closeLoadingDialog(context);
                    DialogHelper.showAlert(context);
                }
            }
        });
    }

    /**
     * Replaces the local set with the server's list, with no loading dialog, and ignores network
     * failures. The list is read from the "list" field as a JSON string. When that field is
     * absent, optString gives "", Gson returns null for it, and the method returns with the old
     * set intact. The set is cleared only after a list parses, so a bad reply never empties it.
     */
    public static void loadFollowList(Context context) {
        String host = context.getString(R.string.app_domain).replace("api/", "");
        String path = context.getString(R.string.follow_user_list);
        String url = host + path;
        Logger.log(FollowUtil.class.getSimpleName(), url);

        okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
        builder.add("profile", UserSession.getInstance().getUserToken());

        ApiRequests.postToUrl(url, builder.build(), new okhttp3.Callback() {
            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    String res = response.body().string();
                    JSONObject object = new JSONObject(res);
                    Logger.log("postList", res);
                    List<FollowBean> list = new Gson()
                            .fromJson(object.optString("list"), new TypeToken<ArrayList<FollowBean>>() {}.getType());
                    if (list == null) {
                        return;
                    }
                    GlobalState.headerMap.clear();
                    for (FollowBean bean : list) {
                        GlobalState.headerMap.put(String.format("%s", bean.getSourceId()), "");
                    }
                    GlobalState.toggleLoginStatus();
                } catch (Exception e) {
                    Logger.log(getClass().getSimpleName(), e.getMessage());
                }
            }

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
            }
        });
    }

    /**
     * Mirror of postFollow against the delete path, with the same loading dialog and alert
     * handling; on a true status it removes the id's key instead of adding one.
     */
    private static void unfollowRequest(final Context context, final BaseBean baseBean, final CheckBox checkBox) {
        DialogHelper.showLoadingDialog(context);
        String host = context.getString(R.string.app_domain).replace("api/", "");
        String path = context.getString(R.string.follow_user_del);
        String url = host + path;
        Logger.log(FollowUtil.class.getSimpleName(), url);

        okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
        try {
            builder.add("profile", UserSession.getInstance().getUserToken());
            builder.add("source_id", baseBean.getID());
        } catch (RuntimeException e) {
            DialogHelper.closeLoadingDialog(context);
            DialogHelper.showAlert(context);
            return;
        }

        ApiRequests.postToUrl(url, builder.build(), new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                DialogHelper.closeLoadingDialog(context);
                DialogHelper.showAlert(context);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    String res = response.body().string();
                    Logger.log("postDel", res);
                    Gson gson = new Gson();
                    MyResponse myResponse = gson.fromJson(res, MyResponse.class);
                    if (myResponse.isStatus()) {
                        GlobalState.headerMap.remove(String.format("%s", baseBean.getID()));
                        GlobalState.toggleLoginStatus();
                        DialogHelper.closeLoadingDialog(context);
                    } else {
                        DialogHelper.closeLoadingDialog(context);
                        DialogHelper.showAlert(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogHelper.closeLoadingDialog(context);
                    DialogHelper.showAlert(context);
                }
            }
        });
    }

    /**
     * Only logs and delegates; unlike follow, it sends no analytics event or tracking record.
     * Exceptions are swallowed.
     */
    public static void unfollow(Context context, final BaseBean baseBean, final CheckBox checkBox) {
        Logger.log("取消追蹤的", String.format("id = %s", baseBean.getID()));
        try {
            unfollowRequest(context, baseBean, checkBox);
        } catch (Exception e) {
        }
    }
}
