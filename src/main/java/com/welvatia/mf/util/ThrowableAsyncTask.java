package com.welvatia.mf.util;

import android.os.AsyncTask;

/**
 * Extension of AsyncTask to support throwable doInBackground behavior.
 */
public abstract class ThrowableAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * Set on the worker thread when the body throws. Non-null sends onPostExecute to onFailure
     * instead of onSuccess.
     */
    private Throwable t;

    /**
     * Final so that subclasses put their work in throwableDoInBackground. Errors are caught as
     * well as exceptions.
     */
    @Override
    protected final Result  doInBackground(Params... params) {
        try {
            return throwableDoInBackground(params);
        } catch (Throwable throwable) {
            this.t = throwable;
        }
        return null;
    }

    /**
     * Extension of AsyncTask.doInBackground() to enable throwables.
     */
    protected abstract Result throwableDoInBackground(Params... params) throws Throwable;

    /**
     * Called when the task completes successfully.
     */
    protected abstract void onSuccess(Result result);

    /**
     * Called when the task fails by a throwable.
     */
    protected abstract void onFailure(Throwable t);

    @Override
    protected final void onPostExecute(Result result) {
        if (t != null) {
            onFailure(t);
        } else {
            onSuccess(result);
        }
    }
}
