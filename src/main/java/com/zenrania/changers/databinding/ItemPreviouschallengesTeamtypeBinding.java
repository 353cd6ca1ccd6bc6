/*
 * Wraps a view tree from the item_previouschallenges_teamtype layout and keeps direct references
 * to its seven named children next to the LinearLayout root. Both inflate overloads end in bind,
 * and bind is the only caller of the private constructor, so every instance has all references
 * resolved. bind looks the children up in a fixed order and stops at the first one that is absent,
 * throwing with that id's resource name instead of returning a partly filled binding. The fields
 * are final, so a binding stays tied to the one tree it was built from.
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
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class ItemPreviouschallengesTeamtypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyleableConstraintLayout itemPreviousChallengesTeamTypeBackground;

  @NonNull
  public final StyleableTextView itemPreviousChallengesTeamTypeCenterColumn;

  @NonNull
  public final Guideline itemPreviousChallengesTeamTypeCenterGuide;

  @NonNull
  public final StyleableTextView itemPreviousChallengesTeamTypeEndColumn;

  @NonNull
  public final StyleableImageButton itemPreviousChallengesTeamTypeExpander;

  @NonNull
  public final StyleableTextView itemPreviousChallengesTeamTypeStartColumn;

  @NonNull
  public final LinearLayout itemPreviousChallengesTeamTypeTeamsLayout;

  /**
   * Private, so an instance can only come from bind, after each of the seven lookups has returned
   * a non-null view.
   */
  private ItemPreviouschallengesTeamtypeBinding(@NonNull LinearLayout rootView,
      @NonNull StyleableConstraintLayout itemPreviousChallengesTeamTypeBackground,
      @NonNull StyleableTextView itemPreviousChallengesTeamTypeCenterColumn,
      @NonNull Guideline itemPreviousChallengesTeamTypeCenterGuide,
      @NonNull StyleableTextView itemPreviousChallengesTeamTypeEndColumn,
      @NonNull StyleableImageButton itemPreviousChallengesTeamTypeExpander,
      @NonNull StyleableTextView itemPreviousChallengesTeamTypeStartColumn,
      @NonNull LinearLayout itemPreviousChallengesTeamTypeTeamsLayout) {
    this.rootView = rootView;
    this.itemPreviousChallengesTeamTypeBackground = itemPreviousChallengesTeamTypeBackground;
    this.itemPreviousChallengesTeamTypeCenterColumn = itemPreviousChallengesTeamTypeCenterColumn;
    this.itemPreviousChallengesTeamTypeCenterGuide = itemPreviousChallengesTeamTypeCenterGuide;
    this.itemPreviousChallengesTeamTypeEndColumn = itemPreviousChallengesTeamTypeEndColumn;
    this.itemPreviousChallengesTeamTypeExpander = itemPreviousChallengesTeamTypeExpander;
    this.itemPreviousChallengesTeamTypeStartColumn = itemPreviousChallengesTeamTypeStartColumn;
    this.itemPreviousChallengesTeamTypeTeamsLayout = itemPreviousChallengesTeamTypeTeamsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviouschallengesTeamtypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is left detached and its layout attributes
    // from the XML are not turned into layout parameters; the caller must add the returned root to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviouschallengesTeamtypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but never attaches here, so parent can build layout parameters from
    // the root's layout attributes; attaching is then done with addView only when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_previouschallenges_teamtype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviouschallengesTeamtypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break jumps past the return to the throw below, and id still holds the id of the lookup
    // that failed. Example: if background is found but centerColumn is not, the second check
    // breaks with id set to the centerColumn id, that name is reported, and the remaining five
    // views are never looked up.
    missingId: {
      id = R.id.item_previousChallengesTeamType_background;
      StyleableConstraintLayout itemPreviousChallengesTeamTypeBackground = rootView.findViewById(id);
      if (itemPreviousChallengesTeamTypeBackground == null) {
        break missingId;
      }

      id = R.id.item_previousChallengesTeamType_centerColumn;
      StyleableTextView itemPreviousChallengesTeamTypeCenterColumn = rootView.findViewById(id);
      if (itemPreviousChallengesTeamTypeCenterColumn == null) {
        break missingId;
      }

      id = R.id.item_previousChallengesTeamType_centerGuide;
      Guideline itemPreviousChallengesTeamTypeCenterGuide = rootView.findViewById(id);
      if (itemPreviousChallengesTeamTypeCenterGuide == null) {
        break missingId;
      }

      id = R.id.item_previousChallengesTeamType_endColumn;
      StyleableTextView itemPreviousChallengesTeamTypeEndColumn = rootView.findViewById(id);
      if (itemPreviousChallengesTeamTypeEndColumn == null) {
        break missingId;
      }

      id = R.id.item_previousChallengesTeamType_expander;
      StyleableImageButton itemPreviousChallengesTeamTypeExpander = rootView.findViewById(id);
      if (itemPreviousChallengesTeamTypeExpander == null) {
        break missingId;
      }

      id = R.id.item_previousChallengesTeamType_startColumn;
      StyleableTextView itemPreviousChallengesTeamTypeStartColumn = rootView.findViewById(id);
      if (itemPreviousChallengesTeamTypeStartColumn == null) {
        break missingId;
      }

      id = R.id.item_previousChallengesTeamType_teamsLayout;
      LinearLayout itemPreviousChallengesTeamTypeTeamsLayout = rootView.findViewById(id);
      if (itemPreviousChallengesTeamTypeTeamsLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast needs the root to be a
      // LinearLayout, and a root of another type ends in a ClassCastException rather than the
      // missing-view error.
      return new ItemPreviouschallengesTeamtypeBinding((LinearLayout) rootView,
          itemPreviousChallengesTeamTypeBackground, itemPreviousChallengesTeamTypeCenterColumn,
          itemPreviousChallengesTeamTypeCenterGuide, itemPreviousChallengesTeamTypeEndColumn,
          itemPreviousChallengesTeamTypeExpander, itemPreviousChallengesTeamTypeStartColumn,
          itemPreviousChallengesTeamTypeTeamsLayout);
    }
    // getResourceName turns the failed integer id into its full package:type/entry name, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
