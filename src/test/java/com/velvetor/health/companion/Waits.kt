package com.velvetor.health.companion

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the condition holds; Room and DataStore work on their own threads. */
fun idleUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMillis ms" }
        Thread.sleep(10)
    }
}
