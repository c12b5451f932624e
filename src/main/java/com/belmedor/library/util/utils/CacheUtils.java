/*
 * get returns one shared instance bound to the files dir's "cache" folder, and rebuilds it only
 * when that path changes. put turns a value into bytes, and write stores them in a file named by
 * the URL-encoded key; read loads the whole file back, and the getters decode it. write, read and
 * remove lock the instance, so through one instance a file is never written and read at the same
 * time. A null value removes the key. Failures don't throw: write errors are logged through
 * TMLogUtil, and reads return null.
 */
package com.belmedor.library.util.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A small persistent key/value cache (ACache-like): one file per key in the app's files dir
 * ("cache/"). A value is a String (stored as UTF-8 text) or a Serializable (stored serialized).
 * getAsString reads whatever the key holds as text, so it is non-empty for any stored value;
 * getAsObject returns the stored object, or null when the key is absent or holds no object.
 */
public class CacheUtils {

    private static CacheUtils instance;
    private final File dir;

    private CacheUtils(File dir) {
        this.dir = dir;
    }

    public static synchronized CacheUtils get(Context context) {
        File dir = new File(context.getApplicationContext().getFilesDir(), "cache");
        // Compared by path, so a context with a different files dir gets a fresh instance; mkdirs'
        // result is ignored, and write calls it again before each write.
        if (instance == null || !instance.dir.equals(dir)) {
            dir.mkdirs();
            instance = new CacheUtils(dir);
        }
        return instance;
    }

    private File file(String key) {
        try {
            // URL-encoding turns a key into one file name: "user/info" becomes "user%2Finfo" in
            // dir instead of a subfolder.
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch does not run in practice.
            throw new IllegalStateException(e);
        }
    }

    private synchronized void write(String key, byte[] data) {
        // Null data means delete, so put(key, (String) null) removes the key rather than leaving
        // an empty file.
        if (data == null) {
            remove(key);
            return;
        }
        dir.mkdirs();
        // FileOutputStream truncates the file, so a shorter new value fully replaces a longer old
        // one.
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(data);
        } catch (IOException e) {
            TMLogUtil.e("CacheUtils", "cannot write " + key + ": " + e);
        }
    }

    private synchronized byte[] read(String key) {
        File f = file(key);
        // A missing key, or a directory under that name, reads as absent.
        if (!f.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies until read returns -1 at end of file; with a 4096-byte buffer, read never
            // returns 0.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public void put(String key, String value) {
        // Stored as raw UTF-8 with no type marker, so getAsObject on this key fails to deserialize
        // and returns null.
        write(key, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes, and so flushes, the ObjectOutputStream before toByteArray is
        // called below, so the stored bytes are complete.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            TMLogUtil.e("CacheUtils", "cannot serialize " + key + ": " + e);
            // A value that can't be serialized leaves the key's earlier value in place.
            return;
        }
        write(key, bytes.toByteArray());
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        // Any bytes decode, so a key holding a serialized object returns unreadable text here, not
        // null.
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            // Returns an Object for the caller to cast; if the class no longer matches what was
            // stored, deserialization throws and the result is null.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        // false when nothing was deleted, such as when the key is absent.
        return file(key).delete();
    }
}
