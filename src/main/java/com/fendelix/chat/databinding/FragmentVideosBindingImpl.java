/*
 * Implementation of the fragment_videos binding. Its public constructor has mapBindings scan the
 * root and fill a ten-slot array: slot 0 is the ConstraintLayout root and slots 1 to 9 are the ids
 * registered in sViewsWithIds. The private constructor casts each slot and passes them to the
 * parent in the parent's field order. With no layout variables, rebinding only toggles
 * mDirtyFlags: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package com.fendelix.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

public class FragmentVideosBindingImpl extends FragmentVideosBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers differ from the parent's argument order. For example, tv_oncam_label is
    // registered at 7, and the private constructor passes bindings[7] fourth, into tvOncamLabel.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_public_label, 1);
    sViewsWithIds.put(R.id.tv_public_more, 2);
    sViewsWithIds.put(R.id.rv_public_video, 3);
    sViewsWithIds.put(R.id.tv_private_label, 4);
    sViewsWithIds.put(R.id.tv_private_more, 5);
    sViewsWithIds.put(R.id.rv_private_video, 6);
    sViewsWithIds.put(R.id.tv_oncam_label, 7);
    sViewsWithIds.put(R.id.tv_oncam_more, 8);
    sViewsWithIds.put(R.id.rv_oncam, 9);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  private long mDirtyFlags = -1L;

  public FragmentVideosBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 10 is the nine mapped ids plus slot 0 for the root; it must grow whenever an id is
    // added to sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentVideosBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after every field and the root tag are set, so the scheduled rebind starts from a
    // complete binding.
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
