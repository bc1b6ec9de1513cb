/*
 * Static helpers with no fields or shared state that concatenate strings and ints, append to
 * caller-owned StringBuilders, log through WLogger, LiteavLog and TPDLProxyLog, and wrap values
 * into result, error and event objects. Helpers that take a StringBuilder change it in place, so
 * the caller's builder keeps the appended text after the call.
 */
package unnamed;

import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;
import com.tencent.liteav.base.util.LiteavLog;
import com.tencent.thumbplayer.tcmedia.core.downloadproxy.utils.TPDLProxyLog;

import io.flutter.plugins.webviewflutter.AndroidWebKitError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import kotlin.Result;

import events.EventTarget;
import media.MediaPayload;

public abstract class CommonUtils {
   /**
    * The HashSet collapses duplicates and strings already present, so the set grows by anywhere
    * from zero to four entries.
    */
   public static void addAll(HashSet set, String s1, String s2, String s3, String s4) {
      set.add(s1);
      set.add(s2);
      set.add(s3);
      set.add(s4);
   }

   public static void postEvent(MediaPayload payload, EventTarget target) {
      target.send(new androidx.media3.common.b_2(payload));
   }

   /**
    * Uses the + operator, so a null argument appears as the text "null" instead of throwing.
    */
   public static String concat(String s1, String s2) {
      return s1 + s2;
   }

   public static void logDebug(String s1, String s2, String s3) {
      // s3 is passed first and s1 followed by s2 second; a null s1 throws NullPointerException
      // from the StringBuilder constructor.
      WLogger.d(s3, new StringBuilder(s1).append(s2).toString());
   }

   public static int sumSizes(int i1, int i2, int i3, int i4) {
      // Only the first value passes through k_2.g0; the rest are added as they are, in int
      // arithmetic that wraps silently on overflow.
      return com.google.crypto.tink.shaded.protobuf.k_2.g0(i1) + i2 + i3 + i4;
   }

   public static WbFaceVerifyResult createSuccessResult(boolean b) {
      WbFaceVerifyResult result = new WbFaceVerifyResult();
      result.setIsSuccess(b);
      return result;
   }

   public static ClassCastException classCastError(ArrayList list, int i) {
      // get throws IndexOutOfBoundsException for a bad index, and getClass throws
      // NullPointerException for a null element. Otherwise the exception is returned, not thrown,
      // so the caller must throw it.
      list.get(i).getClass();
      return new ClassCastException();
   }

   /**
    * Stores i under key and returns the separate result value, e.g. putAndReturn(5, map, 2, 7)
    * maps 2 to 5 and returns 7.
    */
   public static Integer putAndReturn(int i, HashMap map, Integer key, int result) {
      map.put(key, i);
      return result;
   }

   /**
    * Joins s1, i1, s2, i2 in that order, e.g. buildIntPair(3, 4, "w=", ",h=") gives "w=3,h=4".
    */
   public static String buildIntPair(int i1, int i2, String s1, String s2) {
      return new StringBuilder(s1).append(i1).append(s2).append(i2).toString();
   }

   public static String joinWithInts(int i1, int i2, String s1, String s2, String s3) {
      return new StringBuilder(s1).append(i1).append(s2).append(i2).append(s3).toString();
   }

   public static String appendInt(int i, String s) {
      return new StringBuilder(s).append(i).toString();
   }

   public static String appendException(Exception e, StringBuilder sb) {
      sb.append(e.toString());
      return sb.toString();
   }

   public static String concatStrings(String s1, String s2) {
      // Unlike concat, a null s1 throws NullPointerException here because it seeds the
      // StringBuilder constructor.
      return new StringBuilder(s1).append(s2).toString();
   }

   public static String concatThree(String s1, String s2, String s3) {
      return s1 + s2 + s3;
   }

   public static String concatFour(String s1, String s2, String s3, String s4) {
      return new StringBuilder(s1).append(s2).append(s3).append(s4).toString();
   }

   /**
    * Returns the whole builder text, not just the appended part, e.g. a builder holding "w=" plus
    * 3 and "px" yields "w=3px".
    */
   public static String appendIntAndString(StringBuilder sb, int i, String s) {
      sb.append(i);
      sb.append(s);
      return sb.toString();
   }

   public static String appendLongAndString(StringBuilder sb, long v, String s) {
      sb.append(v);
      sb.append(s);
      return sb.toString();
   }

   public static String appendTwoStrings(StringBuilder sb, String s1, String s2) {
      sb.append(s1);
      sb.append(s2);
      return sb.toString();
   }

   public static StringBuilder newBuilderWithInt(int i, String s1, String s2) {
      return new StringBuilder(s1).append(i).append(s2);
   }

   /**
    * Starts from an empty builder, so a null s appends the text "null" rather than throwing.
    */
   public static StringBuilder newBuilder(String s) {
      return new StringBuilder().append(s);
   }

   public static StringBuilder newBuilderWithStrings(String s1, String s2, String s3) {
      return new StringBuilder(s1).append(s2).append(s3);
   }

   public static Result.Failure failure(String s1, String s2, String s3) {
      AndroidWebKitError e = new AndroidWebKitError(s1, s2, s3);
      return kotlin.b_2.a(e);
   }

   /**
    * Throws ClassCastException for any non-null argument and returns normally only for null.
    */
   public static void requireNull(Object o) {
      if (o != null) {
         throw new ClassCastException();
      }
   }

   public static void throwWebKitError(String s1, String s2, String s3) {
      AndroidWebKitError e = new AndroidWebKitError(s1, s2, s3);
      kotlin.b_2.a(e);
   }

   public static void logError(String s, String s2, Throwable throwable) {
      // String.valueOf turns a null throwable into "null", so only a null s throws here; s2 is
      // passed as the first argument.
      LiteavLog.e(s2, s.concat(String.valueOf(throwable)));
   }

   public static void logInfo(String s, String s2, boolean b) {
      LiteavLog.i(s2, s.concat(String.valueOf(b)));
   }

   public static void appendMixed(StringBuilder sb, int i, String s1, int i2, String s2) {
      sb.append(i);
      sb.append(s1);
      sb.append(i2);
      sb.append(s2);
   }

   public static void appendAndLog(StringBuilder sb, String s, String s2) {
      sb.append(s);
      WLogger.d(s2, sb.toString());
   }

   public static void appendFour(StringBuilder sb, String s1, String s2, String s3, String s4) {
      sb.append(s1);
      sb.append(s2);
      sb.append(s3);
      sb.append(s4);
   }

   /**
    * Unlike logError, a null throwable throws NullPointerException because toString is called on
    * it directly.
    */
   public static void logProxyError(Throwable throwable, StringBuilder sb, String s, int i, String s2) {
      sb.append(throwable.toString());
      TPDLProxyLog.e(s, i, s2, sb.toString());
   }
}
