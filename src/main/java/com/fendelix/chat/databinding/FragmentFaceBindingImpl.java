/*
 * Builds the face-match binding: mapBindings fills 16 slots with the root, thirteen id'd views and
 * two included bindings, loading in slot 3 and cover in slot 7, both registered as children.
 * Invalidation, pending checks, the lifecycle owner and each pass are forwarded to both includes,
 * loading first. Bits 0 and 1 of the dirty flags are the two observed includes and bit 2 is the
 * full invalidate; no variables are set.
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

public class FragmentFaceBindingImpl extends FragmentFaceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(16);
    // Both includes hang under slot 0 and take slots 3 and 7, which is why those two numbers are
    // absent from the id map.
    sIncludes.setIncludes(0, new String[] {"layout_face_loading", "layout_face_cover"},
        new int[] {3, 7},
        new int[] {R.layout.layout_face_loading, R.layout.layout_face_cover});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.camera_mask, 1);
    sViewsWithIds.put(R.id.video_layout_container, 2);
    sViewsWithIds.put(R.id.empty, 4);
    sViewsWithIds.put(R.id.cover_vip, 5);
    sViewsWithIds.put(R.id.iv_self_vip, 6);
    sViewsWithIds.put(R.id.cover_vip_left, 8);
    sViewsWithIds.put(R.id.ic_vip_left, 9);
    sViewsWithIds.put(R.id.fl, 10);
    sViewsWithIds.put(R.id.left_heart, 11);
    sViewsWithIds.put(R.id.right_heart, 12);
    sViewsWithIds.put(R.id.tv_leave, 13);
    sViewsWithIds.put(R.id.match_video, 14);
    sViewsWithIds.put(R.id.no_sound_left, 15);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentFaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private FragmentFaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 observed slots, one per included binding.
    super(bindingComponent, root, 2
        , (android.view.View) bindings[1]
        , (LayoutFaceCoverBinding) bindings[7]
        , (android.view.View) bindings[5]
        , (android.view.View) bindings[8]
        , (android.view.View) bindings[4]
        , (com.fendelix.chat.module.faceu.view.FaceLayout) bindings[10]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[6]
        , (com.airbnb.lottie.LottieAnimationView) bindings[11]
        , (LayoutFaceLoadingBinding) bindings[3]
        , (com.fendelix.chat.module.faceu.player.ShowVideoWrapPlayer) bindings[14]
        , (android.view.View) bindings[15]
        , (com.airbnb.lottie.LottieAnimationView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.FrameLayout) bindings[2]
        );
    // Each include becomes a child, so its rebind requests run through this binding's pass.
    setContainedBinding(this.loading);
    setContainedBinding(this.cover);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is bit 2, just above the two include bits; e.g. after invalidateAll plus a change on
      // local field 1, the flags are 0x4 | 0x2 = 0x6.
      mDirtyFlags = 0x4L;
    }
    loading.invalidateAll();
    cover.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Either include having pending work makes this binding report pending too.
    if (loading.hasPendingBindings()) {
      return true;
    }
    if (cover.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    loading.setLifecycleOwner(lifecycleOwner);
    cover.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field i is the included binding i: any change of it marks flag 1 << i.
    if (fieldId == BR._all && localFieldId < 2) {
      synchronized(this) {
        // A localFieldId of 2 or more fails the < 2 test, so no bit beyond the two include bits is
        // set here.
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
      // Read and cleared under the lock, so a bit set after this point waits for the next pass.
      mDirtyFlags = 0;
    }
    // loading runs before cover in each pass.
    executeBindingsOn(loading);
    executeBindingsOn(cover);
  }
}
