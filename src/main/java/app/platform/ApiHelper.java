/*
 * Stateless static helpers that each wrap one Android platform call, except noop, which does
 * nothing. They wait on a sync fence, set up ImageReader and SurfaceControl builders, build
 * PackageManager flag objects, read typed parcelables from an Intent or Bundle, turn off auto
 * handwriting on a view, and register a back callback. No fields exist, so calls share no state
 * and may come in any order.
 */
package app.platform;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.SyncFence;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.SurfaceControl;
import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.ArrayList;

public abstract class ApiHelper {
    public static void awaitFence(SyncFence fence) {
        // Blocks the calling thread with no timeout until the fence signals.
        fence.awaitForever();
    }

    public static void configureUsage(ImageReader.Builder builder) {
        // Mutates the builder in place and returns nothing, as do the other builder helpers here,
        // so the caller keeps using its own builder reference.
        builder.setUsage(256L);
    }

    public static void disableAutoHandwriting(View view) {
        view.setAutoHandwritingEnabled(false);
    }

    public static PackageManager.ApplicationInfoFlags applicationInfoFlags() {
        return PackageManager.ApplicationInfoFlags.of(128L);
    }

    public static Object getChosenComponent(Intent intent) {
        // The typed lookup yields null when the extra is missing or is not a ComponentName. The
        // result is typed as Object, so callers must cast it.
        return intent.getParcelableExtra("android.intent.extra.CHOSEN_COMPONENT", ComponentName.class);
    }

    public static PackageManager.PackageInfoFlags packageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(4096L);
    }

    public static ArrayList getSelectedItems(Bundle bundle) {
        // Returns a raw list of Parcelable items, or null when the key is absent.
        return bundle.getParcelableArrayList("selectedItems", Parcelable.class);
    }

    public static ImageReader.Builder newImageReaderBuilder(int width, int height) {
        return new ImageReader.Builder(width, height);
    }

    public static void noop() {
    }

    public static void hideSurface(SurfaceControl.Builder builder) {
        builder.setHidden(true);
    }

    public static void setPrivateFormat(ImageReader.Builder imageReader) {
        imageReader.setImageFormat(34);
    }

    public static void limitImagesToFour(ImageReader.Builder imageReader) {
        // Caps the images the reader holds at four; limitImagesToSix differs only in the cap.
        imageReader.setMaxImages(4);
    }

    public static void limitImagesToSix(ImageReader.Builder imageReader) {
        imageReader.setMaxImages(6);
    }

    public static PackageManager.ResolveInfoFlags resolveInfoFlags() {
        // Zero requests no optional resolve flags.
        return PackageManager.ResolveInfoFlags.of(0L);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        // Registers the callback at priority 0. It stays registered until it is removed from the
        // same dispatcher.
        dispatcher.registerOnBackInvokedCallback(0, callback);
    }
}
