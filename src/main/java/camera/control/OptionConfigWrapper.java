/*
 * Exposes one OptionConfig through ReadableOptions; CaptureConfigBuilder.build produces it from a
 * copy of its store.
 */
package camera.control;

import app.camera.impl.OptionConfig;
import app.camera.impl.ReadableOptions;

public class OptionConfigWrapper implements ReadableOptions {
    public final OptionConfig config;

    public OptionConfigWrapper(OptionConfig config) {
        this.config = config;
    }

    @Override
    public final OptionConfig getConfig() {
        return this.config;
    }
}
