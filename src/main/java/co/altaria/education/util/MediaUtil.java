/*
 * Maps a media url to a fixed file in the app's private storage, without creating the file or its
 * folder.
 */
package co.altaria.education.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.io.FilenameUtils;

/**
 * Where downloaded media is kept: files/media/<md5 of the url>.<extension>.
 */
@Singleton
public class MediaUtil {

    private final File folder;

    @Inject
    public MediaUtil(Context context) {
        folder = new File(context.getFilesDir(), "media");
    }

    public File getFile(String url) {
        String extension = FilenameUtils.getExtension(Uri.parse(url).getPath());
        // The name is the url's hash, so the same url always maps to the same file, while
        // different query strings give different files. The extension comes from the path only and
        // is kept when it is 1 to 5 letters or digits, such as "mp4"; otherwise the name has none.
        String name = md5(url) + (extension.matches("[A-Za-z0-9]{1,5}") ? "." + extension : "");
        return new File(folder, name);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x pads with leading zeros, so the name is always 32 hex digits. Java platforms
            // must support MD5, so the catch is not expected to run.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
