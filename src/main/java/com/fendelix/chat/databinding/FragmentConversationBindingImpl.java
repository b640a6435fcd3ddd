/*
 * Concrete binding for fragment_conversation that connects eight of its views to the click
 * variable. The constructor receives 36 views from mapBindings and passes 35 of them to the
 * parent's fields. It then creates one numbered PositionClickListener per clickable view and calls
 * invalidateAll, so the first executeBindings pass attaches those listeners. Each click returns
 * through _internalCallbackOnClick, which chooses a LiveEventListener method by the listener's
 * number and calls it on whatever listener setClick last stored. mDirtyFlags is guarded by the
 * instance lock and records requests made between setClick or invalidateAll and the next
 * executeBindings.
 */
package com.fendelix.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements ClickCallback itself: every PositionClickListener is constructed with this instance,
 * and _internalCallbackOnClick receives that listener's number.
 */
public class FragmentConversationBindingImpl extends FragmentConversationBinding implements com.fendelix.chat.callback.click.PositionClickListener.ClickCallback {

    /**
     * Stays null because no included layout needs its own binding here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a key to a slot in the bindings array; these entries fill slots 9 to 35.
        // Slot 0 is the root, and slots 1 to 8 hold the views that have click listeners; those
        // eight are the ones whose tags are cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297833, 9);
        sViewsWithIds.put(2131298228, 10);
        sViewsWithIds.put(2131298243, 11);
        sViewsWithIds.put(2131297236, 12);
        sViewsWithIds.put(2131298120, 13);
        sViewsWithIds.put(2131296850, 14);
        sViewsWithIds.put(2131297196, 15);
        sViewsWithIds.put(2131298238, 16);
        sViewsWithIds.put(2131298237, 17);
        sViewsWithIds.put(2131298281, 18);
        sViewsWithIds.put(2131298229, 19);
        sViewsWithIds.put(2131296808, 20);
        sViewsWithIds.put(2131297847, 21);
        sViewsWithIds.put(2131297723, 22);
        sViewsWithIds.put(2131296725, 23);
        sViewsWithIds.put(2131296726, 24);
        sViewsWithIds.put(2131297657, 25);
        sViewsWithIds.put(2131298309, 26);
        sViewsWithIds.put(2131297169, 27);
        sViewsWithIds.put(2131297183, 28);
        sViewsWithIds.put(2131297226, 29);
        sViewsWithIds.put(2131297055, 30);
        sViewsWithIds.put(2131298140, 31);
        sViewsWithIds.put(2131297076, 32);
        sViewsWithIds.put(2131297148, 33);
        sViewsWithIds.put(2131298303, 34);
        sViewsWithIds.put(2131297772, 35);
    }
    /**
     * The root ConstraintLayout from slot 0. It is kept only so its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * One listener per clickable view. Each is created once in the constructor and never replaced,
     * so a single attachment in executeBindings is enough.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    /**
     * mapBindings walks the root's view tree and returns a 36-slot array, which the private
     * constructor reads.
     */
    public FragmentConversationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentConversationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to its parent field's type; for example, slot 7 becomes coinBtn and slot
        // 1 becomes videoWidget. If a view moves or changes type in the layout, these indices and
        // sViewsWithIds must change together, or the cast fails at runtime.
        super(bindingComponent, root, 0
            , (com.fendelix.chat.module.live.view.AskGiftView) bindings[23]
            , (com.fendelix.chat.module.live.view.AskRechargeView) bindings[24]
            , (com.fendelix.chat.module.live.view.CountDownRing) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (com.fendelix.chat.module.live.view.ClockCountDownView) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[30]
            , (com.fendelix.chat.module.live.view.GiftsView) bindings[32]
            , (com.fendelix.chat.module.live.view.VideoChatInputView) bindings[33]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (androidx.legacy.widget.Space) bindings[22]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[35]
            , (androidx.legacy.widget.Space) bindings[9]
            , (com.fendelix.chat.widget.notify.TrumpetQueueView) bindings[21]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[31]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.view.View) bindings[11]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[18]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            );
        // Clears the tags that marked these views for binding, so the tags are free for other
        // code.
        this.coinBtn.setTag(null);
        this.countDownView.setTag(null);
        this.ivCameraSwitch.setTag(null);
        this.ivClose.setTag(null);
        this.ivGift.setTag(null);
        this.ivMessage.setTag(null);
        this.ivReport.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.videoWidget.setTag(null);
        // Associates this binding with the root view, so binding lookups on that view return this
        // instance.
        setRootTag(root);
        // listeners
        mCallback17 = new com.fendelix.chat.callback.click.PositionClickListener(this, 8);
        // The numbers line up with the views in executeBindings: videoWidget 1, ivClose 2,
        // ivReport 3, ivCameraSwitch 4, ivMessage 5, ivGift 6, coinBtn 7, countDownView 8.
        mCallback15 = new com.fendelix.chat.callback.click.PositionClickListener(this, 6);
        mCallback13 = new com.fendelix.chat.callback.click.PositionClickListener(this, 4);
        mCallback11 = new com.fendelix.chat.callback.click.PositionClickListener(this, 2);
        mCallback16 = new com.fendelix.chat.callback.click.PositionClickListener(this, 7);
        mCallback14 = new com.fendelix.chat.callback.click.PositionClickListener(this, 5);
        mCallback12 = new com.fendelix.chat.callback.click.PositionClickListener(this, 3);
        mCallback10 = new com.fendelix.chat.callback.click.PositionClickListener(this, 1);
        // Comes last so that every field and listener already exists when the first binding pass
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so a pending 0x1 bit is dropped. executeBindings only
                // acts on 0x2, so the result is unchanged.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, for example right after setClick and until the
            // next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the same id that setClick passes to notifyPropertyChanged. For any other id the
        // method returns false, meaning this layout has no such variable. A value of the wrong
        // type throws ClassCastException in the cast.
        if (1 == variableId) {
            setClick((com.fendelix.chat.module.live.callback.LiveEventListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.fendelix.chat.module.live.callback.LiveEventListener Click) {
        // The listener is stored before any flag work, so a click that arrives immediately
        // afterwards already sees it.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the bindable click property that it has changed.
        notifyPropertyChanged(1);
        // This rebind only sets bit 0x1, which executeBindings ignores, so no listener is
        // reattached. The new listener still takes effect because each click reads mClick when it
        // happens.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the layout has no observable fields (the local field count is 0),
        // so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock. A setClick that arrives during the pass
            // then sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets 0x2. Because the listeners are final objects, one attachment per
        // invalidation is enough.
        if ((dirtyFlags & 0x2L) != 0) {
                this.coinBtn.setOnClickListener(mCallback16);
                this.countDownView.setOnClickListener(mCallback17);
                this.ivCameraSwitch.setOnClickListener(mCallback13);
                this.ivClose.setOnClickListener(mCallback11);
                this.ivGift.setOnClickListener(mCallback15);
                this.ivMessage.setOnClickListener(mCallback14);
                this.ivReport.setOnClickListener(mCallback12);
                this.videoWidget.setOnClickListener(mCallback10);
        }
    }
    // sourceId is the number each click listener was created with in the constructor
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.fendelix.chat.module.live.callback.LiveEventListener click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;

        // If no listener is set, or setClick(null) was called, the click does nothing.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {

            // A number outside 1 to 8 matches no case and is ignored.
            switch(sourceId) {
                case 1: {
                    click.onReject();
                    break;
                }
                case 2: {
                    click.close();
                    break;
                }
                case 3: {
                    click.onCancel();
                    break;
                }
                case 4: {
                    click.onTimeout();
                    break;
                }
                case 5: {
                    click.onFinish();
                    break;
                }
                case 6: {
                    click.onConnected();
                    break;
                }
                // Numbers 7 and 8, which belong to coinBtn and countDownView, both call onStart.
                case 7: {
                    click.onStart();
                    break;
                }
                case 8: {
                    click.onStart();
                    break;
                }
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
