package com.valdavel.womanbig.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.ui.activity.login.GenderActivity;
import com.valdavel.womanbig.ui.activity.login.RegisterActivity;
import com.valdavel.womanbig.ui.activity.login.VerificationLetterActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Steps the member tests take through the sign-up and sign-in screens (as in account/AccountJobsTest). */
class MemberSteps {
    private static int serial;

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper while OkHttp answers: 100 ms steps until quiet, at most 10 s. */
    static void settle() {
        for (int step = 0, quiet = 0; step < 100 && quiet < 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        return message.getText().toString();
    }

    static Intent nextStarted(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started from " + activity.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static String newEmail() {
        return "user" + (++serial) + "x" + System.nanoTime() % 100000 + "@b.co";
    }

    /** J33 steps 1-3: register, fill sex/birthday/privacy, then log in on the verification screen. */
    static void register(String email, String password) {
        RegisterActivity step1 = start(RegisterActivity.class, null);
        type(step1, R.id.email_input, email);
        type(step1, R.id.password_input, password);
        type(step1, R.id.confirm_password_input, password);
        tap(step1, R.id.register_button);
        GenderActivity step2 = start(GenderActivity.class, nextStarted(step1, GenderActivity.class));
        tap(step2, R.id.radio_btn_female);
        ((TextView) step2.findViewById(R.id.text_view_data)).setText("1990/03/07");
        if (!((android.widget.CheckBox) step2.findViewById(R.id.check_box_privacy)).isChecked())
            tap(step2, R.id.check_box_privacy);
        tap(step2, R.id.button_save);
        VerificationLetterActivity step3 = start(VerificationLetterActivity.class,
                nextStarted(step2, VerificationLetterActivity.class));
        type(step3, R.id.et_account, email);
        type(step3, R.id.et_pass_code, password);
        tap(step3, R.id.btn_submit);
    }

}
