package com.velvetor.health.companion.ui.settings

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.lifecycleScope
import app.auth2.SyncPreferences
import app.di.InjectedActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Sets how often the background sync runs: the stored sync_frequency_hours is shown checked, and
 * the hours picked are stored in its place. With auto sync on, MainViewModel reschedules the sync.
 */
@AndroidEntryPoint
class SettingsActivity : InjectedActivity() {
    @Inject
    lateinit var preferences: SyncPreferences

    lateinit var frequencyGroup: RadioGroup

    override fun inject(component: Any) = (component as settings.ActivityInjector).injectSettingsActivity(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val titleTextView = TextView(this).apply {
            text = "Sync frequency"
            textSize = 24f
            setPadding(0, 0, 0, 32)
        }

        // Each choice's view id is its number of hours.
        frequencyGroup = RadioGroup(this).apply {
            for (hours in FREQUENCY_HOURS) {
                addView(RadioButton(this@SettingsActivity).apply {
                    id = hours
                    text = if (hours == 1) "Every hour" else "Every $hours hours"
                })
            }
        }

        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 64, 32, 32)
            addView(titleTextView)
            addView(frequencyGroup)
        })

        // The listener is set only after the stored value is shown, so showing it stores nothing.
        lifecycleScope.launch {
            frequencyGroup.check(preferences.syncFrequency.first())
            frequencyGroup.setOnCheckedChangeListener { _, hours ->
                lifecycleScope.launch {
                    preferences.dataStore.edit { it[SyncPreferences.SYNC_FREQUENCY_HOURS_KEY] = hours }
                }
            }
        }
    }

    companion object {
        val FREQUENCY_HOURS = listOf(1, 2, 4, 6, 12, 24)
    }
}
