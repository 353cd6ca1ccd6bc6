/*
 * Gives typed access to the views of the bottom_sheet_badge_details layout: title, description,
 * achieved-date and all-badges text views, a badge image, a circular progress indicator and a
 * share button inside a ConstraintLayout root. inflate creates the tree and passes its root to
 * bind. bind looks up the seven children by id in order, then either builds the binding or throws,
 * naming the first view absent.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class BottomSheetBadgeDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind was given, cast, not a looked-up child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyleableTextView badgeDetailsAchievedDateTextView;

  @NonNull
  public final StyleableTextView badgeDetailsAllBadgesTextView;

  @NonNull
  public final StyleableTextView badgeDetailsDescriptionTextView;

  @NonNull
  public final AppCompatImageView badgeDetailsImageView;

  /**
   * A Material Components CircularProgressIndicator, so its API comes from that library rather
   * than ProgressBar.
   */
  @NonNull
  public final CircularProgressIndicator badgeDetailsProgressIndicator;

  /**
   * A plain ImageButton, unlike the styleable views used for the texts.
   */
  @NonNull
  public final ImageButton badgeDetailsShareImageButton;

  @NonNull
  public final StyleableTextView badgeDetailsTitleTextView;

  private BottomSheetBadgeDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableTextView badgeDetailsAchievedDateTextView,
      @NonNull StyleableTextView badgeDetailsAllBadgesTextView,
      @NonNull StyleableTextView badgeDetailsDescriptionTextView,
      @NonNull AppCompatImageView badgeDetailsImageView,
      @NonNull CircularProgressIndicator badgeDetailsProgressIndicator,
      @NonNull ImageButton badgeDetailsShareImageButton,
      @NonNull StyleableTextView badgeDetailsTitleTextView) {
    this.rootView = rootView;
    this.badgeDetailsAchievedDateTextView = badgeDetailsAchievedDateTextView;
    this.badgeDetailsAllBadgesTextView = badgeDetailsAllBadgesTextView;
    this.badgeDetailsDescriptionTextView = badgeDetailsDescriptionTextView;
    this.badgeDetailsImageView = badgeDetailsImageView;
    this.badgeDetailsProgressIndicator = badgeDetailsProgressIndicator;
    this.badgeDetailsShareImageButton = badgeDetailsShareImageButton;
    this.badgeDetailsTitleTextView = badgeDetailsTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBadgeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBadgeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives this layout's root; addView attaches it only
    // when asked.
    View root = inflater.inflate(R.layout.bottom_sheet_badge_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBadgeDetailsBinding bind(@NonNull View rootView) {
    // The first view that cannot be found is reported by its resource name.
    int id;
    // id is set before each findViewById so that, on a break, it names the view that failed; views
    // after it are not searched.
    missingId: {
      id = R.id.badge_details_achieved_date_textView;
      StyleableTextView badgeDetailsAchievedDateTextView = rootView.findViewById(id);
      if (badgeDetailsAchievedDateTextView == null) {
        break missingId;
      }

      id = R.id.badge_details_all_badges_textView;
      StyleableTextView badgeDetailsAllBadgesTextView = rootView.findViewById(id);
      if (badgeDetailsAllBadgesTextView == null) {
        break missingId;
      }

      id = R.id.badge_details_description_textView;
      StyleableTextView badgeDetailsDescriptionTextView = rootView.findViewById(id);
      if (badgeDetailsDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.badge_details_imageView;
      AppCompatImageView badgeDetailsImageView = rootView.findViewById(id);
      if (badgeDetailsImageView == null) {
        break missingId;
      }

      id = R.id.badge_details_progressIndicator;
      CircularProgressIndicator badgeDetailsProgressIndicator = rootView.findViewById(id);
      if (badgeDetailsProgressIndicator == null) {
        break missingId;
      }

      id = R.id.badge_details_share_imageButton;
      ImageButton badgeDetailsShareImageButton = rootView.findViewById(id);
      if (badgeDetailsShareImageButton == null) {
        break missingId;
      }

      id = R.id.badge_details_title_textView;
      StyleableTextView badgeDetailsTitleTextView = rootView.findViewById(id);
      if (badgeDetailsTitleTextView == null) {
        break missingId;
      }

      // Reached only with all seven views non-null; the root must be a ConstraintLayout or the
      // cast throws.
      return new BottomSheetBadgeDetailsBinding((ConstraintLayout) rootView,
          badgeDetailsAchievedDateTextView, badgeDetailsAllBadgesTextView,
          badgeDetailsDescriptionTextView, badgeDetailsImageView, badgeDetailsProgressIndicator,
          badgeDetailsShareImageButton, badgeDetailsTitleTextView);
    }
    // Converts the numeric id to its resource name so the exception says which view in the layout
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
