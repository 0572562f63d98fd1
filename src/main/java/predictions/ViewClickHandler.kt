package predictions

// Handles clicks on the views of one screen.
class ViewClickHandler(val screenName: String)
