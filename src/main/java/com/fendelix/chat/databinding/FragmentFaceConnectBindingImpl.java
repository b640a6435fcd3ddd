/*
 * Binds the face-connect layout: it maps the root, the five views at slots 1 to 5 and fifteen
 * id-marked views, then wires five click listeners that forward taps to a CallActions object
 * supplied through setClick. The constructor maps the views, builds the listeners and then calls
 * invalidateAll, whose flag 0x2 makes the first executeBindings attach all five listeners. The
 * listeners read the current click object only at tap time, so setClick can swap or clear it later
 * without the listeners being attached again.
 */
package com.fendelix.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

public class FragmentFaceConnectBindingImpl extends FragmentFaceConnectBinding implements com.fendelix.chat.callback.click.PositionClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to its slot in the bindings array; these fifteen entries fill slots 6 to
    // 20, while slot 0 is the root and slots 1 to 5 are the views the bindings array holds without
    // an id here, 21 slots in all.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_connecting, 6);
    sViewsWithIds.put(R.id.calling_anim, 7);
    sViewsWithIds.put(R.id.match_boom, 8);
    sViewsWithIds.put(R.id.view_shake, 9);
    sViewsWithIds.put(R.id.group_call, 10);
    sViewsWithIds.put(R.id.group_connect, 11);
    sViewsWithIds.put(R.id.iv_cover, 12);
    sViewsWithIds.put(R.id.iv_avatar_anchor, 13);
    sViewsWithIds.put(R.id.tv_price, 14);
    sViewsWithIds.put(R.id.iv_avatar_user, 15);
    sViewsWithIds.put(R.id.tv_title, 16);
    sViewsWithIds.put(R.id.tv_calling, 17);
    sViewsWithIds.put(R.id.view_top, 18);
    sViewsWithIds.put(R.id.iv_title, 19);
    sViewsWithIds.put(R.id.match_love, 20);
  }

  /**
   * Built once in the constructor with the numbers 1 to 5, which match the sourceId cases of
   * _internalCallbackOnClick; executeBindings attaches them to viewAnswer, viewReject, viewCall,
   * viewMessage and viewContinue in that order.
   */
  @Nullable
  private final View.OnClickListener mCallback1;
  @Nullable
  private final View.OnClickListener mCallback2;
  @Nullable
  private final View.OnClickListener mCallback3;
  @Nullable
  private final View.OnClickListener mCallback4;
  @Nullable
  private final View.OnClickListener mCallback5;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * Bit 0x1 marks a new click object and bit 0x2 asks for the listeners to be attached; the
   * starting -1 has every bit set until the constructor's invalidateAll replaces it with 0x2.
   */
  private long mDirtyFlags = -1L;

  public FragmentFaceConnectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }

  private FragmentFaceConnectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.airbnb.lottie.LottieAnimationView) bindings[7]
        , (androidx.constraintlayout.widget.Group) bindings[10]
        , (androidx.constraintlayout.widget.Group) bindings[11]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[13]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[15]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[12]
        , (android.widget.ImageView) bindings[19]
        , (com.airbnb.lottie.LottieAnimationView) bindings[8]
        , (com.airbnb.lottie.LottieAnimationView) bindings[20]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (com.airbnb.lottie.LottieAnimationView) bindings[9]
        , (android.view.View) bindings[18]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.viewReject.setTag(null);
    this.viewAnswer.setTag(null);
    this.viewCall.setTag(null);
    this.viewMessage.setTag(null);
    this.viewContinue.setTag(null);
    setRootTag(root);
    mCallback1 = new com.fendelix.chat.callback.click.PositionClickListener(this, 1);
    mCallback2 = new com.fendelix.chat.callback.click.PositionClickListener(this, 2);
    mCallback3 = new com.fendelix.chat.callback.click.PositionClickListener(this, 3);
    mCallback4 = new com.fendelix.chat.callback.click.PositionClickListener(this, 4);
    mCallback5 = new com.fendelix.chat.callback.click.PositionClickListener(this, 5);
    // Comes after the listeners are created, because the rebind it schedules attaches mCallback1
    // to mCallback5 and would otherwise attach nulls.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns instead of OR-ing, so a pending 0x1 is dropped; nothing is lost, since the
      // listeners read mClick on each tap.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (com.fendelix.chat.BR.click == variableId) {
      setClick((com.fendelix.chat.module.live.ui.FaceLiveFragment.CallActions) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setClick(@Nullable com.fendelix.chat.module.live.ui.FaceLiveFragment.CallActions click) {
    this.mClick = click;
    synchronized(this) {
      // Sets only 0x1, which executeBindings never tests, so a new click object attaches no
      // listeners; those already attached use it from the next tap on.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.fendelix.chat.BR.click);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      this.viewAnswer.setOnClickListener(mCallback1);
      this.viewReject.setOnClickListener(mCallback2);
      this.viewCall.setOnClickListener(mCallback3);
      this.viewMessage.setOnClickListener(mCallback4);
      this.viewContinue.setOnClickListener(mCallback5);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // Read once into a local, so the null check and the call below see the same object even if
    // setClick runs in between; with no click object set, every tap is ignored.
    com.fendelix.chat.module.live.ui.FaceLiveFragment.CallActions click = mClick;
    if (click == null) {
      return;
    }
    // Example: viewCall carries mCallback3, built with 3, so a tap on it reaches case 3 and calls
    // answerCall, the same action as case 1 for viewAnswer; 2 calls hangupCall, 4 startChat, 5
    // exitPage, and any other number does nothing.
    switch (sourceId) {
      case 1:
        click.answerCall();
        break;
      case 2:
        click.hangupCall();
        break;
      case 3:
        click.answerCall();
        break;
      case 4:
        click.startChat();
        break;
      case 5:
        click.exitPage();
        break;
    }
  }
}
