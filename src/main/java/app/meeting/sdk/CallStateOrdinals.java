package app.meeting.sdk;

import com.valvirex.sdk.otf.NemoSDKListener;

public abstract class CallStateOrdinals {
   /**
    * Indexed by CallState ordinal and holding 1-4 for the four listed states. Any other state
    * keeps 0.
    */
   public static final int[] $SwitchMap$com$valvirex$sdk$otf$NemoSDKListener$CallState;

   static {
      int[] ordinals = new int[NemoSDKListener.CallState.values().length];
      // NoSuchFieldError is swallowed so that a constant missing at runtime only leaves its slot
      // at 0 and does not fail class initialisation.
      try {
         ordinals[NemoSDKListener.CallState.CONNECTING.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         ordinals[NemoSDKListener.CallState.CONNECTED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         ordinals[NemoSDKListener.CallState.WAITING.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         ordinals[NemoSDKListener.CallState.DISCONNECTED.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$valvirex$sdk$otf$NemoSDKListener$CallState = ordinals;
   }
}
