/*
 * Maps KM and MI to integer codes. fromCode throws NoSuchElementException when no entry has the
 * given code.
 */
package com.zenrania.changers.domain.model.shared

enum class DistanceUnit(
    val code: Int
) {
    KM(0),
    MI(1);

    companion object {
        fun fromCode(code: Int): DistanceUnit {
            return values().first { it.code == code }
        }
    }
}
