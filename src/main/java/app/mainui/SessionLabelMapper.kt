/*
 * Turns a sleep session into a one-line label of date, duration and source app, using the same
 * format as the recent sessions list in UiEventCollector.
 */
package app.mainui

import com.velvetor.health.companion.data.models.SleepSession
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Kind 0 expects a SleepSession and gives its label.
 */
class SessionLabelMapper(private val kind: Int = 0) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> run { p1 as SleepSession
        val session = p1
        val dateFormat = SimpleDateFormat("MMM dd", Locale.getDefault())
        val dateStr = dateFormat.format(Date(session.startTime.toEpochMilli()))
        // Integer division splits the total into whole hours and leftover minutes, so 135 minutes
        // gives 2h 15m.
        val hours = session.totalMinutes / 60
        val minutes = session.totalMinutes % 60
        "$dateStr - ${hours}h ${minutes}m - ${session.sourceApp}" }
        else -> throw IllegalArgumentException("No label for kind $kind")
    }
}
