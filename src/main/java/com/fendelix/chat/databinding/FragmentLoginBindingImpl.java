/*
 * Concrete login binding with no variables or observed fields. Its constructor has mapBindings
 * walk the root once, filling a seven-slot array in which each id's slot comes from sViewsWithIds.
 * It then hands those views to the parent constructor, tags the root with this binding and raises
 * the single dirty flag. executeBindings only clears the flag.
 */
package com.fendelix.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

public class FragmentLoginBindingImpl extends FragmentLoginBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to its slot in the bindings array, with slot 0 reserved for the root. For
    // example, R.id.btn_facebook goes to slot 4, which the private constructor casts to TextView
    // and passes as btnFacebook.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.login_close, 1);
    sViewsWithIds.put(R.id.login_logo, 2);
    sViewsWithIds.put(R.id.btn_google, 3);
    sViewsWithIds.put(R.id.btn_facebook, 4);
    sViewsWithIds.put(R.id.view_account_login, 5);
    sViewsWithIds.put(R.id.tv_policy, 6);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 slots: the root plus the six ids registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means nothing is observed. The casts follow the parent's alphabetical parameters, not
    // slot order, so slot 4 comes first and slot 5 comes last.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag before setRootTag stores this binding on the root for lookup from the
    // view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Marks the single flag, so hasPendingBindings stays true until the rebind requested next
      // has run.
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
    // Every id is reported as handled and the value is dropped, since no variables exist.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are registered, so there is never a field change to act on.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing under the lock makes the read and reset one step for any thread that calls
      // invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
