package app.api

import android.app.Activity
import android.content.Context
import app.api.lounge.LoungeRepository

/**
 * What the lounge keeps for the whole process. The game sets the application and the lounge
 * repository before the lounge's first call, and the activity while one is shown.
 */
object AppContext {
    lateinit var application: Context
    var activity: Activity? = null
    lateinit var loungeRepository: LoungeRepository
}
