package com.fendelix.chat.util;

import static org.junit.Assert.assertEquals;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** Server calls are retried after a delay until the budget runs out; then the last error ends the stream. */
public class RetryWithDelayTest {
    @Test
    public void retriesUpToTheBudgetThenPassesTheErrorOn() {
        AtomicInteger attempts = new AtomicInteger();
        IOException failure = new IOException("offline");
        Observable.defer(() -> {
                    attempts.incrementAndGet();
                    return Observable.<String>error(failure);
                })
                .retryWhen(new RetryWithDelay(3, 1))
                .test()
                .awaitDone(5, TimeUnit.SECONDS)
                .assertError(failure);
        assertEquals(4, attempts.get());
    }
}
