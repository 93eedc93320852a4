package app.api.call.error

/** An HTTP error whose body the server filled: its errorCode and errorMessage. */
class ServerError(httpCode: Int, code: Int, msg: String) : ApiError(httpCode, code, msg)
