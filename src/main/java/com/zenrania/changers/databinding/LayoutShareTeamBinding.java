/*
 * Holds the views of the share-team layout: its root frame layout plus ten child views, kept in
 * final public fields so callers need no lookups of their own. Both inflate overloads build the
 * view tree and then call bind. bind finds each child by id in a fixed order and passes them all
 * to the private constructor. If any lookup returns null, bind throws a NullPointerException
 * naming that view's resource, so every binding that is created has all of its fields set.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableFrameLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class LayoutShareTeamBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as the layout's frame class
   * rather than a plain View.
   */
  @NonNull
  private final StyleableFrameLayout rootView;

  @NonNull
  public final StyleableTextView btnClose;

  @NonNull
  public final StyleableButton btnInviteEmail;

  @NonNull
  public final StyleableButton btnInviteText;

  @NonNull
  public final StyleableImageButton closeBtn;

  @NonNull
  public final StyleableConstraintLayout container;

  @NonNull
  public final StyleableConstraintLayout footer;

  @NonNull
  public final StyleableTextView header;

  @NonNull
  public final StyleableTextView message;

  @NonNull
  public final StyleableTextView teamName;

  @NonNull
  public final StyleableTextView tvFooter;

  /**
   * Private, so an instance can only come from bind, after every child view has been found.
   */
  private LayoutShareTeamBinding(@NonNull StyleableFrameLayout rootView,
      @NonNull StyleableTextView btnClose, @NonNull StyleableButton btnInviteEmail,
      @NonNull StyleableButton btnInviteText, @NonNull StyleableImageButton closeBtn,
      @NonNull StyleableConstraintLayout container, @NonNull StyleableConstraintLayout footer,
      @NonNull StyleableTextView header, @NonNull StyleableTextView message,
      @NonNull StyleableTextView teamName, @NonNull StyleableTextView tvFooter) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnInviteEmail = btnInviteEmail;
    this.btnInviteText = btnInviteText;
    this.closeBtn = closeBtn;
    this.container = container;
    this.footer = footer;
    this.header = header;
    this.message = message;
    this.teamName = teamName;
    this.tvFooter = tvFooter;
  }

  @Override
  @NonNull
  public StyleableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the inflater gets no container to build layout params from and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the parent's layout params
    // without adding it; the add happens next, and only on request. attachToParent true needs a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_share_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareTeamBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // Each step sets id before its search, so when a break leaves the block, id holds the first
    // view in field order that was not found.
    missingId: {
      id = R.id.btn_close;
      StyleableTextView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_invite_email;
      StyleableButton btnInviteEmail = rootView.findViewById(id);
      if (btnInviteEmail == null) {
        break missingId;
      }

      id = R.id.btn_invite_text;
      StyleableButton btnInviteText = rootView.findViewById(id);
      if (btnInviteText == null) {
        break missingId;
      }

      id = R.id.close_btn;
      StyleableImageButton closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.container;
      StyleableConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.footer;
      StyleableConstraintLayout footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      StyleableTextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.message;
      StyleableTextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.teamName;
      StyleableTextView teamName = rootView.findViewById(id);
      if (teamName == null) {
        break missingId;
      }

      id = R.id.tv_footer;
      StyleableTextView tvFooter = rootView.findViewById(id);
      if (tvFooter == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // root is not a StyleableFrameLayout.
      return new LayoutShareTeamBinding((StyleableFrameLayout) rootView, btnClose, btnInviteEmail,
          btnInviteText, closeBtn, container, footer, header, message, teamName, tvFooter);
    }
    // getResourceName turns the numeric id back into its full resource name, so a missing close
    // button is reported by its R.id.btn_close entry instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
