/*
 * Holds an article's numeric id as a single Long value.
 */
package com.navercorp.nng.android.sdk.api.entity.community

class FeedId(val feedId: Long)
