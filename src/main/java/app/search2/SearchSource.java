/*
 * Declares one void search that takes a query, a source descriptor and a Callback.
 */
package app.search2;

import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSourceDTO;

import app.format.Callback;

public interface SearchSource {
	void search(String query, SearchSourceDTO source, Callback callback);
}
