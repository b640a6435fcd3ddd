/*
 * Renders the gift panel: a tabbed pager of gift categories, a coin balance label and a recharge
 * button. A tapped gift becomes a GiftMessage that goes to onClickCallback. Setting the fragment
 * manager triggers reload, which builds a fresh GiftFragmentAdapter from the active categories and
 * wires the tabs and pager to it. A tapped gift is sent only if the user has enough gems for its
 * price; otherwise a bottom coin store sheet opens. While attached, the view listens on the event
 * bus for account changes and animates the balance label toward the new value.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.gift;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.fendelix.chat.R;
import com.fendelix.chat.app.event.EventBusUtil;
import com.fendelix.chat.app.event.UserAccountEvent;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.app.user.UserStatus;
import com.fendelix.chat.callback.ItemClickListener;
import com.fendelix.chat.data.model.chat.PropCategory;
import com.fendelix.chat.data.model.chat.VPBProp;
import com.fendelix.chat.databinding.LayoutMessageGiftBinding;
import com.fendelix.chat.module.billing.coin.BottomCoinStoreFragment;
import com.fendelix.chat.module.helper.RechargeStatusManager;
import com.fendelix.chat.module.live.view.AbsWidgetView;
import com.fendelix.chat.util.AnimationHelper;
import com.fendelix.chat.util.ChatUtils;
import com.fendelix.chat.util.ResUtils;
import com.fendelix.chat.util.UiUtils;
import com.google.android.material.tabs.TabLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.gift.page.GiftFragmentAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftMessage;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageGiftsView extends AbsWidgetView<Object, LayoutMessageGiftBinding>
        implements View.OnClickListener, ItemClickListener<VPBProp> {

    /**
     * Replaced on every reload; its categoryList feeds the pager pages.
     */
    public GiftFragmentAdapter adapter;
    /**
     * Copied into each GiftMessage when it is built, so a change applies to later gifts only.
     */
    public String targetJid;

    /**
     * Receives each gift the panel decides to send; GiftsFragment implements it.
     */
    public interface GiftSendCallback {
        void onSend(GiftMessage gift);
    }

    /**
     * While this is null, gifts built by the panel go nowhere.
     */
    public GiftSendCallback onClickCallback;

    public MessageGiftsView(Context context) {
        super(context);
    }

    public MessageGiftsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageGiftsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_message_gift;
    }

    @Override
    public void initView() {
        // setCompoundDrawables draws with the drawable's existing bounds, which is why the 18dp
        // bounds are set first.
        mBinding.btmLayout.setVisibility(View.VISIBLE);
        mBinding.btnRecharge.setOnClickListener(this);
        Drawable coinDraw = ResUtils.getDrawable(R.drawable.ic_coin);
        coinDraw.setBounds(0, 0, ResUtils.dpToPx(18.0F), ResUtils.dpToPx(18.0F));
        mBinding.tvCoins.setCompoundDrawables(coinDraw, null, null, null);
        // Animates the label from its current numeric text to the stored balance.
        updateCoins(UserStatus.INSTANCE.getGemsBalance2(), true);
        toggleRechargeFragment(null, false, null);
    }

    /**
     * Unlike onItemClick, this path skips the gem balance check and sends straight away.
     */
    public void onActivityGiftItemClick(VPBProp giftItem) {
        callSendGift(buildGift(giftItem), "activity_entrance");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow, so the bus does not keep delivering to a
        // detached view.
        EventBusUtil.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChange(UserAccountEvent event) {
        if (event != null) {
            updateCoins(UserStatus.INSTANCE.getGemsBalance2(), true);
            RechargeStatusManager.getShared().setStatus(257);
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.btn_top_up) {
            toggleRechargeFragment(null, false, null);
        } else if (resId == R.id.btn_recharge) {
            toggleRechargeFragment(null, true, "chatroom_recharge");
        } else if (resId == R.id.iv_close_panel) {
            hideView();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtil.unregister(this);
        // Cancels a running count animation so it stops writing to the label after detach.
        if (gemCountsAnimator != null) {
            gemCountsAnimator.cancel();
            gemCountsAnimator = null;
        }
    }


    public void reload(List<PropCategory> categories) {
        // A new adapter is built on every call, using mFragmentManager for its pages.
        adapter = new GiftFragmentAdapter(getContext(),mFragmentManager);
        //传递参数，判断来自音频还是视频
        adapter.source = isVideoView();
        adapter.onItemClickListener = this;//点击礼物的时候回调到这，比如送礼物
        // Linked before the adapter is set; TabLayout's default auto-refresh rebuilds the tabs
        // when the pager's adapter changes.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
        mBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mBinding.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //绑定adapter
        mBinding.viewPager.setAdapter(adapter);
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mBinding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        // A null list leaves the new adapter's initial categories; otherwise the contents are
        // replaced and the pages refreshed.
        if (categories != null) {
            adapter.categoryList.clear();
            adapter.categoryList.addAll(categories);
            adapter.notifyDataSetChanged();
        }
        //tabLayout
        mBinding.tabLayout.setVisibility(adapter.getCount() > 1 ? VISIBLE : GONE);

    }

    @Override
    public void onItemClick(VPBProp item) {

        GiftMessage gift = buildGift(item);


        // Example: for a prop priced at 50 gems, hasEnoughGems(50) true sends it; false opens the
        // coin store with source chatroom_send_gift instead.
        if (UserStatus.INSTANCE.hasEnoughGems(item.gemsPrice)) {
            callSendGift(gift);
        } else {
            toggleRechargeFragment(gift, true, "chatroom_send_gift");
        }
    }

    /**
     * Sends without the gem check; returns false only for a null item, and true once the gift has
     * been handed on.
     */
    public boolean sendGiftByClickAskForAnchor(VPBProp item, long room) {
        if (item == null) {
            return false;
        }
        callSendGift(buildGift(item));
        return true;
    }

    /**
     * Fills the id, icon URL and prop from the item, the current targetJid as receiver, and the
     * logged-in user.
     */
    private GiftMessage buildGift(VPBProp item) {
        GiftMessage gift = new GiftMessage();
        gift.giftId = item.id;
        gift.receiverId = targetJid;
        gift.imageUrl = item.iconUrl;
        gift.vpbProp = item;
        gift.setUser(UserCenter.getCurrentLoginUser());
        return gift;
    }

    private void callSendGift(GiftMessage gift, String source) {
        callSendGift(gift);
    }

    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {
        super.setFragmentManager(fragmentManager);
        // Reloads the active categories right after the manager is stored, so every new manager
        // rebuilds the pager.
        reload(ChatUtils.filterActiveCategories(UserCenter.getInstance().getMainInfoOrDefault()));
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE or INVISIBLE reach toggleRechargeFragment; VISIBLE skips it.
        if (visibility == GONE || visibility == INVISIBLE) {
            toggleRechargeFragment(null, false, null);
        }
    }

    /**
     * Every send path ends here.
     */
    private void callSendGift(GiftMessage gift) {
        if (onClickCallback != null) {
            onClickCallback.onSend(gift);
        }
    }


    /**
     * post defers the call to the view's message queue.
     */
    private void toggleRechargeFragmentDelay(final GiftMessage giftItem) {
        post(new Runnable() {
            @Override
            public void run() {
                toggleRechargeFragment(giftItem, true, "chatroom_send_gift");
            }
        });
    }

    public void toggleRechargeFragment(final GiftMessage gift, boolean show, String source) {
        // The store opens only when show is true, a fragment manager is set and the context is a
        // FragmentActivity; it is shown on the activity's manager.
        if (mFragmentManager != null && show) {
            if (getContext() instanceof FragmentActivity) {
                BottomCoinStoreFragment.newInstance(source,targetJid)
                        .show(((FragmentActivity) getContext()).getSupportFragmentManager(), "CoinStoreFragment");
            }
        }
    }

    public void setTargetJid(String jid) {
        this.targetJid = jid;
    }

    /**
     * The running balance animation, kept so that a new update or detach can cancel it.
     */
    public Animator gemCountsAnimator;

    public void updateCoins(long newCount, boolean isAnim) {
        // Returns early when unbound or when the label already shows newCount; for example, label
        // "120" and newCount 120 do nothing.
        if (mBinding == null || UiUtils.getTextAsLong(mBinding.tvCoins) == newCount) {
            return;
        }
        if (isAnim) {
            // Cancelling first stops two animators from writing the label at the same time.
            if (gemCountsAnimator != null) {
                gemCountsAnimator.cancel();
                gemCountsAnimator = null;
            }
            AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
            // Counts over 300 ms from the label's current value to newCount.
            gemCountsAnimator = AnimationHelper.animateNumberText(mBinding.tvCoins, 300,
                    interpolator, UiUtils.getTextAsLong(mBinding.tvCoins), newCount);
            gemCountsAnimator.start();
        } else {
            updateCoins(String.valueOf(newCount));
        }
    }

    /**
     * Plain text write, used when isAnim is false.
     */
    private void updateCoins(String coinCount) {
        mBinding.tvCoins.setText(coinCount);
    }
}
