package callbacks

import android.util.Log

// A result callback; [selector] picks what it does with the result.
class IndexedCallback(val selector: Int) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        when (selector) {
            // Only selector 7 acts, logging a failure; success and other selectors do nothing.
            7 -> result.exceptionOrNull()?.let { Log.e("WebViewClientProxy", "Failed to send a WebView client callback", it) }
        }
    }
}
