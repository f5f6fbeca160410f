/*
 * Downloads a document from a URL on a background thread and saves it as a temporary PDF in the
 * activity's external cache directory, then reports either the file or the failure to a listener.
 * runInBackground takes the URL as its first parameter, opens the connection through
 * fetchConnection with a 30-second timeout, and hands the resulting stream to writeToPdfFile. When
 * the superclass delivers the result, deliverResult dismisses the progress dialog and calls
 * onSuccess or onFailure depending on the inherited exception field.
 */
package app.boleto;

import android.app.Activity;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.galsalin.zoomnetwork.util.download.ProgressBarAsyncTask;
import com.galsalin.zoomandroid.models.UrlConnectionResultDTO;

import app.format.ViewHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class BoletoDownloadTask extends ProgressBarAsyncTask {


	private static final String TAG = "a";
	private DownloadListener listener;
	private Activity activity;

	public BoletoDownloadTask(Activity activity, DownloadListener listener) {
		super(activity, false);
		this.listener = listener;
		this.activity = activity;
	}

	/**
	 * Writes the contents of the stream to a temporary pdf file and disposes the stream.
	 * To get the filepath of <code>File</code> use <code>File.getAbsolutePath()</code>
	 * @throws Exception if the content is larger than 1 MB
	 */
	public static File writeToPdfFile(UrlConnectionResultDTO result, File directory) throws Exception {
		// createTempFile adds its own random characters after the prefix, and the file already
		// exists on disk before any content is checked or copied.
		File pdf = File.createTempFile("boleto_zoom_"+System.currentTimeMillis(),".pdf",directory);

		FileOutputStream outputStream = new FileOutputStream(pdf);
		InputStream is = result.getInputStream();
		try{

		// This check uses the length the server reported, and anything above 1,048,576 bytes is
		// rejected. Because the throw is inside the try, both streams are still closed by the
		// finally block.
		if(result.getContentLength()> 1024 * 1024){
			throw new Exception ("FILE TOO LARGE Exception");
		}
		int max = 1024 * 1024;

		int count = 0;
		// The 1 MB buffer matches the size limit, and the loop ends when read returns -1 at the
		// end of the stream.
		byte[] bfile = new byte[max];
		while((count = is.read(bfile))>0){
			outputStream.write(bfile, 0, count);
		}
		}finally{
			// The nested finally closes the input stream even if closing the output stream throws.
			try{
				outputStream.close();
			}finally{
				is.close();
			}
		}
		return pdf;
		
	}

	/**
	 * Opens a connection to the url and returns it with its content length and input stream.
	 *
	 * @param timeout in milliseconds
	 * @throws IOException
	 * @throws NoSuchAlgorithmException 
	 */
	private UrlConnectionResultDTO fetchConnection(String sUrl, int timeout)throws IOException, NoSuchAlgorithmException {
		long time = System.currentTimeMillis();

		URL url = new URL (sUrl);

		UrlConnectionResultDTO result = new UrlConnectionResultDTO(); 
		// The connection is wrapped by Firebase Performance monitoring so that request timing is
		// recorded. The cast assumes an http or https URL.
		HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
		try{
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			result.setConnection(connection);

			// HTTPS connections get the socket factory of the platform default SSLContext.
			// getDefault is where the declared NoSuchAlgorithmException can come from.
			if(connection instanceof HttpsURLConnection){
				SSLContext context = SSLContext.getDefault();
				SSLSocketFactory NoSSLv3Factory = context.getSocketFactory();
				((HttpsURLConnection)connection).setSSLSocketFactory(NoSSLv3Factory);
			}     

			// Reading the content length connects and reads the response headers, so the timeouts
			// set above already apply here. The value is -1 when the server sends no length.
			result.setContentLength(connection.getContentLength());
			result.setInputStream(connection.getInputStream());
		}catch(SocketTimeoutException e){
			new StringBuilder().append("TIMEOUT ").append(timeout).append(" 1 for image load ").append(System.currentTimeMillis() - time);
			e.printStackTrace();
			// The timeout is rethrown so that the background task fails and the listener receives
			// it through onFailure.
			throw e;
		}

		new StringBuilder().append("time for image load ").append(Calendar.getInstance().getTimeInMillis() - time);
		return result;
	}

	@Override
	protected File runInBackground(Object... params) throws Exception {
		String url = (String) params[0];
		// 30000 ms is used for both the connect timeout and the read timeout.
		UrlConnectionResultDTO result = fetchConnection(url, 30000);
		if(result == null){
			throw new NullPointerException(TAG + " Request to server returned null for url = " + url + " at" + Calendar.getInstance().getTime());
		}
		return writeToPdfFile(result, activity.getExternalCacheDir());
	}

	protected void deliverResult(File res){
		// The dialog is dismissed before either callback runs, so it closes on both success and
		// failure.
		ViewHelper.instance.dismissDialogSafely(progressBar);
		if(exception==null){
			listener.onSuccess(res);
		}else{
			exception.getMessage();
			listener.onFailure(exception);
		}
	}

	@Override
	protected void onResult(Object result) {
		deliverResult((File) result);
	}

	/**
	 * Receives either the written PDF file or the exception that stopped the download.
	 */
	public interface DownloadListener{
		void onSuccess(File file);
		void onFailure(Exception e);
	}
}
