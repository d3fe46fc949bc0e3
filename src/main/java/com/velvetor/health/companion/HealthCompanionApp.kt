package com.velvetor.health.companion

import androidx.work.Configuration
import app.di.HiltBaseApplication
import work.AppWorkerFactory
import com.google.firebase.FirebaseApp
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

/**
 * Main Application class for Health Companion
 * Annotated with @HiltAndroidApp to enable Hilt dependency injection
 * Implements Configuration.Provider for custom WorkManager factory
 */
@HiltAndroidApp
class HealthCompanionApp : HiltBaseApplication(), Configuration.Provider {
    
    @Inject
    lateinit var workerFactory: AppWorkerFactory
    
    /**
     * Builds a new Configuration on every read; reading workerFactory before it is injected throws
     * UninitializedPropertyAccessException.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
    
    override fun onCreate() {
        // Firebase is initialized only after the base onCreate has finished.
        super.onCreate()
        
        // Initialize Firebase
        FirebaseApp.initializeApp(this)
    }
}
