/*
 * Gives typed access to the views of the analytics_consent layout: a ScrollView root plus buttons,
 * text views, an illustration, a progress bar and two constraint containers. inflate builds the
 * tree and hands its root to bind. bind looks up each child by id in a fixed order and returns a
 * binding only when all eleven are found; otherwise it throws. Callers then reach the views
 * through the public final fields.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class AnalyticsConsentBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; unlike the other fields it is not looked up by id.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyleableImageButton btnClose;

  @NonNull
  public final StyleableButton btnPrimary;

  /**
   * btnSecondary and btnTertiary are text views despite their names, so only TextView methods
   * apply to them.
   */
  @NonNull
  public final StyleableTextView btnSecondary;

  @NonNull
  public final StyleableTextView btnTertiary;

  @NonNull
  public final StyleableConstraintLayout footer;

  @NonNull
  public final AppCompatImageView imgIllustration;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final StyleableConstraintLayout rootViewContainer;

  @NonNull
  public final StyleableTextView tvDescription;

  @NonNull
  public final StyleableTextView tvFooter;

  @NonNull
  public final StyleableTextView tvTitle;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private AnalyticsConsentBinding(@NonNull ScrollView rootView,
      @NonNull StyleableImageButton btnClose, @NonNull StyleableButton btnPrimary,
      @NonNull StyleableTextView btnSecondary, @NonNull StyleableTextView btnTertiary,
      @NonNull StyleableConstraintLayout footer, @NonNull AppCompatImageView imgIllustration,
      @NonNull ProgressBar progressBar, @NonNull StyleableConstraintLayout rootViewContainer,
      @NonNull StyleableTextView tvDescription, @NonNull StyleableTextView tvFooter,
      @NonNull StyleableTextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.btnTertiary = btnTertiary;
    this.footer = footer;
    this.imgIllustration = imgIllustration;
    this.progressBar = progressBar;
    this.rootViewContainer = rootViewContainer;
    this.tvDescription = tvDescription;
    this.tvFooter = tvFooter;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AnalyticsConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnalyticsConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply while attaching is left to addView below, so
    // bind always sees the layout root itself.
    View root = inflater.inflate(R.layout.analytics_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnalyticsConsentBinding bind(@NonNull View rootView) {
    // The first view that cannot be found is reported by its resource name.
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves the id
    // of the first missing view; later views are not searched.
    missingId: {
      id = R.id.btn_close;
      StyleableImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_primary;
      StyleableButton btnPrimary = rootView.findViewById(id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btn_secondary;
      StyleableTextView btnSecondary = rootView.findViewById(id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.btn_tertiary;
      StyleableTextView btnTertiary = rootView.findViewById(id);
      if (btnTertiary == null) {
        break missingId;
      }

      id = R.id.footer;
      StyleableConstraintLayout footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.img_illustration;
      AppCompatImageView imgIllustration = rootView.findViewById(id);
      if (imgIllustration == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.root_view_container;
      StyleableConstraintLayout rootViewContainer = rootView.findViewById(id);
      if (rootViewContainer == null) {
        break missingId;
      }

      id = R.id.tv_description;
      StyleableTextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_footer;
      StyleableTextView tvFooter = rootView.findViewById(id);
      if (tvFooter == null) {
        break missingId;
      }

      id = R.id.tv_title;
      StyleableTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast fails if the layout root is not a
      // ScrollView.
      return new AnalyticsConsentBinding((ScrollView) rootView, btnClose, btnPrimary, btnSecondary,
          btnTertiary, footer, imgIllustration, progressBar, rootViewContainer, tvDescription,
          tvFooter, tvTitle);
    }
    // The numeric id is turned into its resource name so the message points at the layout entry
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
