package app.meeting.sdk;

public final class FailureRunnable implements Runnable {
   public final int kind;
   public final XyRtcPlugin plugin;
   public final String message;

   public FailureRunnable(XyRtcPlugin plugin, String message, int kind) {
      this.kind = kind;
      this.plugin = plugin;
      this.message = message;
   }

   @Override
   public final void run() {
      // Kind 0 fails the pending join, and any other kind the pending login, each with its own
      // error code.
      switch (kind) {
         case 0: {
            n8.f_2 result = plugin.joinResult;
            if (result != null) {
               result.b("XY_JOIN_FAIL", "join failed: " + message, null);
            }
            // Cleared so this stored result is not failed a second time.
            plugin.joinResult = null;
            return;
         }
         default: {
            n8.f_2 result = plugin.loginResult;
            if (result != null) {
               result.b("XY_LOGIN_FAIL", "login failed: " + message, null);
            }
            plugin.loginResult = null;
            return;
         }
      }
   }
}
