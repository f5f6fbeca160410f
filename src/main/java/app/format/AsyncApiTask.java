/*
 * Runs runInBackground off the main thread and reports back on the main thread: onStart first,
 * then onError if the background call threw, otherwise onResult with its return value.
 */
package app.format;

import android.os.AsyncTask;

public abstract class AsyncApiTask extends AsyncTask<Object, Void, Object> {
    protected Exception exception;

    protected abstract void onError(Exception exception);

    protected abstract void onStart();

    protected abstract void onResult(Object result);

    protected abstract Object runInBackground(Object... parameters);

    @Override
    protected Object doInBackground(final Object... parameters) {
        try {
            return runInBackground(parameters);
        } catch (Exception e) {
            new StringBuilder().append("error accessing catalog api with params ").append(parameters);
            // Kept in a field so onPostExecute, on the main thread, routes to onError instead of
            // passing the null return to onResult.
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(final Object result) {
        super.onPostExecute(result);
        if (exception != null) {
            onError(exception);
        } else {
            onResult(result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        onStart();
    }
}
