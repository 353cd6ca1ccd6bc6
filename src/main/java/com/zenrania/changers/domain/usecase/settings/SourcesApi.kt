/*
 * Declares the remote calls that link, enable and disconnect activity tracking sources for
 * transaction types. Most calls return the resulting list of TrackingStatus, but
 * authenticateRuntastic returns only a Boolean. The @Throws annotations declare IOException for
 * Java callers, and authenticateGarmin and disconnectRuntastic declare none.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import java.io.IOException

interface SourcesApi {
  @Throws(IOException::class)
  fun enableGarmin(activity: TransactionType): List<TrackingStatus>
  /**
   * Takes a Garmin token and secret pair along with the activity, unlike the authenticate calls
   * that take a single code.
   */
  fun authenticateGarmin(
    garminToken: String,
    garminSecret: String,
    activity: TransactionType
  ): List<TrackingStatus>

  @Throws(IOException::class)
  fun authenticateRuntastic(code: String): Boolean
  @Throws(IOException::class)
  fun authenticateFitbit(code: String): List<TrackingStatus>
  @Throws(IOException::class)
  fun authenticateMisfit(code: String): List<TrackingStatus>
  @Throws(IOException::class)
  fun enable(
    transactionType: TransactionType,
    trackingSource: TrackingSource
  ): List<TrackingStatus>

  /**
   * disconnectFitbit and disconnectMisfit take no transaction type, while the Runtastic and Garmin
   * disconnects each apply to one.
   */
  @Throws(IOException::class)
  fun disconnectFitbit(): List<TrackingStatus>
  @Throws(IOException::class)
  fun disconnectMisfit(): List<TrackingStatus>
  fun disconnectRuntastic(transactionType: TransactionType): List<TrackingStatus>
  @Throws(IOException::class)
  fun disconnectGarmin(transactionType: TransactionType): List<TrackingStatus>
  @Throws(IOException::class)
  fun deactivateSourceOf(transactionType: TransactionType): List<TrackingStatus>
}
