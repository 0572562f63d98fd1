package webview

// Sends a WebView client's callbacks to the host through its registrar.
class WebViewClientApi(val registrar: ProxyApiRegistrar)
