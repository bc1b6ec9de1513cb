/*
 * Packs many unrelated short jobs into one Runnable. run switches on kind and casts target to the
 * type that kind expects, so a mismatched pair fails with ClassCastException only when run
 * executes. The jobs include draining a weak-reference queue and telling the Dart side over
 * pigeon, process lifecycle dispatch, reference-counted release, a blocking audio capture loop,
 * and activity recreation with a reflective path below SDK 28. Several jobs clear a field on
 * target after use so a repeated run does nothing more. Kinds 5 and 28 do nothing, and any kind
 * above 28 or below 0 disposes target's resource.
 */
package app.tasks;

import activity.ActivityRecreateCompat;
import activity.RecreateCallbacks;

import android.app.Activity;
import android.app.Application;
import android.log.L;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.i_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.adapter.AdapterController;
import app.adapter.AdapterUtils;
import app.adapter.DispatchLink;
import app.adapter.PendingUpdate;
import app.adapter.RefreshTask;
import app.audio.ContentAudioCapture;
import app.camera.core.AppConfig;
import app.camera.core.ChannelHandler;
import app.camera.core.TaskBridge;
import app.dispatch2.DispatchFlags;
import app.dispatch2.DispatchState;
import app.meeting.sdk.RtcPlugin;
import app.overlay.OverlayController;
import app.overlay.OverlayTask;

import callbacks.EventCallback;

import channel.MessageCodec;
import channel.Messenger;

import cleanup.Cleanup;

import collections.Logger2;

import completion.CompletionNotifier;

import deferred.DeferredTask;

import disposables.DisposableHolder;

import flushing.Flusher;

import fonts.FontPrefetcher;

import futures.TaskFuture;

import io.flutter.plugin.platform.q_2;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Map;

import markers.ReadOnlyMarker;

import messaging.PigeonMessageChannel;

import org.apache.tika.parser.external.ExternalParser;

import posting.PostedTask;

import resources.CountedResource;

import runtime.TypeChecks;

import scheduling.Dispatcher;
import scheduling.TaskHolder;

import state.Pending;

import vulture.module.call.nativemedia.NativeDataSourceManager;

import workers.Worker;

public final class RunnableTask implements Runnable {
    /**
     * kind selects the job in run, and target is that job's only input; both are final.
     */
    public final int kind;
    public final Object target;

    /**
     * Always yields kind 1. The operation argument is not stored, and run passes null to
     * controller.a.
     */
    public RunnableTask(androidx.fragment.app.k_2 controller, androidx.fragment.app.x0_2 operation) {
        this.kind = 1;
        this.target = controller;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                InstanceManager manager = (InstanceManager) this.target;
                if (!manager.released) {
                    // Release instances whose weak references have been cleared.
                    while (true) {
                        // Each polled reference's identifier is removed from all three maps, and
                        // the Dart side is told over the removeStrongReference channel.
                        WeakReference reference = (WeakReference) manager.queue.poll();
                        if (reference == null) {
                            break;
                        }
                        Map refs = manager.refs;
                        // A read-only map fails the mutability check before remove is tried.
                        if (refs instanceof ReadOnlyMarker) {
                            TypeChecks.throwCastException(refs, "kotlin.collections.MutableMap");
                            throw null;
                        }
                        Long identifier = (Long) refs.remove(reference);
                        // The identifier is null when the reference was never registered or was
                        // already removed; nothing is sent then.
                        if (identifier != null) {
                            manager.strongRefs.remove(identifier);
                            manager.instances.remove(identifier);
                            long longValue = identifier;
                            TaskBridge bridge = (TaskBridge) manager.bridge;
                            InitState init = new InitState(longValue, 0);
                            PigeonApiRegistrar registrar = (PigeonApiRegistrar) bridge.registrar;
                            MessageCodec codec = (MessageCodec) PigeonApiRegistrar.codec.getValue();
                            Messenger messenger = registrar.messenger;
                            new PigeonMessageChannel(messenger,
                                    "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                                    codec, null).send(Logger2.listOfSingle(identifier), new ChannelHandler(init, 2));
                        }
                    }
                    // Re-posts cleanupTask after delayMillis even when the queue was empty, so
                    // polling repeats at a fixed interval until released is set.
                    manager.handler.postDelayed((RunnableTask) manager.cleanupTask, manager.delayMillis);
                }
                break;
            }
            case 1: {
                androidx.fragment.app.k_2 controller = (androidx.fragment.app.k_2) this.target;
                androidx.fragment.app.x0_2 operation = null;
                controller.a(operation);
                break;
            }
            case 2: {
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) this.target;
                int resumedCount = owner.c;
                LifecycleRegistry registry = owner.g;
                // When c is 0, d is set and ON_PAUSE dispatched. If b is also 0, ON_STOP follows
                // in the same run and e is set. With c at 1, d keeps its earlier value, so ON_STOP
                // fires only if d was already set.
                if (resumedCount == 0) {
                    owner.d = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (owner.b == 0 && owner.d) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    owner.e = true;
                }
                break;
            }
            case 3:
                ((TaskBridge) this.target).execute();
                break;
            case 4: {
                CompletionNotifier notifier = (CompletionNotifier) this.target;
                androidx.concurrent.futures.b_2 completer = notifier.pendingCompleter;
                if (completer != null) {
                    // Completes the pending completer with null, then clears it so a second run is
                    // a no-op.
                    completer.b(null);
                    notifier.pendingCompleter = null;
                }
                break;
            }
            case 5:
                break;
            case 6: {
                Toast toast = (Toast) ((AppConfig) this.target).toast;
                if (toast != null) {
                    toast.show();
                }
                break;
            }
            case 7: {
                AdapterController controller = (AdapterController) this.target;
                // Under the lock, scheduled is cleared and the pending update is taken and nulled
                // before apply, so a later run never applies the same update again.
                synchronized (controller.lock) {
                    controller.scheduled = null;
                    PendingUpdate pending = controller.pending;
                    if (pending != null) {
                        controller.pending = null;
                        controller.apply(pending);
                    }
                }
                break;
            }
            case 8:
                ((RefreshTask) this.target).refresh();
                break;
            case 9: {
                CountedResource resource = (CountedResource) this.target;
                synchronized (resource.lock) {
                    if (!resource.released) {
                        // Each run lowers the count by one. From 1 it reaches 0 and the resource
                        // is released. From 0 it drops to -1, and an IllegalStateException is
                        // stored in error instead of releasing again. While released is true, runs
                        // change nothing.
                        long count = resource.count - 1;
                        resource.count = count;
                        if (count <= 0) {
                            if (count >= 0) {
                                resource.release();
                            } else {
                                IllegalStateException error = new IllegalStateException();
                                synchronized (resource.lock) {
                                    resource.error = error;
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 10: {
                ContentAudioCapture capture = (ContentAudioCapture) this.target;
                L.i("ContentAudioCapture", "startContentAudioRecord: Recorder Thread Enter, id: " +
                        capture.captureThread.getId());
                // Sets this thread's priority to -19 before recording starts; the setting stays on
                // the capture thread.
                android.os.Process.setThreadPriority(-19);
                try {
                    capture.audioRecord.startRecording();
                } catch (Exception e) {
                    L.e("ContentAudioCapture",
                            "startContentAudioRecord: startRecording failed, message is " + e.getMessage());
                    // If startRecording throws, the thread returns at once without entering the
                    // read loop or calling stop.
                    return;
                }
                L.i("ContentAudioCapture", "startContentAudioRecord: recoder is started");
                // Reads use fixed 1024-byte chunks into one reused buffer. The same array is
                // passed to putAudioData2 for every frame.
                byte[] buffer = new byte[1024];
                // The loop runs until another thread clears recording; stop is reached only after
                // the loop ends.
                while (capture.recording.get() ? true : false) {
                    int read = capture.audioRecord.read(buffer, 0, 1024);
                    // Return values -3 and -2 count as read errors. The loop logs and sleeps 5 ms
                    // before retrying, so it does not spin.
                    if (-3 != read && -2 != read) {
                        if (capture.enabled.get()) {
                            // The frame counts as silent when its first 21 bytes are all zero.
                            boolean silent = false;
                            int index = 0;
                            for (; index < 1024; index++) {
                                if (buffer[index] != 0) {
                                    silent = false;
                                } else {
                                    silent = true;
                                }

                                if (!silent) {
                                    silent = false;
                                    break;
                                }

                                if (!(index < 20)) {
                                    silent = true;
                                    break;
                                }
                            }

                            // When the silence state flips, the new state is stored and
                            // delayedTask is re-posted for 5000 ms. enabled is then cleared, so
                            // later frames skip the silence check until it is set again.
                            if (capture.muted.get() != silent) {
                                capture.muted.set(silent);
                                if (capture.enabled.get()) {
                                    capture.handler.removeCallbacks(capture.delayedTask);
                                    capture.handler.postDelayed(capture.delayedTask, 5000);
                                    capture.enabled.set(false);
                                }
                            }
                        }

                        if (capture.active.get() && !TextUtils.isEmpty(capture.sourceId)) {
                            // A defaultSessionId of -1 means frames are not forwarded, though they
                            // are still counted below.
                            if (capture.defaultSessionId != -1) {
                                NativeDataSourceManager.putAudioData2(capture.sourceId,
                                        capture.defaultSessionId, buffer, 1024,
                                        capture.audioRecord.getSampleRate(), System.nanoTime() / 100);
                            }
                            long frameCount = capture.startTime;
                            // Logging is throttled. Frames 0, 50, …, 950 are logged while the
                            // count is below 1000, then only 1000, 1200, 1400 and so on. startTime
                            // serves as this frame counter and grows only while active is set and
                            // sourceId is non-empty.
                            if (frameCount % 50 == 0 && frameCount < 1000) {
                                L.i("ContentAudioCapture",
                                        "putAudioData, frameCount : " + capture.startTime +
                                                ", frame.length : " + read +
                                                ", defaultSourceKey : " + capture.defaultSessionId +
                                                ", extraSourceKey : " + capture.extraSourceKey);

                            } else if (frameCount % 200 == 0) {
                                L.i("ContentAudioCapture",
                                        "putAudioData, frameCount : " + capture.startTime +
                                                ", frame.length : " + read +
                                                ", defaultSourceKey : " + capture.defaultSessionId +
                                                ", extraSourceKey : " + capture.extraSourceKey);

                            }

                            long nextFrameCount = frameCount + 1;
                            capture.startTime = nextFrameCount;
                        }
                    } else {
                        L.i("ContentAudioCapture",
                                "startCapture: Recording Thread read data error, ret=" + read);
                        SystemClock.sleep(5);
                    }
                }
                try {
                    // A failure in stop is logged and swallowed so the exit log still runs.
                    capture.audioRecord.stop();
                } catch (Exception e) {
                    L.e("ContentAudioCapture", "stopCapture: stop recoder failed");
                }
                L.i("ContentAudioCapture", "stop content Capture: Recorder Thread Exit");
                break;
            }
            case 11:
                ((i_2) this.target).invalidateOptionsMenu();
                break;
            case 12: {
                TaskHolder holder = (TaskHolder) this.target;
                Runnable runnable = holder.task;
                // Runs the held task at most once, then clears it. If run throws, task stays set.
                if (runnable != null) {
                    runnable.run();
                    holder.task = null;
                }
                break;
            }
            case 13:
                Dispatcher.runPending((Dispatcher) this.target);
                break;
            case 14:
                ((Flusher) this.target).flush();
                break;
            case 15:
                ((HandlerThread) this.target).quit();
                break;
            case 16: {
                DispatchState dispatchState = (DispatchState) ((Pending) ((DispatchLink) this.target).holder).state;
                if (dispatchState != null) {
                    DispatchFlags flags = dispatchState.flags;
                    // The main thread is checked before flags change. requested is set only when
                    // the dispatch is neither completed nor already requested, so repeated runs
                    // change nothing.
                    AdapterUtils.checkMainThread();
                    if (!flags.completed && !flags.requested) {
                        flags.requested = true;
                    }
                }
                break;
            }
            case 17:
                ((FontPrefetcher) this.target).engine.fontManager.prefetchDefaultFontManager();
                break;
            case 18:
                ((q_2) this.target).i(false);
                break;
            case 19:
                ((androidx.camera.camera2.internal.e_2) this.target).a();
                break;
            case 20:
                ((androidx.camera.camera2.internal.f_2) this.target).a();
                break;
            case 21:
                ((TaskFuture) this.target).cancel(true);
                break;
            case 22: {
                RtcPlugin plugin = (RtcPlugin) this.target;
                // Reports login success as TRUE when a callback is waiting. loginResult is cleared
                // either way, so a second run reports nothing.
                EventCallback eventCallback = plugin.loginResult;
                if (eventCallback != null) {
                    eventCallback.success(Boolean.TRUE);
                }
                plugin.loginResult = null;
                break;
            }
            case 23:
                ((Worker) this.target).process();
                break;
            case 24: {
                OverlayController controller = (OverlayController) this.target;
                // Both preferences default to false when absent. overlayMode is stored here, while
                // the screenshot flag goes to an OverlayTask run on the UI thread. With a null
                // activity, only overlayMode changes.
                boolean screenshotOn = controller.prefs().getBoolean("is_screenshot_on", false);
                controller.overlayMode = controller.prefs().getBoolean("is_image_overlay_mode_enabled", false);
                Activity activity = controller.activity;
                if (activity != null) {
                    activity.runOnUiThread(new OverlayTask(controller, screenshotOn, 0));
                }
                break;
            }
            case 25:
                // The priority change stays on this thread after the wrapped runnable returns.
                android.os.Process.setThreadPriority(-16);
                ((Runnable) this.target).run();
                break;
            case 26: {
                Activity activity = (Activity) this.target;
                // A finishing activity is left alone.
                if (!activity.isFinishing()) {
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= 28) {
                        // Reading the static field initializes ActivityRecreateCompat.
                        Class activityThreadClass = ActivityRecreateCompat.activityThreadClass;
                        activity.recreate();
                    } else {
                        // Reading the static field initializes ActivityRecreateCompat.
                        Class activityThreadClass = ActivityRecreateCompat.activityThreadClass;
                        boolean isApi26Or27 = sdk == 26 || sdk == 27;
                        Method relaunchMethod = ActivityRecreateCompat.relaunchMethod;
                        // The reflective path needs relaunchMethod on SDK 26–27 and at least one
                        // stop method on any SDK. Otherwise execution drops to the plain recreate
                        // at the end.
                        if ((!isApi26Or27 || relaunchMethod != null)
                                && (ActivityRecreateCompat.stopActivityMethod != null
                                        || ActivityRecreateCompat.stopActivityFallbackMethod != null)) {
                            try {
                                Object token = ActivityRecreateCompat.tokenField.get(activity);
                                // A null token or main thread also falls through to the plain
                                // recreate.
                                if (token != null) {
                                    Object mainThread = ActivityRecreateCompat.mainThreadField.get(activity);
                                    if (mainThread != null) {
                                        Application application = activity.getApplication();
                                        RecreateCallbacks recreateCallbacks = new RecreateCallbacks(activity);
                                        // The lifecycle callbacks are registered and a PostedTask
                                        // carrying the token is queued before the relaunch. The
                                        // finally block queues DeferredTask afterwards, even if
                                        // invoke throws.
                                        application.registerActivityLifecycleCallbacks(recreateCallbacks);
                                        Handler mainHandler = ActivityRecreateCompat.mainHandler;
                                        mainHandler.post(new PostedTask(recreateCallbacks, 3, token));

                                        // SDK 26–27 invoke the relaunch method with fixed
                                        // arguments. Other SDKs below 28 call recreate inside the
                                        // same callback setup.
                                        boolean relaunch = sdk == 26 || sdk == 27;
                                        try {
                                            if (relaunch) {
                                                relaunchMethod.invoke(mainThread, token, null, null, 0, false, null,
                                                        null, false, false);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            mainHandler.post(new DeferredTask(application, 3, recreateCallbacks));
                                        }
                                        // Returning skips the fallback. If invoke throws,
                                        // DeferredTask is already posted, the catch swallows the
                                        // error, and the fallback recreate below runs.
                                        return;
                                    }
                                }
                            } catch (Throwable t) {
                                // Any reflection failure falls back to a plain recreate below.
                            }
                        }
                        activity.recreate();
                    }
                }
                break;
            }
            case 27:
                ExternalParser.a((InputStream) this.target);
                break;
            case 28:
                break;
            default:
                ((Cleanup) this.target).resource.dispose();
                break;
        }
    }

    /**
     * kind must match target's type as the switch in run expects.
     */
    public RunnableTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The flag is not stored. This constructor always yields kind 5, which run treats as a no-op.
     */
    public RunnableTask(DisposableHolder holder, boolean flag) {
        this.kind = 5;
        this.target = holder;
    }
}
