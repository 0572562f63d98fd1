package tracking

import com.google.firebase.analytics.FirebaseAnalytics

// Sets analytics values through its analytics client.
class AnalyticsPlugin(val analytics: FirebaseAnalytics)
