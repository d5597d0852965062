package utils

/**
 * The readable message of an error: its localized message, else its class name.
 */
fun errorMessage(error: Throwable): String = error.localizedMessage ?: error.javaClass.name
