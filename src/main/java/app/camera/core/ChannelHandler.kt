/*
 * Routes callbacks from several unrelated subsystems through one class: each interface method
 * casts [target] to the type that callback needs and, where one method serves several roles,
 * branches on [kind]. The roles are SEI and subtitle-cue delivery, codec and track selection,
 * WebView host-API messages, CameraX completer and shutdown hooks, image-reader callbacks, and a
 * method channel for the main activity. The method-channel role keeps no state of its own; it
 * reads and writes fields on [MainActivity] instead. In particular, screenShareResult and
 * stopShareResult hold a pending MethodResult from one call until a later call answers it, so
 * startScreenCapture must come before onTrtcScreenShareStart or onTrtcError, and stopScreenCapture
 * before onTrtcScreenShareStop. The WebView and CameraX reply paths turn a list-shaped channel
 * reply into a Kotlin Result.
 */
package app.camera.core

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.webkit.WebStorage
import androidx.camera.core.ImageCaptureException
import appstate.Logger2
import bridge.MethodResult
import camerarepo.CacheFetcher
import capture.ImageFetcher
import captions.SeiTrackReader
import channel.ChannelCall
import channel.ChannelResult
import channel.IncomingMessageHandler
import channel.MessageReply
import channel.MethodCallListener
import codec.CodecInfo
import codec.CodecMimeTypes
import codec.CodecScoreProvider
import com.solranix.internetkt.MainActivity
import com.solranix.internetkt.R
import com.solranix.internetkt.services.ShareScreenService
import com.solranix.internetkt.utils.selfcapture.CameraHelper
import com.google.common.collect.ImmutableList
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.OSUtils
import com.tencent.trtc.TRTCCloud
import com.tencent.trtcplugin.TRTCCloudManager
import unnamed.CommonUtils
import components.BoundCamera
import components.ComponentContainer
import concurrent.ListenableTask
import cuecodec.CueCodec
import executors.ExecutorUtil
import extractor.SampleSink
import extractor.SeiParser
import factories.ComponentFactory
import app.main.FrameForwarder
import functions.ValueMapper
import futureadapter.FutureAdapter
import futures.CompleterResolver
import futures.SafeResultFuture
import imagereader.CameraHandle
import imagereader.ImageAvailableListener
import imagereader.ImageReaderHandle
import imaging.BaseActivity
import imaging.ImageCounter
import immediate.CompletedFuture
import io.flutter.plugins.camerax.CameraXError
import io.flutter.plugins.webviewflutter.AndroidWebKitError
import io.flutter.plugins.webviewflutter.SslErrorType
import listing.ListCollector
import mediautil.ByteReader
import mediautil.ValueConsumer
import org.json.JSONException
import org.json.JSONObject
import pipeline.CaptureError
import pipeline.CaptureRequest
import pipeline.PipelineTask
import app.dispatch2.TaskRunner
import selection.SelectorSettings
import selection.TrackInfoFactory
import selection.TrackOption
import seiqueue.SeiMessageConsumer
import subtitles.App
import subtitles.CueEntry
import subtitles.TimedCues
import tracks.TrackGroupInfo
import views.ViewTypeMatcher
import webkit.HostInstance
import webkit.InstanceRegistry
import webkit.NamedHostInstance
import app.tasks.ReleaseCallback
import webkit.TaggedRunnable
import app.tasks.WebViewHostApi
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

// Shared callback object; [kind] selects which behaviour applies to [target].
class ChannelHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int
    ) : CompleterResolver, SeiMessageConsumer, MessageReply, IncomingMessageHandler, ViewTypeMatcher,
    MethodCallListener, ImageAvailableListener, CodecScoreProvider, ValueMapper, ComponentFactory,
    TrackInfoFactory, ValueConsumer {

        /**
         * Passes the sample time and the byte reader to SeiParser.consume together with the target
         * reader's output sinks, so each parsed SEI message can be written to those outputs.
         */
        override fun onTrackChanged(l2: Long, n: ByteReader) {
                SeiParser.consume(l2, n, (target as SeiTrackReader).outputs as Array<SampleSink>)
        }

        /**
         * Kind 25 encodes the cues and may forward them right away; every other kind hands the raw
         * TimedCues object to the target collector without encoding it.
         */
        override fun accept(o: Any?) {
                val b1 = kind
                val a = o as TimedCues
                when (b1) {
                    25 -> {
                    val c = target as App
                    // The stored entry keeps the original start time but carries the encoded cue
                    // payload. The duration is passed to the encoder along with the cues.
                    val f = CueEntry(a.startTimeUs, CueCodec.encode(a.cues, a.durationUs))
                    c.cueEntries.add(f)
                    // The entry is always appended to cueEntries, but it is emitted only at or
                    // after the threshold. Example: with a threshold of 5_000_000 and a cue
                    // starting at 4_000_000, the cue is stored but not emitted.
                    val threshold = c.thresholdTimeUs
                    // -9223372036854775807L marks an unset time
                    if (threshold == -9223372036854775807L || a.startTimeUs >= threshold) {
                        c.emit(f)
                    }
                }
                else -> (target as ListCollector).add(a)
            }
        }

        /**
         * Rescales a long value by the target's r ratio. When r is null, or its numerator equals
         * its denominator, the value is returned unchanged.
         */
        override fun apply(o: Any?): Any? {
                var longValue = o as Long
                val r = (target as androidx.camera.video.internal.encoder.f_2).r
                // Example: with r = 3/2 and an input of 1001, 1001 × 1.5 = 1501.5, and Math.round
                // turns that into 1502. With r = 2/2 the branch is skipped and 1001 is returned as
                // is.
                if (r != null && r.denominator != r.numerator) {
                        val d1 = longValue.toDouble()
                        longValue = Math.round(r!!.toDouble() * d1)
                    }
                return longValue
            }

        /**
         * Checks the view against each class in the target array, in order. It returns true at the
         * first class the view is an instance of, and false when nothing matches or the array is
         * empty.
         */
        override fun isInstanceOfAny(view: View): Boolean {
                var found = false
                var i = 0
                while (true) {
                    val c = target as Array<Class<*>>
                    if (i >= c.size) return found
                    if (c[i].isInstance(view)) {
                        found = true
                        break
                    }
                    i++
                }
                return found
            }

        /**
         * Returns 1 only when two things hold: the codec's MIME type equals the format's n value
         * or its alternative MIME type, and the codec reports support for the format. Any other
         * case returns 0.
         */
        override fun matchesFormat(o: Any?): Int {
                val n = o as CodecInfo
                val c1 = target as androidx.media3.common.b_2
                val mime = c1.n
                val b1 = n.mimeType
                val mimeMatches = b1 == mime || b1 == CodecMimeTypes.alternativeMimeType(c1)
                return if (!mimeMatches || !n.supportsFormat(c1, false)) 0 else 1
            }

        /**
         * Serves the WebView host API. Each branch unpacks the argument list, does its work inside
         * try, and always delivers exactly one reply: listOf(null) or a boolean on success, or the
         * list built by CommonUtils.wrapError on any throwable.
         */
        override fun handleMessage(o: Any?, i: TaskRunner) {
                when (kind) {
                        3 -> {
                        val c = target as WebViewHostApi
                        val list = o as List<Any?>
                        val longValue = list[0] as Long
                        val result: List<Any?>
                        result = try {
                            (c.registrar.instanceManager as InstanceRegistry).register(longValue, HostInstance(c))
                            listOf(null)
                        } catch (e: Throwable) {
                            CommonUtils.wrapError(e)
                        }
                        i.deliver(result)
                        return
                    }

                        4 -> {
                        val c = target as WebViewHostApi
                        val list = o as List<Any?>
                        val longValue = list[0] as Long
                        val s1 = list[1] as String
                        val list1: List<Any?>
                        list1 = try {
                            (c.registrar.instanceManager as InstanceRegistry).register(longValue, NamedHostInstance(s1, c))
                            listOf(null)
                        } catch (e: Throwable) {
                            CommonUtils.wrapError(e)
                        }
                        i.deliver(list1)
                        return
                    }

                        5 -> {
                        val c = target as WebViewHostApi
                        val list = o as List<Any?>
                        var idx = 0
                        val e1 = list[0] as SslError
                        val type = list[1] as SslErrorType
                        val list1: List<Any?>
                        list1 = try {
                            // maps the enum to the native SslError code
                            when (type.ordinal) {
                                0 -> idx = 4
                                1 -> idx = 1
                                2 -> idx = 2
                                3 -> idx = 5
                                // Ordinal 4 leaves idx at its starting value of 0, so hasError is
                                // asked about code 0.
                                4 -> {}
                                5 -> idx = 3
                                // This throw is caught by the surrounding catch, so the caller
                                // receives a wrapped error reply instead of a crash.
                                6 -> throw IllegalArgumentException("$type doesn't represent a native value.")
                                else -> idx = -1
                            }
                            // The single reply element is whether the SslError carries the mapped
                            // code. An unknown ordinal maps to -1.
                            listOf(e1.hasError(idx))
                        } catch (e: Throwable) {
                            CommonUtils.wrapError(e)
                        }
                        i.deliver(list1)
                        return
                    }

                    else -> {
                        val c = target as WebViewHostApi
                        val list = o as List<Any?>
                        val longValue = list[0] as Long
                        val result: List<Any?>
                        result = try {
                            (c.registrar.instanceManager as InstanceRegistry).register(longValue, WebStorage.getInstance())
                            listOf(null)
                        } catch (e: Throwable) {
                            CommonUtils.wrapError(e)
                        }
                        i.deliver(result)
                        return
                    }
                }
            }

        /**
         * Receives a completer from a future adapter and returns a string label for it. Each kind
         * decides where the completer is stored or which task will later complete it.
         */
        override fun attachCompleter(c: androidx.concurrent.futures.b_2): Any {
            when (kind) {
                0 -> {
                    val c1 = target as DelayedTask
                    // Storing the completer lets the DelayedTask settle the future later. The
                    // returned label includes the task's toString.
                    c1.completer = c
                    return "RequestCompleteListener[$c1]"
                }

                8 -> {
                    val c1 = target as androidx.camera.video.internal.audio.d_2
                    // The completer is handed to a task that runs on the executor held by the
                    // target audio object, not on the calling thread.
                    c1.a.execute(androidx.camera.video.internal.audio.c_2(c1, c))
                    return "AudioSource-release"
                }

                10 -> {
                    val c1 = target as androidx.camera.core.b_2
                    val registry = c1.a_4
                    // Everything inside this block runs under the registry lock, so camera handles
                    // cannot be added or removed while the shutdown set is being built.
                    val future: ListenableTask = synchronized(registry.lock) {
                        val cameras = registry.cameras as LinkedHashMap<*, CameraHandle>
                        // With no cameras left, an earlier pending deinit future is reused if one
                        // exists; otherwise an already finished future is returned.
                        if (cameras.isEmpty()) {
                            (registry.deinitFuture as SafeResultFuture?) ?: CompletedFuture.NULL_FUTURE
                        } else {
                            var pending = registry.deinitFuture as SafeResultFuture?
                            if (pending == null) {
                                // Creates the deinit future only once. The new handler with kind
                                // 20 stores its completer on this same registry, as the kind 20
                                // branch below shows.
                                pending = FutureAdapter.create(ChannelHandler(registry, 20))
                                registry.deinitFuture = pending
                            }
                            (registry.releasingCameras as HashSet<CameraHandle>).addAll(cameras.values)
                            // Every camera's release future gets a listener on the direct
                            // executor, so that listener runs on whichever thread finishes the
                            // release.
                            for (camera in cameras.values) {
                                camera.release().addListener(PipelineTask(registry, 6, camera), ExecutorUtil.directExecutor())
                            }
                            // Clearing the map means a second shutdown call takes the empty branch
                            // and receives the same pending future.
                            cameras.clear()
                            pending
                        }
                    }
                    // When the deinit future finishes, a task tagged 8 receives this call's
                    // completer and runs on the target's d executor.
                    future.addListener(TaggedRunnable(c1, 8, c), c1.d)
                    return "CameraX shutdownInternal"
                }

                20 -> {
                    val c1 = target as CacheFetcher
                    // Writing the completer under the fetcher's lock pairs with the kind 10
                    // branch, which builds this future while holding the same registry lock.
                    synchronized(c1.lock) {
                        c1.deinitCompleter = c
                    }
                    return "CameraRepository-deinit"
                }

                else -> {
                    val c1 = target as TaskRunner
                    // The completer is passed on through the main-thread executor, so it is
                    // completed from there. The returned label adds the current uptime in
                    // milliseconds.
                    ExecutorUtil.mainThreadExecutor().execute(PipelineTask(c1, 10, c))
                    return "$c1 [fetch@${SystemClock.uptimeMillis()}]"
                }
            }
        }

        /**
         * Builds one TrackOption for each track in the group, pairing track index i1 with iss[i1].
         * The iss array must therefore have at least h0.length entries.
         */
        override fun createTracks(i: Int, h0: TrackGroupInfo, iss: IntArray): List<*> {
                val j1 = ImmutableList.n()
                for (i1 in 0 until h0.length) {
            val i2 = iss[i1]
            val c = target as SelectorSettings
            j1.add(TrackOption(i, h0, i1, c, i2))
        }
        return j1.build()
    }

    /**
     * Kinds 2 and the default turn a channel reply into a Result for the release callback: a list
     * longer than one element becomes a failure built from its code, message and details, and a
     * shorter list becomes success. Kind 23 handles key-event replies.
     */
    override fun onReply(o: Any?) {
        when (kind) {
        2 -> {
            val z = o is List<*>
            val c = target as ReleaseCallback
            // A reply that is not a list at all is treated as a channel-connection failure, and
            // the failure names the channel that was used.
            if (z) {
                val list = o as List<Any?>
                if (list.size > 1) {
                    val s1 = list[0] as String
                    val s3 = list[1] as String
                    val s4 = list[2] as String?
                    c.onResult(Result.failure(AndroidWebKitError(s1, s3, s4)))
                } else {
                    c.onResult(Result.success(Unit))
                }
            } else {
                c.onResult(Result.failure(AndroidWebKitError(
                    "channel-error",
                    "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference'.",
                    "")))
            }

        }

        23->  {

        // The handled flag defaults to false, both when the reply is null and when it has no
        // readable boolean "handled" field.
        var z = false
        if (o != null) {
            try {
                z = (o as JSONObject).getBoolean("handled")
            } catch (e1: JSONException) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: $e1")
            }
        }


        ((target as ChannelHandler).target as KeyResponseHandler).onResponse(z)

            }            else ->  {
            // Same logic as kind 2, but failures are reported as CameraXError and name the CameraX
            // channel instead of the WebView channel.
            val z = o is List<*>
            val c = target as ReleaseCallback
            if (z) {
                val list = o as List<Any?>
                if (list.size > 1) {
                    val s1 = list[0] as String
                    val s3 = list[1] as String
                    val s4 = list[2] as String?
                    c.onResult(Result.failure(CameraXError(s1, s3, s4)))
                } else {
                    c.onResult(Result.success(Unit))
                }
            } else {
                c.onResult(Result.failure(CameraXError(
                    "channel-error",
                    "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.PigeonInternalInstanceManager.removeStrongReference'.",
                    "")))
            }

        }
        }
            }

    /**
     * Ignores the container and returns the target as the bound camera.
     */
    override fun process(b: ComponentContainer): Any {
    return target as BoundCamera
    }

        /**
         * Kind 11 counts an image and then passes it on. Any other kind takes the latest image for
         * the target fetcher.
         */
        override fun onImageAvailable(a1: ImageReaderHandle) {
                when (kind) {
                        11 -> {
                        val c = target as ImageCounter
                        // The count is raised under the counter's lock, before handleImage runs.
                        synchronized(c.lock) {
                            c.imageCount++
                        }
                        c.handleImage(a1)
                        return
                    }

                    else -> {
                        val c = target as ImageFetcher
                        try {
                            val d1 = a1.acquireLatestImage()
                            // If no image is available, or acquiring one throws
                            // IllegalStateException, the pending capture request, if any, fails
                            // with its request id. With no pending request, nothing is reported.
                            if (d1 != null) {
                                c.onImage(d1)
                            } else {
                                val a = c.pendingRequest as CaptureRequest?
                                if (a != null) {
                                    val requestId = a.requestId
                                    val e1 = ImageCaptureException(
                                        "Failed to acquire latest image", null)
                                    c.onFailure(CaptureError(requestId, e1))
                                }
                            }
                        } catch (e1: IllegalStateException) {
                            val a = c.pendingRequest as CaptureRequest?
                            if (a != null) {
                                val e2 = ImageCaptureException(
                                    "Failed to acquire latest image", e1)
                                c.onFailure(CaptureError(a.requestId, e2))
                            }
                        }
                        return
                    }
                }
            }

    /**
     * Kind 9 passes every call to the TRTC manager. Any other kind dispatches on the method name
     * against the main activity. A null or unrecognised method name gets no reply.
     */
    override fun onMethodCall(n: ChannelCall, p: ChannelResult) {
        when (kind) {
            9 -> {
                (target as TRTCCloudManager).onMethodCall(n, p)
                return
            }
            else -> {
                val a = n.method
                if (a != null) {
                val activity = target as MainActivity
                when (a) {
                    "moveTaskToBack" -> activity.moveTaskToBack(true)
                    "closeWitnessProtectionForTRTC" -> {
                        // Closes and drops the camera helper and clears the witness-protection
                        // flag, so a later onTrtcScreenShareStop does not restart the blurred
                        // camera.
                        val i = activity.cameraHelper
                        i?.closeCamera()
                        activity.cameraHelper = null
                        activity.witnessProtectionEnabled = false
                    }
                    "stopScreenCapture" -> {
                        CommonUtils.log("CustomPermissionDialog", "调用了stopScreenShare")
                        val j1 = activity.trtcCloud
                        j1?.stopScreenCapture()
                        // The result is not answered here. It is kept in stopShareResult and
                        // answered with null once onTrtcScreenShareStop arrives.
                        activity.stopShareResult = p as MethodResult
                    }
                    "getFileStorePath" -> {
                        val s1 = BaseActivity.getFileStorePath(activity)
                        (p as MethodResult).success(s1)
                    }
                    "setBarColor" -> {
                        // The darkBrightness argument must be a Boolean, otherwise the cast
                        // throws. The helper fields are then set from it and applied with e().
                        val o = n.argument<Any>("darkBrightness") as Boolean
                        val booleanValue = o
                        val f = com.gyf.immersionbar.f_2.k(activity)
                        val i = f.i
                        i.b = 0
                        i.e = true
                        f.i.h = booleanValue
                        if (booleanValue) {
                            if (!OSUtils.isMIUI6Later()) {
                                OSUtils.isFlymeOS4Later()
                            }
                        }
                        val i1 = f.i
                        i1.l = i1.m
                        i1.i = booleanValue
                        if (booleanValue
                            && !OSUtils.isMIUI6Later()
                            && Build.VERSION.SDK_INT < 26) {
                            f.i.d = 0.2f
                        } else {
                            val i2 = f.i
                            i2.d = 0.0f
                        }
                        // Dark mode selects black and light mode selects white. The chosen color
                        // is written to l, and then copied to m.
                        val i2 = if (booleanValue) R.color.black else R.color.white
                        f.i.l = f.b.getColor(i2)
                        val i3 = f.i
                        i3.m = i3.l
                        f.e()
                    }
                    "onTrtcError" -> {
                        val intValue = n.argument<Any>("errCode") as Int
                        val s1 = n.argument<Any>("errMsg") as String
                        CommonUtils.log("CustomPermissionDialog", "onError: errCode = $intValue errMsg = $s1")
                        // Only these four error codes answer the pending screen-share result, and
                        // they answer it with 3. Other errors are only logged.
                        if (intValue == -102015 || intValue == -7001 || intValue == -1309 || intValue == -1308) {
                            CommonUtils.log("CustomPermissionDialog", "屏幕共享出错了：" + s1)
                            val k1 = activity.screenShareResult
                            activity.screenShareResult = null
                            k1?.success(3)
                        }
                    }
                    "hideBar" -> {
                        val booleanValue = n.argument<Any>("status") as Boolean
                        val booleanValue1 = n.argument<Any>("navigation") as Boolean
                        val f = com.gyf.immersionbar.f_2.k(activity)
                        // Both bars are shown first, so a call with both flags false undoes an
                        // earlier hide. Each hide that follows uses its own helper from
                        // k(activity) and applies it with e().
                        f.d(BarHide.FLAG_SHOW_BAR)
                        f.e()
                        if (booleanValue) {
                            val f1 = com.gyf.immersionbar.f_2.k(activity)
                            f1.d(BarHide.FLAG_HIDE_STATUS_BAR)
                            f1.e()
                        }
                        if (booleanValue1) {
                            val f1 = com.gyf.immersionbar.f_2.k(activity)
                            f1.d(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                            f1.e()
                        }
                    }

                    "onTrtcScreenShareStart" -> {
                        val k1 = activity.screenShareResult
                        // Answers the result stored by startScreenCapture with 1 and clears it, so
                        // a later onTrtcError does not answer it again.
                        activity.screenShareResult = null
                        k1?.success(1)
                    }
                    "getAppVersion" -> {
                        (p as MethodResult).success("V3.0.10.0")
                    }
                    "startScreenCapture" -> {
                        // The result is not answered here. It is kept in screenShareResult until
                        // onTrtcScreenShareStart replies 1 or a matching onTrtcError replies 3.
                        activity.screenShareFlag = false
                        activity.screenShareResult = p as MethodResult
                        activity.startScreenShare(false)
                    }
                    "onTrtcScreenShareStop" -> {
                        // If witness protection was on during sharing, custom video capture is
                        // re-enabled and a new blurred camera is started that forwards its frames
                        // to the activity.
                        if (activity.witnessProtectionEnabled) {
                            val j1 = activity.trtcCloud
                            j1?.enableCustomVideoCapture(0, true)
                            val helper = CameraHelper(activity)
                            activity.cameraHelper = helper
                            helper.startCamera(FrameForwarder(activity))
                            val i = activity.cameraHelper
                            i!!.setOpenBlur(true)
                        }
                        // Stops the sharing service and then answers the result that
                        // stopScreenCapture stored, clearing the field so it is answered only
                        // once.
                        activity.stopService(Intent(activity, ShareScreenService::class.java))
                        CommonUtils.log("CustomPermissionDialog", "onTrtcScreenShareStop")
                        val l2 = activity.stopShareResult
                        activity.stopShareResult = null
                        l2?.success(null)
                    }
                    "openWitnessProtectionForTRTC" -> {
                        // The TRTC instance is created only on first need. Any earlier camera
                        // helper is closed before it is replaced, so two cameras are never left
                        // open.
                        if (activity.trtcCloud == null) {
                            activity.trtcCloud = TRTCCloud.sharedInstance(activity)
                        }
                        activity.cameraHelper?.closeCamera()
                        val helper = CameraHelper(activity)
                        activity.cameraHelper = helper
                        helper.startCamera(FrameForwarder(activity))
                        val i = activity.cameraHelper
                        i!!.setOpenBlur(true)
                        activity.witnessProtectionEnabled = true
                    }
                    "getDeviceIsOverAndroidQ" -> {
                        // The comparison is strictly greater than 29, so API 29 itself answers
                        // false and API 30 answers true.
                        val b1 = Build.VERSION.SDK_INT > 29
                        (p as MethodResult).success(b1)
                    }
                    "moveFileToDownload" -> {
                        // Copies the file into Downloads/AppDocs, deletes the original and replies
                        // with getFileStorePath plus the file name. When the copy throws
                        // IOException, or the target folder cannot be created, the final error
                        // call replies -1.
                        val s1 = n.argument<Any>("filePath") as String
                        val file = File(s1)
                        if (Build.VERSION.SDK_INT >= 29) {
                            val name = file.getName()
                            val contentValues = ContentValues()
                            contentValues.put("_display_name", name)
                            contentValues.put("relative_path", Environment.DIRECTORY_DOWNLOADS + "/AppDocs")
                            // The new entry is marked pending while the copy runs, and the mark is
                            // cleared afterwards by the update.
                            contentValues.put("is_pending", 1)
                            val contentResolver: ContentResolver = activity.getContentResolver()
                            var uri: Uri? = null

                            try {
                                // A null insert result is turned into an IOException, so it takes
                                // the same failure path as a copy error.
                                uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
                                if (uri == null) {
                                    throw IOException("创建 MediaStore 条目失败")
                                } else {
                                    // without an output stream the copy is skipped
                                    contentResolver.openOutputStream(uri)?.use { outputStream ->
                                        FileInputStream(file).use { fis ->
                                            fis.copyTo(outputStream, 8192)
                                        }
                                    }
                                    contentValues.clear()
                                    contentValues.put("is_pending", 0)
                                    contentResolver.update(uri, contentValues, null, null)
                                    CommonUtils.log("FileCopyHelper", "文件已成功保存至 Download/AppDocs 目录")
                                    CommonUtils.log("FileCopyHelper", "原文件删除：" + file.delete())
                                    (p as MethodResult).success(BaseActivity.getFileStorePath(activity) + "/" + file.getName())
                                    return
                                }
                            } catch (e1: IOException) {
                                e1.printStackTrace()
                                // Removes any half-written MediaStore entry before the code falls
                                // through to the error reply.
                                if (uri != null) {
                                    contentResolver.delete(uri, null, null)
                                }
                                CommonUtils.log("FileCopyHelper", "文件保存失败: " + e1.message)
                            }
                        } else {
                            // Below API 29 the code writes straight to the public Downloads
                            // folder, creating AppDocs when it does not exist yet.
                            val name = file.getName()
                            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                            val file1 = File(dir, "AppDocs")
                            if (!file1.exists() && !file1.mkdirs()) {
                                CommonUtils.log("FileCopyHelper", "创建目标目录失败")
                            } else {
                                val file2 = File(file1, name)
                                try {
                                    FileOutputStream(file2).use { fos ->
                                        FileInputStream(file).use { fis ->
                                            fis.copyTo(fos, 8192)
                                        }
                                    }
                                    CommonUtils.log("FileCopyHelper", "文件已成功保存至 Download/AppDocs 目录")
                                    CommonUtils.log("FileCopyHelper", "原文件删除：" + file.delete())
                                    (p as MethodResult).success(BaseActivity.getFileStorePath(activity) + "/" + file.getName())
                                    return
                                } catch (e1: IOException) {
                                    e1.printStackTrace()
                                    CommonUtils.log("FileCopyHelper", "文件保存失败: " + e1.message)
                                }
                            }
                        }
                        (p as MethodResult).error("-1", "文件移动失败", null)
                    }
                    "bringAppToFront" -> {
                        // The app is launched by its package name only when the checked flag
                        // holds. The call answers true either way.
                        if (com.blankj.utilcode.util.j.h.g) {
                            BaseActivity.launchApp(Logger2.getApp().packageName)
                        }
                        (p as MethodResult).success(true)
                    }
                }
                }
            }
        }
    }
        }
