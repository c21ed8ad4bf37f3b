// Stand-in for firebase-perf (com.google.firebase.perf), which is not served: connections are returned as they are, unmeasured.
package com.google.firebase.perf.network

import java.net.URLConnection

object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(connection: URLConnection): Any = connection
}
