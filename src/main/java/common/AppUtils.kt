/*
 * Gives the app's display label, as the package manager loads it.
 */
package common

import android.content.Context

object AppUtils {
    // The app's label.
    fun getAppName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()
}
