package webview

// The WebView client whose callbacks go to the host through its [api].
class WebViewClientProxy(val api: WebViewClientApi)
