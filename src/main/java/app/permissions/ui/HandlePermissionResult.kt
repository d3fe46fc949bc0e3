package app.permissions.ui

import com.velvetor.health.companion.ui.permissions.PermissionsActivity

/** Handles the answer to a permission request of the permissions screen. */
suspend fun handlePermissionResult(activity: PermissionsActivity, grantedPermissions: Set<String>) =
    PermissionResultHandler(activity, grantedPermissions).handle()
