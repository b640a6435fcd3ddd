package com.fendelix.chat.util.async;

import android.os.AsyncTask;

/**
 * The app's background request task: the platform AsyncTask (onPreExecute and onPostExecute on
 * the main thread, doInBackground on a worker, cancel(true) interrupts it).
 */
@SuppressWarnings("deprecation")
public abstract class CustomAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
