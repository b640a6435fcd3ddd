package com.fendelix.chat.util;

import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.functions.Function;

/**
 * 延迟重试
 */
public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final long delayMillis;
    private int retryCount;

    public RetryWithDelay(final int maxRetries, final long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        this.retryCount = 0;
    }

    /**
     * Each error resubscribes after delayMillis until the retry budget runs out, then the error
     * ends the stream.
     */
    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable) {
        retryCount = 0;
        return observable.flatMap(new Function<Throwable, Observable<?>>() {
            @Override
            public Observable<?> apply(Throwable throwable) {
                // The counter is pre-incremented and reset for each subscription. With
                // maxRetries 3, the first three errors are retried after the delay
                // and the fourth is passed on.
                if (++retryCount <= maxRetries) {
                    return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
