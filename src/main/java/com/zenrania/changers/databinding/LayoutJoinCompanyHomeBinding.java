/*
 * Binds a home layout whose root frame layout wraps one included join prompt. bind uses the root
 * as both rootView and dailyStepsGoal, then finds the included child by id and wraps it with
 * LayoutJoinCompanyBinding.bind. A missing view inside the child is therefore reported by that
 * nested call.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableFrameLayout;

public final class LayoutJoinCompanyHomeBinding implements ViewBinding {
  @NonNull
  private final StyleableFrameLayout rootView;

  @NonNull
  public final StyleableFrameLayout dailyStepsGoal;

  /**
   * Nested binding for the included child; its views are reached through this field.
   */
  @NonNull
  public final LayoutJoinCompanyBinding joinOrga;

  private LayoutJoinCompanyHomeBinding(@NonNull StyleableFrameLayout rootView,
      @NonNull StyleableFrameLayout dailyStepsGoal, @NonNull LayoutJoinCompanyBinding joinOrga) {
    this.rootView = rootView;
    this.dailyStepsGoal = dailyStepsGoal;
    this.joinOrga = joinOrga;
  }

  @Override
  @NonNull
  public StyleableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJoinCompanyHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutJoinCompanyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_join_company_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJoinCompanyHomeBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of the wrong type fails with
    // ClassCastException before the missing-id check runs.
    StyleableFrameLayout dailyStepsGoal = (StyleableFrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.join_orga;
      View joinOrga = rootView.findViewById(id);
      if (joinOrga == null) {
        break missingId;
      }
      // The nested bind searches only within joinOrga, and throws its own exception naming the
      // missing id if the included layout lacks one of its views.
      LayoutJoinCompanyBinding binding_joinOrga = LayoutJoinCompanyBinding.bind(joinOrga);

      return new LayoutJoinCompanyHomeBinding((StyleableFrameLayout) rootView, dailyStepsGoal, binding_joinOrga);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
