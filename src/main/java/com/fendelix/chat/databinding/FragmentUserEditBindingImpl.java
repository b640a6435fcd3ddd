/*
 * Builds the concrete binding for fragment_user_edit: it finds the id views once, hands them to
 * the typed fields, then tracks only whether a rebind is pending. The public constructor runs
 * mapBindings over the view tree. The private one casts the filled slots into the superclass, tags
 * the root and marks the binding dirty. invalidateAll, hasPendingBindings and executeBindings then
 * share mDirtyFlags, always under the object's lock.
 */
package com.fendelix.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

public class FragmentUserEditBindingImpl extends FragmentUserEditBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to a slot in the array that mapBindings fills; slot 0 is the root, so ids
    // start at 1. R.id.iv_avatar, for example, lands in slot 2, which the constructor casts to
    // SimpleDraweeView for ivAvatar.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_about, 1);
    sViewsWithIds.put(R.id.iv_avatar, 2);
    sViewsWithIds.put(R.id.uiv_name, 3);
    sViewsWithIds.put(R.id.uiv_birthday, 4);
    sViewsWithIds.put(R.id.uiv_gender, 5);
    sViewsWithIds.put(R.id.tv_gender, 6);
    sViewsWithIds.put(R.id.uiv_about, 7);
    sViewsWithIds.put(R.id.ll_avatar, 8);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentUserEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The length 9 is the root plus the eight ids above; any id without a slot could not be
    // stored.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FragmentUserEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means the base class watches no observable objects. Arguments follow the
    // superclass parameter order rather than slot order.
    super(bindingComponent, root, 0
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (com.fendelix.chat.module.user.info.UserInfoItemView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (com.fendelix.chat.module.user.info.UserInfoItemView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's plain tag; setRootTag then attaches this binding to the root so it can be
    // looked up from that view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the initial all-ones flags with a single dirty bit and schedules the first
    // executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock guards mDirtyFlags, which callers may set while executeBindings clears it on the
    // thread that runs the rebind.
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, including the all-ones starting value.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Reads and zeroes the flags in one locked step, so a bit set just after survives for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
