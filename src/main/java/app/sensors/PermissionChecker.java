/*
 * Decides which runtime permissions tracking needs from two AppSettings flags and checks each one
 * against the Application context. getRequiredPermissions picks one of three fixed lists, and both
 * getMissingPermissions and hasAllPermissions start from that choice. For the same settings and
 * grants, hasAllPermissions is true exactly when the missing list is empty.
 */
package app.sensors;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import tracker.exitinfo.AppSettings;

@Singleton
public final class PermissionChecker {

    private final Application application;
    private final AppSettings settings;

    @Inject
    public PermissionChecker(
            Application application,
            AppSettings settings
    ) {
        this.application = application;
        this.settings = settings;
    }

    private List<String> finePermissionList() {
        return Collections.singletonList(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private List<String> activityAndBackgroundPermissions() {
        return Arrays.asList(
                Manifest.permission.ACTIVITY_RECOGNITION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
        );
    }

    private List<String> allPermissions() {
        return Arrays.asList(
                Manifest.permission.ACTIVITY_RECOGNITION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
        );
    }

    /**
     * Returns a new mutable list of the denied permissions, in the order of the required list. An
     * empty result means every required permission is granted.
     */
    public List<String> getMissingPermissions() {
        List<String> missingPermissions = new ArrayList<>();
        List<String> required = getRequiredPermissions();
        for (String permission : required) {
            if (isDenied(permission)) {
                missingPermissions.add(permission);
            }
        }
        return missingPermissions;
    }


    public List<String> getRequiredPermissions() {
        // The coarse flag is checked first, so when both flags are set the four-permission list
        // wins. With coarse false and background true, the list is activity recognition, fine and
        // background location. With both flags false, it is fine location alone.
        if (settings.isCoarseLocationAllowed()) return allPermissions();
        if (settings.isBackgroundLocationAllowed()) return activityAndBackgroundPermissions();
        return finePermissionList();
    }

    public boolean hasAllPermissions() {
        return isAllGranted(getRequiredPermissions());
    }

    private boolean isDenied(String permission) {
        // checkSelfPermission reports either granted or denied, so anything not equal to
        // PERMISSION_DENIED is treated as granted.
        return ActivityCompat.checkSelfPermission(application, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    private boolean isAllGranted(List<String> required) {
        for (String permission : required) {
            // Returns false at the first denied permission without checking the rest.
            if (isDenied(permission)) return false;
        }
        return true;
    }
}
