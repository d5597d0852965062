/*
 * A no-argument callback that a Kotlin lambda can stand in for through SAM conversion.
 */
package callback

fun interface Action {
    fun invoke()
}
