package de.solvaren.tracker

/**
 * Why tracking was started or stopped without the host asking for it.
 */
enum class Reason {
    RESTART,
    LOCATION_SERVICE,
    PERMISSION,
}
