/*
 * POSTs a string body to a URL and returns the reply as a string, using the same charset to encode
 * the body and decode the reply.
 */
package com.github.fennolin.message.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SendMessgeUtils {
    public static String send(String url, String body, String charset) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(charset));
        }
        // An HTTP error status makes getInputStream throw IOException instead of returning the
        // error text.
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), charset);
        }
    }
}
