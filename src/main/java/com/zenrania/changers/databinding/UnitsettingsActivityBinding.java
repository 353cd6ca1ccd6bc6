/*
 * Inflates the unit settings screen and binds its single FrameLayout child, so callers can use
 * that frame without a lookup. bind either returns both views or throws, naming the missing id.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;

public final class UnitsettingsActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout unitSettingsFragment;

  private UnitsettingsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout unitSettingsFragment) {
    this.rootView = rootView;
    this.unitSettingsFragment = unitSettingsFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitsettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout parameters during inflation. Attaching happens
   * through addView afterwards, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static UnitsettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.unitsettings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitsettingsActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.unit_settings_fragment;
      FrameLayout unitSettingsFragment = rootView.findViewById(id);
      if (unitSettingsFragment == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; another type throws ClassCastException.
      return new UnitsettingsActivityBinding((RelativeLayout) rootView, unitSettingsFragment);
    }
    // The only id that can be missing here is unit_settings_fragment, because it is the one lookup
    // in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
