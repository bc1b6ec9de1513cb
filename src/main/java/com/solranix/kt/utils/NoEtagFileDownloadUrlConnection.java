/*
 * A FileDownloader URL connection that passes on every request header except If-Match. Requests
 * therefore carry no ETag precondition, and a changed ETag on the server cannot make a resumed
 * download fail its precondition.
 */
package com.solranix.kt.utils;

import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;

import java.io.IOException;
import java.net.URL;

public class NoEtagFileDownloadUrlConnection extends FileDownloadUrlConnection {

    public NoEtagFileDownloadUrlConnection(String url, Configuration configuration) throws IOException {
        super(url, configuration);
    }

    public NoEtagFileDownloadUrlConnection(URL url, Configuration configuration) throws IOException {
        super(url, configuration);
    }

    public NoEtagFileDownloadUrlConnection(String url) throws IOException {
        super(url);
    }


    @Override
    public void addHeader(String name, String value) {
        // The match is case-sensitive, so only a header named exactly "If-Match" is dropped.
        if ("If-Match".equals(name)) {
            return;
        }
        super.addHeader(name, value);

    }


}
