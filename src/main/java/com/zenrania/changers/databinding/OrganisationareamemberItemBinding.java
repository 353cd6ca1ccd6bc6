package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableCheckBox;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.shared.AvatarView;

/** A view binding for {@link com.zenrania.changers.R.layout.organisationareamember_item}. */
public final class OrganisationareamemberItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final View center;

  @NonNull
  public final StyleableCheckBox checkbox;

  @NonNull
  public final StyleableTextView email;

  @NonNull
  public final StyleableTextView name;

  private OrganisationareamemberItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatar, @NonNull View center, @NonNull StyleableCheckBox checkbox,
      @NonNull StyleableTextView email, @NonNull StyleableTextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.center = center;
    this.checkbox = checkbox;
    this.email = email;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrganisationareamemberItemBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static OrganisationareamemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so the returned view is the item itself rather than parent.
    View root = inflater.inflate(R.layout.organisationareamember_item, parent, false);
    // A true attachToParent with a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrganisationareamemberItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching. A break therefore leaves id naming the view just
    // found missing, and later views are never searched.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.center;
      // center is typed as a plain View, so any view type carrying this ID is accepted.
      View center = rootView.findViewById(id);
      if (center == null) {
        break missingId;
      }

      id = R.id.checkbox;
      // The stored type must match: a view of another type under this ID throws a
      // ClassCastException on assignment.
      StyleableCheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.email;
      StyleableTextView email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.name;
      StyleableTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new OrganisationareamemberItemBinding((ConstraintLayout) rootView, avatar, center,
          checkbox, email, name);
    }
    // The ID is resolved against the root view's own resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
