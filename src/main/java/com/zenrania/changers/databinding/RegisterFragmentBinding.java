/*
 * Binds the register_fragment layout to seventeen typed, non-null child views plus its root, so a
 * fragment can reach the registration form's fields, checkboxes, button and footer without
 * repeated lookups. Both inflate overloads build the view tree from the layout and pass it to
 * bind, and bind can also be called on a tree inflated elsewhere. bind looks up each child by ID
 * in a fixed order, stops at the first one absent and throws with that ID's resource name. A
 * returned binding therefore has every field set, and the fields are final, so they keep pointing
 * at the same views for the binding's lifetime.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableCheckBox;
import com.zenrania.changers.view.customviews.StyleableEditText;
import com.zenrania.changers.view.customviews.StyleableTextInputLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.login.PrivacyFooterView;

/**
 * Instances come only from bind, because the constructor is private, so every instance has passed
 * the full set of lookups.
 */
public final class RegisterFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final StyleableTextView fragmentRegisterPasswordTip;

  @NonNull
  public final StyleableButton registerButton;

  @NonNull
  public final StyleableEditText registerEmailEditText;

  @NonNull
  public final StyleableTextInputLayout registerEmailLayout;

  @NonNull
  public final StyleableEditText registerFirstNameEditText;

  @NonNull
  public final StyleableTextInputLayout registerFirstNameLayout;

  @NonNull
  public final StyleableEditText registerLastNameEditText;

  @NonNull
  public final StyleableTextInputLayout registerLastNameLayout;

  @NonNull
  public final LinearLayout registerMarketingMailLayout;

  @NonNull
  public final StyleableEditText registerPasswordConfirmationEditText;

  @NonNull
  public final StyleableTextInputLayout registerPasswordConfirmationLayout;

  @NonNull
  public final StyleableEditText registerPasswordEditText;

  @NonNull
  public final StyleableTextInputLayout registerPasswordLayout;

  @NonNull
  public final PrivacyFooterView registerPrivacyFooter;

  @NonNull
  public final StyleableCheckBox registrationPrivacyTermsCheckbox;

  @NonNull
  public final StyleableCheckBox registrationShareEmailCheckbox;

  @NonNull
  public final StyleableTextView registrationShareEmailCheckboxLabel;

  /**
   * Performs no null checks of its own; bind calls it only after every lookup returned a view.
   */
  private RegisterFragmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull StyleableTextView fragmentRegisterPasswordTip,
      @NonNull StyleableButton registerButton, @NonNull StyleableEditText registerEmailEditText,
      @NonNull StyleableTextInputLayout registerEmailLayout,
      @NonNull StyleableEditText registerFirstNameEditText,
      @NonNull StyleableTextInputLayout registerFirstNameLayout,
      @NonNull StyleableEditText registerLastNameEditText,
      @NonNull StyleableTextInputLayout registerLastNameLayout,
      @NonNull LinearLayout registerMarketingMailLayout,
      @NonNull StyleableEditText registerPasswordConfirmationEditText,
      @NonNull StyleableTextInputLayout registerPasswordConfirmationLayout,
      @NonNull StyleableEditText registerPasswordEditText,
      @NonNull StyleableTextInputLayout registerPasswordLayout,
      @NonNull PrivacyFooterView registerPrivacyFooter,
      @NonNull StyleableCheckBox registrationPrivacyTermsCheckbox,
      @NonNull StyleableCheckBox registrationShareEmailCheckbox,
      @NonNull StyleableTextView registrationShareEmailCheckboxLabel) {
    this.rootView = rootView;
    this.fragmentRegisterPasswordTip = fragmentRegisterPasswordTip;
    this.registerButton = registerButton;
    this.registerEmailEditText = registerEmailEditText;
    this.registerEmailLayout = registerEmailLayout;
    this.registerFirstNameEditText = registerFirstNameEditText;
    this.registerFirstNameLayout = registerFirstNameLayout;
    this.registerLastNameEditText = registerLastNameEditText;
    this.registerLastNameLayout = registerLastNameLayout;
    this.registerMarketingMailLayout = registerMarketingMailLayout;
    this.registerPasswordConfirmationEditText = registerPasswordConfirmationEditText;
    this.registerPasswordConfirmationLayout = registerPasswordConfirmationLayout;
    this.registerPasswordEditText = registerPasswordEditText;
    this.registerPasswordLayout = registerPasswordLayout;
    this.registerPrivacyFooter = registerPrivacyFooter;
    this.registrationPrivacyTermsCheckbox = registrationPrivacyTermsCheckbox;
    this.registrationShareEmailCheckbox = registrationShareEmailCheckbox;
    this.registrationShareEmailCheckboxLabel = registrationShareEmailCheckboxLabel;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the same view that was handed to bind, which is the root the fragment shows or adds
    // to its container.
    return rootView;
  }

  @NonNull
  public static RegisterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, which then returns the layout's own root rather than
    // the parent, and the parent, when given, only supplies layout params; attaching is done by
    // the addView call below.
    View root = inflater.inflate(R.layout.register_fragment, parent, false);
    // Parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches from the inflated root, not from the parent, so the lookups find the same
    // views whether or not the root was attached.
    return bind(root);
  }

  @NonNull
  public static RegisterFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup just failed.
    int id;
    // Any break leaves this block and falls through to the throw below; only the path where all
    // seventeen lookups succeed returns from inside it.
    missingId: {
      // Lookups run in this fixed order and the first null ends the scan, so if both
      // register_button and register_privacy_footer were absent, id would still hold
      // register_button at the break and only that name would be reported.
      id = R.id.fragment_register_passwordTip;
      StyleableTextView fragmentRegisterPasswordTip = rootView.findViewById(id);
      if (fragmentRegisterPasswordTip == null) {
        break missingId;
      }

      id = R.id.register_button;
      StyleableButton registerButton = rootView.findViewById(id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.register_email_edit_text;
      StyleableEditText registerEmailEditText = rootView.findViewById(id);
      if (registerEmailEditText == null) {
        break missingId;
      }

      id = R.id.register_email_layout;
      StyleableTextInputLayout registerEmailLayout = rootView.findViewById(id);
      if (registerEmailLayout == null) {
        break missingId;
      }

      id = R.id.register_first_name_edit_text;
      StyleableEditText registerFirstNameEditText = rootView.findViewById(id);
      if (registerFirstNameEditText == null) {
        break missingId;
      }

      id = R.id.register_first_name_layout;
      StyleableTextInputLayout registerFirstNameLayout = rootView.findViewById(id);
      if (registerFirstNameLayout == null) {
        break missingId;
      }

      id = R.id.register_last_name_edit_text;
      StyleableEditText registerLastNameEditText = rootView.findViewById(id);
      if (registerLastNameEditText == null) {
        break missingId;
      }

      id = R.id.register_last_name_layout;
      StyleableTextInputLayout registerLastNameLayout = rootView.findViewById(id);
      if (registerLastNameLayout == null) {
        break missingId;
      }

      id = R.id.register_marketingMailLayout;
      LinearLayout registerMarketingMailLayout = rootView.findViewById(id);
      if (registerMarketingMailLayout == null) {
        break missingId;
      }

      id = R.id.register_password_confirmation_edit_text;
      StyleableEditText registerPasswordConfirmationEditText = rootView.findViewById(id);
      if (registerPasswordConfirmationEditText == null) {
        break missingId;
      }

      id = R.id.register_password_confirmation_layout;
      StyleableTextInputLayout registerPasswordConfirmationLayout = rootView.findViewById(id);
      if (registerPasswordConfirmationLayout == null) {
        break missingId;
      }

      id = R.id.register_password_edit_text;
      StyleableEditText registerPasswordEditText = rootView.findViewById(id);
      if (registerPasswordEditText == null) {
        break missingId;
      }

      id = R.id.register_password_layout;
      StyleableTextInputLayout registerPasswordLayout = rootView.findViewById(id);
      if (registerPasswordLayout == null) {
        break missingId;
      }

      id = R.id.register_privacy_footer;
      PrivacyFooterView registerPrivacyFooter = rootView.findViewById(id);
      if (registerPrivacyFooter == null) {
        break missingId;
      }

      id = R.id.registration_privacy_terms_checkbox;
      StyleableCheckBox registrationPrivacyTermsCheckbox = rootView.findViewById(id);
      if (registrationPrivacyTermsCheckbox == null) {
        break missingId;
      }

      id = R.id.registration_shareEmail_checkbox;
      StyleableCheckBox registrationShareEmailCheckbox = rootView.findViewById(id);
      if (registrationShareEmailCheckbox == null) {
        break missingId;
      }

      id = R.id.registration_shareEmail_checkbox_label;
      StyleableTextView registrationShareEmailCheckboxLabel = rootView.findViewById(id);
      if (registrationShareEmailCheckboxLabel == null) {
        break missingId;
      }

      // Casts the root to LinearLayoutCompat; a layout whose root has another type fails here with
      // a ClassCastException rather than with the missing-view message.
      return new RegisterFragmentBinding((LinearLayoutCompat) rootView, fragmentRegisterPasswordTip,
          registerButton, registerEmailEditText, registerEmailLayout, registerFirstNameEditText,
          registerFirstNameLayout, registerLastNameEditText, registerLastNameLayout,
          registerMarketingMailLayout, registerPasswordConfirmationEditText,
          registerPasswordConfirmationLayout, registerPasswordEditText, registerPasswordLayout,
          registerPrivacyFooter, registrationPrivacyTermsCheckbox, registrationShareEmailCheckbox,
          registrationShareEmailCheckboxLabel);
    }
    // Converts the numeric ID left by the break into its full resource name, in the
    // package:id/entry form, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
