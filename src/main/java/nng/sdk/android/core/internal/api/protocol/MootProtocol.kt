/*
 * Moot servers take every Protocol default, overriding no member.
 */
package nng.sdk.android.core.internal.api.protocol

object MootProtocol : Protocol
