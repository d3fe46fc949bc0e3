package permissions;

import com.velvetor.health.companion.ui.permissions.PermissionsActivity;

/** Injects the fields of PermissionsActivity. */
public interface ActivityInjector {
    void injectPermissionsActivity(PermissionsActivity activity);
}
