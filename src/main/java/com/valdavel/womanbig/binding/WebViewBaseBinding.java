/*
 * Exposes the single WebView of its layout as a final field, set once by the subclass constructor.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBaseBinding extends ViewDataBinding {

    public final WebView webView;

    protected WebViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }

}
