/*
 * Registers the toggle and isEnabled channels on a BinaryMessenger, both using the lazily created
 * shared codec. Each channel is handled by a WakelockMessageHandler around the same host, with
 * argument 0 for toggle and 1 for isEnabled.
 */
package unnamed;

import channels.PigeonMessageChannel;
import checks.Intrinsics;
import host.WakelockHost;
import lazy.LazyValue;
import messaging.BinaryMessenger;
import messaging.MessageCodec;

public final class WakelockPlusApi {
   public static final WakelockPlusApi instance = new WakelockPlusApi();
   public static final LazyValue codec = kotlin.a_2.a(new ValueSupplier(0));

   public static void setUp(WakelockPlusApi api, BinaryMessenger messenger, WakelockHost impl) {
      // Only dereferences api, so a null api throws NullPointerException; the instance is not used
      // further.
      api.getClass();
      Intrinsics.checkNotNullParameter(messenger, "binaryMessenger");
      String namespace = "";
      // "".isEmpty() is always true, so namespace stays empty and the channel names are exactly
      // the two literals.
      if (!"".isEmpty()) {
         namespace = "."+"";
      }
      Object obj = codec.getValue();
      PigeonMessageChannel channel = new PigeonMessageChannel(messenger, "dev.flutter.pigeon.wakelock_plus_platform_interface.WakelockPlusApi.toggle" + namespace, (MessageCodec)obj, null);
      // A null impl passes null as the handler on both channels instead of creating
      // WakelockMessageHandlers.
      if (impl != null) {
         channel.setMessageHandler(new WakelockMessageHandler(impl, 0));
      } else {
         channel.setMessageHandler(null);
      }

      channel = new PigeonMessageChannel(messenger, "dev.flutter.pigeon.wakelock_plus_platform_interface.WakelockPlusApi.isEnabled" + namespace, (MessageCodec)codec.getValue(), null);
      if (impl != null) {
         channel.setMessageHandler(new WakelockMessageHandler(impl, 1));
      } else {
         channel.setMessageHandler(null);
      }

   }
}
