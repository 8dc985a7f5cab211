/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex characters; a null text
 * throws.
 */
package com.github.fennolin.message.utils;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

public class Md5Utils {
    public static String MD5(String text) {
        return DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8));
    }
}
