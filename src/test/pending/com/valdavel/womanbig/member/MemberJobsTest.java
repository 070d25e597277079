// Waiting for the knot: move to src/test/java/com/valdavel/womanbig/member/ once the member, notification and
// login screens compile (build/excluded.txt). Ran in a scratch build of the whole knot (see the kmember report).
package com.valdavel.womanbig.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.ui.activity.WomanBigActivity;
import com.valdavel.womanbig.ui.activity.content.ContentActivity;
import com.valdavel.womanbig.ui.activity.login.LoginActivity;
import com.valdavel.womanbig.ui.activity.modifymember.ModifyMemberActivity;
import com.valdavel.womanbig.ui.activity.mynotification.MainNotificationActivity;
import com.valdavel.womanbig.ui.member.MemberListFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import site.SiteServer;

/** The member jobs of issue 12 (J40, J44) through the app's screens, against the site stand-in on 127.0.0.1:8089. */
@RunWith(com.valdavel.womanbig.run.StartApp.Runner.class)
public class MemberJobsTest {
    private static SiteServer site;
    private String email;

    @BeforeClass
    public static void startSite() throws Exception {
        site = new SiteServer(SiteServer.defaultDir(), null).start(SiteServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopSite() {
        site.stop();
    }

    /** WomanBigActivity fetches the API token every member request carries; then a new member signs up. */
    @Before
    public void signUp() {
        try {
            Robolectric.buildActivity(WomanBigActivity.class).create();
        } catch (RuntimeException ignored) {
            // only the token request it starts is needed here
        }
        MemberSteps.settle();
        email = MemberSteps.newEmail();
        MemberSteps.register(email, "Abc12345");
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void memberMessagesListAndOpenAsMemberContent() {
        MainNotificationActivity screen = MemberSteps.start(MainNotificationActivity.class, null);
        assertTrue(texts(screen.getWindow().getDecorView()).startsWith("我的通知\n"));
        MemberListFragment page = (MemberListFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("notification_main").getChildFragmentManager().getFragments().get(1);
        RecyclerView list = find(page.getView(), RecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        assertTrue(texts(list).contains("會員限定：年終慶九折券"));

        list.getChildAt(0).performClick();
        MemberSteps.settle();
        Intent next = MemberSteps.nextStarted(screen, ContentActivity.class);
        BaseBean item = next.getParcelableExtra("item");
        assertEquals("6", item.getPushType());
        assertEquals("9001", item.getID());
    }

    @Test
    public void passwordChecksEachShowTheirMessage() {
        ModifyMemberActivity screen = openPasswordForm();
        String[][] cases = {
                {"", "Abc99999", "", "以下欄位不可空白：舊密碼、 確認新密碼"},
                {"Abc12345", "abc", "abc", "新密碼格式錯誤，請重新輸入"},
                {"Abc12345", "Abc12345", "Abc12345", "新密碼不可與舊密碼相同"},
                {"Abc12345", "Abc99999", "Abc88888", "新密碼與確認密碼不一致"}};
        for (String[] c : cases) {
            fillPassword(screen, c[0], c[1], c[2]);
            assertEquals(c[3], MemberSteps.dialogText());
        }
    }

    @Test
    public void changedPasswordLogsIn() {
        ModifyMemberActivity screen = openPasswordForm();
        fillPassword(screen, "Abc12345", "Abc99999", "Abc99999");
        assertEquals("密碼修改成功，請重新登入", ((TextView) screen.findViewById(R.id.message_view)).getText().toString());

        UserSession.getInstance().clearUserData();
        LoginActivity login = MemberSteps.start(LoginActivity.class, null);
        MemberSteps.type(login, R.id.edt_account, email);
        MemberSteps.type(login, R.id.edt_password, "Abc99999");
        MemberSteps.tap(login, R.id.btn_enter);
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    private static ModifyMemberActivity openPasswordForm() {
        ModifyMemberActivity screen = MemberSteps.start(ModifyMemberActivity.class, null);
        MemberSteps.tap(screen, R.id.thirdLayout);
        return screen;
    }

    /** The form's fields: old password (R.id.age), new (R.id.birthday), confirmation (R.id.name); save is R.id.done. */
    private static void fillPassword(ModifyMemberActivity screen, String old, String neu, String confirm) {
        MemberSteps.type(screen, R.id.age, old);
        MemberSteps.type(screen, R.id.birthday, neu);
        MemberSteps.type(screen, R.id.name, confirm);
        MemberSteps.tap(screen, R.id.done);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
