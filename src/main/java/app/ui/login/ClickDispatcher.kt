/*
 * Routes a view click to one of four handlers chosen by action. These start Google sign-in from
 * LoginActivity, clear an input field, run an action controller or toggle password visibility. The
 * clear and toggle branches then ask their controller to update its state.
 */
package app.ui.login

import android.text.method.PasswordTransformationMethod
import android.view.View
import com.velvetor.health.companion.ui.login.LoginActivity
import textfield.ActionController
import textfield.InputFieldController
import textfield.PasswordFieldController

/**
 * action picks the branch and target must have the type that branch casts to, or a
 * ClassCastException follows; every action other than 0, 2 and 3 treats target as a
 * PasswordFieldController.
 */
class ClickDispatcher(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val activity = target as LoginActivity
                // Progress is shown and the button disabled before launching, so a second tap
                // cannot start another sign-in while one is pending. The launcher's result
                // callback takes over from here.
                activity.binding.progressBar.visibility = View.VISIBLE
                activity.binding.signInButton.isEnabled = false
                val signInClient = activity.authManager.googleSignInClient.value
                val signInIntent = signInClient.signInIntent
                activity.signInLauncher.launch(signInIntent)
            }

            2 -> {
                val t = target as InputFieldController
                val edit = t.editText
                if (edit != null) {
                    edit.text?.clear()
                    t.updateState()
                }
            }

            3 -> {
                val ac = target as ActionController
                ac.perform()
            }

            else -> {
                val p = target as PasswordFieldController
                val field = p.passwordField
                if (field != null) {
                    // The cursor position is read before the transformation method is swapped. A
                    // negative value means there is no selection, which is why the restore below
                    // is guarded.
                    val start = field.selectionEnd
                    val method = field.transformationMethod
                    // A masked field becomes plain text through a null method, and any other field
                    // becomes masked.
                    field.transformationMethod = if (method is PasswordTransformationMethod) {
                        null
                    } else {
                        PasswordTransformationMethod.getInstance()
                    }
                    if (start >= 0) field.setSelection(start)
                    p.updateState()
                }
            }
        }
    }
}
