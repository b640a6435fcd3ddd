/*
 * Concrete binding for the call-connecting layout that routes three clickable views to the current
 * LiveActionListener. The constructor fills twenty-three view slots, hands them to the parent,
 * creates three PositionClickListener objects with ids 1, 2 and 3, and calls invalidateAll. The
 * first executeBindings then attaches those listeners. Later setClick calls only swap mClick,
 * because _internalCallbackOnClick reads mClick on every click instead of capturing it. The
 * listener id decides the action: 1 and 2 lead to onHangup and 3 to onAnswer, and each is skipped
 * while no listener is set.
 */
package com.fendelix.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentConnectingBindingImpl extends FragmentConnectingBinding implements com.fendelix.chat.callback.click.PositionClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slots 4 to 22 come from this id table; slots 0 to 3 hold the root and three views
        // found through their tags, which is why those four have their tags cleared below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296891, 4);
        sViewsWithIds.put(2131297168, 5);
        sViewsWithIds.put(2131297201, 6);
        sViewsWithIds.put(2131296925, 7);
        sViewsWithIds.put(2131297164, 8);
        sViewsWithIds.put(2131297307, 9);
        sViewsWithIds.put(2131298152, 10);
        sViewsWithIds.put(2131298220, 11);
        sViewsWithIds.put(2131298119, 12);
        sViewsWithIds.put(2131298165, 13);
        sViewsWithIds.put(2131296924, 14);
        sViewsWithIds.put(2131296798, 15);
        sViewsWithIds.put(2131298103, 16);
        sViewsWithIds.put(2131296797, 17);
        sViewsWithIds.put(2131297090, 18);
        sViewsWithIds.put(2131297724, 19);
        sViewsWithIds.put(2131297275, 20);
        sViewsWithIds.put(2131297162, 21);
        sViewsWithIds.put(2131298133, 22);
    }
    // views
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final com.fendelix.chat.widget.circulareveal.RevealFrameLayout mboundView0;

    public FragmentConnectingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the slot count: the root at 0 and twenty-two child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentConnectingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.fendelix.chat.widget.AppearLottieAnimationView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.view.View) bindings[14]
            , (com.fendelix.chat.widget.RippleBackground) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (android.view.View) bindings[21]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[8]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.legacy.widget.Space) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            );
        this.ivHangupAction.setTag(null);
        this.llHangup.setTag(null);
        this.mboundView0 = (com.fendelix.chat.widget.circulareveal.RevealFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewShake.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.fendelix.chat.callback.click.PositionClickListener(this, 2);
        mCallback3 = new com.fendelix.chat.callback.click.PositionClickListener(this, 3);
        mCallback1 = new com.fendelix.chat.callback.click.PositionClickListener(this, 1);
        // Sets the dirty flags to 0x2 only, so the first executeBindings wires the listeners; this
        // replaces the all-ones value from the field initializer.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Id 1 is the click variable, the same id that setClick passes to notifyPropertyChanged,
        // and any other id is refused with false. A value that is not a LiveActionListener fails
        // the cast.
        if (1 == variableId) {
            setClick((com.fendelix.chat.module.live.callback.LiveActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.fendelix.chat.module.live.callback.LiveActionListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 marks the click variable, but executeBindings only acts on 0x2, so a new
            // listener changes no view and simply takes effect at the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change made while views are being
            // updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // True after invalidateAll; attaching the same listener objects again does no harm, since
        // each call replaces the previous listener.
        if ((dirtyFlags & 0x2L) != 0) {

            this.ivHangupAction.setOnClickListener(mCallback2);
            this.llHangup.setOnClickListener(mCallback1);
            this.viewShake.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to the PositionClickListener that fired; callbackArg_0 is not
        // used.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // click
                com.fendelix.chat.module.live.callback.LiveActionListener click1 = mClick;
                // click != null
                boolean clickJavaLangObjectNull1 = false;


                // The check and the call go through the same local copy, so a setClick(null) from
                // another thread between the two steps cannot cause a NullPointerException.
                clickJavaLangObjectNull1 = (click1) != (null);
                if (clickJavaLangObjectNull1) {




                    click1.onHangup();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click
                com.fendelix.chat.module.live.callback.LiveActionListener click2 = mClick;
                // click != null
                boolean clickJavaLangObjectNull2 = false;


                clickJavaLangObjectNull2 = (click2) != (null);
                if (clickJavaLangObjectNull2) {




                    // Only source 3, the viewShake view, answers; the other two ids hang up.
                    click2.onAnswer();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // click
                com.fendelix.chat.module.live.callback.LiveActionListener click3 = mClick;
                // click != null
                boolean clickJavaLangObjectNull3 = false;


                clickJavaLangObjectNull3 = (click3) != (null);
                if (clickJavaLangObjectNull3) {




                    // Source 1 is llHangup, which shares onHangup with ivHangupAction, so tapping
                    // either view has the same effect.
                    click3.onHangup();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
