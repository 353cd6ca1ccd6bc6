package com.zenrania.changers.domain.model.tracking

/**
 * Creates association of an activity with a data source.
 */
class ActivitySource(
    activity: TransactionType,
    source: TrackingSource? = null,
) {
    val activityId = activity.code

    /**
     * This is null when the activity was created without a source.
     */
    val sourceId = source?.code
}
