/*
 * One FlowCollector does three jobs, chosen by kind: kind 0 redraws the main screen's views from
 * each MainUiState, and kind 1 shows a toast for each SyncEvent. Any other kind stores the first
 * value it receives in an ObjectRef and aborts the flow. Each branch casts its input and context,
 * so the kind must match what the flow emits or the cast fails. The file-level suppression lets it
 * use the internal AbortFlowException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mainui

import android.view.View
import android.widget.Toast
import com.velvetor.health.companion.ui.main.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import app.mainui.SyncEvent.NoNewData
import app.mainui.SyncEvent.SyncSuccess

/**
 * Kind 0 draws a MainUiState and kind 1 toasts a SyncEvent; both need a MainActivity context. Any
 * other kind needs a Ref.ObjectRef.
 */
class UiEventCollector(private val context: Any, private val kind: Int = 0) : FlowCollector<Any?> {
    override suspend fun emit(p1: Any?) {
        when (kind) {
            0 -> run {
            p1 as MainUiState
            val activity = context as MainActivity

            // Update loading state
            activity.binding.progressBar.visibility = if (p1.isLoading) View.VISIBLE else View.GONE
            // The sync button is disabled exactly while isLoading is true, matching the progress
            // bar's visibility.
            activity.binding.syncButton.isEnabled = !p1.isLoading

            // Update status text
            activity.binding.lastSyncText.text = if (p1.lastSyncTime != null) { "Last sync: ${SimpleDateFormat("MMM dd, HH:mm", Locale.getDefault()).format(Date(p1.lastSyncTime))}" } else { "Last sync: Never" }
            activity.binding.totalSessionsText.text = "Sessions synced: ${p1.totalSessions}"
            // Sources are joined with commas, so two sources A and B show as "Data sources: A, B";
            // an empty list shows None.
            activity.binding.dataSourcesText.text = if (p1.dataSources.isNotEmpty()) { "Data sources: ${p1.dataSources.joinToString(", ")}" } else { "Data sources: None" }

            // Update auto sync switch
            activity.binding.autoSyncSwitch.isChecked = p1.autoSyncEnabled

            // Update sync frequency text
            activity.binding.syncFrequencyText.text = "Sync every ${p1.syncFrequencyHours} hours"

            // Update recent sessions
            if (p1.recentSessions.isNotEmpty()) {
                // Each session becomes one line of date, duration and source app; 95 minutes shows
                // as 1h 35m, and 0 minutes as 0h 0m.
                val sessionsText = p1.recentSessions.joinToString("\n") { session ->
                    val dateFormat = SimpleDateFormat("MMM dd", Locale.getDefault())
                    val dateStr = dateFormat.format(Date(session.startTime.toEpochMilli()))
                    val hours = session.totalMinutes / 60
                    val minutes = session.totalMinutes % 60
                    "$dateStr - ${hours}h ${minutes}m - ${session.sourceApp}"
                }
                activity.binding.recentSessionsText.text = sessionsText
            } else {
                activity.binding.recentSessionsText.text = "No recent sessions"
            }
        }
            // Success and no-data events get short toasts, while the Error and Warning branches
            // use long toasts for their message.
            1 -> run { p1 as SyncEvent
            val activity = context as MainActivity
            when (p1) {
                is SyncSuccess -> Toast.makeText(activity, "Synced ${p1.sessionCount} sessions successfully to cloud ☁️", Toast.LENGTH_SHORT).show()
                is Error -> Toast.makeText(activity, "Sync failed: ${p1.message}", Toast.LENGTH_LONG).show()
                is Warning -> Toast.makeText(activity, p1.message, Toast.LENGTH_LONG).show()
                is NoNewData -> Toast.makeText(activity, "No new sleep data to sync", Toast.LENGTH_SHORT).show()
            } }
            else -> run {
            // Keep the first emitted value and stop the collection
            (context as Ref.ObjectRef<Any?>).element = p1
            // Throwing with this collector as owner ends collection right after the value is
            // stored, so the ref holds the first value and later emissions are never received.
            throw AbortFlowException(this)
            }
        }
    }
}
