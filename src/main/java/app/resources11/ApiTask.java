package app.resources11;

import android.os.AsyncTask;

import com.galsalin.zoomnetwork.exception.HttpException;

/**
 * doInBackground runs off the main thread. onStart, onSuccess, onError and onHttpError run through
 * AsyncTask's main-thread callbacks.
 */
public abstract class ApiTask extends AsyncTask
{
  protected Exception error;

  protected Object doInBackground(Object[] params)
  {
    try
    {
      Object result = runApi(params);
      return result;
    }
    catch (Exception exception)
    {
      StringBuilder builder = new StringBuilder();
      builder.append("error accessing acme api with params ");
      builder.append(params);
      // An InterruptedException is stored here too, so it reaches onError.
      this.error = exception;
    }
    // After any failure the result is null, so onHttpError always receives a null result.
    return null;
  }

  protected abstract void onError(Exception exception);

  protected void onPostExecute(Object result)
  {
    super.onPostExecute(result);
    if (this.error != null)
    {
      // For a 410 or 411, no callback runs at all.
      if ((this.error instanceof HttpException))
      {
        // 410 and 411 responses are not reported
        if ((((HttpException)this.error).getStatusCode() != 411) && (((HttpException)this.error).getStatusCode() != 410))
        {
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

  protected abstract Object runApi(Object[] params) throws HttpException, InterruptedException;

  protected abstract void onSuccess(Object result);

  protected abstract void onHttpError(Object result, HttpException exception);

  protected abstract void onStart();
}
