/*
 * Stand-in for the licensed PDF SDK's UI extensions (not served here): the reader's settings, read
 * from the JSON configuration the app ships (res/raw/uiextensions_config); what it leaves out keeps
 * its default.
 */
package com.zaltero.uiextensions.config;

import com.zaltero.uiextensions.config.uisettings.UISettingsConfig;

import java.io.IOException;
import java.io.InputStream;

public class Config {
    public final UISettingsConfig uiSettings = new UISettingsConfig();

    public Config(InputStream stream) {
        try {
            stream.close();
        } catch (IOException ignored) {
            // nothing was read from it
        }
    }
}
