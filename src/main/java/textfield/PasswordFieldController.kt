package textfield

import android.widget.EditText

/** A password field whose end icon shows or masks its text. */
interface PasswordFieldController {
    val passwordField: EditText?

    fun updateState()
}
