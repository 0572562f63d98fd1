package firebasecore

// The options that an app is initialised from, as the caller sends them.
data class OptionsMessage(
    val apiKey: String?,
    val appId: String?,
    val messagingSenderId: String? = null,
    val projectId: String? = null,
    val authDomain: String? = null,
    val databaseUrl: String? = null,
    val storageBucket: String? = null,
    val trackingId: String? = null
)
