/*
 * Stand-in for the licensed PDF SDK (not served here): the native bindings that its wrapper
 * classes call. The native library behind them can't be had, so these are declared with the
 * signatures their callers use and have no implementation; no job of the app reaches them.
 */
package com.zaltero.sdk.addon.conversion;

import com.zaltero.sdk.common.fxcrt.FileReaderCallback;
import com.zaltero.sdk.common.fxcrt.FileWriterCallback;

public class ConvertModuleJNI {
    public static native long Convert_SWIGUpcast(long arg0);

    public static native void Convert_fromHTML__SWIG_0(String arg0, String arg1, String arg2, long arg3, HTML2PDFSettingData arg4, String arg5, int arg6);

    public static native void Convert_fromHTML__SWIG_1(String arg0, String arg1, long arg2, FileReaderCallback arg3, long arg4, HTML2PDFSettingData arg5, String arg6, int arg7);

    public static native void Convert_fromHTML__SWIG_2(String arg0, String arg1, long arg2, FileReaderCallback arg3, long arg4, HTML2PDFSettingData arg5, long arg6, FileWriterCallback arg7, int arg8);

    public static native void Convert_fromHTML__SWIG_3(long arg0, FileReaderCallback arg1, long arg2, HTML2PDFRelatedResourceArray arg3, String arg4, long arg5, FileReaderCallback arg6, long arg7, HTML2PDFSettingData arg8, long arg9, FileWriterCallback arg10, int arg11);

    public static native void Convert_fromImage__SWIG_0(String arg0, String arg1);

    public static native void Convert_fromImage__SWIG_1(long arg0, FileReaderCallback arg1, long arg2, FileWriterCallback arg3);

    public static native void Convert_fromTXT(String arg0, String arg1, long arg2, TXT2PDFSettingData arg3);

    public static native boolean Convert_toXML(String arg0, String arg1, String arg2, String arg3, boolean arg4);

    public static native void delete_Convert(long arg0);

    public static native long new_Convert();
}
