/*
 * Base type for native ad item bindings. It holds the ad bean and a visibility flag for
 * subclasses, and it exposes the layout's views as final public fields assigned once in the
 * constructor. Subclasses supply setAdBean and setVisible and decide how those values reach the
 * views.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.valdavel.womanbig.model.ADNativeBean;

public abstract class AdNativeBinding extends ViewDataBinding {
  /**
   * Read by the subclass's executeBindings; it may be null, in which case the bound views receive
   * null values.
   */
  protected ADNativeBean mAdBean;
  protected Boolean mVisible;
  public final com.google.android.gms.ads.formats.MediaView mMediaView;
  public final UnifiedNativeAdView mAdView;
  public final TextView mTitleView;
  public final ImageView mIconView;
  public final FrameLayout mFrameLayout;
  public final androidx.constraintlayout.widget.ConstraintLayout mContentLayout;
  public final com.facebook.ads.MediaView mNativeMediaView;
  public final TextView mAdvertiserView;
  public final TextView mBodyView;
  public final TextView mHeadlineView;
  public final View mRootView;

  /**
   * Callers must pass views in exactly this parameter order. Several parameters share the same
   * type, so a swap would still compile but would put views in the wrong fields.
   */
  protected AdNativeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            MediaView mediaView, UnifiedNativeAdView adView, TextView titleView, ImageView iconView,
                            androidx.constraintlayout.widget.ConstraintLayout contentLayout2, FrameLayout frameLayout,
                            ConstraintLayout contentLayout, com.facebook.ads.MediaView mediaView2, RelativeLayout adCover,
                            TextView sponsoredLayout, TextView advertiserView, TextView bodyView,
                            TextView calltoAction, TextView headlineView, View rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mMediaView = mediaView;
    this.mAdView = adView;
    this.mTitleView = titleView;
    this.mIconView = iconView;
    this.mFrameLayout = frameLayout;
    this.mContentLayout = contentLayout;
    this.mNativeMediaView = mediaView2;
    this.mAdvertiserView = advertiserView;
    this.mBodyView = bodyView;
    this.mHeadlineView = headlineView;
    this.mRootView = rootView;
  }

  public Boolean getVisible() {
    // Returns whatever setVisible last stored, or null before any call.
    return mVisible;
  }

  public abstract void setVisible(Boolean visible);

  public abstract void setAdBean(ADNativeBean adBean);
}
