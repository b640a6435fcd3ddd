/*
 * Hosts the gift panel view inside a fragment and forwards each gift the panel sends to a callback
 * set from outside. createContentView inflates the binding. onViewCreated then gives the panel the
 * child fragment manager, the target id and this fragment as its send callback. setTargetId must
 * be called before the view is created, or the id never reaches the panel. The listener is read
 * each time a gift is sent, so it can be replaced at any time.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendelix.chat.callback.ValueCallback;
import com.fendelix.chat.databinding.FragmentTimGiftsBinding;
import com.fendelix.chat.module.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.gift.MessageGiftsView;
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftMessage;

/**
 * Description: 礼物面板
 */
public class GiftsFragment extends BaseFragment implements MessageGiftsView.GiftSendCallback {

    private FragmentTimGiftsBinding fragmentTimGiftsBinding;
    private String targetId;

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentTimGiftsBinding = FragmentTimGiftsBinding.inflate(inflater, container, false);
        return fragmentTimGiftsBinding.getRoot();
    }

    public ValueCallback<GiftMessage> getListener() {
        return listener;
    }

    private ValueCallback<GiftMessage>listener;

    @Override
    public void onSend(GiftMessage gift) {
        // With no listener set, sent gifts are dropped without notice.
        if (listener!=null)listener.onValue(gift);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentTimGiftsBinding.chatGift.setFragmentManager(getChildFragmentManager());
        fragmentTimGiftsBinding.chatGift.setTargetJid(targetId);
        fragmentTimGiftsBinding.chatGift.onClickCallback = this;
    }

    public void setListener(ValueCallback<GiftMessage> listener) {
        this.listener = listener;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

}
