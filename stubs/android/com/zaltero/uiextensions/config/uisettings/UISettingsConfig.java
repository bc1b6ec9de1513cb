/*
 * Stand-in for the licensed PDF SDK's UI extensions (not served here): the reader's UI settings.
 */
package com.zaltero.uiextensions.config.uisettings;

import com.zaltero.uiextensions.config.uisettings.annotations.AnnotationsConfig;

public class UISettingsConfig {
    public final AnnotationsConfig annotations = new AnnotationsConfig();
}
