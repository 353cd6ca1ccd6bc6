/*
 * Binds a view tree rooted at a LinearLayout and exposes its two StyleableTextView children, a
 * message and a title. Both inflate overloads load R.layout.fragment_info_stepcounter and delegate
 * to bind. Only bind finds the children by id and fails loudly if one is absent. The references
 * are final and set once in the private constructor.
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
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class FragmentInfoStepcounterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyleableTextView fragmentInfoStepCounterMessage;

  @NonNull
  public final StyleableTextView fragmentInfoStepCounterTitle;

  private FragmentInfoStepcounterBinding(@NonNull LinearLayout rootView,
      @NonNull StyleableTextView fragmentInfoStepCounterMessage,
      @NonNull StyleableTextView fragmentInfoStepCounterTitle) {
    this.rootView = rootView;
    this.fragmentInfoStepCounterMessage = fragmentInfoStepCounterMessage;
    this.fragmentInfoStepCounterTitle = fragmentInfoStepCounterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoStepcounterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoStepcounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout parameters; the false flag keeps the
    // returned view equal to the layout root.
    View root = inflater.inflate(R.layout.fragment_info_stepcounter, parent, false);
    if (attachToParent) {
      // Attachment happens after inflation, so a null parent combined with attachToParent true
      // throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoStepcounterBinding bind(@NonNull View rootView) {
    // id holds the view id last looked up; it is reported if that view is missing.
    int id;
    // Lookups run in a fixed order, message first and then title. If both are missing, the message
    // id is the one reported, because the first null ends the block.
    missingId: {
      id = R.id.fragment_infoStepCounter_message;
      StyleableTextView fragmentInfoStepCounterMessage = rootView.findViewById(id);
      if (fragmentInfoStepCounterMessage == null) {
        break missingId;
      }

      id = R.id.fragment_infoStepCounter_title;
      StyleableTextView fragmentInfoStepCounterTitle = rootView.findViewById(id);
      if (fragmentInfoStepCounterTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException instead
      // of building the binding.
      return new FragmentInfoStepcounterBinding((LinearLayout) rootView,
          fragmentInfoStepCounterMessage, fragmentInfoStepCounterTitle);
    }
    // Reached only through a break, when id still names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
