package app.api.call.error

/** A failed call: code is the HTTP status (0 when none came), subCode the server's own code. */
open class ApiError(val code: Int, val subCode: Int, message: String) : Exception(message)
