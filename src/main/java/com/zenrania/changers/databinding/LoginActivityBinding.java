/*
 * Binds the login screen: a ScrollView root containing a title, two check buttons in a tab group,
 * a frame layout for content and a linear layout. Both inflate overloads call bind on the inflated
 * root. bind finds the six children by id in field order and passes them to the private
 * constructor. If any is missing it throws a NullPointerException with that view's resource name,
 * so no binding is created without all of its views.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableCheckButton;
import com.zenrania.changers.view.customviews.StyleableCheckButtonGroup;
import com.zenrania.changers.view.customviews.StyleableLinearLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class LoginActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyleableTextView loginActivityTitle;

  @NonNull
  public final StyleableCheckButton loginChip;

  /**
   * A plain FrameLayout, the one child here without a Styleable type.
   */
  @NonNull
  public final FrameLayout loginContent;

  @NonNull
  public final StyleableLinearLayout mainContent;

  @NonNull
  public final StyleableCheckButton registerChip;

  /**
   * The group that holds both check buttons, bound as its own field next to the buttons it
   * contains.
   */
  @NonNull
  public final StyleableCheckButtonGroup tabsLogin;

  private LoginActivityBinding(@NonNull ScrollView rootView,
      @NonNull StyleableTextView loginActivityTitle, @NonNull StyleableCheckButton loginChip,
      @NonNull FrameLayout loginContent, @NonNull StyleableLinearLayout mainContent,
      @NonNull StyleableCheckButton registerChip,
      @NonNull StyleableCheckButtonGroup tabsLogin) {
    this.rootView = rootView;
    this.loginActivityTitle = loginActivityTitle;
    this.loginChip = loginChip;
    this.loginContent = loginContent;
    this.mainContent = mainContent;
    this.registerChip = registerChip;
    this.tabsLogin = tabsLogin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent gives only layout params; the optional add follows
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // The order of assignments to id sets which view is reported when several are missing: the
    // first one in this list wins.
    missingId: {
      id = R.id.loginActivity_title;
      StyleableTextView loginActivityTitle = rootView.findViewById(id);
      if (loginActivityTitle == null) {
        break missingId;
      }

      id = R.id.loginChip;
      StyleableCheckButton loginChip = rootView.findViewById(id);
      if (loginChip == null) {
        break missingId;
      }

      id = R.id.login_content;
      FrameLayout loginContent = rootView.findViewById(id);
      if (loginContent == null) {
        break missingId;
      }

      id = R.id.mainContent;
      StyleableLinearLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.registerChip;
      StyleableCheckButton registerChip = rootView.findViewById(id);
      if (registerChip == null) {
        break missingId;
      }

      id = R.id.tabsLogin;
      StyleableCheckButtonGroup tabsLogin = rootView.findViewById(id);
      if (tabsLogin == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ScrollView.
      return new LoginActivityBinding((ScrollView) rootView, loginActivityTitle, loginChip,
          loginContent, mainContent, registerChip, tabsLogin);
    }
    // The error names the resource entry, e.g. tabsLogin if the button group was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
