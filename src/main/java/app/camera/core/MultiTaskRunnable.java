/*
 * Packs one of nineteen numbered actions, plus a fallback, into a Runnable that can be handed to
 * an executor. The int selector picks a branch in run(), and three untyped slots carry the
 * receiver and its two inputs. Each branch casts those slots to the types it expects, so a
 * selector paired with the wrong payload fails with ClassCastException at the first cast. The
 * branches cover camera focus, metering and zoom, screen flash, session configuration, audio and
 * encoder callbacks, Pigeon WebView messages, playback period tracking, an event sink and
 * flag-based dispatch. The runnable keeps no state beyond its four final fields.
 */
package app.camera.core;

import app.tasks.PigeonReplyCallback;
import app.tasks.DelayedTask;
import app.tasks.WebViewInstance;
import app.tasks.PigeonObjectArray;
import app.tasks.WebViewHostApi;

import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Build;
import android.util.Log;
import android.util.Rational;
import android.view.Surface;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.camera.core.CameraControl$OperationCanceledException;
import androidx.camera.video.internal.BufferProvider$State;
import androidx.camera.video.internal.encoder.EncodeException;
import androidx.lifecycle.x_2;

import com.google.common.collect.ImmutableList;

import app.adapter.MeteringAction;
import app.adapter.Threads;
import app.adapter.ZoomController;

import app.analytics.AnalyticsHub;

import app.audio.AudioStreamCallback;
import app.audio.AudioStreamWrapper;
import app.audio.RecordingAudioStream;
import app.audio.RecordingConfigCallback;

import app.audiocompat.AudioManagerHelper;

import app.callbacks.RecordingCallback;

import app.camera2.AfResultListener;
import app.camera2.CameraHandle;
import app.camera2.MeteringController;
import app.camera2.MeteringTimeoutTask;
import app.camera2.MutableZoomState;
import app.camera2.PeriodQueueTracker;
import app.camera2.ScreenFlashStep;
import app.camera2.ZoomHandler;

import app.camerastate.ScreenFlashListener;
import app.camerastate.ZoomValue;

import app.capture.SessionStateCallbackWrapper;

import app.collections.ListUtils;

import app.encoder.InputBufferProvider;
import app.encoder.MediaEncoder;

import app.executor.CameraScheduler;

import app.flags.FlagHolder;

import app.impl.BufferStateObserver;
import app.impl.ObservedState;
import app.impl.SurfaceOutputHost;
import app.impl.SurfaceOutputSource;

import app.logging.CameraLog;

import app.messaging.EntryHandler;
import app.messaging.EventSinkCallback;
import app.messaging.PigeonCodec;
import app.messaging.PigeonMessenger;

import app.observers.LiveDataHolder;

import app.periods.PeriodId;

import app.pigeon.HostContext;
import app.pigeon.PigeonMessageChannel;

import app.playback.PlaybackListener;
import app.playback.PlayerImpl;

import app.player.PeriodInfo;
import app.player.PlayerHandle;

import app.requests.PendingRequest;

import app.rtc.RtcPlugin;

import app.session.ConfigStore;
import app.session.SessionConfig;
import app.session.SessionController;
import app.session.SessionEvent;
import app.session.SessionRegistry;
import app.session.SessionState;
import app.session.SessionTask;

import app.state.FlagState;
import app.state.StateNode;

import app.surface.SurfaceUpdateListener;

import app.updates.PeriodUpdate;

import app.util.Checks;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Pair;

import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.external.ExternalParser;

/**
 * Runs one of several small tasks; {@link #taskType} selects which one and how
 * {@link #target}, {@link #argument} and {@link #extra} are interpreted.
 */
public final class MultiTaskRunnable implements Runnable {

    /**
     * Selects the branch of run(); values 0 to 18 have their own case, and any other value falls
     * to the surface-update cancellation branch.
     */
    public final int taskType;
    /**
     * Receiver of the action; its expected type depends on taskType (for example a
     * MeteringController for 16, a ZoomController for 17).
     */
    public final Object target;
    /**
     * First input to the action, cast per branch; in cases 11 and 13 it is the Runnable run when
     * the flag is true.
     */
    public final Object argument;
    /**
     * Second input to the action, cast per branch; in cases 11 and 13 it is the Runnable run when
     * the flag is false.
     */
    public final Object extra;

    /**
     * General constructor; the selector comes last, after the three payload slots.
     */
    public MultiTaskRunnable(Object target, Object argument, Object extra, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * Always selects case 5, whatever taskType is passed, so message and cause become the text and
     * cause of the EncodeException that run() builds.
     */
    public MultiTaskRunnable(MediaEncoder completer, int taskType, String message, Throwable cause) {
        this.taskType = 5;
        this.target = completer;
        this.argument = message;
        this.extra = cause;
    }

    /**
     * Does all the work on the calling thread; the action happens when an executor runs this, not
     * when it is built.
     */
    @Override
    public final void run() {
        // Each case ends with break, so exactly one action runs per call.
        switch (taskType) {
            case 0: {
                RequestMonitor monitor = (RequestMonitor) target;
                RequestListener request = (RequestListener) argument;
                PendingRequest requestListener = (PendingRequest) extra;
                // Logs the argument's listener but removes the extra's pending request from the
                // monitor's active list.
                Log.d("RequestMonitor", "RequestListener " + request + " done " + monitor);
                ((List) monitor.activeRequests).remove(requestListener);
                break;
            }
            case 1: {
                // Cases 1 and 2 differ only in the channel name, the type of the second argument
                // and the selector of the reply callback. A fresh three-slot holder goes to the
                // reply callback, and the three-element argument list is the instance, the view
                // and the request, in that order.
                PigeonObjectArray channelLocal = new PigeonObjectArray(3);
                final Object[] args = new Object[3];
                WebViewInstance pigeon_instance = (WebViewInstance) target;
                WebViewHostApi api = pigeon_instance.api;
                args[0] = pigeon_instance;
                WebView viewArg = (WebView) argument;
                args[1] = viewArg;
                ClientCertRequest requestArg = (ClientCertRequest) extra;
                args[2] = requestArg;
                HostContext hostContext = api.context;
                PigeonCodec codec = hostContext.codec();
                // The channel name must match the one the Dart side listens on, or the message is
                // not delivered.
                final String channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest";
                final PigeonMessenger messenger = (PigeonMessenger) hostContext.messenger;
                PigeonMessageChannel channel = new PigeonMessageChannel(messenger, channelName, codec, null);
                PigeonReplyCallback reply = new PigeonReplyCallback(6, channelLocal);
                channel.send(ListUtils.asList(args), reply);
                break;
            }
            case 2: {
                PigeonObjectArray channelLocal = new PigeonObjectArray(3);
                final Object[] args = new Object[3];
                WebViewInstance pigeon_instance = (WebViewInstance) target;
                WebViewHostApi api = pigeon_instance.api;
                args[0] = pigeon_instance;
                WebView webViewArg = (WebView) argument;
                args[1] = webViewArg;
                WebResourceRequest requestArg = (WebResourceRequest) extra;
                args[2] = requestArg;
                HostContext hostContext = api.context;
                PigeonCodec codec = hostContext.codec();
                final String channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading";
                final PigeonMessenger messenger = (PigeonMessenger) hostContext.messenger;
                PigeonMessageChannel channel = new PigeonMessageChannel(messenger, channelName, codec, null);
                PigeonReplyCallback reply = new PigeonReplyCallback(7, channelLocal);
                channel.send(ListUtils.asList(args), reply);
                break;
            }
            case 3: {
                androidx.camera.video.internal.audio.d_2 audioSource = (androidx.camera.video.internal.audio.d_2) target;
                // Ordinal 0 stores the executor and callback. Ordinals 1 and 2 throw
                // AssertionError, and any other ordinal leaves the fields untouched.
                int ordinal = audioSource.g.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1 || ordinal == 2) {
                        throw new AssertionError("The audio recording callback must be registered before the audio source is started.");
                    }
                } else {
                    audioSource.j = (androidx.camera.core.impl.utils.executor.b_2) argument;
                    audioSource.k = (RecordingCallback) extra;
                }
                break;
            }
            case 4: {
                RecordingAudioStream audioStream = ((AudioStreamWrapper) target).stream;
                AudioStreamCallback callback = (AudioStreamCallback) argument;
                androidx.camera.core.impl.utils.executor.b_2 executor = (androidx.camera.core.impl.utils.executor.b_2) extra;
                // Setting a callback on a started stream fails this check before any field
                // changes.
                Checks.checkState("AudioStream can not be started when setCallback.", !audioStream.started.get());
                audioStream.checkNotReleased();
                audioStream.callback = callback;
                audioStream.callbackExecutor = executor;
                // The recording-configuration callback is only registered on API 29 and above; on
                // older releases just the callback and executor are stored.
                if (Build.VERSION.SDK_INT >= 29) {
                    RecordingConfigCallback audioPolicyCallback = audioStream.recordingCallback;
                    if (audioPolicyCallback != null) {
                        // Unregistering first keeps the same callback object from being registered
                        // twice. It is not nulled afterwards, so the null check below creates it
                        // only on the first call, and later calls re-register that same instance
                        // with the new executor.
                        AudioManagerHelper.unregisterRecordingCallback(audioStream.audioManager, audioPolicyCallback);
                    }
                    if (audioStream.recordingCallback == null) {
                        audioStream.recordingCallback = new RecordingConfigCallback(audioStream, 0);
                    }
                    AudioManagerHelper.registerRecordingCallback(audioStream.audioManager, executor, audioStream.recordingCallback);
                }
                break;
            }
            case 5: {
                // The message and cause come from the five-argument constructor and are wrapped
                // together so the encoder receives one exception.
                EncodeException exception = new EncodeException((String) argument, (Throwable) extra);
                MediaEncoder completer = (MediaEncoder) target;
                completer.onEncodeError(exception);
                break;
            }
            case 6: {
                InputBufferProvider provider = (InputBufferProvider) target;
                Map eventListenerMap = provider.observers;
                // A null listener or executor throws NullPointerException here, before the map is
                // changed.
                BufferStateObserver eventListener = (BufferStateObserver) Objects.requireNonNull((BufferStateObserver) argument);
                Executor executor = (Executor) Objects.requireNonNull((Executor) extra);
                // A listener registered again replaces its previous executor, because it is the
                // map key.
                eventListenerMap.put(eventListener, executor);
                BufferProvider$State state = provider.state;
                // Queues on the listener's own executor a DelayedTask holding the listener and the
                // provider state as read at registration time.
                executor.execute(new DelayedTask(eventListener, 21, state));
                break;
            }
            case 7: {
                SessionOwner owner = ((SessionTask) target).owner;
                String sessionId = (String) argument;
                SessionState state = (SessionState) owner.session;
                // The session id is set before the controller updates, so the update sees the new
                // id.
                state.id = sessionId;
                SessionEvent event = (SessionEvent) extra;
                SessionConfig configData = event.config();
                SessionController camera = state.controller;
                // The config is stored under the event's key and the controller marked dirty only
                // when a config exists. update() runs either way.
                if (configData != null) {
                    SessionRegistry captureSessionRepository = camera.registry;
                    int templateType = event.key();
                    ConfigStore cameraConfigProvider = captureSessionRepository.configs;
                    Integer key = templateType;
                    cameraConfigProvider.byKey.put(key, configData);
                    camera.dirty = true;
                }
                camera.update();
                break;
            }
            case 8: {
                x_2 liveData = (x_2) ((LiveDataHolder) target).liveData;
                ObservedState status = (ObservedState) argument;
                // A null status is skipped for the first call, but the extra is always passed to
                // the second.
                if (status != null) {
                    liveData.i(status);
                }
                liveData.e((ObservedState) extra);
                break;
            }
            case 9: {
                // Builds an insertion-ordered map with a "type" entry from target (the pair array
                // passes through the kotlin.collections helpers) and then a "data" entry from
                // argument.
                Pair[] pairs = {new Pair<>("type", (String) target)};
                LinkedHashMap map = new LinkedHashMap<>(kotlin.collections.a_2.N(1));
                kotlin.collections.a_2.Q(map, pairs);
                map.put("data", argument);
                EventSinkCallback eventSink = ((RtcPlugin) extra).eventSink;
                // With no event sink attached the map is dropped silently.
                if (eventSink != null) {
                    eventSink.send(map);
                }
                break;
            }
            case 10: {
                ExternalParser parser = (ExternalParser) target;
                InputStream stream = (InputStream) argument;
                Metadata metadata = (Metadata) extra;
                ExternalParser.c(parser, stream, metadata);
                break;
            }
            case 11: {
                FlagState state = (FlagState) target;
                // Runs exactly one of the two Runnables, chosen by the flag's value when this task
                // runs rather than when it was built.
                if (state.flag) {
                    ((Runnable) argument).run();
                } else {
                    ((Runnable) extra).run();
                }
                break;
            }
            case 12: {
                EntryHandler handler = (EntryHandler) target;
                StateNode node = (StateNode) argument;
                Map.Entry entry = (Map.Entry) extra;
                handler.handle(node, entry);
                break;
            }
            case 13: {
                FlagHolder holder = (FlagHolder) target;
                // Same dispatch as case 11, reading the flag from a FlagHolder instead of a
                // FlagState.
                if (holder.flag) {
                    ((Runnable) argument).run();
                } else {
                    ((Runnable) extra).run();
                }
                break;
            }
            case 14: {
                PlaybackListener listener = (PlaybackListener) target;
                ImmutableList periods = ((PeriodUpdate) argument).periods();
                AnalyticsHub hub = listener.hub;
                PlayerHandle player = hub.player;
                PeriodQueueTracker tracker = hub.queueTracker;
                // The queue is replaced with the update's period list. The playing and reading
                // periods change only when that list is non-empty, so an empty update keeps the
                // old ones. The reading period must then be non-null or requireNonNull throws.
                tracker.queue = ImmutableList.p(periods);
                if (!periods.isEmpty()) {
                    tracker.playingPeriod = (PeriodId) periods.get(0);
                    PeriodId readingPeriod = (PeriodId) Objects.requireNonNull((PeriodId) extra);
                    tracker.readingPeriod = readingPeriod;
                }
                // The current period is recomputed only when none is set; an existing one is kept
                // across queue updates.
                if ((PeriodId) tracker.currentPeriod == null) {
                    tracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(player, (ImmutableList) tracker.queue, (PeriodId) tracker.playingPeriod, (PeriodInfo) tracker.period);
                }
                tracker.updateTimeline(((PlayerImpl) player).timeline());
                break;
            }
            case 15: {
                ScreenFlashStep captureTask = (ScreenFlashStep) target;
                AtomicReference screenFlash = (AtomicReference) argument;
                androidx.concurrent.futures.b_2 completer = (androidx.concurrent.futures.b_2) extra;
                CameraLog.debug("Camera2CapturePipeline", "ScreenFlashTask#preCapture: invoking applyScreenFlashUi");
                long startTime = System.currentTimeMillis();
                // Gives the screen-flash UI three seconds from now; a start time of 10,000 ms
                // yields a deadline of 13,000 ms.
                long deadline = TimeUnit.SECONDS.toMillis(3L) + startTime;
                ScreenFlashListener screenFlashListener = (ScreenFlashListener) screenFlash.get();
                captureTask.screenFlash.apply(deadline, screenFlashListener);
                completer.b(null);
                break;
            }
            case 16: {
                MeteringController robot = (MeteringController) target;
                androidx.concurrent.futures.b_2 completer = (androidx.concurrent.futures.b_2) argument;
                MeteringAction meteringPoints = (MeteringAction) extra;
                // On an inactive camera the completer receives OperationCanceledException and no
                // metering state changes.
                if (!robot.active) {
                    completer.c(new CameraControl$OperationCanceledException("Camera is not active."));
                } else {
                    Rect cropRect = ((ZoomHandler) robot.camera.zoomController.zoomHandler).cropRegion();
                    Rational aspectRatio;
                    // Uses the preview aspect ratio when one is set; otherwise it uses the ratio
                    // of the current crop region, so a 4000 by 3000 crop gives 4000/3000.
                    if (robot.previewAspectRatio != null) {
                        aspectRatio = robot.previewAspectRatio;
                    } else {
                        Rect sensorRect = ((ZoomHandler) robot.camera.zoomController.zoomHandler).cropRegion();
                        aspectRatio = new Rational(sensorRect.width(), sensorRect.height());
                    }
                    List afPoints = meteringPoints.afPoints;
                    // A missing maximum region count is treated as 0 for that mode. The same
                    // conversion runs for AF, AE and AWB, each with its own point list, limit and
                    // last argument (1, 2 and 4).
                    Integer maxRegionCountAf = (Integer) robot.camera.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                    List afMeteringRegions = robot.toMeteringRectangles(afPoints, maxRegionCountAf == null ? 0 : maxRegionCountAf.intValue(), aspectRatio, cropRect, 1);
                    List aePoints = meteringPoints.aePoints;
                    Integer maxRegionCountAe = (Integer) robot.camera.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                    List aeMeteringRegions = robot.toMeteringRectangles(aePoints, maxRegionCountAe == null ? 0 : maxRegionCountAe.intValue(), aspectRatio, cropRect, 2);
                    List awbPoints = meteringPoints.awbPoints;
                    Integer maxRegionCountAwb = (Integer) robot.camera.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
                    List awbMeteringRegions = robot.toMeteringRectangles(awbPoints, maxRegionCountAwb == null ? 0 : maxRegionCountAwb.intValue(), aspectRatio, cropRect, 4);
                    // Fails only when all three modes yield no regions; a request supported for
                    // just one mode still proceeds.
                    if (afMeteringRegions.isEmpty() && aeMeteringRegions.isEmpty() && awbMeteringRegions.isEmpty()) {
                        completer.c(new IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."));
                    } else {
                        // Any in-flight start or cancel request is told it was cancelled and
                        // dropped before this completer takes over. Only one metering request is
                        // tracked at a time.
                        robot.camera.removeResultListener(robot.afListener);
                        androidx.concurrent.futures.b_2 runningCompleter = robot.runningCompleter;
                        if (runningCompleter != null) {
                            runningCompleter.c(new CameraControl$OperationCanceledException("Cancelled by another startFocusAndMetering()"));
                            robot.runningCompleter = null;
                        }
                        robot.camera.removeResultListener(robot.cancelListener);
                        androidx.concurrent.futures.b_2 cancelCompleter = robot.cancelCompleter;
                        if (cancelCompleter != null) {
                            cancelCompleter.c(new CameraControl$OperationCanceledException("Cancelled by another startFocusAndMetering()"));
                            robot.cancelCompleter = null;
                        }
                        Future autoCancelFuture = robot.autoCancelFuture;
                        if (autoCancelFuture != null) {
                            autoCancelFuture.cancel(true);
                            robot.autoCancelFuture = null;
                        }
                        // This completer becomes the running request before the session update, so
                        // the result listener registered below reports against it.
                        robot.runningCompleter = completer;
                        MeteringRectangle[] meteringRectangles = MeteringController.EMPTY_RECTANGLES;
                        // Passing the shared empty array to toArray yields a MeteringRectangle
                        // array; a mode with no regions gets a zero-length array.
                        MeteringRectangle[] afRegions = (MeteringRectangle[]) afMeteringRegions.toArray(meteringRectangles);
                        MeteringRectangle[] aeRegions = (MeteringRectangle[]) aeMeteringRegions.toArray(meteringRectangles);
                        MeteringRectangle[] awbRegions = (MeteringRectangle[]) awbMeteringRegions.toArray(meteringRectangles);
                        AfResultListener previousResult = robot.afListener;
                        CameraHandle camera = robot.camera;
                        camera.removeResultListener(previousResult);
                        Future previousAutoCancel = robot.autoCancelFuture;
                        if (previousAutoCancel != null) {
                            previousAutoCancel.cancel(true);
                            robot.autoCancelFuture = null;
                        }
                        Future timeoutFuture = robot.timeoutFuture;
                        if (timeoutFuture != null) {
                            timeoutFuture.cancel(true);
                            robot.timeoutFuture = null;
                        }
                        robot.afRects = afRegions;
                        robot.aeRects = aeRegions;
                        robot.awbRects = awbRegions;
                        long startTimeNanos;
                        // With AF regions, focus starts as pending and an AF trigger is sent after
                        // the session update. Without them, focus is marked done but not
                        // successful, so the request does not wait on autofocus.
                        if (afRegions.length > 0) {
                            robot.focusing = true;
                            robot.focusDone = false;
                            robot.focusSucceeded = false;
                            startTimeNanos = camera.updateSession();
                            robot.triggerAf(true);
                        } else {
                            robot.focusing = false;
                            robot.focusDone = true;
                            robot.focusSucceeded = false;
                            startTimeNanos = camera.updateSession();
                        }
                        // The AF state is reset, and the listener is created with the time
                        // returned by updateSession, so it starts from the session that carries
                        // the new regions.
                        robot.afState = 0;
                        boolean afModeUsesLockFocus = camera.supportedAfMode(1) == 1;
                        camera.addResultListener(robot.afListener = new AfResultListener(robot, afModeUsesLockFocus, startTimeNanos));
                        // Each call takes a new task id (7 becomes 8), and both scheduled tasks
                        // carry it, so tasks from an earlier request hold a different id.
                        long currentTaskIndex = robot.focusTaskId + 1L;
                        robot.focusTaskId = currentTaskIndex;
                        MeteringTimeoutTask timeoutTask = new MeteringTimeoutTask(robot, currentTaskIndex, 1);
                        TimeUnit unit = TimeUnit.MILLISECONDS;
                        CameraScheduler scheduler = robot.scheduler;
                        // The five-second timeout task is always scheduled. The auto-cancel task
                        // is scheduled only for a positive duration, so 0 or a negative value
                        // disables it.
                        robot.timeoutFuture = scheduler.schedule(timeoutTask, 5000L, unit);
                        long autoCancelDuration = meteringPoints.autoCancelMillis;
                        if (autoCancelDuration > 0L) {
                            robot.autoCancelFuture = scheduler.schedule(new MeteringTimeoutTask(robot, currentTaskIndex, 2), autoCancelDuration, unit);
                        }
                    }
                }
                break;
            }
            case 17: {
                ZoomController config = (ZoomController) target;
                androidx.concurrent.futures.b_2 resultCompleter = (androidx.concurrent.futures.b_2) argument;
                ZoomValue zoomState = (ZoomValue) extra;
                // When the camera is inactive the ratio is reset to 1.0 and the completer receives
                // OperationCanceledException.
                if (!config.active) {
                    ZoomValue resetState;
                    // The reset and the snapshot happen under the zoom state's lock, so the copy
                    // cannot mix values from a concurrent change. The live state is published
                    // outside the lock.
                    synchronized ((MutableZoomState) config.zoomState) {
                        ((MutableZoomState) config.zoomState).setZoomRatio(1.0F);
                        resetState = ZoomValue.copyOf((MutableZoomState) config.zoomState);
                    }
                    config.updateLiveState(resetState);
                    resultCompleter.c(new CameraControl$OperationCanceledException("Camera is not active."));
                } else {
                    ((ZoomHandler) config.zoomHandler).setZoomRatio(zoomState.zoomRatio, resultCompleter);
                    ((CameraHandle) config.camera).updateSession();
                }
                break;
            }
            case 18: {
                SessionStateCallbackWrapper wrapper = (SessionStateCallbackWrapper) target;
                CameraCaptureSession session = (CameraCaptureSession) argument;
                Surface surface = (Surface) extra;
                // Forwards the prepared-surface event unchanged to the wrapped callback.
                wrapper.delegate.onSurfacePrepared(session, surface);
                break;
            }
            // Handles every taskType outside 0 to 18. The state check fails when this runs off the
            // main thread, before the flag is set or any listener is removed.
            default: {
                Checks.checkState("Surface update cancellation should only occur on main thread.", Threads.isMainThread());
                ((AtomicBoolean) target).set(true);
                SurfaceUpdateListener surfaceUpdateListener = (SurfaceUpdateListener) extra;
                SurfaceOutputHost host = (SurfaceOutputSource) argument;
                ((ArrayList) host.request.listeners).remove(surfaceUpdateListener);
                // The listener is removed both from the request's listener list and from the
                // host's pending set, so neither still holds it afterwards.
                host.pendingListeners.remove(surfaceUpdateListener);
                break;
            }
        }
    }
}
