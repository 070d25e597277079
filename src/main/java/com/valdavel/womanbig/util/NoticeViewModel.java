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
 * GlobalState.cacheStore, where the observers read them; the notification and member-exclusive
 * flags follow the site's unread member messages, the follow flag is the app's own.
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
        fetchUnread(true);
    }

    /**
     * The follow flag is the app's own (cleared when My follows is opened): only its observers run.
     */
    public void fetchFollowNotice() {
        noticeCount.postValue(1);
    }

    public void fetchMemberExclusiveNotice() {
        fetchUnread(false);
    }

    /**
     * Asks the site whether member messages are unread ("notification" above 0) and sets the
     * notification or the member-exclusive flag. Without a login the flag is cleared.
     */
    private void fetchUnread(boolean notification) {
        if (!UserSession.getInstance().isLoggedIn()) {
            setFlag(notification, false);
            noticeCount.postValue(0);
            return;
        }
        ApiClient.getInstance().getApiService().checkMemberExclusiveTabDot(UserSession.getInstance().getUserToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    setFlag(notification, object.optInt("notification") > 0);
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

    private static void setFlag(boolean notification, boolean unread) {
        if (notification) GlobalState.cacheStore.setNotificationNotice(unread);
        else GlobalState.cacheStore.setMemberExclusiveNotice(unread);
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
