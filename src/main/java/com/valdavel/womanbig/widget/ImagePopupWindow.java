/*
 * Shows a full-screen popup that pages through images given as path strings, with a page counter,
 * a close action and a share action. The caller fills the list with setImages, attaches the
 * adapter with bindAdapter, picks a start page with setPageIndex and then calls show. The
 * imagePaths list is the same instance the adapter was built with, so filling or clearing it
 * changes the pager after notifyDataSetChanged. Sharing takes the bitmap of the visible page,
 * writes it as a PNG under the cache directory and offers a FileProvider URI through a chooser,
 * while dismissal resets the status bar and empties the list and adapter.
 */
package com.valdavel.womanbig.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.ImagePagerAdapter;
import com.valdavel.womanbig.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImagePopupWindow {

    /**
     * Host activity; its window receives the status bar changes and it starts the share chooser.
     */
    private final Activity activity;

    private PopupWindow popupWindow;

    /**
     * Reassigned from the activity on every setStatusBarStyle call; dismissPopup uses whatever it
     * last held.
     */
    private Window window;

    //View
    private TextView pageIndicator;

    private ViewPager viewPager;

    private ImagePagerAdapter adapter;

    private RelativeLayout topLayout;


    /**
     * Mutated in place and never replaced, so the adapter built from it keeps seeing every change.
     */
    private ArrayList<String> imagePaths;

    /**
     * Zero-based start page; show displays it one-based, so index 2 with 5 images reads "3/5".
     */
    private int pageIndex;

    private Context context;

    public ImagePopupWindow(final Activity activity) {

        // Inflated with no parent, so the popup alone sets its size to MATCH_PARENT in both
        // directions.
        View view = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.popup_view_layout, null);
        this.activity = activity;
        window = activity.getWindow();
        context = activity.getBaseContext();
        // The true flag makes the popup focusable so it receives touch and key events.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Every dismissal, including ones not started by the close views, runs the same cleanup
        // and then switches to a white bar with style 1, the light-status-bar flag.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissPopup();
                setStatusBarStyle(ContextCompat.getColor(activity, R.color.qmui_config_color_pure_white), 1);
            }
        });
        // Created before the adapter so both hold the same list instance.
        imagePaths = new ArrayList();
        adapter = new ImagePagerAdapter(context, imagePaths);
        viewPager = view.findViewById(R.id.viewPager);
        // Keeps the counter in step with swipes between pages.
        viewPager.setOnPageChangeListener(pageChangeListener);
        setStatusBarStyle(ContextCompat.getColor(activity, R.color.qmui_config_color_pure_white), 1);
        TextView cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(closeClickListener);
        pageIndicator = view.findViewById(R.id.pageIndicator);
        // Tapping the counter closes the popup just like the cancel view.
        pageIndicator.setOnClickListener(closeClickListener);
        ImageView shareButton = view.findViewById(R.id.shareButton);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(shareClickListener);



        //測試用
        System.out.println("testtt1 : " + Build.MODEL);
        System.out.println("testtt2 : " + Build.VERSION.RELEASE);

	String android_model= Build.MODEL;
        String android_version= Build.VERSION.RELEASE;
        // Only this one device model and system version get a fixed 50-pixel top margin on the top
        // bar; all others keep the layout's own parameters.
        if(android_model.equals("SM-G955F") && android_version.equals("8.0.0")){

            //設定topLayout 的 margin的
            topLayout = view.findViewById(R.id.view_top_layout);
            // These parameters replace the bar's existing ones entirely, so only width, height and
            // the top margin set below apply.
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                            CoordinatorLayout.LayoutParams.MATCH_PARENT,
                            CoordinatorLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(0, 50, 0, 0);
            topLayout.setLayoutParams(params);


        }



    }

    /**
     * Acts only while the popup is showing, so extra taps after closing do nothing.
     */
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (popupWindow != null && popupWindow.isShowing()) {
                dismissPopup();
            }
        }
    };


    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The position is zero-based, so page 0 of 4 reads "1/4".
            pageIndicator.setText((position + 1) + "/" + imagePaths.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Returns the bitmap of the visible page, or null when the adapter has no view or drawable for
     * it. Transition and GIF drawables are rendered into a new bitmap, and any other drawable is
     * cast to BitmapDrawable so its own bitmap is returned.
     */
    private Bitmap getCurrentBitmap() {
        ImageView imageView = adapter.getImageView(viewPager.getCurrentItem());
        if (imageView == null || imageView.getDrawable() == null) {
            return null;
        }

        if (imageView.getDrawable() instanceof TransitionDrawable) {
            return drawableToBitmap(imageView.getDrawable());
        } else if (imageView.getDrawable() instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
            return drawableToBitmap(imageView.getDrawable());
        } else {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
            return bitmapDrawable.getBitmap();
        }
    }


    /**
     * Translucent status is cleared and bar backgrounds are enabled so the colour set below is
     * actually drawn; that colour is applied only on API 21 and up.
     */
    private void setStatusBarStyle(int statusColor, int statusStyle) {
        // 0 keeps the default status bar icons, anything else asks for dark icons on a light bar
        int flag = statusStyle == 0 ? 0 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(flag);
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(statusColor);
        }
    }

    /**
     * Does nothing when the current page has no bitmap.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Bitmap bitmap = getCurrentBitmap();
            if (bitmap != null) {
                saveAndShare(bitmap);
            }
        }
    };

    /**
     * Reads imageFile, so saveAndShare must set it first. The FileProvider authority is the
     * package name, so a provider with that authority covering the cache images folder must be
     * declared; any failure is logged instead of thrown.
     */
    private void shareImage() {
        try {
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName(), imageFile);  //這邊會丟出 IllegalArgumentException

            if (contentUri != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);  //設置分享行為
                // Lets the receiving app open the cached file through the URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                shareIntent.setType("image/*");  //設置分享內容的類型
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);  //添加分享內容
                activity.startActivityForResult(Intent.createChooser(
                        shareIntent, context.getString(R.string.share_message)), 12289);

            }
        } catch (Exception exception) {
            Logger.error("ImagePopupWindow", exception.getMessage());
        }
    }


    /**
     * Last file written for sharing; deleteImageFile removes it.
     */
    private File imageFile;

    /**
     * Every share overwrites the same images/image.png in the cache, so only the most recent
     * shared image is kept.
     */
    private void saveAndShare(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        File cachePath = new File(context.getCacheDir(), "images");

        boolean boo = saveBitmap(bitmap, cachePath);

        if (!boo) {
            return;
        }

        // Must match the file name saveBitmap writes.
        imageFile = new File(cachePath, "image.png");

        shareImage();
    }

    /**
     * Creates the folder when needed and writes the bitmap as image.png inside it; PNG is
     * lossless, so the quality value 100 has no effect. Returns false only when an IOException is
     * thrown.
     */
    private boolean saveBitmap(Bitmap bitmap, File saveFile) {
        try {
            if (!saveFile.isDirectory()) {
                saveFile.mkdirs();
            }
            FileOutputStream out = new FileOutputStream(saveFile + "/image.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A close tap runs this twice: once directly and again from the dismiss listener that
     * popupWindow.dismiss triggers. The second pass finds an empty list and a popup that is no
     * longer showing. The gray bar colour is set only on API 23 and up.
     */
    public void dismissPopup() {
        if (Build.VERSION.SDK_INT >= 23) {
            window.setStatusBarColor(activity.getResources().getColor(R.color.color_feature_background_light_gray));
        }

        if (imagePaths != null) {
            imagePaths.clear();
        }

        adapter.clear();
        adapter.notifyDataSetChanged();

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // Drops the pager's child views after the adapter has been emptied.
        viewPager.removeAllViews();
    }

    /**
     * Draws the drawable at its intrinsic size into a new bitmap. Opaque drawables use RGB_565 and
     * all others use ARGB_8888 to keep alpha, so a translucent 200x100 drawable yields a 200x100
     * ARGB_8888 bitmap.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        //取得 drawable 的宽高
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        System.out.println("Drawable\u8f6cBitmap");
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * Call before show so the pager already has pages when setCurrentItem runs.
     */
    public void bindAdapter() {
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Does nothing before the first share, because imageFile is still null then.
     */
    public void deleteImageFile() {
        if (imageFile != null && imageFile.exists()) {
            imageFile.delete();
        }
    }

    /**
     * Copies the entries into the existing list rather than replacing it, so the adapter's
     * reference stays valid; an empty argument empties the pager.
     */
    public void setImages(List<String> arrayList) {
        //for release image data
        imagePaths.clear();
        for (String data : arrayList) {
            imagePaths.add(data);
        }
        adapter.notifyDataSetChanged();
    }

    public void setPageIndex(int index) {
        pageIndex = index;
    }

    /**
     * The counter is set here because changing pages without a swipe may not reach onPageSelected.
     * The pager jumps to the page without animation, the popup is placed at the top of the
     * parent's window, and the bar turns gray with style 0, the default icons.
     */
    public void show(View parent) {
        pageIndicator.setText((pageIndex + 1) + "/" + imagePaths.size());
        viewPager.setCurrentItem(pageIndex, false);
        popupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
        popupWindow.update();
        setStatusBarStyle(ContextCompat.getColor(activity, R.color.qmui_config_color_gray_1), 0);
    }

}
