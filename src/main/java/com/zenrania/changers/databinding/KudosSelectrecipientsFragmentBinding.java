/*
 * Holds typed references to the views of the recipient-selection layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, and bind can also be called on a view inflated
 * elsewhere. bind looks up the seven children by ID and throws at the first one it cannot find, so
 * any instance it returns has every field set.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableEditText;
import com.zenrania.changers.view.customviews.StyleableTextInputLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * Instances cannot change: every field is final, and the private constructor is called only from
 * bind.
 */
public final class KudosSelectrecipientsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyleableTextView kudosSelectrecipientsEmptyView;

  @NonNull
  public final StyleableEditText kudosSelectrecipientsFilterEditText;

  @NonNull
  public final StyleableTextInputLayout kudosSelectrecipientsFilterLayout;

  @NonNull
  public final StyleableTextView kudosSelectrecipientsMessage;

  @NonNull
  public final RecyclerView kudosSelectrecipientsPeopleRecyclerView;

  @NonNull
  public final FrameLayout kudosSelectrecipientsProgress;

  @NonNull
  public final StyleableTextView kudosSelectrecipientsTitle;

  private KudosSelectrecipientsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull StyleableTextView kudosSelectrecipientsEmptyView,
      @NonNull StyleableEditText kudosSelectrecipientsFilterEditText,
      @NonNull StyleableTextInputLayout kudosSelectrecipientsFilterLayout,
      @NonNull StyleableTextView kudosSelectrecipientsMessage,
      @NonNull RecyclerView kudosSelectrecipientsPeopleRecyclerView,
      @NonNull FrameLayout kudosSelectrecipientsProgress,
      @NonNull StyleableTextView kudosSelectrecipientsTitle) {
    this.rootView = rootView;
    this.kudosSelectrecipientsEmptyView = kudosSelectrecipientsEmptyView;
    this.kudosSelectrecipientsFilterEditText = kudosSelectrecipientsFilterEditText;
    this.kudosSelectrecipientsFilterLayout = kudosSelectrecipientsFilterLayout;
    this.kudosSelectrecipientsMessage = kudosSelectrecipientsMessage;
    this.kudosSelectrecipientsPeopleRecyclerView = kudosSelectrecipientsPeopleRecyclerView;
    this.kudosSelectrecipientsProgress = kudosSelectrecipientsProgress;
    this.kudosSelectrecipientsTitle = kudosSelectrecipientsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KudosSelectrecipientsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, and the
    // caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KudosSelectrecipientsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params for the root, but attachToRoot is
    // forced to false. That way the inflater returns the layout root rather than parent, and bind
    // gets the right view.
    View root = inflater.inflate(R.layout.kudos_selectrecipients_fragment, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KudosSelectrecipientsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID here first, so after a break this value names the view that was
    // not found.
    int id;
    // Any null lookup breaks out of this labeled block, and only the success path returns from
    // inside it. Example: if the empty view is found but the filter edit text is not, id still
    // holds the filter edit text's ID at the throw, and the later views are never looked up.
    missingId: {
      id = com.zenrania.changers.psd.R.id.kudos_selectrecipients_emptyView;
      // The cast throws ClassCastException if a view with this ID exists but is not a
      // StyleableTextView.
      StyleableTextView kudosSelectrecipientsEmptyView = (StyleableTextView) rootView.findViewById(id);
      if (kudosSelectrecipientsEmptyView == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.kudos_selectrecipients_filterEditText;
      StyleableEditText kudosSelectrecipientsFilterEditText = (StyleableEditText) rootView.findViewById(id);
      if (kudosSelectrecipientsFilterEditText == null) {
        break missingId;
      }

      // This ID comes from the app's R class, while the other lookups in this method use the psd
      // package's R class.
      id = R.id.kudos_selectrecipients_filterLayout;
      StyleableTextInputLayout kudosSelectrecipientsFilterLayout = (StyleableTextInputLayout) rootView.findViewById(id);
      if (kudosSelectrecipientsFilterLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.kudos_selectrecipients_message;
      StyleableTextView kudosSelectrecipientsMessage = (StyleableTextView) rootView.findViewById(id);
      if (kudosSelectrecipientsMessage == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.kudos_selectrecipients_peopleRecyclerView;
      RecyclerView kudosSelectrecipientsPeopleRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (kudosSelectrecipientsPeopleRecyclerView == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.kudos_selectrecipients_progress;
      FrameLayout kudosSelectrecipientsProgress = (FrameLayout) rootView.findViewById(id);
      if (kudosSelectrecipientsProgress == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.kudos_selectrecipients_title;
      StyleableTextView kudosSelectrecipientsTitle = (StyleableTextView) rootView.findViewById(id);
      if (kudosSelectrecipientsTitle == null) {
        break missingId;
      }

      return new KudosSelectrecipientsFragmentBinding((LinearLayout) rootView,
          kudosSelectrecipientsEmptyView, kudosSelectrecipientsFilterEditText,
          kudosSelectrecipientsFilterLayout, kudosSelectrecipientsMessage,
          kudosSelectrecipientsPeopleRecyclerView, kudosSelectrecipientsProgress,
          kudosSelectrecipientsTitle);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
