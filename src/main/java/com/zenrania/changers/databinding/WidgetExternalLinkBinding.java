/*
 * Binds the widget_external_link layout, a StyleableConstraintLayout holding two images and two
 * text views, to typed fields. inflate creates the layout and passes the root to bind, which
 * searches for each of the four child views in turn. bind returns an immutable binding only when
 * all four are found; otherwise it throws with the name of the first missing ID. Callers use
 * getRoot to place the widget and the public fields to fill it in.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * The type Widget external link binding.
 */
public final class WidgetExternalLinkBinding implements ViewBinding {
    /**
     * Top view of the widget; it stays private and is reached through getRoot.
     */
    @NonNull
    private final StyleableConstraintLayout rootView;

    /**
     * Each public view field is filled from bind's lookups and is never null once an instance
     * exists, since bind throws before construction on any miss.
     */
    @NonNull
    public final ImageView externalLinkWidgetArrowImageView;

    @NonNull
    public final ImageView externalLinkWidgetImageView;

    @NonNull
    public final StyleableTextView externalLinkWidgetSubtitleTextView;

    @NonNull
    public final StyleableTextView externalLinkWidgetTitleTextView;

    /**
     * Private so that instances come only from bind, which guarantees that every argument has
     * already been checked for null.
     */
    private WidgetExternalLinkBinding(@NonNull StyleableConstraintLayout rootView,
                                      @NonNull ImageView externalLinkWidgetArrowImageView,
                                      @NonNull ImageView externalLinkWidgetImageView,
                                      @NonNull StyleableTextView externalLinkWidgetSubtitleTextView,
                                      @NonNull StyleableTextView externalLinkWidgetTitleTextView) {
        this.rootView = rootView;
        this.externalLinkWidgetArrowImageView = externalLinkWidgetArrowImageView;
        this.externalLinkWidgetImageView = externalLinkWidgetImageView;
        this.externalLinkWidgetSubtitleTextView = externalLinkWidgetSubtitleTextView;
        this.externalLinkWidgetTitleTextView = externalLinkWidgetTitleTextView;
    }

    @Override
    @NonNull
    public StyleableConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate widget external link binding.
     *
     * @param inflater the inflater
     * @return the widget external link binding
     */
    @NonNull
    public static WidgetExternalLinkBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is inflated with no container layout params and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate widget external link binding.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @param attachToParent the attach to parent
     * @return the widget external link binding
     */
    @NonNull
    public static WidgetExternalLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Passing false stops the inflater from attaching; parent only shapes the root's layout
        // params, and attaching is done explicitly if requested.
        View root = inflater.inflate(R.layout.widget_external_link, parent, false);
        if (attachToParent) {
            // The only use of parent that dereferences it, so attachToParent true needs a non-null
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind widget external link binding.
     *
     * @param rootView the root view
     * @return the widget external link binding
     */
    @NonNull
    public static WidgetExternalLinkBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first one missing breaks out and is reported by its ID.
        int id;
        // Breaking out of this labeled block skips the return and goes straight to the error path,
        // with id still set to the lookup that failed; for example, if the subtitle view is
        // missing, the two image lookups succeed and the message names
        // external_link_widget_subtitle_textView.
        missingId: {
            id = R.id.external_link_widget_arrow_imageView;
            ImageView externalLinkWidgetArrowImageView = rootView.findViewById(id);
            if (externalLinkWidgetArrowImageView == null) {
                break missingId;
            }

            id = R.id.external_link_widget_imageView;
            ImageView externalLinkWidgetImageView = rootView.findViewById(id);
            if (externalLinkWidgetImageView == null) {
                break missingId;
            }

            id = R.id.external_link_widget_subtitle_textView;
            StyleableTextView externalLinkWidgetSubtitleTextView = rootView.findViewById(id);
            if (externalLinkWidgetSubtitleTextView == null) {
                break missingId;
            }

            // The title is checked last, so it is reported only when the three views before it
            // were all found.
            id = R.id.external_link_widget_title_textView;
            StyleableTextView externalLinkWidgetTitleTextView = rootView.findViewById(id);
            if (externalLinkWidgetTitleTextView == null) {
                break missingId;
            }

            // Runs only after all four lookups succeed; the cast requires rootView itself to be a
            // StyleableConstraintLayout, or it throws ClassCastException.
            return new WidgetExternalLinkBinding((StyleableConstraintLayout) rootView,
                    externalLinkWidgetArrowImageView, externalLinkWidgetImageView,
                    externalLinkWidgetSubtitleTextView, externalLinkWidgetTitleTextView);
        }
        // Turns the numeric ID into its full package:type/entry resource name so the exception
        // names the view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
