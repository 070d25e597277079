// Run scaffold for issue 13 (not yet a test): logs in through LoginActivity against a seeded member in a temp
// state file, then opens RecommandMore (article/video/products), MoreTalentRecommend, MyCollection and MyFollow,
// tapping the first two boxes on each. Unfinished: the run could not get port 8089 in time (helpers queued on it).
package com.valdavel.womanbig.collect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.home.tab.TalentFragment;
import com.valdavel.womanbig.model.MenuBean;
import com.valdavel.womanbig.run.Screen;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.ui.activity.login.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import site.SiteServer;

@RunWith(com.valdavel.womanbig.run.StartApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectRun {
    static SiteServer site;

    @BeforeClass
    public static void startSite() throws Exception {
        Path state = Files.createTempFile("members", ".json");
        Files.write(state, ("{\"members\":{\"100001\":{\"id\":\"100001\",\"email\":\"a@b.co\",\"password\":\"Abc12345\","
                + "\"login_type\":\"general\",\"nickname\":\"\",\"follows\":[],\"collections\":[],\"wish\":[]}},\"next_id\":100002}").getBytes());
        site = new SiteServer(SiteServer.defaultDir(), state).start(SiteServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopSite() {
        site.stop();
    }

    static void settle() {
        for (int step = 0, quiet = 0; step < 100 && quiet < 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(100); } catch (InterruptedException e) { return; }
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return a;
    }

    static void login() {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.edt_account)).setText("a@b.co");
        ((EditText) login.findViewById(R.id.edt_password)).setText("Abc12345");
        login.findViewById(R.id.btn_enter).performClick();
        settle();
    }

    static void boxes(View v, List<CheckBox> out) {
        if (v instanceof CheckBox && v.isShown()) out.add((CheckBox) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) boxes(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void run() {
        try { start(com.valdavel.womanbig.ui.activity.WomanBigActivity.class, null); } catch (Throwable e) { System.out.println("main: " + e); settle(); }
        login();
        System.out.println("logged in " + UserSession.getInstance().isLoggedIn());
        for (String t : new String[]{"article", "video", "products"}) {
            Activity a = start(com.valdavel.womanbig.ui.activity.mycollection.RecommandMoreActivity.class,
                    new Intent().putExtra("type", t));
            Screen.dump(a, "more_" + t);
            List<CheckBox> b = new ArrayList<>();
            boxes(a.getWindow().getDecorView(), b);
            for (int k = 0; k < b.size() && k < 2; k++) { b.get(k).performClick(); settle(); }
            System.out.println(t + " boxes " + b.size());
        }
        Activity f = start(com.valdavel.womanbig.ui.activity.myfollow.MoreTalentRecommendActivity.class, null);
        Screen.dump(f, "more_talent");
        List<CheckBox> b = new ArrayList<>();
        boxes(f.getWindow().getDecorView(), b);
        for (int k = 0; k < b.size() && k < 2; k++) { b.get(k).performClick(); settle(); }
        System.out.println("talent boxes " + b.size());
        Screen.dump(start(com.valdavel.womanbig.ui.activity.mycollection.MyCollectionActivity.class, null), "mycollection");
        Screen.dump(start(com.valdavel.womanbig.ui.activity.myfollow.MyFollowActivity.class, null), "myfollow");
    }
}
