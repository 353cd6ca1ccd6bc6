/*
 * Lifecycle states a tracking service can report.
 */
package com.zenrania.changers.tracking.service

enum class TrackingServiceStatus {
    IDLE,
    TRACKING,
    INTERRUPTED,
    FINISHED
}
