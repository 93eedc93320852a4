package common.shared.core.lib.main.api.model

/** The web page's model: WebViewFragment keeps one per created view; it holds nothing yet. */
class ApiServiceViewModel
