/*
 * Builds the concrete dialog_account_info binding. One tree walk fills a seven-slot array with the
 * root and six id views, the parent gets them cast and in name order, and the binding is marked
 * dirty so a rebind is scheduled. Since the layout has no variables, that rebind only resets the
 * flag, and hasPendingBindings reports true until then. All flag access holds the instance lock.
 */
package com.fendelix.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

/**
 * This layout declares no variables or expressions, so binding work is only dirty-flag
 * bookkeeping.
 */
public class DialogAccountInfoBindingImpl extends DialogAccountInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_id, 1);
        sViewsWithIds.put(R.id.user_password, 2);
        sViewsWithIds.put(R.id.viewCopyId, 3);
        sViewsWithIds.put(R.id.viewCopyPassword, 4);
        sViewsWithIds.put(R.id.iv_close, 5);
        // The six ids use slots 1 to 6 next to the root at slot 0, which gives the 7 slots
        // requested below.
        sViewsWithIds.put(R.id.deleteAccount, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogAccountInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once. For example, user_id goes to slot 1 and deleteAccount to
        // slot 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogAccountInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's name order: deleteAccount reads slot 6, ivClose slot 5
        // and userId slot 1. A view with the wrong class at an id throws ClassCastException on the
        // cast.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's plain tag is cleared after mapping. setRootTag then records this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The one used bit overwrites the all-ones initial value.
                mDirtyFlags = 0x1L;
        }
        // Asks for a rebind later instead of running it inline.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Every id gets true and nothing is kept.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never requests a rebind, because nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the pending state under the lock without touching any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
