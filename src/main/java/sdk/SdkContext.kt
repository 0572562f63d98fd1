package sdk

import android.content.Context

// The application context that the SDK was set up with.
object SdkContext {
    @Volatile private var applicationContext: Context? = null

    fun initialize(context: Context) {
        // Keeps the application context, not the one given, so a passed activity is not held.
        applicationContext = context.applicationContext
    }

    fun getApplicationContext(): Context = checkNotNull(applicationContext) { "The SDK has not been initialized" }
}
