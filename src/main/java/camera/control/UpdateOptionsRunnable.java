/*
 * Applies a new options request on the controller's executor. It marks an update pending and
 * cancels any previous completer with OperationCanceledException. It then stores the new completer
 * and, if the controller is active, asks the camera control to apply options and clears the
 * pending mark. While inactive, the update waits for StateChangeRunnable to activate the
 * controller. Both mode branches perform identical steps.
 */
package camera.control;

import androidx.camera.core.CameraControl$OperationCanceledException;

import app.camera.device.Camera2ControlCore;

import app.chain.ChainedFuture;

import app.concurrent.OverlayHelper;

import app.shared.ControlResolver;

import app.tasks.RunnableTask;

public final class UpdateOptionsRunnable implements Runnable {
    public final int mode;
    public final CameraOptionsController controller;
    public final androidx.concurrent.futures.b_2 completer;

    public UpdateOptionsRunnable(CameraOptionsController controller, androidx.concurrent.futures.b_2 completer, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.completer = completer;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CameraOptionsController controller = this.controller;
                // Set first so that an inactive controller still knows an update is owed when
                // activated.
                controller.updatePending = true;
                CameraOptionsController controller2 = this.controller;
                CameraControl$OperationCanceledException cancelled = new CameraControl$OperationCanceledException("Camera2CameraControl was updated with new options.");
                // Only one request is tracked: two quick addOptions calls leave the first future
                // cancelled and the second pending.
                androidx.concurrent.futures.b_2 previous = controller2.pendingCompleter;
                if (previous != null) {
                    previous.c(cancelled);
                    controller2.pendingCompleter = null;
                }
                CameraOptionsController controller3 = this.controller;
                controller3.pendingCompleter = this.completer;
                // While inactive, the completer waits here and updatePending stays true.
                if (controller3.active) {
                    Camera2ControlCore cameraControl = controller3.cameraControl;
                    // The follow-up task is listened to on the same executor this runnable runs
                    // on.
                    ChainedFuture.from(OverlayHelper.createFuture(new ControlResolver(cameraControl, 21))).listen(new RunnableTask(controller3, 4), controller3.executor);
                    controller3.updatePending = false;
                }
                break;
            default:
                CameraOptionsController controller4 = this.controller;
                // Same steps as mode 0.
                controller4.updatePending = true;
                CameraOptionsController controller5 = this.controller;
                CameraControl$OperationCanceledException cancelled2 = new CameraControl$OperationCanceledException("Camera2CameraControl was updated with new options.");
                androidx.concurrent.futures.b_2 previous2 = controller5.pendingCompleter;
                if (previous2 != null) {
                    previous2.c(cancelled2);
                    controller5.pendingCompleter = null;
                }
                CameraOptionsController controller6 = this.controller;
                controller6.pendingCompleter = this.completer;
                if (controller6.active) {
                    Camera2ControlCore cameraControl2 = controller6.cameraControl;
                    ChainedFuture.from(OverlayHelper.createFuture(new ControlResolver(cameraControl2, 21))).listen(new RunnableTask(controller6, 4), controller6.executor);
                    controller6.updatePending = false;
                }
                break;
        }
    }
}
