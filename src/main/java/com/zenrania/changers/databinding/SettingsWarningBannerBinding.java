/*
 * Binds the settings_warning_banner layout, a StyleableLinearLayout root holding an action button
 * and a title text view. inflate builds the tree and calls bind, which finds both children by ID
 * in order and throws naming the first one missing, so a returned binding always holds both.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableLinearLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class SettingsWarningBannerBinding implements ViewBinding {
  @NonNull
  private final StyleableLinearLayout rootView;

  @NonNull
  public final StyleableButton settingsWarningActionButton;

  @NonNull
  public final StyleableTextView settingsWarningTitleTextView;

  /**
   * Private, so every instance comes from bind after both lookups succeeded.
   */
  private SettingsWarningBannerBinding(@NonNull StyleableLinearLayout rootView,
      @NonNull StyleableButton settingsWarningActionButton,
      @NonNull StyleableTextView settingsWarningTitleTextView) {
    this.rootView = rootView;
    this.settingsWarningActionButton = settingsWarningActionButton;
    this.settingsWarningTitleTextView = settingsWarningTitleTextView;
  }

  @Override
  @NonNull
  public StyleableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsWarningBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the banner root receives no container layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsWarningBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the banner's own root; attaching happens through
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.settings_warning_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsWarningBannerBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so that after a break it still names the lookup that failed.
    int id;
    missingId: {
      // The button is looked up before the title; if both are missing, only
      // settingsWarningActionButton is reported.
      id = R.id.settingsWarningActionButton;
      StyleableButton settingsWarningActionButton = rootView.findViewById(id);
      if (settingsWarningActionButton == null) {
        break missingId;
      }

      id = R.id.settingsWarningTitleTextView;
      StyleableTextView settingsWarningTitleTextView = rootView.findViewById(id);
      if (settingsWarningTitleTextView == null) {
        break missingId;
      }

      // The cast expects the root to be a StyleableLinearLayout; any other root type throws
      // ClassCastException.
      return new SettingsWarningBannerBinding((StyleableLinearLayout) rootView,
          settingsWarningActionButton, settingsWarningTitleTextView);
    }
    // Converts the failed ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
