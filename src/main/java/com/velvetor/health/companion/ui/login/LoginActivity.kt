/*
 * Shows the sign-in screen. onCreate inflates the layout, attaches the sign-in click handler and
 * launches a check for an existing sign-in in a coroutine tied to the activity's lifecycle. The
 * result launcher is created as a field, so it is registered before the activity starts, which the
 * Activity Result API requires. resetLoginUi puts the screen back into its ready state.
 */
package com.velvetor.health.companion.ui.login

import app.ui.login.LoginViewModel

import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import app.auth2.AuthManager
import app.di.InjectedActivity
import app.ui.login.ClickDispatcher
import app.ui.login.ResultCallback
import app.ui.login.checkIfAlreadySignedIn

import com.velvetor.health.companion.databinding.ActivityLoginBinding

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

@AndroidEntryPoint
class LoginActivity : InjectedActivity() {
    lateinit var binding: ActivityLoginBinding
    val loginViewModel: LoginViewModel by viewModels()

    @Inject
    lateinit var authManager: AuthManager

    /**
     * Registering later than STARTED makes the Activity Result API throw, so this stays a field
     * initializer; results are delivered to ResultCallback.
     */
    val signInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 0) as ActivityResultCallback<ActivityResult>)

    /**
     * Any component that is not home.ActivityInjector makes the cast throw ClassCastException.
     */
    override fun inject(component: Any) = (component as home.ActivityInjector).injectLoginActivity(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so reading it before this assignment throws; resetLoginUi depends
        // on onCreate having run.
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.signInButton.setOnClickListener(ClickDispatcher(this, 0))

        // Check if user is already signed in
        lifecycleScope.launch {
            // lifecycleScope cancels this check if the activity is destroyed before it finishes.
            checkIfAlreadySignedIn()
        }
    }

    // Hides the progress indicator and lets the user try signing in again
    fun resetLoginUi() {
        binding.progressBar.visibility = android.view.View.GONE
        binding.signInButton.isEnabled = true
    }
}
