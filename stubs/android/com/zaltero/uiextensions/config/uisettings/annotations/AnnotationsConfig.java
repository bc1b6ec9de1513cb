/*
 * Stand-in for the licensed PDF SDK's UI extensions (not served here): the settings of the
 * annotation tools.
 */
package com.zaltero.uiextensions.config.uisettings.annotations;

import com.zaltero.uiextensions.config.uisettings.annotations.annots.PencilConfig;

public class AnnotationsConfig {
    public final PencilConfig pencil = new PencilConfig();
}
