package com.valdavel.womanbig.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.session.UserSession;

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
        UserSession.getInstance().openInfoPage(ctx, ctx.getString(R.string.member_shop_url) + ctx.getString(R.string.contact_us_url));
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

    /**
     * 聯絡我們, from the licence refusal dialog.
     */
    public void contact() {
        contactUs();
    }

    /**
     * The update dialogs' store button.
     */
    public static void openStore(Activity activity, String pkg) {
        openAppStore(activity, pkg);
    }

    // ---- web-view links (written by the issue-14 helper: resolveContactUrl, buildContactUrl,
    // openServiceMail, openMail) ----

    /**
     * 社群或客服連結不在 app 的網頁內開: the link is handed to the app that serves it (YouTube,
     * Facebook, LINE) or the browser. Gives null, so the web view stays on its page.
     */
    public static String resolveContactUrl(Context ctx, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(ctx instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The store tab's form: the link is handed out as above, and the store's first page is given
     * for the tab to show again.
     */
    public static String buildContactUrl(Context ctx, String url) {
        resolveContactUrl(ctx, url);
        return ctx.getString(R.string.web_page_address) + "?" + ctx.getString(R.string.product_page_address);
    }

    /**
     * 服務信箱: the phone's mail app instead of the web page's mailto link.
     */
    public void openServiceMail() {
        openMail(context, context.getString(R.string.service_mail_address));
    }

    public void openMail(Context ctx, String address) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登入驗證頁的「聯絡我們」.
     */
    public void show() {
        show(context);
    }
}
