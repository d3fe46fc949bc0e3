package state

import kotlinx.coroutines.flow.MutableStateFlow

/** MutableStateFlow under its shrunk name. */
fun <T> StateHolder(value: T): MutableStateFlow<T> = MutableStateFlow(value)
