/*
 * Binds the views of the carpooling layout to typed, read-only fields so callers can reach them
 * without their own lookups. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated tree to bind; both paths end in bind. bind looks up each
 * required view by id in a fixed order, wraps the progress bar view in its own
 * ProgressBarLayoutBinding, and then builds the holder. If any required view is absent, no holder
 * is built and a NullPointerException naming the missing id is thrown.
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
import com.zenrania.changers.view.customviews.StyleableTextInputLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * Every field is final and set once by the private constructor, so an instance only exists once
 * bind has found every required view.
 */
public final class FragmentCarpoolingBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot; bind casts the view it is given to
   * ScrollView, so the layout root must be a ScrollView or the cast throws ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout actionBtnsLayout;

  @NonNull
  public final StyleableImageButton fragmentCarpoolingClose;

  @NonNull
  public final StyleableButton fragmentCarpoolingConfirmButton;

  @NonNull
  public final StyleableTextView fragmentCarpoolingConsumptionHint;

  @NonNull
  public final StyleableTextView fragmentCarpoolingDescription;

  @NonNull
  public final StyleableTextView fragmentCarpoolingEmissions;

  @NonNull
  public final StyleableTextView fragmentCarpoolingHowManyHint;

  /**
   * Despite its name, this field is typed as a StyleableEditText, and bind looks it up as one.
   */
  @NonNull
  public final StyleableEditText fragmentCarpoolingHowManySpinner;

  @NonNull
  public final StyleableTextView fragmentCarpoolingInfoMore;

  @NonNull
  public final LinearLayoutCompat fragmentCarpoolingInputsLayout;

  @NonNull
  public final FrameLayout fragmentCarpoolingLoading;

  /**
   * Holds a nested binding rather than a view: bind finds the progress bar view and then hands it
   * to ProgressBarLayoutBinding.bind.
   */
  @NonNull
  public final ProgressBarLayoutBinding fragmentCarpoolingProgressBar;

  @NonNull
  public final StyleableTextInputLayout fragmentCarpoolingShareLayout;

  @NonNull
  public final StyleableEditText fragmentCarpoolingShareSpinner;

  @NonNull
  public final StyleableTextView fragmentCarpoolingSkipButton;

  @NonNull
  public final StyleableTextView fragmentCarpoolingTitle;

  /**
   * Looked up through the plain id layout in the app's own R class, not one of the
   * fragment_carpooling ids.
   */
  @NonNull
  public final StyleableConstraintLayout layout;

  /**
   * Only bind calls this, after all lookups have succeeded, so none of these arguments can be null
   * here.
   */
  private FragmentCarpoolingBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout actionBtnsLayout,
      @NonNull StyleableImageButton fragmentCarpoolingClose,
      @NonNull StyleableButton fragmentCarpoolingConfirmButton,
      @NonNull StyleableTextView fragmentCarpoolingConsumptionHint,
      @NonNull StyleableTextView fragmentCarpoolingDescription,
      @NonNull StyleableTextView fragmentCarpoolingEmissions,
      @NonNull StyleableTextView fragmentCarpoolingHowManyHint,
      @NonNull StyleableEditText fragmentCarpoolingHowManySpinner,
      @NonNull StyleableTextView fragmentCarpoolingInfoMore,
      @NonNull LinearLayoutCompat fragmentCarpoolingInputsLayout,
      @NonNull FrameLayout fragmentCarpoolingLoading,
      @NonNull ProgressBarLayoutBinding fragmentCarpoolingProgressBar,
      @NonNull StyleableTextInputLayout fragmentCarpoolingShareLayout,
      @NonNull StyleableEditText fragmentCarpoolingShareSpinner,
      @NonNull StyleableTextView fragmentCarpoolingSkipButton,
      @NonNull StyleableTextView fragmentCarpoolingTitle,
      @NonNull StyleableConstraintLayout layout) {
    this.rootView = rootView;
    this.actionBtnsLayout = actionBtnsLayout;
    this.fragmentCarpoolingClose = fragmentCarpoolingClose;
    this.fragmentCarpoolingConfirmButton = fragmentCarpoolingConfirmButton;
    this.fragmentCarpoolingConsumptionHint = fragmentCarpoolingConsumptionHint;
    this.fragmentCarpoolingDescription = fragmentCarpoolingDescription;
    this.fragmentCarpoolingEmissions = fragmentCarpoolingEmissions;
    this.fragmentCarpoolingHowManyHint = fragmentCarpoolingHowManyHint;
    this.fragmentCarpoolingHowManySpinner = fragmentCarpoolingHowManySpinner;
    this.fragmentCarpoolingInfoMore = fragmentCarpoolingInfoMore;
    this.fragmentCarpoolingInputsLayout = fragmentCarpoolingInputsLayout;
    this.fragmentCarpoolingLoading = fragmentCarpoolingLoading;
    this.fragmentCarpoolingProgressBar = fragmentCarpoolingProgressBar;
    this.fragmentCarpoolingShareLayout = fragmentCarpoolingShareLayout;
    this.fragmentCarpoolingShareSpinner = fragmentCarpoolingShareSpinner;
    this.fragmentCarpoolingSkipButton = fragmentCarpoolingSkipButton;
    this.fragmentCarpoolingTitle = fragmentCarpoolingTitle;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarpoolingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with no parent and attachToParent false, so
    // the root comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarpoolingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, but attachment is always
    // false here; attaching is done by hand below so the return value is always the inflated root,
    // never the parent.
    View root = inflater.inflate(R.layout.fragment_carpooling, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads finish here, so inflated and pre-existing trees go through the same
    // required-view checks.
    return bind(root);
  }

  @NonNull
  public static FragmentCarpoolingBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress; after a break it still holds the id that failed,
    // which the error message then names.
    int id;
    // Each lookup leaves this labelled block as soon as one view is missing, skipping every later
    // lookup and the constructor call.
    missingId: {
      // findViewById searches rootView and its descendants, so each id must exist somewhere inside
      // this tree.
      id = R.id.action_btns_layout;
      ConstraintLayout actionBtnsLayout = rootView.findViewById(id);
      if (actionBtnsLayout == null) {
        break missingId;
      }

      // This and several later ids come from com.zenrania.changers.psd.R instead of the app's own
      // R, so both resource packages must define their ids in the inflated layout.
      id = com.zenrania.changers.psd.R.id.fragment_carpooling_close;
      StyleableImageButton fragmentCarpoolingClose = rootView.findViewById(id);
      if (fragmentCarpoolingClose == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carpooling_confirmButton;
      StyleableButton fragmentCarpoolingConfirmButton = rootView.findViewById(id);
      if (fragmentCarpoolingConfirmButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carpooling_consumptionHint;
      StyleableTextView fragmentCarpoolingConsumptionHint = rootView.findViewById(id);
      if (fragmentCarpoolingConsumptionHint == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carpooling_description;
      StyleableTextView fragmentCarpoolingDescription = rootView.findViewById(id);
      if (fragmentCarpoolingDescription == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carpooling_emissions;
      StyleableTextView fragmentCarpoolingEmissions = rootView.findViewById(id);
      if (fragmentCarpoolingEmissions == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carpooling_howManyHint;
      StyleableTextView fragmentCarpoolingHowManyHint = rootView.findViewById(id);
      if (fragmentCarpoolingHowManyHint == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carpooling_howManySpinner;
      StyleableEditText fragmentCarpoolingHowManySpinner = rootView.findViewById(id);
      if (fragmentCarpoolingHowManySpinner == null) {
        break missingId;
      }

      id = R.id.fragment_carpooling_infoMore;
      StyleableTextView fragmentCarpoolingInfoMore = rootView.findViewById(id);
      if (fragmentCarpoolingInfoMore == null) {
        break missingId;
      }

      id = R.id.fragment_carpooling_inputsLayout;
      LinearLayoutCompat fragmentCarpoolingInputsLayout = rootView.findViewById(id);
      if (fragmentCarpoolingInputsLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carpooling_loading;
      FrameLayout fragmentCarpoolingLoading = rootView.findViewById(id);
      if (fragmentCarpoolingLoading == null) {
        break missingId;
      }

      id = R.id.fragment_carpooling_progressBar;
      // Found as a plain View because it is not stored directly; only its wrapping binding is
      // kept.
      View fragmentCarpoolingProgressBar = rootView.findViewById(id);
      if (fragmentCarpoolingProgressBar == null) {
        break missingId;
      }
      // The nested bind runs on the subtree found above, so its own lookups happen before the
      // remaining views of this layout are checked.
      ProgressBarLayoutBinding binding_fragmentCarpoolingProgressBar = ProgressBarLayoutBinding.bind(fragmentCarpoolingProgressBar);

      id = R.id.fragment_carpooling_shareLayout;
      StyleableTextInputLayout fragmentCarpoolingShareLayout = rootView.findViewById(id);
      if (fragmentCarpoolingShareLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carpooling_shareSpinner;
      StyleableEditText fragmentCarpoolingShareSpinner = rootView.findViewById(id);
      if (fragmentCarpoolingShareSpinner == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carpooling_skipButton;
      StyleableTextView fragmentCarpoolingSkipButton = rootView.findViewById(id);
      if (fragmentCarpoolingSkipButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carpooling_title;
      StyleableTextView fragmentCarpoolingTitle = rootView.findViewById(id);
      if (fragmentCarpoolingTitle == null) {
        break missingId;
      }

      id = R.id.layout;
      StyleableConstraintLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      // Reached only when every lookup passed; for example, if fragment_carpooling_emissions were
      // missing, control would have jumped past this with id still set to that value.
      return new FragmentCarpoolingBinding((ScrollView) rootView, actionBtnsLayout,
          fragmentCarpoolingClose, fragmentCarpoolingConfirmButton, fragmentCarpoolingConsumptionHint,
          fragmentCarpoolingDescription, fragmentCarpoolingEmissions, fragmentCarpoolingHowManyHint,
          fragmentCarpoolingHowManySpinner, fragmentCarpoolingInfoMore, fragmentCarpoolingInputsLayout,
          fragmentCarpoolingLoading, binding_fragmentCarpoolingProgressBar,
          fragmentCarpoolingShareLayout, fragmentCarpoolingShareSpinner, fragmentCarpoolingSkipButton,
          fragmentCarpoolingTitle, layout);
    }
    // getResourceName turns the failed id back into its resource name of the form
    // package:type/entry, so the message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException so a missing view fails at bind time instead of later, when
    // a caller first uses the null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
