/*
 * Holds typed references to the four views of the habit builder info layout, so callers look them
 * up once and then use the fields. Both inflate overloads end in bind, which checks each view in
 * turn and either builds the holder around the FrameLayout root or throws, naming the first ID it
 * could not find.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class FragmentHabitBuilderInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is set once in the constructor and is never null after bind succeeds,
   * because bind returns only when every lookup found a view.
   */
  @NonNull
  public final StyleableImageButton habitImage;

  @NonNull
  public final StyleableTextView habitInfo;

  @NonNull
  public final StyleableImageButton habitInfoClose;

  @NonNull
  public final StyleableTextView habitInfoTitle;

  private FragmentHabitBuilderInfoBinding(@NonNull FrameLayout rootView,
      @NonNull StyleableImageButton habitImage, @NonNull StyleableTextView habitInfo,
      @NonNull StyleableImageButton habitInfoClose, @NonNull StyleableTextView habitInfoTitle) {
    this.rootView = rootView;
    this.habitImage = habitImage;
    this.habitInfo = habitInfo;
    this.habitInfoClose = habitInfoClose;
    this.habitInfoTitle = habitInfoTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHabitBuilderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given attachToParent false so that parent only supplies layout params, and the
   * root is then added by hand when asked. Passing true with a null parent makes addView throw
   * NullPointerException.
   */
  @NonNull
  public static FragmentHabitBuilderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_habit_builder_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout, or the cast at the return throws ClassCastException. A view
   * with a right ID but a different class also fails, because its findViewById result is cast on
   * assignment.
   */
  @NonNull
  public static FragmentHabitBuilderInfoBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the labeled block with id still set to the missing ID. For
    // example, if habit_info_close is absent, habit_image and habit_info pass, and the message
    // names habit_info_close.
    missingId: {
      // All four view IDs here come from com.zenrania.changers.psd.R, while the inflated layout
      // comes from this package's R.
      id = com.zenrania.changers.psd.R.id.habit_image;
      StyleableImageButton habitImage = rootView.findViewById(id);
      if (habitImage == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.habit_info;
      StyleableTextView habitInfo = rootView.findViewById(id);
      if (habitInfo == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.habit_info_close;
      StyleableImageButton habitInfoClose = rootView.findViewById(id);
      if (habitInfoClose == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.habit_info_title;
      StyleableTextView habitInfoTitle = rootView.findViewById(id);
      if (habitInfoTitle == null) {
        break missingId;
      }

      return new FragmentHabitBuilderInfoBinding((FrameLayout) rootView, habitImage, habitInfo,
          habitInfoClose, habitInfoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
