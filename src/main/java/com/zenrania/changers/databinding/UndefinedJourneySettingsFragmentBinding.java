/*
 * Inflates the journey settings layout and pairs it with typed references to its checkboxes,
 * buttons, text views and row layouts, so callers reach them through fields instead of repeated
 * lookups. Both inflate overloads end in bind, which looks up each required child by id and either
 * returns a fully filled instance or throws. The fields are final and set once in the private
 * constructor, so an instance exists only when every lookup succeeded.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableCheckBox;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * Instances come only from bind, because the constructor is private, so code elsewhere cannot
 * assemble one with views left out.
 */
public final class UndefinedJourneySettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyleableCheckBox undefinedAlwaysAcceptCheckBox;

  @NonNull
  public final StyleableImageButton undefinedCloseButton;

  @NonNull
  public final StyleableButton undefinedConfirmButton;

  @NonNull
  public final StyleableCheckBox undefinedSettingsAcceptAllCheckBox;

  @NonNull
  public final LinearLayoutCompat undefinedSettingsAcceptAllLayout;

  @NonNull
  public final StyleableTextView undefinedSettingsAcceptAllTitle;

  @NonNull
  public final LinearLayoutCompat undefinedSettingsAutoDefineLayout;

  @NonNull
  public final StyleableTextView undefinedSettingsAutoDefineTitle;

  /**
   * Holds the same ScrollView object as rootView, because bind casts the root itself instead of
   * looking up a child.
   */
  @NonNull
  public final ScrollView undefinedjourneysettings;

  private UndefinedJourneySettingsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull StyleableCheckBox undefinedAlwaysAcceptCheckBox,
      @NonNull StyleableImageButton undefinedCloseButton,
      @NonNull StyleableButton undefinedConfirmButton,
      @NonNull StyleableCheckBox undefinedSettingsAcceptAllCheckBox,
      @NonNull LinearLayoutCompat undefinedSettingsAcceptAllLayout,
      @NonNull StyleableTextView undefinedSettingsAcceptAllTitle,
      @NonNull LinearLayoutCompat undefinedSettingsAutoDefineLayout,
      @NonNull StyleableTextView undefinedSettingsAutoDefineTitle,
      @NonNull ScrollView undefinedjourneysettings) {
    this.rootView = rootView;
    this.undefinedAlwaysAcceptCheckBox = undefinedAlwaysAcceptCheckBox;
    this.undefinedCloseButton = undefinedCloseButton;
    this.undefinedConfirmButton = undefinedConfirmButton;
    this.undefinedSettingsAcceptAllCheckBox = undefinedSettingsAcceptAllCheckBox;
    this.undefinedSettingsAcceptAllLayout = undefinedSettingsAcceptAllLayout;
    this.undefinedSettingsAcceptAllTitle = undefinedSettingsAcceptAllTitle;
    this.undefinedSettingsAutoDefineLayout = undefinedSettingsAutoDefineLayout;
    this.undefinedSettingsAutoDefineTitle = undefinedSettingsAutoDefineTitle;
    this.undefinedjourneysettings = undefinedjourneysettings;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UndefinedJourneySettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is used during inflation to resolve the root's layout attributes, but
   * attaching is always deferred and done by hand. When attachToParent is true, parent must be
   * non-null, otherwise addView throws a NullPointerException.
   */
  @NonNull
  public static UndefinedJourneySettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.undefined_journey_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required ids in a fixed order and stores each one in id before its lookup, so a null
   * result breaks out of the labelled block with id still naming the view that was not found.
   * Lookups search rootView and its descendants. A null rootView fails at the first findViewById
   * call with a NullPointerException.
   */
  @NonNull
  public static UndefinedJourneySettingsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.undefined_alwaysAccept_checkBox;
      StyleableCheckBox undefinedAlwaysAcceptCheckBox = rootView.findViewById(id);
      if (undefinedAlwaysAcceptCheckBox == null) {
        break missingId;
      }

      id = R.id.undefined_closeButton;
      StyleableImageButton undefinedCloseButton = rootView.findViewById(id);
      if (undefinedCloseButton == null) {
        break missingId;
      }

      id = R.id.undefined_confirmButton;
      StyleableButton undefinedConfirmButton = rootView.findViewById(id);
      if (undefinedConfirmButton == null) {
        break missingId;
      }

      id = R.id.undefinedSettings_acceptAll_checkBox;
      StyleableCheckBox undefinedSettingsAcceptAllCheckBox = rootView.findViewById(id);
      if (undefinedSettingsAcceptAllCheckBox == null) {
        break missingId;
      }

      id = R.id.undefinedSettings_acceptAll_layout;
      LinearLayoutCompat undefinedSettingsAcceptAllLayout = rootView.findViewById(id);
      if (undefinedSettingsAcceptAllLayout == null) {
        break missingId;
      }

      id = R.id.undefinedSettings_acceptAll_title;
      StyleableTextView undefinedSettingsAcceptAllTitle = rootView.findViewById(id);
      if (undefinedSettingsAcceptAllTitle == null) {
        break missingId;
      }

      id = R.id.undefinedSettings_autoDefineLayout;
      LinearLayoutCompat undefinedSettingsAutoDefineLayout = rootView.findViewById(id);
      if (undefinedSettingsAutoDefineLayout == null) {
        break missingId;
      }

      id = R.id.undefinedSettings_autoDefine_title;
      StyleableTextView undefinedSettingsAutoDefineTitle = rootView.findViewById(id);
      if (undefinedSettingsAutoDefineTitle == null) {
        break missingId;
      }

      // The root itself must be a ScrollView; a root of another type throws ClassCastException
      // here, outside the missing-id path.
      ScrollView undefinedjourneysettings = (ScrollView) rootView;

      return new UndefinedJourneySettingsFragmentBinding((ScrollView) rootView,
          undefinedAlwaysAcceptCheckBox, undefinedCloseButton, undefinedConfirmButton,
          undefinedSettingsAcceptAllCheckBox, undefinedSettingsAcceptAllLayout,
          undefinedSettingsAcceptAllTitle, undefinedSettingsAutoDefineLayout,
          undefinedSettingsAutoDefineTitle, undefinedjourneysettings);
    }
    // This point is reached only by a break, so id holds the first id whose lookup returned null.
    // getResourceName turns that id into a readable name for the exception message; for example, a
    // missing close button yields a message ending in the resource name of undefined_closeButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
