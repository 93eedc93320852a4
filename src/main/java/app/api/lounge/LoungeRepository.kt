package app.api.lounge

import app.api.lounge.model.LoungeType

/**
 * The game's lounges by type, the keys each type's API knows the game by, and the lounge host.
 * Asking for a type the game did not give throws.
 */
class LoungeRepository(
    var loungeType: LoungeType,
    private val lounges: Map<LoungeType, Lounge>,
    private val identities: Map<LoungeType, Identity>,
    private val secretKeys: Map<LoungeType, NetworkSecretKeys>,
    val host: String?
) {
    fun lounge(type: LoungeType): Lounge = lounges.getValue(type)

    fun current(): Lounge = lounge(loungeType)

    fun identityOf(type: LoungeType): Identity = identities.getValue(type)

    fun getNetworkSecretKeys(type: LoungeType): NetworkSecretKeys = secretKeys.getValue(type)
}

data class Lounge(val id: String)

data class Identity(val key: String, val secret: String)

data class NetworkSecretKeys(val clientId: String, val clientSecret: String)
