/*
 * Finds the 23 id views of its layout in one pass over the view tree and passes them, cast to
 * their widget types, to the superclass fields; after that it tracks only whether a rebind is
 * pending. The public constructor gets the slot array from mapBindings. The private one keeps slot
 * 0 as the root FrameLayout, tags the root with this binding and calls invalidateAll.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags, which is touched only
 * under the object's lock: invalidateAll raises one bit and requests a rebind, and executeBindings
 * clears it.
 */
package com.fendelix.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

public class HeaderDetailBindingImpl extends HeaderDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers index the array that mapBindings fills. Slot 0 is the root, so this table runs
    // from R.id.nsv_header at 1 to R.id.fr_container at 23, and adding an id means taking slot 24
    // and raising the length passed below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.nsv_header, 1);
    sViewsWithIds.put(R.id.cl_container, 2);
    sViewsWithIds.put(R.id.banner, 3);
    sViewsWithIds.put(R.id.iv_avatar, 4);
    sViewsWithIds.put(R.id.tv_name, 5);
    sViewsWithIds.put(R.id.tv_age, 6);
    sViewsWithIds.put(R.id.tv_country, 7);
    sViewsWithIds.put(R.id.tv_id, 8);
    sViewsWithIds.put(R.id.ll_anchor_online, 9);
    sViewsWithIds.put(R.id.iv_anchor_online, 10);
    sViewsWithIds.put(R.id.tv_anchor_online, 11);
    sViewsWithIds.put(R.id.tv_follow, 12);
    sViewsWithIds.put(R.id.tv_price, 13);
    sViewsWithIds.put(R.id.shadow1, 14);
    sViewsWithIds.put(R.id.tv_about_label, 15);
    sViewsWithIds.put(R.id.tv_about, 16);
    sViewsWithIds.put(R.id.shadow3, 17);
    sViewsWithIds.put(R.id.tv_title_language, 18);
    sViewsWithIds.put(R.id.fbl_language, 19);
    sViewsWithIds.put(R.id.tv_favourite_label, 20);
    sViewsWithIds.put(R.id.fbl_favourite, 21);
    sViewsWithIds.put(R.id.fl_ad_container, 22);
    sViewsWithIds.put(R.id.fr_container, 23);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  public HeaderDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The length 24 is the root plus the 23 ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }

  private HeaderDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order. R.id.banner sits in slot 3
    // yet comes first, cast to Banner, while slot 1, the ObservableScrollView, comes tenth. Each
    // cast must match the widget in the layout, or construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (com.youth.banner.Banner) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (com.google.android.flexbox.FlexboxLayout) bindings[21]
        , (com.google.android.flexbox.FlexboxLayout) bindings[19]
        , (android.widget.FrameLayout) bindings[22]
        , (android.widget.FrameLayout) bindings[23]
        , (android.widget.ImageView) bindings[10]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
        , (android.widget.LinearLayout) bindings[9]
        , (com.fendelix.chat.module.detail.view.ObservableScrollView) bindings[1]
        , (android.view.View) bindings[14]
        , (android.view.View) bindings[17]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[20]
        , (com.fendelix.chat.module.detail.view.FollowingView) bindings[12]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[18]
        );
    // Slot 0 always holds the root, here a FrameLayout with no id entry in the table.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after the views are stored, so the scheduled rebind sees a fully built binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Setting the flags to exactly 1 rather than OR-ing drops any earlier bits; with one bit in
      // use, the effect is the same.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The flags start at -1, so a binding counts as pending until its first executeBindings.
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
    // The local field count is 0, so no observed object can report a change here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Zeroing under the same lock as invalidateAll keeps a concurrent invalidate from being lost
      // between the read and the reset.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
