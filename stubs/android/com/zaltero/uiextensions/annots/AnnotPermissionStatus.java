/*
 * Stand-in for the licensed PDF SDK's UI extensions (not served here): whether an annotation may
 * be edited and deleted.
 */
package com.zaltero.uiextensions.annots;

public class AnnotPermissionStatus {
    private final boolean canEdit;
    private final boolean canDelete;

    public AnnotPermissionStatus(boolean canEdit, boolean canDelete) {
        this.canEdit = canEdit;
        this.canDelete = canDelete;
    }

    public boolean canEdit() {
        return canEdit;
    }

    public boolean canDelete() {
        return canDelete;
    }
}
