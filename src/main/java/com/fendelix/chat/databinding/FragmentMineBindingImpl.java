/*
 * Concrete binding for fragment_mine with no variables and no observed fields. The constructor has
 * mapBindings walk the root into a 22-slot array, with slot numbers taken from sViewsWithIds. It
 * casts each slot to the parent's field type and passes them in the parent's alphabetical
 * parameter order. It then tags the root with this binding and raises one dirty flag, and
 * executeBindings only clears it.
 */
package com.fendelix.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

public class FragmentMineBindingImpl extends FragmentMineBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots follow registration order from 1 to 21, with 0 kept for the root. For example,
    // R.id.top_blur gets slot 1 and R.id.btn_click gets slot 21.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_blur, 1);
    sViewsWithIds.put(R.id.space, 2);
    sViewsWithIds.put(R.id.user_head, 3);
    sViewsWithIds.put(R.id.user_name, 4);
    sViewsWithIds.put(R.id.user_age, 5);
    sViewsWithIds.put(R.id.user_country, 6);
    sViewsWithIds.put(R.id.iv_edit, 7);
    sViewsWithIds.put(R.id.head_bottom, 8);
    sViewsWithIds.put(R.id.cl_coin_store, 9);
    sViewsWithIds.put(R.id.tv_coins, 10);
    sViewsWithIds.put(R.id.ll_vip_container, 11);
    sViewsWithIds.put(R.id.iv_vip, 12);
    sViewsWithIds.put(R.id.tv_vip, 13);
    sViewsWithIds.put(R.id.iv_vip_arrow, 14);
    sViewsWithIds.put(R.id.ll_free_coins, 15);
    sViewsWithIds.put(R.id.ll_payment_history, 16);
    sViewsWithIds.put(R.id.ll_restore_purchase, 17);
    sViewsWithIds.put(R.id.ll_account_info, 18);
    sViewsWithIds.put(R.id.ll_setting, 19);
    sViewsWithIds.put(R.id.btn_switch, 20);
    sViewsWithIds.put(R.id.btn_click, 21);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 22 slots: the root plus the 21 ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }

  private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no fields are observed. The casts go by the parent's alphabetical parameters, so
    // slot 21 (btnClick) comes first, then slot 20 (btnSwitch), and slot 1 (topBlur) is 15th.
    // Adding a view means keeping the slot, the cast type and this position in step.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[21]
        , (com.kyleduo.switchbutton.SwitchButton) bindings[20]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (android.view.View) bindings[8]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.Space) bindings[2]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag before setRootTag records this binding on the root for later lookup
    // from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single flag bit, 0x1, is enough because nothing else is tracked.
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
    // Any id is reported as handled and its value discarded, since the layout has no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields exist, so changes are never reported here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Reset under the lock, so a concurrent invalidateAll is not half-seen. No views are updated
      // afterwards because there are no expressions to evaluate.
      mDirtyFlags = 0;
    }
  }
}
