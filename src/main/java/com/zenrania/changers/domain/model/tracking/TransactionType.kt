/*
 * Lists the transaction kinds with their numeric codes, fixed groups of kinds in the companion,
 * and predicates on a nullable kind that classify it. The codes are not consecutive, so lookup
 * scans values() instead of indexing. Each predicate returns false for null.
 */
package com.zenrania.changers.domain.model.tracking

import com.zenrania.changers.domain.model.tracking.TransactionType.ACTIVITY_AIRPLANE
import com.zenrania.changers.domain.model.tracking.TransactionType.ACTIVITY_CAR
import com.zenrania.changers.domain.model.tracking.TransactionType.CUSTOM_ACTIVITY
import com.zenrania.changers.domain.model.tracking.TransactionType.KUDOS
import com.zenrania.changers.domain.model.tracking.TransactionType.LOTTERY_PURCHASED
import com.zenrania.changers.domain.model.tracking.TransactionType.TREE_PLANTED
import com.zenrania.changers.domain.model.tracking.TransactionType.USER_REFERRAL
import com.zenrania.changers.domain.model.tracking.TransactionType.VOUCHER_PURCHASED

enum class TransactionType(val code: Int) {
    ACTIVITY_CYCLING(2),
    ACTIVITY_PUBLIC_TRANSPORT(3),
    ACTIVITY_LONG_DISTANCE_PUBLIC_TRANSPORT(4),
    ACTIVITY_AIRPLANE(5),
    ACTIVITY_CAR(6),
    ACTIVITY_WALKING(10),
    ACTIVITY_RUNNING(15),
    CUSTOM_ACTIVITY(25),
    VOUCHER_PURCHASED(30),
    TREE_PLANTED(35),
    LOTTERY_PURCHASED(40),
    USER_REFERRAL(45),
    KUDOS(50);

    companion object {
        /**
         * Scans all 13 entries linearly; a null or unmatched code such as 1 returns null, whereas
         * TrackingSource.fromCode falls back to MANUAL.
         */
        fun fromCode(code: Int?): TransactionType? = values().find { it.code == code }
        /**
         * Holds all seven ACTIVITY_ entries; isMobility checks membership against this array.
         */
        fun mobility() = arrayOf(ACTIVITY_WALKING, ACTIVITY_RUNNING, ACTIVITY_CYCLING, ACTIVITY_PUBLIC_TRANSPORT,
                        ACTIVITY_LONG_DISTANCE_PUBLIC_TRANSPORT, ACTIVITY_CAR, ACTIVITY_AIRPLANE)
        /**
         * Same as displayed() except that ACTIVITY_LONG_DISTANCE_PUBLIC_TRANSPORT is absent, and
         * neither contains ACTIVITY_RUNNING.
         */
        fun tracked() = arrayOf(ACTIVITY_AIRPLANE, ACTIVITY_CAR, ACTIVITY_PUBLIC_TRANSPORT, ACTIVITY_CYCLING, ACTIVITY_WALKING)
        fun displayed() = arrayOf(ACTIVITY_AIRPLANE, ACTIVITY_CAR,
                ACTIVITY_PUBLIC_TRANSPORT, ACTIVITY_LONG_DISTANCE_PUBLIC_TRANSPORT, ACTIVITY_CYCLING, ACTIVITY_WALKING)
        /**
         * This is displayed() without ACTIVITY_CYCLING, in the same order.
         */
        fun radkulturNonDisplayed() = arrayOf(ACTIVITY_AIRPLANE, ACTIVITY_CAR,
                ACTIVITY_PUBLIC_TRANSPORT, ACTIVITY_LONG_DISTANCE_PUBLIC_TRANSPORT, ACTIVITY_WALKING)
        /**
         * These three return lists instead of arrays; solvaRenAll is solvaRenOnlyCycling followed
         * by solvaRenMotorized.
         */
        fun solvaRenAll() = listOf(ACTIVITY_CYCLING, ACTIVITY_PUBLIC_TRANSPORT,
                ACTIVITY_CAR, ACTIVITY_AIRPLANE)
        fun solvaRenOnlyCycling() = listOf(ACTIVITY_CYCLING)
        fun solvaRenMotorized() = listOf(ACTIVITY_PUBLIC_TRANSPORT, ACTIVITY_CAR, ACTIVITY_AIRPLANE)
    }
}

/**
 * Only car and airplane count as emissions.
 */
fun TransactionType?.isEmission() = this === ACTIVITY_CAR || this === ACTIVITY_AIRPLANE
/**
 * Any non-null kind other than car or airplane counts as saving, including VOUCHER_PURCHASED and
 * KUDOS.
 */
fun TransactionType?.isSaving() = this != null && !isEmission()
/**
 * Builds a fresh array on each call and matches by identity.
 */
fun TransactionType?.isMobility() = TransactionType.mobility().any { it === this }
fun TransactionType?.isCustomActivity() = this === CUSTOM_ACTIVITY
fun TransactionType?.isVoucher() = this === VOUCHER_PURCHASED
fun TransactionType?.isLot() = this === LOTTERY_PURCHASED
fun TransactionType?.isTree() = this === TREE_PLANTED
fun TransactionType?.isKudos() = this === KUDOS
fun TransactionType?.isReferral() = this === USER_REFERRAL
