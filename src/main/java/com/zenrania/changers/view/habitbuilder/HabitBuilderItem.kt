/*
 * Wraps either a HabitBuilder or a section title as a single list row, and Type records which of
 * the two it holds. The constructor is private, so rows come only from the companion factories: a
 * SECTION row has a null habit, and an ITEM row has an empty title.
 */
package com.zenrania.changers.view.habitbuilder

import com.zenrania.changers.domain.model.activity.HabitBuilder

class HabitBuilderItem private constructor(
    val type: Type,
    val habit: HabitBuilder? = null,
    val sectionTitle: String = ""
) {
    enum class Type {
        SECTION, ITEM
    }

    companion object {
        /**
         * Stored once, so every call to wrapFunction returns this same lambda instance.
         */
        private val WRAP_FUNCTION: (HabitBuilder) -> HabitBuilderItem = { habit -> HabitBuilderItem.newItem(habit) }

        fun wrapFunction(): (HabitBuilder) -> HabitBuilderItem = WRAP_FUNCTION

        fun newHeader(text: String): HabitBuilderItem = HabitBuilderItem(Type.SECTION, null, text)
        fun newItem(habit: HabitBuilder): HabitBuilderItem = HabitBuilderItem(Type.ITEM, habit)
    }
}
