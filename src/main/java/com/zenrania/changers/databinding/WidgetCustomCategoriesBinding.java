package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * The type Widget custom categories binding.
 */
public final class WidgetCustomCategoriesBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot only, typed as the StyleableConstraintLayout that bind
     * casts to.
     */
    @NonNull
    private final StyleableConstraintLayout rootView;

    @NonNull
    public final RecyclerView customCategoriesWidgetRecyclerView;

    @NonNull
    public final StyleableTextView customCategoriesWidgetSubtitleTextView;

    @NonNull
    public final StyleableTextView customCategoriesWidgetTitleTextView;

    /**
     * Only bind constructs this, after all three views were found, so no field is null.
     */
    private WidgetCustomCategoriesBinding(@NonNull StyleableConstraintLayout rootView,
                                          @NonNull RecyclerView customCategoriesWidgetRecyclerView,
                                          @NonNull StyleableTextView customCategoriesWidgetSubtitleTextView,
                                          @NonNull StyleableTextView customCategoriesWidgetTitleTextView) {
        this.rootView = rootView;
        this.customCategoriesWidgetRecyclerView = customCategoriesWidgetRecyclerView;
        this.customCategoriesWidgetSubtitleTextView = customCategoriesWidgetSubtitleTextView;
        this.customCategoriesWidgetTitleTextView = customCategoriesWidgetTitleTextView;
    }

    @Override
    @NonNull
    public StyleableConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate widget custom categories binding.
     *
     * @param inflater the inflater
     * @return the widget custom categories binding
     */
    @NonNull
    public static WidgetCustomCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root receives no container layout params; set them when adding the
        // view elsewhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate widget custom categories binding.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @param attachToParent the attach to parent
     * @return the widget custom categories binding
     */
    @NonNull
    public static WidgetCustomCategoriesBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so the returned view is the layout root that bind expects,
        // not the parent.
        View root = inflater.inflate(R.layout.widget_custom_categories, parent, false);
        // A true flag needs a non-null parent; with null, addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind widget custom categories binding.
     *
     * @param rootView the root view
     * @return the widget custom categories binding
     */
    @NonNull
    public static WidgetCustomCategoriesBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first one missing breaks out and is reported by its ID.
        int id;
        missingId: {
            // Order matters for errors: with several views missing, only the first one checked
            // here is named.
            id = R.id.custom_categories_widget_recyclerView;
            RecyclerView customCategoriesWidgetRecyclerView = rootView.findViewById(id);
            if (customCategoriesWidgetRecyclerView == null) {
                break missingId;
            }

            id = R.id.custom_categories_widget_subtitle_textView;
            StyleableTextView customCategoriesWidgetSubtitleTextView = rootView.findViewById(id);
            if (customCategoriesWidgetSubtitleTextView == null) {
                break missingId;
            }

            id = R.id.custom_categories_widget_title_textView;
            StyleableTextView customCategoriesWidgetTitleTextView = rootView.findViewById(id);
            if (customCategoriesWidgetTitleTextView == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root element is not a
            // StyleableConstraintLayout. This runs only after all lookups passed.
            return new WidgetCustomCategoriesBinding((StyleableConstraintLayout) rootView,
                    customCategoriesWidgetRecyclerView, customCategoriesWidgetSubtitleTextView,
                    customCategoriesWidgetTitleTextView);
        }
        // id is the lookup that failed, turned into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
