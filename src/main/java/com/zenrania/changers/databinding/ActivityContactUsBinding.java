/*
 * Binds the contact-us layout to typed fields. bind() looks up nine required children by ID
 * anywhere under the root. It stops at the first one missing and throws a NullPointerException
 * naming its resource. Otherwise it builds a binding holding those views plus the root. inflate()
 * always goes through bind(), so callers get either a full binding or an exception.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableRelativeLayout;
import com.zenrania.changers.view.customviews.StyleableTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityContactUsBinding implements ViewBinding {
  private final StyleableRelativeLayout rootView;

  public final StyleableButton btnContactUs;

  public final ConstraintLayout container;

  /**
   * Same object as the root: bind() stores the cast root here rather than searching by ID.
   */
  public final StyleableRelativeLayout contentTitleAndWebContents;

  public final StyleableTextInputLayout email;

  public final TextInputEditText emailTxt;

  public final StyleableTextInputLayout message;

  public final TextInputEditText msgTxt;

  public final StyleableTextInputLayout name;

  public final TextInputEditText nameTxt;

  public final ProgressBar titleAndWebProgress;

  private ActivityContactUsBinding(StyleableRelativeLayout rootView,
      StyleableButton btnContactUs, ConstraintLayout container,
      StyleableRelativeLayout contentTitleAndWebContents,
      StyleableTextInputLayout email, TextInputEditText emailTxt,
      StyleableTextInputLayout message, TextInputEditText msgTxt,
      StyleableTextInputLayout name, TextInputEditText nameTxt,
      ProgressBar titleAndWebProgress) {
    this.rootView = rootView;
    this.btnContactUs = btnContactUs;
    this.container = container;
    this.contentTitleAndWebContents = contentTitleAndWebContents;
    this.email = email;
    this.emailTxt = emailTxt;
    this.message = message;
    this.msgTxt = msgTxt;
    this.name = name;
    this.nameTxt = nameTxt;
    this.titleAndWebProgress = titleAndWebProgress;
  }

  @Override
  public StyleableRelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityContactUsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityContactUsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching is done separately. A null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be non-null. A null argument throws at the first findViewById, without the named
   * message.
   */
  public static ActivityContactUsBinding bind(View rootView) {
    // Set before each lookup, so after a break it still names the view that was not found.
    int id;
    // Any break leaves this labelled block and falls through to the throw below, skipping the
    // return.
    missingId: {
      id = R.id.btnContactUs;
      // findViewById searches the root and all its descendants, so the view may sit at any depth.
      // If the ID occurs twice, the first match found is used.
      StyleableButton btnContactUs = rootView.findViewById(id);
      if (btnContactUs == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // Not looked up: this is the root itself. The cast fails with ClassCastException if the root
      // is not a StyleableRelativeLayout.
      StyleableRelativeLayout contentTitleAndWebContents = (StyleableRelativeLayout) rootView;

      id = R.id.email;
      StyleableTextInputLayout email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailTxt;
      TextInputEditText emailTxt = rootView.findViewById(id);
      if (emailTxt == null) {
        break missingId;
      }

      id = R.id.message;
      StyleableTextInputLayout message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.msgTxt;
      TextInputEditText msgTxt = rootView.findViewById(id);
      if (msgTxt == null) {
        break missingId;
      }

      id = R.id.name;
      StyleableTextInputLayout name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameTxt;
      TextInputEditText nameTxt = rootView.findViewById(id);
      if (nameTxt == null) {
        break missingId;
      }

      id = R.id.title_and_web_progress;
      ProgressBar titleAndWebProgress = rootView.findViewById(id);
      if (titleAndWebProgress == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new ActivityContactUsBinding((StyleableRelativeLayout) rootView, btnContactUs,
          container, contentTitleAndWebContents, email, emailTxt, message, msgTxt, name, nameTxt,
          titleAndWebProgress);
    }
    // Example: if emailTxt is missing but btnContactUs, container and email exist, id is
    // R.id.emailTxt. The message then ends with that resource's full name, of the form
    // package:id/emailTxt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
