package app.search2;

import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSourceDTO;

import app.format.Callback;

/**
 * The search source used when none is given: it searches nothing and never calls the callback.
 */
public class NoOpResultCallback implements SearchSource {
	@Override
	public void search(String query, SearchSourceDTO source, Callback callback) {
	}
}
