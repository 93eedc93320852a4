package sdk.internal

/** Runs a body, as a Runnable a Handler takes. */
class UiRunnable(private val body: () -> Unit) : Runnable {
    override fun run() = body()
}
