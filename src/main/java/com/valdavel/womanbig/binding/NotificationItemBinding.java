/*
 * Holds the views of a notification item, two images and three texts, and the NotificationBean
 * that a subclass stores in setNotification before binding it. The constructor forwards the
 * component, root and local field count to ViewDataBinding and keeps the given views unchanged.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.model.NotificationBean;

public abstract class NotificationItemBinding extends ViewDataBinding {
    public final ImageView avatar;
    public final ImageView icon;
    public final TextView title;
    public final TextView time;
    public final TextView content;
    /**
     * Protected so the concrete setNotification can store the bean that its binding pass reads.
     */
    protected NotificationBean notification;

    protected NotificationItemBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView avatar, ImageView icon, TextView title, TextView time
            , TextView content
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.icon = icon;
        this.title = title;
        this.time = time;
        this.content = content;
    }

    public abstract void setNotification(NotificationBean notification);
}
