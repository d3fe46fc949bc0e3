package app.permissions.ui

import app.health.HealthConnectManager
import com.velvetor.health.companion.ui.permissions.PermissionsActivity

/** The Health Connect manager injected into the permissions screen. */
fun PermissionsActivity.getHealthConnectManager(): HealthConnectManager = healthConnectManager
