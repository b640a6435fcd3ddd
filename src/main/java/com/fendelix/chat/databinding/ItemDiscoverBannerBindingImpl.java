/*
 * Concrete binding for the discover banner item. The public constructor runs mapBindings once over
 * the inflated tree to collect the root and the two id-tagged views into an array. The private
 * constructor casts each slot into its field, keeping the root as rootLayout. With no variables or
 * observed fields, the only state is a dirty flag that a rebind clears.
 */
package com.fendelix.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemDiscoverBannerBindingImpl extends ItemDiscoverBannerBinding {

    /**
     * The layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view id to bindings slot, with slot 0 taken by the root. For example, id 2131297772
     * maps to slot 2, which becomes svgaAnimView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297159, 1);
        sViewsWithIds.put(2131297772, 2);
    }
    @NonNull
    private final com.fendelix.chat.widget.RoundFrameLayout rootLayout;

    public ItemDiscoverBannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 3 is one root plus two mapped ids. A slot number at or above it would fall
        // outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemDiscoverBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[2]
            );
        this.rootLayout = (com.fendelix.chat.widget.RoundFrameLayout) bindings[0];
        // Drops the tag that mapBindings used to spot the root.
        this.rootLayout.setTag(null);
        // Links this binding to the root so a later bind on the same view reuses it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with bit 0 under the lock, then schedules
                // executeBindings through the base class.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields are registered, so there are no observed objects whose changes could
        // trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag under the lock; no view properties are set because no expressions
            // are bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
