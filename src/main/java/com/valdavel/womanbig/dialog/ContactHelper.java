package com.valdavel.womanbig.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valdavel.womanbig.R;

/**
 * Contact and share actions of the member screens (written by the issue-12 helper with only the
 * members its callers use: show, contactUs, shareApp, openAppStore; the issue-8 helper owns the
 * rest of this class).
 */
public class ContactHelper {

    private final Context context;

    public ContactHelper(Context context) {
        this.context = context;
    }

    /**
     * 刪除會員申請: the request is made through the contact page.
     */
    public void show(Context ctx) {
        Uri page = Uri.parse(ctx.getString(R.string.member_shop_url) + ctx.getString(R.string.contact_us_url) + "?device_type=native_android");
        ctx.startActivity(new Intent(Intent.ACTION_VIEW, page));
    }

    /**
     * 聯絡我們
     */
    public void contactUs() {
        show(context);
    }

    /**
     * 分享 app: a plain text share of the store page.
     */
    public void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.page_share_dialog_title)));
    }

    /**
     * 評分 app: the store app when there is one, else the store web page.
     */
    public static void openAppStore(Context ctx, String pkg) {
        try {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }
}
