/*
 * Binds a ConstraintLayout screen with an image, four text views and an OK button. inflate reads
 * the layout and passes its root to bind, which finds the six children by ID. bind throws if any
 * child is missing, so the public fields are never null.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;

public final class LayoutAppDeprecatedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView2;

  @NonNull
  public final TextView emailTxt;

  @NonNull
  public final TextView firstTxt;

  @NonNull
  public final AppCompatButton okBtn;

  @NonNull
  public final TextView secondTxt;

  @NonNull
  public final TextView thirdTxt;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private LayoutAppDeprecatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView2, @NonNull TextView emailTxt,
      @NonNull TextView firstTxt, @NonNull AppCompatButton okBtn, @NonNull TextView secondTxt,
      @NonNull TextView thirdTxt) {
    this.rootView = rootView;
    this.appCompatImageView2 = appCompatImageView2;
    this.emailTxt = emailTxt;
    this.firstTxt = firstTxt;
    this.okBtn = okBtn;
    this.secondTxt = secondTxt;
    this.thirdTxt = thirdTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppDeprecatedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppDeprecatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.layout_app_deprecated, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppDeprecatedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id and breaks out on a null result. The throw below therefore
    // names the first missing view in this order.
    missingId: {
      id = R.id.appCompatImageView2;
      AppCompatImageView appCompatImageView2 = (AppCompatImageView) rootView.findViewById(id);
      if (appCompatImageView2 == null) {
        break missingId;
      }

      id = R.id.emailTxt;
      TextView emailTxt = (TextView) rootView.findViewById(id);
      if (emailTxt == null) {
        break missingId;
      }

      id = R.id.firstTxt;
      TextView firstTxt = (TextView) rootView.findViewById(id);
      if (firstTxt == null) {
        break missingId;
      }

      id = R.id.okBtn;
      // The cast throws ClassCastException if the view with this ID is not an AppCompatButton or a
      // subclass of it.
      AppCompatButton okBtn = (AppCompatButton) rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.secondTxt;
      TextView secondTxt = (TextView) rootView.findViewById(id);
      if (secondTxt == null) {
        break missingId;
      }

      id = R.id.thirdTxt;
      TextView thirdTxt = (TextView) rootView.findViewById(id);
      if (thirdTxt == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast fails after all children were found.
      return new LayoutAppDeprecatedBinding((ConstraintLayout) rootView, appCompatImageView2,
          emailTxt, firstTxt, okBtn, secondTxt, thirdTxt);
    }
    // getResourceName gives the full resource name for the ID, so the message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
