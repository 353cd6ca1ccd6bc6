/*
 * Holds typed references to the views of the profile_fragment layout, whose root must be a
 * ScrollView. Callers either inflate the layout through one of the two inflate methods or hand an
 * existing tree to bind. Both paths end in bind, which looks up each id below the root, stops at
 * the first one that is absent and reports it by resource name. Otherwise bind passes every
 * reference to the private constructor. All fields are final and set only there, so a binding
 * always points into the one tree it was built from, and getRoot gives that tree's top view back
 * to the host.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableCheckBox;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableEditText;
import com.zenrania.changers.view.customviews.StyleableImageView;
import com.zenrania.changers.view.customviews.StyleableNumberPicker;
import com.zenrania.changers.view.customviews.StyleableTextInputLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.customviews.StyleableView;
import com.zenrania.changers.view.shared.AvatarView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements the ViewBinding contract through getRoot. Instances come only from bind, since the
 * constructor is private, and each one is tied to a single view tree, so a new tree needs a new
 * bind call rather than reuse of an old binding.
 */
public final class ProfileFragmentBinding implements ViewBinding {
  /**
   * Top of the bound tree, kept private and typed as ScrollView. bind casts the view it was given
   * to this type, so a layout whose root is any other class fails there with a ClassCastException
   * instead of producing a binding.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is found by bind with findViewById under rootView. It is non-null once
   * the constructor has run, because a missing id makes bind throw before any object is built. The
   * declared class must match the class of the element in the layout; a mismatch surfaces as a
   * ClassCastException in bind, not as the missing-view error.
   */
  @NonNull
  public final StyleableImageView dobIcon;

  /**
   * A platform DatePicker, unlike most neighbours, which use the Styleable view classes, so code
   * written against those classes cannot be applied to this field.
   */
  @NonNull
  public final DatePicker dobPicker;

  @NonNull
  public final StyleableImageView genderIcon;

  /**
   * genderPicker and the height and weight value and unit pickers all share the
   * StyleableNumberPicker type, so the compiler cannot tell them apart. Only argument position in
   * the constructor decides which view lands in which field.
   */
  @NonNull
  public final StyleableNumberPicker genderPicker;

  /**
   * Bound as a StyleableConstraintLayout container. The views bound below are looked up from
   * rootView directly, so this field gives access to the container itself and is not needed to
   * reach them.
   */
  @NonNull
  public final StyleableConstraintLayout health;

  @NonNull
  public final StyleableImageView heightIcon;

  /**
   * heightPicker and weightPicker are LinearLayoutCompat containers bound alongside their value
   * and unit pickers. Each picker has its own id and its own lookup, so bind does not depend on
   * where the pickers sit inside these containers.
   */
  @NonNull
  public final LinearLayoutCompat heightPicker;

  @NonNull
  public final StyleableNumberPicker heightUnitPicker;

  @NonNull
  public final StyleableNumberPicker heightValuePicker;

  @NonNull
  public final StyleableTextView profileFragmentAboutMeHeader;

  /**
   * The about-me input uses a plain TextInputLayout, while the email and name inputs use
   * StyleableTextInputLayout. Changing the element class in the layout needs the same change in
   * this field and in the matching cast in bind.
   */
  @NonNull
  public final TextInputLayout profileFragmentAboutMeLayout;

  @NonNull
  public final StyleableEditText profileFragmentAboutMeText;

  /**
   * Bound as the AppCompat image class rather than a Styleable one, so only AppCompatImageView
   * members are reachable through this field without a further cast.
   */
  @NonNull
  public final AppCompatImageView profileFragmentBackgroundImage;

  @NonNull
  public final StyleableTextView profileFragmentChangeEmail;

  @NonNull
  public final StyleableView profileFragmentChangeEmailDivider;

  @NonNull
  public final StyleableTextView profileFragmentChangePassword;

  @NonNull
  public final StyleableTextView profileFragmentDeleteAccount;

  @NonNull
  public final StyleableTextView profileFragmentDobCopy;

  @NonNull
  public final StyleableView profileFragmentDobDivider;

  @NonNull
  public final StyleableTextView profileFragmentDobTitle;

  /**
   * Both edit buttons are Material FloatingActionButton views. No listeners are attached anywhere
   * in this class, so whoever holds the binding must wire clicks after bind returns.
   */
  @NonNull
  public final FloatingActionButton profileFragmentEditBackgroundImage;

  @NonNull
  public final FloatingActionButton profileFragmentEditUserPicture;

  /**
   * The email, first-name and last-name inputs are each bound twice, as the StyleableEditText and
   * as its StyleableTextInputLayout, with separate ids. The edit field can therefore be used
   * directly without going through the layout.
   */
  @NonNull
  public final StyleableEditText profileFragmentEmail;

  @NonNull
  public final StyleableTextInputLayout profileFragmentEmailLayout;

  @NonNull
  public final StyleableEditText profileFragmentFirstName;

  @NonNull
  public final StyleableTextInputLayout profileFragmentFirstNameLayout;

  @NonNull
  public final StyleableTextView profileFragmentGenderCopy;

  @NonNull
  public final StyleableView profileFragmentGenderDivider;

  @NonNull
  public final StyleableTextView profileFragmentGenderTitle;

  /**
   * ConstraintLayout Guideline views carry no content of their own; they are bound so that
   * constraint positions can be read or changed in code. They must still be present in the layout,
   * or bind fails as it would for any other view.
   */
  @NonNull
  public final Guideline profileFragmentGuidelineMarginLeft;

  @NonNull
  public final Guideline profileFragmentGuidelineMarginLeftH;

  @NonNull
  public final Guideline profileFragmentGuidelineV50;

  /**
   * Each of the health, more and privacy sections binds a background view and top and bottom
   * dividers as StyleableView fields. These are ordinary views with ids and are required like
   * every other field.
   */
  @NonNull
  public final StyleableView profileFragmentHealthBackground;

  @NonNull
  public final StyleableView profileFragmentHealthDividerBottom;

  @NonNull
  public final StyleableView profileFragmentHealthDividerTop;

  @NonNull
  public final StyleableTextView profileFragmentHealthMsg;

  @NonNull
  public final StyleableTextView profileFragmentHealthSection;

  @NonNull
  public final StyleableTextView profileFragmentHeightCopy;

  @NonNull
  public final StyleableView profileFragmentHeightDivider;

  @NonNull
  public final StyleableTextView profileFragmentHeightTitle;

  @NonNull
  public final StyleableEditText profileFragmentLastName;

  @NonNull
  public final StyleableTextInputLayout profileFragmentLastNameLayout;

  /**
   * A plain ConstraintLayout found by id below the ScrollView root. It is a separate object from
   * rootView, which is what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout profileFragmentLayout;

  @NonNull
  public final StyleableTextView profileFragmentLogout;

  @NonNull
  public final StyleableView profileFragmentLogoutDivider;

  @NonNull
  public final StyleableView profileFragmentMoreBackground;

  @NonNull
  public final StyleableView profileFragmentMoreDividerBottom;

  @NonNull
  public final StyleableView profileFragmentMoreDividerTop;

  @NonNull
  public final StyleableTextView profileFragmentMoreSection;

  @NonNull
  public final StyleableTextView profileFragmentOrganizationDetails;

  @NonNull
  public final StyleableView profileFragmentPasswordDivider;

  @NonNull
  public final StyleableTextView profileFragmentPreviewLink;

  @NonNull
  public final StyleableView profileFragmentPrivacyBackground;

  @NonNull
  public final StyleableView profileFragmentPrivacyDividerBottom;

  @NonNull
  public final StyleableView profileFragmentPrivacyDividerTop;

  @NonNull
  public final StyleableTextView profileFragmentPrivacySection;

  /**
   * The profile and visibility sections each bind a checkbox and a ProgressBar as separate fields.
   * The binding sets no checked or visibility state, so any link between a checkbox and its
   * progress bar has to be kept by the caller.
   */
  @NonNull
  public final StyleableCheckBox profileFragmentProfileCheckBox;

  @NonNull
  public final ProgressBar profileFragmentProfileProgress;

  @NonNull
  public final StyleableTextView profileFragmentProfileSection;

  @NonNull
  public final StyleableTextView profileFragmentProfileText;

  @NonNull
  public final StyleableView profileFragmentUnitsDivider;

  @NonNull
  public final StyleableTextView profileFragmentUnitsOption;

  /**
   * AvatarView comes from the app's shared view package rather than the Styleable set. The cast in
   * bind requires the layout element to be that class or a subclass of it.
   */
  @NonNull
  public final AvatarView profileFragmentUserPicture;

  @NonNull
  public final StyleableCheckBox profileFragmentVisibilityCheckBox;

  @NonNull
  public final ProgressBar profileFragmentVisibilityProgress;

  @NonNull
  public final StyleableTextView profileFragmentVisibilitySection;

  @NonNull
  public final StyleableTextView profileFragmentVisibilityText;

  @NonNull
  public final StyleableTextView profileFragmentWeightCopy;

  @NonNull
  public final StyleableView profileFragmentWeightDivider;

  @NonNull
  public final StyleableTextView profileFragmentWeightTitle;

  /**
   * The weight fields mirror the height ones: an icon, a LinearLayoutCompat container, and
   * separate value and unit StyleableNumberPicker fields, each with its own id lookup.
   */
  @NonNull
  public final StyleableImageView weightIcon;

  @NonNull
  public final LinearLayoutCompat weightPicker;

  @NonNull
  public final StyleableNumberPicker weightUnitPicker;

  @NonNull
  public final StyleableNumberPicker weightValuePicker;

  /**
   * Private, so bind is the only way to create an instance. Parameters arrive in the same order
   * bind passes them. Because many share a type, moving a parameter without moving the matching
   * argument would still compile but would bind the wrong view to a field.
   */
  private ProfileFragmentBinding(@NonNull ScrollView rootView,
      @NonNull StyleableImageView dobIcon, @NonNull DatePicker dobPicker,
      @NonNull StyleableImageView genderIcon, @NonNull StyleableNumberPicker genderPicker,
      @NonNull StyleableConstraintLayout health, @NonNull StyleableImageView heightIcon,
      @NonNull LinearLayoutCompat heightPicker, @NonNull StyleableNumberPicker heightUnitPicker,
      @NonNull StyleableNumberPicker heightValuePicker,
      @NonNull StyleableTextView profileFragmentAboutMeHeader,
      @NonNull TextInputLayout profileFragmentAboutMeLayout,
      @NonNull StyleableEditText profileFragmentAboutMeText,
      @NonNull AppCompatImageView profileFragmentBackgroundImage,
      @NonNull StyleableTextView profileFragmentChangeEmail,
      @NonNull StyleableView profileFragmentChangeEmailDivider,
      @NonNull StyleableTextView profileFragmentChangePassword,
      @NonNull StyleableTextView profileFragmentDeleteAccount,
      @NonNull StyleableTextView profileFragmentDobCopy,
      @NonNull StyleableView profileFragmentDobDivider,
      @NonNull StyleableTextView profileFragmentDobTitle,
      @NonNull FloatingActionButton profileFragmentEditBackgroundImage,
      @NonNull FloatingActionButton profileFragmentEditUserPicture,
      @NonNull StyleableEditText profileFragmentEmail,
      @NonNull StyleableTextInputLayout profileFragmentEmailLayout,
      @NonNull StyleableEditText profileFragmentFirstName,
      @NonNull StyleableTextInputLayout profileFragmentFirstNameLayout,
      @NonNull StyleableTextView profileFragmentGenderCopy,
      @NonNull StyleableView profileFragmentGenderDivider,
      @NonNull StyleableTextView profileFragmentGenderTitle,
      @NonNull Guideline profileFragmentGuidelineMarginLeft,
      @NonNull Guideline profileFragmentGuidelineMarginLeftH,
      @NonNull Guideline profileFragmentGuidelineV50,
      @NonNull StyleableView profileFragmentHealthBackground,
      @NonNull StyleableView profileFragmentHealthDividerBottom,
      @NonNull StyleableView profileFragmentHealthDividerTop,
      @NonNull StyleableTextView profileFragmentHealthMsg,
      @NonNull StyleableTextView profileFragmentHealthSection,
      @NonNull StyleableTextView profileFragmentHeightCopy,
      @NonNull StyleableView profileFragmentHeightDivider,
      @NonNull StyleableTextView profileFragmentHeightTitle,
      @NonNull StyleableEditText profileFragmentLastName,
      @NonNull StyleableTextInputLayout profileFragmentLastNameLayout,
      @NonNull ConstraintLayout profileFragmentLayout,
      @NonNull StyleableTextView profileFragmentLogout,
      @NonNull StyleableView profileFragmentLogoutDivider,
      @NonNull StyleableView profileFragmentMoreBackground,
      @NonNull StyleableView profileFragmentMoreDividerBottom,
      @NonNull StyleableView profileFragmentMoreDividerTop,
      @NonNull StyleableTextView profileFragmentMoreSection,
      @NonNull StyleableTextView profileFragmentOrganizationDetails,
      @NonNull StyleableView profileFragmentPasswordDivider,
      @NonNull StyleableTextView profileFragmentPreviewLink,
      @NonNull StyleableView profileFragmentPrivacyBackground,
      @NonNull StyleableView profileFragmentPrivacyDividerBottom,
      @NonNull StyleableView profileFragmentPrivacyDividerTop,
      @NonNull StyleableTextView profileFragmentPrivacySection,
      @NonNull StyleableCheckBox profileFragmentProfileCheckBox,
      @NonNull ProgressBar profileFragmentProfileProgress,
      @NonNull StyleableTextView profileFragmentProfileSection,
      @NonNull StyleableTextView profileFragmentProfileText,
      @NonNull StyleableView profileFragmentUnitsDivider,
      @NonNull StyleableTextView profileFragmentUnitsOption,
      @NonNull AvatarView profileFragmentUserPicture,
      @NonNull StyleableCheckBox profileFragmentVisibilityCheckBox,
      @NonNull ProgressBar profileFragmentVisibilityProgress,
      @NonNull StyleableTextView profileFragmentVisibilitySection,
      @NonNull StyleableTextView profileFragmentVisibilityText,
      @NonNull StyleableTextView profileFragmentWeightCopy,
      @NonNull StyleableView profileFragmentWeightDivider,
      @NonNull StyleableTextView profileFragmentWeightTitle, @NonNull StyleableImageView weightIcon,
      @NonNull LinearLayoutCompat weightPicker, @NonNull StyleableNumberPicker weightUnitPicker,
      @NonNull StyleableNumberPicker weightValuePicker) {
    // Plain field assignments with no checks. The non-null guarantee comes from bind having tested
    // every reference before calling here.
    this.rootView = rootView;
    this.dobIcon = dobIcon;
    this.dobPicker = dobPicker;
    this.genderIcon = genderIcon;
    this.genderPicker = genderPicker;
    this.health = health;
    this.heightIcon = heightIcon;
    this.heightPicker = heightPicker;
    this.heightUnitPicker = heightUnitPicker;
    this.heightValuePicker = heightValuePicker;
    this.profileFragmentAboutMeHeader = profileFragmentAboutMeHeader;
    this.profileFragmentAboutMeLayout = profileFragmentAboutMeLayout;
    this.profileFragmentAboutMeText = profileFragmentAboutMeText;
    this.profileFragmentBackgroundImage = profileFragmentBackgroundImage;
    this.profileFragmentChangeEmail = profileFragmentChangeEmail;
    this.profileFragmentChangeEmailDivider = profileFragmentChangeEmailDivider;
    this.profileFragmentChangePassword = profileFragmentChangePassword;
    this.profileFragmentDeleteAccount = profileFragmentDeleteAccount;
    this.profileFragmentDobCopy = profileFragmentDobCopy;
    this.profileFragmentDobDivider = profileFragmentDobDivider;
    this.profileFragmentDobTitle = profileFragmentDobTitle;
    this.profileFragmentEditBackgroundImage = profileFragmentEditBackgroundImage;
    this.profileFragmentEditUserPicture = profileFragmentEditUserPicture;
    this.profileFragmentEmail = profileFragmentEmail;
    this.profileFragmentEmailLayout = profileFragmentEmailLayout;
    this.profileFragmentFirstName = profileFragmentFirstName;
    this.profileFragmentFirstNameLayout = profileFragmentFirstNameLayout;
    this.profileFragmentGenderCopy = profileFragmentGenderCopy;
    this.profileFragmentGenderDivider = profileFragmentGenderDivider;
    this.profileFragmentGenderTitle = profileFragmentGenderTitle;
    this.profileFragmentGuidelineMarginLeft = profileFragmentGuidelineMarginLeft;
    this.profileFragmentGuidelineMarginLeftH = profileFragmentGuidelineMarginLeftH;
    this.profileFragmentGuidelineV50 = profileFragmentGuidelineV50;
    this.profileFragmentHealthBackground = profileFragmentHealthBackground;
    this.profileFragmentHealthDividerBottom = profileFragmentHealthDividerBottom;
    this.profileFragmentHealthDividerTop = profileFragmentHealthDividerTop;
    this.profileFragmentHealthMsg = profileFragmentHealthMsg;
    this.profileFragmentHealthSection = profileFragmentHealthSection;
    this.profileFragmentHeightCopy = profileFragmentHeightCopy;
    this.profileFragmentHeightDivider = profileFragmentHeightDivider;
    this.profileFragmentHeightTitle = profileFragmentHeightTitle;
    this.profileFragmentLastName = profileFragmentLastName;
    this.profileFragmentLastNameLayout = profileFragmentLastNameLayout;
    this.profileFragmentLayout = profileFragmentLayout;
    this.profileFragmentLogout = profileFragmentLogout;
    this.profileFragmentLogoutDivider = profileFragmentLogoutDivider;
    this.profileFragmentMoreBackground = profileFragmentMoreBackground;
    this.profileFragmentMoreDividerBottom = profileFragmentMoreDividerBottom;
    this.profileFragmentMoreDividerTop = profileFragmentMoreDividerTop;
    this.profileFragmentMoreSection = profileFragmentMoreSection;
    this.profileFragmentOrganizationDetails = profileFragmentOrganizationDetails;
    this.profileFragmentPasswordDivider = profileFragmentPasswordDivider;
    this.profileFragmentPreviewLink = profileFragmentPreviewLink;
    this.profileFragmentPrivacyBackground = profileFragmentPrivacyBackground;
    this.profileFragmentPrivacyDividerBottom = profileFragmentPrivacyDividerBottom;
    this.profileFragmentPrivacyDividerTop = profileFragmentPrivacyDividerTop;
    this.profileFragmentPrivacySection = profileFragmentPrivacySection;
    this.profileFragmentProfileCheckBox = profileFragmentProfileCheckBox;
    this.profileFragmentProfileProgress = profileFragmentProfileProgress;
    this.profileFragmentProfileSection = profileFragmentProfileSection;
    this.profileFragmentProfileText = profileFragmentProfileText;
    this.profileFragmentUnitsDivider = profileFragmentUnitsDivider;
    this.profileFragmentUnitsOption = profileFragmentUnitsOption;
    this.profileFragmentUserPicture = profileFragmentUserPicture;
    this.profileFragmentVisibilityCheckBox = profileFragmentVisibilityCheckBox;
    this.profileFragmentVisibilityProgress = profileFragmentVisibilityProgress;
    this.profileFragmentVisibilitySection = profileFragmentVisibilitySection;
    this.profileFragmentVisibilityText = profileFragmentVisibilityText;
    this.profileFragmentWeightCopy = profileFragmentWeightCopy;
    this.profileFragmentWeightDivider = profileFragmentWeightDivider;
    this.profileFragmentWeightTitle = profileFragmentWeightTitle;
    this.weightIcon = weightIcon;
    this.weightPicker = weightPicker;
    this.weightUnitPicker = weightUnitPicker;
    this.weightValuePicker = weightValuePicker;
  }

  /**
   * Returns the ScrollView itself, narrowing the View return type of the ViewBinding interface, so
   * hosts can use scroll methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates a detached tree with no parent. With a null parent, LayoutInflater does not build
   * layout parameters for the root from its XML attributes, so the container the caller later adds
   * it to must supply its own.
   */
  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, so the addView
    // branch there is never taken on this path.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call throws a NullPointerException after inflation has already happened.
   */
  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is always told not to attach, even when the caller asks for it. Inflating
    // with attach set returns the parent rather than the layout root, and bind needs the root
    // ScrollView. Passing parent still lets the inflater build layout parameters suited to that
    // parent.
    View root = inflater.inflate(R.layout.profile_fragment, parent, false);
    // Attaching is done by hand after inflation, adding the root as the parent's last child. When
    // the flag is false, the caller keeps the detached root and may add it later.
    if (attachToParent) {
      parent.addView(root);
    }
    // If any required view is missing, bind throws here. By then the root may already have been
    // added to parent, so a failing call with attachToParent true can leave the inflated tree
    // inside the parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose top is a ScrollView containing every required id, and never inflates
   * anything itself. The same tree can be bound more than once; each call yields a new object
   * pointing at the same views.
   */
  @NonNull
  public static ProfileFragmentBinding bind(@NonNull View rootView) {
    // id holds the identifier of the lookup in progress. It is assigned before each findViewById
    // so that, when a check breaks out of the labelled block, the code after the block can name
    // exactly which view was missing.
    int id;
    // The labelled block acts as a single exit for all lookups. The success path returns from
    // inside it, so reaching the statements after the block means some lookup returned null.
    missingId: {
      // findViewById searches rootView and all its descendants and returns the first match. If the
      // same id is used twice in the layout, the field gets whichever view that search reaches
      // first.
      id = R.id.dobIcon;
      // Casting null succeeds in Java, so the explicit null test that follows is what catches a
      // missing view. Without it, the gap would only appear later as a NullPointerException in
      // code using the field.
      StyleableImageView dobIcon = (StyleableImageView) rootView.findViewById(id);
      if (dobIcon == null) {
        break missingId;
      }

      id = R.id.dobPicker;
      DatePicker dobPicker = (DatePicker) rootView.findViewById(id);
      if (dobPicker == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first absence. If both genderIcon and
      // weightIcon were removed, the exception names genderIcon's id, and weightIcon is reported
      // only after genderIcon is restored.
      id = R.id.genderIcon;
      StyleableImageView genderIcon = (StyleableImageView) rootView.findViewById(id);
      if (genderIcon == null) {
        break missingId;
      }

      id = R.id.genderPicker;
      StyleableNumberPicker genderPicker = (StyleableNumberPicker) rootView.findViewById(id);
      if (genderPicker == null) {
        break missingId;
      }

      id = R.id.health;
      StyleableConstraintLayout health = (StyleableConstraintLayout) rootView.findViewById(id);
      if (health == null) {
        break missingId;
      }

      id = R.id.heightIcon;
      StyleableImageView heightIcon = (StyleableImageView) rootView.findViewById(id);
      if (heightIcon == null) {
        break missingId;
      }

      id = R.id.heightPicker;
      LinearLayoutCompat heightPicker = (LinearLayoutCompat) rootView.findViewById(id);
      if (heightPicker == null) {
        break missingId;
      }

      id = R.id.heightUnitPicker;
      StyleableNumberPicker heightUnitPicker = (StyleableNumberPicker) rootView.findViewById(id);
      if (heightUnitPicker == null) {
        break missingId;
      }

      id = R.id.heightValuePicker;
      StyleableNumberPicker heightValuePicker = (StyleableNumberPicker) rootView.findViewById(id);
      if (heightValuePicker == null) {
        break missingId;
      }

      // Resource ids from here on keep underscored names such as profileFragment_aboutMeHeader,
      // while the fields use camel case without underscores. Renaming an id in the layout breaks
      // the matching R.id reference at compile time.
      id = R.id.profileFragment_aboutMeHeader;
      StyleableTextView profileFragmentAboutMeHeader = (StyleableTextView) rootView.findViewById(id);
      if (profileFragmentAboutMeHeader == null) {
        break missingId;
      }

      id = R.id.profileFragment_aboutMeLayout;
      TextInputLayout profileFragmentAboutMeLayout = (TextInputLayout) rootView.findViewById(id);
      if (profileFragmentAboutMeLayout == null) {
        break missingId;
      }

      id = R.id.profileFragment_aboutMeText;
      StyleableEditText profileFragmentAboutMeText = (StyleableEditText) rootView.findViewById(id);
      if (profileFragmentAboutMeText == null) {
        break missingId;
      }

      id = R.id.profileFragment_backgroundImage;
      AppCompatImageView profileFragmentBackgroundImage = (AppCompatImageView) rootView.findViewById(id);
      if (profileFragmentBackgroundImage == null) {
        break missingId;
      }

      id = R.id.profileFragment_changeEmail;
      StyleableTextView profileFragmentChangeEmail = (StyleableTextView) rootView.findViewById(id);
      if (profileFragmentChangeEmail == null) {
        break missingId;
      }

      id = R.id.profileFragment_changeEmailDivider;
      StyleableView profileFragmentChangeEmailDivider = (StyleableView) rootView.findViewById(id);
      if (profileFragmentChangeEmailDivider == null) {
        break missingId;
      }

      id = R.id.profileFragment_changePassword;
      StyleableTextView profileFragmentChangePassword = (StyleableTextView) rootView.findViewById(id);
      if (profileFragmentChangePassword == null) {
        break missingId;
      }

      id = R.id.profileFragment_deleteAccount;
      StyleableTextView profileFragmentDeleteAccount = (StyleableTextView) rootView.findViewById(id);
      if (profileFragmentDeleteAccount == null) {
        break missingId;
      }

      id = R.id.profileFragment_dobCopy;
      StyleableTextView profileFragmentDobCopy = (StyleableTextView) rootView.findViewById(id);
      if (profileFragmentDobCopy == null) {
        break missingId;
      }

      id = R.id.profileFragment_dobDivider;
      StyleableView profileFragmentDobDivider = (StyleableView) rootView.findViewById(id);
      if (profileFragmentDobDivider == null) {
        break missingId;
      }

      id = R.id.profileFragment_dobTitle;
      StyleableTextView profileFragmentDobTitle = (StyleableTextView) rootView.findViewById(id);
      if (profileFragmentDobTitle == null) {
        break missingId;
      }

      id = R.id.profileFragment_editBackgroundImage;
      FloatingActionButton profileFragmentEditBackgroundImage = (FloatingActionButton) rootView.findViewById(id);
      if (profileFragmentEditBackgroundImage == null) {
        break missingId;
      }

      id = R.id.profileFragment_editUserPicture;
      FloatingActionButton profileFragmentEditUserPicture = (FloatingActionButton) rootView.findViewById(id);
      if (profileFragmentEditUserPicture == null) {
        break missingId;
      }

      id = R.id.profileFragment_email;
      StyleableEditText profileFragmentEmail = (StyleableEditText) rootView.findViewById(id);
      if (profileFragmentEmail == null) {
        break missingId;
      }

      id = R.id.profileFragment_emailLayout;
      StyleableTextInputLayout profileFragmentEmailLayout = (StyleableTextInputLayout) rootView.findViewById(id);
      if (profileFragmentEmailLayout == null) {
        break missingId;
      }

      id = R.id.profileFragment_firstName;
      StyleableEditText profileFragmentFirstName = (StyleableEditText) rootView.findViewById(id);
      if (profileFragmentFirstName == null) {
        break missingId;
      }

      id = R.id.profileFragment_firstNameLayout;
      StyleableTextInputLayout profileFragmentFirstNameLayout = (StyleableTextInputLayout) rootView.findViewById(id);
      if (profileFragmentFirstNameLayout == null) {
        break missingId;
      }

      // These two id names start with a capital letter, profileFragment_GenderCopy and
      // profileFragment_GenderDivider, while the title uses profileFragment_genderTitle. R.id
      // names are case-sensitive, so the layout ids must keep exactly this spelling.
      id = R.id.profileFragment_GenderCopy;
      StyleableTextView profileFragmentGenderCopy = (StyleableTextView) rootView.findViewById(id);
      if (profileFragmentGenderCopy == null) {
        break missingId;
      }

      id = R.id.profileFragment_GenderDivider;
      StyleableView profileFragmentGenderDivider = (StyleableView) rootView.findViewById(id);
      if (profileFragmentGenderDivider == null) {
        break missingId;
      }

      id = R.id.profileFragment_genderTitle;
      StyleableTextView profileFragmentGenderTitle = (StyleableTextView) rootView.findViewById(id);
      if (profileFragmentGenderTitle == null) {
        break missingId;
      }

      id = R.id.profileFragment_guideline_marginLeft;
      Guideline profileFragmentGuidelineMarginLeft = (Guideline) rootView.findViewById(id);
      if (profileFragmentGuidelineMarginLeft == null) {
        break missingId;
      }

      id = R.id.profileFragment_guideline_marginLeftH;
      Guideline profileFragmentGuidelineMarginLeftH = (Guideline) rootView.findViewById(id);
      if (profileFragmentGuidelineMarginLeftH == null) {
        break missingId;
      }

      id = R.id.profileFragment_guideline_v50;
      Guideline profileFragmentGuidelineV50 = (Guideline) rootView.findViewById(id);
      if (profileFragmentGuidelineV50 == null) {
        break missingId;
      }

      id = R.id.profileFragment_healthBackground;
      StyleableView profileFragmentHealthBackground = (StyleableView) rootView.findViewById(id);
      if (profileFragmentHealthBackground == null) {
        break missingId;
      }

      id = R.id.profileFragment_healthDividerBottom;
      StyleableView profileFragmentHealthDividerBottom = (StyleableView) rootView.findViewById(id);
      if (profileFragmentHealthDividerBottom == null) {
        break missingId;
      }

      id = R.id.profileFragment_healthDividerTop;
      StyleableView profileFragmentHealthDividerTop = (StyleableView) rootView.findViewById(id);
      if (profileFragmentHealthDividerTop == null) {
        break missingId;
      }

      // profileFragment_health_msg, and later profileFragment_organization_details and
      // profileFragment_user_picture, carry an extra underscore inside the id. The fields drop it,
      // so searching the layout by field name will not find these ids.
      id = R.id.profileFragment_health_msg;
      StyleableTextView profileFragmentHealthMsg = (StyleableTextView) rootView.findViewById(id);
      if (profileFragmentHealthMsg == null) {
        break missingId;
      }

      id = R.id.profileFragment_healthSection;
      StyleableTextView profileFragmentHealthSection = (StyleableTextView) rootView.findViewById(id);
      if (profileFragmentHealthSection == null) {
        break missingId;
      }

      id = R.id.profileFragment_heightCopy;
      StyleableTextView profileFragmentHeightCopy = (StyleableTextView) rootView.findViewById(id);
      if (profileFragmentHeightCopy == null) {
        break missingId;
      }

      id = R.id.profileFragment_heightDivider;
      StyleableView profileFragmentHeightDivider = (StyleableView) rootView.findViewById(id);
      if (profileFragmentHeightDivider == null) {
        break missingId;
      }

      id = R.id.profileFragment_heightTitle;
      StyleableTextView profileFragmentHeightTitle = (StyleableTextView) rootView.findViewById(id);
      if (profileFragmentHeightTitle == null) {
        break missingId;
      }

      id = R.id.profileFragment_lastName;
      StyleableEditText profileFragmentLastName = (StyleableEditText) rootView.findViewById(id);
      if (profileFragmentLastName == null) {
        break missingId;
      }

      id = R.id.profileFragment_lastNameLayout;
      StyleableTextInputLayout profileFragmentLastNameLayout = (StyleableTextInputLayout) rootView.findViewById(id);
      if (profileFragmentLastNameLayout == null) {
        break missingId;
      }

      id = R.id.profileFragment_layout;
      // Looked up like any other child. Because the search starts at rootView, this lookup finds
      // the ConstraintLayout below the ScrollView, not the root itself.
      ConstraintLayout profileFragmentLayout = (ConstraintLayout) rootView.findViewById(id);
      if (profileFragmentLayout == null) {
        break missingId;
      }

      id = R.id.profileFragment_logout;
      StyleableTextView profileFragmentLogout = (StyleableTextView) rootView.findViewById(id);
      if (profileFragmentLogout == null) {
        break missingId;
      }

      id = R.id.profileFragment_logoutDivider;
      StyleableView profileFragmentLogoutDivider = (StyleableView) rootView.findViewById(id);
      if (profileFragmentLogoutDivider == null) {
        break missingId;
      }

      id = R.id.profileFragment_moreBackground;
      StyleableView profileFragmentMoreBackground = (StyleableView) rootView.findViewById(id);
      if (profileFragmentMoreBackground == null) {
        break missingId;
      }

      id = R.id.profileFragment_moreDividerBottom;
      StyleableView profileFragmentMoreDividerBottom = (StyleableView) rootView.findViewById(id);
      if (profileFragmentMoreDividerBottom == null) {
        break missingId;
      }

      id = R.id.profileFragment_moreDividerTop;
      StyleableView profileFragmentMoreDividerTop = (StyleableView) rootView.findViewById(id);
      if (profileFragmentMoreDividerTop == null) {
        break missingId;
      }

      id = R.id.profileFragment_moreSection;
      StyleableTextView profileFragmentMoreSection = (StyleableTextView) rootView.findViewById(id);
      if (profileFragmentMoreSection == null) {
        break missingId;
      }

      id = R.id.profileFragment_organization_details;
      StyleableTextView profileFragmentOrganizationDetails = (StyleableTextView) rootView.findViewById(id);
      if (profileFragmentOrganizationDetails == null) {
        break missingId;
      }

      id = R.id.profileFragment_passwordDivider;
      StyleableView profileFragmentPasswordDivider = (StyleableView) rootView.findViewById(id);
      if (profileFragmentPasswordDivider == null) {
        break missingId;
      }

      id = R.id.profileFragment_previewLink;
      StyleableTextView profileFragmentPreviewLink = (StyleableTextView) rootView.findViewById(id);
      if (profileFragmentPreviewLink == null) {
        break missingId;
      }

      id = R.id.profileFragment_privacyBackground;
      StyleableView profileFragmentPrivacyBackground = (StyleableView) rootView.findViewById(id);
      if (profileFragmentPrivacyBackground == null) {
        break missingId;
      }

      id = R.id.profileFragment_privacyDividerBottom;
      StyleableView profileFragmentPrivacyDividerBottom = (StyleableView) rootView.findViewById(id);
      if (profileFragmentPrivacyDividerBottom == null) {
        break missingId;
      }

      id = R.id.profileFragment_privacyDividerTop;
      StyleableView profileFragmentPrivacyDividerTop = (StyleableView) rootView.findViewById(id);
      if (profileFragmentPrivacyDividerTop == null) {
        break missingId;
      }

      id = R.id.profileFragment_privacySection;
      StyleableTextView profileFragmentPrivacySection = (StyleableTextView) rootView.findViewById(id);
      if (profileFragmentPrivacySection == null) {
        break missingId;
      }

      id = R.id.profileFragment_profileCheckBox;
      StyleableCheckBox profileFragmentProfileCheckBox = (StyleableCheckBox) rootView.findViewById(id);
      if (profileFragmentProfileCheckBox == null) {
        break missingId;
      }

      id = R.id.profileFragment_profileProgress;
      // ProgressBar is the platform class, so the cast also succeeds for any subclass used in the
      // layout.
      ProgressBar profileFragmentProfileProgress = (ProgressBar) rootView.findViewById(id);
      if (profileFragmentProfileProgress == null) {
        break missingId;
      }

      id = R.id.profileFragment_profileSection;
      StyleableTextView profileFragmentProfileSection = (StyleableTextView) rootView.findViewById(id);
      if (profileFragmentProfileSection == null) {
        break missingId;
      }

      id = R.id.profileFragment_profileText;
      StyleableTextView profileFragmentProfileText = (StyleableTextView) rootView.findViewById(id);
      if (profileFragmentProfileText == null) {
        break missingId;
      }

      id = R.id.profileFragment_unitsDivider;
      StyleableView profileFragmentUnitsDivider = (StyleableView) rootView.findViewById(id);
      if (profileFragmentUnitsDivider == null) {
        break missingId;
      }

      id = R.id.profileFragment_unitsOption;
      StyleableTextView profileFragmentUnitsOption = (StyleableTextView) rootView.findViewById(id);
      if (profileFragmentUnitsOption == null) {
        break missingId;
      }

      id = R.id.profileFragment_user_picture;
      // The layout element with this id must be an AvatarView or a subclass. Any other view class
      // fails in the cast with a ClassCastException before the null test runs.
      AvatarView profileFragmentUserPicture = (AvatarView) rootView.findViewById(id);
      if (profileFragmentUserPicture == null) {
        break missingId;
      }

      id = R.id.profileFragment_visibilityCheckBox;
      StyleableCheckBox profileFragmentVisibilityCheckBox = (StyleableCheckBox) rootView.findViewById(id);
      if (profileFragmentVisibilityCheckBox == null) {
        break missingId;
      }

      id = R.id.profileFragment_visibilityProgress;
      ProgressBar profileFragmentVisibilityProgress = (ProgressBar) rootView.findViewById(id);
      if (profileFragmentVisibilityProgress == null) {
        break missingId;
      }

      id = R.id.profileFragment_visibilitySection;
      StyleableTextView profileFragmentVisibilitySection = (StyleableTextView) rootView.findViewById(id);
      if (profileFragmentVisibilitySection == null) {
        break missingId;
      }

      id = R.id.profileFragment_visibilityText;
      StyleableTextView profileFragmentVisibilityText = (StyleableTextView) rootView.findViewById(id);
      if (profileFragmentVisibilityText == null) {
        break missingId;
      }

      id = R.id.profileFragment_weightCopy;
      StyleableTextView profileFragmentWeightCopy = (StyleableTextView) rootView.findViewById(id);
      if (profileFragmentWeightCopy == null) {
        break missingId;
      }

      id = R.id.profileFragment_weightDivider;
      StyleableView profileFragmentWeightDivider = (StyleableView) rootView.findViewById(id);
      if (profileFragmentWeightDivider == null) {
        break missingId;
      }

      id = R.id.profileFragment_weightTitle;
      StyleableTextView profileFragmentWeightTitle = (StyleableTextView) rootView.findViewById(id);
      if (profileFragmentWeightTitle == null) {
        break missingId;
      }

      // The last four ids have no profileFragment_ prefix, like the first lookups. They are still
      // resolved only inside this tree, so a view with the same id outside rootView does not
      // satisfy the check.
      id = R.id.weightIcon;
      StyleableImageView weightIcon = (StyleableImageView) rootView.findViewById(id);
      if (weightIcon == null) {
        break missingId;
      }

      id = R.id.weightPicker;
      LinearLayoutCompat weightPicker = (LinearLayoutCompat) rootView.findViewById(id);
      if (weightPicker == null) {
        break missingId;
      }

      id = R.id.weightUnitPicker;
      StyleableNumberPicker weightUnitPicker = (StyleableNumberPicker) rootView.findViewById(id);
      if (weightUnitPicker == null) {
        break missingId;
      }

      id = R.id.weightValuePicker;
      // The final lookup. Passing this check means every local reference is non-null and the
      // constructor can be called.
      StyleableNumberPicker weightValuePicker = (StyleableNumberPicker) rootView.findViewById(id);
      if (weightValuePicker == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after all lookups. A tree with the right ids but
      // a different top class therefore fails with ClassCastException at this point rather than
      // earlier. Arguments must stay in the constructor's parameter order.
      return new ProfileFragmentBinding((ScrollView) rootView, dobIcon, dobPicker, genderIcon,
          genderPicker, health, heightIcon, heightPicker, heightUnitPicker, heightValuePicker,
          profileFragmentAboutMeHeader, profileFragmentAboutMeLayout, profileFragmentAboutMeText,
          profileFragmentBackgroundImage, profileFragmentChangeEmail,
          profileFragmentChangeEmailDivider, profileFragmentChangePassword,
          profileFragmentDeleteAccount, profileFragmentDobCopy, profileFragmentDobDivider,
          profileFragmentDobTitle, profileFragmentEditBackgroundImage,
          profileFragmentEditUserPicture, profileFragmentEmail, profileFragmentEmailLayout,
          profileFragmentFirstName, profileFragmentFirstNameLayout, profileFragmentGenderCopy,
          profileFragmentGenderDivider, profileFragmentGenderTitle,
          profileFragmentGuidelineMarginLeft, profileFragmentGuidelineMarginLeftH,
          profileFragmentGuidelineV50, profileFragmentHealthBackground,
          profileFragmentHealthDividerBottom, profileFragmentHealthDividerTop,
          profileFragmentHealthMsg, profileFragmentHealthSection, profileFragmentHeightCopy,
          profileFragmentHeightDivider, profileFragmentHeightTitle, profileFragmentLastName,
          profileFragmentLastNameLayout, profileFragmentLayout, profileFragmentLogout,
          profileFragmentLogoutDivider, profileFragmentMoreBackground,
          profileFragmentMoreDividerBottom, profileFragmentMoreDividerTop,
          profileFragmentMoreSection, profileFragmentOrganizationDetails,
          profileFragmentPasswordDivider, profileFragmentPreviewLink,
          profileFragmentPrivacyBackground, profileFragmentPrivacyDividerBottom,
          profileFragmentPrivacyDividerTop, profileFragmentPrivacySection,
          profileFragmentProfileCheckBox, profileFragmentProfileProgress,
          profileFragmentProfileSection, profileFragmentProfileText, profileFragmentUnitsDivider,
          profileFragmentUnitsOption, profileFragmentUserPicture, profileFragmentVisibilityCheckBox,
          profileFragmentVisibilityProgress, profileFragmentVisibilitySection,
          profileFragmentVisibilityText, profileFragmentWeightCopy, profileFragmentWeightDivider,
          profileFragmentWeightTitle, weightIcon, weightPicker, weightUnitPicker, weightValuePicker);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name of
    // the form package:type/entry, for example ending in id/dobIcon when the first lookup failed.
    // It throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers of bind and of both
    // inflate methods never receive a partly filled binding. The message carries the resource name
    // found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
