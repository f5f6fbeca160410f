/*
 * Runs a search screen whose main list shows stored search history and whose second list shows
 * autocomplete suggestions for the text in the search field. Typing switches between the two lists
 * and filters the suggestion adapter. getSuggestions builds suggestion lists from remote
 * JavaScript-wrapped JSON files. For queries over five characters it first reads a per-prefix
 * index, then the chosen bucket file, and it keeps both in small insertion-ordered caches. A
 * SearchTask starts from the keyboard action, a history row, a suggestion row or an incoming
 * ACTION_SEARCH intent. The history store is opened in onCreate and onResume and closed in onPause
 * and onStop.
 */
package com.galsalin.zoomandroid.activity;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galsalin.api.history.HistoryItem;
import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.api.application.data.store.SearchHistoryManager;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.ZoomApplication;
import com.galsalin.zoomandroid.services.SearchService;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.PreferenceStore;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.SuggestionFetcher;
import com.galsalin.zoomandroid.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenericSearchActivity extends ListActivity implements
		SearchSource {
	/**
	 * Sent as the d parameter of every index and suggestion URL built in getSuggestions.
	 */
	private String dataVersion;

	/**
	 * Caps for the two caches below. The put methods trim only when the size already exceeds the
	 * cap, and they trim before inserting, so a cache steadies at one entry more: 30 entries plus
	 * a new key gives 31.
	 */
	private final int maxSuggestionLists = 30;
	private final int maxIndexEntries = 30;
	/**
	 * LinkedHashMap keeps insertion order, so the first key is the oldest insert and the put
	 * methods evict it first. Suggestions are keyed by the normalized query, index arrays by its
	 * five-character prefix.
	 */
	private Map<String, List<Suggestion>> suggestionCache = new LinkedHashMap<>();
	private Map<String, String[]> indexCache = new LinkedHashMap<>();

	SearchHistoryManager searchHistoryManager;
	ProgressDialog progressDialog;
	SearchService searchService;
	ActivityStateHelper activityStateHelper;

	private String normalizeQuery(String query) {
		return StringUtils.normalize(query);
	}

	/**
	 * Pulls the JSON argument out of a response shaped as the notify prefix, the JSON, a comma and
	 * the quoted key, as in notify({...}, "abcde"); with key abcde. Blank data gives an empty JSON
	 * object, which parses to no completions and no idx. If the trailing key call is absent,
	 * lastIndexOf returns -1 and substring throws; both callers catch that.
	 */
	private String extractPayload(String key, String suggestionData) {
		String payload;
		if (StringUtils.isBlank(suggestionData)) {
			payload = "{}";
		} else {
			int start = suggestionData.indexOf("zoomAutoCompleteBlackBoard.notify(");
			payload = suggestionData.substring(start + "zoomAutoCompleteBlackBoard.notify(".length(), suggestionData.lastIndexOf(", \"" + key + "\");"));
		}
		return payload;
	}

	/**
	 * Reads the completions array, and every result shares the object's key, which is empty when
	 * absent. Plain strings become TEXT suggestions. Objects must carry completion, type and url,
	 * because getString throws JSONException without them, and a type unknown to SuggestionType
	 * makes valueOf throw; img falls back to an empty string. Other entry kinds and blank texts
	 * are dropped, and a missing array yields an empty collection.
	 */
	private Collection<Suggestion> parseSuggestions(JSONObject qr) throws JSONException {
		Collection<Suggestion> suggList = new ArrayList<>();
		JSONArray items = qr.optJSONArray("completions");
		if (items != null) {
			String key = qr.optString("key");
			for (int i = 0; i < items.length(); i++) {
				Object item = items.get(i);
				if (item instanceof String) {
					Suggestion sug = new Suggestion();
					sug.text = item + "";
					sug.type = SuggestionType.TEXT;
					sug.key = key;
					if (!StringUtils.isBlank(sug.text)) suggList.add(sug);
				} else if (item instanceof JSONObject) {
					JSONObject jsonObject = (JSONObject) item;
					Suggestion sug = new Suggestion();
					sug.text = jsonObject.getString("completion");
					sug.type = SuggestionType.valueOf(jsonObject.getString("type"));
					sug.url = jsonObject.getString("url");
					sug.image = jsonObject.optString("img");
					sug.key = key;
					if (!StringUtils.isBlank(sug.text)) suggList.add(sug);
				}
			}
		}
		return suggList;
	}

	/**
	 * Evicts the oldest inserted entries until the size is back at the cap, then stores the list.
	 * Replacing an existing query keeps that key's old place in the order.
	 */
	private void putSuggestions(String query, List<Suggestion> suggList) {
		if (suggestionCache.size() > maxSuggestionLists) {
			for (int i = suggestionCache.size() - maxSuggestionLists; i > 0; i--) {
				suggestionCache.remove(suggestionCache.keySet().iterator().next());
			}
		}
		suggestionCache.put(query, suggList);
	}

	/**
	 * Same bounded eviction as putSuggestions, applied to prefix index arrays.
	 */
	private void putIndex(String key, String[] index) {
		if (indexCache.size() > maxIndexEntries) {
			for (int i = indexCache.size() - maxIndexEntries; i > 0; i--) {
				indexCache.remove(indexCache.keySet().iterator().next());
			}
		}
		indexCache.put(key, index);
	}

	/**
	 * Normalizes the query and picks one remote file to read. Keys of up to five characters read
	 * the file named by the whole key; longer keys read a numbered bucket under their
	 * five-character prefix. A cached list for the same normalized key is returned without
	 * fetching. A failed fetch or parse is logged, and the method returns an empty or partly
	 * filled list that is not cached.
	 */
	final List<Suggestion> getSuggestions(String query) {
		String key = normalizeQuery(query);
		String index = key.substring(0, Math.min(5, key.length()));

		// longer queries are located through the index of their first five chars
		if (key.length() > 5) {
			// checking the cache for the given key
			String[] index_data = indexCache.get(index);
			if (index_data == null) {
				// load the index content from the remote url
				String dataUrl = "https://cdn.example/static/autocomplete-index/" + toPath(index) + ".js?d=" + dataVersion;
				// get() is called right after execute, so this method waits for the downloaded
				// text before parsing it.
				SuggestionFetcher s = new SuggestionFetcher();
				s.execute(dataUrl);
				try {
					String suggestionData = s.get();
					JSONObject qr = new JSONObject(extractPayload(index, suggestionData));
					// The prefix file lists bucket boundary strings under idx. A missing array is
					// cached as empty, so the prefix is not fetched again.
					JSONArray idx = qr.optJSONArray("idx");
					if (idx != null) {
						index_data = new String[idx.length()];
						for (int i = 0; i < idx.length(); i++) {
							index_data[i] = idx.getString(i);
						}
					} else {
						index_data = new String[0];
					}
					putIndex(index, index_data);
				} catch (Exception e) {
					// The failed index is not cached, so the next call for this prefix tries the
					// fetch again.
					Log.e(getClass().getSimpleName(), "could not read suggestions", e);
					return new ArrayList<>();
				}
			}
			// binarySearch needs index_data sorted case-insensitively. A hit at j uses bucket j. A
			// miss returns -(insertion point)-1, and abs(j)-2 is the entry before the insertion
			// point: insertion point 3 gives j = -4 and bucket 2, so prefix abcde becomes abcde2.
			// A key sorting before every entry, or an empty index, gives j = -1 and suffix -1.
			int j = Arrays.binarySearch(index_data, key, String.CASE_INSENSITIVE_ORDER);
			index = index + (j < 0 ? Math.abs(j) - 2 : j);
		}
		String dataUrl = "https://cdn.example/static/autocomplete-index/" + toPath(index) + ".js?d=" + dataVersion;
		// The lookup uses the full normalized key, not the bucket name, so different queries in
		// one bucket are fetched and cached separately.
		List<Suggestion> suggList = suggestionCache.get(key);
		if (suggList == null) {
			suggList = new ArrayList<>();

			SuggestionFetcher s = new SuggestionFetcher();
			s.execute(dataUrl);
			try {
				String suggestionData = s.get();
				JSONObject qr = new JSONObject(extractPayload(index, suggestionData));

				suggList.addAll(parseSuggestions(qr));

				// For long keys the bucket's idx holds objects shaped like the top-level response.
				// Only their completions whose key equals the query, ignoring case, are added
				// after the top-level ones.
				if (key.length() >= 6) {
					JSONArray idxJSON = qr.optJSONArray("idx");
					if (idxJSON != null) {
						for (int i = 0; i < idxJSON.length(); i++) {
							Object o = idxJSON.get(i);
							if (o instanceof JSONObject) {
								for (Suggestion sug : parseSuggestions((JSONObject) o)) {
									if (key.equalsIgnoreCase(sug.key)) {
										suggList.add(sug);
									}
								}
							}
						}
					}
				} else if (key.length() == 5) {
					String[] index_data = indexCache.get(index);
					if (index_data == null) {
						JSONArray idx = qr.optJSONArray("idx");
						if (idx != null) {
							index_data = new String[idx.length()];
							for (int i = 0; i < idx.length(); i++) {
								index_data[i] = idx.getString(i);
							}
						} else {
							index_data = new String[0];
						}
						putIndex(index, index_data);
					}
				}
				// Reached only when every parse step succeeded.
				putSuggestions(key, suggList);
			} catch (Exception e) {
				Log.e(getClass().getSimpleName(), "could not read suggestions", e);
			}
		}
		return suggList;
	}

	/**
	 * Turns each character into its own path segment and writes spaces as underscores. For
	 * example, ab c becomes /a/b/_/c, and bucket abcde12 becomes /a/b/c/d/e/1/2.
	 */
	private String toPath(String query) {
		String result = "";
		for (int i = 0; i < query.length(); i++) {
			char c = query.charAt(i);
			result += "/" + (c == ' ' ? '_' : c);
		}
		return result;
	}

	/**
	 * Fixed screen name reported through SearchSource.
	 */
	@Override
	public String getScreenName() {
		return "GeneralSearch";
	}

	/**
	 * requestWindowFeature must precede setContentView, and the history store is opened before
	 * getHistory reads from it. The TextWatcher is attached before the saved last search is
	 * appended, so that append already shows the suggestion list and starts filtering.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityStateHelper = new ActivityStateHelper(getApplicationContext());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_generic_search);
		searchHistoryManager = new SearchHistoryManager(this);
		searchHistoryManager.open();

		ImageView bt = (ImageView) findViewById(R.id.generic_search_back);
		bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		List<HistoryItem> historyList = searchHistoryManager.getHistory();

		final ArrayAdapter<HistoryItem> historyAdapter = new ArrayAdapter<HistoryItem>(
				this, android.R.layout.simple_list_item_1, historyList) {

			// Reuses a recycled row when one is passed in. The remove button logs an analytics
			// event and deletes the record from the store by id. It then removes the item from the
			// adapter and refreshes the list so the row disappears.
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = convertView;
				if (view == null) {
					LayoutInflater vi = (LayoutInflater) getContext()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = vi.inflate(R.layout.history_item, parent, false);
				}
				final HistoryItem historyItem = (HistoryItem) getListAdapter().getItem(
						position);

				TextView textView = (TextView) view
						.findViewById(R.id.history_item_text);
				textView.setText(historyItem.getText());

				View b = view.findViewById(R.id.remove_button);
				b.setClickable(true);
				b.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AnalyticsTracker.trackEvent(GenericSearchActivity.this, getString(R.string.ga_zoom_search_category), getString(R.string.ga_zoom_search_hitory_clean_action), historyItem.getText(), null);
						searchHistoryManager.delete(historyItem.getId());
						((ArrayAdapter<HistoryItem>) getListAdapter())
								.remove(historyItem);
						((ArrayAdapter<HistoryItem>) getListAdapter())
								.notifyDataSetChanged();
					};
				});

				return view;
			}
		};
		getListView().setDividerHeight(0);
		setListAdapter(historyAdapter);

		View cancelButton = findViewById(R.id.cancel_button);
		
		final EditText searchText = (EditText) findViewById(R.id.tfHomeSearch);

		cancelButton.setClickable(true);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				AnalyticsTracker.trackEvent(GenericSearchActivity.this, getString(R.string.ga_zoom_search_category), getString(R.string.ga_zoom_search_clear_action), getString(R.string.ga_zoom_search_clear_label), null);
				searchText.setText("");
			}
		});

		// The analytics event is sent for every editor action, even on blank text, but a search
		// starts only for non-blank text. Returning true marks the action as handled.
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				AnalyticsTracker.trackEvent(GenericSearchActivity.this, getString(R.string.ga_zoom_search_category),
						getString(R.string.ga_zoom_search_action),
						searchText.getText().toString(), null);

				if (!StringUtils.isBlank(searchText.getText().toString())) {
					SearchTask search = new SearchTask(
							GenericSearchActivity.this, searchText.getText()
									.toString(), false, false);
					search.execute();
				}
				return true;
			}
		});

		// Sets the starting state of the cancel button; the text watcher keeps it in step
		// afterwards.
		if (!StringUtils.isBlank(searchText.getText().toString())) {
			cancelButton.setVisibility(View.VISIBLE);
		} else {
			cancelButton.setVisibility(View.GONE);
		}

		final SuggestionAdapter<String> suggestionAdapter = new SuggestionAdapter<String>(
				this, this, android.R.layout.simple_list_item_1);
		final ListView autocompleteList = ((ListView) findViewById(R.id.autocomplete_list));
		autocompleteList.setDividerHeight(0);
		autocompleteList.setAdapter(suggestionAdapter);
		autocompleteList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// A position beyond the adapter count, or one with no suggestion, closes the
					// screen. Otherwise the suggestion text goes into the field, which fires the
					// text watcher again, and is then searched.
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (suggestionAdapter.getCount() < position) {
							GenericSearchActivity.this.finish();
							return;
						} else {
							Suggestion selectedSuggestion = suggestionAdapter.getSuggestion(position);
							if (selectedSuggestion == null) {
								GenericSearchActivity.this.finish();
								return;
							} else {
								searchText
										.setText(selectedSuggestion.text);

								AnalyticsTracker.trackEvent(GenericSearchActivity.this, getString(R.string.ga_zoom_search_category), getString(R.string.ga_zoom_search_autocomplete_action), searchText.getText().toString(), null);
								SearchTask search = new SearchTask(GenericSearchActivity.this, searchText.getText().toString(), false, false);
								
								search.execute();
							}
						}
					}
				});

		searchText.addTextChangedListener(
				new TextWatcher() {
					@Override
					public void afterTextChanged(Editable s) {
					}

					@Override
					public void beforeTextChanged(CharSequence s,int start, int count, int after) {
						
					}

					// The cancel button follows StringUtils.isBlank, while the list switch tests
					// only for empty text. Empty text brings the history list back; any other text
					// shows and filters the suggestions.
					@Override
					public void onTextChanged(CharSequence s,int start, int before, int count) {
						if (!StringUtils.isBlank(searchText.getText().toString())){
							cancelButton.setVisibility(View.VISIBLE);
						} else {
							cancelButton.setVisibility(View.GONE);
						}
						if (s == null || s.length() == 0) {
							autocompleteList.setVisibility(View.GONE);
							getListView().setVisibility(View.VISIBLE);
						} else {
							autocompleteList.setVisibility(View.VISIBLE);
							getListView().setVisibility(View.GONE);
							suggestionAdapter.getFilter().filter(s);
						}
					}
				});

		searchService = SearchService.getInstance(getApplicationContext());

		String lastSearch;
		if (!StringUtils.isBlank((lastSearch = (String) PreferenceStore.get("last_search_string")))) {
			searchText.append(lastSearch);
		}
		AnalyticsTracker.init((ZoomApplication) getApplication());
		Intent intent = getIntent();
		// A search intent replaces the field text with its query and searches at once. It passes
		// the noShortcut and isSuggestion extras, both defaulting to false.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);
			if (!StringUtils.isBlank(query)) {
				searchText.setText(query);
				boolean noShortcut = intent.getBooleanExtra("noShortcut", false);
				boolean isSuggestion = intent.getBooleanExtra("isSuggestion", false);
				SearchTask search = new SearchTask(GenericSearchActivity.this, query, noShortcut, isSuggestion);
				search.execute();
			}
		}
	}

	/**
	 * Copies the clicked history text into the search field, logs it and searches it. The count
	 * check skips all of this when the adapter is empty.
	 */
	@Override
	public void onListItemClick(ListView l, View view, int position,
			long arg3) {
		super.onListItemClick(l, view, position, arg3);
		if (getListAdapter().getCount() > 0) {
			HistoryItem historyItem = (HistoryItem) getListAdapter().getItem(position);
			final EditText searchText = (EditText) findViewById(R.id.tfHomeSearch);
			searchText.setText(historyItem.getText());

			AnalyticsTracker.trackEvent(this, getString(R.string.ga_zoom_search_category), getString(R.string.ga_zoom_search_hitory_action), historyItem.getText(), null);

			SearchTask search = new SearchTask(this, searchText.getText().toString(), false, false);
			search.execute();
		}

	}

	/**
	 * A close failure here is logged rather than thrown, so pausing still reaches super.onPause.
	 */
	@Override
	protected void onPause() {
		try {
			searchHistoryManager.close();
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "could not close search history", e);
		}
		super.onPause();
	}

	/**
	 * Reopens the history store that onPause closed, before calling super.
	 */
	@Override
	protected void onResume() {
		searchHistoryManager.open();

		super.onResume();
		AnalyticsTracker.activityResumed((Context) this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsTracker.activityStarted(this, this);
	}

	/**
	 * Closes the history store without a catch, unlike onPause. It then dismisses the progress
	 * dialog and reports the stop to AnalyticsTracker.
	 */
	@Override
	protected void onStop() {
		searchHistoryManager.close();
		super.onStop();
		ViewUtils.dismissDialog(progressDialog);
		AnalyticsTracker.activityStopped(this);
	}
}
