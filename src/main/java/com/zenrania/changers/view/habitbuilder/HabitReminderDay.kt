/*
 * Turns a habit's reminder setting into locale-specific short weekday names, then into display
 * text. getDailyReminder uses the user's setting, or the organisation's when the user has none. It
 * collects the names of the days set to true, always in Monday-to-Sunday order.
 * getDailyReminderText shows the translated "daily" string when all seven days are set, and
 * comma-joined names otherwise.
 */
package com.zenrania.changers.view.habitbuilder

import com.zenrania.changers.R
import com.zenrania.changers.domain.model.activity.HabitBuilder
import com.zenrania.commonclient.service.translation.ITranslationService
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

class HabitReminderDay {
    /**
     * The order of the entries sets the output order, so the list starts on Monday whatever the
     * locale's first weekday is.
     */
    enum class HabitDay {
        Mon,
        Tue,
        Wed,
        Thu,
        Fri,
        Sat,
        Sun
    }

    companion object {
        fun getDailyReminder(habit: HabitBuilder): List<String> {
            val list = mutableListOf<String>()
            // shortWeekdays is indexed by the Calendar constants, SUNDAY = 1 through SATURDAY = 7,
            // so index 0 is never read.
            val week = DateFormatSymbols.getInstance(Locale.getDefault()).shortWeekdays
            HabitDay.entries.forEach { day ->
                // User settings take precedence over the organisation's
                val activitySetting = habit.reminder?.user ?: habit.reminder?.organisation
                // If neither setting exists, activitySetting is null and no branch adds a day, so
                // the result is an empty list.
                when (day.name.lowercase(Locale.getDefault())) {
                    "mon" -> if (activitySetting?.mon == true) list.add(week[Calendar.MONDAY])
                    "tue" -> if (activitySetting?.tue == true) list.add(week[Calendar.TUESDAY])
                    "wed" -> if (activitySetting?.wed == true) list.add(week[Calendar.WEDNESDAY])
                    "thu" -> if (activitySetting?.thu == true) list.add(week[Calendar.THURSDAY])
                    "fri" -> if (activitySetting?.fri == true) list.add(week[Calendar.FRIDAY])
                    "sat" -> if (activitySetting?.sat == true) list.add(week[Calendar.SATURDAY])
                    "sun" -> if (activitySetting?.sun == true) list.add(week[Calendar.SUNDAY])
                }
            }
            // For example, with mon, wed and sun true in an English locale, the result is ["Mon",
            // "Wed", "Sun"].
            return list
        }

        fun getDailyReminderText(daysList: List<String>, translationService: ITranslationService): String {
            return if (daysList.size == 7) {
                // Every day of the week is selected
                translationService.tr(R.string.habit_reminder_daily)
            } else {
                // Six or fewer days give joined names, e.g. "Mon, Wed"; an empty list gives an
                // empty string.
                daysList.joinToString(", ")
            }
        }
    }
}
