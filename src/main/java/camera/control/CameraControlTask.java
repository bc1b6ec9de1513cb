/*
 * Adapts a CameraOptionsController to the FutureResolver callback. When the future is created, it
 * queues an UpdateOptionsRunnable with that completer on the controller's executor and returns a
 * label for the future.
 */
package camera.control;

import app.resolve.FutureResolver;

public final class CameraControlTask implements FutureResolver {
    public final int mode;
    public final CameraOptionsController controller;

    public CameraControlTask(CameraOptionsController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override // app.resolve.FutureResolver
    public final Object attachCompleter(androidx.concurrent.futures.b_2 completer) {
        // Mode 0 is the add path used by CameraOptionsController.addOptions; every other mode
        // queues mode 1 with the clear label. The completer is handed on and stored by the
        // runnable when it runs.
        switch (this.mode) {
            case 0: {
                CameraOptionsController controller = this.controller;
                UpdateOptionsRunnable task = new UpdateOptionsRunnable(controller, completer, 0);
                controller.executor.execute(task);
                return "addCaptureRequestOptions";
            }
            default: {
                CameraOptionsController controller = this.controller;
                UpdateOptionsRunnable task = new UpdateOptionsRunnable(controller, completer, 1);
                controller.executor.execute(task);
                return "clearCaptureRequestOptions";
            }
        }
    }
}
