/*
 * Builds a bottom sheet of tappable text rows and dividers at runtime. The caller sets
 * viewProcessor before showing, and onViewCreated then hands the dialog to it. Its process
 * callback calls the build methods, which need the binding created in onCreateView and so work
 * only from that point on. Each build method appends to the container in call order and returns
 * the dialog for chaining. Every row dismisses the sheet after its listener runs, and show and
 * dismiss swallow IllegalStateException so that a call at a bad lifecycle moment does not crash.
 */
package com.fendelix.chat.module.ui.dialog;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.fendelix.chat.R;
import com.fendelix.chat.databinding.BottomSelectDialogBinding;
import com.fendelix.chat.util.ResUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSelectDialog extends BottomSheetDialogFragment {
    /**
     * One params object is shared by every row that createItemView adds: full width (-1 is
     * MATCH_PARENT) and 56dp tall, with 8dp side margins added in onCreate.
     */
    public LinearLayout.LayoutParams _56dpLayoutParams = new LinearLayout.LayoutParams(-1, ResUtils.dpToPx(56.0F));
    public LinearLayout.LayoutParams _0_5dpLayoutParams = new LinearLayout.LayoutParams(-1, ResUtils.dpToPx(0.5F));
    /**
     * The 6dp spacer params get no margins in onCreate, so that gap spans the full width;
     * _wrapLayoutParams is full width with wrapped height (-2 is WRAP_CONTENT).
     */
    public LinearLayout.LayoutParams _6dpLayoutParams = new LinearLayout.LayoutParams(-1, ResUtils.dpToPx(6.0F));
    public LinearLayout.LayoutParams _wrapLayoutParams = new LinearLayout.LayoutParams(-1, -2);

    public BottomSelectDialogBinding bottomSelectDialogBinding;
    /**
     * Must be set before the view is created, because onViewCreated reads it only once; if it is
     * null, no rows are added.
     */
    public BottomSelectDialog.ViewProcessor viewProcessor;

    private TextView createItemView(final String text, final View.OnClickListener listener) {
        final TextView itemView = new TextView(this.getActivity());
        itemView.setText(text);
        // Gravity 17 is CENTER, which centres the text both horizontally and vertically.
        itemView.setGravity(17);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before the dismiss, while the sheet is still attached.
                if (listener != null) {
                    listener.onClick(view);
                }
                try {
                    BottomSelectDialog.this.dismissAllowingStateLoss();
                } catch (IllegalStateException e) {
                }
            }
        });
        // Resolves the theme's selectableItemBackground into a drawable for touch feedback.
        // Without an activity this step is skipped, and in any case buildItem and buildCancelItem
        // then set their own background resource over it.
        TypedValue typedValue = new TypedValue();
        if (this.getActivity() != null) {
            Resources.Theme theme = this.getActivity().getTheme();
            this.getActivity().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            TypedArray attributes = theme.obtainStyledAttributes(typedValue.resourceId, new int[]{android.R.attr.selectableItemBackground});
            itemView.setBackground(attributes.getDrawable(0));
        }

        // Rows are appended in call order, so the order of the build calls is the order on screen.
        bottomSelectDialogBinding.container.addView(itemView, this._56dpLayoutParams);
        return itemView;
    }

    public static BottomSelectDialog newInstance() {
        BottomSelectDialog dialog = new BottomSelectDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    public BottomSelectDialog build0_5DividerItem() {
        View divider = new View(this.getActivity());
        // A 0.5dp line in a fixed colour, inset by the 8dp side margins.
        divider.setBackgroundColor(Color.parseColor("#FFE6E6E6"));
        this.bottomSelectDialogBinding.container.addView(divider, this._0_5dpLayoutParams);
        return this;
    }

    public BottomSelectDialog build6dpDividerItem() {
        View divider = new View(this.getActivity());
        // No colour is set, so the 6dp strip shows only what lies behind it.
        this.bottomSelectDialogBinding.container.addView(divider, this._6dpLayoutParams);
        return this;
    }

    public BottomSelectDialog buildCancelItem(final String text, final View.OnClickListener listener) {
        TextView itemView = this.createItemView(text, listener);
        itemView.setTextColor(ResUtils.getColor(R.color.main_text));
        itemView.setTextSize(18.0F);
        itemView.setBackgroundResource(R.drawable.bg_report_info_edit_bg);
        itemView.setTypeface(Typeface.create("sans-serif-medium", 0));
        // The cancel row replaces the shared params with its own copy: the same height and side
        // margins plus an 8dp bottom margin, so the extra margin does not leak to the other rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, ResUtils.dpToPx(56.0F));
        int margin = ResUtils.dpToPx(8.0F);
        params.setMarginEnd(margin);
        params.setMarginStart(margin);
        params.bottomMargin = margin;
        itemView.setLayoutParams(params);
        return this;
    }

    public BottomSelectDialog buildItem(final String text, final View.OnClickListener listener, final int textColorRes, final int backgroundRes) {
        TextView itemView = this.createItemView(text, listener);
        Paint paint = itemView.getPaint();
        // Fake bold thickens the strokes through the Paint instead of using a bold typeface; the
        // cancel row uses the medium sans-serif face instead.
        paint.setFakeBoldText(true);
        itemView.setTextColor(ResUtils.getColor(textColorRes));
        itemView.setTextSize(18.0F);
        itemView.setBackgroundResource(backgroundRes);
        return this;
    }

    public BottomSelectDialog buildItem(final String text, final View.OnClickListener listener) {
        TextView itemView = this.createItemView(text, listener);
        Paint paint = itemView.getPaint();
        paint.setFakeBoldText(true);
        itemView.setTextColor(ResUtils.getColor(R.color.main_second_text));
        itemView.setTextSize(18.0F);
        itemView.setBackgroundResource(R.drawable.bg_report_info_edit_bg);
        return this;
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            // Swallows IllegalStateException so that a dismiss at a bad lifecycle moment does not
            // crash; the row click handler goes through this override as well.
            super.dismissAllowingStateLoss();
        } catch (IllegalStateException e) {
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is STYLE_NORMAL, used together with the ShareDialog theme.
        this.setStyle(0, R.style.ShareDialog);
        // Margins are set on the shared params here, before onCreateView, so every row and 0.5dp
        // divider added later gets the 8dp sides.
        int margin = ResUtils.dpToPx(8.0F);
        this._56dpLayoutParams.setMarginEnd(margin);
        this._56dpLayoutParams.setMarginStart(margin);
        this._0_5dpLayoutParams.setMarginEnd(margin);
        this._0_5dpLayoutParams.setMarginStart(margin);
        this._wrapLayoutParams.setMarginEnd(margin);
        this._wrapLayoutParams.setMarginStart(margin);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bottomSelectDialogBinding = BottomSelectDialogBinding.inflate(inflater, container, false);
        return bottomSelectDialogBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.viewProcessor != null) {
            this.viewProcessor.process(this);
        }

    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // If the fragment manager rejects the show, the exception is dropped and the dialog is
        // simply not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            if (this.isAdded()) {
            }
        }

    }

    /**
     * Callback through which the caller adds rows once the dialog's views exist.
     */
    public interface ViewProcessor {
        void process(@NonNull final BottomSelectDialog dialog);
    }
}
