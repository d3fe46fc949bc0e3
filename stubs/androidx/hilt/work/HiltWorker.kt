// Stand-in for androidx.hilt:hilt-work's annotation, which no registry here serves. It only marks
// a worker; the app's own worker factory (work.AppWorkerFactory) creates it.
package androidx.hilt.work

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class HiltWorker
