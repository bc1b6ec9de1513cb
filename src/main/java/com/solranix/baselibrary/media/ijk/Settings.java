package com.solranix.baselibrary.media.ijk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The evidence player's settings, kept in its own preferences.
 */
public class Settings {
    private final SharedPreferences preferences;

    public Settings(Context context) {
        preferences = context.getSharedPreferences("ijk_player_settings", Context.MODE_PRIVATE);
    }
}
