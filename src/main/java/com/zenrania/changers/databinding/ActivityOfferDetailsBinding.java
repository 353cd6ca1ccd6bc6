/*
 * Binds the offer details screen: a StyleableLinearLayout root, a fragment container, and the
 * toolbar wrapped in its own binding. bind checks the container first and the toolbar second, and
 * throws with the first missing id; the toolbar binding is made only after its view is found. Both
 * inflate overloads end in bind, so callers get the same checks either way.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableLinearLayout;

public final class ActivityOfferDetailsBinding implements ViewBinding {
  @NonNull
  private final StyleableLinearLayout rootView;

  @NonNull
  public final FragmentContainerView offerDetailsFragmentContainerView;

  /**
   * Nested binding for the toolbar, so its inner views are reached through this object rather than
   * looked up here.
   */
  @NonNull
  public final ToolbarLayoutBinding offerDetailsToolbar;

  private ActivityOfferDetailsBinding(@NonNull StyleableLinearLayout rootView,
      @NonNull FragmentContainerView offerDetailsFragmentContainerView,
      @NonNull ToolbarLayoutBinding offerDetailsToolbar) {
    this.rootView = rootView;
    this.offerDetailsFragmentContainerView = offerDetailsFragmentContainerView;
    this.offerDetailsToolbar = offerDetailsToolbar;
  }

  @Override
  @NonNull
  public StyleableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfferDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfferDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; it must be non-null when attachToParent is true, since
    // addView is called on it below.
    View root = inflater.inflate(R.layout.activity_offer_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfferDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // If both children are absent, the message names offer_details_fragmentContainerView, because
    // that check runs first and breaks before the toolbar is tried.
    missingId: {
      id = R.id.offer_details_fragmentContainerView;
      FragmentContainerView offerDetailsFragmentContainerView = rootView.findViewById(id);
      if (offerDetailsFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.offer_details_toolbar;
      View offerDetailsToolbar = rootView.findViewById(id);
      if (offerDetailsToolbar == null) {
        break missingId;
      }
      ToolbarLayoutBinding binding_offerDetailsToolbar = ToolbarLayoutBinding.bind(offerDetailsToolbar);

      // The root must be a StyleableLinearLayout; any other type fails the cast here.
      return new ActivityOfferDetailsBinding((StyleableLinearLayout) rootView,
          offerDetailsFragmentContainerView, binding_offerDetailsToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
