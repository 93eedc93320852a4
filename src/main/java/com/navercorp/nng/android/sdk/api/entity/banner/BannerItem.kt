/*
 * One banner of a group, reduced to the address of its image.
 */
package com.navercorp.nng.android.sdk.api.entity.banner

class BannerItem(val imageUrl: String)
