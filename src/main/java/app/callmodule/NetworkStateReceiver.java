/*
 * Turns Android connectivity broadcasts into NetworkState values. onReceive reacts to
 * connectivity-change and Wi-Fi-state-change actions by calling handleNetworkState. That method
 * reads the active NetworkInfo and passes it to publishNetworkState. publishNetworkState scans
 * network interfaces for an IPv4 address and builds a NetworkState from it and the network type,
 * or keeps DISCONNECTED. It then emits the result through an RxJava Observable on the io
 * scheduler. The public context field must be set before a broadcast arrives, or handling stops
 * with a log entry.
 */
package app.callmodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.adapter.MultiTypeHandler;

import app.camera.core.TaskBridge;

import app.common.NetworkState;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class NetworkStateReceiver extends BroadcastReceiver {
    public Context context;
    public NetworkState networkSubject;
    public boolean receiving;

    public final void publishNetworkState(NetworkInfo result) {
        // Stays DISCONNECTED when there is no network, it is not connected, or the scan finds no
        // usable IPv4 address; that value is still published.
        NetworkState networkState = NetworkState.DISCONNECTED;
        if (result != null && result.isConnected()) {
            int type = result.getType();
            // Stays null if the scan finds nothing, which keeps the state DISCONNECTED even while
            // connected.
            TaskBridge localAddress = null;
            Enumeration<NetworkInterface> networkInterfaces;
            try {
                networkInterfaces = NetworkInterface.getNetworkInterfaces();
            } catch (Exception e) {
                e.printStackTrace();
                networkInterfaces = null;
            }
            if (networkInterfaces != null) {
                // Takes the first usable IPv4 address (not loopback, link-local or wildcard)
                interfaces:
                while (networkInterfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = networkInterfaces.nextElement();
                    if (networkInterface != null) {
                        try {
                            // Interfaces reported down are skipped; if isUp throws, the interface
                            // is still scanned.
                            if (!networkInterface.isUp()) {
                                continue interfaces;
                            }
                        } catch (SocketException e) {
                            e.printStackTrace();
                        }
                    }
                    Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                    InetAddress address;
                    // Walks the interface's addresses until one passes every check; running out
                    // jumps to the next interface through the labelled continue.
                    do {
                        if (!inetAddresses.hasMoreElements()) {
                            continue interfaces;
                        }
                        address = inetAddresses.nextElement();
                    } while (!(address instanceof Inet4Address) || address.isLoopbackAddress()
                            || address.isLinkLocalAddress() || address.isAnyLocalAddress()
                            || "0.0.0.0".equals(address.getHostAddress()));
                    localAddress = new TaskBridge((Inet4Address) address, 5);
                    // Stops at the first interface that yields an address, so later interfaces are
                    // not examined.
                    break;
                }
            }
            if (localAddress != null) {
                Inet4Address inet4Address = (Inet4Address) localAddress.value;
                L.i("Networks", "NetworkState pase result, nif.mAddress:" + inet4Address);
                networkState = new NetworkState(inet4Address, type);
            }
        }
        // Emission happens on an io thread; the filter and the observer both receive this
        // receiver, and errors go to NetworkErrorHandler.
        Observable.just(networkState)
                .observeOn(Schedulers.io())
                .filter(new MultiTypeHandler(this, 21))
                .subscribe(new NetworkStateObserver(this), new NetworkErrorHandler());
    }

    public final void handleNetworkState() {
        // Without a context the system service cannot be looked up.
        if (this.context == null) {
            L.e("NetworkManager", "Context is null.");
            return;
        }
        try {
            // A null result from getActiveNetworkInfo becomes DISCONNECTED downstream; any
            // exception here, including a failed cast, is logged and nothing is published.
            NetworkInfo networkInfo = ((ConnectivityManager) this.context.getSystemService("connectivity")).getActiveNetworkInfo();
            publishNetworkState(networkInfo);
        } catch (Exception e) {
            e.printStackTrace();
            L.e("NetworkManager", "handleNetworkState exception, " + e.getMessage());
        }
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        L.i("NetworkManager", "onReceive called, context=" + context + ", intent=" + intent);
        // Only these two actions trigger a refresh; any other intent is logged above and ignored.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()) || "android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())) {
            handleNetworkState();
        }
    }
}
