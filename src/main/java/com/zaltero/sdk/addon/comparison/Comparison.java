/*
 * Compares two PDFDoc objects through a native comparison object and returns either result data or
 * a new PDFDoc showing the differences. The class keeps its own native address and hands Base the
 * upcast address from Comparison_SWIGUpcast. The ownership flag lives in Base and is shared
 * between them.
 */
package com.zaltero.sdk.addon.comparison;

import com.zaltero.sdk.PDFException;
import com.zaltero.sdk.common.Base;
import com.zaltero.sdk.pdf.PDFDoc;

public class Comparison extends Base {
  /**
   * Kept apart from Base's address because the upcast address passed to super may differ from this
   * one.
   */
  private transient long swigCPtr;
  
  public Comparison(long cPtr, boolean cMemoryOwn)
  {
    // Base gets the upcast address and the ownership flag; delete below reads and clears that
    // inherited flag.
    super(CompareModuleJNI.Comparison_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Comparison obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  protected void finalize()
  {
    delete();
  }
  
  /**
   * Frees the Comparison-level native object first and clears the shared flag, then lets Base run
   * its own delete.
   */
  public synchronized void delete()
  {
    if (swigCPtr != 0L)
    {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        CompareModuleJNI.delete_Comparison(swigCPtr);
      }
      swigCPtr = 0L;
    }
    super.delete();
  }
  
  /**
   * Values for compareType in doCompare and both generateComparedDoc overloads.
   */
  public static final int e_CompareTypeAll = 0;
  public static final int e_CompareTypeText = 1;
  public static final int e_CompareTypeAnnotation = 2;
  
  public CompareResults doCompare(int compareType, int compareOption, int compareFlags)
    throws PDFException
  {
    // The result is wrapped as owned, so each call gives a separate CompareResults that frees its
    // own native data.
    return new CompareResults(CompareModuleJNI.Comparison_doCompare(swigCPtr, this, compareType, compareOption, compareFlags), true);
  }
  
  public PDFDoc generateComparedDoc(int compareType)
    throws PDFException
  {
    return new PDFDoc(CompareModuleJNI.Comparison_generateComparedDoc__SWIG_0(swigCPtr, this, compareType), true);
  }
  
  public boolean isEmpty()
  {
    return CompareModuleJNI.Comparison_isEmpty(swigCPtr, this);
  }
  
  public PDFDoc generateComparedDoc(int compareType, boolean autoClose)
    throws PDFException
  {
    // Same as the one-argument overload, but passes autoClose through to the native call
    // unchanged.
    return new PDFDoc(CompareModuleJNI.Comparison_generateComparedDoc__SWIG_1(swigCPtr, this, compareType, autoClose), true);
  }
  
  public Comparison(PDFDoc original_pdf, PDFDoc comparison_pdf)
    throws PDFException
  {
    // A null document becomes address 0L through PDFDoc.getCPtr.
    this(CompareModuleJNI.new_Comparison__SWIG_0(PDFDoc.getCPtr(original_pdf), original_pdf, PDFDoc.getCPtr(comparison_pdf), comparison_pdf), true);
  }
  
  public Comparison(Comparison comparison)
  {
    this(CompareModuleJNI.new_Comparison__SWIG_1(getCPtr(comparison), comparison), true);
  }
}
