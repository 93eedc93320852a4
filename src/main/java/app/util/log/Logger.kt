/*
 * Wraps android.util.Log with one tag per instance: debug and log write at debug and info level, a
 * throwable goes to warning or error level, and a message is passed through String.format only
 * when arguments come with it.
 */
package app.util.log

import android.util.Log

/** The lounge's log, one tag per logger; a message with arguments is a String.format pattern. */
class Logger private constructor(private val tag: String) {

    fun debug(message: String, vararg args: Any?) {
        Log.d(tag, text(message, args))
    }

    fun log(message: String, vararg args: Any?) {
        Log.i(tag, text(message, args))
    }

    fun log(message: String, throwable: Throwable) {
        Log.w(tag, message, throwable)
    }

    fun report(throwable: Throwable) {
        Log.e(tag, throwable.toString(), throwable)
    }

    /**
     * With no arguments the message is logged as is, so a stray percent sign in it cannot break
     * formatting.
     */
    private fun text(message: String, args: Array<out Any?>) =
        if (args.isEmpty()) message else String.format(message, *args)

    companion object {
        fun create(tag: String) = Logger(tag)

        fun getLogger(tag: String) = Logger(tag)

        // Logs under the fixed tag "Lounge", not an instance tag.
        fun log(message: String) {
            Log.i("Lounge", message)
        }
    }
}
