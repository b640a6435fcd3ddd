/*
 * A WorkManager worker that does nothing and reports success at once, so any request naming it
 * ends without effect.
 */
package com.fendelix.chat.app.service;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

@Deprecated
public class HearBeatWorker extends Worker {
    public HearBeatWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        return Result.success();
    }
}
