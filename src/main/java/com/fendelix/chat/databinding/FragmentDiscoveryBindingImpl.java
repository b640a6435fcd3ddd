/*
 * Builds the discovery binding by mapping the root and seven id'd views into 8 slots and handing
 * them to the base class; with no includes, variables or observed fields, invalidation just sets
 * bit 0 and schedules a pass that clears it.
 */
package com.fendelix.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

public class FragmentDiscoveryBindingImpl extends FragmentDiscoveryBinding {

  /**
   * No included layouts, so mapBindings fills every slot other than the root from the id map
   * below.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers follow the id order; slot 0 is reserved for the root LinearLayout.
    sViewsWithIds.put(R.id.head_view, 1);
    sViewsWithIds.put(R.id.nearby, 2);
    sViewsWithIds.put(R.id.language_items, 3);
    sViewsWithIds.put(R.id.cl_current_region, 4);
    sViewsWithIds.put(R.id.tv_region, 5);
    sViewsWithIds.put(R.id.iv_region, 6);
    sViewsWithIds.put(R.id.tab_view, 7);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentDiscoveryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentDiscoveryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observed slots; each cast must match the view type declared for that id in the layout.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.view.View) bindings[1]
        , (android.widget.ImageView) bindings[6]
        , (com.fendelix.chat.module.discover.region.RegionItemsLayout) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (com.google.android.material.tabs.TabLayout) bindings[7]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty right away so the views get their first pass.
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
      // True from construction until the first pass, since the flags start at -1 and invalidateAll
      // sets 0x1.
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
