/*
 * Recovers a flow error by emitting empty preferences for an IOException and rethrowing any other
 * cause.
 */
package app.auth2

import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

class IoErrorRecoveryLambda(private val collector: FlowCollector<Any?>, private val cause: Throwable) {
    suspend fun invoke() {
        if (cause is IOException) {
            collector.emit(emptyPreferences())
        } else {
            throw cause
        }
    }
}
