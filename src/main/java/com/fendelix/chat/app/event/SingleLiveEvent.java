package com.fendelix.chat.app.event;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 * <p>
 * Observers are only called after an explicit call to setValue().
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    /**
     * True only between setValue and the dispatch to observers. clear and each dispatch reset it,
     * so an observer that attaches later skips the stored value.
     */
    private final AtomicBoolean mPending = new AtomicBoolean(false);
    private final LiveData<T> liveDataToObserve;

    public SingleLiveEvent() {
        MediatorLiveData<T> mediatorLiveData = new MediatorLiveData<>();
        mediatorLiveData.addSource(this, t -> dispatchValue(mediatorLiveData, t));
        liveDataToObserve = mediatorLiveData;
    }

    /**
     * Reset only after the mediator has notified every wrapper. Swapping these two lines would
     * stop every delivery.
     */
    private void dispatchValue(MediatorLiveData<T> mediatorLiveData, T t) {
        mediatorLiveData.setValue(t);
        mPending.set(false);
    }

    private void notifyPendingObserver(Observer<? super T> observer, T t) {
        if (mPending.get()) {
            observer.onChanged(t);
        }
    }

    /**
     * Observers attach to the mediator, not to this object, and are wrapped so they fire only
     * while mPending is true.
     */
    @Override
    @MainThread
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        liveDataToObserve.observe(owner, t -> notifyPendingObserver(observer, t));
    }

    @Override
    @MainThread
    public void setValue(T t) {
        // Must come before super.setValue, which dispatches at once and reads the flag.
        mPending.set(true);
        super.setValue(t);
    }

    /**
     * Resets the value to null without notifying observers.
     */
    @MainThread
    public void clear() {
        mPending.set(false);
        super.setValue(null);
    }
}
