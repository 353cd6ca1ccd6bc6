/*
 * Turns the organisation setup layout into one object holding a ScrollView root and fourteen typed
 * child views. Callers either inflate the layout through one of the two inflate overloads, which
 * both end in bind, or pass an already inflated root straight to bind. bind looks each view up by
 * id in a fixed order and stops at the first one it cannot find, throwing with that id's resource
 * name. Only when every lookup succeeds does it call the private constructor, so every field of a
 * built instance is non-null and stays fixed for its lifetime.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableEditText;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextInputLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class OrganisationsetupFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, kept private and handed out only through getRoot. bind fills
   * it by casting the given view to ScrollView, so any other root type fails there with
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound from R.id.layout, the first id bind checks, so when it is absent the error names this id
   * before any other.
   */
  @NonNull
  public final StyleableConstraintLayout layout;

  @NonNull
  public final StyleableImageButton organisationsetupClose;

  @NonNull
  public final StyleableButton organisationsetupConfirmButton;

  @NonNull
  public final StyleableTextView organisationsetupEditButton;

  @NonNull
  public final StyleableEditText organisationsetupEmail;

  @NonNull
  public final LinearLayoutCompat organisationsetupInputsLayout;

  @NonNull
  public final FrameLayout organisationsetupLoading;

  @NonNull
  public final StyleableTextView organisationsetupOrganisationAreaHint;

  @NonNull
  public final StyleableTextInputLayout organisationsetupOrganisationAreaLayout;

  @NonNull
  public final StyleableEditText organisationsetupOrganisationAreaSpinner;

  @NonNull
  public final StyleableTextView organisationsetupOrganisationEmailHint;

  @NonNull
  public final StyleableTextView organisationsetupOrganisationEntityHint;

  @NonNull
  public final StyleableEditText organisationsetupOrganisationEntitySpinner;

  @NonNull
  public final StyleableTextView organisationsetupTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * references as given and does no checks of its own.
   */
  private OrganisationsetupFragmentBinding(@NonNull ScrollView rootView,
      @NonNull StyleableConstraintLayout layout, @NonNull StyleableImageButton organisationsetupClose,
      @NonNull StyleableButton organisationsetupConfirmButton,
      @NonNull StyleableTextView organisationsetupEditButton,
      @NonNull StyleableEditText organisationsetupEmail,
      @NonNull LinearLayoutCompat organisationsetupInputsLayout,
      @NonNull FrameLayout organisationsetupLoading,
      @NonNull StyleableTextView organisationsetupOrganisationAreaHint,
      @NonNull StyleableTextInputLayout organisationsetupOrganisationAreaLayout,
      @NonNull StyleableEditText organisationsetupOrganisationAreaSpinner,
      @NonNull StyleableTextView organisationsetupOrganisationEmailHint,
      @NonNull StyleableTextView organisationsetupOrganisationEntityHint,
      @NonNull StyleableEditText organisationsetupOrganisationEntitySpinner,
      @NonNull StyleableTextView organisationsetupTitle) {
    this.rootView = rootView;
    this.layout = layout;
    this.organisationsetupClose = organisationsetupClose;
    this.organisationsetupConfirmButton = organisationsetupConfirmButton;
    this.organisationsetupEditButton = organisationsetupEditButton;
    this.organisationsetupEmail = organisationsetupEmail;
    this.organisationsetupInputsLayout = organisationsetupInputsLayout;
    this.organisationsetupLoading = organisationsetupLoading;
    this.organisationsetupOrganisationAreaHint = organisationsetupOrganisationAreaHint;
    this.organisationsetupOrganisationAreaLayout = organisationsetupOrganisationAreaLayout;
    this.organisationsetupOrganisationAreaSpinner = organisationsetupOrganisationAreaSpinner;
    this.organisationsetupOrganisationEmailHint = organisationsetupOrganisationEmailHint;
    this.organisationsetupOrganisationEntityHint = organisationsetupOrganisationEntityHint;
    this.organisationsetupOrganisationEntitySpinner = organisationsetupOrganisationEntitySpinner;
    this.organisationsetupTitle = organisationsetupTitle;
  }

  /**
   * Returns the same ScrollView that was passed to bind, with the return type narrowed from View
   * so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a parent
   * and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static OrganisationsetupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrganisationsetupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, and the view is
    // added by hand afterwards; passing parent still lets the inflater build layout params for the
    // root from it.
    View root = inflater.inflate(R.layout.organisationsetup_fragment, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException;
    // with false, a null parent is allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view has been added, so if a required view is missing, the exception is
    // thrown with the root already inside parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the needed ids, and findViewById also matches the root
   * itself. The checks run in field order, from layout to organisationsetup_title, so when several
   * views are missing the error names only the first one in that order.
   */
  @NonNull
  public static OrganisationsetupFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.layout;
      StyleableConstraintLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      // Most ids here come from com.zenrania.changers.psd.R. Only layout and
      // organisationsetup_inputsLayout come from the app's own R. Either kind must be present in
      // the inflated hierarchy.
      id = com.zenrania.changers.psd.R.id.organisationsetup_close;
      StyleableImageButton organisationsetupClose = rootView.findViewById(id);
      if (organisationsetupClose == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.organisationsetup_confirmButton;
      StyleableButton organisationsetupConfirmButton = rootView.findViewById(id);
      if (organisationsetupConfirmButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.organisationsetup_editButton;
      StyleableTextView organisationsetupEditButton = rootView.findViewById(id);
      if (organisationsetupEditButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.organisationsetup_email;
      StyleableEditText organisationsetupEmail = rootView.findViewById(id);
      if (organisationsetupEmail == null) {
        break missingId;
      }

      id = R.id.organisationsetup_inputsLayout;
      LinearLayoutCompat organisationsetupInputsLayout = rootView.findViewById(id);
      if (organisationsetupInputsLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.organisationsetup_loading;
      FrameLayout organisationsetupLoading = rootView.findViewById(id);
      if (organisationsetupLoading == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.organisationsetup_organisationAreaHint;
      StyleableTextView organisationsetupOrganisationAreaHint = rootView.findViewById(id);
      if (organisationsetupOrganisationAreaHint == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.organisationsetup_organisationAreaLayout;
      StyleableTextInputLayout organisationsetupOrganisationAreaLayout = rootView.findViewById(id);
      if (organisationsetupOrganisationAreaLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.organisationsetup_organisationAreaSpinner;
      StyleableEditText organisationsetupOrganisationAreaSpinner = rootView.findViewById(id);
      if (organisationsetupOrganisationAreaSpinner == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.organisationsetup_organisationEmailHint;
      StyleableTextView organisationsetupOrganisationEmailHint = rootView.findViewById(id);
      if (organisationsetupOrganisationEmailHint == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.organisationsetup_organisationEntityHint;
      StyleableTextView organisationsetupOrganisationEntityHint = rootView.findViewById(id);
      if (organisationsetupOrganisationEntityHint == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.organisationsetup_organisationEntitySpinner;
      StyleableEditText organisationsetupOrganisationEntitySpinner = rootView.findViewById(id);
      if (organisationsetupOrganisationEntitySpinner == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.organisationsetup_title;
      StyleableTextView organisationsetupTitle = rootView.findViewById(id);
      if (organisationsetupTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null. The cast to ScrollView happens
      // here, after the lookups, so a root of the wrong type that still holds every id fails with
      // ClassCastException rather than with the missing-view message.
      return new OrganisationsetupFragmentBinding((ScrollView) rootView, layout,
          organisationsetupClose, organisationsetupConfirmButton, organisationsetupEditButton,
          organisationsetupEmail, organisationsetupInputsLayout, organisationsetupLoading,
          organisationsetupOrganisationAreaHint, organisationsetupOrganisationAreaLayout,
          organisationsetupOrganisationAreaSpinner, organisationsetupOrganisationEmailHint,
          organisationsetupOrganisationEntityHint, organisationsetupOrganisationEntitySpinner,
          organisationsetupTitle);
    }
    // For example, if layout is found but organisationsetup_close is not, id still holds the psd
    // close id here, and getResourceName returns its full name in package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with null fields, which keeps the @NonNull promise on
    // every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
