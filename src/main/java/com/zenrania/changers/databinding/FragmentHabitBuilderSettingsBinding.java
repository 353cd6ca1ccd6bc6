/*
 * Binds the habit builder settings layout, with a FrameLayout root holding copy and title text, a
 * close button and a RecyclerView, to four typed fields. inflate builds the view tree and passes
 * it to bind. bind resolves the views in the order the fields are declared and fails fast with the
 * resource name of the first one it cannot find.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class FragmentHabitBuilderSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StyleableTextView HabitSettingsCopy;

  @NonNull
  public final StyleableTextView HabitSettingsTitle;

  @NonNull
  public final StyleableImageButton habitSettingsClose;

  /**
   * Exposed as a plain RecyclerView. No adapter or layout manager is set in this class, so the
   * holder of the binding has to attach them.
   */
  @NonNull
  public final RecyclerView rvSettings;

  /**
   * Arguments are positional, and the two StyleableTextView parameters share a type. Swapping
   * HabitSettingsCopy and HabitSettingsTitle would still compile, but the two fields would then
   * point at each other's views.
   */
  private FragmentHabitBuilderSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull StyleableTextView HabitSettingsCopy,
      @NonNull StyleableTextView HabitSettingsTitle,
      @NonNull StyleableImageButton habitSettingsClose, @NonNull RecyclerView rvSettings) {
    this.rootView = rootView;
    this.HabitSettingsCopy = HabitSettingsCopy;
    this.HabitSettingsTitle = HabitSettingsTitle;
    this.habitSettingsClose = habitSettingsClose;
    this.rvSettings = rvSettings;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHabitBuilderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so parent only provides layout params, then calls addView
   * itself when asked. A true flag with a null parent throws NullPointerException from addView.
   */
  @NonNull
  public static FragmentHabitBuilderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_habit_builder_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHabitBuilderSettingsBinding bind(@NonNull View rootView) {
    int id;
    // If any lookup returns null, control jumps past the return to the throw, with id naming that
    // view. If both title and close are missing, only Habit_settings_title is reported, because it
    // is checked first.
    missingId: {
      // These two IDs come from this package's R, and the other two come from
      // com.zenrania.changers.psd.R. Each view must carry the ID from the class named on its
      // line.
      id = R.id.Habit_settings_copy;
      StyleableTextView HabitSettingsCopy = rootView.findViewById(id);
      if (HabitSettingsCopy == null) {
        break missingId;
      }

      id = R.id.Habit_settings_title;
      StyleableTextView HabitSettingsTitle = rootView.findViewById(id);
      if (HabitSettingsTitle == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.habit_settings_close;
      StyleableImageButton habitSettingsClose = rootView.findViewById(id);
      if (habitSettingsClose == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.rv_settings;
      RecyclerView rvSettings = rootView.findViewById(id);
      if (rvSettings == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException here,
      // after all four lookups have passed.
      return new FragmentHabitBuilderSettingsBinding((FrameLayout) rootView, HabitSettingsCopy,
          HabitSettingsTitle, habitSettingsClose, rvSettings);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the message. The
    // failure surfaces as a NullPointerException, so a caller catching by type must catch that
    // class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
