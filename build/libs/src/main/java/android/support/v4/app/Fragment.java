package android.support.v4.app;

/**
 * For the build only: arouter-compiler 1.5.2 looks this support-library type up and fails
 * without it. No code uses it.
 */
public class Fragment {
}
