/*
 * Device hashes are lower-case MD5 hex from f.a, and hashDeviceInfo_v45 also adds the Android id.
 * getUdid writes a random UUID to the file on first use and returns null on any I/O failure.
 * sdkEncrypt uses AES/ECB with the class's constant key and turns crypto errors into
 * IllegalStateException.
 */
package com.dorrevik.db;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import com.dorrevik.f.f;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Dorrevik channel SDK's device data helpers that PluginUpdateUrl reads (see
 * com.dorrevik.Dorrevik). The encryption key is the stand-in's own.
 */
public class DatabaseUtil {
    private static final byte[] KEY = "dorrevik-standin".getBytes(StandardCharsets.UTF_8);

    public static String hashDeviceInfo_v45(Context context) {
        return f.a(Build.MANUFACTURER + Build.MODEL + Build.DEVICE
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String hashDeviceInfo(Context context) {
        return f.a(Build.MANUFACTURER + Build.MODEL + Build.DEVICE);
    }

    public static String getVersion() {
        return "4.5";
    }

    public static String getDeviceStats(Context context) {
        return Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT;
    }

    /**
     * Reads the udid from the file at path, or makes one and keeps it there.
     */
    public static String getUdid(Context context, String path) {
        File file = new File(path);
        try {
            if (file.exists()) {
                FileInputStream in = new FileInputStream(file);
                byte[] data = new byte[(int) file.length()];
                int read = in.read(data);
                in.close();
                return new String(data, 0, Math.max(read, 0), StandardCharsets.UTF_8);
            }
            String udid = UUID.randomUUID().toString();
            FileOutputStream out = new FileOutputStream(file);
            out.write(udid.getBytes(StandardCharsets.UTF_8));
            out.close();
            return udid;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * AES of the UTF-8 bytes, in Base64.
     */
    public static String sdkEncrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * MD5 of the values joined in the given order.
     */
    public static String a(String... values) {
        StringBuilder joined = new StringBuilder();
        for (String value : values) {
            joined.append(value);
        }
        return f.a(joined.toString());
    }
}
