/*
 * Base for FrameLayout views that create a data binding and then fill their views, laid out at
 * full width and content height.
 */
package com.fendelix.chat.module.billing.vip.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class BaseView<T extends ViewDataBinding, D> extends FrameLayout {
    public BaseView(Context context) {
        super(context);
        // Both abstract methods run inside this constructor, before subclass field initializers,
        // and the binding returned here is not stored.
        createBinding();
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initView();
    }

    protected abstract T createBinding();

    public abstract void initView();

}
