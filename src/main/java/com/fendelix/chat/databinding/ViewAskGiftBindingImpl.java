/*
 * Builds the view_ask_gift binding. mapBindings collects the root LinearLayout plus ask_gift_view,
 * ask_gift_image_view and ask_gift_send_view into a four-slot array. The private constructor then
 * casts those slots and reorders them into the superclass parameters. A single dirty-flag word
 * drives rebinding: invalidateAll sets it and requests a rebind, hasPendingBindings tests it, and
 * executeBindings clears it, all under the object's monitor.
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
public class ViewAskGiftBindingImpl extends ViewAskGiftBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slots are ask_gift_view 1, image 2 and send 3. The superclass expects image, send,
        // view, so the private constructor passes bindings 2, 3, 1 in that order.
        sViewsWithIds.put(R.id.ask_gift_view, 1);
        sViewsWithIds.put(R.id.ask_gift_image_view, 2);
        sViewsWithIds.put(R.id.ask_gift_send_view, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewAskGiftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the root in slot 0 plus the three id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewAskGiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields. Each cast must match the actual view class in the
        // layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root LinearLayout's tag before setRootTag attaches this binding to the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 marks everything dirty, and requestRebind then schedules
                // executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Every variableId yields true, and nothing is kept.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 under the lock is what makes hasPendingBindings report false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
