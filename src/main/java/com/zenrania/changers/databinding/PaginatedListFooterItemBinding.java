/*
 * Binds the paginated list footer layout: a ConstraintLayout root holding an error retry button,
 * error title and subtitle texts, and an included progress bar layout that is exposed as its own
 * nested binding. Both inflate overloads end in bind. bind looks up the four views in order, wraps
 * the progress bar view with ProgressBarLayoutBinding.bind, and builds the instance only if
 * nothing is missing.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;

public final class PaginatedListFooterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button paginatedListFooterErrorRetryButton;

  @NonNull
  public final TextView paginatedListFooterErrorSubtitleTextView;

  @NonNull
  public final TextView paginatedListFooterErrorTitleTextView;

  /**
   * A nested binding rather than a view. It is built from the view found under
   * paginated_list_footer_progressBar, so the progress bar layout's own children are reached
   * through this field.
   */
  @NonNull
  public final ProgressBarLayoutBinding paginatedListFooterProgressBar;

  private PaginatedListFooterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button paginatedListFooterErrorRetryButton,
      @NonNull TextView paginatedListFooterErrorSubtitleTextView,
      @NonNull TextView paginatedListFooterErrorTitleTextView,
      @NonNull ProgressBarLayoutBinding paginatedListFooterProgressBar) {
    this.rootView = rootView;
    this.paginatedListFooterErrorRetryButton = paginatedListFooterErrorRetryButton;
    this.paginatedListFooterErrorSubtitleTextView = paginatedListFooterErrorSubtitleTextView;
    this.paginatedListFooterErrorTitleTextView = paginatedListFooterErrorTitleTextView;
    this.paginatedListFooterProgressBar = paginatedListFooterProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaginatedListFooterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaginatedListFooterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand only when asked; a true attachToParent
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.paginated_list_footer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaginatedListFooterItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.paginated_list_footer_error_retry_button;
      Button paginatedListFooterErrorRetryButton = rootView.findViewById(id);
      if (paginatedListFooterErrorRetryButton == null) {
        break missingId;
      }

      id = R.id.paginated_list_footer_error_subtitle_textView;
      TextView paginatedListFooterErrorSubtitleTextView = rootView.findViewById(id);
      if (paginatedListFooterErrorSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.paginated_list_footer_error_title_textView;
      TextView paginatedListFooterErrorTitleTextView = rootView.findViewById(id);
      if (paginatedListFooterErrorTitleTextView == null) {
        break missingId;
      }

      id = R.id.paginated_list_footer_progressBar;
      // Held as a plain View because only its presence is checked here; any lookup inside it is
      // left to ProgressBarLayoutBinding.bind.
      View paginatedListFooterProgressBar = rootView.findViewById(id);
      if (paginatedListFooterProgressBar == null) {
        break missingId;
      }
      // Called only after the null check, so it never receives null. Nothing here catches what it
      // throws, so a failure inside the included layout ends this bind as well.
      ProgressBarLayoutBinding binding_paginatedListFooterProgressBar = ProgressBarLayoutBinding.bind(paginatedListFooterProgressBar);

      // The root is cast to ConstraintLayout only now, after every lookup has passed, so a root of
      // another type fails with ClassCastException.
      return new PaginatedListFooterItemBinding((ConstraintLayout) rootView,
          paginatedListFooterErrorRetryButton, paginatedListFooterErrorSubtitleTextView,
          paginatedListFooterErrorTitleTextView, binding_paginatedListFooterProgressBar);
    }
    // For example, with the retry button present but the subtitle missing, id holds
    // paginated_list_footer_error_subtitle_textView, and the message carries that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
