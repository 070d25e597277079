/*
 * Robolectric tests of the My tab's member pages, driving the app's real screens against a local
 * SiteServer. Before each test, logIn registers a fresh account through the register, gender and
 * verification screens and checks that the UserSession singleton is logged in. The helpers start
 * activities, tap views and run the main looper in settle() until it has stayed idle for several
 * rounds in a row. Fragment views are reached by reflection through BaseFragment's binding field.
 * Each result is read from a started intent, the latest dialog or the text shown on screen.
 */
package com.valdavel.womanbig.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.member.home.MemberHomeFragment;
import com.valdavel.womanbig.modifymember.fragment.ModifyMemberContentFragment;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.ui.activity.ImageEditActivity;
import com.valdavel.womanbig.ui.activity.WomanBigActivity;
import com.valdavel.womanbig.ui.activity.login.GenderActivity;
import com.valdavel.womanbig.ui.activity.login.LoginActivity;
import com.valdavel.womanbig.ui.activity.login.RegisterActivity;
import com.valdavel.womanbig.ui.activity.login.VerificationLetterActivity;
import com.valdavel.womanbig.ui.activity.modifymember.ModifyMemberActivity;
import com.valdavel.womanbig.ui.activity.mynotification.MainNotificationActivity;
import com.valdavel.womanbig.ui.base.BaseFragment;
import com.valdavel.womanbig.ui.member.MemberListFragment;
import com.valdavel.womanbig.util.FragmentScopedValue;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import site.SiteServer;

/** The member jobs of the My tab, logged in against the site stand-in on 127.0.0.1:8089. */
@RunWith(com.valdavel.womanbig.run.StartApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberJobsTest {
    /**
     * One server for the whole class: it starts before the first test and stops after the last.
     */
    private static SiteServer site;
    /**
     * Counts the accounts made in this JVM, so two emails differ even when their nanoTime
     * remainders are equal.
     */
    private static int serial;
    private String email;

    @BeforeClass
    public static void startSite() throws Exception {
        site = new SiteServer(SiteServer.defaultDir(), null).start(SiteServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopSite() {
        site.stop();
    }

    /** A new account, registered and logged in through the app's own register screens. */
    @Before
    public void logIn() {
        // start() catches this activity's IllegalArgumentException and returns null. Only the side
        // effects of its start-up matter here.
        start(WomanBigActivity.class, null);
        email = "m" + (++serial) + "x" + System.nanoTime() % 100000 + "@b.co";
        RegisterActivity s1 = start(RegisterActivity.class, null);
        type(s1, R.id.email_input, email);
        type(s1, R.id.password_input, "Abc12345");
        type(s1, R.id.confirm_password_input, "Abc12345");
        tap(s1.findViewById(R.id.register_button));
        // next(s1) returns the explicit intent the register screen started, so the gender screen
        // gets whatever extras registration passed on.
        GenderActivity s2 = start(GenderActivity.class, next(s1));
        tap(s2.findViewById(R.id.radio_btn_female));
        ((TextView) s2.findViewById(R.id.text_view_data)).setText("1990/03/07");
        // Taps only when the box is unchecked, because tapping a checked box would clear it.
        if (!((android.widget.CheckBox) s2.findViewById(R.id.check_box_privacy)).isChecked())
            tap(s2.findViewById(R.id.check_box_privacy));
        tap(s2.findViewById(R.id.button_save));
        VerificationLetterActivity s3 = start(VerificationLetterActivity.class, next(s2));
        type(s3, R.id.et_account, email);
        type(s3, R.id.et_pass_code, "Abc12345");
        tap(s3.findViewById(R.id.btn_submit));
        assertTrue(UserSession.getInstance().isLoggedIn());
        // Clears the dialogs and toasts left by registration, so dialogText() in a test sees only
        // that test's dialogs.
        ShadowDialog.reset();
        ShadowToast.reset();
    }

    /**
     * setup() runs the activity through its start-up callbacks, then settle() lets any queued and
     * background work finish before the activity is returned.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity;
        try {
            activity = Robolectric.buildActivity(type, intent).setup().get();
        } catch (IllegalArgumentException e) {
            // WomanBigActivity's start is mended elsewhere (issue 8); its API token fetch has run by then.
            if (type != WomanBigActivity.class) throw e;
            activity = null;
        }
        settle();
        return activity;
    }

    static void settle() {
        // Each round moves the looper clock 100 ms ahead and sleeps 100 ms of real time so
        // background threads can post back. The loop stops after 10 quiet rounds in a row or after
        // 100 rounds, so it sleeps between about 1 and 10 seconds.
        for (int step = 0, quiet = 0; step < 100 && quiet < 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt ends settling at once; the caller goes on with whatever has run so
                // far.
                return;
            }
            // Any round that ends with work still queued resets the count, so only ten idle rounds
            // in a row end the loop early.
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    /**
     * Sets the text without focus or key events, so only text listeners see the change. A view
     * that is not an EditText throws ClassCastException.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Takes an Object so that views read through bound() can be passed in directly. performClick
     * runs the listener at once, and settle() then finishes what it queued.
     */
    static void tap(Object view) {
        ((View) view).performClick();
        settle();
    }

    static Intent next(Activity activity) {
        // Each call removes the intent it returns from the queue. Intents with no component, such
        // as chooser or view intents, are skipped and lost, so the first explicit screen start is
        // returned.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started from " + activity.getClass().getSimpleName(), next);
        return next;
    }

    /** A view of a fragment's binding, by the binding's field name. */
    static Object bound(Fragment fragment, String field) throws Exception {
        // The field is declared on BaseFragment itself, so it must be looked up there;
        // getDeclaredField on a subclass would not find it.
        Field value = BaseFragment.class.getDeclaredField("binding");
        value.setAccessible(true);
        Object binding = ((FragmentScopedValue<?>) value.get(fragment)).get();
        // getField sees only public fields, so field must name a public field of the binding
        // class, for example "titleText01".
        return binding.getClass().getField(field).get(binding);
    }

    /** The fragment on top of the activity's stack. */
    static Fragment top(FragmentActivity activity) {
        Fragment top = null;
        // The last BaseFragment in the manager's list is taken as the one on top. Other fragments
        // are ignored, and the result is null when there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof BaseFragment) top = f;
        return top;
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        // Reads the standard android.R.id.message view; a dialog without that view makes this
        // throw NullPointerException.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static String text(Fragment fragment, String field) throws Exception {
        return ((TextView) bound(fragment, field)).getText().toString();
    }

    static FragmentActivity memberHome() {
        // Hosts MemberHomeFragment in a plain FragmentActivity. commitNow attaches it
        // synchronously, before settling lets its loads finish.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MemberHomeFragment()).commitNow();
        settle();
        return host;
    }

    @Test
    public void memberHomeShowsHeaderBannerAndVersionAndOpensTheMemberPages() throws Exception {
        FragmentActivity host = memberHome();
        Fragment home = top(host);
        assertEquals(email, text(home, "titleText01"));
        // The second header line must equal the installed package's versionName.
        assertEquals(host.getPackageManager().getPackageInfo(host.getPackageName(), 0).versionName, text(home, "titleText02"));
        assertEquals(View.VISIBLE, ((View) bound(home, "slotLayout01")).getVisibility());
        assertEquals(View.VISIBLE, ((View) bound(home, "imageSlot09")).getVisibility());
        tap(host.findViewById(R.id.image_slot29));
        assertEquals(MainNotificationActivity.class.getName(), next(host).getComponent().getClassName());
        tap(host.findViewById(R.id.head_text01));
        assertEquals(ModifyMemberActivity.class.getName(), next(host).getComponent().getClassName());
    }

    @Test
    public void appUtilitiesStartTheirIntents() {
        FragmentActivity host = memberHome();
        // Each row holds a view id name, the expected action and, if present, the expected data
        // string. Ids are resolved by name at run time through getIdentifier.
        String[][] taps = {{"image_slot04", Settings.ACTION_APP_NOTIFICATION_SETTINGS}, {"head_text05", Intent.ACTION_VIEW},
                {"image_slot11", Intent.ACTION_CHOOSER}, {"image_slot15", Intent.ACTION_VIEW, "https://facebook.com"},
                {"image_slot16", Intent.ACTION_VIEW, "https://line.me"}, {"divider_slot02", Intent.ACTION_VIEW, "https://youtube.com"}};
        for (String[] t : taps) {
            tap(host.findViewById(host.getResources().getIdentifier(t[0], "id", host.getPackageName())));
            // Unlike next(), this takes the very next intent, implicit ones included, so it must
            // be the one started by this tap.
            Intent started = shadowOf(host).getNextStartedActivity();
            assertNotNull(t[0], started);
            assertEquals(t[0], t[1], started.getAction());
            if (t.length > 2) assertEquals(t[0], t[2], started.getDataString());
        }
        tap(host.findViewById(R.id.image_slot20));
        // Only the class name's ending is checked, which leaves its package free.
        assertTrue(shadowOf(host).getNextStartedActivity().getComponent().getClassName().endsWith("InfoWebviewActivity"));
    }

    @Test
    public void notificationsListTheMemberMessagesAndOpenOne() {
        FragmentActivity page = start(MainNotificationActivity.class, null);
        MemberListFragment members = null;
        // The member list is a child fragment of one of the activity's fragments, so both levels
        // of manager are searched; the last match wins.
        for (Fragment f : page.getSupportFragmentManager().getFragments())
            for (Fragment child : f.getChildFragmentManager().getFragments())
                if (child instanceof MemberListFragment) members = (MemberListFragment) child;
        assertNotNull(members);
        RecyclerView list = findList(members.getView());
        assertTrue(list.getAdapter().getItemCount() > 0);
        // Gives the list a fixed 1080 by 1920 size and lays it out, so its first rows are bound
        // and position 0 has a view holder to tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        assertNotNull(shadowOf(page).getNextStartedActivity());
    }

    /**
     * A depth-first search in child order that returns the first RecyclerView found, or null.
     */
    static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void editNicknameAndAddress() throws Exception {
        FragmentActivity page = start(ModifyMemberActivity.class, null);
        // A tap can replace the top fragment, so top(page) is looked up again before every binding
        // access.
        tap(bound(top(page), "secondLayout"));
        tap(bound(top(page), "layoutFive"));
        ((TextView) bound(top(page), "phoneInput")).setText("小美");
        tap(bound(top(page), "closeImage"));
        // After the nickname form closes, the edit-success string must appear somewhere in the
        // window's text.
        assertTrue(screenText(page.getWindow().getDecorView()).contains(page.getString(R.string.message_membereidt)));
        tap(bound(top(page), "layoutOne"));
        ((android.widget.Spinner) bound(top(page), "mSpinnerB")).setSelection(2);
        settle();
        ((android.widget.Spinner) bound(top(page), "mSpinnerA")).setSelection(1);
        settle();
        ((TextView) bound(top(page), "mEditText")).setText("中山路1號");
        tap(bound(top(page), "ivSave"));
        Fragment info = top(page);
        assertEquals("MemberInfoFragment", info.getClass().getSimpleName());
        String shown = screenText(info.getView());
        assertTrue(shown, shown.contains("小美"));
        // The saved address is expected as the two spinner choices followed by the typed street.
        assertTrue(shown, shown.contains("新北市板橋區中山路1號"));
    }

    /** Taiwan (the member's country) needs a city and district; a street alone is refused. */
    @Test
    public void taiwanAddressWithoutCityIsRefused() throws Exception {
        FragmentActivity page = start(ModifyMemberActivity.class, null);
        tap(bound(top(page), "secondLayout"));
        tap(bound(top(page), "layoutOne"));
        ((TextView) bound(top(page), "mEditText")).setText("中山路1號");
        tap(bound(top(page), "ivSave"));
        // With neither spinner set, saving shows the please_select message instead of storing the
        // street.
        assertEquals(page.getString(R.string.please_select), dialogText());
    }

    /**
     * Joins the text of every TextView depth-first, each followed by '|', so one contains() check
     * can search a whole screen.
     */
    static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                out.append(screenText(((android.view.ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    @Test
    public void changePasswordThenLogInWithTheNewOne() throws Exception {
        FragmentActivity page = start(ModifyMemberActivity.class, null);
        // editThird takes the old password, while editSecond and editFirst take the new one and
        // its repeat.
        tap(bound(top(page), "thirdLayout"));
        ((TextView) bound(top(page), "editThird")).setText("Abc12345");
        ((TextView) bound(top(page), "editSecond")).setText("Xyz98765");
        ((TextView) bound(top(page), "editFirst")).setText("Xyz98765");
        tap(bound(top(page), "ivSave"));
        // A successful change logs the session out, so the new password is proven by a fresh login
        // with it.
        assertFalse(UserSession.getInstance().isLoggedIn());
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.edt_account, email);
        type(login, R.id.edt_password, "Xyz98765");
        tap(login.findViewById(R.id.btn_enter));
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void cropAndUploadAnAvatarMadeHere() throws Exception {
        FragmentActivity page = start(ModifyMemberActivity.class, null);
        Fragment main = top(page);
        // Writes a magenta 400 by 300 PNG into the cache directory, so a real picture file exists
        // without a gallery app.
        File picture = new File(page.getCacheDir(), "made.png");
        Bitmap made = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        made.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            made.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery's answer: the fragment hands the picture to ImageEditActivity.
        main.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The editor is started for a result; its intent is reused below to build the editor
        // exactly as launched.
        Intent edit = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, edit).setup().get();
        settle();
        tap(editor.findViewById(R.id.btn_confirm));
        // The editor's result intent carries the saved image's Uri under "scaledUri".
        Intent cropped = shadowOf(editor).getResultIntent();
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(((Uri) cropped.getParcelableExtra("scaledUri")).getPath());
        // The cropped file must be 254 pixels wide, whatever the 400-pixel width of the source.
        assertEquals(254, saved.getWidth());
        // Request code 4 hands the cropped result back to the fragment, as the system would when
        // the editor finishes. The fragment then uploads the picture and reports the result on
        // screen.
        main.onActivityResult(4, Activity.RESULT_OK, cropped);
        settle();
        assertTrue(screenText(page.getWindow().getDecorView()).contains("大頭貼已更新"));
    }

    @Test
    public void membershipDeletionRequestOpensTheContactPage() throws Exception {
        FragmentActivity page = start(ModifyMemberActivity.class, null);
        ViewGroup row = (ViewGroup) bound(top(page), "firstLayout");
        // The row's first child must carry the deletion label, which proves the right row is being
        // tapped.
        assertEquals(page.getString(R.string.label_delete_member), ((TextView) row.getChildAt(0)).getText().toString());
        tap(row);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull(started);
        // Only the URL extra is checked, and it must contain the contact path.
        assertTrue(started.getStringExtra("INTENT_KEY_URL").contains("/Info/Contact"));
    }

    /** Opens the profile editor for one field, as MemberInfoFragment does. */
    static FragmentActivity editor(String key) {
        FragmentActivity page = start(ModifyMemberActivity.class, null);
        Fragment editor = new ModifyMemberContentFragment();
        Bundle args = new Bundle();
        // The key is stored as both key and value; its presence tells the editor which field to
        // show.
        args.putString(key, key);
        editor.setArguments(args);
        // Added onto R.id.container above the existing fragment, so top() returns it as the last
        // BaseFragment.
        page.getSupportFragmentManager().beginTransaction().add(R.id.container, editor).commitNow();
        settle();
        return page;
    }

    @Test
    public void profileFormChecksEachShowTheirMessage() throws Exception {
        // Each case holds the argument key, the binding field to fill (null for gender), the text
        // to enter and the name of the expected message string.
        String[][] cases = {{"nickname", "phoneInput", "", "message_nicknameempty"}, {"name", "nameInput", "", "message_nameempty"},
                {"phone", "emailInput", "", "message_cellphoneempty"}, {"phone", "emailInput", "09123", "message_cellphonenotenough"},
                {"telephone", "noteInput", "", "alert_telempty"}, {"gender", null, null, "message_genderempty"}};
        for (String[] c : cases) {
            // A new activity for each case, so one case's form state does not carry into the next.
            FragmentActivity page = editor(c[0]);
            Fragment editor = top(page);
            if (c[1] != null) ((TextView) bound(editor, c[1])).setText(c[2]);
            else ((android.widget.RadioGroup) bound(editor, "radioGroup")).clearCheck();
            tap(bound(editor, "closeImage"));
            int id = page.getResources().getIdentifier(c[3], "string", page.getPackageName());
            assertEquals(c[3], page.getString(id), dialogText());
        }
    }

    @Test
    public void passwordFormChecksEachShowTheirMessage() throws Exception {
        FragmentActivity page = start(ModifyMemberActivity.class, null);
        tap(bound(top(page), "thirdLayout"));
        Fragment form = top(page);
        // Each case holds old, new and repeated passwords and a message string name. Null stands
        // for the empty old password, whose message joins two strings.
        String[][] cases = {{"", "Xyz98765", "Xyz98765", null}, {"Abc12345", "abcdefgh", "abcdefgh", "password_error_msg"},
                {"Abc12345", "Abc12345", "Abc12345", "new_password_cannot_same"}, {"Abc12345", "Xyz98765", "Xyz98766", "password_inconformity_msg"}};
        for (String[] c : cases) {
            ((TextView) bound(form, "editThird")).setText(c[0]);
            ((TextView) bound(form, "editSecond")).setText(c[1]);
            ((TextView) bound(form, "editFirst")).setText(c[2]);
            tap(bound(form, "ivSave"));
            // For example, the first case expects string_member_cant_pass followed directly by
            // password_old.
            String expected = c[3] == null ? page.getString(R.string.string_member_cant_pass) + page.getString(R.string.password_old)
                    : page.getString(page.getResources().getIdentifier(c[3], "string", page.getPackageName()));
            assertEquals(expected, dialogText());
        }
        // Every attempt was refused, so the password is unchanged and the session stays logged in.
        assertTrue(UserSession.getInstance().isLoggedIn());
    }
}
