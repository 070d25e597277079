package com.valdavel.womanbig.config;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.prefs.PrefsStore;
import com.valdavel.womanbig.session.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide state shared by every screen. All members are static; the sizes are filled in by
 * WomanBigApplication.onCreate and the preferences store is opened there too.
 */
public class GlobalState {

    /**
     * Each array is {width, height} in pixels: tabIndexes at 3:2, pageIndexes at 16:9 and
     * itemIndexes at 1.91:1 of the screen width.
     */
    public static int[] tabIndexes;
    public static int[] pageIndexes;
    public static int[] itemIndexes;

    public static PrefsStore cacheStore;

    /**
     * Keys are ids formatted with "%s" and every value is "": only the presence of a key matters.
     * headerMap holds the followed talents, mapProduct the wish list, paramMap the collected
     * articles and videos (FavoriteHelper, keyed "type:id").
     */
    public static Map<String, String> headerMap = new HashMap<>();
    public static Map<String, String> mapProduct = new HashMap<>();
    public static Map<String, Object> cacheMap = new HashMap<>();
    public static Map<String, String> paramMap = new HashMap<>();

    /**
     * The value carries no meaning for observers: every change of login, wish list or follow
     * state re-emits it, and observers rebind their rows.
     */
    public static final MutableLiveData<Boolean> loginStatus = new MutableLiveData<>(Boolean.FALSE);
    public static final MutableLiveData<Boolean> loadingStatus = new MutableLiveData<>();
    /**
     * first is TRUE when a collection entry was removed without a checkbox, second is the bean.
     */
    public static final MutableLiveData<Pair<Boolean, BaseBean>> navigationSignal = new MutableLiveData<>();
    /**
     * A collection tab key ("products", "article" or "video") and its item count.
     */
    public static final MutableLiveData<Pair<String, Integer>> refreshSignal = new MutableLiveData<>();
    public static final MutableLiveData<byte[]> imageBytes = new MutableLiveData<>();

    public static BaseBean currentBean;
    public static BaseBean pendingItem;
    public static boolean hasPendingItem;
    public static boolean hasShownIntro;
    public static boolean isBindingAccount;
    public static boolean isRegistering;
    public static boolean isSyncing;
    public static int pendingCount;
    public static String searchApiBase = "";
    public static String privacyTag = "privacy";
    public static String serviceTag = "service";
    public static String baseUrl;

    // Intent extra keys.
    public static final String accountKey = "account";
    public static final String birthdayKey = "birthday";
    public static final String birthdaySecretKey = "birthday_secret";
    public static final String emailKey = "email";
    public static final String idKey = "id";
    public static final String loginTypeKey = "login_type";
    public static final String nameKey = "name";
    public static final String pageTagKey = "page_tag";
    public static final String passCheckKey = "pass_check";
    public static final String passKey = "pass";
    public static final String sexKey = "sex";
    public static final String sexSecretKey = "sex_secret";
    public static final String socialTypeKey = "social_type";

    /**
     * Flips loginStatus so every observer runs again. Posted, because callers run on OkHttp
     * threads.
     */
    public static void toggleLoginStatus() {
        loginStatus.postValue(!Boolean.TRUE.equals(loginStatus.getValue()));
    }

    /**
     * The device id sent with tracking (this install's random code, set when the app starts), the
     * member id, and the badge state kept in the preferences store.
     */
    public static class AppPreferences {
        public static String deviceId = "";

        public static String getMemberId() {
            return UserSession.getInstance().getMemberId();
        }

        public static boolean hasUnreadNotice() {
            return cacheStore.hasNotificationNotice();
        }

        public static boolean hasMemberDot() {
            return cacheStore.hasMemberExclusiveNotice();
        }

        public static boolean hasFollowBadge() {
            return cacheStore.hasFollowNotice();
        }

        public static void setFollowBadge(Boolean shown) {
            cacheStore.setFollowNotice(shown);
        }
    }
}
