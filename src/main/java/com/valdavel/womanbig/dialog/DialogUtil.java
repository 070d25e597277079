/*
 * Builds and shows modal alert dialogs and a spinner progress dialog. At most one alert is tracked
 * in the static alertDialog and one spinner in progressDialog. Each alert-building method first
 * calls dismissAlertDialog, so a new alert replaces the tracked one. The show methods store the
 * new dialog and display it. The create methods instead return it unshown and untracked, leaving
 * display and dismissal to the caller, and showOkDialogWithDismiss never stores its dialog. A
 * spinner opens through showLoadingDialog or showUploadingDialog and closes only through
 * dismissProgressDialog.
 */
package com.valdavel.womanbig.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valdavel.womanbig.R;

/**
 * This class is used to create and construct dialogs like progress dialog and alert dialog.
 */
public class DialogUtil {

	/**
	 * The open spinner; null means none is showing, and the show methods use that to refuse a
	 * second one.
	 */
	private static ProgressDialog progressDialog;
	/**
	 * The alert last stored by a show method; dismissAlertDialog closes it and resets this to
	 * null.
	 */
	private static AlertDialog alertDialog;
	/**
	 * Shared button listener that only closes the dialog it is attached to.
	 */
	private static DialogInterface.OnClickListener dismissListener = (dialog, which) -> dialog.dismiss();

	/**
	 * Closes the alert dialog which is active.
	 */
	public static void dismissAlertDialog (Context context) {
		try {
			// The context must be an Activity; any other kind throws ClassCastException, which the
			// catch below reports to Crashlytics. While the Activity is finishing, the tracked
			// dialog is neither dismissed nor cleared.
			if (((Activity) context).isFinishing()) return;
			if (alertDialog != null) {
				if (alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				// Cleared even if the dialog was already hidden, so the next call finds nothing to
				// do.
				alertDialog = null;
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(new Throwable("closeAlertDialog:"+e.toString()));
		}
	}

	/**
	 * Closes the progress dialog which is active currently.
	 */
	public static void dismissProgressDialog () {
		// Once the field is null, repeated calls do nothing.
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
	}

	/**
	 * Create an alert dialog with proper messages and options.
	 */
	public static AlertDialog createConfirmDialog(Activity activity,
	                                                              String message, String positiveButton, DialogInterface.OnClickListener positiveListener,
	                                                              String negativeButton, DialogInterface.OnClickListener negativeListener) {
		// Close other dialogs
		dismissAlertDialog(activity);
		// The dialog is returned without show() and is not stored in alertDialog, so
		// dismissAlertDialog will never close it.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setPositiveButton(positiveButton, positiveListener);
		builder.setNegativeButton(negativeButton, negativeListener);
		return builder.create();
	}

	/**
	 * Create an alert dialog with proper messages and options.
	 */
	public static AlertDialog createMessageDialog(Activity activity,
	                                                              String message, String positiveButton, DialogInterface.OnClickListener positiveListener) {
		// Close other dialogs
		dismissAlertDialog(activity);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setPositiveButton(positiveButton, positiveListener);
		return builder.create();
	}

	/**
	 * Display an alert dialog conforming the message content.
	 */
	public static void showConfirmDialog(Context context, String message, String negativeButton,
	                                     String positiveButton, DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener positiveListener) {
		// Close other dialogs
		dismissAlertDialog(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setPositiveButton(positiveButton, positiveListener);
		builder.setNegativeButton(negativeButton, negativeListener);
		// Not cancelable: the back key cannot close it, so one of the two buttons must be pressed.
		builder.setCancelable(false);
		alertDialog = builder.create();
		alertDialog.show();
		// 置中
		TextView msgTextView = alertDialog.findViewById(android.R.id.message);
		// The message view is looked up after show(), once the dialog's layout exists. A null
		// result just leaves the default alignment.
		if (msgTextView != null) {
			msgTextView.setGravity(android.view.Gravity.CENTER);
		}
	}

	/**
	 * Display an alert dialog for information.
	 */
	public static void showInfoDialog(Context context, String message) {
		// Close other dialogs
		dismissAlertDialog(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		// The only button is OK with dismissListener; because cancel is off, it is the single way
		// to close the dialog.
		builder.setPositiveButton(context.getString(R.string.ok), dismissListener);
		builder.setCancelable(false);
		alertDialog = builder.create();
		alertDialog.show();
		// Centers the message horizontally only, whereas showConfirmDialog centers it both ways.
		TextView txtView = alertDialog.findViewById(android.R.id.message);
		txtView.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	/**
	 * Create an alert dialog with proper message and click listener.
	 */
	public static AlertDialog createListenerDialog(Context context, DialogInterface.OnClickListener positiveListener) {
		// Close other dialogs
		dismissAlertDialog(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Message and both button labels come from string resources; the negative button just
		// dismisses.
		builder.setMessage(context.getString(R.string.label_create_listener));
		builder.setPositiveButton(context.getString(R.string.label_to_create), positiveListener);
		builder.setNegativeButton(context.getString(R.string.cancel), dismissListener);
		return builder.create();
	}

	public static void showChoiceDialog(Activity activity, String message,
	                                    DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		// Close other dialogs
		dismissAlertDialog(activity);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setPositiveButton(activity.getString(R.string.update_now), positiveListener);
		builder.setNegativeButton(activity.getString(R.string.update_later), negativeListener);
		builder.setCancelable(false);
		alertDialog = builder.create();
		// The dialog is built and stored even while the Activity is finishing; only show() is
		// skipped then.
		if (!activity.isFinishing()) {
			alertDialog.show();
		}
		TextView msgTextView = alertDialog.findViewById(android.R.id.message);
		if (msgTextView != null) {
			msgTextView.setGravity(android.view.Gravity.CENTER);
		}
	}

	/**
	 * Display an alert dialog with proper message and click listener.
	 */
	public static void showOkDialog(Context context, String message, DialogInterface.OnClickListener positiveListener) {
		// Close other dialogs
		dismissAlertDialog(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setPositiveButton(context.getString(R.string.ok), positiveListener);
		builder.setCancelable(false);
		alertDialog = builder.create();
		alertDialog.show();
	}

    /**
     * Same as showOkDialog, plus a title.
     */
    public static void showTitledOkDialog(Context context, String title, String message,
                                   DialogInterface.OnClickListener positiveListener) {
        // Close other dialogs
        dismissAlertDialog(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.ok), positiveListener);
        builder.setCancelable(false);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Behaves exactly like showOkDialog.
     */
    public static void showSimpleDialog(Context context, String message,
	                                    DialogInterface.OnClickListener positiveListener) {
		// Close other dialogs
		dismissAlertDialog(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setPositiveButton(context.getString(R.string.ok), positiveListener);
		builder.setCancelable(false);
		alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Behaves exactly like showOkDialog.
	 */
	public static void showDismissDialog(Context context, String message,
									     DialogInterface.OnClickListener positiveListener) {
		// Close other dialogs
		dismissAlertDialog(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setPositiveButton(context.getString(R.string.ok), positiveListener);
		builder.setCancelable(false);
		alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Unlike the other OK dialogs it stays cancelable, so the back key also closes it, and its
	 * label is the platform's android.R.string.ok.
	 */
	public static void showDefaultOkDialog(Context context, String message) {
		// Close other dialogs
		dismissAlertDialog(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setPositiveButton(context.getString(android.R.string.ok), dismissListener);
		alertDialog = builder.create();
		alertDialog.show();
	}

	public static void showOkDialogWithDismiss(Context context,
											   String message,
											   DialogInterface.OnClickListener positiveListener,
											   DialogInterface.OnDismissListener dimissListener) {
		// Close other dialogs
		dismissAlertDialog(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setPositiveButton(context.getString(android.R.string.ok), positiveListener);
		builder.setOnDismissListener(dimissListener);
		builder.setCancelable(false);
		// Shown but never stored in alertDialog, so later dismissAlertDialog calls leave it open.
		// The given dismiss listener runs whenever it closes.
		builder.create().show();
	}

	/**
	 * Display an alert dialog with a horizontally centered message.
	 */
	public static void showNoticeDialog(Context context, String message) {
		// Close other dialogs
		dismissAlertDialog(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setPositiveButton(context.getString(android.R.string.ok), dismissListener);
		builder.setCancelable(false);
		alertDialog = builder.create();
		alertDialog.show();
		TextView msgTextView = alertDialog.findViewById(android.R.id.message);
		msgTextView.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	/**
	 * Show the progress dialog with message.
	 */
	public static void showLoadingDialog(Activity activity) {
		// If a spinner is already open nothing happens, so calling this while the uploading
		// spinner shows keeps the uploading message. The back key and outside taps cannot close
		// it.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage("載入中....");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

	/**
	 * Show the progress dialog with uploading message.
	 */
	public static void showUploadingDialog(Activity activity) {
		// Shares progressDialog with showLoadingDialog, so whichever opens first keeps its message
		// until dismissProgressDialog.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage("上傳中....");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

	/**
	 * Display a confirmation dialog with proper message and click listeners.
	 */
	public static void showConfirmationDialog(Activity activity, String message,
	                                          DialogInterface.OnClickListener positiveListener,
	                                          DialogInterface.OnClickListener negativeListener) {
		// If the Activity is finishing, nothing happens at all: the tracked alert is neither
		// dismissed nor replaced.
		if (!activity.isFinishing()) {
			// Close other dialogs
			dismissAlertDialog(activity);
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(message);
			builder.setPositiveButton(activity.getString(R.string.confirm), positiveListener);
			builder.setNegativeButton(activity.getString(R.string.abort), negativeListener);
			builder.setCancelable(false);
			alertDialog = builder.create();
			alertDialog.show();
		}
	}

}
