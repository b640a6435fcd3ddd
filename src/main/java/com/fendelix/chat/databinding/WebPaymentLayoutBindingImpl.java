/*
 * Binds the web payment screen, which has a LinearLayout root, an included toolbar layout and a
 * loading progress bar, and has no variables of its own. The static tables tell mapBindings which
 * slot each view fills: the root goes to slot 0, the toolbar to 1 and the progress bar to 2. The
 * constructor then casts those slots into the base class fields. Invalidating, pending checks, the
 * lifecycle owner and rebinding are all passed on to the included toolbar binding.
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

public class WebPaymentLayoutBindingImpl extends WebPaymentLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are three binding slots in all, and the toolbar include inside root slot 0 is stored
    // at index 1 with the toolbar layout.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, new String[] {"toolbar"},
        new int[] {1},
        new int[] {R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    // The progress bar has an id but is not an include, so it is found by id and lands in slot 2.
    sViewsWithIds.put(R.id.pb_loading, 2);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public WebPaymentLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private WebPaymentLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of local fields watched for changes, and the toolbar binding is the only
    // one.
    super(bindingComponent, root, 1
        , (android.widget.ProgressBar) bindings[2]
        , (ToolbarBinding) bindings[1]
        );
    // This ties the included toolbar binding to this one as its container before the first rebind
    // is requested.
    setContainedBinding(this.toolBar);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // mapBindings found this view by its generated tag, and clearing the tag afterwards leaves the
    // view untagged.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the bit above the toolbar's field bit 0 and marks a full rebind.
      mDirtyFlags = 0x2L;
    }
    toolBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (toolBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so every id is accepted and ignored.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field i is the included binding i: any change of it marks flag 1 << i.
    if (fieldId == BR._all && localFieldId < 1) {
      synchronized(this) {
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
      // Flags are read and cleared under the lock, so a change flagged during the rebind is kept
      // for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The toolbar is the only part with bindings to run.
    executeBindingsOn(toolBar);
  }
}
