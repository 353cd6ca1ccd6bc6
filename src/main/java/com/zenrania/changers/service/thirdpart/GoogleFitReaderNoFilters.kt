/*
 * Writes progress lines into an on-screen log TextView: a header for each fetched day and one line
 * per activity bucket with its distance.
 */
package com.zenrania.changers.service.thirdpart

import android.widget.TextView

import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.commonclient.shared.Utils
import com.google.android.gms.fitness.data.Bucket

import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import com.zenrania.commonclient.service.translation.ITranslationService

internal fun GoogleFitReader.appendFetchingHeader(logTv: TextView, current: LocalDate) {
    logTv.append("\n == Fetching distance from ${current.toString(DateTimeFormat.shortDate())} == \n ")
}

internal fun GoogleFitReader.appendBucketDistance(logTv: TextView, translation: ITranslationService, d: Double, bucket: Bucket) {
    // The distance d is in meters and is shown in the app's chosen distance unit through the
    // translation service.
    logTv.append("Activity: ${bucket.activity.format(7)}  Distance: ${
        Utils.formattedDistance(translation, Distance.fromMeters(d), App.distanceUnit)
    }\n")
}
