/*
 * Offers static conversions into PDF from HTML, image and text sources, and from PDF to XML. They
 * work on file paths or on reader and writer callbacks and forward everything to ConvertModuleJNI.
 * Each wrapper argument goes to native code twice, as its address from getCPtr (0L for null) and
 * as the object itself. The instance side only owns a native handle, shared with Base in the same
 * way as the other wrappers. Only toXML returns a value; the other conversions return nothing to
 * the caller.
 */
package com.zaltero.sdk.addon.conversion;

import com.zaltero.sdk.PDFException;
import com.zaltero.sdk.common.Base;
import com.zaltero.sdk.common.fxcrt.FileReaderCallback;
import com.zaltero.sdk.common.fxcrt.FileWriterCallback;

public class Convert extends Base {
  /**
   * Own native address, kept apart from the upcast address that Base holds.
   */
  private transient long swigCPtr;
  
  public Convert(long cPtr, boolean cMemoryOwn)
  {
    super(ConvertModuleJNI.Convert_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Convert obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  public static void fromHTML(String src_file_path, String dst_pdf_file_path, String root_path, HTML2PDFSettingData html_settings, String password, int offline_html2pdf_flag)
    throws PDFException
  {
    // Path-based HTML conversion: root_path comes third and password fifth, and the flag goes
    // through unchanged.
    ConvertModuleJNI.Convert_fromHTML__SWIG_0(src_file_path, dst_pdf_file_path, root_path, HTML2PDFSettingData.getCPtr(html_settings), html_settings, password, offline_html2pdf_flag);
  }
  
  public static void fromImage(String image_src_file_path, String pdf_file_path)
    throws PDFException
  {
    ConvertModuleJNI.Convert_fromImage__SWIG_0(image_src_file_path, pdf_file_path);
  }
  
  public static void fromTXT(String input_txt_file_path, String output_pdf_file_path, TXT2PDFSettingData TXT_settings)
    throws PDFException
  {
    ConvertModuleJNI.Convert_fromTXT(input_txt_file_path, output_pdf_file_path, TXT2PDFSettingData.getCPtr(TXT_settings), TXT_settings);
  }
  
  public static boolean toXML(String pdf_file_path, String XML_file_path, String DTD_file_path, String DTD_name, boolean is_embedded)
    throws PDFException
  {
    // The only conversion that returns anything: the boolean reported by the native call.
    return ConvertModuleJNI.Convert_toXML(pdf_file_path, XML_file_path, DTD_file_path, DTD_name, is_embedded);
  }
  
  protected void finalize()
  {
    delete();
  }
  
  /**
   * Frees this level when owned and clears the shared flag before Base's delete runs.
   */
  public synchronized void delete()
  {
    if (swigCPtr != 0L)
    {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        ConvertModuleJNI.delete_Convert(swigCPtr);
      }
      swigCPtr = 0L;
    }
    super.delete();
  }
  
  /**
   * Reads the source through read_callback but writes to the dst_pdf_file_path path. root_path now
   * comes after the settings, unlike the first overload.
   */
  public static void fromHTML(String src_file_path, String dst_pdf_file_path, FileReaderCallback read_callback, HTML2PDFSettingData html_settings, String root_path, int offline_html2pdf_flag)
    throws PDFException
  {
    ConvertModuleJNI.Convert_fromHTML__SWIG_1(src_file_path, dst_pdf_file_path, FileReaderCallback.getCPtr(read_callback), read_callback, HTML2PDFSettingData.getCPtr(html_settings), html_settings, root_path, offline_html2pdf_flag);
  }
  
  /**
   * Stream form of fromImage: both the input and the output go through callbacks, not paths.
   */
  public static void fromImage(FileReaderCallback image_src_file_reader, FileWriterCallback pdf_file_writer)
    throws PDFException
  {
    ConvertModuleJNI.Convert_fromImage__SWIG_1(FileReaderCallback.getCPtr(image_src_file_reader), image_src_file_reader, FileWriterCallback.getCPtr(pdf_file_writer), pdf_file_writer);
  }
  
  public Convert()
  {
    this(ConvertModuleJNI.new_Convert(), true);
  }
  
  /**
   * Differs from the overload above only in the fifth parameter, FileWriterCallback instead of
   * String, so a literal null there is ambiguous and needs a cast to compile.
   */
  public static void fromHTML(String src_file_path, String dst_pdf_file_path, FileReaderCallback read_callback, HTML2PDFSettingData html_settings, FileWriterCallback write_callback, int offline_html2pdf_flag)
    throws PDFException
  {
    ConvertModuleJNI.Convert_fromHTML__SWIG_2(src_file_path, dst_pdf_file_path, FileReaderCallback.getCPtr(read_callback), read_callback, HTML2PDFSettingData.getCPtr(html_settings), html_settings, FileWriterCallback.getCPtr(write_callback), write_callback, offline_html2pdf_flag);
  }
  
  public static void fromHTML(FileReaderCallback reader, HTML2PDFRelatedResourceArray related_resources, String root_path, FileReaderCallback providing_resource_reader, HTML2PDFSettingData settings, FileWriterCallback pdf_file_writer, int offline_html2pdf_flag)
    throws PDFException
  {
    // Fully callback-based form: related_resources and providing_resource_reader go with the main
    // reader, and the PDF goes to pdf_file_writer.
    ConvertModuleJNI.Convert_fromHTML__SWIG_3(FileReaderCallback.getCPtr(reader), reader, HTML2PDFRelatedResourceArray.getCPtr(related_resources), related_resources, root_path, FileReaderCallback.getCPtr(providing_resource_reader), providing_resource_reader, HTML2PDFSettingData.getCPtr(settings), settings, FileWriterCallback.getCPtr(pdf_file_writer), pdf_file_writer, offline_html2pdf_flag);
  }
}
