package app.api.call.error

/** No answer came: offline, or the connection failed. Both codes are 0. */
class NetworkError(message: String) : ApiError(0, 0, message)
