/*
 * Concrete binding for the larger item layout. The public constructor runs mapBindings once over
 * the tree, filling a 30-slot array with the root and twenty-nine id-tagged views. The private
 * constructor casts each slot into the matching field of the base class. The root is stored as
 * contentLayout rather than in a separate field. The layout binds no variables, so rebinding only
 * clears a dirty flag.
 */
package com.fendelix.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemFaceBindingImpl extends ItemFaceBinding {

    /**
     * There are no included binding layouts, so every view must be reachable through sViewsWithIds
     * or be the root.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a slot from 1 to 29, with slot 0 left for the root. For example, id
     * 2131297212 goes to slot 5, which the constructor casts to ivPhoto, and id 2131298141 goes to
     * slot 29, which becomes tvGuide.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297093, 1);
        sViewsWithIds.put(2131297095, 2);
        sViewsWithIds.put(2131297096, 3);
        sViewsWithIds.put(2131297097, 4);
        sViewsWithIds.put(2131297212, 5);
        sViewsWithIds.put(2131296762, 6);
        sViewsWithIds.put(2131296816, 7);
        sViewsWithIds.put(2131298271, 8);
        sViewsWithIds.put(2131298152, 9);
        sViewsWithIds.put(2131298098, 10);
        sViewsWithIds.put(2131298119, 11);
        sViewsWithIds.put(2131298121, 12);
        sViewsWithIds.put(2131297215, 13);
        sViewsWithIds.put(2131298243, 14);
        sViewsWithIds.put(2131298231, 15);
        sViewsWithIds.put(2131298234, 16);
        sViewsWithIds.put(2131298225, 17);
        sViewsWithIds.put(2131298235, 18);
        sViewsWithIds.put(2131297233, 19);
        sViewsWithIds.put(2131298194, 20);
        sViewsWithIds.put(2131298276, 21);
        sViewsWithIds.put(2131297543, 22);
        sViewsWithIds.put(2131298230, 23);
        sViewsWithIds.put(2131297256, 24);
        sViewsWithIds.put(2131298270, 25);
        sViewsWithIds.put(2131296807, 26);
        sViewsWithIds.put(2131296720, 27);
        sViewsWithIds.put(2131297192, 28);
        sViewsWithIds.put(2131298141, 29);
    }

    public ItemFaceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 30 covers the root plus the twenty-nine mapped ids. Adding an id to the map
        // needs a larger count and a matching constructor argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ItemFaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // arrowGuide is read from slot 27 and contentLayout from slot 0.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[27]
            , (android.view.View) bindings[6]
            , (com.fendelix.chat.widget.CountDownLineView) bindings[26]
            , (android.view.View) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.ImageView) bindings[28]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[17]
            , (androidx.constraintlayout.widget.Group) bindings[23]
            , (com.fendelix.chat.widget.RoundFrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[16]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[18]
            , (android.view.View) bindings[14]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.Space) bindings[8]
            , (android.widget.FrameLayout) bindings[21]
            );
        // contentLayout is the root, so this clears the tag mapBindings used to find it.
        this.contentLayout.setTag(null);
        // Stores this binding on the root, so a later bind on that view reuses it.
        setRootTag(root);
        // Marks one pending bit and requests a rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the all-ones starting value with bit 0 under the lock, then calls requestRebind
        // outside it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that the writers hold.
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the base constructor got zero, so no change
        // is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flag under the lock; nothing is written to the views because no expressions
        // are bound.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
