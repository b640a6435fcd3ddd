/*
 * A title bar that inflates a view-binding layout with a back icon, a title, and icon and text
 * confirm controls, then styles them from XML attributes. The one- and two-argument constructors
 * chain to the three-argument one, which adds the inflated root, applies confirm visibility,
 * background, title text and title color, and installs a back handler that cancels and finishes
 * the hosting Activity. Public setters can replace that handler, share one confirm handler between
 * both confirm views, and switch their enabled look.
 */
package com.fendelix.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fendelix.chat.R;
import com.fendelix.chat.databinding.ToolbarBinding;
import com.fendelix.chat.util.ResUtils;
import com.fendelix.chat.util.UiUtils;

public class Toolbar extends FrameLayout {

    /**
     * Field initializers run after super(), so getContext() is already set here; attachToParent is
     * false because the constructor adds the root itself.
     */
    private ToolbarBinding binding = ToolbarBinding.inflate(LayoutInflater.from(getContext()), this, false);

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        addView(binding.getRoot());

        // With the shorter constructors attrs is null, so each read below returns its default:
        // confirm visible, title -1 and the fallback colors.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Toolbar);
        boolean canConfirm = ta.getBoolean(R.styleable.Toolbar_canConfirm, true);
        int tbTitle = ta.getResourceId(R.styleable.Toolbar_titleText, -1);
        int tbBackground = ta.getColor(R.styleable.Toolbar_tbBackground, getResources().getColor(2131099764));
        int titleColor = ta.getColor(R.styleable.Toolbar_titleColor, getResources().getColor(R.color.color_28C888));

        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        binding.ivConfirm.setVisibility(canConfirm ? VISIBLE : INVISIBLE);
        setBackgroundColor(tbBackground);
        setTbTitle(tbTitle);
        setTbTitleColor(titleColor);

        // Default back action: cancel and close the hosting activity
        binding.ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a non-Activity context, such as a wrapped one, the default back click does
                // nothing.
                if(getContext() instanceof Activity) {
                    ((Activity) getContext()).setResult(Activity.RESULT_CANCELED);
                    ((Activity)getContext()).finish();
                }
            }
        });

        // Recycled only after every attribute has been read.
        ta.recycle();
    }

    /** Pads the bar below the status bar. */
    public void initTitleBar() {
        UiUtils.addStatusBarPadding(this);
    }

    /**
     * -1 is the "no title" value from the attribute default and leaves the current text.
     */
    public void setTbTitle(int res) {
        if (res != -1) {
            binding.tvTitle.setText(res);
        }
    }

    /**
     * A null or empty title leaves the current text unchanged.
     */
    public void setTbTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            binding.tvTitle.setText(title);
        }
    }

    private void setTbTitleColor(int color) {
        binding.tvTitle.setTextColor(color);
    }

    /**
     * Replaces the default cancel-and-finish handler.
     */
    public void setOnBackClickListener(OnClickListener onClickListener) {
        binding.ivBack.setOnClickListener(onClickListener);
    }

    public void setOnConfirmClickListener(OnClickListener onClickListener) {
        binding.ivConfirm.setOnClickListener(onClickListener);
        binding.tvConfirm.setOnClickListener(onClickListener);
    }

    /**
     * The drawable swap here overrides any icon set earlier through setConfirmIconRes.
     */
    public void setConfirmEnabled(boolean canConfirm) {
        binding.ivConfirm.setEnabled(canConfirm);
        binding.ivConfirm.setImageResource(canConfirm ? R.drawable.tb_complete_enable : R.drawable.tb_complete_disable);
    }

    public void setTextConfirmEnabled(boolean canConfirm) {
        binding.tvConfirm.setEnabled(canConfirm);
        binding.tvConfirm.setTextColor(canConfirm ? ResUtils.getColor(R.color.white) : ResUtils.getColor(R.color.white_50));
    }

    public void flashConfirm() {
        binding.tvConfirm.setVisibility(GONE);
        binding.tvConfirm.setVisibility(VISIBLE);
    }

    public void setConfirmIconRes(int res) {
        binding.ivConfirm.setImageResource(res);
    }
}
