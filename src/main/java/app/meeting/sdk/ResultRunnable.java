package app.meeting.sdk;

public final class ResultRunnable implements Runnable {
   public final int kind;
   public final n8.f_2 result;

   public ResultRunnable(n8.f_2 result, int kind) {
      this.kind = kind;
      this.result = result;
   }

   @Override
   public final void run() {
      // Kind 0 completes result with TRUE; every other kind calls a() on it.
      switch (kind) {
         case 0:
            result.c(Boolean.TRUE);
            return;
         default:
            result.a();
            return;
      }
   }
}
