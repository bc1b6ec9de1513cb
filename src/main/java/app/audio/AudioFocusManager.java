/*
 * Process-wide holder, through the static instance, of the focus state that AudioHandler objects
 * share. releaseFocus undoes held focus by unregistering the media-button receiver and abandoning
 * focus with the shared listener.
 */
package app.audio;

import android.content.ComponentName;
import android.log.L;
import android.media.AudioManager;

public final class AudioFocusManager {

    public static AudioFocusManager instance;

    public Object handler;
    public Comparable mediaButtonReceiver;

    public Object focusListener;

    public Object audioManager;

    public boolean focused;

    public void releaseFocus() {

        if (!focused) {
            L.w("AudioFocusManager", "releaseFocus, current state isn't focused");
            return;
        }

        ((AudioManager) audioManager).unregisterMediaButtonEventReceiver((ComponentName) mediaButtonReceiver);

        int i = ((AudioManager) audioManager).abandonAudioFocus((AudioFocusListener) focusListener);

        // AudioManager returns 1 (AUDIOFOCUS_REQUEST_GRANTED) on success. Otherwise focused stays
        // true, so a later call tries again.
        if (1 == i) {
            L.i("AudioFocusManager", "releaseFocus, request focus success");
            focused = false;
        } else {
            L.i("AudioFocusManager", "releaseFocus, request focus failed");
        }
    }
}
