/*
 * Forwards each received CallLogConfig to the message bus as message 1000, which CallModuleHandler
 * stores as the network state.
 */
package app.callmodule;

import android.log.L;
import android.os.Message;

import messagebus.MessageBus;

import network.CallLogConfig;

import io.reactivex.functions.Consumer;

public final class NetworkStateConsumer implements Consumer<CallLogConfig> {
    /**
     * Set by the constructor; accept does not read it.
     */
    public final NetworkStateReceiver networkManager;

    public NetworkStateConsumer(NetworkStateReceiver nw) {
        this.networkManager = nw;
    }

    @Override
    public final void accept(CallLogConfig state) {
        L.i("NetworkManager", "sendNetworkState called, state=" + state);
        Message message = Message.obtain();
        message.what = 1000;
        message.obj = state;
        MessageBus.INSTANCE.post(message);
    }
}
