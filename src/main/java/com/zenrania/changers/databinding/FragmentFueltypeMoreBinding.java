/*
 * Turns the fragment_fueltype_more layout into an object whose public final fields reference its
 * views, so callers reach each view without their own lookups. Both inflate overloads inflate the
 * layout detached and pass the root to bind. Bind finds sixteen views beneath the root in a fixed
 * order, casts each to its field type and hands them, with the root, to the private constructor. A
 * null lookup ends bind at once with a NullPointerException that names the missing id, so no
 * instance exists with a null field. The view under fragment_carSettings_progressBar is stored as
 * a nested ProgressBarLayoutBinding rather than as a view.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableEditText;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * Instances do not change after construction: every field is final and is set once, from bind.
 */
public final class FragmentFueltypeMoreBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot. Bind casts the given root to ScrollView, so a layout
   * whose top view has another class fails there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout actionBtnsLayout;

  @NonNull
  public final StyleableImageButton fragmentCarSettingsClose;

  @NonNull
  public final StyleableButton fragmentCarSettingsConfirmButton;

  @NonNull
  public final StyleableTextView fragmentCarSettingsDescription;

  @NonNull
  public final StyleableTextView fragmentCarSettingsEmissions;

  @NonNull
  public final StyleableTextView fragmentCarSettingsFuelConsumptionHint;

  @NonNull
  public final StyleableEditText fragmentCarSettingsFuelConsumptionSpinner;

  @NonNull
  public final StyleableTextView fragmentCarSettingsFuelTypeHint;

  @NonNull
  public final StyleableEditText fragmentCarSettingsFuelTypeSpinner;

  @NonNull
  public final StyleableTextView fragmentCarSettingsInfoMore;

  @NonNull
  public final LinearLayoutCompat fragmentCarSettingsInputsLayout;

  @NonNull
  public final FrameLayout fragmentCarSettingsLoading;

  /**
   * The only field that holds a binding rather than a view. Bind builds it by calling
   * ProgressBarLayoutBinding.bind on the view found for fragment_carSettings_progressBar.
   */
  @NonNull
  public final ProgressBarLayoutBinding fragmentCarSettingsProgressBar;

  @NonNull
  public final StyleableTextView fragmentCarSettingsSkipButton;

  @NonNull
  public final StyleableTextView fragmentCarSettingsTitle;

  @NonNull
  public final StyleableConstraintLayout layout;

  /**
   * Private, so instances come only from bind, after each argument has passed its null check.
   */
  private FragmentFueltypeMoreBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout actionBtnsLayout, @NonNull StyleableImageButton fragmentCarSettingsClose,
      @NonNull StyleableButton fragmentCarSettingsConfirmButton,
      @NonNull StyleableTextView fragmentCarSettingsDescription,
      @NonNull StyleableTextView fragmentCarSettingsEmissions,
      @NonNull StyleableTextView fragmentCarSettingsFuelConsumptionHint,
      @NonNull StyleableEditText fragmentCarSettingsFuelConsumptionSpinner,
      @NonNull StyleableTextView fragmentCarSettingsFuelTypeHint,
      @NonNull StyleableEditText fragmentCarSettingsFuelTypeSpinner,
      @NonNull StyleableTextView fragmentCarSettingsInfoMore,
      @NonNull LinearLayoutCompat fragmentCarSettingsInputsLayout,
      @NonNull FrameLayout fragmentCarSettingsLoading,
      @NonNull ProgressBarLayoutBinding fragmentCarSettingsProgressBar,
      @NonNull StyleableTextView fragmentCarSettingsSkipButton,
      @NonNull StyleableTextView fragmentCarSettingsTitle,
      @NonNull StyleableConstraintLayout layout) {
    this.rootView = rootView;
    this.actionBtnsLayout = actionBtnsLayout;
    this.fragmentCarSettingsClose = fragmentCarSettingsClose;
    this.fragmentCarSettingsConfirmButton = fragmentCarSettingsConfirmButton;
    this.fragmentCarSettingsDescription = fragmentCarSettingsDescription;
    this.fragmentCarSettingsEmissions = fragmentCarSettingsEmissions;
    this.fragmentCarSettingsFuelConsumptionHint = fragmentCarSettingsFuelConsumptionHint;
    this.fragmentCarSettingsFuelConsumptionSpinner = fragmentCarSettingsFuelConsumptionSpinner;
    this.fragmentCarSettingsFuelTypeHint = fragmentCarSettingsFuelTypeHint;
    this.fragmentCarSettingsFuelTypeSpinner = fragmentCarSettingsFuelTypeSpinner;
    this.fragmentCarSettingsInfoMore = fragmentCarSettingsInfoMore;
    this.fragmentCarSettingsInputsLayout = fragmentCarSettingsInputsLayout;
    this.fragmentCarSettingsLoading = fragmentCarSettingsLoading;
    this.fragmentCarSettingsProgressBar = fragmentCarSettingsProgressBar;
    this.fragmentCarSettingsSkipButton = fragmentCarSettingsSkipButton;
    this.fragmentCarSettingsTitle = fragmentCarSettingsTitle;
    this.layout = layout;
  }

  /**
   * Returns the same ScrollView that was inflated or passed to bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent; the caller adds getRoot wherever it is shown.
   */
  @NonNull
  public static FragmentFueltypeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFueltypeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The root is added afterwards so that bind receives the
    // inflated ScrollView itself, because LayoutInflater returns the parent instead of the new
    // root when it attaches. Passing parent still lets the inflater build layout params for the
    // root from it.
    View root = inflater.inflate(R.layout.fragment_fueltype_more, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes an already inflated view. The final cast requires it to be a ScrollView, and every id
   * below must be found under it.
   */
  @NonNull
  public static FragmentFueltypeMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A labelled block: each null check breaks out to the lines after it with id still holding the
    // failed lookup, and only the return inside leaves bind normally. A view that exists but has
    // another class fails its cast with ClassCastException instead.
    missingId: {
      id = R.id.action_btns_layout;
      ConstraintLayout actionBtnsLayout = (ConstraintLayout) rootView.findViewById(id);
      if (actionBtnsLayout == null) {
        break missingId;
      }

      // Ids here come from two R classes, com.zenrania.changers.R and
      // com.zenrania.changers.psd.R. Each id must exist in the class that names it, or this
      // does not compile.
      id = com.zenrania.changers.psd.R.id.fragment_carSettings_close;
      StyleableImageButton fragmentCarSettingsClose = (StyleableImageButton) rootView.findViewById(id);
      if (fragmentCarSettingsClose == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carSettings_confirmButton;
      StyleableButton fragmentCarSettingsConfirmButton = (StyleableButton) rootView.findViewById(id);
      if (fragmentCarSettingsConfirmButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carSettings_description;
      StyleableTextView fragmentCarSettingsDescription = (StyleableTextView) rootView.findViewById(id);
      if (fragmentCarSettingsDescription == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carSettings_emissions;
      StyleableTextView fragmentCarSettingsEmissions = (StyleableTextView) rootView.findViewById(id);
      if (fragmentCarSettingsEmissions == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carSettings_fuelConsumptionHint;
      StyleableTextView fragmentCarSettingsFuelConsumptionHint = (StyleableTextView) rootView.findViewById(id);
      if (fragmentCarSettingsFuelConsumptionHint == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carSettings_fuelConsumptionSpinner;
      StyleableEditText fragmentCarSettingsFuelConsumptionSpinner = (StyleableEditText) rootView.findViewById(id);
      if (fragmentCarSettingsFuelConsumptionSpinner == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carSettings_fuelTypeHint;
      StyleableTextView fragmentCarSettingsFuelTypeHint = (StyleableTextView) rootView.findViewById(id);
      if (fragmentCarSettingsFuelTypeHint == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carSettings_fuelTypeSpinner;
      StyleableEditText fragmentCarSettingsFuelTypeSpinner = (StyleableEditText) rootView.findViewById(id);
      if (fragmentCarSettingsFuelTypeSpinner == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carSettings_infoMore;
      StyleableTextView fragmentCarSettingsInfoMore = (StyleableTextView) rootView.findViewById(id);
      if (fragmentCarSettingsInfoMore == null) {
        break missingId;
      }

      id = R.id.fragment_carSettings_inputsLayout;
      LinearLayoutCompat fragmentCarSettingsInputsLayout = (LinearLayoutCompat) rootView.findViewById(id);
      if (fragmentCarSettingsInputsLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carSettings_loading;
      FrameLayout fragmentCarSettingsLoading = (FrameLayout) rootView.findViewById(id);
      if (fragmentCarSettingsLoading == null) {
        break missingId;
      }

      id = R.id.fragment_carSettings_progressBar;
      // Kept as a plain View with no cast, because only the nested binding built from it is
      // stored.
      View fragmentCarSettingsProgressBar = rootView.findViewById(id);
      if (fragmentCarSettingsProgressBar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null. Any
      // exception from it propagates out of this method unchanged.
      ProgressBarLayoutBinding binding_fragmentCarSettingsProgressBar = ProgressBarLayoutBinding.bind(fragmentCarSettingsProgressBar);

      id = com.zenrania.changers.psd.R.id.fragment_carSettings_skipButton;
      StyleableTextView fragmentCarSettingsSkipButton = (StyleableTextView) rootView.findViewById(id);
      if (fragmentCarSettingsSkipButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carSettings_title;
      StyleableTextView fragmentCarSettingsTitle = (StyleableTextView) rootView.findViewById(id);
      if (fragmentCarSettingsTitle == null) {
        break missingId;
      }

      id = R.id.layout;
      StyleableConstraintLayout layout = (StyleableConstraintLayout) rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The argument order matches the
      // constructor's parameter order; swapping two of the same type would compile but attach the
      // views to the wrong fields.
      return new FragmentFueltypeMoreBinding((ScrollView) rootView, actionBtnsLayout,
          fragmentCarSettingsClose, fragmentCarSettingsConfirmButton, fragmentCarSettingsDescription,
          fragmentCarSettingsEmissions, fragmentCarSettingsFuelConsumptionHint,
          fragmentCarSettingsFuelConsumptionSpinner, fragmentCarSettingsFuelTypeHint,
          fragmentCarSettingsFuelTypeSpinner, fragmentCarSettingsInfoMore,
          fragmentCarSettingsInputsLayout, fragmentCarSettingsLoading,
          binding_fragmentCarSettingsProgressBar, fragmentCarSettingsSkipButton,
          fragmentCarSettingsTitle, layout);
    }
    // getResourceName returns the package:type/entry form, so a missing first view yields a
    // message ending in id/action_btns_layout. It throws Resources.NotFoundException if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
