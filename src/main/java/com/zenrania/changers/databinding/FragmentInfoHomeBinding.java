/*
 * Holds direct references to the children of a view tree whose root is a NestedScrollView: one
 * LinearLayout and two StyleableTextViews. Both inflate overloads load R.layout.fragment_info_home
 * and pass the result to bind. That makes bind the single place where children are looked up and
 * checked for presence. The object keeps no other state, and its final fields never change after
 * construction.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class FragmentInfoHomeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout fragmentCo2BalanceLinearLayout;

  @NonNull
  public final StyleableTextView fragmentInfoHomeTitle;

  @NonNull
  public final StyleableTextView infoHomeDescription;

  private FragmentInfoHomeBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout fragmentCo2BalanceLinearLayout,
      @NonNull StyleableTextView fragmentInfoHomeTitle,
      @NonNull StyleableTextView infoHomeDescription) {
    this.rootView = rootView;
    this.fragmentCo2BalanceLinearLayout = fragmentCo2BalanceLinearLayout;
    this.fragmentInfoHomeTitle = fragmentInfoHomeTitle;
    this.infoHomeDescription = infoHomeDescription;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root, not the
    // parent. A non-null parent still supplies layout parameters. Attaching to the parent, when
    // asked for, is done by hand on the next lines.
    View root = inflater.inflate(R.layout.fragment_info_home, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent makes this call throw, so callers must
      // pair true with a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoHomeBinding bind(@NonNull View rootView) {
    // id holds the view id last looked up; it is reported if that view is missing.
    int id;
    // Every lookup breaks out of this block on its first null, so the constructor is skipped. For
    // example, if only the title is absent, id stays at R.id.fragment_infoHome_title and that name
    // is the one reported.
    missingId: {
      id = R.id.fragment_co2Balance_linearLayout;
      LinearLayout fragmentCo2BalanceLinearLayout = rootView.findViewById(id);
      if (fragmentCo2BalanceLinearLayout == null) {
        break missingId;
      }

      id = R.id.fragment_infoHome_title;
      StyleableTextView fragmentInfoHomeTitle = rootView.findViewById(id);
      if (fragmentInfoHomeTitle == null) {
        break missingId;
      }

      id = R.id.info_home_description;
      StyleableTextView infoHomeDescription = rootView.findViewById(id);
      if (infoHomeDescription == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView; any other root type fails here with
      // ClassCastException.
      return new FragmentInfoHomeBinding((NestedScrollView) rootView,
          fragmentCo2BalanceLinearLayout, fragmentInfoHomeTitle, infoHomeDescription);
    }
    // getResourceName converts the numeric id into its full resource name, so the exception
    // message names the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
