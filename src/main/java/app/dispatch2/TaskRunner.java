/*
 * A single Runnable that picks one of thirty small actions by an integer kind and casts the stored
 * receiver and argument to the types that action expects. The capture-pipeline actions check the
 * thread, stop once the pipeline is finished, and hand the result to the sink's executor. Case 1
 * does this by queueing a new runner of kind 4, so one kind can chain into another. The other
 * cases complete futures, update observer bookkeeping, emit events or set player state, and a kind
 * paired with the wrong types fails with ClassCastException only when run executes.
 */
package app.dispatch2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.ImageWriter;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.s0_2;
import androidx.camera.core.ImageCaptureException;
import androidx.lifecycle.w_2;
import androidx.lifecycle.x_2;

import adapter.ImageHandle;
import adapter.ThreadChecks;

import analytics.EventAction;

import bridge.EventCallback;

import callbacks.ResultCallback;

import checks.Preconditions;

import collection.MapEntry;
import collection.SafeIterableMap;

import consumer.ValueConsumer;

import events.EventSource;

import app.meeting.sdk.ResultHandler;

import host.HostContext;

import livedata.ObserverAdapter;
import livedata.ObserverHub;

import logging.Logger;

import observable.DeferrableSurface;
import observable.Observer;
import observable.StateObserver;
import observable.StateValue;
import observable.ValueCallback;
import observable.ValueFuture;

import output.ImageFileWriter;
import output.OutputTarget;

import app.overlay.OverlayController;

import playback.FormatMarker;
import playback.Player;
import playback.PlayerHolder;
import playback.VideoSinkEvent;

import request.RequestDispatcher;

import response.ResponseData;

import results.CaptureCallback;

import runtime.Intrinsics;

import session.LatchedTask;
import session.SessionHolder;

import tasks.PendingTask;

import util.EventConsumer;
import util.HandlerFactory;
import util.ValueProvider;

import video.VideoSink;

import writer.ImageReleaseListener;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import kotlin.Pair;

import org.apache.tika.embedder.ExternalEmbedder;
import org.apache.tika.parser.external.ExternalParser;
import org.apache.tika.pipes.async.AsyncProcessor;
import org.apache.tika.pipes.pipesiterator.TotalCounter;
import org.json.JSONObject;

/**
 * Runs one of several small tasks, chosen by {@code kind}, on a receiver and an argument.
 */
public final class TaskRunner implements Runnable {
    
    /**
     * Selects the case in run: values 0 to 28 have their own case, and any other value, including
     * the 29 set by the second constructor, reaches the default case.
     */
    public final int kind;
    /**
     * Untyped on purpose, since each case casts it to its own expected type; it is never checked
     * at construction.
     */
    public final Object receiver;
    public final Object argument;

    /**
     * Does not check that kind matches the types of receiver and argument, so a mismatch surfaces
     * only when run executes.
     */
    public TaskRunner(Object receiver, int kind, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Fixes kind at 29 so run reaches the default case, which stores this format on the player
     * reached through the session holder.
     */
    public TaskRunner(SessionHolder sessionHolder, androidx.media3.common.b_2 format, FormatMarker marker) {
        this.kind = 29;
        this.receiver = sessionHolder;
        this.argument = format;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                CapturePipeline capturePipeline = ((PipelineHolder) this.receiver).pipeline;
                ThreadChecks.verify();
                // A finished pipeline delivers nothing more, so the image handle is closed here
                // instead of being passed on.
                if (capturePipeline.finished) {
                    ((ImageHandle) this.argument).close();
                    return;
                }
                // The state future must already be done, which means the captured-image step came
                // first; otherwise the check fails before finish runs.
                Preconditions.check("onImageCaptured() must be called before onFinalResult()", capturePipeline.state.future.isDone());
                // Marking the pipeline finished before handing off means a repeated final result
                // returns at the finished check above.
                capturePipeline.finish();
                CaptureSink captureSink = capturePipeline.sink;
                // Mode 0 of CaptureTask carries an image handle, while case 2 uses mode 1 for a
                // bitmap.
                captureSink.executor.execute(new CaptureTask(captureSink, (ImageHandle) this.argument, 0));
                return;
            // Same sequence as case 0, but there is no handle to close when the pipeline has
            // already finished.
            case 1:
                CapturePipeline capturePipeline2 = ((PipelineHolder) this.receiver).pipeline;
                ThreadChecks.verify();
                if (capturePipeline2.finished) {
                    return;
                }
                Preconditions.check("onImageCaptured() must be called before onFinalResult()", capturePipeline2.state.future.isDone());
                capturePipeline2.finish();
                CaptureSink captureSink2 = capturePipeline2.sink;
                // Delivery is queued as a kind 4 runner on the sink's executor, so the saved-file
                // callback runs there and not on the current thread.
                captureSink2.executor.execute(new TaskRunner(captureSink2, 4, (CaptureCallback) this.argument));
                return;
            case 2:
                // Unlike cases 0 and 1, this path has no ordering precondition and does not mark
                // the pipeline finished, so a bitmap can be posted more than once.
                CapturePipeline capturePipeline3 = ((PipelineHolder) this.receiver).pipeline;
                ThreadChecks.verify();
                if (capturePipeline3.finished) {
                    return;
                }
                CaptureSink captureSink3 = capturePipeline3.sink;
                captureSink3.executor.execute(new CaptureTask(captureSink3, (Bitmap) this.argument, 1));
                return;
            case 3:
                ((PipelineRegistry) this.receiver).pipelines.remove((CapturePipeline) this.argument);
                return;
            case 4:
                // Reports the saved file's absolute path to the output target's callback; both the
                // target and the capture callback must be non-null or requireNonNull throws.
                OutputTarget outputTarget = ((CaptureSink) this.receiver).disposable;
                Objects.requireNonNull(outputTarget);
                Objects.requireNonNull((CaptureCallback) this.argument);
                ImageFileWriter.notifySaved(((File) outputTarget.file).getAbsolutePath(), (ResultCallback) outputTarget.callback);
                return;
            case 5:
                OutputTarget outputTarget2 = ((CaptureSink) this.receiver).disposable;
                // A missing output target is reported with the message about a single callback
                // rather than as a null pointer.
                if (outputTarget2 == null) {
                    throw new IllegalStateException("One and only one callback is allowed.");
                }
                ImageFileWriter.notifyError((ImageCaptureException) this.argument, (ResultCallback) outputTarget2.callback);
                return;
            case 6:
                HostContext hostContext = (HostContext) this.receiver;
                Observer observer = (Observer) this.argument;
                // The lock keeps removing from the pending set and completing the completer
                // together as one step.
                synchronized (hostContext.lock) {
                    ((HashSet) hostContext.pending).remove(observer);
                    if (((HashSet) hostContext.pending).isEmpty()) {
                        ((androidx.concurrent.futures.b_2) hostContext.completer).getClass();
                        ((androidx.concurrent.futures.b_2) hostContext.completer).b(null);
                        // Both references are cleared only when the set becomes empty, after the
                        // completer has been completed with null.
                        hostContext.completer = null;
                        hostContext.sessionFuture = null;
                    }
                }
                return;
            case 7:
                ValueFuture valueFuture = (ValueFuture) this.receiver;
                ValueCallback valueCallback = (ValueCallback) this.argument;
                valueFuture.getClass();
                try {
                    // The value is read straight from the source field, and any exception it
                    // raises is sorted below.
                    valueCallback.onValue(valueFuture.source.value);
                    return;
                } catch (Exception e) {
                    // only execution and interruption failures reach the callback
                    if (!(e instanceof ExecutionException) && !(e instanceof InterruptedException)) {
                        throw e;
                    }
                    valueCallback.onError(e);
                    return;
                }
            case 8:
                DeferrableSurface deferrableSurface = (DeferrableSurface) this.receiver;
                String stackTrace = (String) this.argument;
                deferrableSurface.getClass();
                try {
                    // Blocks until the termination future completes; on success the static counter
                    // is decremented and reported together with the current active count.
                    deferrableSurface.terminationFuture.get();
                    deferrableSurface.reportTermination(DeferrableSurface.counter.decrementAndGet(), DeferrableSurface.activeCount.get(), "Surface terminated");
                    return;
                } catch (Exception e) {
                    // The argument string is the stack trace recorded for this surface, logged so
                    // the failure can be traced to where the surface came from.
                    Logger.warn("DeferrableSurface", "Unexpected surface termination for " + deferrableSurface + "\nStack Trace:\n" + stackTrace);
                    synchronized (deferrableSurface.lock) {
                        Object[] formatArgs = new Object[3];
                        formatArgs[0] = deferrableSurface;
                        formatArgs[1] = deferrableSurface.closed;
                        formatArgs[2] = Integer.valueOf(deferrableSurface.useCount);
                        // The closed flag and use count are read under the surface's lock so they
                        // are consistent, and the original exception is kept as the cause.
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", formatArgs), e);
                    }
                }
            case 9:
                ((x_2) ((ErrorState) this.receiver).liveData).i((StateObserver) this.argument);
                return;
            case 10:
                // A null current value means nothing has been set yet, so the completer is failed
                // instead of being completed with null.
                StateValue stateValue = (StateValue) ((x_2) ((ErrorState) this.receiver).liveData).d();
                androidx.concurrent.futures.b_2 completer = (androidx.concurrent.futures.b_2) this.argument;
                if (stateValue == null) {
                    completer.c(new IllegalStateException("Observable has not yet been initialized with a value."));
                    return;
                } else {
                    completer.b(stateValue.state);
                    return;
                }
            case 11:
                StateObserver stateObserver = (StateObserver) this.receiver;
                // Once the observer is inactive the state is dropped without any call, so late
                // updates never reach the listener.
                if (stateObserver.active.get()) {
                    stateObserver.listener.onState(((StateValue) this.argument).state);
                    return;
                }
                return;
            // The callback receives the fixed code XY_INIT_FAIL and a message ending in the
            // argument, with null as its third parameter.
            case 12:
                ((EventCallback) this.receiver).fail("XY_INIT_FAIL", "init failed: " + ((String) this.argument), null);
                return;
            case 13:
                OverlayController overlayController = (OverlayController) this.receiver;
                Activity activity = overlayController.activity;
                int flags;
                Window window;
                WindowManager.LayoutParams attributes;
                // If the activity, window or attributes are null, flags stays 0, so the secure
                // value reported below is false.
                if (activity != null && (window = activity.getWindow()) != null && (attributes = window.getAttributes()) != null) {
                    flags = attributes.flags;
                } else {
                    flags = 0;
                }
                // Only the FLAG_SECURE bit decides the reported is_screenshot_on value.
                boolean secure = (flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
                String screenshotPath = (String) this.argument;
                // For example, an argument of "" gives was_screenshot_taken false, and
                // "/tmp/a.png" gives true with that path; an empty path still yields a payload.
                Map map = kotlin.collections.a_2.P(new Pair("is_screenshot_on", Boolean.valueOf(secure)), new Pair("screenshot_path", screenshotPath), new Pair("was_screenshot_taken", Boolean.valueOf(screenshotPath.length() > 0)));
                String payload = new JSONObject(map).toString();
                Intrinsics.checkNotNullExpressionValue(payload, "toString(...)");
                // Changed is set only when the JSON differs from the last one, so identical
                // repeated reports leave it untouched; it is never reset here.
                if (!Intrinsics.areEqual(overlayController.lastPayload, payload)) {
                    overlayController.changed = true;
                    overlayController.lastPayload = payload;
                    return;
                }
                return;
            case 14:
                ImageView imageView = (ImageView) this.receiver;
                // The view is removed only when its parent is a ViewGroup, but the controller's
                // view reference is cleared in every case.
                ViewParent parent = imageView.getParent();
                ViewGroup viewGroup = null;
                if (parent instanceof ViewGroup) {
                    viewGroup = (ViewGroup) parent;
                }
                if (viewGroup != null) {
                    viewGroup.removeView(imageView);
                }
                ((OverlayController) this.argument).view = null;
                return;
            case 15:
                ObserverHub observerHub = (ObserverHub) this.receiver;
                // A new adapter is built on each run, so a source that is already present always
                // fails the identity check below.
                ObserverAdapter observerAdapter = new ObserverAdapter(new ResultHandler(observerHub, 1));
                x_2 source = (x_2) this.argument;
                observerHub.getClass();
                if (source == null) {
                    throw new NullPointerException("source cannot be null");
                }
                w_2 sourceWrapper = new w_2(source, observerAdapter);
                SafeIterableMap safeIterableMap = observerHub.map;
                // Looks up the source first so that a new entry is appended only when none exists.
                MapEntry existingEntry = safeIterableMap.find(source);
                w_2 existing = existingEntry != null ? (w_2) existingEntry.value : null;
                if (existing == null) {
                    MapEntry newEntry = new MapEntry(source, sourceWrapper);
                    // Appends to the tail of the doubly linked list, and an empty list becomes a
                    // single entry that is both head and tail.
                    safeIterableMap.size++;
                    MapEntry lastEntry = safeIterableMap.tail;
                    if (lastEntry == null) {
                        safeIterableMap.head = newEntry;
                        safeIterableMap.tail = newEntry;
                    } else {
                        lastEntry.next = newEntry;
                        newEntry.prev = lastEntry;
                        safeIterableMap.tail = newEntry;
                    }
                }
                if (existing != null && existing.b != observerAdapter) {
                    throw new IllegalArgumentException("This source was already added with the different observer");
                }
                // Observation starts at once only for a new source while the hub has at least one
                // active observer; otherwise nothing more happens here.
                if (existing == null && observerHub.activeCount > 0) {
                    source.e(sourceWrapper);
                    return;
                }
                return;
            case 16:
                LatchedTask latchedTask = (LatchedTask) this.receiver;
                CountDownLatch countDownLatch = (CountDownLatch) this.argument;
                // The countdown sits in finally, so a thread waiting on the latch is released even
                // when the task throws.
                try {
                    latchedTask.run();
                    return;
                } finally {
                    countDownLatch.countDown();
                }
            case 17:
                ((EventConsumer) this.receiver).accept(this.argument);
                return;
            case 18:
                ((RequestDispatcher) this.receiver).dispatch((ResponseData) this.argument);
                return;
            // The completer is completed with null before the pending task is cancelled.
            case 19:
                ((androidx.concurrent.futures.b_2) this.receiver).b(null);
                ((PendingTask) this.argument).cancel(true);
                return;
            // Emits the argument unchanged to the source's sink, the same as case 26.
            case 20:
                ((EventSource) this.receiver).sink.emit(this.argument);
                return;
            case 21:
                ExternalEmbedder.a((InputStream) this.receiver, (OutputStream) this.argument);
                return;
            case 22:
                ExternalParser.b((Process) this.receiver, (InputStream) this.argument);
                return;
            case 23:
                AsyncProcessor.a((AsyncProcessor) this.receiver, (TotalCounter) this.argument);
                return;
            case 24:
                ((ImageReleaseListener) this.receiver).onImageReleased((ImageWriter) this.argument);
                return;
            case 25:
                ((s0_2) this.receiver).e((Typeface) this.argument);
                return;
            case 26:
                ((EventSource) this.receiver).sink.emit(this.argument);
                return;
            case 27:
                // The provider is called first, and its int result goes straight to the consumer.
                int value = ((ValueProvider) this.receiver).get();
                ((ValueConsumer) this.argument).accept(value);
                return;
            case 28:
                SessionHolder sessionHolder = (SessionHolder) this.receiver;
                sessionHolder.getClass();
                int level = HandlerFactory.level;
                Player player = sessionHolder.playerHolder.player;
                // The sink is assigned to the player before listeners are sent event 25, so
                // listeners see the new sink already in place.
                VideoSink videoSink = player.videoSink = (VideoSink) this.argument;
                player.listeners.send(25, new VideoSinkEvent(videoSink));
                return;
            default:
                SessionHolder sessionHolder2 = (SessionHolder) this.receiver;
                sessionHolder2.getClass();
                int level2 = HandlerFactory.level;
                PlayerHolder playerHolder = sessionHolder2.playerHolder;
                androidx.media3.common.b_2 format = (androidx.media3.common.b_2) this.argument;
                // The format is stored before event 1017 is dispatched with the current event
                // time, so handlers read the new format.
                playerHolder.player.format = format;
                playerHolder.player.notifier.dispatchEvent(playerHolder.player.notifier.eventTime(), 1017, new EventAction(16));
                return;
        }
    }
}
