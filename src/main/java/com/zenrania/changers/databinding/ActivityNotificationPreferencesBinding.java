/*
 * Binds the notification preferences screen: its RelativeLayout root and one FrameLayout child
 * found by id. Both inflate overloads end in bind, which throws with the child's resource name if
 * the FrameLayout is absent, so a returned object always has both fields set.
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

public final class ActivityNotificationPreferencesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout notificationSettingsFragment;

  private ActivityNotificationPreferencesBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout notificationSettingsFragment) {
    this.rootView = rootView;
    this.notificationSettingsFragment = notificationSettingsFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; adding happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_notification_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationPreferencesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // With a single lookup, the only id the error can name is notification_settings_fragment.
    missingId: {
      id = R.id.notification_settings_fragment;
      FrameLayout notificationSettingsFragment = rootView.findViewById(id);
      if (notificationSettingsFragment == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityNotificationPreferencesBinding((RelativeLayout) rootView,
          notificationSettingsFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
