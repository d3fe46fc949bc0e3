package com.velvetor.health.companion.ui.login

import app.ui.login.LoginViewModel

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.velvetor.health.companion.databinding.ActivityLoginBinding
import com.velvetor.health.companion.ui.main.MainActivity

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

@AndroidEntryPoint
class LoginActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLoginBinding
    private val loginViewModel: LoginViewModel by viewModels()

    /**
     * This is registered as a property so it exists before the activity is started, which the
     * result API requires. A result delivered after recreation still reaches this callback.
     */
    private val signInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            lifecycleScope.launch {
                val signInResult = loginViewModel.signIn(result.data)
                // A null user means failure. The error is shown and the button is re-enabled so
                // the user can retry.
                if (signInResult.user != null) {
                    startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                    // Finishing keeps the login screen off the back stack.
                    finish()
                } else {
                    Toast.makeText(
                        this@LoginActivity,
                        "Sign in failed: ${signInResult.error}",
                        Toast.LENGTH_LONG
                    ).show()
                    resetLoginButton()
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The button is disabled so a second sign-in cannot start while one is pending. Only the
        // failure path re-enables it; success finishes the activity.
        binding.btnGoogleSignIn.setOnClickListener {
            signInLauncher.launch(loginViewModel.signInIntent)
            binding.progressBar.visibility = android.view.View.VISIBLE
            binding.btnGoogleSignIn.isEnabled = false
        }

        // Check if user is already signed in
        lifecycleScope.launch {
            // This runs asynchronously after the listener is set, so the button is already usable
            // while the silent attempt is pending.
            loginViewModel.silentSignIn()
            if (loginViewModel.isAuthenticated()) {
                startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                finish()
            }
        }
    }

    // Hides the progress indicator and lets the user try signing in again
    private fun resetLoginButton() {
        binding.progressBar.visibility = android.view.View.GONE
        binding.btnGoogleSignIn.isEnabled = true
    }
}
