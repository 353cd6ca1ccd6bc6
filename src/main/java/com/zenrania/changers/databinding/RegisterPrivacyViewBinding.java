/*
 * Binds the register_privacy_view layout to its LinearLayout root and the two text views inside
 * it. inflate builds the tree and calls bind, which finds both views by ID, in order, and throws
 * naming the first one missing, so a returned binding always holds both.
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

public final class RegisterPrivacyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyleableTextView onboardDoGoodTerms;

  @NonNull
  public final StyleableTextView registerPrivacyTermsTitle;

  /**
   * Private, so only bind can create an instance, and only after both lookups found a view.
   */
  private RegisterPrivacyViewBinding(@NonNull LinearLayout rootView,
      @NonNull StyleableTextView onboardDoGoodTerms,
      @NonNull StyleableTextView registerPrivacyTermsTitle) {
    this.rootView = rootView;
    this.onboardDoGoodTerms = onboardDoGoodTerms;
    this.registerPrivacyTermsTitle = registerPrivacyTermsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterPrivacyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterPrivacyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root; when requested,
    // attaching happens through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.register_privacy_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterPrivacyViewBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the throw can read the ID whose lookup failed.
    int id;
    missingId: {
      // onboard_do_good_terms is checked first; if it and the title are both absent, only it is
      // named.
      id = R.id.onboard_do_good_terms;
      StyleableTextView onboardDoGoodTerms = rootView.findViewById(id);
      if (onboardDoGoodTerms == null) {
        break missingId;
      }

      id = R.id.register_privacy_terms_title;
      StyleableTextView registerPrivacyTermsTitle = rootView.findViewById(id);
      if (registerPrivacyTermsTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type ends in a
      // ClassCastException.
      return new RegisterPrivacyViewBinding((LinearLayout) rootView, onboardDoGoodTerms,
          registerPrivacyTermsTitle);
    }
    // Resolves the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
