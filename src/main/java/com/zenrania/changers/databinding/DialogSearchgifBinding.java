/*
 * Exposes the views of the dialog_searchgif layout as typed fields: an edit field, an image view,
 * a progress bar, a RecyclerView, a text view and a FrameLayout. Creating an instance always goes
 * through bind. bind finds the six children by id in a fixed order and throws, naming the id, at
 * the first one that is absent. The inflate overloads only create the view tree and attach it when
 * asked before delegating to bind.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;

/**
 * Keeps no state beyond the view references; each instance belongs to the one tree passed to bind.
 */
public final class DialogSearchgifBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView dialogSearchgifClear;

  @NonNull
  public final AppCompatEditText dialogSearchgifEdit;

  @NonNull
  public final ProgressBar dialogSearchgifProgress;

  @NonNull
  public final RecyclerView dialogSearchgifResults;

  @NonNull
  public final AppCompatTextView emptyGifText;

  @NonNull
  public final FrameLayout frame;

  /**
   * Private, so every instance has passed the null checks in bind.
   */
  private DialogSearchgifBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dialogSearchgifClear,
      @NonNull AppCompatEditText dialogSearchgifEdit, @NonNull ProgressBar dialogSearchgifProgress,
      @NonNull RecyclerView dialogSearchgifResults, @NonNull AppCompatTextView emptyGifText,
      @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.dialogSearchgifClear = dialogSearchgifClear;
    this.dialogSearchgifEdit = dialogSearchgifEdit;
    this.dialogSearchgifProgress = dialogSearchgifProgress;
    this.dialogSearchgifResults = dialogSearchgifResults;
    this.emptyGifText = emptyGifText;
    this.frame = frame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving the caller to add the root wherever the
   * dialog shows it.
   */
  @NonNull
  public static DialogSearchgifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchgifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so that inflate returns the layout root itself, which bind
    // expects to be the ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_searchgif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchgifBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block whose breaks skip the constructor call; id is left on the view that was not
    // found.
    missingId: {
      id = com.zenrania.changers.psd.R.id.dialog_searchgif_clear;
      AppCompatImageView dialogSearchgifClear = rootView.findViewById(id);
      if (dialogSearchgifClear == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.dialog_searchgif_edit;
      AppCompatEditText dialogSearchgifEdit = rootView.findViewById(id);
      if (dialogSearchgifEdit == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.dialog_searchgif_progress;
      ProgressBar dialogSearchgifProgress = rootView.findViewById(id);
      if (dialogSearchgifProgress == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.dialog_searchgif_results;
      RecyclerView dialogSearchgifResults = rootView.findViewById(id);
      if (dialogSearchgifResults == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.empty_gif_text;
      AppCompatTextView emptyGifText = rootView.findViewById(id);
      if (emptyGifText == null) {
        break missingId;
      }

      // frame is checked last, so it is reported only when the five views before it were all
      // present.
      id = R.id.frame;
      FrameLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise a ClassCastException
      // is thrown here.
      return new DialogSearchgifBinding((ConstraintLayout) rootView, dialogSearchgifClear,
          dialogSearchgifEdit, dialogSearchgifProgress, dialogSearchgifResults, emptyGifText,
          frame);
    }
    // Builds the message from the resource name of the last id tried, for example the results list
    // when the three views before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
