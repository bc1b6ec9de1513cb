/*
 * Turns system audio-focus changes into AudioHandler state, reaching the handler through the focus
 * manager's handler field and doing nothing while that field is null. A loss, transient or full,
 * marks focus as lost and saves the current output mute. Regaining focus after a loss restores
 * that saved mute if it was changed, reapplies routing and restarts capture if needed. Ducking is
 * ignored.
 */
package app.audio;

import android.log.L;
import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusManager mFocusManager;

    public AudioFocusListener(AudioFocusManager focusManager) {
        mFocusManager = focusManager;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        L.i("AudioFocusManager", "audio focus changed to " + focusChange);

        AudioHandler handler = (AudioHandler) mFocusManager.handler;
        if (handler != null) {
            L.i("AudioHandler", "onAudioFocusStateChanged focusChange: " + focusChange);

            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                L.i("AudioHandler", "onAudioFocusChange: loss transient!");
                // The mute is saved only on the first loss, so a transient loss followed by a full
                // loss keeps the value from before either.
                if (!handler.focusLoss) {
                    handler.focusLoss = true;
                    handler.mutedBeforeLoss = handler.muteOutput;
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                L.i("AudioHandler", "onAudioFocusChange: loss transient can duck! do nothing");
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                L.i("AudioHandler", "onAudioFocusChange: gain focus!");
                if (handler.focusLoss) {
                    handler.focusLoss = false;
                    // Example: unmuted before the loss (mutedBeforeLoss false) and muted now, so
                    // switchSpeakerMute toggles back to unmuted; if it was muted before, nothing
                    // changes.
                    if (!handler.mutedBeforeLoss && handler.muteOutput) {
                        handler.switchSpeakerMute();
                    }
                    handler.resumeAudioState();
                    handler.ensureCapture();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                L.i("AudioHandler", "onAudioFocusChange: loss focus!");
                if (!handler.focusLoss) {
                    handler.focusLoss = true;
                    handler.mutedBeforeLoss = handler.muteOutput;
                }
            }

            L.i("AudioHandler", "onAudioFocusChange: done! mFocusLoss is " + handler.focusLoss);
        }
    }
}
