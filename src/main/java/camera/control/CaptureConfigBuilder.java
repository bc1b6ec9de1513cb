/*
 * Builds option configurations on a MutableOptionStore, with setup chosen by the int type. Type 1
 * presets a target class and a unique target name, and type 2 and others start with a new store.
 * The store constructor (type 3) tags a given store for stream sharing. build and
 * getUseCaseSettings wrap a copy of the store, and from fills a type 0 builder through
 * OptionCopier.
 */
package camera.control;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.impl.Config$OptionPriority;
import androidx.camera.core.impl.UseCaseConfigFactory$CaptureType;

import app.camera.core.ConfigHolder;

import app.camera.impl.ConfigOption;
import app.camera.impl.MutableOptionConfig;
import app.camera.impl.MutableOptionStore;
import app.camera.impl.OptionConfig;
import app.camera.impl.OptionStore;
import app.camera.impl.UseCaseSettings;
import app.camera.impl.UseCaseSettingsBuilder;

import app.camera.options.CaptureOptionKeys;

import app.camera.streamsharing.SharedStreamConfig;
import app.camera.streamsharing.SharedStreamUseCase;

import app.camera.target.TargetSettings;

import java.util.UUID;

public final class CaptureConfigBuilder implements ConfigHolder, UseCaseSettingsBuilder {
    /**
     * Chooses the constructor setup and what getMutableConfig does; type 3 is only set by the
     * store constructor.
     */
    public final int type;
    public final MutableOptionStore config;

    @Override
    public final UseCaseSettings getUseCaseSettings() {
        return new SharedStreamConfig(OptionStore.copyOf(this.config));
    }

    @Override
    public final MutableOptionConfig getMutableConfig() {
        // Types 0 and 2 throw a NullPointerException through throw null instead of returning the
        // store.
        switch (this.type) {
            case 0:
                throw null;
            case 2:
                throw null;
            default:
                return this.config;
        }
    }

    public static CaptureConfigBuilder from(OptionConfig source) {
        CaptureConfigBuilder captureConfigBuilder = new CaptureConfigBuilder(0);
        // OptionCopier receives each option of source and copies it into the new builder.
        source.forEachOption(new OptionCopier(captureConfigBuilder, 0, source));
        return captureConfigBuilder;
    }

    public OptionConfigWrapper build() {
        return new OptionConfigWrapper(OptionStore.copyOf(this.config));
    }

    public void setCaptureRequestOption(CaptureRequest.Key key, Object obj) {
        // Converts the camera2 key to a config option and stores the value with REQUIRED priority.
        this.config.putOptionWithPriority(CaptureOptionKeys.forKey(key), Config$OptionPriority.REQUIRED, obj);
    }

    public CaptureConfigBuilder(int i) {
        this.type = i;
        switch (i) {
            case 1:
                this.config = MutableOptionStore.create();
                ConfigOption targetClassOption = TargetSettings.TARGET_CLASS_OPTION;
                Class cls = null;
                try {
                    // An IllegalArgumentException from the lookup is ignored and treated as no
                    // value.
                    cls = (Class) this.config.retrieveOption(targetClassOption);
                } catch (IllegalArgumentException unused) {
                }
                // A preset target class other than the expected class is rejected before anything
                // is written.
                if (cls != null && !cls.equals(androidx.camera.core.b_2.class)) {
                    throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + cls);
                }
                this.config.putOption(TargetSettings.TARGET_CLASS_OPTION, androidx.camera.core.b_2.class);
                MutableOptionStore store = this.config;
                ConfigOption targetNameOption = TargetSettings.TARGET_NAME_OPTION;
                Object targetName = null;
                try {
                    targetName = store.retrieveOption(targetNameOption);
                } catch (IllegalArgumentException unused2) {
                }
                if (targetName == null) {
                    // The random UUID suffix makes each default name distinct: the canonical class
                    // name, a dash, then the UUID string.
                    this.config.putOption(TargetSettings.TARGET_NAME_OPTION, androidx.camera.core.b_2.class.getCanonicalName() + "-" + UUID.randomUUID());
                    break;
                }
                break;
            case 2:
                this.config = MutableOptionStore.create();
                break;
            default:
                this.config = MutableOptionStore.create();
                break;
        }
    }

    public CaptureConfigBuilder(MutableOptionStore store) {
        this.type = 3;
        this.config = store;
        ConfigOption targetClassOption = TargetSettings.TARGET_CLASS_OPTION;
        Object targetName = null;
        Class cls = null;
        try {
            cls = (Class) store.retrieveOption(targetClassOption);
        } catch (IllegalArgumentException unused) {
        }
        // The passed store may already carry a target class; only SharedStreamUseCase or none is
        // accepted, otherwise it throws before writing.
        if (cls != null && !cls.equals(SharedStreamUseCase.class)) {
            throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + cls);
        }
        // Capture type and target class are always overwritten, while the name below is only set
        // when absent, keeping a caller-supplied name.
        this.config.putOption(UseCaseSettings.CAPTURE_TYPE_OPTION, UseCaseConfigFactory$CaptureType.STREAM_SHARING);
        this.config.putOption(TargetSettings.TARGET_CLASS_OPTION, SharedStreamUseCase.class);
        MutableOptionStore store2 = this.config;
        ConfigOption targetNameOption = TargetSettings.TARGET_NAME_OPTION;
        try {
            targetName = store2.retrieveOption(targetNameOption);
        } catch (IllegalArgumentException unused2) {
        }
        if (targetName == null) {
            this.config.putOption(TargetSettings.TARGET_NAME_OPTION, SharedStreamUseCase.class.getCanonicalName() + "-" + UUID.randomUUID());
        }
    }
}
