package firebasecore

import apps.AppOptions

// What the caller gets back for an initialised app.
data class AppResponse(val name: String, val options: AppOptions)
