/*
 * Creates and migrates the tracking SQLite database. onCreate replays every upgrade from version
 * 0, and onUpgrade advances one version per recursive call until it reaches DATABASE_VERSION.
 */
package com.zenrania.changers.tracking.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DatabaseHelper(
  val context: Context
) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
  override fun onCreate(database: SQLiteDatabase?) {
    onUpgrade(database, 0, DATABASE_VERSION)
  }

  /**
   * For example, onCreate calls (0, 1), which runs upgradeFromV0 and then recurses to (1, 1),
   * where it returns.
   */
  override fun onUpgrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    if (oldVersion == DATABASE_VERSION) {
      return
    }

    if (oldVersion == 0) {
      upgradeFromV0(database)
    }

    onUpgrade(database, oldVersion + 1, newVersion)
  }

  private fun upgradeFromV0(database: SQLiteDatabase?) {
    database?.execSQL(LocationDatabase.CREATE_SQL)
  }

  companion object {
    val DATABASE_NAME = "trackingdb.sqlite"
    val DATABASE_VERSION = 1
  }
}
