/*
 * Holds typed, non-null references to the children of the item_challengeteamsettings layout, whose
 * root is a CardView. Either inflate overload builds the view tree and passes its root to bind.
 * bind finds each required child by id and hands them all to the private constructor. Callers then
 * reach children through the public final fields and the root through getRoot, with no further
 * lookups after bind returns.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableEditText;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextInputLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class ItemChallengeteamsettingsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind fills it by casting the given view, so a layout whose root
   * is not a CardView fails there with a ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final StyleableImageButton btnChallengeSpinner;

  @NonNull
  public final StyleableTextView createBtn;

  @NonNull
  public final StyleableTextView itemChallengeTeamSettingsLabel;

  @NonNull
  public final StyleableTextView itemChallengeTeamSettingsLabelCount;

  @NonNull
  public final StyleableEditText itemChallengeTeamSettingsSpinner;

  @NonNull
  public final StyleableTextView leaveBtn;

  @NonNull
  public final StyleableTextInputLayout styleableTextInputLayout;

  /**
   * Only bind calls this, and only after every lookup has returned a view, which is what keeps the
   * NonNull fields true.
   */
  private ItemChallengeteamsettingsBinding(@NonNull CardView rootView,
      @NonNull StyleableImageButton btnChallengeSpinner, @NonNull StyleableTextView createBtn,
      @NonNull StyleableTextView itemChallengeTeamSettingsLabel,
      @NonNull StyleableTextView itemChallengeTeamSettingsLabelCount,
      @NonNull StyleableEditText itemChallengeTeamSettingsSpinner,
      @NonNull StyleableTextView leaveBtn, @NonNull StyleableTextInputLayout styleableTextInputLayout) {
    this.rootView = rootView;
    this.btnChallengeSpinner = btnChallengeSpinner;
    this.createBtn = createBtn;
    this.itemChallengeTeamSettingsLabel = itemChallengeTeamSettingsLabel;
    this.itemChallengeTeamSettingsLabelCount = itemChallengeTeamSettingsLabelCount;
    this.itemChallengeTeamSettingsSpinner = itemChallengeTeamSettingsSpinner;
    this.leaveBtn = leaveBtn;
    this.styleableTextInputLayout = styleableTextInputLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChallengeteamsettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater drops the layout params declared on the layout root, so
    // callers that need them must use the three-argument overload with a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChallengeteamsettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root rather than
    // parent, which is what bind needs; parent only supplies layout params here, and attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.item_challengeteamsettings, parent, false);
    // Passing true with a null parent ends in a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChallengeteamsettingsBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after a break, it still holds the id that was not
    // found.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return, and control falls
    // through to the throw; the checks run in field order, so only the first absent view is
    // reported.
    missingId: {
      id = R.id.btn_challenge_spinner;
      StyleableImageButton btnChallengeSpinner = rootView.findViewById(id);
      if (btnChallengeSpinner == null) {
        break missingId;
      }

      id = R.id.create_btn;
      StyleableTextView createBtn = rootView.findViewById(id);
      if (createBtn == null) {
        break missingId;
      }

      id = R.id.item_challengeTeamSettings_label;
      StyleableTextView itemChallengeTeamSettingsLabel = rootView.findViewById(id);
      if (itemChallengeTeamSettingsLabel == null) {
        break missingId;
      }

      id = R.id.item_challengeTeamSettings_label_count;
      StyleableTextView itemChallengeTeamSettingsLabelCount = rootView.findViewById(id);
      if (itemChallengeTeamSettingsLabelCount == null) {
        break missingId;
      }

      id = R.id.item_challengeTeamSettings_spinner;
      StyleableEditText itemChallengeTeamSettingsSpinner = rootView.findViewById(id);
      if (itemChallengeTeamSettingsSpinner == null) {
        break missingId;
      }

      id = R.id.leave_btn;
      StyleableTextView leaveBtn = rootView.findViewById(id);
      if (leaveBtn == null) {
        break missingId;
      }

      id = R.id.styleableTextInputLayout;
      StyleableTextInputLayout styleableTextInputLayout = rootView.findViewById(id);
      if (styleableTextInputLayout == null) {
        break missingId;
      }

      return new ItemChallengeteamsettingsBinding((CardView) rootView, btnChallengeSpinner,
          createBtn, itemChallengeTeamSettingsLabel, itemChallengeTeamSettingsLabelCount,
          itemChallengeTeamSettingsSpinner, leaveBtn, styleableTextInputLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing
    // create_btn is reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
