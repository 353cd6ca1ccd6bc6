/*
 * Binds the selectoption_item layout: a StyleableLinearLayout root with one text view. inflate
 * builds the view tree and passes it to bind, which finds the text view by ID or throws naming it;
 * a returned binding therefore always holds both the root and the text view.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableLinearLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class SelectoptionItemBinding implements ViewBinding {
  @NonNull
  private final StyleableLinearLayout rootView;

  @NonNull
  public final StyleableTextView selectoptionItemText;

  /**
   * Private; instances exist only after bind has found selectoption_item_text.
   */
  private SelectoptionItemBinding(@NonNull StyleableLinearLayout rootView,
      @NonNull StyleableTextView selectoptionItemText) {
    this.rootView = rootView;
    this.selectoptionItemText = selectoptionItemText;
  }

  @Override
  @NonNull
  public StyleableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectoptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the item root carries no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectoptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned root is the item itself; when attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.selectoption_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectoptionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.selectoption_item_text;
      // Searches the root and its descendants; a null result skips the return and reaches the
      // throw.
      StyleableTextView selectoptionItemText = rootView.findViewById(id);
      if (selectoptionItemText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a StyleableLinearLayout; a root of another type
      // fails with ClassCastException instead of the missing-view message.
      return new SelectoptionItemBinding((StyleableLinearLayout) rootView, selectoptionItemText);
    }
    // Turns the failed numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
