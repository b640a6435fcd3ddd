/*
 * Keeps raw byte responses as files in a response folder under the app cache directory, one file
 * per name. Callers pass a plain name to put and readFile, and both hash it with MD5 into a
 * 32-character hex file name, so the same name maps to the same file. A single lazily created
 * instance owns the folder.
 */
package com.fendelix.chat.util.cache;

import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;

public class ResponseCache {
    private static volatile ResponseCache instance;
    private File cacheDir;

    private ResponseCache() {
        super();
        cacheDir = new File(AppSetup.getContext().getCacheDir(), "response");
        cacheDir.mkdirs();
    }

    private String md5(String input) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(input.getBytes());
            byte[] md = instance.digest();
            StringBuilder sb = new StringBuilder();
            int j;
            for (byte aMd : md) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, hex "ff", instead
                // of a sign-extended int.
                j = aMd & 0xFF;
                String tmp = Integer.toHexString(j);
                // Pads single digits, so 0x0a gives "0a" and every byte yields two characters.
                if (tmp.length() == 1) {
                    sb.append('0');
                }
                sb.append(tmp);
            }
            return sb.toString();
        } catch (Exception ignored) {
        }
        // Reached only if MD5 is unavailable, and the string hash then serves as the file name.
        return String.valueOf(input.hashCode());
    }

    private boolean writeFile(String name, byte[] data) {
        File file = new File(cacheDir, name);
        boolean success = false;
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(data);
            outputStream.flush();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(outputStream);
        }
        return success;
    }

    public static ResponseCache getInstance() {
        if (instance == null) {
            synchronized (ResponseCache.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two instances, and volatile makes the finished object visible to other
                // threads.
                if (instance == null) {
                    instance = new ResponseCache();
                }
            }
        }
        return instance;
    }

    public byte[] readFile(String name) {
        byte[] data = null;
        FileInputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            File file = new File(cacheDir, md5(name));
            // A missing file gives null, while an existing empty file gives an empty array, so
            // callers can tell a miss from empty content.
            if (file.isFile() && file.exists()) {
                inputStream = new FileInputStream(file);
                outputStream = new ByteArrayOutputStream(inputStream.available());
                byte[] buffer = new byte[4096];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                data = outputStream.toByteArray();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
        }
        return data;
    }

    public boolean put(String name, byte[] data) {
        return writeFile(md5(name), data);
    }
}
