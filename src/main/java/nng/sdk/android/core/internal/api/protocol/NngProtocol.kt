package nng.sdk.android.core.internal.api.protocol

import app.api.AppContext
import app.api.lounge.model.LoungeType

/** The NNG servers know the game by the NNG lounge's client keys. */
object NngProtocol : Protocol {
    override fun headers(): Map<String, String> {
        val keys = AppContext.loungeRepository.getNetworkSecretKeys(LoungeType.NNG)
        return mapOf("X-Naver-Client-Id" to keys.clientId, "X-Naver-Client-Secret" to keys.clientSecret)
    }
}
