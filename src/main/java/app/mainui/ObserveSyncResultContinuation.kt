/*
 * Collects the view model's event flow and hands each event to a kind-1 UiEventCollector, which
 * shows it as a toast.
 */
package app.mainui

import com.velvetor.health.companion.ui.main.MainActivity

class ObserveSyncResultContinuation(private val activity: MainActivity) {
    suspend operator fun invoke() {
        val viewModel = activity.viewModel
        viewModel.eventFlow.collect(app.mainui.UiEventCollector(activity, 1))
    }
}
