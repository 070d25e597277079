/*
 * Shows a push message as a dialog over whatever is on screen. onCreate reads the title, body,
 * notification id and push type from the intent extras, then showDialog builds a MessageDialog.
 * Its positive button cancels the notification, finishes the running WomanBigActivity, logs an
 * analytics event and restarts through SplashActivity with the push bean. Every dismissal finishes
 * this activity. Extra window flags set at start are cleared by a task posted for 20 seconds
 * later.
 */
package com.valdavel.womanbig.ui.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.util.PushTypeMapper;
import com.valdavel.womanbig.widget.MessageDialog;

public class DialogActivity extends Activity {

    private String title;
    private String content;
    private String pushType;
    private int notificationId;
    private MessageDialog dialog;
    private BaseBean pushBean;

    public DialogActivity() {
        this.getClass().getSimpleName();
    }

    /**
     * Uses WomanBigActivity's static reference, which may be null, so that SplashActivity can open
     * a fresh main screen.
     */
    private void finishWomanBigActivity() {
        if (WomanBigActivity.currentActivity != null) {
            WomanBigActivity.currentActivity.finish();
        }

    }

    private void openSplashWithPush() {
        this.finishWomanBigActivity();
        Bundle bundle = new Bundle();
        String eventLabel;

        // Event logging is best effort. A failure such as a null pushBean is swallowed, so the
        // restart still happens.
        try {
            Bundle event = new Bundle();
            event.putString("action", "detail_push_dialog_content");
            // For example, title "A", ID "12" and mapper entry index 1 "x" give the label
            // "A_12_x_推播".
            eventLabel = String.format("%s_%s_%s_推播", this.pushBean.getTitle_fa(), this.pushBean.getID(), PushTypeMapper.getPushTypeInfo(this.pushBean.getPushType())[1]);
            event.putString("label", eventLabel);
            WomanBigApplication.getInstance().logEvent("detail_push", event);
        } catch (Exception ignored) {
            ;
        }

        bundle.putParcelable("item", this.pushBean);
        Intent intent = new Intent(this, SplashActivity.class);
        // SplashActivity.handlePushIntent reads this key. Because "PUSH_DIALOG" differs from
        // "PUSH_SYSTEM", the splash screen does not log the notification event a second time.
        bundle.putString("INTENT_KEY_PUSH_TYPE", "PUSH_DIALOG");
        intent.addFlags(268435456);
        intent.putExtras(bundle);
        this.startActivity(intent);
        this.finish();
    }

    private void clearWindowFlags() {
        // Clears the same flags that onCreate added. It is run by the delayed task posted there.
        this.getWindow().clearFlags(2621440);
    }

    private void cancelNotification() {
        // Zero is the default when the extra is absent, and it means there is no notification to
        // cancel.
        if (this.notificationId != 0) {
            NotificationManager manager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            manager.cancel(this.notificationId);
        }

    }

    private void showDialog(String title, String message, String imageUrl) {
        // Only one dialog is tracked. A previous one that is still showing is dismissed before the
        // field is replaced.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

        MessageDialog messageDialog = new MessageDialog(this, imageUrl, title, message);
        final MessageDialog shownDialog = messageDialog;

        // Steps run in order: cancel the notification, start the splash screen and finish, then
        // dismiss. The dismiss listener calls finish again.
        messageDialog.setPositiveButton(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                DialogActivity.this.cancelNotification();
                DialogActivity.this.openSplashWithPush();
                shownDialog.dismiss();
            }
        });
        messageDialog.setNegativeButton(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                shownDialog.dismiss();
            }
        });
        // Either button, or any other dismissal, ends this activity.
        messageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                DialogActivity.this.finish();
            }
        });
        this.dialog = messageDialog;
        this.dialog.show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any setup failure, for example null extras, is swallowed and no dialog is shown.
        try {
            this.getWindow().setFlags(1024, 1024);
            this.getWindow().addFlags(2621440);
            (new Handler()).postDelayed(() -> {
                this.clearWindowFlags();
            }, 20000L);
            this.setContentView(R.layout.activity_dialog);
            Bundle bundle = this.getIntent().getExtras();
            this.pushBean = bundle.getParcelable("item");
            this.title = bundle.getString(this.getString(R.string.key_title));
            this.content = bundle.getString(this.getString(R.string.key_body));
            // Defaults to 0, which cancelNotification treats as "none".
            this.notificationId = bundle.getInt(this.getString(R.string.key_notification_id), 0);
            this.pushType = bundle.getString(this.getString(R.string.key_push_type));
            this.showDialog(this.title, this.content, this.pushType);
        } catch (Exception ignored) {
            ;
        }

    }

    protected void onDestroy() {
        // A dialog that is still showing is dismissed here so it does not outlive the activity.
        // The field is cleared only in that case.
        if (this.dialog != null) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
                this.dialog = null;
            }
        }

        super.onDestroy();
    }
}
