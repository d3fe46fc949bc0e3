package com.velvetor.health.companion.data.models

/**
 * Sleep stage breakdown
 */
data class SleepStages(
    val lightSleep: Int,
    val deepSleep: Int,
    val remSleep: Int,
    val awake: Int
)
