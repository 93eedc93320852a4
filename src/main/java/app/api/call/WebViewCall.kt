/*
 * Holds a URL and optional headers for a web view request.
 */
package app.api.call

data class WebViewCall(val url: String, var headerMap: Map<String, String>?){

}
