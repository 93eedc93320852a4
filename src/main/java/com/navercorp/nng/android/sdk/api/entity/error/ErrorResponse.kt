package com.navercorp.nng.android.sdk.api.entity.error

import com.google.gson.annotations.SerializedName

/**
 * Error Api Response
 */
data class ErrorResponse(
    @SerializedName("errorCode", alternate = ["code"])
    val errorCode: Int,
    @SerializedName("errorMessage", alternate = ["message"])
    val errorMessage: String,
    val contents: Any?
)
