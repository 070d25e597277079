/*
 * Builds the member-exclusive notification list from a JSON array of typed sections.
 * fetchMemberList sends the stored user token together with the url and queues the call with the
 * base class's primaryCallback. parseResponse turns each notification into its own IndexItem
 * carrying tracking data, and it stores the paging value from the nextPage section.
 */
package com.valdavel.womanbig.index;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valdavel.womanbig.api.APIService;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.NextPageBean;
import com.valdavel.womanbig.model.NotificationBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.util.ListDeserializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MemberFeedLoader extends BaseLoader {

    protected APIService apiService;

    public MemberFeedLoader(APIService apiService) {
        this.apiService = apiService;
    }

    /**
     * Only member and nextPage sections are handled, in response order, and any other type is
     * ignored.
     */
    @Override
    void parseResponse(androidx.lifecycle.MutableLiveData liveResult, String response) throws Exception {
        JSONArray jsonRoot = new JSONArray(response);
        Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(List.class, new ListDeserializer()).create();

        for (int i = 0; i < jsonRoot.length(); i++) {
            String key = jsonRoot.getJSONObject(i).getString("type");
            List list;
            Type listType;
            Bundle bundle;
            switch (key) {
                case "member":
                    listType = new TypeToken<ArrayList<NotificationBean>>() {
                    }.getType();
                    // Each notification becomes a separate single-bean IndexItem with code 4097
                    // rather than one item for the whole list. An empty data array adds nothing.
                    for (NotificationBean bean : (List<NotificationBean>) gson.fromJson(jsonRoot.getJSONObject(i).get("data").toString(), listType)) {
                        bean.parser();
                        // The action type is set after parser, so parser cannot overwrite it.
                        bean.setActionType("c2");
                        // An exception while building the tracking data is swallowed, so the
                        // notification is still listed, possibly without its event name or gaMap.
                        try {
                            bundle = new Bundle();
                            bundle.putString("action", "my_member_content");
                            bundle.putString("label",
                                    String.format("%s_%s_會員專屬_我的通知", bean.getMessage(), bean.getFaId()));
                            bean.setGaEvent("click_memberonly");
                            bean.setGaMap(bundle);
                        } catch (Exception e) {
                        }
                        List<NotificationBean> notificationBeanList = new ArrayList<>();
                        notificationBeanList.add(bean);
                        IndexItem indexItem = new IndexItem(4097, notificationBeanList);
                        items.add(indexItem);
                    }
                    break;
                case "nextPage":
                    Type nextPageType = new TypeToken<ArrayList<NextPageBean>>() {
                    }.getType();
                    list = gson.fromJson(jsonRoot.getJSONObject(i).get("data").toString(), nextPageType);
                    if (!list.isEmpty()) {
                        nextPage = ((NextPageBean) list.get(0)).getNextPage();
                        // The 4134 end marker is added only when paging is finished and at least
                        // one item exists. An empty feed therefore stays empty instead of showing
                        // only the marker.
                        if (nextPage.isEmpty() && items.size() > 0) {
                            IndexItem indexItem = new IndexItem(4134, list);
                            items.add(indexItem);
                        }
                    }
                    break;
            }
        }
        liveResult.setValue(Resource.success(items));
    }

    public LiveData<Resource<List<IndexItem>>> fetchMemberList(String url) {
        reset(false);
        // The token is read from the UserSession singleton when the call is made.
        apiService.getMemberExclusiveList(UserSession.getInstance().getUserToken(), url).enqueue(primaryCallback);
        return liveResult;
    }
}
