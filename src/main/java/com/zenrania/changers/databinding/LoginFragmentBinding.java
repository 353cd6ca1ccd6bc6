/*
 * Binds the login form: a LinearLayoutCompat root with email and password text input layouts,
 * their edit texts, a forgot-password text and a login button. inflate builds the layout and calls
 * bind, which finds the six views by id and builds the binding through the private constructor. A
 * missing view makes bind throw a NullPointerException with its resource name, so every field of a
 * returned binding is set.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableEditText;
import com.zenrania.changers.view.customviews.StyleableTextInputLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class LoginFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final StyleableButton loginButton;

  /**
   * Bound separately from loginEmailLayout, so text is read from this field while the layout field
   * is what carries the input decoration around it.
   */
  @NonNull
  public final StyleableEditText loginEmailEditText;

  @NonNull
  public final StyleableTextInputLayout loginEmailLayout;

  @NonNull
  public final StyleableTextView loginForgotPassword;

  @NonNull
  public final StyleableEditText loginPasswordEditText;

  @NonNull
  public final StyleableTextInputLayout loginPasswordLayout;

  /**
   * Private, so bindings only come from bind after all six views have been found.
   */
  private LoginFragmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull StyleableButton loginButton, @NonNull StyleableEditText loginEmailEditText,
      @NonNull StyleableTextInputLayout loginEmailLayout,
      @NonNull StyleableTextView loginForgotPassword,
      @NonNull StyleableEditText loginPasswordEditText,
      @NonNull StyleableTextInputLayout loginPasswordLayout) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.loginEmailEditText = loginEmailEditText;
    this.loginEmailLayout = loginEmailLayout;
    this.loginForgotPassword = loginForgotPassword;
    this.loginPasswordEditText = loginPasswordEditText;
    this.loginPasswordLayout = loginPasswordLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither sized by nor added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the parent supplies only layout params; with attachToParent true
    // the view is added next, which needs a non-null parent.
    View root = inflater.inflate(R.layout.login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // Each block sets id before searching, so a break leaves id at the first absent view in this
    // order.
    missingId: {
      id = R.id.login_button;
      StyleableButton loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_email_edit_text;
      StyleableEditText loginEmailEditText = rootView.findViewById(id);
      if (loginEmailEditText == null) {
        break missingId;
      }

      id = R.id.login_email_layout;
      StyleableTextInputLayout loginEmailLayout = rootView.findViewById(id);
      if (loginEmailLayout == null) {
        break missingId;
      }

      id = R.id.login_forgot_password;
      StyleableTextView loginForgotPassword = rootView.findViewById(id);
      if (loginForgotPassword == null) {
        break missingId;
      }

      id = R.id.login_password_edit_text;
      StyleableEditText loginPasswordEditText = rootView.findViewById(id);
      if (loginPasswordEditText == null) {
        break missingId;
      }

      id = R.id.login_password_layout;
      StyleableTextInputLayout loginPasswordLayout = rootView.findViewById(id);
      if (loginPasswordLayout == null) {
        break missingId;
      }

      // Reached only when no lookup returned null; the cast throws ClassCastException if the root
      // is not a LinearLayoutCompat.
      return new LoginFragmentBinding((LinearLayoutCompat) rootView, loginButton,
          loginEmailEditText, loginEmailLayout, loginForgotPassword, loginPasswordEditText,
          loginPasswordLayout);
    }
    // The resource name makes the message point at the layout entry, e.g. login_password_layout if
    // that input layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
