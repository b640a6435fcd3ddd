/*
 * Builds the face loading binding. mapBindings fills an eight-slot array with the root
 * ConstraintLayout in slot 0 and the seven id-tagged views in slots 1 to 7, and the private
 * constructor hands them to the parent in its parameter order. The layout carries no variables or
 * expressions, so invalidateAll, requestRebind and executeBindings only move the dirty flag
 * between 1 and 0.
 */
package com.fendelix.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

public class LayoutFaceLoadingBindingImpl extends LayoutFaceLoadingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg, 1);
        sViewsWithIds.put(R.id.guide_h30, 2);
        sViewsWithIds.put(R.id.guide_video_bottom, 3);
        sViewsWithIds.put(R.id.video_layout, 4);
        sViewsWithIds.put(R.id.video_loading_layout, 5);
        sViewsWithIds.put(R.id.video_bg, 6);
        sViewsWithIds.put(R.id.view_top, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutFaceLoadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutFaceLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // As an example of the reordering, guide_h30 is in slot 2 but is the first argument, while
        // iv_bg from slot 1 is the third, matching the place of ivBg in the parent constructor.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[6]
            , (com.fendelix.chat.widget.RoundFrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.Space) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so the first rebind is requested only after every field and the root tag are
        // set.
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
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any id while storing nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
