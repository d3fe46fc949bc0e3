/*
 * Runs the app end to end under Robolectric and prints each screen instead of asserting. It turns
 * a JSON file of nights into Health Connect records, installs them, launches the login screen and
 * prints it. With an account given, it answers the sign-in request, grants the requested
 * permissions and starts the first sync. Each later activity is built from the intent its
 * predecessor started. Each step waits through idleUntil on the condition the next step relies on.
 */
package com.velvetor.health.companion

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.health.connect.datatypes.Record
import android.health.connect.datatypes.SleepSessionRecord.StageType
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.health.HealthConnectManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.gson.JsonParser
import com.velvetor.health.companion.ui.login.LoginActivity
import com.velvetor.health.companion.ui.main.MainActivity
import com.velvetor.health.companion.ui.permissions.PermissionsActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset

/**
 * The start: brings the app up under Robolectric, its host, with the Health Connect stand-in
 * filled from sleep-data.json (or -Dsleep.data=FILE), and prints what the screen shows. With
 * -Daccount=EMAIL the host also picks that Google account at sign-in and grants the Health
 * Connect permissions when asked, so the permissions and main screens follow.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun start() {
        // The service must be in place before any activity starts, so the app's first Health
        // Connect lookup finds it. The file path is relative to the working directory unless
        // sleep.data is set.
        HealthConnectHost.install(app, nights(File(System.getProperty("sleep.data", "sleep-data.json"))))
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        idleUntil { true }
        show(login)
        // A missing or blank account property ends the run after the login screen.
        val email = System.getProperty("account")?.takeIf { it.isNotBlank() } ?: return

        login.binding.signInButton.performClick()
        val request = shadowOf(login).nextStartedActivityForResult
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, Intent()
            .putExtra(GoogleSignIn.EXTRA_ID, email).putExtra(GoogleSignIn.EXTRA_EMAIL, email)
            .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, email.substringBefore('@'))
            .putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "google-id-token-for-$email"))
        idleUntil { login.isFinishing }
        // Building from the intent the login screen started carries its extras into the
        // permissions screen.
        val permissions = Robolectric.buildActivity(PermissionsActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        idleUntil { permissions.requestButton.isEnabled }
        show(permissions)

        permissions.requestButton.performClick()
        val asked = shadowOf(permissions).lastRequestedPermission
        // Grants are written into the package info before the result is delivered, so any
        // permission check made on receiving it sees them as granted.
        HealthConnectHost.grant(app, asked.requestedPermissions.toSet())
        permissions.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        idleUntil { permissions.isFinishing }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(permissions).nextStartedActivity).setup().get()
        // Sync is pressed only once the first load has shown a last sync time other than Never.
        idleUntil { main.binding.syncButton.isEnabled && !main.binding.lastSyncText.text.endsWith("Never") }
        main.binding.syncButton.performClick()
        // The run counts the sync as done when the button is enabled again and recent sessions
        // text is present, then prints the main screen.
        idleUntil { main.binding.syncButton.isEnabled && main.binding.recentSessionsText.text.isNotEmpty() }
        show(main)
    }

    /**
     * Walks the visible view tree depth first. A hidden view hides its whole subtree. SwitchCompat
     * is tested before TextView because it is one, and it prints as [x] or [ ] with its text. Any
     * other text view, buttons included, prints its text only when non-empty. The latest toast, if
     * any, is printed last.
     */
    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            when (view) {
                is SwitchCompat -> println("[${if (view.isChecked) "x" else " "}] ${view.text}")
                is TextView -> if (view.text.isNotEmpty()) println(view.text)
                is ViewGroup -> for (i in 0 until view.childCount) walk(view.getChildAt(i))
            }
        }
        walk(activity.window.decorView)
        ShadowToast.getTextOfLatestToast()?.let { println("(toast) $it") }
    }

    /** The nights of the data file as Health Connect records: sleep, heart rate, resting heart rate. */
    private fun nights(file: File): List<Record> = JsonParser.parseString(file.readText()).asJsonObject
        .getAsJsonArray("nights").map { it.asJsonObject }.flatMap { night ->
            val start = LocalDate.now(ZoneOffset.UTC).minusDays(night["daysAgo"].asLong)
                .atTime(LocalTime.parse(night["bedtime"].asString)).toInstant(ZoneOffset.UTC)
            // A night starts at its bedtime on the day daysAgo days before today in UTC, so
            // daysAgo 1 with bedtime 22:30 gives 22:30Z yesterday. Stages are optional; without
            // them the list is empty.
            val stages = night.getAsJsonArray("stages")?.map { it.asJsonObject }
                ?.map { STAGES.getValue(it["stage"].asString) to it["minutes"].asLong }.orEmpty()
            // An explicit minutes value wins. Otherwise the stage minutes are summed, so stages of
            // 30 and 90 give a 120-minute night, and a night with neither is 0 minutes long.
            val minutes = night["minutes"]?.asLong ?: stages.sumOf { it.second }
            val source = night["app"].asString
            // Each night gives a sleep record. It adds heart rate one hour after the start and
            // resting heart rate two hours after, each only when its field is present.
            // listOfNotNull drops the missing ones.
            listOfNotNull(
                HealthConnectHost.sleep(start, minutes, stages, source, night["manufacturer"]?.asString, night["model"]?.asString),
                night.getAsJsonArray("heartRate")?.let { bpm ->
                    HealthConnectHost.heartRate(start.plusSeconds(3600), *bpm.map { it.asLong }.toLongArray(), app = source)
                },
                night["restingHeartRate"]?.let { HealthConnectHost.restingHeartRate(start.plusSeconds(7200), it.asLong, source) })
        }

    private companion object {
        /**
         * Maps the file's stage names to Health Connect stage types. An unknown name makes
         * getValue throw NoSuchElementException.
         */
        val STAGES = mapOf(
            "awake" to StageType.STAGE_TYPE_AWAKE, "light" to StageType.STAGE_TYPE_SLEEPING_LIGHT,
            "deep" to StageType.STAGE_TYPE_SLEEPING_DEEP, "rem" to StageType.STAGE_TYPE_SLEEPING_REM,
            "sleeping" to StageType.STAGE_TYPE_SLEEPING, "out_of_bed" to StageType.STAGE_TYPE_AWAKE_OUT_OF_BED)
    }
}
