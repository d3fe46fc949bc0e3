package com.velvetor.health.companion.data.models

/**
 * Sleep stage percentages
 */
data class StagePercentages(
    val lightPct: Double,
    val deepPct: Double,
    val remPct: Double,
    val awakePct: Double
)
