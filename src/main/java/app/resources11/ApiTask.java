/*
 * Runs a subclass's runApi off the main thread as an AsyncTask and routes the outcome to a
 * callback. onPreExecute calls onStart first. doInBackground catches any exception from runApi,
 * keeps it in error and returns null. onPostExecute then picks onSuccess, onHttpError or onError
 * from that saved exception.
 */
package app.resources11;

import android.os.AsyncTask;

import com.galsalin.zoomnetwork.exception.HttpException;

public abstract class ApiTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
{
  /**
   * Carries the failure from the background step to onPostExecute; non-null means runApi threw.
   */
  protected Exception error;

  protected Result doInBackground(Params[] params)
  {
    try
    {
      return runApi(params);
    }
    catch (Exception exception)
    {
      StringBuilder builder = new StringBuilder();
      builder.append("error accessing acme api with params ");
      builder.append(params);
      this.error = exception;
    }
    return null;
  }

  protected abstract void onError(Exception exception);

  protected void onPostExecute(Result result)
  {
    super.onPostExecute(result);
    if (this.error != null)
    {
      if ((this.error instanceof HttpException))
      {
        // 410 and 411 responses are not reported
        if ((((HttpException)this.error).getStatusCode() != 411) && (((HttpException)this.error).getStatusCode() != 410))
        {
          // result is null here, because doInBackground returns null whenever it stores an error.
          onHttpError(result, (HttpException)this.error);
          return;
        }
      }
      else
      {
        onError(this.error);
        return;
      }
    }
    else
    {
      onSuccess(result);
    }
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
    onStart();
  }

  protected abstract Result runApi(Params[] params) throws HttpException, InterruptedException, java.io.IOException;

  protected abstract void onSuccess(Result result);

  protected abstract void onHttpError(Result result, HttpException exception);

  protected abstract void onStart();
}
