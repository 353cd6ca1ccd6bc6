/*
 * Custom-activity error for an exceeded daily category time limit.
 */
package com.zenrania.changers.data.web.errorhandling

class DailyCategoryLimitExceeded : CustomActivityException("Category time limit exceeded")
