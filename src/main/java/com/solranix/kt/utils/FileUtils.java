package com.solranix.kt.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Files sent whole inside a request body.
 */
public class FileUtils {

    /** The file's bytes in Base64, or null when it can't be read. */
    public static String fileToBase64(File file) {
        try {
            return new String(Base64.encode(Files.readAllBytes(file.toPath())));
        } catch (IOException e) {
            return null;
        }
    }
}
