/*
 * Turns a Retrofit response body into the requested type, unwrapping an outer data envelope when
 * one is present. A non-object root, such as an array, goes straight to Gson, while an object goes
 * through parseData. Failures are logged with the type and rethrown, and the body is closed in
 * every case.
 */
package app.network.json

import app.util.log.Logger
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.navercorp.nng.android.sdk.api.entity.paging.Pageable
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter

class JsonResponseBodyConverter<T>(
    private val gson: Gson,
    private val type: Type
) : Converter<ResponseBody, Any> {

    private val logger: Logger = Logger.create("MootApiResponseBodyConverter")
    private val dataKey = "data"
    private val pagingKey = "paging"

    override fun convert(value: ResponseBody): Any? {
        var result: Any? = null
        try {
            val element = JsonParser().parse(value.charStream())
            result = if (!element.isJsonObject) gson.fromJson<Any>(element, type) else parseData(
                gson,
                element,
                type
            )
        } catch (e: Exception) {
            logger.log("JSONConverter::Type:" + type.toString() + "response:" + value, e)
            throw e
        } finally {
            // Closing in finally releases the response whether parsing succeeds or throws.
            value.close()
        }
        return result
    }

    /**
     * Selects the payload. With a data key and no paging key, only data is read. With both keys, a
     * Pageable target reads the whole object so paging is kept, and other types read data alone.
     * Without a data key, the whole object is read. For example, {"data":[…],"paging":{…}} read
     * into a Pageable type fills both fields.
     */
    fun <R> parseData(gson: Gson, element: JsonElement, type: Type): R? {
        var result: R? = null
        try {
            val jsonObject = element.asJsonObject
            var jsonData: JsonElement = jsonObject
            if (jsonObject.has(dataKey)) {
                if (jsonObject.has(pagingKey)) {
                    // Pageable types are read from the whole object, paging included
                    val typeToken = TypeToken.get(type)
                    if (Pageable::class.java.isAssignableFrom(typeToken.rawType)) {
                        jsonData = jsonObject
                    } else {
                        jsonData = jsonObject.get(dataKey)
                    }
                } else {
                    jsonData = jsonObject.get(dataKey)
                }
            } else {
                jsonData = jsonObject
            }
            result = gson.fromJson(jsonData, type)
        } catch (e: Exception) {
            logger.log("JSONConverter::Type:" + type.toString() + "response:" + element, e)
            throw e
        }

        return result
    }
}
