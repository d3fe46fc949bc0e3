package work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

/**
 * WorkerFactory over a map from worker class name to the provider of its assisted factory; a
 * worker without one is left to WorkManager's default factory.
 */
class AppWorkerFactory(
    private val workerFactories: Map<String, Provider<WorkerAssistedFactory<*>>>
) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? =
        workerFactories[workerClassName]?.get()?.create(appContext, workerParameters)
}
