/*
 * Stand-in for the licensed PDF SDK (not served here): the native bindings that its wrapper
 * classes call. The native library behind them can't be had, so these are declared with the
 * signatures their callers use and have no implementation; no job of the app reaches them.
 */
package com.zaltero.sdk.addon.comparison;

import com.zaltero.sdk.pdf.PDFDoc;

public class CompareModuleJNI {
    public static native long Comparison_SWIGUpcast(long arg0);

    public static native long Comparison_doCompare(long arg0, Comparison arg1, int arg2, int arg3, int arg4);

    public static native long Comparison_generateComparedDoc__SWIG_0(long arg0, Comparison arg1, int arg2);

    public static native long Comparison_generateComparedDoc__SWIG_1(long arg0, Comparison arg1, int arg2, boolean arg3);

    public static native boolean Comparison_isEmpty(long arg0, Comparison arg1);

    public static native void delete_Comparison(long arg0);

    public static native long new_Comparison__SWIG_0(long arg0, PDFDoc arg1, long arg2, PDFDoc arg3);

    public static native long new_Comparison__SWIG_1(long arg0, Comparison arg1);
}
