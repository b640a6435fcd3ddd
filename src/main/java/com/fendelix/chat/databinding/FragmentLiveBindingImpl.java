/*
 * Concrete live binding: the root FrameLayout holds three included layouts, waiting at slot 1,
 * connecting at slot 2 and conversation at slot 3, and this binding forwards its work to their
 * bindings. Invalidation, pending checks, the lifecycle owner and each execution pass reach all
 * three, in slot order. It binds no variables or expressions of its own; its flags only mark that
 * a pass is due.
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

public class FragmentLiveBindingImpl extends FragmentLiveBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Four binding slots: the root at 0 holds the includes, which fill slots 1 to 3 in the order
    // of the ids.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, new String[] {"fragment_waiting", "fragment_connecting", "fragment_conversation"},
        new int[] {1, 2, 3},
        new int[] {R.layout.fragment_waiting, R.layout.fragment_connecting, R.layout.fragment_conversation});
    sViewsWithIds = null;
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentLiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentLiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local fields, one per child, so flag bits 0 to 2 belong to the children and
    // invalidateAll uses bit 3, 0x8; the bindings are passed in the order the base constructor's
    // parameters expect, not slot order.
    super(bindingComponent, root, 3
        , (FragmentConnectingBinding) bindings[2]
        , (FragmentConversationBinding) bindings[3]
        , (FragmentWaitingBinding) bindings[1]
        );
    // Registers each child as contained by this binding, so its rebinds run through this one.
    setContainedBinding(this.waitingLayout);
    setContainedBinding(this.connectingLayout);
    setContainedBinding(this.conversationLayout);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
    }
    // A full invalidation here also forces all three included layouts to rebind fully.
    waitingLayout.invalidateAll();
    connectingLayout.invalidateAll();
    conversationLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Example: own flags 0 but the connecting layout dirty returns true once the waiting layout's
    // check fails.
    if (waitingLayout.hasPendingBindings()) {
      return true;
    }
    if (connectingLayout.hasPendingBindings()) {
      return true;
    }
    if (conversationLayout.hasPendingBindings()) {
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
    // All three children observe under the same lifecycle owner as this binding.
    waitingLayout.setLifecycleOwner(lifecycleOwner);
    connectingLayout.setLifecycleOwner(lifecycleOwner);
    conversationLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field i is the included binding i: any change of it marks flag 1 << i.
    if (fieldId == BR._all && localFieldId < 3) {
      synchronized(this) {
        // Example: localFieldId 2 sets 0x4; specific property ids other than BR._all are ignored.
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
      mDirtyFlags = 0;
    }
    // Runs each child's pending bindings in slot order, whatever flags were read above.
    executeBindingsOn(waitingLayout);
    executeBindingsOn(connectingLayout);
    executeBindingsOn(conversationLayout);
  }
}
