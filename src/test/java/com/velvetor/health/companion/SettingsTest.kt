/*
 * Checks that picking a sync frequency in settings stores it and reschedules the unique periodic
 * sync, while an open main screen updates its text. The main screen first schedules the work every
 * 4 hours. Choosing the radio button with id 12 must change the interval to 12 hours and the
 * stored frequency to 12. A separately built SyncPreferences must read the same value.
 */
package com.velvetor.health.companion

import android.widget.RadioButton
import androidx.work.WorkManager
import app.auth2.SyncPreferences
import app.health.HealthConnectManager
import com.velvetor.health.companion.TestApp.app
import com.velvetor.health.companion.ui.main.MainActivity
import com.velvetor.health.companion.ui.settings.SettingsActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Returns the repeat interval of the single "sleep_data_sync" entry, or null when there is
     * none or more than one.
     */
    private fun syncInterval() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("sleep_data_sync").get()
        .singleOrNull()?.periodicityInfo?.repeatIntervalMillis

    @Test
    fun aChosenFrequencyIsStoredAndReschedulesTheSync() {
        TestApp.signedOutWithTestWorkManager()
        HealthConnectHost.install(app, emptyList(), HealthConnectManager.REQUIRED_PERMISSIONS)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { syncInterval() == TimeUnit.HOURS.toMillis(4) }

        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Radio button ids equal hours, so id 4 checked matches the current 4-hour schedule, and
        // id 12 below selects 12 hours.
        idleUntil { settings.frequencyGroup.checkedRadioButtonId == 4 }
        settings.frequencyGroup.findViewById<RadioButton>(12).performClick()
        idleUntil { syncInterval() == TimeUnit.HOURS.toMillis(12) }
        assertEquals(12, runBlocking { TestApp.preferences.syncFrequency.first() })
        // another SyncPreferences, as a worker or screen may build, reads the same store
        assertEquals(12, runBlocking { SyncPreferences(app).syncFrequency.first() })
        idleUntil { main.binding.syncFrequencyText.text.toString() == "Sync every 12 hours" }
    }
}
