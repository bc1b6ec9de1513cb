/*
 * Encodes and decodes custom values on top of StandardCodec, with codecType choosing one of three
 * tag tables. Table 0 covers ToggleMessage and IsEnabledMessage, table 1 covers five webview
 * types, and any other value covers eleven camerax types. writeValue writes a tag from 129 upward
 * followed by a payload. readValue receives that tag as a signed byte and rebuilds the object, and
 * anything unmatched on either side goes to the parent codec. Each table reuses the same tag
 * numbers for different types, so data must be read by a PigeonCodec with the same codecType that
 * wrote it.
 */
package unnamed;

import io.flutter.plugins.camerax.AspectRatio;
import io.flutter.plugins.camerax.AspectRatioStrategyFallbackRule;
import io.flutter.plugins.camerax.CameraStateErrorCode;
import io.flutter.plugins.camerax.CameraStateType;
import io.flutter.plugins.camerax.CameraXFlashMode;
import io.flutter.plugins.camerax.InfoSupportedHardwareLevel;
import io.flutter.plugins.camerax.LensFacing;
import io.flutter.plugins.camerax.LiveDataSupportedType;
import io.flutter.plugins.camerax.MeteringMode;
import io.flutter.plugins.camerax.ResolutionStrategyFallbackRule;
import io.flutter.plugins.camerax.VideoQuality;
import io.flutter.plugins.webviewflutter.ConsoleMessageLevel;
import io.flutter.plugins.webviewflutter.FileChooserMode;
import io.flutter.plugins.webviewflutter.MixedContentMode;
import io.flutter.plugins.webviewflutter.OverScrollMode;
import io.flutter.plugins.webviewflutter.SslErrorType;

import java.nio.ByteBuffer;
import java.util.List;

import checks.Intrinsics;
import lists.Logger2;
import messaging.CodecOutputStream;
import messaging.StandardCodec;

public class PigeonCodec extends StandardCodec {
   /**
    * Fixed at construction; it selects the tag table in both readValue and writeValue, so one
    * instance always reads and writes the same set of types.
    */
   public final int codecType;

   public PigeonCodec(int i) {
      super();
      this.codecType = i;
   }

   @Override
   public Object readValue(byte type, ByteBuffer byteBuffer) {
       List list;
       switch (this.codecType) {
           case 0:
               // In every table the buffer goes through Intrinsics.checkNotNullParameter before
               // any tag is inspected.
               Intrinsics.checkNotNullParameter(byteBuffer, "buffer");
               if (type == -127) {
                   Object decoded = readNextValue(byteBuffer);
                   // A payload that is not a List, including null, yields null rather than a
                   // message. An empty list makes get(0) throw IndexOutOfBoundsException, and a
                   // non-Boolean first element makes the cast throw ClassCastException.
                   list = decoded instanceof List ? (List) decoded : null;
                   // Rebuilds a ToggleMessage from element 0 of the list writeValue stored, e.g. a
                   // decoded list whose first element is true gives ToggleMessage(true).
                   return list != null ? new ToggleMessage((Boolean) list.get(0)) : null;
               } else if (type == -126) {
                   Object decoded = readNextValue(byteBuffer);
                   list = decoded instanceof List ? (List) decoded : null;
                   return list != null ? new IsEnabledMessage((Boolean) list.get(0)) : null;
               } else {
                   // Tags this table does not own, such as the parent's built-in types, are
                   // decoded by StandardCodec.
                   return super.readValue(type, byteBuffer);
               }
           // Webview table: tags -127 to -123 map to FileChooserMode, ConsoleMessageLevel,
           // OverScrollMode, SslErrorType and MixedContentMode, matching write tags 129 to 133.
           case 1:
               Intrinsics.checkNotNullParameter(byteBuffer, "buffer");
               if (type == -127) {
                   // The decoded value is cast to Long, so a payload decoded as another number
                   // type throws ClassCastException; a null payload gives a null result.
                   Number number = (Long) readNextValue(byteBuffer);
                   FileChooserMode mode = null;
                   if (number != null) {
                       // Narrowing to int keeps the low 32 bits, so 4294967297 becomes 1 before
                       // matching.
                       int intValue = (int) number.longValue();
                       FileChooserMode.c.getClass();
                       // Linear scan over values() in declaration order; the first constant whose
                       // b equals the number is returned, and no match returns null.
                       for (FileChooserMode candidate : FileChooserMode.values()) {
                           if (candidate.b == intValue) {
                               mode = candidate;
                               // Stopping at the first match means a duplicate b value resolves to
                               // the earlier constant.
                               break;
                           }
                       }
                   }
                   return mode;
               } else if (type == -126) {
                   Number number = (Long) readNextValue(byteBuffer);
                   ConsoleMessageLevel.c.getClass();
                   // Same lookup as for FileChooserMode but with the null check inside the loop; a
                   // null number matches nothing, the loop ends and null is returned.
                   for (ConsoleMessageLevel level : ConsoleMessageLevel.values()) {
                       if (number != null && level.b == ((int) number.longValue())) {
                           return level;
                       }
                   }
                   return null;
               } else if (type == -125) {
                   Number number = (Long) readNextValue(byteBuffer);
                   OverScrollMode.c.getClass();
                   for (OverScrollMode mode : OverScrollMode.values()) {
                       if (number != null && mode.b == ((int) number.longValue())) {
                           return mode;
                       }
                   }
                   return null;
               } else if (type == -124) {
                   Number number = (Long) readNextValue(byteBuffer);
                   SslErrorType.c.getClass();
                   for (SslErrorType errorType : SslErrorType.values()) {
                       if (number != null && errorType.b == ((int) number.longValue())) {
                           return errorType;
                       }
                   }
                   return null;
               } else if (type == -123) {
                   Number number = (Long) readNextValue(byteBuffer);
                   MixedContentMode.c.getClass();
                   for (MixedContentMode mode : MixedContentMode.values()) {
                       if (number != null && mode.b == ((int) number.longValue())) {
                           return mode;
                       }
                   }
                   return null;
               } else {
                   // Unowned tags go to StandardCodec; e.g. -122 lands here even though the
                   // camerax table uses -122 for MeteringMode.
                   return super.readValue(type, byteBuffer);
               }
           // Camerax table for every codecType other than 0 and 1: tags -127 down to -117 select
           // the eleven types in the order that writeValue gives them tags 129 to 139.
           default:
               Intrinsics.checkNotNullParameter(byteBuffer, "buffer");
               if (type == -127) {
                   Number number = (Long) readNextValue(byteBuffer);
                   InfoSupportedHardwareLevel.c.getClass();
                   for (InfoSupportedHardwareLevel level : InfoSupportedHardwareLevel.values()) {
                       if (number != null && level.b == ((int) number.longValue())) {
                           return level;
                       }
                   }
                   return null;
               } else if (type == -126) {
                   Number number = (Long) readNextValue(byteBuffer);
                   AspectRatio.c.getClass();
                   for (AspectRatio aspectRatio : AspectRatio.values()) {
                       if (number != null && aspectRatio.b == ((int) number.longValue())) {
                           return aspectRatio;
                       }
                   }
                   return null;
               } else if (type == -125) {
                   Number number = (Long) readNextValue(byteBuffer);
                   CameraStateType.c.getClass();
                   for (CameraStateType cameraStateType : CameraStateType.values()) {
                       if (number != null && cameraStateType.b == ((int) number.longValue())) {
                           return cameraStateType;
                       }
                   }
                   return null;
               } else if (type == -124) {
                   Number number = (Long) readNextValue(byteBuffer);
                   LiveDataSupportedType.c.getClass();
                   for (LiveDataSupportedType dataType : LiveDataSupportedType.values()) {
                       if (number != null && dataType.b == ((int) number.longValue())) {
                           return dataType;
                       }
                   }
                   return null;
               } else if (type == -123) {
                   Number number = (Long) readNextValue(byteBuffer);
                   VideoQuality.c.getClass();
                   for (VideoQuality quality : VideoQuality.values()) {
                       if (number != null && quality.b == ((int) number.longValue())) {
                           return quality;
                       }
                   }
                   return null;
               } else if (type == -122) {
                   Number number = (Long) readNextValue(byteBuffer);
                   MeteringMode.c.getClass();
                   for (MeteringMode meteringMode : MeteringMode.values()) {
                       if (number != null && meteringMode.b == ((int) number.longValue())) {
                           return meteringMode;
                       }
                   }
                   return null;
               } else if (type == -121) {
                   Number number = (Long) readNextValue(byteBuffer);
                   LensFacing.c.getClass();
                   for (LensFacing facing : LensFacing.values()) {
                       if (number != null && facing.b == ((int) number.longValue())) {
                           return facing;
                       }
                   }
                   return null;
               } else if (type == -120) {
                   Number number = (Long) readNextValue(byteBuffer);
                   CameraXFlashMode.c.getClass();
                   for (CameraXFlashMode flashMode : CameraXFlashMode.values()) {
                       if (number != null && flashMode.b == ((int) number.longValue())) {
                           return flashMode;
                       }
                   }
                   return null;
               } else if (type == -119) {
                   Number number = (Long) readNextValue(byteBuffer);
                   ResolutionStrategyFallbackRule.c.getClass();
                   for (ResolutionStrategyFallbackRule rule : ResolutionStrategyFallbackRule.values()) {
                       if (number != null && rule.b == ((int) number.longValue())) {
                           return rule;
                       }
                   }
                   return null;
               } else if (type == -118) {
                   Number number = (Long) readNextValue(byteBuffer);
                   AspectRatioStrategyFallbackRule.c.getClass();
                   for (AspectRatioStrategyFallbackRule rule : AspectRatioStrategyFallbackRule.values()) {
                       if (number != null && rule.b == ((int) number.longValue())) {
                           return rule;
                       }
                   }
                   return null;
               } else if (type == -117) {
                   Number number = (Long) readNextValue(byteBuffer);
                   CameraStateErrorCode.c.getClass();
                   for (CameraStateErrorCode errorCode : CameraStateErrorCode.values()) {
                       if (number != null && errorCode.b == ((int) number.longValue())) {
                           return errorCode;
                       }
                   }
                   return null;
               } else {
                   return super.readValue(type, byteBuffer);
               }
       }
   }

   @Override
   public void writeValue(CodecOutputStream stream, Object obj) {
       switch (this.codecType) {
           case 0:
               // Both message types are sent as the list Logger2.listOf builds from enabled, which
               // readValue unpacks by taking element 0.
               if (obj instanceof ToggleMessage) {
                   stream.write(129);
                   writeValue(stream, Logger2.listOf(((ToggleMessage) obj).enabled));
               } else if (obj instanceof IsEnabledMessage) {
                   stream.write(130);
                   writeValue(stream, Logger2.listOf(((IsEnabledMessage) obj).enabled));
               } else {
                   // Anything else, including null, goes to StandardCodec unchanged.
                   super.writeValue(stream, obj);
               }
               return;
           case 1:
               // Tags 129 to 133 here must stay in step with the -127 to -123 checks in
               // readValue's case 1; changing only one side breaks round trips.
               if (obj instanceof FileChooserMode) {
                   stream.write(129);
                   writeValue(stream, ((FileChooserMode) obj).b);
               } else if (obj instanceof ConsoleMessageLevel) {
                   stream.write(130);
                   writeValue(stream, ((ConsoleMessageLevel) obj).b);
               } else if (obj instanceof OverScrollMode) {
                   stream.write(131);
                   writeValue(stream, ((OverScrollMode) obj).b);
               } else if (obj instanceof SslErrorType) {
                   stream.write(132);
                   writeValue(stream, ((SslErrorType) obj).b);
               } else if (obj instanceof MixedContentMode) {
                   stream.write(133);
                   writeValue(stream, ((MixedContentMode) obj).b);
               } else {
                   super.writeValue(stream, obj);
               }
               return;
           default:
               // Tags 129 to 139 pair with readValue's default checks -127 to -117; a new type
               // needs the next free tag on both sides.
               if (obj instanceof InfoSupportedHardwareLevel) {
                   stream.write(129);
                   writeValue(stream, ((InfoSupportedHardwareLevel) obj).b);
               } else if (obj instanceof AspectRatio) {
                   stream.write(130);
                   writeValue(stream, ((AspectRatio) obj).b);
               } else if (obj instanceof CameraStateType) {
                   stream.write(131);
                   writeValue(stream, ((CameraStateType) obj).b);
               } else if (obj instanceof LiveDataSupportedType) {
                   stream.write(132);
                   writeValue(stream, ((LiveDataSupportedType) obj).b);
               } else if (obj instanceof VideoQuality) {
                   stream.write(133);
                   writeValue(stream, ((VideoQuality) obj).b);
               } else if (obj instanceof MeteringMode) {
                   stream.write(134);
                   writeValue(stream, ((MeteringMode) obj).b);
               } else if (obj instanceof LensFacing) {
                   // For example, a LensFacing is written as 135 followed by its b, read back as
                   // -121, and looked up again by that b.
                   stream.write(135);
                   writeValue(stream, ((LensFacing) obj).b);
               } else if (obj instanceof CameraXFlashMode) {
                   stream.write(136);
                   writeValue(stream, ((CameraXFlashMode) obj).b);
               } else if (obj instanceof ResolutionStrategyFallbackRule) {
                   stream.write(137);
                   writeValue(stream, ((ResolutionStrategyFallbackRule) obj).b);
               } else if (obj instanceof AspectRatioStrategyFallbackRule) {
                   stream.write(138);
                   writeValue(stream, ((AspectRatioStrategyFallbackRule) obj).b);
               } else if (obj instanceof CameraStateErrorCode) {
                   stream.write(139);
                   writeValue(stream, ((CameraStateErrorCode) obj).b);
               } else {
                   super.writeValue(stream, obj);
               }
               return;
       }
   }
}
