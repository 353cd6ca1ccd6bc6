/*
 * Holds typed references to the views of the template_prompt_screen layout, whose root is a
 * ScrollView. Callers either inflate the layout through one of the two inflate overloads, both of
 * which end in bind, or hand an already inflated root straight to bind. bind looks up all twenty
 * child views by id in a fixed order and stops at the first id it cannot find, throwing a
 * NullPointerException that names that id's resource. A binding therefore only exists when every
 * view was found, and its final fields then point into that one view tree for its whole life.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableEditText;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextInputLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.google.android.exoplayer2.ui.PlayerView;

public final class TemplatePromptScreenBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot, which narrows the ViewBinding
   * return type to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout bodyContainer;

  @NonNull
  public final NestedScrollView bodyScrollView;

  @NonNull
  public final StyleableImageButton btnClose;

  @NonNull
  public final StyleableButton btnPrimary;

  @NonNull
  public final StyleableTextView btnSecondary;

  @NonNull
  public final StyleableTextView btnSecondaryMiddle;

  @NonNull
  public final StyleableTextView btnSecondaryTop;

  @NonNull
  public final StyleableEditText etField;

  @NonNull
  public final LinearLayout fieldContainer;

  @NonNull
  public final StyleableConstraintLayout footer;

  @NonNull
  public final AppCompatImageView imgIllustration;

  @NonNull
  public final Guideline parentEnd;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final StyleableConstraintLayout rootViewContainer;

  @NonNull
  public final StyleableTextView tvDescription;

  @NonNull
  public final StyleableTextView tvFieldLabel;

  @NonNull
  public final StyleableTextInputLayout tvFieldLayout;

  @NonNull
  public final StyleableTextView tvFooter;

  @NonNull
  public final StyleableTextView tvTitle;

  private TemplatePromptScreenBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout bodyContainer, @NonNull NestedScrollView bodyScrollView,
      @NonNull StyleableImageButton btnClose, @NonNull StyleableButton btnPrimary,
      @NonNull StyleableTextView btnSecondary, @NonNull StyleableTextView btnSecondaryMiddle,
      @NonNull StyleableTextView btnSecondaryTop, @NonNull StyleableEditText etField,
      @NonNull LinearLayout fieldContainer, @NonNull StyleableConstraintLayout footer,
      @NonNull AppCompatImageView imgIllustration, @NonNull Guideline parentEnd,
      @NonNull PlayerView playerView, @NonNull ProgressBar progressBar,
      @NonNull StyleableConstraintLayout rootViewContainer,
      @NonNull StyleableTextView tvDescription, @NonNull StyleableTextView tvFieldLabel,
      @NonNull StyleableTextInputLayout tvFieldLayout, @NonNull StyleableTextView tvFooter,
      @NonNull StyleableTextView tvTitle) {
    this.rootView = rootView;
    this.bodyContainer = bodyContainer;
    this.bodyScrollView = bodyScrollView;
    this.btnClose = btnClose;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.btnSecondaryMiddle = btnSecondaryMiddle;
    this.btnSecondaryTop = btnSecondaryTop;
    this.etField = etField;
    this.fieldContainer = fieldContainer;
    this.footer = footer;
    this.imgIllustration = imgIllustration;
    this.parentEnd = parentEnd;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.rootViewContainer = rootViewContainer;
    this.tvDescription = tvDescription;
    this.tvFieldLabel = tvFieldLabel;
    this.tvFieldLayout = tvFieldLayout;
    this.tvFooter = tvFooter;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same object bind received and cast to ScrollView, not a copy.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated root gets no layout params from a parent and
   * the caller must add it to a container itself.
   */
  @NonNull
  public static TemplatePromptScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null: the parent.addView call below would then
   * throw a NullPointerException.
   */
  @NonNull
  public static TemplatePromptScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root rather than
    // parent; parent is only used to build the root's layout params, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.template_prompt_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById searches rootView and its descendants; the casts throw ClassCastException if
   * a view with the expected id has a different type, since the null checks only cover a view
   * being absent.
   */
  @NonNull
  public static TemplatePromptScreenBinding bind(@NonNull View rootView) {
    // Always holds the id most recently tried, so after a break it identifies the view that was
    // missing.
    int id;
    // Any break jumps past the return to the exception code below; reaching the return means all
    // twenty lookups succeeded.
    missingId: {
      id = R.id.body_container;
      LinearLayout bodyContainer = (LinearLayout) rootView.findViewById(id);
      if (bodyContainer == null) {
        break missingId;
      }

      id = R.id.body_scrollView;
      NestedScrollView bodyScrollView = (NestedScrollView) rootView.findViewById(id);
      if (bodyScrollView == null) {
        break missingId;
      }

      id = R.id.btn_close;
      StyleableImageButton btnClose = (StyleableImageButton) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_primary;
      StyleableButton btnPrimary = (StyleableButton) rootView.findViewById(id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btn_secondary;
      StyleableTextView btnSecondary = (StyleableTextView) rootView.findViewById(id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.btn_secondary_middle;
      StyleableTextView btnSecondaryMiddle = (StyleableTextView) rootView.findViewById(id);
      if (btnSecondaryMiddle == null) {
        break missingId;
      }

      id = R.id.btn_secondary_top;
      StyleableTextView btnSecondaryTop = (StyleableTextView) rootView.findViewById(id);
      if (btnSecondaryTop == null) {
        break missingId;
      }

      id = R.id.et_field;
      StyleableEditText etField = (StyleableEditText) rootView.findViewById(id);
      if (etField == null) {
        break missingId;
      }

      id = R.id.field_container;
      LinearLayout fieldContainer = (LinearLayout) rootView.findViewById(id);
      if (fieldContainer == null) {
        break missingId;
      }

      id = R.id.footer;
      StyleableConstraintLayout footer = (StyleableConstraintLayout) rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.img_illustration;
      AppCompatImageView imgIllustration = (AppCompatImageView) rootView.findViewById(id);
      if (imgIllustration == null) {
        break missingId;
      }

      id = R.id.parent_end;
      Guideline parentEnd = (Guideline) rootView.findViewById(id);
      if (parentEnd == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = (PlayerView) rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.root_view_container;
      StyleableConstraintLayout rootViewContainer = (StyleableConstraintLayout) rootView.findViewById(id);
      if (rootViewContainer == null) {
        break missingId;
      }

      id = R.id.tv_description;
      StyleableTextView tvDescription = (StyleableTextView) rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_field_label;
      StyleableTextView tvFieldLabel = (StyleableTextView) rootView.findViewById(id);
      if (tvFieldLabel == null) {
        break missingId;
      }

      id = R.id.tv_field_layout;
      StyleableTextInputLayout tvFieldLayout = (StyleableTextInputLayout) rootView.findViewById(id);
      if (tvFieldLayout == null) {
        break missingId;
      }

      id = R.id.tv_footer;
      StyleableTextView tvFooter = (StyleableTextView) rootView.findViewById(id);
      if (tvFooter == null) {
        break missingId;
      }

      id = R.id.tv_title;
      StyleableTextView tvTitle = (StyleableTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself is never looked up by id; it is cast here, so a root that is not a
      // ScrollView fails with ClassCastException only after all child lookups passed.
      return new TemplatePromptScreenBinding((ScrollView) rootView, bodyContainer, bodyScrollView,
          btnClose, btnPrimary, btnSecondary, btnSecondaryMiddle, btnSecondaryTop, etField,
          fieldContainer, footer, imgIllustration, parentEnd, playerView, progressBar,
          rootViewContainer, tvDescription, tvFieldLabel, tvFieldLayout, tvFooter, tvTitle);
    }
    // getResourceName gives the full "package:type/entry" form, so a missing tv_title yields a
    // message ending in ":id/tv_title"; lookups stop at the first miss, so only one missing view
    // is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
