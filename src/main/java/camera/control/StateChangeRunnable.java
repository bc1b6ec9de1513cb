/*
 * Applies a boolean change to a target whose kind depends on mode, doing nothing when the value
 * already matches. Mode 0 toggles a CameraOptionsController's active flag, and mode 1 updates a
 * recorder held by a DisposableHolder. Mode 2 forwards the value to an event sink. Any other mode
 * updates a playback engine's audio flag and notifies its listeners. The target is cast by mode,
 * so a mismatched target fails with ClassCastException.
 */
package camera.control;

import androidx.camera.core.CameraControl$OperationCanceledException;

import app.audio.AudioEventRelay;

import app.camera.device.Camera2ControlCore;

import app.chain.ChainedFuture;

import app.common.LogUtil;

import app.concurrent.OverlayHelper;

import app.events.EventSinkCallback;

import app.media.HandlerFactory;

import app.playback.AudioFlagEvent;
import app.playback.PlaybackEngine;

import app.shared.ControlResolver;
import app.shared.DisposableHolder;

import app.tasks.RunnableTask;

public final class StateChangeRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final boolean enabled;

    public StateChangeRunnable(Object target, int mode, boolean enabled) {
        this.mode = mode;
        this.target = target;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean enabled = this.enabled;
        Object target = this.target;
        switch (this.mode) {
            case 0:
                CameraOptionsController controller = (CameraOptionsController) target;
                // Equal values skip everything, so repeated activation neither resends an update
                // nor cancels.
                if (controller.active != enabled) {
                    controller.active = enabled;
                    if (enabled) {
                        // An update requested while inactive is sent on activation; clearing the
                        // flag makes it go out once.
                        if (controller.updatePending) {
                            Camera2ControlCore cameraControl = controller.cameraControl;
                            ChainedFuture.from(OverlayHelper.createFuture(new ControlResolver(cameraControl, 21))).listen(new RunnableTask(controller, 4), controller.executor);
                            controller.updatePending = false;
                        }
                        break;
                    } else {
                        // On deactivation the outstanding completer receives this cancellation and
                        // is dropped.
                        CameraControl$OperationCanceledException cancelled = new CameraControl$OperationCanceledException("The camera control has became inactive.");
                        androidx.concurrent.futures.b_2 previous = controller.pendingCompleter;
                        if (previous != null) {
                            previous.c(cancelled);
                            controller.pendingCompleter = null;
                        }
                        break;
                    }
                }
                break;
            case 1:
                androidx.camera.video.g_2 recorder = (androidx.camera.video.g_2) ((DisposableHolder) target).value;
                // A real change is applied; the same value is only logged.
                if (recorder.Z != enabled) {
                    recorder.Z = enabled;
                    recorder.J(true);
                    break;
                } else {
                    LogUtil.log("Recorder", "Audio source silenced transitions to the same state " + enabled);
                    break;
                }
            case 2:
                EventSinkCallback eventSinkCallback = ((com.mr.flutter.plugin.filepicker.a_2) target).i;
                // With no sink attached the value is dropped.
                if (eventSinkCallback != null) {
                    eventSinkCallback.deliver(enabled);
                    break;
                }
                break;
            default:
                AudioEventRelay audioProcessorChain = (AudioEventRelay) target;
                int i = HandlerFactory.version;
                PlaybackEngine engine = audioProcessorChain.listener.engine;
                // Listeners get an AudioFlagEvent (message 23) only on an actual change.
                if (engine.audioFlag != enabled) {
                    engine.audioFlag = enabled;
                    AudioFlagEvent event = new AudioFlagEvent(enabled);
                    engine.listeners.send(23, event);
                    break;
                }
                break;
        }
    }
}
