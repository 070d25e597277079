package com.valdavel.womanbig.util;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.index.ApiClient;
import com.valdavel.womanbig.session.UserSession;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The member tab's badge state. The count tells observers which flags were refreshed: 0 for the
 * notification and member-exclusive flags, 1 for the follow flag. The flags themselves live in
 * GlobalState.cacheStore, where the observers read them.
 */
public class NoticeViewModel extends ViewModel {
    private final MutableLiveData<Integer> noticeCount = new MutableLiveData<>();

    public LiveData<Integer> getNoticeCount() {
        return noticeCount;
    }

    public LiveData<Integer> getUnreadCount() {
        return noticeCount;
    }

    public void fetchNotificationNotice() {
        noticeCount.postValue(0);
    }

    public void fetchFollowNotice() {
        noticeCount.postValue(1);
    }

    /**
     * Asks the site whether member-exclusive messages are unread ("notification" above 0). Without
     * a login the flag is cleared.
     */
    public void fetchMemberExclusiveNotice() {
        if (!UserSession.getInstance().isLoggedIn()) {
            GlobalState.cacheStore.setMemberExclusiveNotice(false);
            noticeCount.postValue(0);
            return;
        }
        ApiClient.getInstance().getApiService().checkMemberExclusiveTabDot(UserSession.getInstance().getUserToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    GlobalState.cacheStore.setMemberExclusiveNotice(object.optInt("notification") > 0);
                } catch (Exception e) {
                    Logger.log("NoticeViewModel", "checkMemberExclusiveTabDot: " + e.getMessage());
                }
                noticeCount.postValue(0);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                noticeCount.postValue(0);
            }
        });
    }

    public void loadUnreadCount() {
        fetchNotificationNotice();
    }

    public void loadCheckDate() {
        fetchFollowNotice();
    }

    public void loadMemberDot() {
        fetchMemberExclusiveNotice();
    }
}
