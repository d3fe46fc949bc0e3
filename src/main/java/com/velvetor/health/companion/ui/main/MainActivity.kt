package com.velvetor.health.companion.ui.main

import mainui.MainViewModel

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.velvetor.health.companion.databinding.MainActivityBinding
import com.velvetor.health.companion.ui.login.LoginActivity
import com.velvetor.health.companion.ui.settings.SettingsActivity

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : AppCompatActivity() {
    private lateinit var binding: MainActivityBinding
    private val viewModel : MainViewModel by viewModels()
    
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // This is needed for the options menu to appear in the toolbar.
        setSupportActionBar(binding.toolbar)
        
        binding.btnManualSync.setOnClickListener {
            viewModel.apply { performSync(); loadSyncStatus(); }
        }
        
        binding.btnLogout.setOnClickListener {
            lifecycleScope.launch {
                // Logout completes before navigating. Finishing keeps this screen off the back
                // stack.
                viewModel.logout()
                startActivity(Intent(this@MainActivity, LoginActivity::class.java))
                finish()
            }
        }
        
        // This also fires when the collector below changes isChecked from state, so those updates
        // call enable or disable too.
        binding.autoSyncToggle.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch {
                if (isChecked) {
                    viewModel.enableAutoSync()
                } else {
                    viewModel.disableAutoSync()
                }
            }
        }
        
        // Observe sync status
        lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                // Update user info
                binding.tvUserName.text = state.userName
                
                // Update last sync time
                binding.tvLastSync.text = state.toSyncStatusStr()
                
                // Update auto-sync toggle state
                binding.autoSyncToggle.isChecked = state.isAutoSyncEnabled
                
                // Update Health Connect availability
                binding.tvHealthConnectStatus.text = if (state.isHealthConnectAvailable)
                    "Available"
                else
                    "Not Available"
                
                // Show loading state while refreshing
                binding.progressBar.visibility = if (state.isRefreshing)
                    android.view.View.VISIBLE
                else
                    android.view.View.GONE
                
                // Show error message if any
                state.syncError?.let { error ->
                    Toast.makeText(this@MainActivity, error, Toast.LENGTH_LONG).show()
                }
            }
        }
        
        // Observe sync results
        lifecycleScope.launch {
            viewModel.syncResults.collect { result ->
                result?.let {
                    Toast.makeText(
                        this@MainActivity,
                        "Sync: ${it.syncedMeasurements} measurements processed",
                        Toast.LENGTH_SHORT
                    ).show()
                    
                }
            }
        }
    }
    
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The IDs 1 and 2 here must match the cases in onOptionsItemSelected.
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
        // This runs on every return to the foreground, including the first start and coming back
        // from Settings.
        viewModel.triggerSync()
    }
}
