/*
 * Stand-in for the licensed PDF SDK's UI extensions (not served here): a tool of the reader (ink,
 * text, ...), known by its type.
 */
package com.zaltero.uiextensions;

public interface ToolHandler {
    String getType();
}
