package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableLinearLayout;

/** A view binding for {@link com.zenrania.changers.R.layout.organisationdetails_activity}. */
public final class OrganisationdetailsActivityBinding implements ViewBinding {
  @NonNull
  private final StyleableLinearLayout rootView;

  @NonNull
  public final StyleableLinearLayout content;

  private OrganisationdetailsActivityBinding(@NonNull StyleableLinearLayout rootView,
      @NonNull StyleableLinearLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public StyleableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrganisationdetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the layout resource and optionally adds it to
   * {@code parent}.
   *
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param parent An optional view to be the parent of the inflated hierarchy.
   * @param attachToParent Whether the inflated hierarchy should be attached to the
   *     parent view. If false, parent is only used to create the correct subclass of
   *     LayoutParams for the root view in the XML.
   */
  @NonNull
  public static OrganisationdetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind receives the layout root itself.
    View root = inflater.inflate(R.layout.organisationdetails_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrganisationdetailsActivityBinding bind(@NonNull View rootView) {
    // No lookup runs before the casts, and casting null does not throw. Without this check, a null
    // root would end up stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // content is the root view itself, found without a lookup, so content and getRoot() always
    // return the same view.
    StyleableLinearLayout content = (StyleableLinearLayout) rootView;

    // This throws a ClassCastException if the root is not a StyleableLinearLayout.
    return new OrganisationdetailsActivityBinding((StyleableLinearLayout) rootView, content);
  }
}
