/*
 * Binds a lottery list item: a ConstraintLayout root with a drawing-date text, an image, a title
 * text and a text about the user's lots. The inflate overloads build the layout and call bind.
 * bind finds the four children by id in field order and passes them to the private constructor.
 * The first one not found makes it throw a NullPointerException naming that resource, so a
 * returned binding has all four views.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.google.android.material.imageview.ShapeableImageView;

public final class LotteriesListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyleableTextView lotteryDrawingDateTextView;

  @NonNull
  public final ShapeableImageView lotteryImageImageView;

  @NonNull
  public final StyleableTextView lotteryTitleTextView;

  @NonNull
  public final StyleableTextView lotteryYourLotsTextView;

  private LotteriesListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableTextView lotteryDrawingDateTextView,
      @NonNull ShapeableImageView lotteryImageImageView,
      @NonNull StyleableTextView lotteryTitleTextView,
      @NonNull StyleableTextView lotteryYourLotsTextView) {
    this.rootView = rootView;
    this.lotteryDrawingDateTextView = lotteryDrawingDateTextView;
    this.lotteryImageImageView = lotteryImageImageView;
    this.lotteryTitleTextView = lotteryTitleTextView;
    this.lotteryYourLotsTextView = lotteryYourLotsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LotteriesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LotteriesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; when attachToParent is true the root is added
    // next, which needs a non-null parent.
    View root = inflater.inflate(R.layout.lotteries_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LotteriesListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // id is set just before each lookup, so on a break it names the first missing view in this
    // order.
    missingId: {
      id = R.id.lottery_drawing_date_textView;
      StyleableTextView lotteryDrawingDateTextView = rootView.findViewById(id);
      if (lotteryDrawingDateTextView == null) {
        break missingId;
      }

      id = R.id.lottery_image_imageView;
      ShapeableImageView lotteryImageImageView = rootView.findViewById(id);
      if (lotteryImageImageView == null) {
        break missingId;
      }

      id = R.id.lottery_title_textView;
      StyleableTextView lotteryTitleTextView = rootView.findViewById(id);
      if (lotteryTitleTextView == null) {
        break missingId;
      }

      id = R.id.lottery_your_lots_textView;
      StyleableTextView lotteryYourLotsTextView = rootView.findViewById(id);
      if (lotteryYourLotsTextView == null) {
        break missingId;
      }

      // Runs only after all four lookups passed; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new LotteriesListItemBinding((ConstraintLayout) rootView, lotteryDrawingDateTextView,
          lotteryImageImageView, lotteryTitleTextView, lotteryYourLotsTextView);
    }
    // The resource name gives a readable error, e.g. lottery_your_lots_textView if that text view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
