/*
 * Wraps the header row layout: a ConstraintLayout root that holds one StyleableTextView. inflate
 * passes the root to bind, which finds the header view by id. If the view is missing, bind throws
 * a NullPointerException that names the id; otherwise it casts the root and builds the binding.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class HabitSettingsHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyleableTextView habitHeader;

  private HabitSettingsHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableTextView habitHeader) {
    this.rootView = rootView;
    this.habitHeader = habitHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HabitSettingsHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HabitSettingsHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is read from this package's R class, while the view id below is read from
    // com.zenrania.changers.psd.R.
    View root = inflater.inflate(R.layout.habit_settings_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HabitSettingsHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup fails, id still holds this value, and the exception message reports its
      // resource name, for example one ending in id/habit_header.
      id = com.zenrania.changers.psd.R.id.habit_header;
      StyleableTextView habitHeader = rootView.findViewById(id);
      if (habitHeader == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a wrong root type raises
      // ClassCastException here and not the missing-view message.
      return new HabitSettingsHeaderItemBinding((ConstraintLayout) rootView, habitHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
