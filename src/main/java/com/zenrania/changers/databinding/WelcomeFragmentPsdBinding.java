/*
 * Holds typed references to the views of the welcome_fragment_psd layout so callers need not look
 * them up again. Both inflate overloads build the layout and pass its root to bind, which can also
 * be called on a view tree inflated elsewhere. bind finds six child views by ID and either returns
 * a filled, immutable binding or throws, naming the first ID it could not find. getRoot returns
 * the ScrollView that must be the top view of that tree.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * The type Welcome fragment psd binding.
 */
public final class WelcomeFragmentPsdBinding implements ViewBinding {
    /**
     * Top view of the bound tree; it stays private and is reached only through getRoot.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * This and the other public view fields are set once from bind's lookups, so they are never
     * null in a built instance.
     */
    @NonNull
    public final StyleableButton fragmentIntroNegativeButton;

    @NonNull
    public final StyleableButton fragmentIntroPositiveButton;

    @NonNull
    public final StyleableTextView fragmentIntroTitle;

    @NonNull
    public final LinearLayout linearLayout4;

    @NonNull
    public final AppCompatImageView logo;

    @NonNull
    public final AppCompatImageView logos;

    /**
     * Private so that bind is the only way to create an instance, which is what keeps every field
     * non-null.
     */
    private WelcomeFragmentPsdBinding(@NonNull ScrollView rootView, @NonNull StyleableButton fragmentIntroNegativeButton,
                                      @NonNull StyleableButton fragmentIntroPositiveButton, @NonNull StyleableTextView fragmentIntroTitle,
                                      @NonNull LinearLayout linearLayout4, @NonNull AppCompatImageView logo, @NonNull AppCompatImageView logos) {
        this.rootView = rootView;
        this.fragmentIntroNegativeButton = fragmentIntroNegativeButton;
        this.fragmentIntroPositiveButton = fragmentIntroPositiveButton;
        this.fragmentIntroTitle = fragmentIntroTitle;
        this.linearLayout4 = linearLayout4;
        this.logo = logo;
        this.logos = logos;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflate welcome fragment psd binding.
     *
     * @param inflater the inflater
     * @return the welcome fragment psd binding
     */
    @NonNull
    public static WelcomeFragmentPsdBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate welcome fragment psd binding.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @param attachToParent the attach to parent
     * @return the welcome fragment psd binding
     */
    @NonNull
    public static WelcomeFragmentPsdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // False is passed even when attaching, so parent only supplies layout params during
        // inflation; the attach is done explicitly below.
        View root = inflater.inflate(R.layout.welcome_fragment_psd, parent, false);
        if (attachToParent) {
            // parent is dereferenced only on this branch, so a null parent works only when
            // attachToParent is false.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind welcome fragment psd binding.
     *
     * @param rootView the root view
     * @return the welcome fragment psd binding
     */
    @NonNull
    public static WelcomeFragmentPsdBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first one missing breaks out and is reported by its ID.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path while id still
        // holds the ID being searched; for example, if logo is absent, id equals R.id.logo at the
        // break and the message names that resource.
        missingId: {
            id = R.id.fragment_intro_negativeButton;
            StyleableButton fragmentIntroNegativeButton = rootView.findViewById(id);
            if (fragmentIntroNegativeButton == null) {
                break missingId;
            }

            id = R.id.fragment_intro_positiveButton;
            StyleableButton fragmentIntroPositiveButton = rootView.findViewById(id);
            if (fragmentIntroPositiveButton == null) {
                break missingId;
            }

            id = R.id.fragment_intro_title;
            StyleableTextView fragmentIntroTitle = rootView.findViewById(id);
            if (fragmentIntroTitle == null) {
                break missingId;
            }

            id = R.id.linearLayout4;
            LinearLayout linearLayout4 = rootView.findViewById(id);
            if (linearLayout4 == null) {
                break missingId;
            }

            id = R.id.logo;
            AppCompatImageView logo = rootView.findViewById(id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.logos;
            AppCompatImageView logos = rootView.findViewById(id);
            if (logos == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed; the cast requires the bound view itself
            // to be a ScrollView, or it throws ClassCastException.
            return new WelcomeFragmentPsdBinding((ScrollView) rootView, fragmentIntroNegativeButton,
                    fragmentIntroPositiveButton, fragmentIntroTitle, linearLayout4, logo, logos);
        }
        // Turns the integer in id into its package:type/entry resource name so the message shows
        // which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
