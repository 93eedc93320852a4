package app.api.lounge.model

enum class LoungeType { NNG, MOOT, LOGIN, CAN_LOGIN }
