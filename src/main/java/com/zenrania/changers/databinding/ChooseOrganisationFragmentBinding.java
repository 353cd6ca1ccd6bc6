/*
 * Gives typed access to choose_organisation_fragment: a button, an image, a number picker, two
 * text views and a nested progress-bar layout under a ConstraintLayout root. bind looks these up
 * in a fixed order. For the progress bar, it finds the included view by ID and wraps it in its own
 * ProgressBarLayoutBinding, so callers reach that part through the nested binding. Any missing ID
 * stops bind with a NullPointerException that names the ID.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableNumberPicker;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class ChooseOrganisationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyleableButton btnPrimary;

  /**
   * A nested binding rather than a View; its root is the view found under
   * fragment_joinChallenge_progressBar.
   */
  @NonNull
  public final ProgressBarLayoutBinding fragmentJoinChallengeProgressBar;

  @NonNull
  public final AppCompatImageView imgIllustration;

  @NonNull
  public final StyleableNumberPicker picker;

  @NonNull
  public final StyleableTextView tvDescription;

  @NonNull
  public final StyleableTextView tvTitle;

  private ChooseOrganisationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableButton btnPrimary,
      @NonNull ProgressBarLayoutBinding fragmentJoinChallengeProgressBar,
      @NonNull AppCompatImageView imgIllustration, @NonNull StyleableNumberPicker picker,
      @NonNull StyleableTextView tvDescription, @NonNull StyleableTextView tvTitle) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.fragmentJoinChallengeProgressBar = fragmentJoinChallengeProgressBar;
    this.imgIllustration = imgIllustration;
    this.picker = picker;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseOrganisationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseOrganisationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choose_organisation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseOrganisationFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.btn_primary;
      StyleableButton btnPrimary = rootView.findViewById(id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.fragment_joinChallenge_progressBar;
      // Looked up as a plain View because only the nested binding needs its concrete type.
      View fragmentJoinChallengeProgressBar = rootView.findViewById(id);
      if (fragmentJoinChallengeProgressBar == null) {
        break missingId;
      }
      // Created only after the null check, so the nested bind never receives null; any exception
      // it throws propagates out of this bind uncaught.
      ProgressBarLayoutBinding binding_fragmentJoinChallengeProgressBar = ProgressBarLayoutBinding.bind(fragmentJoinChallengeProgressBar);

      // id is reused by each later lookup, so a missing illustration reports R.id.img_illustration
      // even though the nested binding was already created.
      id = R.id.img_illustration;
      AppCompatImageView imgIllustration = rootView.findViewById(id);
      if (imgIllustration == null) {
        break missingId;
      }

      id = R.id.picker;
      StyleableNumberPicker picker = rootView.findViewById(id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.tv_description;
      StyleableTextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      StyleableTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups and the nested bind succeed; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ChooseOrganisationFragmentBinding((ConstraintLayout) rootView, btnPrimary,
          binding_fragmentJoinChallengeProgressBar, imgIllustration, picker, tvDescription, tvTitle);
    }
    // Names the ID of the first lookup that returned null, turned into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
