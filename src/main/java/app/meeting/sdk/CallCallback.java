package app.meeting.sdk;

import com.valvirex.sdk.otf.ConnectNemoCallback;
import com.valvirex.sdk.otf.LoginResponseData;
import com.valvirex.sdk.otf.MakeCallResponse;

import app.tasks.RunnableTask;

public final class CallCallback implements MakeCallResponse, ConnectNemoCallback {
   public final XyRtcPlugin plugin;

   public CallCallback(XyRtcPlugin plugin) {
      super();
      this.plugin = plugin;
   }

   @Override
   public void onCallFail(String code, String message) {
      // Failures are moved onto the main handler. Kind 0 fails the join result, and kind 1 the
      // login result.
      this.plugin.mainHandler.post(new FailureRunnable(this.plugin, message, 0));
   }

   /**
    * Left empty: the join result is settled by the CONNECTED or DISCONNECTED call state instead.
    */
   @Override
   public void onCallSuccess() {
   }

   @Override
   public void onFailed(String message) {
      this.plugin.mainHandler.post(new FailureRunnable(this.plugin, message, 1));
   }

   @Override
   public void onNetworkTopologyDetectionFinished(LoginResponseData data) {
   }

   @Override
   public void onSuccess(LoginResponseData data, boolean reconnected) {
      // Connect success is forwarded on the main handler as RunnableTask kind 22.
      this.plugin.mainHandler.post(new RunnableTask(this.plugin, 22));
   }
}
