// A small working replacement for the unserved library com.jerome.bitmapcache, written from this project's calls.
package com.jerome.bitmapcache.disklrucache;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * On-disk cache of entries with valueCount values each. Value i of key is the file "key.i" in the
 * cache directory; edits go to "key.i.tmp" until commit renames them. There is no journal: file
 * modification times order the entries, reads refresh them, and the oldest files are deleted once
 * the directory holds more than maxSize bytes. Keys are used as file names, so they must be
 * file-name safe (the project passes MD5 hex strings).
 */
public final class DiskLruCache implements Closeable {

    private static final String TMP_SUFFIX = ".tmp";

    private final File directory;
    private final int valueCount;
    private final long maxSize;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /** appVersion is accepted for compatibility; without a journal it has no effect. */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize)
            throws IOException {
        if (valueCount <= 0 || maxSize <= 0) {
            throw new IllegalArgumentException("valueCount and maxSize must be positive");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        // Edits left over from a previous run were never committed.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(TMP_SUFFIX)) {
                    f.delete();
                }
            }
        }
        return new DiskLruCache(directory, valueCount, maxSize);
    }

    /** Returns a snapshot of all values of key, or null if the entry is absent or incomplete. */
    public synchronized Snapshot get(String key) throws IOException {
        InputStream[] ins = new InputStream[valueCount];
        long now = System.currentTimeMillis();
        try {
            for (int i = 0; i < valueCount; i++) {
                File f = cleanFile(key, i);
                ins[i] = new FileInputStream(f);
                f.setLastModified(now);
            }
        } catch (FileNotFoundException e) {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
            return null;
        }
        return new Snapshot(key, ins);
    }

    /** Starts an edit of key; nothing is visible to get until the editor commits. */
    public synchronized Editor edit(String key) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new Editor(key);
    }

    /** Deletes all values of key; returns true if anything was deleted. */
    public synchronized boolean remove(String key) throws IOException {
        boolean removed = false;
        for (int i = 0; i < valueCount; i++) {
            removed |= cleanFile(key, i).delete();
        }
        return removed;
    }

    /** Total bytes of committed values. */
    public synchronized long size() {
        long size = 0;
        for (File f : committedFiles()) {
            size += f.length();
        }
        return size;
    }

    /** Nothing is held open between calls, so closing has nothing to release. */
    @Override
    public void close() {
    }

    private File cleanFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private File[] committedFiles() {
        File[] files = directory.listFiles();
        if (files == null) {
            return new File[0];
        }
        return Arrays.stream(files)
                .filter(f -> f.isFile() && !f.getName().endsWith(TMP_SUFFIX))
                .toArray(File[]::new);
    }

    private synchronized void trimToSize() {
        File[] files = committedFiles();
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        if (size <= maxSize) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File f : files) {
            if (size <= maxSize) {
                break;
            }
            long length = f.length();
            if (f.delete()) {
                size -= length;
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing useful to do
            }
        }
    }

    /** The values of one entry as open streams; close it when done. */
    public final class Snapshot implements Closeable {
        private final String key;
        private final InputStream[] ins;

        private Snapshot(String key, InputStream[] ins) {
            this.key = key;
            this.ins = ins;
        }

        public String getKey() {
            return key;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
        }
    }

    /** Writes new values for one entry; commit publishes them, abort discards them. */
    public final class Editor {
        private final String key;
        private boolean done;

        private Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            if (done) {
                throw new IllegalStateException("editor already finished");
            }
            return new FileOutputStream(tmpFile(index));
        }

        /** Values written here replace the old ones; values not written keep their old file. */
        public void commit() throws IOException {
            if (done) {
                throw new IllegalStateException("editor already finished");
            }
            done = true;
            for (int i = 0; i < valueCount; i++) {
                File tmp = tmpFile(i);
                if (!tmp.exists()) {
                    continue;
                }
                File clean = cleanFile(key, i);
                clean.delete();
                if (!tmp.renameTo(clean)) {
                    tmp.delete();
                    throw new IOException("cannot commit " + clean);
                }
            }
            trimToSize();
        }

        public void abort() {
            done = true;
            for (int i = 0; i < valueCount; i++) {
                tmpFile(i).delete();
            }
        }

        private File tmpFile(int index) {
            return new File(directory, key + "." + index + TMP_SUFFIX);
        }
    }
}
