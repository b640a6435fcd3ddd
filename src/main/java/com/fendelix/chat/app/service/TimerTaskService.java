/*
 * Runs the background tick fired by AlarmReceiver: each job posts a heartbeat to the account API,
 * lets AIAHelper schedule the next simulated video call for a logged-out user, then re-arms the
 * alarm for one minute later. The heartbeat request is asynchronous, so the job finishes and
 * re-arms without waiting for its reply.
 */
package com.fendelix.chat.app.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.fendelix.chat.app.receiver.AlarmReceiver;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.data.model.other.FakeVideoCall;
import com.fendelix.chat.data.api.AccountApi;
import com.fendelix.chat.data.api.ApiResponseHandler;
import com.fendelix.chat.util.log.LogHelper;
import com.fendelix.chat.util.network.ApiClient;
import com.fendelix.chat.module.helper.AIAHelper;

public class TimerTaskService extends JobIntentService {
    private void postHeartBeat() {
        // The request runs on the io scheduler and its callbacks on the main thread; a failure is
        // only logged and nothing retries until the next tick.
        ApiClient.getRetrofit().create(AccountApi.class).sendHeartbeat().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // Success is logged only when handleApiResponse returns false; a true
                            // result logs nothing here.
                            if (!ApiResponseHandler.handleApiResponse(response)) {
                                LogHelper.debug("TimerTaskService", "post heart beat success");
                            }
                        },
                        e -> {
                            LogHelper.debug("TimerTaskService", "post heart beat failed"
                            );
                        });
    }

    public static void enqueue(Context context) {
        Intent intent = new Intent();
        try {
            // Job id 999 groups all work for this class; if enqueueWork throws, no job runs, so
            // scheduleAlarm is not reached and the cycle stops until something arms it again.
            enqueueWork(context, TimerTaskService.class, 999, intent);
        } catch (IllegalArgumentException | SecurityException e) {
            e.printStackTrace();
        }
    }
    private void handleFakeVideoCall() {
        // Simulated calls are handled only for logged-out users; a logged-in user returns here.
        if(UserCenter.isLoggedIn()){
            return;
        }
        // release runs before the lookup on every logged-out tick.
        AIAHelper.Companion.getInstance().release();

        // findNextCall is asked twice, and scheduling happens only when both answers are non-null.
        if (AIAHelper.Companion.getInstance().findNextCall() != null) {
            FakeVideoCall pendingCall = AIAHelper.Companion.getInstance().findNextCall();
            if (pendingCall != null) {
                AIAHelper.Companion.getInstance().scheduleNextAnchor(0L, true);
            }
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Re-arming comes last, so an exception in either step above skips it.
        postHeartBeat();
        handleFakeVideoCall();
        AlarmReceiver.scheduleAlarm(this);
    }
}
