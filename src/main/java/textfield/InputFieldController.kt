package textfield

import android.widget.EditText

/** A text field whose end icon clears its text. */
interface InputFieldController {
    val editText: EditText?

    fun updateState()
}
