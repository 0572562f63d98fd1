// Stand-in for the analytics client, which no registry this build reaches serves: it only holds
// its measurement client.
package com.google.firebase.analytics

import com.google.android.gms.internal.measurement.MeasurementClient

class FirebaseAnalytics(val a: MeasurementClient)
