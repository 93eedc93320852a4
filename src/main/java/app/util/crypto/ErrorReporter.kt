package app.util.crypto

import app.util.log.Logger

/** Where the lounge reports the errors it carries on after. */
object ErrorReporter {
    @JvmField
    val logger = Logger.create("ErrorReporter")
}
