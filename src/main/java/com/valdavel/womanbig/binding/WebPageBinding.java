/*
 * Abstract binding base for a web page screen. It holds a container, an image, a progress bar, a
 * refresh layout, a web view and an included toolbar binding, plus resource and page variables. It
 * declares no abstract setters for those variables, so a subclass works with the protected fields
 * directly.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class WebPageBinding extends ViewDataBinding {
    public final android.widget.RelativeLayout container;
    public final android.widget.ImageView imageView;
    public final android.widget.ProgressBar progressBar;
    public final com.valdavel.womanbig.widget.bga.BGARefreshLayout refreshLayout;
    /**
     * toolbar is an included binding object rather than a view.
     */
    public final com.valdavel.womanbig.binding.AbstractImageTextBinding toolbar;
    public final android.webkit.WebView webView;
    // variables
    protected com.valdavel.womanbig.model.Resource resource;
    protected int page;

    protected WebPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout container
        , android.widget.ImageView imageView
        , android.widget.ProgressBar progressBar
        , com.valdavel.womanbig.widget.bga.BGARefreshLayout refreshLayout
        , com.valdavel.womanbig.binding.AbstractImageTextBinding toolbar
        , android.webkit.WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
