/*
 * Maps KG and LB to integer codes. fromCode throws when no entry has the given code.
 */
package com.zenrania.changers.domain.model.shared

enum class WeightUnit(val code: Int) {
    KG(0),
    LB(1);

    companion object {
        fun fromCode(code: Int): WeightUnit {
            return values().first { it.code == code }
        }
    }
}
