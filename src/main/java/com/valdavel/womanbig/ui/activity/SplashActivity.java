/*
 * Startup screen that opens WomanBigActivity once three flags are all set: menus loaded, version
 * checked and deep link resolved. Each flag is set by its own async path, and each path calls
 * navigateWhenReady, so whichever finishes last moves on. onCreate reads push extras, resolves the
 * intent URI, requests permissions and starts the license check. Permission results lead to
 * loadOrShowOffline, which fetches menus, version data, user lists and the marquee when online, or
 * shows an error dialog when offline. Version data can force or offer an update, set a custom
 * splash image and delay, and store ad settings.
 */
package com.valdavel.womanbig.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.databinding.DataBindingUtil;

import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.ItemClickRouter;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.binding.AvatarBinding;
import com.valdavel.womanbig.dialog.ContactHelper;
import com.valdavel.womanbig.dialog.DialogUtil;
import com.valdavel.womanbig.dialog.MenuManager;
import com.valdavel.womanbig.index.ApiClient;
import com.valdavel.womanbig.index.MenuRepository2;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.Status;
import com.valdavel.womanbig.model.VersionBean;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.util.AppProviders;
import com.valdavel.womanbig.util.CollectManager;
import com.valdavel.womanbig.util.FavoriteHelper;
import com.valdavel.womanbig.util.FollowUtil;
import com.valdavel.womanbig.util.Logger;
import com.valdavel.womanbig.util.MarqueeManager;
import com.valdavel.womanbig.util.NetworkChecker;
import com.valdavel.womanbig.util.PushTypeMapper;
import com.valdavel.womanbig.util.SocialLinks;
import com.valdavel.womanbig.util.ToastView;
import com.valdavel.womanbig.util.VersionHelper;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Request;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity implements LicenseCheckerCallback {
   private String TAG = this.getClass().getSimpleName();
   private AvatarBinding splashBinding;
   /**
    * Set only when version data supplies a splash image. navigateWhenReady then waits
    * splashDelayMs before leaving, unless a push bean exists.
    */
   private boolean hasSplashImage;
   private Handler handler = new Handler();
   /**
    * Default is 1500 ms. The server's seconds value replaces it; for example "2.5" becomes 2500
    * ms.
    */
   private long splashDelayMs = 1500;
   private boolean menuLoaded = false;
   private boolean versionChecked = false;
   private boolean deepLinkChecked = false;
   /**
    * Set by the startup error dialog's buttons and read when that dialog is dismissed. false means
    * exit the app.
    */
   private boolean userConfirmed = false;
   private LicenseChecker licenseChecker;
   /**
    * Non-null means there is a push or deep-link target. It is passed to the main screen as "item"
    * and skips the splash delay.
    */
   private BaseBean pushBean = null;
   private NetworkChecker networkChecker = AppProviders.provideNetworkChecker(this);
   private String pushType = "PUSH_SYSTEM";
   /**
    * Shared listeners for the startup error dialog. Positive retries loading, negative gives up,
    * and dismissal exits unless positive was chosen.
    */
   private DialogInterface.OnClickListener positiveListener = (dialog, which) -> {
      SplashActivity.this.onUpdateConfirmed(dialog, which);
   };

   private DialogInterface.OnClickListener negativeListener = (dialog, which) -> {
      SplashActivity.this.onUpdateCancelled(dialog, which);
   };
   private DialogInterface.OnDismissListener dismissListener = (dialog) -> {
      SplashActivity.this.onExitDialogDismissed(dialog);
   };

   /**
    * 當權限要求完成時的事件接收埠
    */
   private PermissionListener permissionListener = new PermissionListener() {
      public void onSucceed(int requestCode, List<String> permissionList) {
         Logger.logDebug(SplashActivity.this.TAG, "get permission onSucceed");
         SplashActivity.this.handler.post(() ->{
            this.retryPermission();
         });
      }

      public void onFailed(int requestCode, List<String> deniedPermissionList) {
         Logger.logDebug(SplashActivity.this.TAG, "get permission onFailed");
         if(com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(SplashActivity.this, deniedPermissionList)) {
            DialogUtil.showChoiceDialog(SplashActivity.this, SplashActivity.this.getString(R.string.permission_must), (dialog, which) -> {
               Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
               intent.setData(Uri.parse("package:" + SplashActivity.this.getPackageName()));
               // Request code 3001 is matched in onActivityResult, which requests permissions
               // again on return.
               SplashActivity.this.startActivityForResult(intent, 3001);
            }, (dialog, which) -> {
               this.onRetryClicked(dialog, which);
            });
         } else if(deniedPermissionList.size() > 0) {
            SplashActivity.this.loadOrShowOffline();
         }

      }

      private void onRetryClicked(DialogInterface dialog, int which) {
         SplashActivity.this.loadOrShowOffline();
      }

      private void retryPermission() {
         SplashActivity.this.loadOrShowOffline();
      }
   };

   /**
    * Strips every non-digit from both strings and compares them as integers. For example, current
    * "2.3.1" gives 231 and required "2.4.0" gives 240, so the result is false. A string with no
    * digits, or more than fits an int, makes Integer.valueOf throw. The version observer catches
    * that.
    */
   private boolean isVersionNewEnough(String updateVersion) throws Exception {
      String currentVersion = (new VersionHelper(this)).getVersionName();
      Pattern p = Pattern.compile("[^0-9]");
      currentVersion = p.matcher(currentVersion).replaceAll("");
      updateVersion = p.matcher(updateVersion).replaceAll("");
      Integer curInt = Integer.valueOf(currentVersion);
      Integer compareInt = Integer.valueOf(updateVersion);
      return curInt >= compareInt;
   }

   /**
    * Both LiveData observations are tied to this activity's lifecycle. Because requestPermissions
    * can run twice, this method may be entered more than once.
    */
   private void loadRemoteData() {
      MenuRepository2 menuRepository2 = new MenuRepository2(AppProviders.getInstance(), ApiClient.getInstance().getApiService(), WomanBigApplication.getDatabase(), WomanBigApplication.getDatabase().getMenuDao());
      menuRepository2.getMenus().observe(this, (currentMenuList) -> {
         // Menus are handed to MenuManager on every emission. Only SUCCESS sets menuLoaded, and
         // any status other than SUCCESS or ERROR only updates the menus.
         MenuManager.getInstance().setMenus((List) currentMenuList.data);
         if(currentMenuList.status == Status.SUCCESS) {
            this.menuLoaded = true;
            this.navigateWhenReady();
         } else if(currentMenuList.status == Status.ERROR) {
            this.showStartupError();
         }
      });
      menuRepository2.getVersion2().observe(this, (versionBeanResource) -> {
         if(versionBeanResource.status == Status.SUCCESS) {
            boolean hasNewScreen = false;
            try {
               // The limit version is checked first and gives forced update type "1". The latest
               // version gives optional type "2". Both return before versionChecked is set, so
               // navigation waits on handleVersionUpdate.
               if(!this.isVersionNewEnough(((VersionBean)versionBeanResource.data).getLimitversion())) {
                  this.showUpdateNotice(this.getString(R.string.update), "1");
                  return;
               }

               if(!this.isVersionNewEnough(((VersionBean)versionBeanResource.data).getVersion())) {
                  this.showUpdateNotice(((VersionBean)versionBeanResource.data).getReleasenote(), "2");
                  return;
               }

               if(((VersionBean)versionBeanResource.data).getSplashImgAndroid() != null && !((VersionBean)versionBeanResource.data).getSplashImgAndroid().isEmpty()) {
                  hasNewScreen = true;
                  // For example, "1.5" seconds gives 1500 ms. A null or non-numeric value throws,
                  // and the catch below handles it.
                  this.splashDelayMs = (long)(Float.valueOf(((VersionBean)versionBeanResource.data).getSplashSecondAndroid()) * 1000F);
                  this.splashBinding.setUrl(((VersionBean)versionBeanResource.data).getSplashImgAndroid());
               }

               if(((VersionBean)versionBeanResource.data).getAdmobInterstitialIdAndroid() != null && !((VersionBean)versionBeanResource.data).getAdmobInterstitialIdAndroid().isEmpty()) {
                  WomanBigApplication.getInstance().interstitialAdId = ((VersionBean)versionBeanResource.data).getAdmobInterstitialIdAndroid();
               }

               if(((VersionBean)versionBeanResource.data).getAdmobInterstitialCount() != null && !((VersionBean)versionBeanResource.data).getAdmobInterstitialCount().isEmpty()) {
                  GlobalState.cacheStore.setValue(((VersionBean)versionBeanResource.data).getAdmobInterstitialCount());
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            this.versionChecked = true;
            if(hasNewScreen) {
               this.hasSplashImage = true;
            }

            this.navigateWhenReady();
         } else if(versionBeanResource.status == Status.ERROR) {
            this.versionChecked = true;
            this.hasSplashImage = false;
            this.navigateWhenReady();
         }

      });
      if(UserSession.getInstance().isLoggedIn()) {
         FavoriteHelper.loadFavorites(this);
         FollowUtil.loadFollowList(this);
         CollectManager.instance.loadWishList(this);
      }

      MarqueeManager.getInstance().fetchMarquee(this);
   }

   /**
    * The flag is set before dismiss because dismiss fires dismissListener, which exits the app
    * unless the flag is true.
    */
   private void onUpdateConfirmed(DialogInterface dialog, int which) {
      this.userConfirmed = true;
      this.loadOrShowOffline();
      dialog.dismiss();
   }

   /**
    * Leaves the flag false, so the dismissal that follows exits the app.
    */
   private void onUpdateCancelled(DialogInterface dialog, int which) {
      this.userConfirmed = false;
      dialog.dismiss();
   }

   private void onExitDialogDismissed(DialogInterface dialog) {
      if(!this.userConfirmed) {
         ExitActivity.exitApp(this);
         this.finish();
      }

   }

   /**
    * Forced update: opens the store. versionChecked is never set on this path, so the splash
    * screen does not advance.
    */
   private void onOpenStoreClicked(DialogInterface dialog, int which) {
      ContactHelper.openStore(this, this.getPackageName());
      dialog.dismiss();
   }

   private void onCloseClicked(DialogInterface dialog, int which) {
      dialog.dismiss();
      this.finish();
   }

   private void onVersionStoreClicked(DialogInterface dialog, int which) {
      ContactHelper.openStore(this, this.getPackageName());
      dialog.dismiss();
   }

   /**
    * Declining the optional update counts as checked and lets navigation proceed.
    */
   private void onSkipUpdate(DialogInterface dialog, int which) {
      this.versionChecked = true;
      this.navigateWhenReady();
      dialog.dismiss();
   }

   /**
    * The dialog is not cancelable, so only its buttons close it. If building or showing it throws,
    * the message appears as a toast instead.
    */
   private void showErrorDialog(String errorMessage) {
      try {
         Dialog exception = DialogUtil.createConfirmDialog(this, errorMessage, this.getString(R.string.settings), this.positiveListener, this.getString(R.string.cancel), this.negativeListener);
         exception.setOnDismissListener(this.dismissListener);
         exception.setCancelable(false);
         exception.show();
      } catch (Exception e) {
         ToastView.makeText(this, errorMessage, 1).show();
      }

   }

   /**
    * Type "1" forces an update. Type "2" is shown at most once a day: the saved date is compared
    * with today, and if it was already shown today the code goes straight to navigation. Other
    * types do nothing.
    */
   private void handleVersionUpdate(String type, String message) {
      if(type.equals("1")) {
         DialogUtil.showConfirmationDialog(this, message, (dialog, which) -> {
            this.onOpenStoreClicked(dialog, which);
         }, (dialog, which) -> {
            this.onCloseClicked(dialog, which);
         });
      } else if(type.equals("2")) {
         if(!GlobalState.cacheStore.getSavedDate().equals(SocialLinks.getTodayDate())) {
            GlobalState.cacheStore.setSavedDate(SocialLinks.getTodayDate());
            DialogUtil.showConfirmationDialog(this, message, (dialog, which) -> {
               this.onVersionStoreClicked(dialog, which);
            }, (dialog, which) -> {
               this.onSkipUpdate(dialog, which);
            });
         } else {
            this.versionChecked = true;
            this.navigateWhenReady();
         }
      }

   }

   /**
    * Connectivity decides between loading and the error dialog.
    */
   private void loadOrShowOffline() {
      if(this.networkChecker.isConnected()) {
         this.loadRemoteData();
      } else {
         this.showStartupError();
      }

   }

   /**
    * 請求必要權限
    */
   private void requestPermissions() {
      // Asks for storage-write and audio-record permissions. The result arrives at
      // permissionListener.
      Request request = com.yanzhenjie.permission.AndPermission.with(this);
      request.permission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"});
      request.callback(this.permissionListener);
      request.start();
   }

   /**
    * Does nothing until all three flags are true. With a splash image and no push bean, the start
    * is delayed by splashDelayMs. Otherwise it starts at once and attaches the push bean as "item"
    * if there is one.
    */
   private void navigateWhenReady() {
      if(this.menuLoaded && this.versionChecked && this.deepLinkChecked) {
         final Intent intent = new Intent();
         intent.setClass(this, WomanBigActivity.class);
         if(this.hasSplashImage && this.pushBean == null) {
            // onDestroy's removeCallbacksAndMessages drops this delayed start if the activity goes
            // away first.
            this.handler.postDelayed(new Runnable() {
               public void run() {
                  ItemClickRouter.startActivitySafely(SplashActivity.this, intent);
                  SplashActivity.this.finish();
               }
            }, this.splashDelayMs);
         } else {
            if(this.pushBean != null) {
               Bundle bundle = new Bundle();
               bundle.putParcelable("item", this.pushBean);
               intent.putExtras(bundle);
            }

            ItemClickRouter.startActivitySafely(this, intent);
            this.finish();
         }
      }

   }

   /**
    * A null URI resolves at once. The two app schemes build a bean with push type "999" and a link
    * made from site_url plus splash_api. Any other scheme fetches the path over HTTP and parses
    * the response.
    */
   private void parseDeepLink(Uri uri) {
      if(uri == null) {
         this.deepLinkChecked = true;
      } else {
         String scheme = uri.getScheme();
         String path = uri.getPath();
         Logger.logDebug("parserDeepLink", "scheme : " + scheme + ", path : " + path);
         if(!scheme.equals(this.getString(R.string.scheme_tvbs)) && !scheme.equals(this.getString(R.string.scheme_twmh))) {
            ApiClient.getInstance().getApiService().fromHTTP(path).enqueue(new Callback<ResponseBody>() {
               // A network failure still marks the deep link as resolved, so startup goes on
               // without a bean.
               public void onFailure(Call<ResponseBody> call, Throwable t) {
                  SplashActivity.this.deepLinkChecked = true;
                  SplashActivity.this.navigateWhenReady();
               }

               public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                  try {
                     String responseString = response.body().string();
                     // Every field must appear on one line in this order. The loop replaces
                     // pushBean on each match, so the last match wins. categoryid goes to
                     // setCategoryLabel and categoryname to setCategory, and the videoid group is
                     // not used.
                     Pattern p = Pattern.compile("categoryid=\"?(.*)\".*categoryname=\"?(.*)\".*articleid=\"?(.*)\".*articletitle=\"?(.*)\".*shareurl=\"?(.*)\".*apiurl=\"?(.*)\".*imageurl=\"?(.*)\".*videoid=\"?(.*)\"");
                     Matcher m = p.matcher(responseString);

                     while(m.find()) {
                        SplashActivity.this.pushBean = new BaseBean();
                        SplashActivity.this.pushBean.setCategoryLabel(m.group(1));
                        SplashActivity.this.pushBean.setCategory(m.group(2));
                        SplashActivity.this.pushBean.setID(m.group(3));
                        SplashActivity.this.pushBean.setTitle(m.group(4));
                        SplashActivity.this.pushBean.setShareUrl(m.group(5));
                        SplashActivity.this.pushBean.setLink(m.group(6));
                        SplashActivity.this.pushBean.setThumbUrl(m.group(7));
                     }
                  } catch (Exception ignored) {
                     ;
                  } finally {
                     SplashActivity.this.deepLinkChecked = true;
                     SplashActivity.this.navigateWhenReady();
                  }

               }
            });
         } else {
            this.pushBean = new BaseBean();
            this.pushBean.setPushType("999");
            this.pushBean.setLink(this.getString(R.string.site_url) + this.getString(R.string.splash_api));
            this.deepLinkChecked = true;
            this.navigateWhenReady();
         }

      }
   }

   /**
    * If there is no bean, the method returns with pushType as read, which may be null. The
    * notification event is logged only when pushType is null or "PUSH_SYSTEM", because
    * DialogActivity logs its own. Failures are only logged.
    */
   private void handlePushIntent(Bundle bundle) {
      if(bundle != null) {
         try {
            this.pushType = bundle.getString("INTENT_KEY_PUSH_TYPE");
            this.pushBean = (BaseBean)bundle.getParcelable("item");
            if(this.pushBean == null) {
               return;
            }

            if(this.pushType == null || this.pushType.equals("PUSH_SYSTEM")) {
               Bundle event = new Bundle();
               event.putString("action", "detail_push_notification_content");
               String eventLabel = String.format("%s_%s_%s_推播", this.pushBean.getTitle_fa(), this.pushBean.getID(), PushTypeMapper.getPushTypeInfo(this.pushBean.getPushType())[1]);
               event.putString("label", eventLabel);
               WomanBigApplication.getInstance().logEvent("detail_push", event);
            }
         } catch (Exception e) {
            Logger.logDebug(this.TAG, e.getMessage());
         }

      }
   }

   /**
    * Posts to the UI thread so it can be called from any thread, and skips the dialog while the
    * activity is finishing.
    */
   private void showMessageOnUi(String message) {
      if(!this.isFinishing()) {
         this.runOnUiThread(() -> {
            this.showErrorDialog(message);
         });
      }

   }

   /**
    * Connectivity is checked when the error is shown, and it chooses the message.
    */
   private void showStartupError() {
      if(this.networkChecker.isConnected()) {
         this.showServerError();
      } else {
         this.showNoNetworkError();
      }

   }

   /**
    * In the dialog, the OK button opens the contact helper and then dismisses. Every dismissal,
    * including after contact, exits the app.
    */
   private void showLicenseError(String message) {
      this.runOnUiThread(new Runnable() {
         private void onContactClicked(DialogInterface dialog, int which) {
            ContactHelper helper = new ContactHelper(SplashActivity.this);
            helper.contact();
            dialog.dismiss();
         }

         private void onDismissExit(DialogInterface dialog) {
            ExitActivity.exitApp(SplashActivity.this);
            SplashActivity.this.finish();
         }

         public void run() {
            if(!SplashActivity.this.isFinishing()) {
               DialogUtil.showOkDialogWithDismiss(SplashActivity.this, message, (dialog, which) -> {
                  this.onContactClicked(dialog, which);
               }, (dialog) -> {
                  this.onDismissExit(dialog);
               });
            }

         }
      });
   }

   private void showNoNetworkError() {
      this.showMessageOnUi(this.getString(R.string.unknown_error) + "\n" + this.getString(R.string.connected_network));
   }

   private void showServerError() {
      this.showMessageOnUi(this.getString(R.string.api_server_error));
   }

   /**
    * Posting defers the dialog until the current observer callback has returned.
    */
   private void showUpdateNotice(String message, String type) {
      this.handler.post(() -> {
         this.handleVersionUpdate(type, message);
      });
   }

   /**
    * The license is approved, so permissions are requested a second time after onCreate.
    */
   public void allow(int reason) {
      this.requestPermissions();
   }

   public void applicationError(int errorCode) {
      this.showLicenseError(this.getString(R.string.tvbs_app_license_fail));
   }

   public void dontAllow(int reason) {
      this.showLicenseError(this.getString(R.string.tvbs_app_license_fail));
   }

   /**
    * On return from the settings screen, permissions are requested again whatever the result code.
    */
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      if(requestCode == 3001) {
         this.requestPermissions();
      }

      super.onActivityResult(requestCode, resultCode, data);
   }

   /**
    * Push extras are read before the deep link, so an app-scheme or parsed deep link replaces any
    * bean from the extras.
    */
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.splashBinding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
      Intent intent = this.getIntent();
      this.handlePushIntent(intent.getExtras());
      this.parseDeepLink(intent.getData());
      this.requestPermissions();
      this.licenseChecker = new LicenseChecker(this);
      this.licenseChecker.checkAccess(this);
   }

   /**
    * Drops pending handler work, such as the delayed navigation and update notices, and releases
    * the license checker.
    */
   protected void onDestroy() {
      super.onDestroy();
      ToastView.reset();
      this.handler.removeCallbacksAndMessages((Object)null);
      if(this.licenseChecker != null) {
         this.licenseChecker.onDestroy();
      }

   }
}
