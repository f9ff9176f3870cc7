/*
 * An address field that asks the Google Places Autocomplete web service for suggestions as the
 * user types. The adapter's Filter runs performFiltering on a worker thread and calls
 * autocomplete. autocomplete fetches JSON, returns the prediction descriptions and refills the
 * shared results map from description to place_id. publishResults swaps the adapter's list on the
 * UI thread. A click looks up the chosen description in results and passes its place id to the
 * listener, which must be set before a click, as must the key before typing.
 */
package com.obvevex.markafoni.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;

import com.newrelic.agent.android.instrumentation.HttpInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.obvevex.markafoni.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlacesAutoCompleteTextView extends AutoCompleteTextView {
    /**
     * place_id of the last clicked suggestion; null until a click succeeds.
     */
    private String selectedPlaceId;

    private final String TAG = "GoogleAutoComplete";

    private final String PLACES_API_BASE = com.obvevex.markafoni.BuildConfig.url("https://maps.googleapis.com/maps/api/place");
    private final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private final String OUT_JSON = "/json";

    /**
     * google places apı
     */
    private String API_KEY = "YOUR_GOOGLE_PLACES_API_KEY";

    /**
     * Written by autocomplete on the filter's worker thread and read by the click handler. It is
     * cleared at the start of every request, so a click during a request finds null and is
     * ignored. With duplicate descriptions the later place_id overwrites the earlier one, while
     * the list keeps both entries.
     */
    private HashMap<String, String> results = null;
    private OnLocationChanged onLocationChangedHandler;

    /**
     * Only the String overload is called in this class, from the click handler.
     */
    public interface OnLocationChanged {
        void onLocationChanged(Double latitude, Double longitude);
        void onLocationChanged(String selectedPlaceId);
    }

    public GooglePlacesAutoCompleteTextView(Context context) {
        super(context);
        initGooglePlaces(context);
    }

    public GooglePlacesAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGooglePlaces(context);
    }

    public GooglePlacesAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGooglePlaces(context);
    }

    private void initGooglePlaces(Context ctx) {
        // Focusing the field selects the whole old address, so typing replaces it.
        this.setSelectAllOnFocus(true);
        this.setAdapter(new GooglePlacesAutocompleteAdapter(this.getContext(), R.layout.bukoli_autocomplete_item));

        this.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, String> placeIds = results;
                // Each check must pass: a missing map, an empty adapter or a null item skips the
                // callback.
                if (getAdapter() != null && getAdapter().getCount() > 0 && placeIds != null && getAdapter().getItem(i) != null) {
                    selectedPlaceId = placeIds.get(getAdapter().getItem(i));
                    onLocationChangedHandler.onLocationChanged(selectedPlaceId);
                }
            }
        });
    }

    public String getGoogleAPIKey() {
        return API_KEY;
    }

    public void setGoogleAPIKey(String key) {
        this.API_KEY = key;
    }

    public void setOnLocationChangedListener(OnLocationChanged handler) {
        onLocationChangedHandler = handler;
    }

    public String getSelectedId() {
        return selectedPlaceId;
    }

    /**
     * Returns null on URL or connection failure. After a JSON error it returns null if
     * "predictions" is missing, or the list built so far if a later entry fails.
     */
    public ArrayList<String> autocomplete(String input) {
        ArrayList<String> resultList = null;
        results = null;

        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            String keyParam = "?key=" + API_KEY;
            String inputParam = "&input=" + URLEncoder.encode(input, "utf8");
            // The query is base + /autocomplete/json?key=…&components=country:tr&input=…, which
            // limits results to Turkey. The input is URL-encoded as UTF-8, so a space becomes "+".
            String requestUrl = PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON + keyParam + "&components=country:tr" + inputParam;
            URL url = new URL(requestUrl);
            // Wraps the connection with New Relic's HTTP instrumentation before the response is
            // read.
            conn = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
            InputStream inputStream = conn.getInputStream();
            InputStreamReader in = new InputStreamReader(inputStream);

            // Load the results into a StringBuilder
            char[] buff = new char[1024];
            int read;
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            Log.e(TAG, "Error processing Places API URL", e);
            return resultList;
        } catch (IOException e) {
            Log.e(TAG, "Error connecting to Places API", e);
            return resultList;
        } finally {
            // Runs on the early returns in the catch blocks as well as on success.
            if (conn != null) {
                conn.disconnect();
            }
        }

        try {
            // Create a JSON object hierarchy from the results
            JSONObject jsonObj = JSONObjectInstrumentation.init(jsonResults.toString());
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");

            // Extract the Place descriptions from the results
            int length = predsJsonArray.length();
            resultList = new ArrayList<String>(length);
            results = new HashMap<>();
            for (int i = 0; i < predsJsonArray.length(); i++) {
                String key = predsJsonArray.getJSONObject(i).getString("description");
                String value = predsJsonArray.getJSONObject(i).getString("place_id");
                results.put(key, value);
                resultList.add(key);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Cannot process JSON results", e);
        }

        return resultList;
    }

    class GooglePlacesAutocompleteAdapter extends ArrayAdapter<String> implements Filterable {
        private ArrayList<String> resultList;

        public GooglePlacesAutocompleteAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        @Override
        public int getCount() {
            // No results yet, or the last request failed
            return resultList == null ? 0 : resultList.size();
        }

        @Override
        public String getItem(int index) {
            return resultList.get(index);
        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    // A null constraint returns empty results with count 0, and no request is
                    // made.
                    if (constraint != null) {
                        // Retrieve the autocomplete results.
                        ArrayList<String> list = autocomplete(constraint.toString());

                        // Assign the data to the FilterResults
                        if (list != null) {
                            filterResults.values = list;
                            filterResults.count = list.size();
                        }
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // When the request failed, values is null, so resultList becomes null and
                    // getCount reports 0.
                    if (constraint != null && results != null) {
                        resultList = (ArrayList<String>) results.values;
                    }
                    // A count of 0, from no match or a failed request, invalidates the data set; a
                    // positive count refreshes the shown list.
                    if (results != null && results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
            return filter;
        }
    }
}
