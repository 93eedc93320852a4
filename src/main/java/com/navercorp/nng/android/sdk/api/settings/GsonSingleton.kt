package com.navercorp.nng.android.sdk.api.settings

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/** The Gson every lounge conversion uses; enums go through EnumTypeAdapter. */
object GsonSingleton {
    val gson: Gson = GsonBuilder().registerTypeAdapterFactory(EnumTypeAdapter.FACTORY).create()
}
