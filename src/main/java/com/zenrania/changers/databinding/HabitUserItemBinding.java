/*
 * Binds a user habit row: a checkbox, an image button, a progress bar and a title inside a
 * StyleableConstraintLayout root. inflate passes the inflated root to bind, which looks up the
 * four children by id in field order. It either builds the binding with all four or throws a
 * NullPointerException that names the first id not found.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableCheckBox;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class HabitUserItemBinding implements ViewBinding {
  @NonNull
  private final StyleableConstraintLayout rootView;

  @NonNull
  public final StyleableCheckBox habitCheckbox;

  @NonNull
  public final StyleableImageButton habitImage;

  @NonNull
  public final ProgressBar habitProgress;

  @NonNull
  public final StyleableTextView habitTitle;

  private HabitUserItemBinding(@NonNull StyleableConstraintLayout rootView,
      @NonNull StyleableCheckBox habitCheckbox, @NonNull StyleableImageButton habitImage,
      @NonNull ProgressBar habitProgress, @NonNull StyleableTextView habitTitle) {
    this.rootView = rootView;
    this.habitCheckbox = habitCheckbox;
    this.habitImage = habitImage;
    this.habitProgress = habitProgress;
    this.habitTitle = habitTitle;
  }

  @Override
  @NonNull
  public StyleableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HabitUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HabitUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching, then added with addView only when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.habit_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HabitUserItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned just before its lookup. For example, when the checkbox and the image are
    // found but the progress bar is not, id holds habit_progress at the break, and that name
    // appears in the message.
    missingId: {
      id = com.zenrania.changers.psd.R.id.habit_checkbox;
      StyleableCheckBox habitCheckbox = rootView.findViewById(id);
      if (habitCheckbox == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.habit_image;
      StyleableImageButton habitImage = rootView.findViewById(id);
      if (habitImage == null) {
        break missingId;
      }

      // The generic result of findViewById is cast to ProgressBar at this assignment, so a
      // different widget under this id raises ClassCastException and not the missing-view error.
      id = com.zenrania.changers.psd.R.id.habit_progress;
      ProgressBar habitProgress = rootView.findViewById(id);
      if (habitProgress == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.habit_title;
      StyleableTextView habitTitle = rootView.findViewById(id);
      if (habitTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups succeed, so a wrong root type is
      // detected last.
      return new HabitUserItemBinding((StyleableConstraintLayout) rootView, habitCheckbox,
          habitImage, habitProgress, habitTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
