/*
 * Builds the detail-screen binding: it maps the root, fifteen id'd views and the included header
 * into 17 slots, registers the header as a child binding, and forwards invalidation, pending
 * checks, the lifecycle owner and each rebind pass to it. Its own dirty bits are bit 0 for the
 * header's observed slot and bit 1 for a full invalidate; no variables are set here.
 */
package com.fendelix.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fendelix.chat.R;
import com.fendelix.chat.BR;

public class FragmentDetailBindingImpl extends FragmentDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(17);
    // The header include sits under slot 0, the root, and fills slot 7, which is why 7 is missing
    // from the id map below.
    sIncludes.setIncludes(0, new String[] {"header_detail"},
        new int[] {7},
        new int[] {R.layout.header_detail});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_top, 1);
    sViewsWithIds.put(R.id.cl_tool_bar, 2);
    sViewsWithIds.put(R.id.view_back, 3);
    sViewsWithIds.put(R.id.iv_avatar, 4);
    sViewsWithIds.put(R.id.tv_name_top, 5);
    sViewsWithIds.put(R.id.view_more, 6);
    sViewsWithIds.put(R.id.header_info, 8);
    sViewsWithIds.put(R.id.ll_anchor_online, 9);
    sViewsWithIds.put(R.id.iv_anchor_online, 10);
    sViewsWithIds.put(R.id.tv_anchor_online, 11);
    sViewsWithIds.put(R.id.view_message, 12);
    sViewsWithIds.put(R.id.view_video_chat, 13);
    sViewsWithIds.put(R.id.tv_video_call, 14);
    sViewsWithIds.put(R.id.lottie_call_bg, 15);
    sViewsWithIds.put(R.id.lottie_call_icon, 16);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 slots: 0 for the root, 7 for the header, and the rest for the ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private FragmentDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the count of observed slots, matching the single slot accepted in onFieldChange.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (HeaderDetailBinding) bindings[7]
        , (android.view.View) bindings[8]
        , (android.widget.ImageView) bindings[10]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
        , (android.widget.LinearLayout) bindings[9]
        , (com.airbnb.lottie.LottieAnimationView) bindings[15]
        , (com.airbnb.lottie.LottieAnimationView) bindings[16]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[14]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[12]
        , (android.widget.ImageView) bindings[6]
        , (android.view.View) bindings[1]
        , (android.widget.TextView) bindings[13]
        );
    // Makes the header a child of this binding, so its rebind requests are handled in this
    // binding's pass.
    setContainedBinding(this.header);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is bit 1, one above the header's bit 0; the header is invalidated too, so both rebind
      // in the next pass.
      mDirtyFlags = 0x2L;
    }
    header.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (header.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist, so any id is accepted and nothing is stored.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The header gets the same owner, so any lifecycle-aware observation in it follows this
    // binding's lifecycle.
    header.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field i is the included binding i: any change of it marks flag 1 << i.
    if (fieldId == BR._all && localFieldId < 1) {
      synchronized(this) {
        // For example, a header change on local field 0 ORs in 1L << 0 = 0x1; after invalidateAll
        // that gives 0x3.
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Read and cleared under the lock the writers use, so a bit set after this point is kept for
      // the next pass.
      mDirtyFlags = 0;
    }
    // Runs the header's pending bindings inside this pass.
    executeBindingsOn(header);
  }
}
