// Run scaffold for issue 11 (not a test): the My-tab run (runMyTab) and the direct sign-in runs (runAll). Move to src/test/java/com/valdavel/womanbig/run/ to run it.
package com.valdavel.womanbig.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.session.UserSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Scratch runs of the member jobs (not committed). */
@RunWith(StartApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountRun {
    private static site.SiteServer server;

    @BeforeClass
    public static void startSite() throws Exception {
        server = new site.SiteServer(site.SiteServer.defaultDir(), null).start(site.SiteServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopSite() {
        server.stop();
    }

    static void type(Activity a, int id, String t) { ((EditText) a.findViewById(id)).setText(t); }

    static void tap(Activity a, int id, String screen) {
        System.out.println(">>> tap " + a.getResources().getResourceEntryName(id));
        ShadowDialog.reset();
        a.findViewById(id).performClick();
        StartApp.settle();
        pending = shadowOf(a).peekNextStartedActivity();
        Screen.dump(a, screen);
    }
    static Intent pending;

    static Intent next(Activity a) {
        Intent n = pending != null ? pending : shadowOf(a).getNextStartedActivity();
        pending = null;
        while (n != null && n.getComponent() == null) n = shadowOf(a).getNextStartedActivity();
        System.out.println(">>> next started: " + n);
        return n;
    }

    static Activity open(Intent i, String screen) {
        try {
            return StartApp.run(i.getComponent().getClassName(), i, screen);
        } catch (Throwable e) { e.printStackTrace(System.out); return null; }
    }

    @Test
    public void runMyTab() throws Exception {
        org.robolectric.android.controller.ActivityController<com.valdavel.womanbig.ui.activity.WomanBigActivity> c =
                Robolectric.buildActivity(com.valdavel.womanbig.ui.activity.WomanBigActivity.class).setup();
        Activity main = c.get();
        StartApp.settle();
        Screen.dump(main, "my0_home");
        tap(main, R.id.menu_profile, "my1_my_tab");
        tap(main, 0x7f080131, "my2_login_button");
        Activity login = open(next(main), "my3_login");
        String email = "my" + System.nanoTime() % 100000 + "@b.co";
        login.findViewById(R.id.btn_register).performClick();
        pending = null;
        Activity reg = open(next(login), "my4_register");
        type(reg, R.id.email_input, email); type(reg, R.id.password_input, "Abc12345"); type(reg, R.id.confirm_password_input, "Abc12345");
        tap(reg, R.id.register_button, "my5_register_sent");
        Activity gender = open(next(reg), "my6_gender");
        gender.findViewById(R.id.radio_btn_female).performClick();
        ((TextView) gender.findViewById(R.id.text_view_data)).setText("1990/03/07");
        if (!((CheckBox) gender.findViewById(R.id.check_box_privacy)).isChecked()) gender.findViewById(R.id.check_box_privacy).performClick();
        tap(gender, R.id.button_save, "my7_gender_saved");
        Activity verify = open(next(gender), "my8_verification");
        type(verify, R.id.et_account, email); type(verify, R.id.et_pass_code, "Abc12345");
        tap(verify, R.id.btn_submit, "my9_verification_login");
        System.out.println(">>> logged in: " + UserSession.getInstance().isLoggedIn() + " email " + UserSession.getInstance().getUserEmail());
        c.pause().resume();
        tap(main, R.id.menu_home, "my10_home");
        tap(main, R.id.menu_profile, "my11_my_tab_logged_in");
        tap(main, 0x7f080132, "my12_logout_confirm");
        android.app.AlertDialog d0 = null;
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        System.out.println(">>> logout dialog: " + d);
        if (d instanceof androidx.appcompat.app.AlertDialog) ((androidx.appcompat.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        else if (d instanceof android.app.AlertDialog) ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        Screen.dump(main, "my13_logged_out");
        System.out.println(">>> after logout: logged in " + UserSession.getInstance().isLoggedIn() + " car " + UserSession.getInstance().getCarNumber());
        tap(main, 0x7f080207, "my14_terms_item");
        open(next(main), "my15_terms");
        tap(main, 0x7f080204, "my16_privacy_item");
        open(next(main), "my17_privacy");
    }

    public void runAll() throws Exception {
        Activity main = StartApp.run("com.valdavel.womanbig.ui.activity.WomanBigActivity", null, "acc0_womanbig");
        System.out.println(">>> api token: " + !UserSession.getInstance().getApiToken().isEmpty());
        String email = "run" + System.nanoTime() % 100000 + "@b.co";
        Activity login;
        // Facebook
        System.setProperty("womanbig.facebook.account", "f" + System.nanoTime() + "|Fay|f" + email);
        login = StartApp.run("com.valdavel.womanbig.ui.activity.login.LoginActivity", null, "acc15_login");
        ShadowDialog.reset();
        login.findViewById(R.id.iv_fbLogin).performClick();
        StartApp.settle();
        org.robolectric.shadows.ShadowActivity.IntentForResult fb = shadowOf(login).getNextStartedActivityForResult();
        System.out.println(">>> facebook screen: " + (fb == null ? null : fb.intent + " rc " + fb.requestCode));
        if (fb != null) {
            shadowOf(login).receiveResult(fb.intent, Activity.RESULT_OK, fb.intent);
            StartApp.settle();
        }
        pending = shadowOf(login).peekNextStartedActivity();
        Screen.dump(login, "acc16_facebook_back");
        Activity fg = open(next(login), "acc16b_gender_fb");
        tap(fg, R.id.radio_btn_male, "acc16c");
        ((TextView) fg.findViewById(R.id.text_view_data)).setText("1988/05/01");
        if (!((CheckBox) fg.findViewById(R.id.check_box_privacy)).isChecked()) fg.findViewById(R.id.check_box_privacy).performClick();
        tap(fg, R.id.button_save, "acc16d_gender_fb_saved");
        System.out.println(">>> fb logged in: " + UserSession.getInstance().isLoggedIn() + " email " + UserSession.getInstance().getUserEmail());
        UserSession.getInstance().clearUserData();
        // Facebook again: the account now exists, so it logs straight in
        login = StartApp.run("com.valdavel.womanbig.ui.activity.login.LoginActivity", null, "acc16e_login");
        login.findViewById(R.id.iv_fbLogin).performClick();
        StartApp.settle();
        fb = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(fb.intent, Activity.RESULT_OK, fb.intent);
        StartApp.settle();
        Screen.dump(login, "acc16f_facebook_again");
        System.out.println(">>> fb again logged in: " + UserSession.getInstance().isLoggedIn() + " email " + UserSession.getInstance().getUserEmail());
        UserSession.getInstance().clearUserData();
        // forgot: the Facebook account's address is known now
        email = "f" + email;
        login = StartApp.run("com.valdavel.womanbig.ui.activity.login.LoginActivity", null, "acc17_login");
        login.findViewById(R.id.tv_forget).performClick();
        pending = null;
        Activity forget = open(next(login), "acc18_forget");
        type(forget, R.id.editTextPhone, "nobody@b.co");
        tap(forget, R.id.button_submit, "acc19_forget_unknown");
        type(forget, R.id.editTextPhone, email);
        tap(forget, R.id.button_submit, "acc20_forget_known");
        // terms, privacy
        StartApp.run("com.valdavel.womanbig.ui.activity.login.InfoWebView2Activity",
                new Intent().setClassName("com.valdavel.womanbig", "com.valdavel.womanbig.ui.activity.login.InfoWebView2Activity").putExtra(GlobalState.pageTagKey, GlobalState.serviceTag), "acc21_terms");
        StartApp.run("com.valdavel.womanbig.ui.activity.login.InfoWebView2Activity",
                new Intent().setClassName("com.valdavel.womanbig", "com.valdavel.womanbig.ui.activity.login.InfoWebView2Activity").putExtra(GlobalState.pageTagKey, GlobalState.privacyTag), "acc22_privacy");
    }
}
