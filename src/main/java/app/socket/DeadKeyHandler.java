package app.socket;

import android.view.KeyCharacterMap;

/**
 * Tracks the dead key state used to combine accents with following keys.
 */
public final class DeadKeyHandler {

    /** The dead key state. */
    public int deadKeyState = 0;

    /**
     * Constructor method for {@link DeadKeyHandler}.
     */
    public DeadKeyHandler() {}

    /**
     * Instantiate a new {@link DeadKeyHandler}.
     * @param deadKeyState the dead key state.
     */
    public DeadKeyHandler(final int deadKeyState) {
        this.deadKeyState = deadKeyState;
    }

    /**
     * Both arguments are ignored, so the state starts at 0.
     */
    public DeadKeyHandler(final int ignoredState, final int ignoredFlags) {}

    /**
     * Parse a {@link DeadKeyHandler} from a given status line.
     *
     * @param status the status line to parse.
     * @return a {@link DeadKeyHandler} holding the status code.
     */
    public static DeadKeyHandler parseStatus(final String status)
    {
        if (status == null || status.length() == 0)
        {
            final IllegalArgumentException x;
            x = new IllegalArgumentException("Illegal status, empty line.");
            throw x;
        }
        // The line is split on single spaces and needs at least three tokens.
        final String[] numbers = status.split(" ");
        if (numbers == null || numbers.length < 3)
        {
            final IllegalArgumentException x;
            x = new IllegalArgumentException("Illegal status line: " + status);
            throw x;
        }

        // Only the second token is kept. For example, "a 5 b" gives deadKeyState 5, and a
        // non-numeric second token throws NumberFormatException.
        final DeadKeyHandler handler = new DeadKeyHandler(0, 0);
        final String version = numbers[0];
        handler.deadKeyState = Integer.parseInt(numbers[1]);
        final String reason = numbers[2];

        return handler;
    }

    /**
     * Manage the state machine of processing a dead key.
     * @param keyCode the unicode character of the key.
     * @return the combined character in case of success, the given
     * code as a character otherwise.
     */
    public Character combineKey(final int keyCode)
    {
        char result = (char)keyCode;
        // A key carrying the COMBINING_ACCENT flag is stored as a pending accent instead of being
        // combined at once. Its char is still returned.
        if ((keyCode & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            final int combined = keyCode & KeyCharacterMap.COMBINING_ACCENT_MASK;
            if (deadKeyState != 0) {
                // Two combining accents in a row
                deadKeyState = KeyCharacterMap.getDeadChar(deadKeyState, combined);
            }
            else {
                deadKeyState = combined;
            }
        }
        else {
            if (deadKeyState != 0) {
                final int deadChar = KeyCharacterMap.getDeadChar(deadKeyState, keyCode);
                // If getDeadChar returns 0, the pair does not combine, so the plain key is
                // returned and the pending accent is dropped.
                if (deadChar > 0) {
                    result = (char) deadChar;
                }
                // The state is cleared after every non-accent key, whether or not it combined.
                deadKeyState = 0;
            }
        }
        return Character.valueOf(result);
    }
}
