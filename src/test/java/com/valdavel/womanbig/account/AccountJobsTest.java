/*
 * Drives the member screens under Robolectric, one activity at a time, against a local SiteServer
 * started once for the whole class. The helpers build and resume an activity, type into fields,
 * tap views and then settle the main looper so network answers reach the UI. Results are checked
 * through the latest dialog's message, the next started intent and the UserSession singleton. The
 * singleton carries state from test to test, and the @Before method refills its API token before
 * each test. Each flow test makes a fresh email address, because accounts stay on the server
 * across tests.
 */
package com.valdavel.womanbig.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.ui.activity.WomanBigActivity;
import com.valdavel.womanbig.ui.activity.login.ForgetPassWordActivity;
import com.valdavel.womanbig.ui.activity.login.GenderActivity;
import com.valdavel.womanbig.ui.activity.login.InfoWebView2Activity;
import com.valdavel.womanbig.ui.activity.login.InputEmailActivity;
import com.valdavel.womanbig.ui.activity.login.LoginActivity;
import com.valdavel.womanbig.ui.activity.login.RegisterActivity;
import com.valdavel.womanbig.ui.activity.login.VerificationLetterActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import site.SiteServer;

/** The member jobs through the app's screens, against the site stand-in on 127.0.0.1:8089. */
@RunWith(com.valdavel.womanbig.run.StartApp.Runner.class)
public class AccountJobsTest {
    /**
     * Counts the addresses made in this run, so two newEmail calls differ even if their nanoTime
     * remainders match.
     */
    private static int serial;
    private static SiteServer site;

    @BeforeClass
    public static void startSite() throws Exception {
        // A single server serves every test in the class, so accounts registered in one test are
        // still there in later ones.
        site = new SiteServer(SiteServer.defaultDir(), null).start(SiteServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopSite() {
        site.stop();
    }

    /** The API token every member request carries is the one WomanBigActivity fetches first. */
    @Before
    public void fetchApiToken() {
        // Only create is run here. Settling afterwards lets the token request finish before the
        // assertion reads the token.
        Robolectric.buildActivity(WomanBigActivity.class).create();
        settle();
        assertFalse(UserSession.getInstance().getApiToken().isEmpty());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through to resumed and visible, so its views can be clicked.
        // Robolectric never launches a started activity by itself, so every later screen is built
        // here from the intent that was recorded.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper while OkHttp answers: 100 ms steps until quiet for 5 steps, at most 100 steps. */
    static void settle() {
        // The loop ends after 5 idle checks in a row or after 100 steps. If nothing is pending,
        // that is about 0.5 s. If the looper never goes quiet, it is about 10 s of real sleep,
        // plus 10 s of looper clock.
        for (int step = 0, quiet = 0; step < 100 && quiet < 5; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // idleFor only moves the looper's clock. The real sleep gives OkHttp's background
                // threads wall time to answer and post back.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early. The caller carries on with whatever has run so
                // far.
                return;
            }
            // A busy check resets the count to 0, so one pending task restarts the quiet run.
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    /**
     * Does not settle; the tap that follows does.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) {
        // performClick runs the click listener right away, and settle then waits for any request
        // it started.
        activity.findViewById(id).performClick();
        settle();
    }

    static String dialogText() {
        // This is the newest dialog from any activity, so it can be one left over from an earlier
        // step. The logout test calls ShadowDialog.reset first for that reason.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        // This needs a dialog with the standard message view. Without one, findViewById returns
        // null and the next line throws NullPointerException.
        TextView message = dialog.findViewById(android.R.id.message);
        return message.getText().toString();
    }

    static Intent nextStarted(Activity activity, Class<?> expected) {
        // Skips intents that name no component, such as a chooser, until one names a class.
        // Running out of intents leaves null, which the next assertion reports.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started from " + activity.getClass().getSimpleName(), next);
        // Compares class names, so when a different screen opens, the failure shows both names.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static String newEmail() {
        return "user" + (++serial) + "x" + System.nanoTime() % 100000 + "@b.co";
    }

    /** Register, fill sex/birthday/privacy, then log in on the verification screen. */
    static void register(String email, String password) {
        // The three steps run in order. Each later screen is built from the intent the step before
        // it started, and the last step logs in with the new account.
        RegisterActivity step1 = start(RegisterActivity.class, null);
        type(step1, R.id.email_input, email);
        type(step1, R.id.password_input, password);
        type(step1, R.id.confirm_password_input, password);
        tap(step1, R.id.register_button);
        GenderActivity step2 = start(GenderActivity.class, nextStarted(step1, GenderActivity.class));
        // The birthday is written straight into the text view on the next line, without going
        // through any picker.
        tap(step2, R.id.radio_btn_female);
        ((TextView) step2.findViewById(R.id.text_view_data)).setText("1990/03/07");
        // A tap toggles the box, so it is tapped only when unchecked, which leaves it checked
        // either way.
        if (!((android.widget.CheckBox) step2.findViewById(R.id.check_box_privacy)).isChecked())
            tap(step2, R.id.check_box_privacy);
        tap(step2, R.id.button_save);
        VerificationLetterActivity step3 = start(VerificationLetterActivity.class,
                nextStarted(step2, VerificationLetterActivity.class));
        type(step3, R.id.et_account, email);
        type(step3, R.id.et_pass_code, password);
        tap(step3, R.id.btn_submit);
    }

    /** Registering logs in; logout on the My tab clears what login stored; a wrong password is refused. */
    @Test
    public void registerLogOutThenLogInWithTheAccount() {
        String email = newEmail();
        register(email, "Abc12345");
        // After registering, the session holds a member id made only of digits.
        assertTrue(UserSession.getInstance().getMemberId().matches("[0-9]+"));
        UserSession session = UserSession.getInstance();
        // Login fills the user token and both profile strings.
        for (String stored : new String[]{session.getUserToken(), session.getProfileData(), session.getTvbsProfile()})
            assertFalse(stored.isEmpty());
        // Seeds the cart state so the logout can be seen to reset it: the product array back to ""
        // and the count back to "0".
        session.saveProductItemArray("[1]");
        session.saveCarNumber("3");
        WomanBigActivity main = start(WomanBigActivity.class, null);
        tap(main, R.id.menu_profile);
        // Clears older dialogs so dialogText reads the one row14_445 opens.
        ShadowDialog.reset();
        tap(main, R.id.row14_445);
        assertEquals("確定要登出嗎？", dialogText());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the logout's own work finish before the session is read.
        settle();
        // The cleared values are empty strings, not null.
        for (String cleared : new String[]{session.getUserToken(), session.getProfileData(), session.getTvbsProfile(),
                session.getProductItemArray()})
            assertEquals("", cleared);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals("0", UserSession.getInstance().getCarNumber());
        // The API token survives logout, so the login below can still make requests.
        assertFalse(UserSession.getInstance().getApiToken().isEmpty());

        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.edt_account, email);
        // Wrong password first. The same screen is then reused with the right one.
        type(login, R.id.edt_password, "Abc99999");
        tap(login, R.id.btn_enter);
        assertEquals("帳號或密碼錯誤", dialogText());
        assertFalse(UserSession.getInstance().isLoggedIn());
        type(login, R.id.edt_password, "Abc12345");
        tap(login, R.id.btn_enter);
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(email, UserSession.getInstance().getUserEmail());
    }

    @Test
    public void loginFieldChecksEachShowTheirMessage() {
        LoginActivity login = start(LoginActivity.class, null);
        // Each row holds the account, the password and the name of the string resource the dialog
        // must show. The name doubles as the assertion message.
        String[][] cases = {{"", "", "error_nil_account_and_password"}, {"", "Abc12345", "error_nil_account"},
                {"a@b.co", "", "error_nil_password"}, {"a@b", "Abc12345", "error_email_format"}};
        for (String[] c : cases) {
            type(login, R.id.edt_account, c[0]);
            type(login, R.id.edt_password, c[1]);
            tap(login, R.id.btn_enter);
            // getIdentifier returns 0 for an unknown name, and getString then throws
            // Resources.NotFoundException.
            int id = login.getResources().getIdentifier(c[2], "string", login.getPackageName());
            assertEquals(c[2], login.getString(id), dialogText());
        }
    }

    @Test
    public void registerFieldChecksEachShowTheirMessage() {
        RegisterActivity register = start(RegisterActivity.class, null);
        // The first seven rows cover every way of leaving at least one of the three fields empty.
        // The last three have all fields filled but a bad email, a letters-only password or a
        // mismatched confirmation.
        String[][] cases = {{"", "", "", "email_pwd_pwcheck_is_empty"}, {"a@b.co", "", "", "email_filled_pwd_pwcheck_is_empty"},
                {"", "Abc12345", "", "email_pwcheck_is_empty"}, {"", "", "Abc12345", "email_pwd_is_empty"},
                {"", "Abc12345", "Abc12345", "email_is_empty"}, {"a@b.co", "", "Abc12345", "pwd_is_empty"},
                {"a@b.co", "Abc12345", "", "pwcheck_is_empty"}, {"a@b", "Abc12345", "Abc12345", "email_is_wrong"},
                {"a@b.co", "abcdefgh", "abcdefgh", "pwd_is_wrong"}, {"a@b.co", "Abc12345", "Abc12346", "pwd_is_unmatch"}};
        // A single activity serves every case, and each round overwrites all three fields.
        for (String[] c : cases) {
            type(register, R.id.email_input, c[0]);
            type(register, R.id.password_input, c[1]);
            type(register, R.id.confirm_password_input, c[2]);
            tap(register, R.id.register_button);
            int id = register.getResources().getIdentifier(c[3], "string", register.getPackageName());
            assertEquals(c[3], register.getString(id), dialogText());
        }
    }

    @Test
    public void genderFieldChecksRunInOrder() {
        GenderActivity gender = start(GenderActivity.class, new Intent().putExtra(GlobalState.loginTypeKey, "1"));
        android.widget.CheckBox privacy = gender.findViewById(R.id.check_box_privacy);
        // Unchecks privacy so the last of the four checks has something to fail on.
        if (privacy.isChecked()) tap(gender, R.id.check_box_privacy);
        TextView birthday = gender.findViewById(R.id.text_view_data);
        birthday.setText("");
        // Each save fixes the previous complaint and exposes the next one: sex, then birthday,
        // then the second birthday check, then privacy.
        tap(gender, R.id.button_save);
        assertEquals(gender.getString(R.string.err_verify_sex), dialogText());
        tap(gender, R.id.radio_btn_male);
        tap(gender, R.id.button_save);
        assertEquals(gender.getString(R.string.err_verify_birth), dialogText());
        // A date far in the future gets past the first birthday check but fails the second.
        birthday.setText("2999/01/01");
        tap(gender, R.id.button_save);
        assertEquals(gender.getString(R.string.err_sec_verify_birth), dialogText());
        birthday.setText("1990/03/07");
        tap(gender, R.id.button_save);
        assertEquals(gender.getString(R.string.err_verify_privacy), dialogText());
    }

    /** An unknown Google account registers through GenderActivity and is then logged in. */
    @Test
    public void googleSignInRegistersThenLogsIn() {
        String email = newEmail();
        // The value has three |-separated fields: an id made unique by nanoTime, a name and the
        // fresh email.
        System.setProperty("womanbig.google.account", "g" + System.nanoTime() + "|Gina|" + email);
        try {
            LoginActivity login = start(LoginActivity.class, null);
            tap(login, R.id.iv_googleLogin);
            Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
            // The recorded sign-in intent is fed back as both the request and the data of an OK
            // result, since Robolectric does not run the sign-in activity.
            shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, signIn);
            settle();
            Intent genderIntent = nextStarted(login, GenderActivity.class);
            assertEquals("singinWithGoogle", genderIntent.getStringExtra(GlobalState.socialTypeKey));
            GenderActivity gender = start(GenderActivity.class, genderIntent);
            tap(gender, R.id.radio_btn_female);
            ((TextView) gender.findViewById(R.id.text_view_data)).setText("1990/03/07");
            if (!((android.widget.CheckBox) gender.findViewById(R.id.check_box_privacy)).isChecked())
                tap(gender, R.id.check_box_privacy);
            tap(gender, R.id.button_save);
            assertEquals(gender.getString(R.string.register_success), dialogText());
            assertEquals(email, UserSession.getInstance().getUserEmail());
        } finally {
            // Clearing the property in finally keeps it from leaking into later tests, even when
            // an assertion fails.
            System.clearProperty("womanbig.google.account");
        }
    }

    /** An unknown Facebook account goes on to GenderActivity as a Facebook sign-up with its Graph fields. */
    @Test
    public void facebookSignInOfANewAccountAsksForTheProfile() {
        String id = "f" + System.nanoTime(), email = newEmail();
        System.setProperty("womanbig.facebook.account", id + "|Fay|" + email);
        try {
            LoginActivity login = start(LoginActivity.class, null);
            tap(login, R.id.iv_fbLogin);
            org.robolectric.shadows.ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
            // Unlike the Google test, the result carries no data intent.
            shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, null);
            settle();
            Intent gender = nextStarted(login, GenderActivity.class);
            assertEquals("2", gender.getStringExtra(GlobalState.loginTypeKey));
            assertEquals("singinWithFacebook", gender.getStringExtra(GlobalState.socialTypeKey));
            assertEquals(id, gender.getStringExtra(GlobalState.idKey));
            assertEquals(email, gender.getStringExtra(GlobalState.emailKey));
        } finally {
            System.clearProperty("womanbig.facebook.account");
        }
    }

    /** A Google account without an email goes on to InputEmailActivity as a Google sign-up. */
    @Test
    public void googleAccountWithoutEmailAsksForOneAsGoogle() {
        // GenderActivity is started directly with an id but no email, as a social sign-up that
        // still needs an address.
        GenderActivity gender = start(GenderActivity.class, new Intent().putExtra(GlobalState.loginTypeKey, "3")
                .putExtra(GlobalState.socialTypeKey, "singinWithGoogle").putExtra(GlobalState.idKey, "g1"));
        tap(gender, R.id.radio_btn_female);
        ((TextView) gender.findViewById(R.id.text_view_data)).setText("1990/03/07");
        if (!((android.widget.CheckBox) gender.findViewById(R.id.check_box_privacy)).isChecked())
            tap(gender, R.id.check_box_privacy);
        tap(gender, R.id.button_save);
        Intent next = nextStarted(gender, InputEmailActivity.class);
        assertEquals("singinWithGoogle", next.getStringExtra(GlobalState.socialTypeKey));
    }

    @Test
    public void forgotPasswordAnswersForAKnownAddressOnly() {
        String email = newEmail();
        // Registers an account so the second lookup has an address the server knows.
        register(email, "Abc12345");
        ForgetPassWordActivity forget = start(ForgetPassWordActivity.class, null);
        // This address is never registered, so the first lookup misses.
        type(forget, R.id.editTextPhone, "nobody@b.co");
        tap(forget, R.id.button_submit);
        assertEquals("查無此電子信箱", dialogText());
        type(forget, R.id.editTextPhone, email);
        tap(forget, R.id.button_submit);
        assertEquals(forget.getString(R.string.data_send_success_message), dialogText());
    }

    /** The email checks of forgot password, the social sign-up email and the verification-letter login. */
    @Test
    public void otherEmailFieldChecksEachShowTheirMessage() {
        ForgetPassWordActivity forget = start(ForgetPassWordActivity.class, null);
        String[][] forgetCases = {{"", "no_email_address"}, {"a@b", "error_email_invalid"}};
        for (String[] c : forgetCases) {
            type(forget, R.id.editTextPhone, c[0]);
            tap(forget, R.id.button_submit);
            assertEquals(c[1], message(forget, c[1]), dialogText());
        }
        // Only an id is passed, which is enough to show the email form.
        InputEmailActivity input = start(InputEmailActivity.class, new Intent().putExtra(GlobalState.idKey, "g1"));
        String[][] inputCases = {{"", "email_input_email"}, {"a@b", "email_unvalid"}};
        for (String[] c : inputCases) {
            type(input, R.id.et_email, c[0]);
            tap(input, R.id.btn_submit);
            assertEquals(c[1], message(input, c[1]), dialogText());
        }
        VerificationLetterActivity letter = start(VerificationLetterActivity.class, null);
        String[][] letterCases = {{"", "", "account_and_passcode_cant_be_empty"}, {"", "Abc12345", "account_cant_be_empty"},
                {"a@b.co", "", "passcode_cant_be_empty"}, {"a@b", "Abc12345", "please_enter_corrent_email"}};
        for (String[] c : letterCases) {
            type(letter, R.id.et_account, c[0]);
            type(letter, R.id.et_pass_code, c[1]);
            tap(letter, R.id.btn_submit);
            assertEquals(c[2], message(letter, c[2]), dialogText());
        }
    }

    static String message(Activity activity, String name) {
        // Looks up a string by its resource name. An unknown name throws, as in the inline lookups
        // above.
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    @Test
    public void termsAndPrivacyPagesLoad() {
        for (String tag : new String[]{GlobalState.serviceTag, GlobalState.privacyTag}) {
            InfoWebView2Activity page = start(InfoWebView2Activity.class, new Intent().putExtra(GlobalState.pageTagKey, tag));
            // Reads the HTML the page passed to loadDataWithBaseURL, as the WebView shadow
            // recorded it.
            String html = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview_main)).getLastLoadDataWithBaseURL().data;
            // The whole HTML is the assertion message, so a failure shows what loaded.
            assertTrue(html, html.contains(tag.equals(GlobalState.serviceTag) ? "會員服務條款" : "隱私權政策"));
        }
    }
}
