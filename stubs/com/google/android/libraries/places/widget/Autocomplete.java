/*
 * Stand-in for the Places SDK's autocomplete (the served Places SDK lacks the autocomplete API), written
 * from its callers: builds the intent that opens the place search (AutocompleteActivity, which the app's
 * manifest lists) and reads the picked place from its result.
 */
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {
  static final String EXTRA_MODE = "places_autocomplete_mode";
  static final String EXTRA_FIELDS = "places_autocomplete_fields";
  static final String EXTRA_PLACE = "places_autocomplete_place";

  private Autocomplete() {}

  /** The place picked in the search whose result is intent. */
  @SuppressWarnings("deprecation")
  public static Place getPlaceFromIntent(Intent intent) {
    return intent.getParcelableExtra(EXTRA_PLACE);
  }

  public static class IntentBuilder {
    private final AutocompleteActivityMode mode;
    private final List<Place.Field> fields;

    public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
      this.mode = mode;
      this.fields = fields;
    }

    public Intent build(Context context) {
      ArrayList<String> names = new ArrayList<>();
      for (Place.Field field : fields) names.add(field.name());
      return new Intent(context, AutocompleteActivity.class)
          .putExtra(EXTRA_MODE, mode.name())
          .putStringArrayListExtra(EXTRA_FIELDS, names);
    }
  }
}
