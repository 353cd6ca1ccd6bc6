/*
 * Stand-in for the Places SDK's autocomplete screen (the served Places SDK lacks the autocomplete API),
 * written from its callers: a search field whose text is looked up, as it is typed, with the platform's
 * Geocoder; picking one of the places found ends the screen with that place (holding the fields the
 * intent asked for) as its result. Back ends it with no place.
 */
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Looks up the typed text with the platform Geocoder (at most five matches, answers for text no
 * longer in the field dropped) and ends with RESULT_OK and the picked place; unlike the Places
 * SDK, which asks the Places API and can end with RESULT_ERROR, this stub never reports an error,
 * and a place's ID is its coordinates as "lat,lng" to six decimals, or its address lines when it
 * has none, rather than a Places ID.
 */
public class AutocompleteActivity extends Activity {
  private static final int MAX_RESULTS = 5;

  private final List<Address> found = new ArrayList<>();
  private ArrayAdapter<String> adapter;
  private EditText query;
  private Geocoder geocoder;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    if (AutocompleteActivityMode.OVERLAY.name().equals(getIntent().getStringExtra(Autocomplete.EXTRA_MODE))) {
      setTheme(android.R.style.Theme_DeviceDefault_Light_Dialog);
    }
    super.onCreate(savedInstanceState);
    geocoder = new Geocoder(this);
    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    query = new EditText(this);
    query.setSingleLine(true);
    query.setHint(android.R.string.search_go);
    ListView list = new ListView(this);
    adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
    list.setAdapter(adapter);
    root.addView(query, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    root.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    setContentView(root);

    query.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
      @Override public void afterTextChanged(Editable s) {
        search(s.toString().trim());
      }
    });
    list.setOnItemClickListener((parent, view, position, id) -> pick(found.get(position)));
  }

  /** The place service this screen asks. */
  public Geocoder getGeocoder() {
    return geocoder;
  }

  private void search(final String text) {
    if (text.isEmpty()) {
      show(text, new ArrayList<>());
      return;
    }
    geocoder.getFromLocationName(text, MAX_RESULTS, new Geocoder.GeocodeListener() {
      @Override public void onGeocode(List<Address> addresses) {
        runOnUiThread(() -> show(text, addresses));
      }

      @Override public void onError(String message) {
        runOnUiThread(() -> show(text, new ArrayList<>()));
      }
    });
  }

  private void show(String text, List<Address> addresses) {
    if (!text.equals(query.getText().toString().trim())) return;
    found.clear();
    found.addAll(addresses);
    adapter.clear();
    for (Address address : addresses) adapter.add(nameOf(address) + "\n" + lines(address));
    adapter.notifyDataSetChanged();
  }

  private void pick(Address address) {
    List<String> fields = getIntent().getStringArrayListExtra(Autocomplete.EXTRA_FIELDS);
    Place.Builder place = Place.builder();
    boolean located = address.hasLatitude() && address.hasLongitude();
    if (fields == null || fields.contains(Place.Field.ID.name())) {
      place.setId(located
          ? String.format(Locale.ROOT, "%.6f,%.6f", address.getLatitude(), address.getLongitude()) : lines(address));
    }
    if (fields == null || fields.contains(Place.Field.NAME.name())) place.setName(nameOf(address));
    if ((fields == null || fields.contains(Place.Field.LAT_LNG.name())) && located) {
      place.setLatLng(new LatLng(address.getLatitude(), address.getLongitude()));
    }
    if (fields == null || fields.contains(Place.Field.ADDRESS.name())) place.setAddress(lines(address));
    setResult(RESULT_OK, new Intent().putExtra(Autocomplete.EXTRA_PLACE, place.build()));
    finish();
  }

  private static String nameOf(Address address) {
    return address.getFeatureName() != null ? address.getFeatureName() : lines(address);
  }

  private static String lines(Address address) {
    StringBuilder text = new StringBuilder();
    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
      if (text.length() > 0) text.append(", ");
      text.append(address.getAddressLine(i));
    }
    return text.toString();
  }
}
