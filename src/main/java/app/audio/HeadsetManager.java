/*
 * Reports Bluetooth headset and A2DP connection through the default BluetoothAdapter and turns SCO
 * audio on or off through the AudioManager. setBluetoothOn picks its action from scoState and the
 * reconnecting flag: it reads scoState but never assigns it, sets reconnecting when it starts SCO
 * and clears it when it stops.
 */
package app.audio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.log.L;
import android.media.AudioManager;

import androidx.appcompat.app.q_2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class HeadsetManager {
    private static final String TAG = "HeadsetManager";
    public static HeadsetManager instance;
    public final AudioManager audioManager;
    public int scoState = 0;
    public final AtomicBoolean reconnecting = new AtomicBoolean(false);
    public BluetoothAdapter bluetoothAdapter;
    public final Context context;
    public AudioHandler scoListener;

    public final q_2 headsetReceiver = new q_2(this, 2);

    public HeadsetManager(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) this.context.getSystemService("audio");
        if (this.bluetoothAdapter == null) {
            // A RuntimeException leaves the adapter null, and both connection checks then report
            // false.
            try {
                this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            } catch (RuntimeException e) {
                L.w(TAG, "BluetoothManager.getInstance: get default bluetooth adapter faild, message is " + e.getMessage());
            }
        }
    }

    public final void unregisterReceiver() {
        try {
            // Unregistering a receiver that isn't registered throws, so the failure is logged and
            // ignored.
            this.context.unregisterReceiver(this.headsetReceiver);
        } catch (Exception e) {
            L.w(TAG, "BluetoothManager.unregister: unregister receiver faild, message is " + e.getMessage());
        }
    }

    public final boolean isHeadsetConnected() {
        if (this.bluetoothAdapter == null) {
            return false;
        }
        // Profile 1 is BluetoothProfile.HEADSET; the 2 used below is A2DP.
        return this.bluetoothAdapter.getProfileConnectionState(1) == BluetoothProfile.STATE_CONNECTED;
    }

    public final boolean isA2dpConnected() {
        if (this.bluetoothAdapter == null) {
            return false;
        }
        return this.bluetoothAdapter.getProfileConnectionState(2) == BluetoothProfile.STATE_CONNECTED;
    }

    public final void setBluetoothOn(boolean on) {
        L.i(TAG, "setBluetoothOn on: " + on + ", mBluetoothScoState: " + this.scoState + ", isBluetoothScoOn = " + this.audioManager.isBluetoothScoOn());
        // Turning on: state 2 only logs; state 0, or state 1 with no reconnect pending, marks a
        // reconnect and starts SCO; state 1 with a reconnect pending switches SCO routing on if it
        // is off. Any other state does nothing.
        if (on) {
            if (this.scoState == 2) {
                L.i(TAG, "bluetooth sco is connecting.");
            } else if (this.scoState == 0 || (this.scoState == 1 && !this.reconnecting.get())) {
                L.i(TAG, "bluetooth sco start reconnect.");
                this.reconnecting.set(true);
                this.audioManager.startBluetoothSco();
            } else if (this.scoState == 1) {
                boolean bluetoothScoOn = this.audioManager.isBluetoothScoOn();
                L.i(TAG, "bluetooth sco is connected, bluetoothScoOn: " + bluetoothScoOn);
                if (!bluetoothScoOn) {
                    this.audioManager.setBluetoothScoOn(true);
                    L.i(TAG, "after bluetooth sco set: " + this.audioManager.isBluetoothScoOn());
                }
            }
        } else if (this.scoState != 0) {
            L.i(TAG, "bluetooth sco stop.");
            this.reconnecting.set(false);
            this.audioManager.setBluetoothScoOn(false);
            this.audioManager.stopBluetoothSco();
        }
    }
}
