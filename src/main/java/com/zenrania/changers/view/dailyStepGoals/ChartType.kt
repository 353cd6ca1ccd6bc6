/*
 * Names the three kinds of data a daily step goal chart can show.
 */
package com.zenrania.changers.view.dailyStepGoals

enum class ChartType {
    STEP, TIME, DISTANCE
}
