/*
 * A single payment channel row. It inflates its layout into itself, then bind() fills in the radio
 * button, icon, optional label, optional bonus and click handling from one InvokeChannelItem. For
 * the "PAYTM_UPI" channel it also shows a row of UPI icons whose URLs come from the shared
 * PaymentChannelManager. The fromCache flag picks which of the manager's two responses supplies
 * that config. Icons are created only once per view; later binds just show or hide them again.
 */
package com.fendelix.chat.module.billing.invoke;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendelix.chat.R;
import com.fendelix.chat.data.model.billing.NewPaymentChannelsResponse;
import com.fendelix.chat.data.model.billing.PrePaymentChannelsResponse;
import com.fendelix.chat.data.model.billing.pre.UpiConfig;
import com.fendelix.chat.util.ResUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Locale;

import core.chat.app.databinding.InvokeItemBinding;
import core.chat.app.feature.base.OnItemClickListener;
import core.chat.app.feature.billing.payment.channel.InvokeChannelItem;
import core.chat.app.feature.billing.payment.channel.PaymentChannelManager;

public class InvokeItemView extends FrameLayout {

    /**
     * When true, UPI icons come from the manager's preResponse; otherwise they come from its
     * channelsResponse.
     */
    public boolean fromCache;

    public InvokeItemBinding binding;

    public OnItemClickListener<InvokeChannelItem> listener;

    public InvokeItemView(Context context, OnItemClickListener<InvokeChannelItem> listener, boolean fromCache) {
        super(context);
        this.fromCache = fromCache;
        this.listener = listener;
        setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
        binding = InvokeItemBinding.inflate(LayoutInflater.from(getContext()),
                this, true);
    }

    /**
     * Every visibility is set on both branches, so binding a new item fully overwrites what an
     * earlier item left.
     */
    public void bind(final InvokeChannelItem item) {

        binding.radioButton.setChecked(item.checked);

        binding.iconView.setImageURI(item.iconUrl);

        if (item.label != null) {
            binding.labelView.setText(item.label);
            binding.labelView.setVisibility(VISIBLE);
        } else {
            binding.labelView.setVisibility(GONE);
        }

        if (item.bonus > 0) {
            // For example, a bonus of 50 shows "+50". Locale.US keeps the digits ASCII whatever
            // the device locale.
            binding.bonusView.setText(String.format(Locale.US, "+%d", item.bonus));
            binding.bonusLayout.setVisibility(VISIBLE);
        } else {
            binding.bonusLayout.setVisibility(GONE);
        }

        binding.getRoot().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking a row that is already checked does nothing. Otherwise the listener is
                // told first, and then the radio button is flipped from unchecked to checked.
                if (!binding.radioButton.isChecked()) {
                    listener.onItemClick(item);
                    binding.radioButton.setChecked(!binding.radioButton.isChecked());
                }
            }
        });

        // An empty icon layout means icons were never added, or were not added because no config
        // was found, so creation is tried again. A non-empty layout is just made visible.
        if (TextUtils.equals(item.channelType, "PAYTM_UPI")) {
            if (binding.upiIconsLayout.getChildCount() == 0) {
                addUpiIcons();
            } else {
                binding.upiHintView.setVisibility(View.VISIBLE);
                binding.upiIconsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            binding.upiHintView.setVisibility(View.GONE);
            binding.upiIconsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hint and icon visibility are changed only when a config is found; with none, both stay as
     * they were.
     */
    private void addUpiIcons() {
        UpiConfig config = null;
        if (fromCache) {
            PrePaymentChannelsResponse pre = PaymentChannelManager.getInstance().preResponse;
            if (pre != null) {
                config = pre.upiConfig;
            }
        } else {
            NewPaymentChannelsResponse response = PaymentChannelManager.getInstance().channelsResponse;
            if (response != null) {
                config = response.upiConfig;
            }
        }
        if (config != null) {
            // Null or empty URLs are skipped, because TextUtils.isEmpty covers both cases.
            for (int i = 0; i < config.iconUrls.length; i++) {
                if (!TextUtils.isEmpty(config.iconUrls[i])) {
                    SimpleDraweeView icon = createIconView();
                    binding.upiIconsLayout.addView(icon);
                    icon.setImageURI(config.iconUrls[i]);
                }
            }

            // A fixed drawable icon is always appended last, even if every URL was skipped.
            SimpleDraweeView more = createIconView();
            more.setImageResource(R.drawable.od);
            binding.upiIconsLayout.addView(more);

            binding.upiIconsLayout.setVisibility(View.VISIBLE);
            binding.upiHintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each icon is a 24dp circle with a colored border and 3dp side margins, so it takes 30dp of
     * width in the row.
     */
    private SimpleDraweeView createIconView() {
        SimpleDraweeView icon = new SimpleDraweeView(getContext());
        RoundingParams roundingParams = icon.getHierarchy().getRoundingParams();
        roundingParams.setRoundAsCircle(true);
        roundingParams.setBorderColor(getResources().getColor(R.color.aj));
        roundingParams.setBorderWidth(2.1311653E09F);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ResUtils.dp2px(24f), ResUtils.dp2px(24f));

        params.leftMargin = ResUtils.dp2px(3f);
        params.rightMargin = ResUtils.dp2px(3f);

        icon.setLayoutParams(params);
        return icon;
    }
}
