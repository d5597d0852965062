/*
 * One shared logger tagged AppLogs, exposed as a plain static field to Java callers.
 */
package logging

object AppLogs {
    @JvmField
    val logger = Logger("AppLogs")
}
