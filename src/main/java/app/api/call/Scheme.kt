package app.api.call

/** The URL scheme a service is reached by; ApiClient writes it lower-cased. */
enum class Scheme { HTTPS }
