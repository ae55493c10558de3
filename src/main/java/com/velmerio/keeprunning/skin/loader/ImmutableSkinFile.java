/*
 * Stores a skin archive from a stream in a directory, naming the file by the SHA-256 hash of its
 * bytes so identical archives share one file. publish hashes the bytes while copying them to a
 * temporary file, checks that the copy is a ZIP holding resources.arsc and AndroidManifest.xml,
 * then either reuses a matching file or renames the copy into place.
 */
package com.velmerio.keeprunning.skin.loader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipFile;

final class ImmutableSkinFile {
    private ImmutableSkinFile() {
    }

    /**
     * Synchronized on the class, so publishes within one process do not interleave. The
     * try-with-resources closes the source stream on every path.
     */
    static synchronized File publish(File directory, InputStream source) throws IOException {
        File temporary = null;
        try (InputStream input = source) {
            // mkdirs returns false when the directory already exists, so the second isDirectory
            // check accepts a directory that was created in the meantime.
            if (!directory.isDirectory() && !directory.mkdirs() && !directory.isDirectory()) {
                throw new IOException("Cannot create skin directory");
            }
            temporary = File.createTempFile("skin-", ".tmp", directory);
            MessageDigest digest = sha256();
            try (FileOutputStream output = new FileOutputStream(temporary)) {
                byte[] buffer = new byte[32 * 1024];
                int count;
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                    digest.update(buffer, 0, count);
                }
                // Flushes the bytes to storage before the copy is validated and renamed.
                output.getFD().sync();
            }
            // Opening throws an IOException for bytes that are not a ZIP archive; the finally
            // block then removes the temporary file.
            try (ZipFile archive = new ZipFile(temporary)) {
                if (archive.getEntry("resources.arsc") == null
                        || archive.getEntry("AndroidManifest.xml") == null) {
                    throw new IOException("Incomplete skin resource archive");
                }
            }
            String identity = hex(digest.digest());
            File published = new File(directory, identity + ".skin");
            // Reuses an existing file only if rehashing its contents gives the same identity; the
            // finally block deletes the unused temporary copy.
            if (published.isFile() && identity.equals(fileHash(published))) {
                return published;
            }
            if (!temporary.renameTo(published)) {
                throw new IOException("Cannot publish complete skin archive");
            }
            return published;
        } finally {
            if (temporary != null && temporary.exists()) {
                temporary.delete();
            }
        }
    }

    private static String fileHash(File file) throws IOException {
        MessageDigest digest = sha256();
        try (InputStream input = new FileInputStream(file)) {
            byte[] buffer = new byte[32 * 1024];
            int count;
            while ((count = input.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
        }
        return hex(digest.digest());
    }

    private static MessageDigest sha256() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException exception) {
            throw new AssertionError(exception);
        }
    }

    /**
     * Masking with 0xff stops negative bytes from sign-extending; for example, the byte -91
     * becomes 165, written as "a5".
     */
    private static String hex(byte[] bytes) {
        final char[] alphabet = "0123456789abcdef".toCharArray();
        char[] value = new char[bytes.length * 2];
        for (int index = 0; index < bytes.length; index++) {
            int current = bytes[index] & 0xff;
            value[index * 2] = alphabet[current >>> 4];
            value[index * 2 + 1] = alphabet[current & 0x0f];
        }
        return new String(value);
    }
}
