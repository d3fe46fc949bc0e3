/*
 * Collects the view model's UI state and hands each state to a kind-0 UiEventCollector, which
 * redraws the activity's views.
 */
package app.mainui

import com.velvetor.health.companion.ui.main.MainActivity

class ObserveUiStateContinuation(private val activity: MainActivity) {
    suspend operator fun invoke() {
        val viewModel = activity.viewModel
        viewModel.uiState.collect(app.mainui.UiEventCollector(activity, 0))
    }
}
