/*
 * Concrete binding for fragment_video_photo. The public constructor has mapBindings walk the root
 * view and fill a five-slot array: slot 0 is the ConstraintLayout root and slots 1 to 4 are the
 * ids in sViewsWithIds. The private constructor casts those slots into the parent's fields. No
 * variables or observable fields are declared, so the rebind cycle only sets and clears
 * mDirtyFlags.
 */
package com.fendelix.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

public class FragmentVideoPhotoBindingImpl extends FragmentVideoPhotoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers must match the casts in the private constructor; for example, R.id.vp goes to
    // slot 1, and bindings[1] is cast to HackViewPager.
    sViewsWithIds.put(R.id.vp, 1);
    sViewsWithIds.put(R.id.iv_report, 2);
    sViewsWithIds.put(R.id.iv_close, 3);
    sViewsWithIds.put(R.id.tv_desc, 4);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * Starts at -1 so every bit reads dirty. invalidateAll then narrows it to 0x1, and
   * hasPendingBindings reports true until executeBindings sets it to zero.
   */
  private long mDirtyFlags = -1L;

  public FragmentVideoPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentVideoPhotoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (ImageView) bindings[2]
        , (TextView) bindings[4]
        , (com.fendelix.chat.widget.HackViewPager) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root's tag is cleared first, and then setRootTag stores this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
    boolean variableSet = true;
      // Returns true for any id without storing anything, since the layout has no variables.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
