/*
 * Works out which Android runtime permissions each tracking source needs, asks for the ones not
 * yet granted, and reads the result. One integer request code holds the tracking source, the
 * missing permissions and the activity groups as bit flags, so onRequestPermissionsResult can
 * rebuild the source and types from the code alone. On Android 11 and later, when fine and
 * background location are both missing, fine location is asked for alone first. The result handler
 * then requests again, and the next round asks for background location alone. The outcome reaches
 * the caller through Callback.
 */
package com.zenrania.changers.data.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TransactionType

object PermissionManager {
    /**
     * Source flags use bits 4 to 7 and activity groups use bits 8 to 10, above the permission bits
     * 0 to 2 of Permission.code, so OR-ing them never collides and every code stays below 2048;
     * e.g. MANUAL with both locations missing and walking gives 16 or 1 or 2 or 256 = 275.
     */
    private const val MANUAL_CODE = 1 shl 4
    private const val STEP_COUNTER_CODE = 1 shl 5
    private const val GOOGLE_FIT_CODE = 1 shl 6
    private const val MOTION_TAG_CODE = 1 shl 7
    private const val WALKING = 1 shl 8
    private const val CYCLING = 1 shl 9
    private const val VEHICLE = 1 shl 10

    fun requestPermissionsFor(
        activity: Activity,
        trackingSource: TrackingSource,
        types: List<TransactionType>
    ) {
        // Only ungranted permissions are kept; if all are granted, the list is empty, the code
        // holds just source and activity bits, and the final branch passes an empty array.
        val permissions = PermissionManager.missingPermissionsIn(
            activity,
            permissionsNeededFor(trackingSource).toList()
        )

        // Sorting by ordinal gives the fixed order FINE, BACKGROUND, ACTIVITY_RECOGNITION,
        // whatever order the set had.
        val allPermissionsStringArray =
            permissions.sortedBy { it.ordinal }.map { it.androidPermissionName }.toTypedArray()

        val requestCode = requestCodeForSources(trackingSource) or
                PermissionManager.requestCodeForPermissions(permissions) or
                PermissionManager.requestCodeForTransactions(types)

        // The code still carries the bit of every missing permission, even one held back here, so
        // the result handler can see it and ask for it in a later round.
        if (mustRequestFineLocationFirst(permissions)) {
            val requestPermissionsStringArray =
                permissions
                    .filter { it == Permission.FINE_LOCATION }
                    .map { it.androidPermissionName }
                    .toTypedArray()

            ActivityCompat.requestPermissions(activity, requestPermissionsStringArray, requestCode)
        } else if (permissions.containsAll(listOf(Permission.BACKGROUND_LOCATION)) &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        ) {
            // Reached on Android 11 and later when fine location is already granted but background
            // is missing; a missing ACTIVITY_RECOGNITION waits for a later round, which its bit in
            // the request code triggers.
            val requestPermissionsStringArray =
                permissions
                    .filter { it == Permission.BACKGROUND_LOCATION }
                    .map { it.androidPermissionName }
                    .toTypedArray()

            ActivityCompat.requestPermissions(activity, requestPermissionsStringArray, requestCode)
        } else {
            ActivityCompat.requestPermissions(activity, allPermissionsStringArray, requestCode)
        }
    }

    /**
     * Results go to the launcher's own callback, not to onRequestPermissionsResult, so no request
     * code or activity types are built; each later stage of the staged order needs another call
     * here.
     */
    fun requestPermissionsFor(
        context: Context,
        launcher: ActivityResultLauncher<Array<String>>,
        trackingSource: TrackingSource
    ) {
        val permissions = PermissionManager.missingPermissionsIn(
            context,
            permissionsNeededFor(trackingSource).toList()
        )

        println("PERMISSIONS NEEDED: $permissions")

        if (mustRequestFineLocationFirst(permissions)) {
            val requestPermissionsStringArray =
                permissions
                    .filter { it == Permission.FINE_LOCATION }
                    .map { it.androidPermissionName }
                    .toTypedArray()

            launcher.launch(requestPermissionsStringArray)
        } else if (permissions.containsAll(listOf(Permission.BACKGROUND_LOCATION)) &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        ) {
            val requestPermissionsStringArray =
                permissions
                    .filter { it == Permission.BACKGROUND_LOCATION }
                    .map { it.androidPermissionName }
                    .toTypedArray()

            launcher.launch(requestPermissionsStringArray)
        } else {
            // Empty when every needed permission is already granted.
            val requestPermissionsStringArray =
                permissions
                    .map { it.androidPermissionName }
                    .toTypedArray()

            launcher.launch(requestPermissionsStringArray)
        }
    }

    /**
     * True only on Android 11 and later with both location permissions missing; e.g. FINE,
     * BACKGROUND, ACTIVITY_RECOGNITION gives true, while BACKGROUND alone gives false.
     */
    private fun mustRequestFineLocationFirst(permissions: List<Permission>): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                permissions.containsAll(
                    listOf(Permission.FINE_LOCATION, Permission.BACKGROUND_LOCATION)
                )
    }

    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
        callback: Callback
    ) {
        // Codes without a source bit, such as codes from the activity's other requests, return
        // with no callback.
        val source = sourceFrom(requestCode) ?: return
        val transactionTypes = transactionTypesFrom(requestCode)

        // An empty grantResults array, which the platform sends when a request is interrupted,
        // skips this branch and is judged by the live re-check below.
        if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
            callback.onPermissionsNotGrantedFor(source, transactionTypes)
            return
        }

        // Re-checked against live state, because one round may have covered only one stage of the
        // staged order.
        val missingPermissions =
            missingPermissionsIn(activity, permissionsNeededFor(source).toList())

        if (missingPermissions.isEmpty()) {
            callback.onPermissionsGrantedFor(source, transactionTypes)
        } else if (missingPermissions.any {
                permissions.contains(it.androidPermissionName) ||
                        (permissions.isNotEmpty() && requestCode and it.code != 0)
            }
        ) {
            requestPermissionsFor(activity, source, transactionTypes)
        } else {
            // A missing permission that was neither asked for nor flagged is reported as not
            // granted, and no further request is made.
            callback.onPermissionsNotGrantedFor(source, transactionTypes)
        }
    }

    /**
     * Also true when the source needs nothing, e.g. STEP_COUNTER below Android 10.
     */
    fun allPermissionsGranted(activity: Activity, source: TrackingSource): Boolean {
        return missingPermissionsIn(activity, permissionsNeededFor(source).toList()).isEmpty()
    }

    private fun missingPermissionsIn(context: Context, permissions: List<Permission>): List<Permission> {
        return permissions.filter {
            ContextCompat.checkSelfPermission(
                context,
                it.androidPermissionName
            ) != PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * ORs the codes of all list items recursively; FINE and ACTIVITY_RECOGNITION give 1 or 4 = 5,
     * and duplicates leave the value unchanged.
     */
    private fun requestCodeForPermissions(permissions: List<Permission>): Int {
        if (permissions.isEmpty()) return 0

        val first = permissions.first()
        return first.code or requestCodeForPermissions(permissions.drop(1))
    }

    private fun requestCodeForTransactions(transactionTypes: List<TransactionType>): Int {
        if (transactionTypes.isEmpty()) return 0

        // Public transport, airplane and car share the one VEHICLE bit; other types add 0 and do
        // not survive the round trip through the code.
        val transaction = when (transactionTypes.first()) {
            TransactionType.ACTIVITY_WALKING -> WALKING
            TransactionType.ACTIVITY_CYCLING -> CYCLING
            TransactionType.ACTIVITY_PUBLIC_TRANSPORT,
            TransactionType.ACTIVITY_AIRPLANE,
            TransactionType.ACTIVITY_CAR -> VEHICLE
            else -> 0
        }

        return transaction or requestCodeForTransactions(transactionTypes.drop(1))
    }

    private fun transactionTypesFrom(requestCode: Int): MutableList<TransactionType> {
        val result = mutableListOf<TransactionType>()

        if (requestCode and WALKING != 0) {
            result.add(TransactionType.ACTIVITY_WALKING)
        }
        if (requestCode and CYCLING != 0) {
            result.add(TransactionType.ACTIVITY_CYCLING)
        }
        // The VEHICLE bit expands to all three types, so a request for CAR alone comes back as
        // AIRPLANE, CAR and PUBLIC_TRANSPORT.
        if (requestCode and VEHICLE != 0) {
            result.addAll(
                listOf(
                    TransactionType.ACTIVITY_AIRPLANE,
                    TransactionType.ACTIVITY_CAR,
                    TransactionType.ACTIVITY_PUBLIC_TRANSPORT
                )
            )
        }

        return result
    }

    /**
     * Sources outside these four get 0, which sourceFrom later treats as unhandled.
     */
    private fun requestCodeForSources(trackingSource: TrackingSource): Int = when (trackingSource) {
        TrackingSource.MANUAL -> MANUAL_CODE
        TrackingSource.STEP_COUNTER -> STEP_COUNTER_CODE
        TrackingSource.GOOGLE_FIT -> GOOGLE_FIT_CODE
        TrackingSource.MOTION_TAG -> MOTION_TAG_CODE
        else -> 0
    }

    /**
     * Below Android 10 (Q), background location and activity recognition are not runtime
     * permissions, so only fine location or nothing is returned there.
     */
    fun permissionsNeededFor(source: TrackingSource): Set<Permission> =
        when (source) {
            TrackingSource.MANUAL -> {
                when {
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                        setOf(Permission.FINE_LOCATION)
                    }

                    else -> {
                        setOf(Permission.FINE_LOCATION, Permission.BACKGROUND_LOCATION)
                    }
                }
            }

            TrackingSource.STEP_COUNTER -> {
                when {
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                        emptySet()
                    }

                    else -> {
                        setOf(Permission.ACTIVITY_RECOGNITION)
                    }
                }
            }

            TrackingSource.GOOGLE_FIT, TrackingSource.MOTION_TAG -> {
                when {
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                        setOf(Permission.FINE_LOCATION)
                    }

                    else -> {
                        setOf(
                            Permission.ACTIVITY_RECOGNITION,
                            Permission.FINE_LOCATION,
                            Permission.BACKGROUND_LOCATION
                        )
                    }
                }
            }

            else -> {
                setOf()
            }
        }

    /**
     * Union across a list, with duplicates collapsed; an empty list gives an empty set, and MANUAL
     * plus STEP_COUNTER on Android 10 or later gives FINE, BACKGROUND, ACTIVITY_RECOGNITION.
     */
    private fun permissionsNeededFor(sources: List<TrackingSource>): Set<Permission> = when {
        sources.isEmpty() -> setOf()
        else -> {
            permissionsNeededFor(sources.first()) + permissionsNeededFor(sources.drop(1))
        }
    }

    /**
     * Flags are tested in a fixed order, so if several source bits were set, the first match,
     * starting with MANUAL, wins; requestCodeForSources sets at most one.
     */
    private fun sourceFrom(requestCode: Int): TrackingSource? = when {
        requestCode and MANUAL_CODE != 0 -> TrackingSource.MANUAL
        requestCode and STEP_COUNTER_CODE != 0 -> TrackingSource.STEP_COUNTER
        requestCode and GOOGLE_FIT_CODE != 0 -> TrackingSource.GOOGLE_FIT
        requestCode and MOTION_TAG_CODE != 0 -> TrackingSource.MOTION_TAG
        else -> {
            Log.e("PermissionManager", "This tracking source cannot be handled by [PermissionManager]")
            null
        }
    }

    /**
     * Each code is a single bit in the low range of the request code; androidPermissionName is the
     * platform permission string passed to the system.
     */
    enum class Permission(val code: Int, val androidPermissionName: String) {
        FINE_LOCATION(1 shl 0, "android.permission.ACCESS_FINE_LOCATION"),
        BACKGROUND_LOCATION(1 shl 1, "android.permission.ACCESS_BACKGROUND_LOCATION"),
        ACTIVITY_RECOGNITION(1 shl 2, "android.permission.ACTIVITY_RECOGNITION"),

        ;

        companion object {
            /**
             * Returns the first constant in declaration order whose bit is set, and throws
             * NoSuchElementException when none is; the name overload below throws the same way for
             * an unknown name.
             */
            fun from(requestCode: Int) = values().first { requestCode and it.code != 0 }

            fun from(androidPermissionName: String) =
                values().first { it.androidPermissionName == androidPermissionName }
        }
    }

    /**
     * Receives the source and types decoded from the request code, not the list the request was
     * started with.
     */
    interface Callback {
        fun onPermissionsGrantedFor(source: TrackingSource, types: List<TransactionType>)
        fun onPermissionsNotGrantedFor(source: TrackingSource, types: List<TransactionType>)
    }
}
