/*
 * Binds the organisation details screen, rooted in a ScrollView, to typed references of fifteen
 * views, one of which is wrapped in a nested binding for an included progress bar layout. Callers
 * use inflate, which builds the hierarchy from R.layout.organisationdetails_fragment and then
 * calls bind, or call bind on an already inflated view. bind resolves every ID in a fixed order
 * and stops at the first absent one. IDs come from two different R classes, so each view must
 * carry the ID from the class its lookup uses. The resulting object holds only final references
 * and no other state.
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

/** A view binding for {@link com.zenrania.changers.R.layout.organisationdetails_fragment}. */
public final class OrganisationdetailsFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to ScrollView, so the layout's top element
   * must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyleableImageButton btnAreaSpinner;

  @NonNull
  public final StyleableImageButton btnEntitySpinner;

  @NonNull
  public final StyleableConstraintLayout layout;

  @NonNull
  public final StyleableImageButton organisationdetailsClose;

  @NonNull
  public final StyleableButton organisationdetailsConfirmButton;

  @NonNull
  public final LinearLayoutCompat organisationdetailsInputsLayout;

  @NonNull
  public final FrameLayout organisationdetailsLoading;

  @NonNull
  public final StyleableTextView organisationdetailsOrganisationAreaHint;

  @NonNull
  public final ConstraintLayout organisationdetailsOrganisationAreaLayout;

  @NonNull
  public final StyleableEditText organisationdetailsOrganisationAreaSpinner;

  @NonNull
  public final StyleableTextView organisationdetailsOrganisationEntityHint;

  @NonNull
  public final StyleableEditText organisationdetailsOrganisationEntitySpinner;

  /**
   * Holds a nested ProgressBarLayoutBinding rather than a View; bind builds it from the view found
   * under organisationdetails_progressBar, so that layout's children are resolved together with
   * this binding.
   */
  @NonNull
  public final ProgressBarLayoutBinding organisationdetailsProgressBar;

  @NonNull
  public final StyleableTextView organisationdetailsSkipButton;

  @NonNull
  public final StyleableTextView organisationdetailsTitle;

  /**
   * Private, so instances come only from bind, which checks each looked-up view for null before
   * calling it.
   */
  private OrganisationdetailsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull StyleableImageButton btnAreaSpinner,
      @NonNull StyleableImageButton btnEntitySpinner,
      @NonNull StyleableConstraintLayout layout,
      @NonNull StyleableImageButton organisationdetailsClose,
      @NonNull StyleableButton organisationdetailsConfirmButton,
      @NonNull LinearLayoutCompat organisationdetailsInputsLayout,
      @NonNull FrameLayout organisationdetailsLoading,
      @NonNull StyleableTextView organisationdetailsOrganisationAreaHint,
      @NonNull ConstraintLayout organisationdetailsOrganisationAreaLayout,
      @NonNull StyleableEditText organisationdetailsOrganisationAreaSpinner,
      @NonNull StyleableTextView organisationdetailsOrganisationEntityHint,
      @NonNull StyleableEditText organisationdetailsOrganisationEntitySpinner,
      @NonNull ProgressBarLayoutBinding organisationdetailsProgressBar,
      @NonNull StyleableTextView organisationdetailsSkipButton,
      @NonNull StyleableTextView organisationdetailsTitle) {
    this.rootView = rootView;
    this.btnAreaSpinner = btnAreaSpinner;
    this.btnEntitySpinner = btnEntitySpinner;
    this.layout = layout;
    this.organisationdetailsClose = organisationdetailsClose;
    this.organisationdetailsConfirmButton = organisationdetailsConfirmButton;
    this.organisationdetailsInputsLayout = organisationdetailsInputsLayout;
    this.organisationdetailsLoading = organisationdetailsLoading;
    this.organisationdetailsOrganisationAreaHint = organisationdetailsOrganisationAreaHint;
    this.organisationdetailsOrganisationAreaLayout = organisationdetailsOrganisationAreaLayout;
    this.organisationdetailsOrganisationAreaSpinner = organisationdetailsOrganisationAreaSpinner;
    this.organisationdetailsOrganisationEntityHint = organisationdetailsOrganisationEntityHint;
    this.organisationdetailsOrganisationEntitySpinner = organisationdetailsOrganisationEntitySpinner;
    this.organisationdetailsProgressBar = organisationdetailsProgressBar;
    this.organisationdetailsSkipButton = organisationdetailsSkipButton;
    this.organisationdetailsTitle = organisationdetailsTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root comes back detached and the caller must add it to
   * a container itself.
   */
  @NonNull
  public static OrganisationdetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the layout resource and optionally adds it to
   * {@code parent}.
   *
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param parent An optional view to be the parent of the inflated hierarchy.
   * @param attachToParent Whether the inflated hierarchy should be attached to the
   *     parent view. If false, parent is only used to create the correct subclass of
   *     LayoutParams for the root view in the XML.
   */
  @NonNull
  public static OrganisationdetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does it when asked, so the view handed to bind is
    // the ScrollView itself, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.organisationdetails_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrganisationdetailsFragmentBinding bind(@NonNull View rootView) {
    // Carries the ID currently being looked up so the exception below can name the first view that
    // was missing.
    int id;
    // A break from inside this block skips the return and jumps to the throw; lookups run in the
    // order written, so reordering them changes which ID is reported when several are missing.
    missingId: {
      // Most IDs here come from com.zenrania.changers.psd.R. Only layout and
      // organisationdetails_inputsLayout come from this package's R, so each ID must be defined
      // where its R class expects it.
      id = com.zenrania.changers.psd.R.id.btn_area_spinner;
      // findViewById searches rootView and its descendants, and its generic result is cast to the
      // declared type on assignment, so a view of another class under this ID fails with
      // ClassCastException.
      StyleableImageButton btnAreaSpinner = rootView.findViewById(id);
      if (btnAreaSpinner == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.btn_entity_spinner;
      StyleableImageButton btnEntitySpinner = rootView.findViewById(id);
      if (btnEntitySpinner == null) {
        break missingId;
      }

      id = R.id.layout;
      StyleableConstraintLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.organisationdetails_close;
      StyleableImageButton organisationdetailsClose = rootView.findViewById(id);
      if (organisationdetailsClose == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.organisationdetails_confirmButton;
      StyleableButton organisationdetailsConfirmButton = rootView.findViewById(id);
      if (organisationdetailsConfirmButton == null) {
        break missingId;
      }

      id = R.id.organisationdetails_inputsLayout;
      LinearLayoutCompat organisationdetailsInputsLayout = rootView.findViewById(id);
      if (organisationdetailsInputsLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.organisationdetails_loading;
      FrameLayout organisationdetailsLoading = rootView.findViewById(id);
      if (organisationdetailsLoading == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.organisationdetails_organisationAreaHint;
      StyleableTextView organisationdetailsOrganisationAreaHint = rootView.findViewById(id);
      if (organisationdetailsOrganisationAreaHint == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.organisationdetails_organisationAreaLayout;
      ConstraintLayout organisationdetailsOrganisationAreaLayout = rootView.findViewById(id);
      if (organisationdetailsOrganisationAreaLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.organisationdetails_organisationAreaSpinner;
      StyleableEditText organisationdetailsOrganisationAreaSpinner = rootView.findViewById(id);
      if (organisationdetailsOrganisationAreaSpinner == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.organisationdetails_organisationEntityHint;
      StyleableTextView organisationdetailsOrganisationEntityHint = rootView.findViewById(id);
      if (organisationdetailsOrganisationEntityHint == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.organisationdetails_organisationEntitySpinner;
      StyleableEditText organisationdetailsOrganisationEntitySpinner = rootView.findViewById(id);
      if (organisationdetailsOrganisationEntitySpinner == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.organisationdetails_progressBar;
      // Looked up as a plain View because only its presence is checked here; its typed children
      // are resolved by the nested binding on the next line.
      View organisationdetailsProgressBar = rootView.findViewById(id);
      if (organisationdetailsProgressBar == null) {
        break missingId;
      }
      // Built before the skip button and title are checked, so this nested bind runs even when a
      // later lookup then fails and the whole call throws.
      ProgressBarLayoutBinding binding_organisationdetailsProgressBar = ProgressBarLayoutBinding.bind(organisationdetailsProgressBar);

      id = com.zenrania.changers.psd.R.id.organisationdetails_skipButton;
      StyleableTextView organisationdetailsSkipButton = rootView.findViewById(id);
      if (organisationdetailsSkipButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.organisationdetails_title;
      StyleableTextView organisationdetailsTitle = rootView.findViewById(id);
      if (organisationdetailsTitle == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the progress bar goes in as its nested
      // binding, and the root cast throws ClassCastException if the layout's root is not a
      // ScrollView.
      return new OrganisationdetailsFragmentBinding((ScrollView) rootView, btnAreaSpinner,
          btnEntitySpinner, layout, organisationdetailsClose, organisationdetailsConfirmButton,
          organisationdetailsInputsLayout, organisationdetailsLoading,
          organisationdetailsOrganisationAreaHint, organisationdetailsOrganisationAreaLayout,
          organisationdetailsOrganisationAreaSpinner, organisationdetailsOrganisationEntityHint,
          organisationdetailsOrganisationEntitySpinner, binding_organisationdetailsProgressBar,
          organisationdetailsSkipButton, organisationdetailsTitle);
    }
    // For example, if organisationdetails_loading is absent, id equals
    // psd.R.id.organisationdetails_loading at the break, and its package:type/entry name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
