/*
 * Builds the view_home_head binding. mapBindings fills a twelve-slot array, slot 0 with the root
 * LinearLayout and slots 1 to 11 with the id views listed in sViewsWithIds. The private
 * constructor then casts each slot and passes it to the superclass in the superclass's parameter
 * order. A single dirty-flag word, guarded by the object's lock, is set by invalidateAll, tested
 * by hasPendingBindings and cleared by executeBindings.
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
public class ViewHomeHeadBindingImpl extends ViewHomeHeadBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a fixed slot. For example, iv_message maps to 8, so the first view
        // argument in the constructor reads bindings[8] and becomes ivMessage.
        sViewsWithIds.put(R.id.motion_layout, 1);
        sViewsWithIds.put(R.id.iv_message_back, 2);
        sViewsWithIds.put(R.id.iv_mine_back, 3);
        sViewsWithIds.put(R.id.iv_mine_share, 4);
        sViewsWithIds.put(R.id.tv_face_u, 5);
        sViewsWithIds.put(R.id.tv_discover, 6);
        sViewsWithIds.put(R.id.tv_nearby, 7);
        sViewsWithIds.put(R.id.iv_message, 8);
        sViewsWithIds.put(R.id.iv_mine, 9);
        sViewsWithIds.put(R.id.iv_video_history, 10);
        sViewsWithIds.put(R.id.iv_message_badge, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewHomeHeadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 is the root in slot 0 plus the eleven id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ViewHomeHeadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order. For example,
        // tvDiscover is slot 6 but comes before tvFaceU in slot 5.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (com.fendelix.chat.module.home.view.HomeViewPagerHeader) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root LinearLayout's tag, and setRootTag then attaches this binding to the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 marks the header dirty before requestRebind schedules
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
            // Returns true for any variableId, and stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so the result is always false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing under the lock lets hasPendingBindings report false after the rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
