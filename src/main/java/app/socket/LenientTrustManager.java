/*
 * Checks X.509 certificate chains by handing every client or server check to the platform's
 * default trust manager, which is looked up once per instance from the default
 * TrustManagerFactory. The mode number given at construction only picks which private helper runs.
 * Every client path ends in verifyClient and every server path ends in verifyServer, so the result
 * of a check does not depend on mode. A rejection from the platform arrives as
 * CertificateException and is rethrown as IllegalArgumentException with the same message and
 * cause.
 */
package app.socket;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class LenientTrustManager implements X509TrustManager {

    /**
     * Read by the three switch statements; any value they do not list takes their default branch.
     */
    private final int mode;

    /**
     * Field initialisers run before the constructor body, so construction throws
     * IllegalStateException if no platform trust manager can be found.
     */
    private final X509TrustManager platformTrustManager = platformDefault();

    public LenientTrustManager(int mode)
    {
        this.mode = mode;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] x509Certificates, String s)
    {
        // Mode 0 and any unlisted value go through checkChainA; modes 1 to 3 each have their own
        // helper, but all four helpers call verifyClient.
        switch(mode) {
            default:
                checkChainA(x509Certificates, s);
                break;
            case 1:
                checkChainB(x509Certificates, s);
                break;
            case 2:
                checkChainC(x509Certificates, s);
                break;
            case 3:
                checkChainD(x509Certificates, s);
                break;
        }
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] x509Certificates, String s)
    {
        // There is no case 3 here, so mode 3 takes the default path through checkChainE, as mode 0
        // does.
        switch(mode) {
            default:
                checkChainE(x509Certificates, s);
                break;
            case 1:
                checkChainF(x509Certificates, s);
                break;
            case 2:
                verifyServer(x509Certificates, s);
                break;
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers()
    {
        // Only mode 1 returns an empty array; mode 2 breaks out of the switch and reaches the
        // final return, so it gets null like the default branch.
        switch(mode) {
            default:
                return null;
            case 1:
                return new X509Certificate[0];
            case 2:
                break;
        }
        return null;
    }

    private final void checkChainA(X509Certificate[] x509Certificates, String s)
    {
        verifyClient(x509Certificates, s);
    }

    private final void checkChainB(X509Certificate[] x509Certificates, String s)
    {
        verifyClient(x509Certificates, s);
    }

    private final void checkChainC(X509Certificate[] x509Certificates, String s)
    {
        verifyClient(x509Certificates, s);
    }

    private final void checkChainD(X509Certificate[] x509Certificates, String s)
    {
        verifyClient(x509Certificates, s);
    }

    private final void checkChainE(X509Certificate[] x509Certificates, String s)
    {
        verifyServer(x509Certificates, s);
    }

    private final void checkChainF(X509Certificate[] x509Certificates, String s)
    {
        verifyServer(x509Certificates, s);
    }

    private void verifyClient(X509Certificate[] chain, String authType)
    {
        try {
            platformTrustManager.checkClientTrusted(chain, authType);
        } catch (CertificateException e) {
            // The overridden methods declare no checked exceptions, so the CertificateException
            // has to be wrapped in an unchecked one before it can reach the caller.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    private void verifyServer(X509Certificate[] chain, String authType)
    {
        try {
            platformTrustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /**
     * Returns the first X509TrustManager the factory offers and skips TrustManagers of any other
     * kind.
     */
    private static X509TrustManager platformDefault()
    {
        try {
            TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the platform's default trust anchors.
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        // Reached only when the factory returned no X509TrustManager at all.
        throw new IllegalStateException("No default X509TrustManager available");
    }

}
