package com.valdavel.womanbig.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.dialog.DialogUtil;
import com.valdavel.womanbig.event.EventData;

import de.greenrobot.event.EventBus;

/**
 * Dialog steps for the wish-list and follow requests. Their callbacks arrive on OkHttp threads,
 * so every step is handed to the main thread. Only an Activity can show a dialog; other contexts
 * are skipped.
 */
public class DialogHelper {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Closes whatever progress dialog is left from an earlier request, before a new one starts.
     */
    public static void prepare(Context context) {
        runOnMain(DialogUtil::dismissProgressDialog);
    }

    public static void showLoadingDialog(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        runOnMain(() -> DialogUtil.showLoadingDialog((Activity) context));
    }

    public static void closeLoadingDialog(Context context) {
        runOnMain(DialogUtil::dismissProgressDialog);
    }

    /**
     * Tells the user the request failed.
     */
    public static void showAlert(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        runOnMain(() -> DialogUtil.showNoticeDialog(context, context.getString(R.string.error_network)));
    }

    /**
     * Asks the screen on top to play its "added" animation.
     */
    public static void showAnimation(Context context) {
        EventBus.getDefault().post(new EventData(EventData.EventType.showAnimation, Boolean.TRUE));
    }

    private static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
