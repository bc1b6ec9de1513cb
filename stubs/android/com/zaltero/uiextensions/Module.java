/*
 * Stand-in for the licensed PDF SDK's UI extensions (not served here): a module of the reader,
 * found by its name.
 */
package com.zaltero.uiextensions;

public interface Module {
    String getName();
}
