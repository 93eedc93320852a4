/*
 * Supplies Retrofit with Gson-based converters for both directions, each built on the shared
 * GsonSingleton instance. Responses go to JsonResponseBodyConverter with the raw target type.
 * Requests get a Gson TypeAdapter resolved here, which is passed to JsonRequestBodyConverter.
 */
package app.network.json

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.navercorp.nng.android.sdk.api.settings.GsonSingleton
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class JsonConverterFactory : Converter.Factory() {
    companion object {}

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val gson: Gson = GsonSingleton.gson
        return JsonResponseBodyConverter<Any>(gson, type)
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        val gson: Gson = GsonSingleton.gson
        // The adapter is cast to TypeAdapter<Any> so the converter accepts whatever value Retrofit
        // passes for this parameter type.
        @Suppress("UNCHECKED_CAST")
        val adapter = gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any>
        return JsonRequestBodyConverter<Any>(gson, adapter)
    }
}
