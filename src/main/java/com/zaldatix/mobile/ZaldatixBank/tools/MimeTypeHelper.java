package com.zaldatix.mobile.ZaldatixBank.tools;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Maps file extensions to MIME types and back for the receipt, EOB and check image files. It
 * uses its own table rather than android.webkit.MimeTypeMap, so the answers are the same on
 * every device.
 */
public final class MimeTypeHelper {

    /** Extension to MIME type, in the order offered to the file picker. */
    private static final Map<String, String> MIME_BY_EXTENSION = new LinkedHashMap<>();

    /** MIME type to the extension used for files saved from it. */
    private static final Map<String, String> EXTENSION_BY_MIME = new LinkedHashMap<>();

    static {
        // Both spellings map to one type, which getMimeTypes lists once.
        MIME_BY_EXTENSION.put("jpg", "image/jpeg");
        MIME_BY_EXTENSION.put("jpeg", "image/jpeg");
        MIME_BY_EXTENSION.put("png", "image/png");
        MIME_BY_EXTENSION.put("gif", "image/gif");
        MIME_BY_EXTENSION.put("bmp", "image/bmp");
        MIME_BY_EXTENSION.put("tif", "image/tiff");
        MIME_BY_EXTENSION.put("tiff", "image/tiff");
        MIME_BY_EXTENSION.put("pdf", "application/pdf");

        // Each type maps back to one extension: image/tiff saves as "tiff" though "tif" is read
        // too.
        EXTENSION_BY_MIME.put("image/jpeg", "jpg");
        // Not a registered type, but some servers and pickers send it.
        EXTENSION_BY_MIME.put("image/jpg", "jpg");
        EXTENSION_BY_MIME.put("image/png", "png");
        EXTENSION_BY_MIME.put("image/gif", "gif");
        EXTENSION_BY_MIME.put("image/bmp", "bmp");
        EXTENSION_BY_MIME.put("image/tiff", "tiff");
        EXTENSION_BY_MIME.put("application/pdf", "pdf");
    }

    private MimeTypeHelper() {
    }

    /**
     * The MIME types a receipt file may have, for Intent.EXTRA_MIME_TYPES of the file picker.
     */
    public static List<String> getMimeTypes() {
        List<String> mimeTypes = new ArrayList<>();
        for (String mimeType : MIME_BY_EXTENSION.values()) {
            // The jpg/jpeg and tif/tiff duplicates are dropped, leaving six types in insertion
            // order.
            if (!mimeTypes.contains(mimeType)) {
                mimeTypes.add(mimeType);
            }
        }
        return mimeTypes;
    }

    /**
     * MIME type for an extension, ignoring case ("JPG" gives "image/jpeg"), or null when the
     * extension is not a supported file type.
     */
    public static String getMimeTypeFromExtension(String extension) {
        // Locale.US keeps case folding independent of the device language. A null extension
        // throws; getMimeTypeFromPath never passes one, as extensionOfPath gives "".
        return MIME_BY_EXTENSION.get(extension.toLowerCase(Locale.US));
    }

    /**
     * MIME type from the extension of a file path, or null when it is missing or not supported.
     */
    public static String getMimeTypeFromPath(String path) {
        return getMimeTypeFromExtension(extensionOfPath(path));
    }

    /**
     * MIME type of a content or file Uri: the one the content provider reports, otherwise the one
     * of the Uri's file extension.
     */
    public static String getMimeType(Context context, Uri uri) {
        String mimeType = context.getContentResolver().getType(uri);
        // When the provider gives no type, the Uri path's extension decides; a Uri without a path
        // gives null.
        return mimeType != null ? mimeType : getMimeTypeFromPath(uri.getPath());
    }

    /**
     * File extension for a MIME type, for example "image/jpeg" gives "jpg". Parameters such as
     * "; charset=" are ignored, and an unknown type gives its subtype ("image/webp" gives "webp").
     * A null type gives an empty string.
     */
    public static String getExtensionFromMimeType(String mimeType) {
        if (mimeType == null) {
            return "";
        }
        // For example "IMAGE/JPEG; charset=binary" becomes "image/jpeg", which gives "jpg".
        String type = mimeType.split(";")[0].trim().toLowerCase(Locale.US);
        String extension = EXTENSION_BY_MIME.get(type);
        // Text without a slash comes back whole and lowercased: "pdf" gives "pdf".
        return extension != null ? extension : type.substring(type.indexOf('/') + 1);
    }

    /**
     * Same as {@link #getExtensionFromMimeType(String)}.
     */
    public static String getExtension(String mimeType) {
        return getExtensionFromMimeType(mimeType);
    }

    /**
     * Same as {@link #getExtensionFromMimeType(String)}.
     */
    public static String getExtensionForMime(String mimeType) {
        return getExtensionFromMimeType(mimeType);
    }

    /**
     * Extension for a file: given a MIME type (a response's content type) it is the extension of
     * that type, otherwise the text after the last dot of the path's file name, or an empty string
     * when there is none. For example "image/gif" and "/cache/FrontCheck1045.gif" both give "gif".
     */
    public static String getFileExtension(String pathOrMimeType) {
        // Parameters are cut first, so "image/png; q=1" is still taken as a MIME type. The
        // argument must not be null.
        String type = pathOrMimeType.split(";")[0].trim();
        // A MIME type is "type/subtype"; a path has more slashes or starts with one.
        return type.matches("[\\w.+-]+/[\\w.+-]+")
                ? getExtensionFromMimeType(type)
                : extensionOfPath(pathOrMimeType);
    }

    private static String extensionOfPath(String path) {
        if (path == null) {
            return "";
        }
        // Only the last path segment is searched, so "/a.b/file" gives "" and "archive.tar.gz"
        // gives "gz".
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }
}
