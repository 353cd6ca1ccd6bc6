/*
 * Binds a ScrollView-rooted explanation screen that holds six StyleableTextViews: a title, an
 * intro, a how-to label, and three numbered step texts. Both inflate overloads load
 * R.layout.fragment_location_permission_info and pass the root to bind. bind looks up each child
 * by id in a fixed order and builds the binding only if all six exist. Otherwise it reports the
 * name of the first missing one. The references are final and set once by the private constructor.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class FragmentLocationPermissionInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyleableTextView fragmentLocationPermissionInfoHowToLabel;

  @NonNull
  public final StyleableTextView fragmentLocationPermissionInfoIntro;

  @NonNull
  public final StyleableTextView fragmentLocationPermissionInfoTitle;

  /**
   * The three step fields use ids spelled fragmentLocationPermissions_stepN_textView, a different
   * pattern from the other three ids in this layout.
   */
  @NonNull
  public final StyleableTextView fragmentLocationPermissionsStep1TextView;

  @NonNull
  public final StyleableTextView fragmentLocationPermissionsStep2TextView;

  @NonNull
  public final StyleableTextView fragmentLocationPermissionsStep3TextView;

  private FragmentLocationPermissionInfoBinding(@NonNull ScrollView rootView,
      @NonNull StyleableTextView fragmentLocationPermissionInfoHowToLabel,
      @NonNull StyleableTextView fragmentLocationPermissionInfoIntro,
      @NonNull StyleableTextView fragmentLocationPermissionInfoTitle,
      @NonNull StyleableTextView fragmentLocationPermissionsStep1TextView,
      @NonNull StyleableTextView fragmentLocationPermissionsStep2TextView,
      @NonNull StyleableTextView fragmentLocationPermissionsStep3TextView) {
    this.rootView = rootView;
    this.fragmentLocationPermissionInfoHowToLabel = fragmentLocationPermissionInfoHowToLabel;
    this.fragmentLocationPermissionInfoIntro = fragmentLocationPermissionInfoIntro;
    this.fragmentLocationPermissionInfoTitle = fragmentLocationPermissionInfoTitle;
    this.fragmentLocationPermissionsStep1TextView = fragmentLocationPermissionsStep1TextView;
    this.fragmentLocationPermissionsStep2TextView = fragmentLocationPermissionsStep2TextView;
    this.fragmentLocationPermissionsStep3TextView = fragmentLocationPermissionsStep3TextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationPermissionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationPermissionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false here returns the layout root itself, and any parent given only sets its layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_location_permission_info, parent, false);
    if (attachToParent) {
      // Attaching is done by hand, so attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationPermissionInfoBinding bind(@NonNull View rootView) {
    // id holds the view id last looked up; it is reported if that view is missing.
    int id;
    // Each missing view breaks out at once. For example, if the intro and step 2 are both absent,
    // id stays at R.id.fragment_locationPermissionInfo_intro and only that name appears in the
    // message.
    missingId: {
      id = R.id.fragment_locationPermissionInfo_howToLabel;
      StyleableTextView fragmentLocationPermissionInfoHowToLabel = rootView.findViewById(id);
      if (fragmentLocationPermissionInfoHowToLabel == null) {
        break missingId;
      }

      id = R.id.fragment_locationPermissionInfo_intro;
      StyleableTextView fragmentLocationPermissionInfoIntro = rootView.findViewById(id);
      if (fragmentLocationPermissionInfoIntro == null) {
        break missingId;
      }

      id = R.id.fragment_locationPermissionInfo_title;
      StyleableTextView fragmentLocationPermissionInfoTitle = rootView.findViewById(id);
      if (fragmentLocationPermissionInfoTitle == null) {
        break missingId;
      }

      // Steps are checked in order 1, 2, 3 after the title, so a missing step 1 is reported ahead
      // of a missing step 3.
      id = R.id.fragmentLocationPermissions_step1_textView;
      StyleableTextView fragmentLocationPermissionsStep1TextView = rootView.findViewById(id);
      if (fragmentLocationPermissionsStep1TextView == null) {
        break missingId;
      }

      id = R.id.fragmentLocationPermissions_step2_textView;
      StyleableTextView fragmentLocationPermissionsStep2TextView = rootView.findViewById(id);
      if (fragmentLocationPermissionsStep2TextView == null) {
        break missingId;
      }

      id = R.id.fragmentLocationPermissions_step3_textView;
      StyleableTextView fragmentLocationPermissionsStep3TextView = rootView.findViewById(id);
      if (fragmentLocationPermissionsStep3TextView == null) {
        break missingId;
      }

      // All six views were found by this point; the root must be a ScrollView, or the cast throws
      // ClassCastException.
      return new FragmentLocationPermissionInfoBinding((ScrollView) rootView,
          fragmentLocationPermissionInfoHowToLabel, fragmentLocationPermissionInfoIntro,
          fragmentLocationPermissionInfoTitle, fragmentLocationPermissionsStep1TextView,
          fragmentLocationPermissionsStep2TextView, fragmentLocationPermissionsStep3TextView);
    }
    // Reached only through a break, with id naming the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
