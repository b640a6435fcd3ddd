/*
 * Holds typed references to the views of the fragment_conversation layout, plus one bindable
 * variable: the LiveEventListener that receives clicks. The static inflate and bind factories pass
 * the layout resource to ViewDataBinding. ViewDataBinding then builds the concrete subclass, which
 * hands every located view to the protected constructor. After inflating or binding, callers set a
 * listener with setClick so that clicks on the bound views reach it. The view fields are final, so
 * the views a binding refers to stay fixed for its whole life.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.fendelix.chat.R;
import com.fendelix.chat.module.live.callback.LiveEventListener;
import com.fendelix.chat.module.live.view.AskGiftView;
import com.fendelix.chat.module.live.view.AskRechargeView;
import com.fendelix.chat.module.live.view.ClockCountDownView;
import com.fendelix.chat.module.live.view.GiftsView;
import com.fendelix.chat.module.live.view.VideoChatInputView;
import com.fendelix.chat.module.live.view.CountDownRing;
import com.fendelix.chat.widget.notify.TrumpetQueueView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;

public abstract class FragmentConversationBinding extends ViewDataBinding {
  /**
   * Written only through the subclass's setClick and read when a click happens, so it stays null
   * until a listener is set.
   */
  @Bindable
  protected LiveEventListener mClick;

  @NonNull
  public final AskGiftView askGiftView;

  @NonNull
  public final AskRechargeView askRechargeView;

  @NonNull
  public final CountDownRing cdr;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ImageView coinBtn;

  @NonNull
  public final ClockCountDownView countDownView;

  @NonNull
  public final LottieAnimationView floatLayout;

  @NonNull
  public final GiftsView giftsView;

  @NonNull
  public final VideoChatInputView inputView;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivCameraSwitch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final SimpleDraweeView ivIcon;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ImageView ivSticker;

  @NonNull
  public final ImageView ivWidgetBlur;

  @NonNull
  public final RecyclerView rvChat;

  @NonNull
  public final Space sp5;

  @NonNull
  public final SVGAImageView svgaAnimView;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final TrumpetQueueView trumpetQueueView;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvGiftTips;

  @NonNull
  public final FrameLayout videoFull;

  @NonNull
  public final ImageView videoGender;

  @NonNull
  public final TextView videoName;

  @NonNull
  public final LinearLayout videoParent;

  @NonNull
  public final View videoShadow;

  @NonNull
  public final FrameLayout videoWidget;

  @NonNull
  public final ImageView vipBadge;

  @NonNull
  public final SimpleDraweeView webpAnimView;

  @NonNull
  public final ConstraintLayout widgetsContent;

  /**
   * Receives views that mapBindings has already found and the subclass has cast to the parameter
   * types. Because every field is final and assigned once here, each view is available as soon as
   * the factory returns. _localFieldCount is the number of observable fields the layout watches.
   */
  protected FragmentConversationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AskGiftView askGiftView, AskRechargeView askRechargeView, CountDownRing cdr,
      ConstraintLayout clInfo, ImageView coinBtn, ClockCountDownView countDownView,
      LottieAnimationView floatLayout, GiftsView giftsView, VideoChatInputView inputView,
      ImageView ivCamera, ImageView ivCameraSwitch, ImageView ivClose, ImageView ivEmoji,
      ImageView ivGift, SimpleDraweeView ivIcon, ImageView ivMessage, ImageView ivReport,
      ImageView ivSticker, ImageView ivWidgetBlur, RecyclerView rvChat, Space sp5,
      SVGAImageView svgaAnimView, Space topSpace, TrumpetQueueView trumpetQueueView,
      TextView tvCurrentTime, TextView tvGiftTips, FrameLayout videoFull, ImageView videoGender,
      TextView videoName, LinearLayout videoParent, View videoShadow, FrameLayout videoWidget,
      ImageView vipBadge, SimpleDraweeView webpAnimView, ConstraintLayout widgetsContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.askGiftView = askGiftView;
    this.askRechargeView = askRechargeView;
    this.cdr = cdr;
    this.clInfo = clInfo;
    this.coinBtn = coinBtn;
    this.countDownView = countDownView;
    this.floatLayout = floatLayout;
    this.giftsView = giftsView;
    this.inputView = inputView;
    this.ivCamera = ivCamera;
    this.ivCameraSwitch = ivCameraSwitch;
    this.ivClose = ivClose;
    this.ivEmoji = ivEmoji;
    this.ivGift = ivGift;
    this.ivIcon = ivIcon;
    this.ivMessage = ivMessage;
    this.ivReport = ivReport;
    this.ivSticker = ivSticker;
    this.ivWidgetBlur = ivWidgetBlur;
    this.rvChat = rvChat;
    this.sp5 = sp5;
    this.svgaAnimView = svgaAnimView;
    this.topSpace = topSpace;
    this.trumpetQueueView = trumpetQueueView;
    this.tvCurrentTime = tvCurrentTime;
    this.tvGiftTips = tvGiftTips;
    this.videoFull = videoFull;
    this.videoGender = videoGender;
    this.videoName = videoName;
    this.videoParent = videoParent;
    this.videoShadow = videoShadow;
    this.videoWidget = videoWidget;
    this.vipBadge = vipBadge;
    this.webpAnimView = webpAnimView;
    this.widgetsContent = widgetsContent;
  }

  /**
   * The generated subclass implements this: it stores the listener, marks the binding dirty,
   * notifies observers and requests a rebind.
   */
  public abstract void setClick(@Nullable LiveEventListener Click);

  @Nullable
  public LiveEventListener getClick() {
    return mClick;
  }

  /**
   * When attachToRoot is false, root is used only for layout parameters and the inflated view is
   * not added to it. This overload uses the default binding component.
   */
  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the returned root view has no layout parameters until it is added
   * to a container.
   */
  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentConversationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The other inflate overloads end here or in the next method. inflateInternal inflates
   * R.layout.fragment_conversation and returns the binding created for its root.
   */
  @Deprecated
  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentConversationBinding>inflateInternal(inflater, R.layout.fragment_conversation, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentConversationBinding>inflateInternal(inflater, R.layout.fragment_conversation, null, false, component);
  }

  /**
   * The cast is needed because the base bind returns a plain ViewDataBinding for the given layout
   * id.
   */
  @Deprecated
  public static FragmentConversationBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentConversationBinding)bind(component, view, R.layout.fragment_conversation);
  }
}
