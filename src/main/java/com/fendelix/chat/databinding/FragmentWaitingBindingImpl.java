/*
 * Concrete binding for fragment_waiting. mapBindings fills a seven-slot array from the root view:
 * slot 0 is the ConstraintLayout root and slots 1 to 6 are the ids in sViewsWithIds. The private
 * constructor casts those slots into the parent's fields. No variables or observable fields are
 * declared, so the dirty-flag cycle has no view values to update.
 */
package com.fendelix.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

public class FragmentWaitingBindingImpl extends FragmentWaitingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // For example, waiting_iv_bg goes to slot 1, and the constructor passes bindings[1] as
    // waitingIvBg, the fifth view argument.
    sViewsWithIds.put(R.id.waiting_iv_bg, 1);
    sViewsWithIds.put(R.id.waiting_video_view, 2);
    sViewsWithIds.put(R.id.sv, 3);
    sViewsWithIds.put(R.id.sv_image, 4);
    sViewsWithIds.put(R.id.waiting_iv_avatar, 5);
    sViewsWithIds.put(R.id.guideline, 6);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  private long mDirtyFlags = -1L;

  public FragmentWaitingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 7 is the six registered ids plus the root's slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentWaitingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Guideline) bindings[6]
        , (com.fendelix.chat.widget.NoFocusScrollView) bindings[3]
        , (ImageView) bindings[4]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
        , (com.fendelix.chat.widget.player.ExoVideoView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // requestRebind asks the library to run executeBindings later rather than immediately.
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
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so this reports every change notification as unhandled.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole bind step; afterwards hasPendingBindings returns false
      // until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
}
