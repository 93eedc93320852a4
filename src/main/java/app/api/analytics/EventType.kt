package app.api.analytics

/** The lounge's analytics events. */
enum class EventType { HOME_BANNER, BANNER_CLICK, ARTICLE_LIST }
