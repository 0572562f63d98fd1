package playback

// The timeline window that a media event belongs to.
class WindowInfo(val index: Int)
