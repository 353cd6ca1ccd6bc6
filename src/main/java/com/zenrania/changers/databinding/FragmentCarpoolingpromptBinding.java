/*
 * Keeps typed references to the views of the fragment_carpoolingprompt layout so that callers need
 * no lookups of their own. The inflate methods build the view tree and pass its root to bind.
 * Callers that already have a tree can call bind directly. bind finds eight child views by id in a
 * fixed order and throws at the first one that is absent. The finished object holds only final
 * references and the root.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class FragmentCarpoolingpromptBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is typed ConstraintLayout because bind casts the root it
   * receives to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline fragmentCarpoolingpromptGuideline020;

  @NonNull
  public final Guideline fragmentCarpoolingpromptGuideline05;

  @NonNull
  public final Guideline fragmentCarpoolingpromptGuideline0765;

  @NonNull
  public final StyleableTextView fragmentCarpoolingpromptMessage;

  @NonNull
  public final StyleableButton fragmentCarpoolingpromptNo;

  @NonNull
  public final StyleableTextView fragmentCarpoolingpromptTitle;

  @NonNull
  public final StyleableButton fragmentCarpoolingpromptYes;

  @NonNull
  public final AppCompatImageView imgIllustration;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentCarpoolingpromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline fragmentCarpoolingpromptGuideline020,
      @NonNull Guideline fragmentCarpoolingpromptGuideline05,
      @NonNull Guideline fragmentCarpoolingpromptGuideline0765,
      @NonNull StyleableTextView fragmentCarpoolingpromptMessage,
      @NonNull StyleableButton fragmentCarpoolingpromptNo,
      @NonNull StyleableTextView fragmentCarpoolingpromptTitle,
      @NonNull StyleableButton fragmentCarpoolingpromptYes,
      @NonNull AppCompatImageView imgIllustration) {
    this.rootView = rootView;
    this.fragmentCarpoolingpromptGuideline020 = fragmentCarpoolingpromptGuideline020;
    this.fragmentCarpoolingpromptGuideline05 = fragmentCarpoolingpromptGuideline05;
    this.fragmentCarpoolingpromptGuideline0765 = fragmentCarpoolingpromptGuideline0765;
    this.fragmentCarpoolingpromptMessage = fragmentCarpoolingpromptMessage;
    this.fragmentCarpoolingpromptNo = fragmentCarpoolingpromptNo;
    this.fragmentCarpoolingpromptTitle = fragmentCarpoolingpromptTitle;
    this.fragmentCarpoolingpromptYes = fragmentCarpoolingpromptYes;
    this.imgIllustration = imgIllustration;
  }

  /**
   * Returns the same root view that was passed to bind, for use as a content view or for adding to
   * a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params derived from a
   * parent.
   */
  @NonNull
  public static FragmentCarpoolingpromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarpoolingpromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A parent, when given, is still passed so that the
    // root gets layout params built for that parent. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_carpoolingprompt, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView itself to be a ConstraintLayout, or the cast at the end throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentCarpoolingpromptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup leaves this block with id still holding the missing resource id, and
    // control falls through to the throw.
    missingId: {
      id = R.id.fragment_carpoolingprompt_guideline020;
      Guideline fragmentCarpoolingpromptGuideline020 = rootView.findViewById(id);
      if (fragmentCarpoolingpromptGuideline020 == null) {
        break missingId;
      }

      id = R.id.fragment_carpoolingprompt_guideline05;
      Guideline fragmentCarpoolingpromptGuideline05 = rootView.findViewById(id);
      if (fragmentCarpoolingpromptGuideline05 == null) {
        break missingId;
      }

      id = R.id.fragment_carpoolingprompt_guideline0765;
      Guideline fragmentCarpoolingpromptGuideline0765 = rootView.findViewById(id);
      if (fragmentCarpoolingpromptGuideline0765 == null) {
        break missingId;
      }

      id = R.id.fragment_carpoolingprompt_message;
      StyleableTextView fragmentCarpoolingpromptMessage = rootView.findViewById(id);
      if (fragmentCarpoolingpromptMessage == null) {
        break missingId;
      }

      id = R.id.fragment_carpoolingprompt_no;
      StyleableButton fragmentCarpoolingpromptNo = rootView.findViewById(id);
      if (fragmentCarpoolingpromptNo == null) {
        break missingId;
      }

      id = R.id.fragment_carpoolingprompt_title;
      StyleableTextView fragmentCarpoolingpromptTitle = rootView.findViewById(id);
      if (fragmentCarpoolingpromptTitle == null) {
        break missingId;
      }

      id = R.id.fragment_carpoolingprompt_yes;
      StyleableButton fragmentCarpoolingpromptYes = rootView.findViewById(id);
      if (fragmentCarpoolingpromptYes == null) {
        break missingId;
      }

      id = R.id.img_illustration;
      AppCompatImageView imgIllustration = rootView.findViewById(id);
      if (imgIllustration == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views.
      return new FragmentCarpoolingpromptBinding((ConstraintLayout) rootView,
          fragmentCarpoolingpromptGuideline020, fragmentCarpoolingpromptGuideline05,
          fragmentCarpoolingpromptGuideline0765, fragmentCarpoolingpromptMessage,
          fragmentCarpoolingpromptNo, fragmentCarpoolingpromptTitle, fragmentCarpoolingpromptYes,
          imgIllustration);
    }
    // Resolves the integer id to a name of the form package:id/entry, so the exception message
    // names the view, for example fragment_carpoolingprompt_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
