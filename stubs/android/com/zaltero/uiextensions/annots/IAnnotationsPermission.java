/*
 * Stand-in for the licensed PDF SDK's UI extensions (not served here): the host's say on what a
 * user may do with each annotation.
 */
package com.zaltero.uiextensions.annots;

import com.zaltero.sdk.pdf.annots.Annot;

public interface IAnnotationsPermission {
    AnnotPermissionStatus getPermission(Annot annot);
}
