/*
 * Concrete face-live binding: the root FrameLayout holds two included layouts, conversation at
 * slot 1 and face-connect at slot 2, and this binding forwards its work to their bindings.
 * Invalidation, pending checks, the lifecycle owner and each execution pass reach both children,
 * conversation first. It binds no variables or expressions of its own; its flags only record that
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

public class FragmentFaceLiveBindingImpl extends FragmentFaceLiveBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Three binding slots; the includes sit inside slot 0, the root, and fill slots 1 and 2 with
    // the named layouts in the order of the ids.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, new String[] {"fragment_conversation", "fragment_face_connect"},
        new int[] {1, 2},
        new int[] {R.layout.fragment_conversation, R.layout.fragment_face_connect});
    sViewsWithIds = null;
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentFaceLiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentFaceLiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields, one per included binding, so flag bits 0 and 1 belong to the children and
    // invalidateAll uses the next bit, 0x4.
    super(bindingComponent, root, 2
        , (FragmentFaceConnectBinding) bindings[2]
        , (FragmentConversationBinding) bindings[1]
        );
    // Registers each child as contained by this binding, so its rebinds run through this one.
    setContainedBinding(this.conversationLayout);
    setContainedBinding(this.connectingLayout);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    // A full invalidation here also forces both included layouts to rebind fully.
    conversationLayout.invalidateAll();
    connectingLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Example: with its own flags at 0 but the conversation layout dirty, this still returns true.
    if (conversationLayout.hasPendingBindings()) {
      return true;
    }
    if (connectingLayout.hasPendingBindings()) {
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
    conversationLayout.setLifecycleOwner(lifecycleOwner);
    connectingLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field i is the included binding i: any change of it marks flag 1 << i.
    if (fieldId == BR._all && localFieldId < 2) {
      synchronized(this) {
        // Example: localFieldId 1 sets 0x2; specific property ids other than BR._all are ignored.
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
    // Runs any pending bindings of each child, conversation first, whatever flags were read above.
    executeBindingsOn(conversationLayout);
    executeBindingsOn(connectingLayout);
  }
}
