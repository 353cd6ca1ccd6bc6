/*
 * Binds the views of the recognition_program_intro layout, rooted in a ScrollView, to final typed
 * fields. inflate produces the root and delegates to bind, which looks up eight children by ID in
 * order and throws on the first one that is absent. Four of those IDs come from the
 * com.zenrania.changers.psd R class rather than this package's R, so the layout must contain views
 * carrying those IDs.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class RecognitionProgramIntroBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyleableTextView detailOne;

  @NonNull
  public final LinearLayoutCompat detailsLayout;

  /**
   * A StyleableConstraintLayout found by the ID named layout, looked up under the root rather than
   * taken from the root by a cast.
   */
  @NonNull
  public final StyleableConstraintLayout layout;

  @NonNull
  public final StyleableImageButton organisationdetailsClose;

  @NonNull
  public final StyleableButton organisationdetailsConfirmButton;

  @NonNull
  public final StyleableTextView organisationdetailsSkipButton;

  @NonNull
  public final StyleableTextView organisationdetailsTitle;

  @NonNull
  public final AppCompatImageView recognitionPromptImage;

  /**
   * Private, so bind is the only caller; it stores the checked views without further checks.
   */
  private RecognitionProgramIntroBinding(@NonNull ScrollView rootView,
      @NonNull StyleableTextView detailOne, @NonNull LinearLayoutCompat detailsLayout,
      @NonNull StyleableConstraintLayout layout,
      @NonNull StyleableImageButton organisationdetailsClose,
      @NonNull StyleableButton organisationdetailsConfirmButton,
      @NonNull StyleableTextView organisationdetailsSkipButton,
      @NonNull StyleableTextView organisationdetailsTitle,
      @NonNull AppCompatImageView recognitionPromptImage) {
    this.rootView = rootView;
    this.detailOne = detailOne;
    this.detailsLayout = detailsLayout;
    this.layout = layout;
    this.organisationdetailsClose = organisationdetailsClose;
    this.organisationdetailsConfirmButton = organisationdetailsConfirmButton;
    this.organisationdetailsSkipButton = organisationdetailsSkipButton;
    this.organisationdetailsTitle = organisationdetailsTitle;
    this.recognitionPromptImage = recognitionPromptImage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecognitionProgramIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved, and the caller must attach
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecognitionProgramIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives the inflated root rather than the parent. The
    // view is added manually when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.recognition_program_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each failed lookup jumps to the error path with id holding that ID, so only the first missing
   * view is named.
   */
  @NonNull
  public static RecognitionProgramIntroBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.detail_one;
      StyleableTextView detailOne = rootView.findViewById(id);
      if (detailOne == null) {
        break missingId;
      }

      id = R.id.details_Layout;
      LinearLayoutCompat detailsLayout = rootView.findViewById(id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.layout;
      StyleableConstraintLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      // The four organisationdetails IDs are read from com.zenrania.changers.psd.R, not this
      // package's R. The failure message below still resolves their names through rootView's
      // resources.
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

      id = R.id.recognition_prompt_image;
      AppCompatImageView recognitionPromptImage = rootView.findViewById(id);
      if (recognitionPromptImage == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast of rootView to ScrollView throws
      // ClassCastException if the root is another type, and that can only happen after every
      // lookup has passed.
      return new RecognitionProgramIntroBinding((ScrollView) rootView, detailOne, detailsLayout,
          layout, organisationdetailsClose, organisationdetailsConfirmButton,
          organisationdetailsSkipButton, organisationdetailsTitle, recognitionPromptImage);
    }
    // Builds the message from the failed ID's full resource name, for example the entry name
    // recognition_prompt_image when that image is missing; an ID these resources do not know would
    // make getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a partial binding, so callers can rely on every field being
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
