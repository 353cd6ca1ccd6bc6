/*
 * Holds references to the seven named children of the item_previouschallenges_user layout and to
 * its LinearLayout root, built only through bind. The inflate overloads create the tree,
 * optionally add it to a parent, and hand it to bind, which resolves each child by id in a fixed
 * order. The first missing child aborts construction with a NullPointerException naming that id,
 * so a returned binding never has a null field. The plain View type of the indent reference means
 * any view carrying that id satisfies its lookup.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.shared.AvatarView;

public final class ItemPreviouschallengesUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyleableConstraintLayout itemPreviousChallengesUserBackground;

  @NonNull
  public final StyleableTextView itemPreviousChallengesUserCenterColumn;

  @NonNull
  public final Guideline itemPreviousChallengesUserCenterGuide;

  @NonNull
  public final StyleableTextView itemPreviousChallengesUserEndColumn;

  @NonNull
  public final View itemPreviousChallengesUserIndent;

  @NonNull
  public final AvatarView itemPreviousChallengesUserPicture;

  @NonNull
  public final StyleableTextView itemPreviousChallengesUserStartColumn;

  /**
   * Only bind reaches this constructor, and it passes views that were all checked non-null first.
   */
  private ItemPreviouschallengesUserBinding(@NonNull LinearLayout rootView,
      @NonNull StyleableConstraintLayout itemPreviousChallengesUserBackground,
      @NonNull StyleableTextView itemPreviousChallengesUserCenterColumn,
      @NonNull Guideline itemPreviousChallengesUserCenterGuide,
      @NonNull StyleableTextView itemPreviousChallengesUserEndColumn,
      @NonNull View itemPreviousChallengesUserIndent, @NonNull AvatarView itemPreviousChallengesUserPicture,
      @NonNull StyleableTextView itemPreviousChallengesUserStartColumn) {
    this.rootView = rootView;
    this.itemPreviousChallengesUserBackground = itemPreviousChallengesUserBackground;
    this.itemPreviousChallengesUserCenterColumn = itemPreviousChallengesUserCenterColumn;
    this.itemPreviousChallengesUserCenterGuide = itemPreviousChallengesUserCenterGuide;
    this.itemPreviousChallengesUserEndColumn = itemPreviousChallengesUserEndColumn;
    this.itemPreviousChallengesUserIndent = itemPreviousChallengesUserIndent;
    this.itemPreviousChallengesUserPicture = itemPreviousChallengesUserPicture;
    this.itemPreviousChallengesUserStartColumn = itemPreviousChallengesUserStartColumn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviouschallengesUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from its XML attributes and is returned
    // detached, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviouschallengesUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the parent only supplies layout
    // parameters, and the manual addView below does any attaching.
    View root = inflater.inflate(R.layout.item_previouschallenges_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviouschallengesUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first absent view breaks out with id still set to its id. Example: with indent missing,
    // the four earlier lookups succeed, the fifth breaks, the message names the indent id, and
    // picture and startColumn are never searched.
    missingId: {
      id = R.id.item_previousChallengesUser_background;
      StyleableConstraintLayout itemPreviousChallengesUserBackground = rootView.findViewById(id);
      if (itemPreviousChallengesUserBackground == null) {
        break missingId;
      }

      id = R.id.item_previousChallengesUser_centerColumn;
      StyleableTextView itemPreviousChallengesUserCenterColumn = rootView.findViewById(id);
      if (itemPreviousChallengesUserCenterColumn == null) {
        break missingId;
      }

      id = R.id.item_previousChallengesUser_centerGuide;
      Guideline itemPreviousChallengesUserCenterGuide = rootView.findViewById(id);
      if (itemPreviousChallengesUserCenterGuide == null) {
        break missingId;
      }

      id = R.id.item_previousChallengesUser_endColumn;
      StyleableTextView itemPreviousChallengesUserEndColumn = rootView.findViewById(id);
      if (itemPreviousChallengesUserEndColumn == null) {
        break missingId;
      }

      id = R.id.item_previousChallengesUser_indent;
      // Looked up as a plain View, so no particular widget type is needed here, only a view with
      // this id.
      View itemPreviousChallengesUserIndent = rootView.findViewById(id);
      if (itemPreviousChallengesUserIndent == null) {
        break missingId;
      }

      id = R.id.item_previousChallengesUser_picture;
      AvatarView itemPreviousChallengesUserPicture = rootView.findViewById(id);
      if (itemPreviousChallengesUserPicture == null) {
        break missingId;
      }

      id = R.id.item_previousChallengesUser_startColumn;
      StyleableTextView itemPreviousChallengesUserStartColumn = rootView.findViewById(id);
      if (itemPreviousChallengesUserStartColumn == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, or a ClassCastException is thrown instead.
      return new ItemPreviouschallengesUserBinding((LinearLayout) rootView,
          itemPreviousChallengesUserBackground, itemPreviousChallengesUserCenterColumn,
          itemPreviousChallengesUserCenterGuide, itemPreviousChallengesUserEndColumn,
          itemPreviousChallengesUserIndent, itemPreviousChallengesUserPicture,
          itemPreviousChallengesUserStartColumn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
