/*
 * Exposes one shared VideoDumper, created once when this class initializes.
 */
package app.camera;

public abstract class DumpHolder {
    public static final VideoDumper dumper = new VideoDumper();
}
