/*
 * Main screen after sign-in: it wires sync, sign-out and auto-sync controls to MainViewModel and
 * collects UI state and sync results for the life of the activity's lifecycle scope. Both the sync
 * button and onResume call triggerSync, so a sync is requested on every return to the foreground.
 * Sign-out opens LoginActivity and finishes this one, so the main screen is not left on the back
 * stack. The menu's numeric item ids are mapped back to actions in onOptionsItemSelected.
 */
package com.velvetor.health.companion.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import app.auth2.AuthManager
import app.di.InjectedActivity
import app.mainui.LoadUiStateContinuation
import app.mainui.MainViewModel
import app.mainui.ObserveSyncResultContinuation
import app.mainui.ObserveUiStateContinuation
import app.mainui.SetAutoSyncContinuation

import com.velvetor.health.companion.databinding.MainActivityBinding
import com.velvetor.health.companion.ui.login.LoginActivity
import com.velvetor.health.companion.ui.settings.SettingsActivity

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : InjectedActivity() {
    /**
     * Assigned in onCreate before any listener is attached; every listener reads it.
     */
    lateinit var binding: MainActivityBinding
    val viewModel : MainViewModel by viewModels()

    @Inject
    lateinit var authManager: AuthManager

    override fun inject(component: Any) = (component as mainui.ActivityInjector).injectMainActivity(this)
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        setSupportActionBar(binding.toolbar)
        
        binding.syncButton.setOnClickListener {
            // apply makes the view model the receiver, so this@apply hands it to the continuation;
            // the reload runs in a coroutine started after triggerSync returns.
            viewModel.apply { triggerSync(); lifecycleScope.launch { LoadUiStateContinuation(this@apply)() } }
        }
        
        binding.btnLogout.setOnClickListener {
            lifecycleScope.launch {
                // Navigation waits for signOut to return; if signOut throws, the coroutine stops
                // and neither following line runs.
                authManager.signOut()
                startActivity(Intent(this@MainActivity, LoginActivity::class.java))
                finish()
            }
        }
        
        // This also fires when the collector below changes isChecked from state; only a change away
        // from the state, which is the user's, calls enable or disable.
        binding.autoSyncSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked == viewModel.uiState.value.autoSyncEnabled) return@setOnCheckedChangeListener
            lifecycleScope.launch {
                if (isChecked) {
                    SetAutoSyncContinuation(viewModel, true)()
                } else {
                    SetAutoSyncContinuation(viewModel, false)()
                }
            }
        }
        
        // Observe sync status
        lifecycleScope.launch {
            // Each collector gets its own coroutine, so one that keeps suspending does not hold
            // back the other.
            ObserveUiStateContinuation(this@MainActivity)()
        }
        
        // Observe sync results
        lifecycleScope.launch {
            ObserveSyncResultContinuation(this@MainActivity)()
        }
    }
    
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Ids 1 and 2 must match the branches in onOptionsItemSelected; Settings goes in the
        // action bar when it fits, Minimize in the overflow.
        menu.add(0, 1, 0, "Settings").apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        menu.add(0, 2, 0, "Minimize")
        return true
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            1 -> {
                startActivity(Intent(this, SettingsActivity::class.java))
                true
            }
            2 -> {
                // Minimize the app without closing
                moveTaskToBack(true)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    
    override fun onResume() {
        super.onResume()
        // Also runs on first launch, right after onCreate, so opening the screen requests a sync.
        viewModel.triggerSync()
    }
}
