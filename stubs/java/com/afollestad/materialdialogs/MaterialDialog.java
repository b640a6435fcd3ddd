// Stand-in for material-dialogs 0.9's MaterialDialog and its Builder (the served 0.9.6.0 is built
// on the old support library, which is not served and does not load beside AndroidX). Only the
// members the app calls: a plain dialog, laid out in code, with a title, a text, an indeterminate
// spinner, a custom view or a list of items, and up to three buttons, each reporting to its
// callback.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

public class MaterialDialog extends Dialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    private View customView;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        Context context = builder.context;
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(20);
            root.addView(title);
        }
        if (builder.progress || builder.content != null) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            if (builder.progress) {
                ProgressBar bar = new ProgressBar(context);
                bar.setIndeterminate(true);
                row.addView(bar);
            }
            if (builder.content != null) {
                TextView content = new TextView(context);
                content.setText(builder.content);
                content.setPadding(builder.progress ? pad / 2 : 0, pad / 2, 0, pad / 2);
                row.addView(content);
            }
            root.addView(row);
        }
        if (builder.customViewRes != 0) {
            customView = LayoutInflater.from(context).inflate(builder.customViewRes, root, false);
            if (builder.wrapInScrollView) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(customView);
                root.addView(scroll);
            } else {
                root.addView(customView);
            }
        }
        if (builder.items != null) {
            for (int i = 0; i < builder.items.length; i++) {
                TextView item = new TextView(context);
                item.setText(builder.items[i]);
                item.setPadding(0, pad / 2, 0, pad / 2);
                final int position = i;
                item.setOnClickListener(v -> {
                    dismiss();
                    if (builder.listCallback != null) {
                        builder.listCallback.onSelection(this, v, position, builder.items[position]);
                    }
                });
                root.addView(item);
            }
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        addButton(buttons, builder.neutralText, builder.neutralColor, builder.onNeutral, DialogAction.NEUTRAL);
        addButton(buttons, builder.negativeText, builder.negativeColor, builder.onNegative, DialogAction.NEGATIVE);
        addButton(buttons, builder.positiveText, builder.positiveColor, builder.onPositive, DialogAction.POSITIVE);
        if (buttons.getChildCount() > 0) {
            root.addView(buttons);
        }
        setContentView(root);
        if (builder.backgroundColor != null && getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        }
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    private void addButton(LinearLayout row, CharSequence text, Integer color, SingleButtonCallback callback,
                           DialogAction which) {
        if (text == null) {
            return;
        }
        Button button = new Button(getContext());
        button.setText(text);
        if (color != null) {
            button.setTextColor(color);
        }
        // Tapping a button here only calls its callback and leaves the dialog showing, unlike
        // material-dialogs, whose builder by default also dismisses the dialog on a button click.
        button.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(this, which);
            }
        });
        row.addView(button);
    }

    public View getCustomView() {
        return customView;
    }

    public static class Builder {
        final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence[] items;
        ListCallback listCallback;
        int customViewRes;
        boolean wrapInScrollView;
        boolean progress;
        Integer backgroundColor;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        CharSequence positiveText;
        CharSequence negativeText;
        CharSequence neutralText;
        Integer positiveColor;
        Integer negativeColor;
        Integer neutralColor;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;
        SingleButtonCallback onNeutral;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            this.title = context.getText(titleRes);
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder items(int itemsRes) {
            this.items = context.getResources().getTextArray(itemsRes);
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        /** An indeterminate spinner; the determinate kind is not used by the app. */
        public Builder progress(boolean indeterminate, int max) {
            // Both arguments are ignored here, so the spinner is always indeterminate, unlike
            // material-dialogs, which shows a horizontal bar counting up to max when indeterminate
            // is false.
            this.progress = true;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder neutralText(CharSequence text) {
            this.neutralText = text;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder neutralColor(int color) {
            this.neutralColor = color;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder onNeutral(SingleButtonCallback callback) {
            this.onNeutral = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
