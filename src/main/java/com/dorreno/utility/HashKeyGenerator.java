/*
 * Builds a per-install key by hashing the package name followed by the ANDROID_ID setting, then
 * Base64-encoding the digest. generate reads the ID again on each call, so the result stays the
 * same as long as both inputs do.
 */
package com.dorreno.utility;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Key for this install when the package carries no signature to hash: the Base64 SHA-1 of the
 * package name and the device's ANDROID_ID.
 */
public class HashKeyGenerator {

    private final Context context;

    public HashKeyGenerator(Context context) {
        this.context = context;
    }

    public String generate() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            MessageDigest md = MessageDigest.getInstance("SHA");
            md.update((context.getPackageName() + androidId).getBytes(StandardCharsets.UTF_8));
            // A SHA-1 digest is 20 bytes, which encodes as 28 characters with one padding sign;
            // NO_WRAP leaves out the line break.
            return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has SHA-1.
            throw new IllegalStateException(e);
        }
    }
}
