// Stand-in for Google Places' AutocompleteActivity
// (com.google.android.libraries.places.widget.AutocompleteActivity), a Google service that is not
// rebuilt here: a plain screen built in code where the user types an address, taps "Search" and
// picks one of the matches the stand-in server answers for
// GET https://maps.googleapis.com/maps/api/place/autocomplete/json?input=<text>.
// A pick finishes with RESULT_OK and the Place; no match (or a failed request) finishes with
// RESULT_ERROR and a Status; back finishes with RESULT_CANCELED.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AutocompleteActivity extends Activity {

    public static final int RESULT_ERROR = 2;

    private static final String AUTOCOMPLETE_URL = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input=";

    private final List<Place> places = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private List<String> fields;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fields = getIntent().getStringArrayListExtra(Autocomplete.EXTRA_FIELDS);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText queryEditText = new EditText(this);
        queryEditText.setHint(getIntent().getStringExtra(Autocomplete.EXTRA_HINT));
        layout.addView(queryEditText);

        final Button searchButton = new Button(this);
        searchButton.setText("Search");
        layout.addView(searchButton);

        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        layout.addView(listView);

        setContentView(layout);

        // Predictions are fetched only when Search is tapped, and the button stays disabled until
        // an answer with matches comes back; the Places widget instead lists predictions as the
        // user types.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchButton.setEnabled(false);
                search(queryEditText.getText().toString(), searchButton);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra(Autocomplete.EXTRA_PLACE, places.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private void search(final String input, final Button searchButton) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Place> found = new ArrayList<>();
                String error = null;
                try {
                    JSONObject answer = get(AUTOCOMPLETE_URL + URLEncoder.encode(input, "UTF-8"));
                    JSONArray predictions = answer.getJSONArray("predictions");
                    for (int i = 0; i < predictions.length(); i++) {
                        found.add(toPlace(predictions.getJSONObject(i)));
                    }
                    if (found.isEmpty()) {
                        error = answer.getString("status");
                    }
                } catch (Exception e) {
                    error = e.toString();
                }

                final List<Place> result = found;
                final String message = error;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (message != null) {
                            Intent data = new Intent();
                            data.putExtra(Autocomplete.EXTRA_STATUS, new Status(CommonStatusCodes.ERROR, message));
                            setResult(RESULT_ERROR, data);
                            finish();
                            return;
                        }
                        places.clear();
                        places.addAll(result);
                        adapter.clear();
                        for (Place place : result) {
                            adapter.add(place.getName() + "\n" + place.getAddress());
                        }
                        searchButton.setEnabled(true);
                    }
                });
            }
        }).start();
    }

    private Place toPlace(JSONObject prediction) throws Exception {
        return new Place(
                fields.contains(Place.Field.ID.name()) ? prediction.getString("place_id") : null,
                fields.contains(Place.Field.NAME.name()) ? prediction.getString("name") : null,
                fields.contains(Place.Field.ADDRESS.name()) ? prediction.getString("address") : null,
                fields.contains(Place.Field.LAT_LNG.name())
                        ? new LatLng(prediction.getDouble("lat"), prediction.getDouble("lng")) : null);
    }

    private static JSONObject get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
