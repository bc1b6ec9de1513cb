package app.meeting.sdk;

import java.util.Objects;

import l0.q_2;

import n9.l_2;

import s8.m_2;
import s8.s0_2;
import s8.w0_2;

/**
 * One callback class for several uses. kind picks the branch, and target (or value) must have the
 * type that branch casts to, or a ClassCastException is thrown.
 */
public final class ResultHandler implements l_2 {
   public final int kind;
   public final Object target;

   public ResultHandler(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   // Runs the callback selected by kind against target.
   @Override
   public final Object b(Object value) {
      switch (kind) {
         case 0: {
            XyRtcPlugin plugin = (XyRtcPlugin) target;
            int intValue = (Integer) value;
            // 1 -> 0, 2 -> 1, anything else -> 2
            int status = 1;
            if (intValue != 1) {
               if (intValue != 2) {
                  status = 2;
               }
            } else {
               status = 0;
            }
            n8.f_2 result = plugin.statusResult;
            if (result != null) {
               result.c(status);
            }
            // Cleared after use so the same stored result is answered at most once from here.
            plugin.statusResult = null;
            // Only value 1 (status 0) leaves statusFlag as it was; any other value clears it.
            if (status != 0) {
               plugin.statusFlag = false;
            }
            return d9.d_2.a;
         }
         case 1: {
            q_2 receiver = (q_2) target;
            receiver.n.getClass();
            receiver.j(value);
            return d9.d_2.a;
         }
         case 2: {
            w0_2 outcome = (w0_2) value;
            ((s8.a_2) target).getClass();
            // Only outcomes with d set are reported. Their error in c must then be non-null, or
            // requireNonNull throws before anything is logged.
            if (outcome.d) {
               Throwable error = outcome.c;
               Objects.requireNonNull(error);
               s0_2.a("Analyzer.analyze", error);
            }
            return null;
         }
         case 3: {
            w0_2 outcome = (w0_2) value;
            ((m_2) target).getClass();
            if (outcome.d) {
               Throwable error = outcome.c;
               Objects.requireNonNull(error);
               s0_2.a("DeviceOrientationManager.onDeviceOrientationChanged", error);
            }
            return null;
         }
         case 4: {
            w0_2 outcome = (w0_2) value;
            ((s8.a_2) target).getClass();
            if (outcome.d) {
               Throwable error = outcome.c;
               Objects.requireNonNull(error);
               s0_2.a("Observer.onChanged", error);
            }
            return null;
         }
         case 5: {
            w0_2 outcome = (w0_2) value;
            ((s8.a_2) target).getClass();
            if (outcome.d) {
               Throwable error = outcome.c;
               Objects.requireNonNull(error);
               s0_2.a("SystemServicesManager.onCameraError", error);
            }
            return null;
         }
         case 6: {
            w0_2 outcome = (w0_2) value;
            ((s8.a_2) target).getClass();
            if (outcome.d) {
               Throwable error = outcome.c;
               Objects.requireNonNull(error);
               s0_2.a("VideoRecordEventListener.onEvent", error);
            }
            return null;
         }
         // Any kind other than 0-6 ignores value and returns field k of target as a b_2.
         default:
            return ((androidx.camera.core.b_2) target).k;
      }
   }
}
