/*
 * Binds the views of the longer carpooling layout to typed, read-only fields. Like the shorter
 * binding, it adds a fuel-consumption input layout and has no share layout field, though it still
 * keeps the share edit text. Both inflate methods end in bind, which looks up each required view
 * by id in a fixed order, wraps the progress bar view in a ProgressBarLayoutBinding, and then
 * builds the holder. A missing required view stops the lookups and raises a NullPointerException
 * naming that id.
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
 * All fields are final and assigned once in the private constructor, so instances come only from
 * bind or the inflate methods.
 */
public final class FragmentCarpoolingMoreBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot; bind casts the view it is given to ScrollView, so the
   * layout root must be a ScrollView.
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

  /**
   * Looked up through the app's own R class, unlike the neighbouring ids that come from
   * com.zenrania.changers.psd.R.
   */
  @NonNull
  public final StyleableTextInputLayout fragmentCarpoolingFuelConsumptionLayout;

  @NonNull
  public final StyleableTextView fragmentCarpoolingHowManyHint;

  /**
   * Typed and looked up as a StyleableEditText, whatever its name suggests.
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
   * A nested binding built from the progress bar view, so callers reach that view's children
   * through it.
   */
  @NonNull
  public final ProgressBarLayoutBinding fragmentCarpoolingProgressBar;

  /**
   * Still present here, though this layout's binding has no share input layout field around it.
   */
  @NonNull
  public final StyleableEditText fragmentCarpoolingShareSpinner;

  @NonNull
  public final StyleableTextView fragmentCarpoolingSkipButton;

  @NonNull
  public final StyleableTextView fragmentCarpoolingTitle;

  @NonNull
  public final StyleableConstraintLayout layout;

  /**
   * Called only from bind once every lookup has succeeded, so all arguments are non-null.
   */
  private FragmentCarpoolingMoreBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout actionBtnsLayout,
      @NonNull StyleableImageButton fragmentCarpoolingClose,
      @NonNull StyleableButton fragmentCarpoolingConfirmButton,
      @NonNull StyleableTextView fragmentCarpoolingConsumptionHint,
      @NonNull StyleableTextView fragmentCarpoolingDescription,
      @NonNull StyleableTextView fragmentCarpoolingEmissions,
      @NonNull StyleableTextInputLayout fragmentCarpoolingFuelConsumptionLayout,
      @NonNull StyleableTextView fragmentCarpoolingHowManyHint,
      @NonNull StyleableEditText fragmentCarpoolingHowManySpinner,
      @NonNull StyleableTextView fragmentCarpoolingInfoMore,
      @NonNull LinearLayoutCompat fragmentCarpoolingInputsLayout,
      @NonNull FrameLayout fragmentCarpoolingLoading,
      @NonNull ProgressBarLayoutBinding fragmentCarpoolingProgressBar,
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
    this.fragmentCarpoolingFuelConsumptionLayout = fragmentCarpoolingFuelConsumptionLayout;
    this.fragmentCarpoolingHowManyHint = fragmentCarpoolingHowManyHint;
    this.fragmentCarpoolingHowManySpinner = fragmentCarpoolingHowManySpinner;
    this.fragmentCarpoolingInfoMore = fragmentCarpoolingInfoMore;
    this.fragmentCarpoolingInputsLayout = fragmentCarpoolingInputsLayout;
    this.fragmentCarpoolingLoading = fragmentCarpoolingLoading;
    this.fragmentCarpoolingProgressBar = fragmentCarpoolingProgressBar;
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
  public static FragmentCarpoolingMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is returned unattached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarpoolingMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attachment is always false so that the inflated root
    // itself is what gets bound and returned.
    View root = inflater.inflate(R.layout.fragment_carpooling_more, parent, false);
    // Attaching by hand requires a non-null parent whenever attachToParent is true, since addView
    // is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths share bind, so the required-view checks run the same way for inflated and
    // supplied trees.
    return bind(root);
  }

  @NonNull
  public static FragmentCarpoolingMoreBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the id that was not found.
    int id;
    // Any missing view breaks out of this block, skipping the remaining lookups and the
    // constructor.
    missingId: {
      id = R.id.action_btns_layout;
      ConstraintLayout actionBtnsLayout = rootView.findViewById(id);
      if (actionBtnsLayout == null) {
        break missingId;
      }

      // Many ids here come from com.zenrania.changers.psd.R, so the layout must contain views with
      // ids from both resource packages.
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

      // Unlike the shorter binding, this layout must include the fuel-consumption input; leaving
      // it out makes bind throw with this id.
      id = R.id.fragment_carpooling_fuelConsumptionLayout;
      StyleableTextInputLayout fragmentCarpoolingFuelConsumptionLayout = rootView.findViewById(id);
      if (fragmentCarpoolingFuelConsumptionLayout == null) {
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
      // Kept as a plain View because only the binding wrapped around it is stored.
      View fragmentCarpoolingProgressBar = rootView.findViewById(id);
      if (fragmentCarpoolingProgressBar == null) {
        break missingId;
      }
      // The nested bind runs here, before the share, skip, title and layout lookups that follow.
      ProgressBarLayoutBinding binding_fragmentCarpoolingProgressBar = ProgressBarLayoutBinding.bind(fragmentCarpoolingProgressBar);

      // Sits right after the progress bar here because this layout binds no share input layout.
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

      // Reached only when every lookup has found its view; a single missing id, say
      // fragment_carpooling_title, ends the block before this point with id holding that value.
      return new FragmentCarpoolingMoreBinding((ScrollView) rootView, actionBtnsLayout,
          fragmentCarpoolingClose, fragmentCarpoolingConfirmButton, fragmentCarpoolingConsumptionHint,
          fragmentCarpoolingDescription, fragmentCarpoolingEmissions, fragmentCarpoolingFuelConsumptionLayout,
          fragmentCarpoolingHowManyHint, fragmentCarpoolingHowManySpinner, fragmentCarpoolingInfoMore,
          fragmentCarpoolingInputsLayout, fragmentCarpoolingLoading, binding_fragmentCarpoolingProgressBar,
          fragmentCarpoolingShareSpinner, fragmentCarpoolingSkipButton, fragmentCarpoolingTitle,
          layout);
    }
    // Maps the failed numeric id back to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a missing view surfaces at bind time, not later as a null field in caller
    // code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
