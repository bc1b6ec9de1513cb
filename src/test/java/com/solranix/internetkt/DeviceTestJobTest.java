package com.solranix.internetkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.solranix.internetkt.ui.main.MainActivity;
import com.solranix.kt.ui.activity.BeforeCourtTestActivity;
import com.solranix.kt.ui.activity.DevicesTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Testing the devices from the home screen: each test screen returns its result, which the list
 * of tests shows beside the device.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTestJobTest {

    /** Runs one device test from the list, answers it, and hands its result back to the list. */
    private static DevicesTestActivity runTest(BeforeCourtTestActivity tests, int button, int answer) {
        tests.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(tests).getNextStartedActivityForResult();
        DevicesTestActivity device = Robolectric.buildActivity(DevicesTestActivity.class, started.intent).setup().get();
        device.findViewById(answer).performClick();
        shadowOf(tests).receiveResult(started.intent, shadowOf(device).getResultCode(), null);
        return device;
    }

    @Test
    public void eachDeviceResultIsShown() {
        // The host's speaker plays the raw testspeak tone; the user allows the camera.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_check_radios).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BeforeCourtTestActivity tests = Robolectric.buildActivity(BeforeCourtTestActivity.class, open).setup().get();

        DevicesTestActivity speaker = runTest(tests, R.id.btn_speaker_test, R.id.btn_ok);
        assertEquals(speaker.getString(R.string.title_court_test_speaker),
                ((TextView) speaker.findViewById(R.id.head_title)).getText().toString());
        DevicesTestActivity camera = runTest(tests, R.id.btn_camera_test, R.id.btn_cancel);
        assertEquals(camera.getString(R.string.title_court_test_camera),
                ((TextView) camera.findViewById(R.id.head_title)).getText().toString());

        Button speakerButton = tests.findViewById(R.id.btn_speaker_test);
        Button cameraButton = tests.findViewById(R.id.btn_camera_test);
        Button micButton = tests.findViewById(R.id.btn_mic_test);
        int ok = shadowOf(speakerButton.getCompoundDrawables()[0]).getCreatedFromResId();
        int error = shadowOf(cameraButton.getCompoundDrawables()[0]).getCreatedFromResId();
        assertEquals(R.drawable.icon_devices_ok, ok);
        assertEquals(R.drawable.icon_devices_error, error);
        assertNull(micButton.getCompoundDrawables()[0]);
        assertTrue(speaker.isFinishing() && camera.isFinishing());
    }
}
