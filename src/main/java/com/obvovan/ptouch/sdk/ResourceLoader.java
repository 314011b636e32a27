/*
 * Reads a class path resource fully into memory and decodes it as UTF-8 text.
 */
package com.obvovan.ptouch.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads resources that ship on the class path with the SDK.
 */
class ResourceLoader {

    /**
     * Returns the resource at path as UTF-8 text.
     *
     * @throws IOException when there is no such resource or it can't be read
     */
    String loadResourceAsString(String path) throws IOException {
        // The class loader resolves path from the class path root, so the path takes no leading
        // slash. try-with-resources closes the stream even if reading fails.
        try (InputStream stream = ResourceLoader.class.getClassLoader().getResourceAsStream(path)) {
            if (stream == null) throw new IOException("No resource " + path);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int len;
            while ((len = stream.read(b)) != -1) {
                buf.write(b, 0, len);
            }
            // Decoding only after all reads keeps a character that was split across two reads
            // whole.
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
