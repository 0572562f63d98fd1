/*
 * Packs four untyped arguments and an integer selector into one Runnable, so a caller can hand any
 * of these deferred actions to an executor or handler and have it performed later on whichever
 * thread runs it. run() switches on the selector, casts each slot to the type that action expects,
 * and then either forwards the slots to a static method of an ad, billing or media library or does
 * the work inline. The inline actions schedule a transport event, query a billing client through a
 * reflective proxy listener, persist session metadata, set an analytics value, initialize an app
 * from options, cache a model prediction and relay WebView client callbacks over a Flutter message
 * channel. Nothing is kept between runs; all state lives in the four argument objects.
 */
package app.tasks

import actions.GuardedTask

import apps.AppInstance
import apps.AppOptions

import billing.BillingWrapper
import billing.LegacyBillingWrapper
import billing.QueryType
import billing.ReflectionHelper

import callbacks.IndexedCallback

import channels.ForwardingSink

import collections.ArrayUtils

import common.AppUtils

import firebasecore.AppResponse
import firebasecore.CorePlugin
import firebasecore.CorePluginTask
import firebasecore.OptionsMessage

import media.LoadData
import media.MediaEventDispatcher
import media.PeriodId

import messaging.MessageChannel

import metadata.MetadataFileStore

import ml.ModelManager

import playback.WindowInfo

import predictions.FeatureExtractor
import predictions.PredictionCache
import predictions.ViewClickHandler

import proxy.ListenerInvocationHandler

import runtime.BackendContext
import runtime.EventRecord

import safety.CrashGuard

import scheduling.ScheduleCallback

import sdk.SdkContext

import session.SessionMetadata

import tracking.AnalyticsPlugin

import util.CloseUtils

import webview.ReplyHandler
import webview.WebViewClientProxy

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.net.http.SslError
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.ImageView

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.a1_2
import com.applovin.impl.h2_2
import com.applovin.impl.h_2
import com.applovin.impl.l2_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.impl.sdk.k_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.y1_2
import com.applovin.impl.z1_2
import com.applovin.sdk.AppLovinAd
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.A7_2
import com.inmobi.media.L4_2
import com.inmobi.media.Oc
import com.inmobi.media.Pc
import com.inmobi.media.f6_2
import com.inmobi.media.m6_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.qr
import com.ironsource.rr
import com.ironsource.xr

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.lang.reflect.Proxy
import java.util.Locale

import org.json.JSONObject

// Runs one of several deferred actions; [selector] picks the action and the other values are its arguments.
class DispatchTask(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val selector: Int) : Runnable {
    /**
     * Every branch casts its slots with as, and no branch wraps those casts in a try, so a
     * selector paired with arguments of the wrong type or order throws ClassCastException out of
     * run().
     */
    override fun run() {
        // Selectors 0 through 28 each have their own branch, and every other value, negatives
        // included, falls to else; for example 29 and -1 both relay an HTTP error to the WebView
        // channel.
        when (selector) {
            0 -> {
                val transportContext = second as BackendContext
                val backendName = transportContext.backendName
                val callback = third as ScheduleCallback
                val event = fourth as EventRecord
                val scheduler = first as EventScheduler
                val logger = EventScheduler.LOGGER
                try {
                    // Looks the backend up by the context's name; a missing backend is reported to
                    // the callback as an IllegalArgumentException instead of being thrown.
                    val backend = scheduler.backendRegistry.get(backendName)
                    if (backend == null) {
                        val message = "Transport backend '$backendName' is not registered"
                        logger.warning(message)
                        callback.onScheduled(IllegalArgumentException(message))
                    } else {
                        // The decorated event, not the original, is what the guarded task
                        // receives, so any changes the backend makes travel with it.
                        val decorated = backend.decorate(event)
                        val task = GuardedTask(scheduler, transportContext, decorated, 1)
                        // The GuardedTask runs inside the guard's critical section, and the
                        // callback hears success only after that section returns; an exception
                        // from decorating or from the section skips the null report and reaches
                        // the catch.
                        scheduler.guard.runCriticalSection(task)
                        callback.onScheduled(null)
                    }
                } catch (e: Exception) {
                    // Failures are logged and passed to the callback as the error instead of
                    // propagating out of run().
                    logger.warning("Error scheduling event " + e.message)
                    callback.onScheduled(e)
                }
            }

            // The receiver is the second slot; only the index of the first slot's window is passed
            // on, with the period and load data.
            1 -> {
                (second as MediaEventDispatcher).dispatch((first as WindowInfo).index, third as PeriodId, fourth as LoadData)
            }

            // Forwards the four slots, cast to the types the target expects, to a library method;
            // this and the other one-call branches do no work of their own.
            2 -> a1_2.b(
                first as a1_2,
                second as com.applovin.impl.adview.a_2,
                third as Activity,
                fourth as String
            )

            // The slots are not passed in order here: the ViewGroup from second goes last, after
            // the Activity and the observer.
            3 -> h2_2.e(
                first as h2_2,
                third as Activity,
                fourth as AppLovinFullscreenAdViewObserver,
                second as ViewGroup
            )

            4 -> com.applovin.impl.i_2.a(
                first as com.applovin.impl.i_2,
                second as com.applovin.impl.i_2.b_2,
                third as String,
                fourth as String
            )

            // The listener from first is the leading argument, and the ad, view and error code
            // follow in slot order.
            5 -> l2_2.r(
                first as AppLovinAdViewEventListener,
                second as AppLovinAd,
                third as AppLovinAdView,
                fourth as AppLovinAdViewDisplayErrorCode
            )

            6 -> MaxFullscreenAdImpl.g(
                first as MaxFullscreenAdImpl,
                second as Activity,
                third as Context,
                fourth as h_2
            )

            7 -> MaxFullscreenAdImpl.d(
                first as MaxFullscreenAdImpl,
                second as String,
                third as String,
                fourth as Activity
            )

            8 -> EventServiceImpl.b(
                first as EventServiceImpl,
                second as String,
                third as Map<String, String>,
                fourth as Map<String, Map<String, String>>
            )

            9 -> com.applovin.impl.sdk.c_2.b(
                first as com.applovin.impl.sdk.c_2,
                second as File,
                third as com.applovin.impl.sdk.c_2.c_3,
                fourth as com.applovin.impl.sdk.c_2.a_2
            )

            10 -> ImageViewUtils.e(
                first as String,
                second as k_2,
                third as ImageView,
                fourth as Uri
            )

            11 -> z1_2.a(
                first as z1_2,
                second as String,
                third as y1_2,
                fourth as JSONObject
            )

            // first and fourth must both be Context instances and are passed as separate
            // arguments.
            12 -> xr.h(
                first as Context,
                second as qr,
                third as rr,
                fourth as Context
            )

            13 -> {
                val wrapper = first as LegacyBillingWrapper
                val runnable = second as Runnable
                val queryType = third as QueryType
                val list = fourth as ArrayList<*>
                // The whole query is skipped when the crash guard has flagged the legacy wrapper
                // class, and any Throwable raised inside goes back to that guard instead of being
                // thrown.
                if (!CrashGuard.isCrashing(LegacyBillingWrapper::class.java)) {
                    try {
                        val listenerInterface = wrapper.listenerInterface
                        // Builds a dynamic implementation of the listener interface the wrapper
                        // reports, loaded through that interface's own class loader; calls made on
                        // it are routed to a ListenerInvocationHandler holding the wrapper and the
                        // runnable.
                        val listener = Proxy.newProxyInstance(
                            listenerInterface.classLoader,
                            arrayOf(listenerInterface),
                            ListenerInvocationHandler(wrapper, runnable, 2)
                        )
                        val params = wrapper.paramsBuilder.build(queryType, list)
                        var client: Any? = null
                        // The client is read under a second guard keyed on this wrapper instance;
                        // if the read throws or the instance is flagged, client stays null and
                        // ReflectionHelper.invoke is still called with it.
                        if (!CrashGuard.isCrashing(wrapper)) {
                            try {
                                client = wrapper.billingClient
                            } catch (t: Throwable) {
                                CrashGuard.handle(t, wrapper)
                            }
                        }
                        // The query method is invoked reflectively on clientClass with the built
                        // params and the proxy listener.
                        ReflectionHelper.invoke(wrapper.clientClass, wrapper.queryMethod, client, params, listener)
                    } catch (t: Throwable) {
                        CrashGuard.handle(t, LegacyBillingWrapper::class.java)
                    }
                }
            }

            14 -> {
                val wrapper = first as BillingWrapper
                val runnable = second as Runnable
                val queryType = third as QueryType
                val list = fourth as ArrayList<*>
                // Same guarded flow as the legacy branch, except that the runnable is handed to
                // the invocation handler inside a one-element array.
                if (!CrashGuard.isCrashing(BillingWrapper::class.java)) {
                    try {
                        val listenerInterface = wrapper.listenerInterface
                        val listener = Proxy.newProxyInstance(
                            listenerInterface.classLoader,
                            arrayOf(listenerInterface),
                            ListenerInvocationHandler(wrapper, arrayOf<Any?>(runnable), 3)
                        )
                        val params = wrapper.buildQueryParams(queryType, list)
                        // Unlike the legacy branch, a null params result skips the query, so the
                        // proxy listener is never handed to the client.
                        if (params != null) {
                            var client: Any? = null
                            if (!CrashGuard.isCrashing(wrapper)) {
                                try {
                                    client = wrapper.billingClient
                                } catch (t: Throwable) {
                                    CrashGuard.handle(t, wrapper)
                                }
                            }
                            ReflectionHelper.invoke(wrapper.clientClass, wrapper.queryMethod, client, params, listener)
                        }
                    } catch (t: Throwable) {
                        CrashGuard.handle(t, BillingWrapper::class.java)
                    }
                }
            }

            15 -> A7_2.a(
                first as String,
                second as A7_2,
                third as JSONObject,
                fourth as String
            )

            16 -> Oc.b(
                first as com.inmobi.media.h_2,
                second as AdConfig,
                third as Pc,
                fourth as L4_2
            )

            17 -> m6_2.a(
                first as m6_2,
                second as Context,
                third as String,
                fourth as f6_2
            )

            18 -> InMobiSdk.a(
                first as Context,
                second as SdkInitializationListener,
                third as String,
                fourth as JSONObject
            )

            19 -> IronSourceNativeAdAdapter.a(
                first as IronSourceNativeAdAdapter,
                second as JSONObject,
                third as NativeAdSmashListener,
                fourth as String
            )

            20 -> {
                val sessionMetadata = first as SessionMetadata
                // The user id is written only when its reference is non-null; a null id makes no
                // call to the store.
                val userId = sessionMetadata.userId.reference
                val sessionId = second as String
                val store = sessionMetadata.metadataStore
                if (userId != null) {
                    store.writeUserId(sessionId, sessionMetadata.userId.reference)
                }
                // Custom keys are written only when the map has entries; an empty map makes no
                // call to the store.
                val keys = third as Map<String, String>
                if (keys.isNotEmpty()) {
                    store.writeKeyData(sessionId, keys, false)
                }
                val rollouts = fourth as List<*>
                if (rollouts.isNotEmpty()) {
                    // Rollouts are kept in a per-session file named rollouts-state, looked up
                    // through the store's file store.
                    val file = store.fileStore.getSessionFile(sessionId, "rollouts-state")
                    if (rollouts.isEmpty()) {
                        MetadataFileStore.clearFile(file, "Rollout state is empty for session: $sessionId")
                    } else {
                        var writer: BufferedWriter? = null
                        try {
                            // The JSON is built before the stream is opened, so if serialization
                            // throws, the file is never opened, though the catch below still
                            // deletes it.
                            val json = MetadataFileStore.rolloutsToJson(rollouts)
                            writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file), MetadataFileStore.CHARSET))
                            writer.write(json)
                            writer.flush()
                        } catch (e: Exception) {
                            // Any failure while serializing or writing is logged, and the file is
                            // removed through deleteFile instead of keeping partial content.
                            Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", e)
                            MetadataFileStore.deleteFile(file)
                        } finally {
                            // Runs on both paths; writer is still null here if rolloutsToJson or
                            // opening the stream threw.
                            CloseUtils.closeQuietly(writer, "Failed to close rollouts state file.")
                        }
                    }
                }
            }

            21 -> LevelPlayNativeAd.b(
                first as LevelPlayNativeAd,
                second as AdapterNativeAdData,
                third as AdapterNativeAdViewBinder,
                fourth as AdInfo
            )

            22 -> {
                val plugin = first as AnalyticsPlugin
                val name = second as String
                val value = third as String
                val source = fourth as TaskCompletionSource<Any?>
                // Passes the name from second and the value from third to the measurement object,
                // then completes the source with null; any exception fails the source instead of
                // escaping run().
                try {
                    val measurement = plugin.analytics.a
                    measurement.a(com.google.android.gms.internal.measurement.j(measurement, null, name, value, false))
                    source.setResult(null)
                } catch (e: Exception) {
                    source.setException(e)
                }
            }

            23 -> {
                val options = second as OptionsMessage
                val source = fourth as TaskCompletionSource<AppResponse>
                val plugin = first as CorePlugin
                val appOptions: AppOptions
                val authDomain: String?
                try {
                    val apiKey = options.apiKey
                    Preconditions.e(apiKey, "ApiKey must be set.")
                    val appId = options.appId
                    Preconditions.e(appId, "ApplicationId must be set.")
                    // appId is passed before apiKey, the reverse of the order in which they were
                    // read and checked.
                    appOptions = AppOptions(
                        appId,
                        apiKey,
                        options.databaseUrl,
                        options.trackingId,
                        options.messagingSenderId,
                        options.storageBucket,
                        options.projectId
                    )
                    try {
                        Looper.prepare()
                    } catch (e: Exception) {
                        // The thread may already have a looper.
                    }
                    authDomain = options.authDomain
                } catch (e: Exception) {
                    source.setException(e)
                    return
                }
                // third is the app name; it keys both the custom auth domain and the initialized
                // app.
                val name = third as String
                try {
                    // The auth domain is stored only when one is set, and before initialization,
                    // so the entry already exists when the app is created under the same name.
                    if (authDomain != null) {
                        CorePlugin.customAuthDomains.put(name, authDomain)
                    }
                    val app = AppInstance.initialize(appOptions, plugin.applicationContext, name)
                    val appSource = TaskCompletionSource<AppResponse>()
                    // Follow-up work for the new app runs as a CorePluginTask on the cached thread
                    // pool, with its own completion source.
                    FlutterFirebasePlugin.cachedThreadPool.execute(CorePluginTask(plugin, app, appSource, 19))
                    // Tasks.await blocks this thread until the pooled task finishes and rethrows
                    // its failure, which then fails the outer source too; await throws when called
                    // on the main thread, so this branch has to run off it.
                    source.setResult(Tasks.await(appSource.task))
                } catch (e: Exception) {
                    source.setException(e)
                }
            }

            24 -> {
                val viewData = first as JSONObject
                val buttonText = second as String
                val handler = third as ViewClickHandler
                val pathId = fourth as String
                // Prediction is skipped when the guard has flagged ViewClickHandler; Exceptions
                // are swallowed by the inner try and leave no cache entry, while other Throwables
                // go to the guard.
                if (!CrashGuard.isCrashing(ViewClickHandler::class.java)) {
                    try {
                        try {
                            // The app name is lowercased in the default locale before it feeds
                            // both feature builders.
                            val appName = AppUtils.getAppName(SdkContext.getApplicationContext()).lowercase(Locale.getDefault())
                            val denseFeatures = FeatureExtractor.getDenseFeatures(appName, viewData)
                            val textFeature = FeatureExtractor.getTextFeature(buttonText, handler.screenName, appName)
                            // A null dense feature vector ends the work with nothing cached, even
                            // though a text feature was built.
                            if (denseFeatures != null) {
                                // A single row of dense and text features is passed, so
                                // predictions[0] is the result for this one view.
                                val predictions = ModelManager.predict(2, arrayOf(denseFeatures), arrayOf(textFeature))
                                if (predictions != null) {
                                    val prediction = predictions[0]
                                    // Every non-null prediction is cached under pathId, including
                                    // other; only labels other than other are also recorded with
                                    // the button text and features.
                                    PredictionCache.put(pathId, prediction)
                                    if (prediction != "other") {
                                        FeatureExtractor.recordPrediction(prediction, buttonText, denseFeatures)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    } catch (t: Throwable) {
                        CrashGuard.handle(t, ViewClickHandler::class.java)
                    }
                }
            }

            25 -> {
                // The !! throws NullPointerException out of run() when the sink has no delegate;
                // fourth is passed on without a cast and may be null.
                val sink = (first as ForwardingSink).delegate!!
                sink.error(second as String, third as String, fourth)
            }

            26 -> {
                // The arguments travel as a positional list of the client proxy, the WebView and
                // then the two callback values, so the receiving handler depends on this order.
                val callback = IndexedCallback(7)
                val args = arrayOfNulls<Any>(4)
                val clientProxy = first as WebViewClientProxy
                args[0] = clientProxy
                args[1] = second as WebView
                args[2] = third as Message
                args[3] = fourth as Message
                // The messenger and codec come from the proxy's registrar, so the list is encoded
                // with the registrar's codec.
                val registrar = clientProxy.api.registrar
                val codec = registrar.getCodec()
                // A new MessageChannel is built for each call; the reply goes to a ReplyHandler
                // built from the IndexedCallback and a number of its own.
                MessageChannel(
                    registrar.messenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission",
                    codec,
                    null
                ).send(ArrayUtils.toList(args), ReplyHandler(callback, 22))
            }

            // Same pattern as the form resubmission branch, with the SSL error handler and the SSL
            // error as the last two elements, sent on the onReceivedSslError channel.
            27 -> {
                val callback = IndexedCallback(7)
                val args = arrayOfNulls<Any>(4)
                val clientProxy = first as WebViewClientProxy
                args[0] = clientProxy
                args[1] = second as WebView
                args[2] = third as SslErrorHandler
                args[3] = fourth as SslError
                val registrar = clientProxy.api.registrar
                val codec = registrar.getCodec()
                MessageChannel(
                    registrar.messenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError",
                    codec,
                    null
                ).send(ArrayUtils.toList(args), ReplyHandler(callback, 23))
            }

            // Same pattern again, with the request and its WebResourceError as the last two
            // elements, sent on the onReceivedRequestError channel.
            28 -> {
                val callback = IndexedCallback(7)
                val args = arrayOfNulls<Any>(4)
                val clientProxy = first as WebViewClientProxy
                args[0] = clientProxy
                args[1] = second as WebView
                args[2] = third as WebResourceRequest
                args[3] = fourth as WebResourceError
                val registrar = clientProxy.api.registrar
                val codec = registrar.getCodec()
                MessageChannel(
                    registrar.messenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError",
                    codec,
                    null
                ).send(ArrayUtils.toList(args), ReplyHandler(callback, 19))
            }

            else -> {
                // Reached by any selector not matched above; the request and its
                // WebResourceResponse fill the last two elements, sent on the onReceivedHttpError
                // channel.
                val callback = IndexedCallback(7)
                val args = arrayOfNulls<Any>(4)
                val clientProxy = first as WebViewClientProxy
                args[0] = clientProxy
                args[1] = second as WebView
                args[2] = third as WebResourceRequest
                args[3] = fourth as WebResourceResponse
                val registrar = clientProxy.api.registrar
                val codec = registrar.getCodec()
                MessageChannel(
                    registrar.messenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError",
                    codec,
                    null
                ).send(ArrayUtils.toList(args), ReplyHandler(callback, 12))
            }
        }
    }

}
