package textfield

/** An action run by a click. */
interface ActionController {
    fun perform()
}
