package com.navercorp.nng.android.sdk.api.entity.banner

import nng.sdk.android.core.internal.api.annotation.Default

/** A lounge's banners: its groups, in one template and layout. */
class BannerResponse(val templateType: TemplateType, val layoutType: LayoutType, val bannerGroups: List<BannerGroup>)

class BannerGroup(val bannerType: BannerType, val bannerItems: List<BannerItem>)

/** BannerFragment shows groups by ordinal: 0 pager, 2 left image, 3 and 4 list; others not. */
enum class BannerType { PAGER, @Default UNKNOWN, LEFT_IMAGE, LIST, ROUND_LIST }

enum class TemplateType(val jackpotStr: String) { @Default IMAGE("image"), ROUND("round") }

enum class LayoutType(val jackpotStr: String) { @Default PORTRAIT("portrait"), LANDSCAPE("landscape") }
