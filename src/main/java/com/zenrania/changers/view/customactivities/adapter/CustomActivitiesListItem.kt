/*
 * Models one row of the custom activities list as a plain header, a featured header or an activity
 * item. The private constructor forces callers through the factory functions. Each factory fills
 * only the fields its type uses, and every other field keeps its default of an empty string or
 * null.
 */
package com.zenrania.changers.view.customactivities.adapter

import android.graphics.drawable.Drawable
import com.zenrania.changers.domain.model.activity.CustomActivitySpec

class CustomActivitiesListItem
/**
 * Because of the private constructor, ITEM rows always carry a non-null activity and header rows
 * never do.
 */
private constructor(
    val type: Type,
    val activity: CustomActivitySpec? = null,
    val firstLine: String = "",
    val secondLine: String = "",
    val icon: Drawable? = null
) {

    enum class Type {
        HEADER,
        HEADER_FEATURED,
        ITEM
    }

    companion object {
        /**
         * A single shared lambda, so wrapFunction returns the same instance every time. An example
         * use is specs.map(wrapFunction()).
         */
        private val WRAP_FUNCTION: (CustomActivitySpec) -> CustomActivitiesListItem =
            { newItem(it) }

        fun wrapFunction(): (CustomActivitySpec) -> CustomActivitiesListItem {
            return WRAP_FUNCTION
        }

        /**
         * The text goes in firstLine; secondLine stays empty and icon stays null.
         */
        fun newHeader(text: String): CustomActivitiesListItem {
            return CustomActivitiesListItem(Type.HEADER, firstLine = text)
        }

        /**
         * The second line and icon are optional and default to an empty string and null.
         */
        fun newFeaturedHeader(
            firstLine: String,
            secondLine: String = "",
            icon: Drawable? = null
        ): CustomActivitiesListItem {
            return CustomActivitiesListItem(
                Type.HEADER_FEATURED,
                firstLine = firstLine,
                secondLine = secondLine,
                icon = icon
            )
        }

        fun newItem(activity: CustomActivitySpec): CustomActivitiesListItem {
            return CustomActivitiesListItem(Type.ITEM, activity = activity)
        }
    }

}
