/*
 * Shows a one-to-one chat opened from a URI whose query holds the target user id, a title and an
 * optional greeting. onCreate reads the URI from the intent or saved state and registers with the
 * event bus and the shared recharge status manager; onDestroy undoes both. onViewCreated wires
 * message clicks, builds the chat, sends the greeting, adds the friend and starts loading native
 * ad views into the message list. Custom message clicks lead to gift sending, which spends gems or
 * opens the coin store, or to a direct purchase through a lazily created view model. Gift
 * animations play after a send or when a PropEvent arrives.
 */
package com.fendelix.chat.module.chat;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.fendelix.chat.activity.AlioHostActivity;
import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.app.event.EventBusUtil;
import com.fendelix.chat.app.event.FollowUser;
import com.fendelix.chat.app.event.PropEvent;
import com.fendelix.chat.app.sdks.IMManager;
import com.fendelix.chat.app.sdks.TopOnSdk;
import com.fendelix.chat.app.user.UserStatus;
import com.fendelix.chat.callback.ValueCallback;
import com.fendelix.chat.data.api.ChatRepository;
import com.fendelix.chat.data.model.chat.VPBProp;
import com.fendelix.chat.databinding.FragmentConversationChatBinding;
import com.fendelix.chat.module.base.BaseFragment;
import com.fendelix.chat.module.base.FragmentContract;
import com.fendelix.chat.module.billing.DirectPurchaseViewModel;
import com.fendelix.chat.module.billing.bi.BillingRestore;
import com.fendelix.chat.module.billing.bi.SkuItem;
import com.fendelix.chat.module.billing.coin.BottomCoinStoreFragment;
import com.fendelix.chat.module.chat.helper.DownloadManager;
import com.fendelix.chat.module.chat.helper.PropResources;
import com.fendelix.chat.module.detail.DetailFragment;
import com.fendelix.chat.module.helper.RechargeStatusManager;
import com.fendelix.chat.module.helper.RewardCountDownManager;
import com.fendelix.chat.module.message.conversations.ConversationMessageUtils;
import com.fendelix.chat.util.ChatUtils;
import com.fendelix.chat.util.ResUtils;
import com.fendelix.chat.util.ToastUtil;
import com.fendelix.chat.util.UiUtils;
import com.mbridge.msdk.R;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements StatusListener so that RechargeStatusManager can call onShow while this fragment is
 * registered in onCreate.
 */
public class ConversationFragment extends BaseFragment<FragmentContract>
        implements RechargeStatusManager.StatusListener {

    public static ConversationFragment newInstance() {
        return new ConversationFragment();
    }

    /**
     * Set in createContentView. Later code uses it without null checks.
     */
    private FragmentConversationChatBinding mBinding;
    /**
     * Chat URI, saved under the "URI" key so it survives recreation.
     */
    private Uri mUri;
    /**
     * Created on the first ask-recharge click and reused afterwards.
     */
    private DirectPurchaseViewModel mDirectPurchaseViewModel;

    /**
     * Each prop whose title equals entity.giftName is handled. The loop does not stop at the first match.
     */
    private void onClickAskGift(@Nullable com.tencent.qcloud.tim.uikit.modules.chat.model.GiftRequestMessage entity) {
        if (entity != null) {
            for (VPBProp prop : ChatUtils.getAllProps()) {
                // giftName must be non-null here, since equals is called on it.
                if (entity.giftName.equals(prop.getTitle())) {
                    sendGift(entity.requesterId, entity.giftId, prop);
                }
            }
        }
    }

    /**
     * Sends prop (giftId) to userId, as an ask-gift card or the chat's gift panel asks.
     */
    private void sendGift(String userId, String giftId, VPBProp prop) {
        // Gems are checked locally before any network call. With too few gems, the coin store
        // opens and the send is not retried.
        if (UserStatus.INSTANCE.hasEnoughGems(prop.gemsPrice)) {
            // Only a true result from updateProfile goes on to send the gift message. False shows
            // a failure toast.
            ChatRepository.updateProfile(userId, giftId,
                    new ValueCallback<Boolean>() {
                        @Override
                        public void onValue(Boolean success) {
                            if (success) {
                                ChatInfo chatInfo = mBinding.chatLayout
                                        .getChatInfo();
                                ConversationMessageUtils.sendGift(userId,
                                        chatInfo.getChatName(), prop,
                                        new ValueCallback<Object>() {
                                            @Override
                                            public void onValue(Object response) {
                                                // A String response shows the same toast as a false
                                                // updateProfile result. A non-built-in prop that
                                                // saveProp rejects is downloaded from its cached
                                                // path. Built-in props, or props saveProp accepts,
                                                // animate at once on the chat layout's views.
                                                if (response instanceof String) {
                                                    ToastUtil.showShort(AppSetup
                                                            .getContext(),
                                                            2131821145);
                                                } else if (!PropResources.isBuiltIn(prop)
                                                        && !PropResources.saveProp(prop)) {
                                                    if (!PropResources.saveProp(prop)) {
                                                        DownloadManager.getInstance()
                                                                .download(PropResources
                                                                        .getCachedPath(prop));
                                                    }
                                                } else {
                                                    // 显示动画
                                                    ChatUtils.playPropAnimation(
                                                            mBinding.chatLayout.getSVGAImageView(),
                                                            mBinding.chatLayout.getWebPView(),
                                                            prop);
                                                }
                                            }
                                        });
                            } else {
                                ToastUtil.showShort(AppSetup.getContext(),
                                        2131821145);
                            }
                        }
                    });
        } else {
            BottomCoinStoreFragment fragment = BottomCoinStoreFragment
                    .newInstance("", "");
            fragment.show(getChildFragmentManager(), "CoinStore");
        }
    }

    /**
     * Nothing happens unless BillingRestore knows the SKU for entity.productId and the activity is alive.
     */
    private void onClickAskRecharge(String from, com.tencent.qcloud.tim.uikit.modules.chat.model.ProductOrderMessage entity) {
        SkuItem skuItem = BillingRestore.getInstance().findSkuItem(entity.productId);
        final FragmentActivity activity = getActivity();
        if (skuItem != null && UiUtils.isActivityAlive(activity)) {
            // The observer is attached only when the model is created, so repeated clicks add no
            // extra observers. It follows the view lifecycle owner.
            if (mDirectPurchaseViewModel == null) {
                mDirectPurchaseViewModel = new ViewModelProvider(this,
                        new ViewModelProvider.NewInstanceFactory())
                        .get(DirectPurchaseViewModel.class);
                // setUp gets the activity from the first click. Later clicks reuse that setup.
                mDirectPurchaseViewModel.setUp(activity, getChildFragmentManager(), "AskRecharge");
                mDirectPurchaseViewModel.getResultLiveData().observe(getViewLifecycleOwner(),
                        billingResult -> {
                            if (billingResult.getSuccess()) {
                                ToastUtil.showShort(activity, 2131821098);
                            } else {
                                ToastUtil.showShort(activity, 2131821097);
                            }
                        });
            }
            // from is the clicked message's sender id, passed along as the purchase source.
            mDirectPurchaseViewModel.onSkuItemClick(getViewLifecycleOwner(),
                    entity.productId, from);
        }
    }

    private void sendGreetMessage(@Nullable String greet) {
        if (!TextUtils.isEmpty(greet)) {
            // Posted 200 ms later on the chat layout, so the send happens after onViewCreated
            // finishes rather than inside it.
            mBinding.chatLayout.postDelayed(() -> sendTextMessage(greet), 200L);
        }
    }

    // 发送文本消息
    private void sendTextMessage(String text) {
        mBinding.chatLayout.sendMessage(com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil.buildTextMessage(text), false);
    }

    /**
     * Returns null as Unit to fit the ad loader callback. If the chat manager's mCurrentProvider is null, the
     * view is dropped.
     */
    private Unit sendViewMessage(View view) {
        if (mBinding.chatLayout.getChatManager().mCurrentProvider == null) {
            return null;
        }
        com.tencent.qcloud.tim.uikit.modules.message.MessageInfo itemInfo =
                new com.tencent.qcloud.tim.uikit.modules.message.MessageInfo();
        // The item uses type 138 and carries the ad view itself as data. It is appended through
        // the current provider.
        itemInfo.setMsgType(138);
        itemInfo.setData(view);
        mBinding.chatLayout.getChatManager()
                .mCurrentProvider.addMessageInfo(itemInfo);
        return null;
    }

    @Override
    protected View createContentView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // mBinding must be set here, because onViewCreated and every click handler read it.
        mBinding = FragmentConversationChatBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A URI already on the instance is kept. Otherwise a fresh start reads the intent data and
        // a recreation reads the saved "URI".
        if (mUri == null) {
            if (savedInstanceState == null) {
                if (getActivity() != null && getActivity().getIntent() != null) {
                    mUri = mActivity.getIntent().getData();
                }
            } else {
                mUri = savedInstanceState.getParcelable("URI");
            }
        }
        // Without a URI the screen backs out, but the registrations below still run. onDestroy
        // removes them.
        if (mUri == null) {
            mActivity.onBackPressed();
        }
        // Paired with unregister and removeListener in onDestroy; the two must stay in matching
        // lifecycle methods.
        EventBusUtil.register(this);
        RechargeStatusManager.getShared().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves the chat through the layout before the event bus and listener registrations are
        // undone.
        mBinding.chatLayout.exitChat();
        EventBusUtil.unregister(this);
        RechargeStatusManager.getShared().removeListener(this);
    }

    /**
     * Runs on the main thread because it touches the chat layout's animation views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftItemDownloaded(PropEvent event) {
        ChatUtils.playPropAnimation(mBinding.chatLayout.getSVGAImageView(),
                mBinding.chatLayout.getWebPView(), event.prop);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any audio the chat is playing when the screen leaves the foreground.
        com.tencent.qcloud.tim.uikit.component.AudioPlayer.getInstance().stopPlay();
    }

    /**
     * Any FollowUser event finishes the host activity if it is alive, which closes this chat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedReportEvent(FollowUser event) {
        Activity activity = getActivity();
        if (UiUtils.isActivityAlive(activity)) {
            activity.finish();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Lets onCreate restore the URI after recreation without reading the intent again.
        outState.putParcelable("URI", mUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onShow(String from) {
        // Moves to recharge only when isRecharged() is true, and passes from through unchanged.
        if(RechargeStatusManager.getShared().isRecharged()) {
            RewardCountDownManager.obtain().jumpToRecharge(getActivity(), from);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 点击监听
        mBinding.chatLayout.getMessageLayout()
                .setOnItemClickListener(new MessageLayout.OnItemClickListener() {
                    @Override
                    public void onUserIconClick(View view, int position,
                                  com.tencent.qcloud.tim.uikit.modules.message.MessageInfo messageInfo) {
                        // Own messages do not open the detail screen.
                        if (messageInfo.isSelf()) {
                            return;
                        }
                        // Opens the sender's detail screen in a new host activity, built from the
                        // sender id.
                        AlioHostActivity.launch(getContext(),
                                AlioHostActivity.ANCHOR_DETAIL_TYPE, DetailFragment
                                        .createBundle(messageInfo.getFromUser()));
                    }

                    @Override
                    public void onMessageClick(View view, int position,
                                  com.tencent.qcloud.tim.uikit.modules.message.MessageInfo messageInfo) {
                        if (messageInfo == null) {
                            return;
                        }
                        // Only types 136 and 135 react to this click. The getCustomData() payload is cast, so
                        // it must match the type or a ClassCastException follows.
                        switch (messageInfo.getMsgType()) {
                            case 136:
                                onClickAskRecharge(messageInfo.getFromUser(),
                                        (com.tencent.qcloud.tim.uikit.modules.chat.model.ProductOrderMessage) messageInfo.getCustomData());
                                break;
                            case 135:
                                onClickAskGift((com.tencent.qcloud.tim.uikit.modules.chat.model.GiftRequestMessage) messageInfo.getCustomData());
                                break;
                        }
                    }

                    @Override
                    public void onMessageLongClick(View view, int position,
                                  com.tencent.qcloud.tim.uikit.modules.message.MessageInfo messageInfo) {
                    }
                });
        mBinding.chatLayout.getMessageLayout()
                .setRightChatContentFontColor(ResUtils.getColor(R.color.white));
        mBinding.chatLayout.getMessageLayout()
                .setLeftChatContentFontColor(ResUtils.getColor(2131099738));
        mBinding.chatLayout.initDefault();
        // A missing URI or an empty targetId finishes the activity before any chat setup. That
        // lets the later lines use mUri without a null check.
        String userId = mUri == null ? null : mUri.getQueryParameter("targetId");
        if (TextUtils.isEmpty(userId)) {
            mActivity.finish();
            return;
        }
        // The chat is C2C, with the target id and the URI title as its name. sendGift later reads
        // that name back from getChatInfo.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setChatName(mUri.getQueryParameter("title"));
        chatInfo.setId(userId);
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        // 加载聊天界面信息
        mBinding.chatLayout.setChatInfo(chatInfo);
        // A gift chosen in the input's gift panel goes out as an asked-for one does.
        mBinding.chatLayout.getGiftsFragment().setListener(gift -> sendGift(userId, gift.giftId, gift.vpbProp));
        sendGreetMessage(mUri.getQueryParameter("greet"));
        // Runs on each view creation for this user.
        IMManager.addFriend(userId);
        // The fragment lifecycle goes to the loader, with sendViewMessage as the callback for each
        // loaded view.
        TopOnSdk.INSTANCE.loadTertiaryNativeAd(requireActivity(), getLifecycle(),
                this::sendViewMessage);
    }
}
