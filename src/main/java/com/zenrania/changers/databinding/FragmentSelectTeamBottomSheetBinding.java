/*
 * Maps the fragment_select_team_bottom_sheet layout onto typed fields: the cancelBtn and
 * comfirmBtn text views, a message, a number picker, a team count label and a nested progress-bar
 * binding. inflate builds the view tree without attaching it, optionally adds it to the parent,
 * then delegates to bind. bind checks the six child ids in declaration order and stops at the
 * first one that is missing, so only that id is named in the thrown exception.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableFrameLayout;
import com.zenrania.changers.view.customviews.StyleableNumberPicker;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class FragmentSelectTeamBottomSheetBinding implements ViewBinding {
  @NonNull
  private final StyleableFrameLayout rootView;

  @NonNull
  public final StyleableTextView cancelBtn;

  @NonNull
  public final StyleableTextView comfirmBtn;

  @NonNull
  public final StyleableTextView message;

  @NonNull
  public final StyleableNumberPicker picker;

  @NonNull
  public final StyleableTextView teamCount;

  @NonNull
  public final ProgressBarLayoutBinding teamProgress;

  private FragmentSelectTeamBottomSheetBinding(@NonNull StyleableFrameLayout rootView,
      @NonNull StyleableTextView cancelBtn, @NonNull StyleableTextView comfirmBtn,
      @NonNull StyleableTextView message, @NonNull StyleableNumberPicker picker,
      @NonNull StyleableTextView teamCount, @NonNull ProgressBarLayoutBinding teamProgress) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.comfirmBtn = comfirmBtn;
    this.message = message;
    this.picker = picker;
    this.teamCount = teamCount;
    this.teamProgress = teamProgress;
  }

  @Override
  @NonNull
  public StyleableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectTeamBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectTeamBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_select_team_bottom_sheet, parent, false);
    // Requires a non-null parent when attachToParent is true; addView on a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectTeamBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_btn;
      StyleableTextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.comfirm_btn;
      StyleableTextView comfirmBtn = rootView.findViewById(id);
      if (comfirmBtn == null) {
        break missingId;
      }

      id = R.id.message;
      StyleableTextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.picker;
      StyleableNumberPicker picker = rootView.findViewById(id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.teamCount;
      StyleableTextView teamCount = rootView.findViewById(id);
      if (teamCount == null) {
        break missingId;
      }

      id = R.id.teamProgress;
      // Looked up as a plain View because it is wrapped into a ProgressBarLayoutBinding below
      // rather than stored directly.
      View teamProgress = rootView.findViewById(id);
      if (teamProgress == null) {
        break missingId;
      }
      ProgressBarLayoutBinding binding_teamProgress = ProgressBarLayoutBinding.bind(teamProgress);

      // The root must be a StyleableFrameLayout; any other root type throws ClassCastException
      // once every child has been found.
      return new FragmentSelectTeamBottomSheetBinding((StyleableFrameLayout) rootView, cancelBtn,
          comfirmBtn, message, picker, teamCount, binding_teamProgress);
    }
    // Example: if message and picker are both absent, the break at message happens first, so only
    // <package>:id/message appears in the text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
