/*
 * Configures the shared ReadEntity flow for the list of mobility settings, supplying its callback,
 * scopes, timestamp tables, force-refresh flag and the repository calls it reads through.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.carsettings.MobilitySettings
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

class ReadMobilitySettings(
  callback: ReadEntity.Callback<List<MobilitySettings>>,
  executor: CoroutineScope,
  mainThread: CoroutineScope,
  val repository: Repository<List<MobilitySettings>>,
  override val lastUpdateTable: StringVersusTimestampTable,
  override val lastFailureTable: StringVersusTimestampTable,
  override val forceRefresh: Boolean
) : ReadEntity<List<MobilitySettings>>(callback, executor, mainThread) {

  override val entityName = "MobilitySettings"

  /**
   * The annotation declares the checked IOException for Java callers of refreshFunction, since
   * Kotlin itself does not enforce checked exceptions.
   */
  @Throws(IOException::class)
  override fun refreshFunction() = repository.fresh()

  /**
   * Reads through repository.load, whereas refreshFunction uses repository.fresh.
   */
  override fun loadFunction() = repository.load()
}
