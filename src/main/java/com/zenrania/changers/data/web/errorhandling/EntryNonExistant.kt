/*
 * Custom-activity error meaning the custom activity was not found.
 */
package com.zenrania.changers.data.web.errorhandling

class EntryNonExistant : CustomActivityException("Custom activity not found")
