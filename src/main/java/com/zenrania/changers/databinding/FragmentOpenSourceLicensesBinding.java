/*
 * Binds the open-source licenses layout, a RelativeLayout holding a title and a WebView, to typed
 * fields. inflate builds the layout and passes its root to bind. bind looks up the title and then
 * the WebView, and throws a NullPointerException naming the first ID it cannot find.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * This class holds reference to all views in a given relativeLayout. Abstracts
 * the findViewById call and rebinds the views every time you inflate the layout.
 */
public final class FragmentOpenSourceLicensesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StyleableTextView licensesTitle;

  @NonNull
  public final WebView licensesWebview;

  /**
   * Only bind calls this, after both lookups have succeeded, so neither field is null.
   */
  private FragmentOpenSourceLicensesBinding(@NonNull RelativeLayout rootView,
      @NonNull StyleableTextView licensesTitle, @NonNull WebView licensesWebview) {
    this.rootView = rootView;
    this.licensesTitle = licensesTitle;
    this.licensesWebview = licensesWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenSourceLicensesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenSourceLicensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.fragment_open_source_licenses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenSourceLicensesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.licenses_title;
      StyleableTextView licensesTitle = rootView.findViewById(id);
      if (licensesTitle == null) {
        break missingId;
      }

      id = R.id.licenses_webview;
      WebView licensesWebview = rootView.findViewById(id);
      if (licensesWebview == null) {
        break missingId;
      }

      // The cast happens only after both IDs are found, so a root of another type fails here with
      // ClassCastException.
      return new FragmentOpenSourceLicensesBinding((RelativeLayout) rootView, licensesTitle,
          licensesWebview);
    }
    // If the title is present but the WebView is not, id still holds R.id.licenses_webview and the
    // message ends with ":id/licenses_webview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
