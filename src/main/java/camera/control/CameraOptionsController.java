/*
 * Accumulates capture-request options and tracks whether they can be pushed to the camera control.
 * addOptions merges options into optionsBuilder under lock and then creates a future through
 * CameraControlTask. Its UpdateOptionsRunnable stores the completer as pendingCompleter and
 * requests an update if active. StateChangeRunnable flips active and sends any update that is
 * still pending.
 */
package camera.control;

import androidx.camera.core.impl.Config$OptionPriority;

import app.camera.device.Camera2ControlCore;

import app.camera.impl.ConfigOption;

import app.chain.ChainedFuture;

import app.concurrent.OverlayHelper;

import app.futures.ResultFuture;

import java.util.Set;

public final class CameraOptionsController {
    public final Camera2ControlCore cameraControl;
    public final androidx.camera.core.impl.utils.executor.b_2 executor;
    /**
     * Completer of the latest outstanding request; a newer request or deactivation passes it an
     * OperationCanceledException and clears it.
     */
    public androidx.concurrent.futures.b_2 pendingCompleter;
    public boolean active = false;
    public boolean updatePending = false;
    public final Object lock = new Object();
    /**
     * A type 2 builder holding a plain mutable store; guarded by lock.
     */
    public CaptureConfigBuilder optionsBuilder = new CaptureConfigBuilder(2);

    public CameraOptionsController(Camera2ControlCore cameraControl, androidx.camera.core.impl.utils.executor.b_2 executor) {
        this.cameraControl = cameraControl;
        this.executor = executor;
    }

    public final ResultFuture addOptions(OptionConfigWrapper optionConfigWrapper) {
        synchronized (this.lock) {
            CaptureConfigBuilder captureConfigBuilder = this.optionsBuilder;
            // Options are merged key by key into the shared store; the lock keeps concurrent
            // addOptions calls from interleaving.
            for (ConfigOption option : (Set<ConfigOption>) optionConfigWrapper.listOptions()) {
                captureConfigBuilder.config.putOptionWithPriority(option, Config$OptionPriority.OPTIONAL, optionConfigWrapper.retrieveOption(option));
            }
        }
        return ChainedFuture.from(OverlayHelper.createFuture(new CameraControlTask(this, 0)));
    }
}
