package app.banner.base

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.navercorp.nng.android.sdk.ui.BannerViewPager
import sdk.internal.util.SoftKeyboardWatcher

/**
 * A screen of the lounge: a view the popup frame's view stack places, and whose hooks it calls
 * (see ViewStackManager). A subclass inflates its layout into itself in createView.
 */
abstract class BaseContentFragment : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /** Keeps the anchor view above the soft keyboard (see AnchorViewListener). */
    val keyboardDetector = SoftKeyboardWatcher()

    /** Hears the banner pager's pages, and whether it pages; the popup frame's indicator. */
    var viewPagerCallback: BannerViewPager.ViewPagerCallback? = null

    abstract fun getTagName(): String

    abstract fun createView(inflater: LayoutInflater): View

    open fun onCreate(savedInstanceState: Bundle?) {}

    open fun onViewCreated(view: View, savedInstanceState: Bundle?) {}

    open fun onStateRestored(savedInstanceState: Bundle?) {}

    /** The view to keep above the soft keyboard, if any. */
    open fun getAnchorViewUsingByKeyboardDetector(): View? = null

    open fun applyResponse(response: Any?) {}

    open fun shouldShowPager() = false

    open fun showsIndicator() = shouldShowPager()

    /** Shown again: on top of the stack once more. */
    open fun onSceneEnter() {}

    /** Covered by another screen: the next scene enter counts again. */
    open fun resetSendSceneEnter() {}

    open fun logScreen() {}

    open fun onQuickMenuSelected(menuId: Any?) {}

    open fun loadUrl(url: Any?) {}

    open fun onResume() {}

    /** Back on top of the stack after the screen above it was popped. */
    open fun onResumed() {}

    open fun onPause() {}

    open fun onStop() {}

    open fun onDestroy() {}

    /** While the keyboard is open, pads the fragment's bottom by the part of the anchor it hides. */
    class AnchorViewListener(private val anchor: View, private val fragment: BaseContentFragment) :
        SoftKeyboardWatcher.Listener {
        override fun onSoftKeyboardChanged(isOpen: Boolean, windowScreenHeight: Int, statusBarHeight: Int,
                                           naviBarHeight: Int, anchorViewTop: Int) {
            val hidden = if (isOpen) anchorViewTop + anchor.height - windowScreenHeight else 0
            fragment.setPadding(0, 0, 0, maxOf(hidden, 0))
        }
    }
}
