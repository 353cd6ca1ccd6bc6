/*
 * Binds the filter dialog layout: a LinearLayout root holding a header checkbox and a second
 * LinearLayout. Both ids come from the app's own R. As in the other bindings, inflate creates the
 * tree and bind resolves the two views by id, throwing if either is absent.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableCheckBox;

/**
 * Every field is final and non-null once bind has returned an instance.
 */
public final class DialogFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyleableCheckBox dialogFilterHeadercheckbox;

  @NonNull
  public final LinearLayout dialogFilterLayout;

  private DialogFilterBinding(@NonNull LinearLayout rootView,
      @NonNull StyleableCheckBox dialogFilterHeadercheckbox,
      @NonNull LinearLayout dialogFilterLayout) {
    this.rootView = rootView;
    this.dialogFilterHeadercheckbox = dialogFilterHeadercheckbox;
    this.dialogFilterLayout = dialogFilterLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflation can compute layout parameters; attaching is done
    // below so that bind receives the inflated root itself.
    View root = inflater.inflate(R.layout.dialog_filter, parent, false);
    // parent has to be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterBinding bind(@NonNull View rootView) {
    int id;
    // The header checkbox is looked up first, so when both views are missing the error names the
    // checkbox id.
    missingId: {
      id = R.id.dialog_filter_headercheckbox;
      StyleableCheckBox dialogFilterHeadercheckbox = rootView.findViewById(id);
      if (dialogFilterHeadercheckbox == null) {
        break missingId;
      }

      id = R.id.dialog_filter_layout;
      LinearLayout dialogFilterLayout = rootView.findViewById(id);
      if (dialogFilterLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new DialogFilterBinding((LinearLayout) rootView, dialogFilterHeadercheckbox,
          dialogFilterLayout);
    }
    // Produces a message such as "Missing required view with ID: " followed by the resource's
    // package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
