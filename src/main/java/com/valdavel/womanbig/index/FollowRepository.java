/*
 * Turns the member's follow-list reply into list rows. loadFollowList calls the inherited
 * reset(true), sends the follow-list request with the user's token through primaryCallback, and
 * returns liveResult at once. parseResponse reads the reply's "list" array, builds one 4101 row
 * per talent, clears nextPage and publishes items as a success.
 */
package com.valdavel.womanbig.index;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valdavel.womanbig.api.APIService;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.ListBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.TalentBean;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.util.ListDeserializer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的追蹤：the member's followed talents, one 4101 item per talent, as the follow list sends them.
 */
public class FollowRepository extends BaseLoader {

    protected APIService apiService;

    public FollowRepository(APIService apiService) {
        this.apiService = apiService;
    }

    @Override
    void parseResponse(androidx.lifecycle.MutableLiveData liveResult, String response) throws Exception {
        // optJSONArray gives null when "list" is missing or not an array; the loop condition then
        // stops at once, so items is published with no new rows.
        JSONArray data = new JSONObject(response).optJSONArray("list");
        // The hierarchy adapter sends every List-typed field, and its subtypes, through
        // ListDeserializer.
        Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(List.class, new ListDeserializer()).create();
        for (int j = 0; data != null && j < data.length(); j++) {
            TalentBean bean = gson.fromJson(data.getJSONObject(j).toString(), TalentBean.class);
            bean.parser();
            // Two analytics bundles labelled with the talent's name: for name "A" the labels are
            // "A_我的追蹤" and "A_追蹤_我的追蹤".
            Bundle bundle = new Bundle();
            bundle.putString("action", "my_follow_talentinfo");
            bundle.putString("label", String.format("%s_我的追蹤", bean.getName()));
            bean.setGaMap(bundle);
            bundle = new Bundle();
            bundle.putString("action", "my_follow_talent_follow");
            bundle.putString("label", String.format("%s_追蹤_我的追蹤", bean.getName()));
            bean.setGaMapP2(bundle);
            if (bean.getArticles() != null) {
                for (ListBean oneArticle : bean.getArticles()) {
                    // Nested articles take the same 4101 type as their talent row.
                    oneArticle.setListType(4101);
                    oneArticle.parser();
                }
            }
            // Each talent gets its own one-element list, so each row holds exactly one talent.
            List<TalentBean> talentBeanList = new ArrayList<>();
            talentBeanList.add(bean);
            items.add(new IndexItem(4101, talentBeanList));
        }
        // The list comes whole, so there is no next page.
        nextPage = "";
        liveResult.setValue(Resource.success(items));
    }

    public LiveData<Resource<List<IndexItem>>> loadFollowList() {
        // The list comes whole each time, so it replaces what was shown.
        reset(true);
        apiService.getFollowList(UserSession.getInstance().getUserToken()).enqueue(primaryCallback);
        return liveResult;
    }
}
