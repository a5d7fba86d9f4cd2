package com.eldevio.pos.common.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

public class FileUtil {


    /**
     * Binary units: each step is 1024 times the previous one, so sizes are reported in powers of
     * two.
     */
    static long kilo = (long) Math.pow(2, 10); // 1024
    static long mega = (long) Math.pow(2, 20); // 1,048,576
    static long giga = (long) Math.pow(2, 30); // 1,073,741,824
    static long tera = (long) Math.pow(2, 40); // 1,099,511,627,776

    public static File createUniqueCacheFile(final Context context) {
        return createUniqueCacheFile(context, "", "temp");
    }

    public static File createUniqueImageCacheFile(final Context context) {
        return createUniqueCacheFile(context, "IMG_", "jpg");
    }

    public static File createUniquePDFCacheFile(Context context ) {
        return createUniquePDFCacheFile(context , "PDF_" );

    }

    private static Intent getOpenIntent(final Uri uri, final String type) {
        return new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).setDataAndType(uri, type);
    }

    public static Intent getShareIntent(final Uri uri, final String type) {
        return new Intent(Intent.ACTION_SEND).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).setDataAndType(uri, type);
    }

    /**
     * Picks the unit whose range holds the size and prints two decimals in the default locale. For
     * example, 1536 gives kb = 1.5 and returns "1.50 KB", while 1023 returns "1023 Bytes"
     * unformatted. Negative sizes fall into the bytes branch.
     */
    public static String getSimpleFileSize(final long size) {

        double kb = (double) size / kilo;
        double mb = kb / kilo;
        double gb = mb / kilo;
        double tb = gb / kilo;

        if (size < kilo) {
            return size + " Bytes";
        } else if (size >= kilo && size < mega) {
            return String.format("%.2f", kb) + " KB";
        } else if (size >= mega && size < giga) {
            return String.format("%.2f", mb) + " MB";
        } else if (size >= giga && size < tera) {
            return String.format("%.2f", gb) + " GB";
        } else if (size >= tera) {
            return String.format("%.2f", tb) + " TB";
        } else {
            return "";
        }
    }


    public static boolean openFile(final Context context, final String filePath) {

        final Uri uri;

        // Below Android N a plain file URI is used. From N on, a FileProvider URI is built with
        // the package name as its authority, so a provider with that authority covering the file's
        // directory must be declared, or getUriForFile throws.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

            uri = Uri.fromFile(new File(filePath));

        } else {

            //noinspection ConstantConditions
            uri =
                    FileProvider.getUriForFile(
                            context, context.getPackageName(), new File(filePath));
        }

        return openUri(context, uri);
    }

    private static boolean openUri(final Context context, final Uri uri) {

        // The MIME type comes from the content resolver and may be null, in which case the intent
        // carries only the URI.
        final Intent intent = getOpenIntent(uri, context.getContentResolver().getType(uri));

        return openUri(context, intent);
    }

    public static boolean shareFile(final FragmentActivity activity, final String filePath) {
        return shareFile(activity, filePath, null);
    }

    public static boolean shareFile(
            final FragmentActivity activity, final String filePath, final String type) {

        final Uri uri;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

            uri = Uri.fromFile(new File(filePath));

        } else {

            //noinspection ConstantConditions
            uri =
                    FileProvider.getUriForFile(
                            activity, activity.getPackageName(), new File(filePath));
        }

        return shareUri(activity, uri, type);
    }

    public static boolean shareUri(final FragmentActivity activity, final Uri uri) {
        return shareUri(activity, uri, null);
    }

    private static boolean shareUri(
            final FragmentActivity activity, final Uri uri, final String type) {

        // An explicit type wins; with a null type the content resolver's type for the URI is used.
        // True is returned once the chooser has been started, not when a target is picked.
        ShareCompat.IntentBuilder.from(activity).setStream(uri).setType((type == null) ? activity.getContentResolver().getType(uri) : type).startChooser();

        return true;
    }

    public static File createUniqueCacheFile(
            final Context context, String namePrefix, final String namePostfix) {

        try {
            // Non-alphanumeric characters are stripped from the prefix, so "IMG_" becomes "IMG"
            // and the name reads IMG_<millis>.jpg with a single underscore.
            namePrefix = namePrefix.replaceAll("[^a-zA-Z0-9]", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        final File file =
                new File(
                        context.getExternalCacheDir().getAbsolutePath()
                                + File.separator
                                + namePrefix
                                + "_"
                                + System.currentTimeMillis()
                                + "."
                                + namePostfix);

        // Only a path is returned: any existing file at it is deleted and no new file is created.
        if (file.exists()) file.delete();

        return file;
    }

    public static File createUniquePDFCacheFile(final Context context, final String namePrefix) {

        return createUniqueCacheFile(context, namePrefix, "pdf");
    }

    private static boolean openUri(final Context context, final Intent intent) {

        try {
            // Any Throwable from startActivity, such as no app handling the intent, is turned into
            // a false result.
            context.startActivity(intent);

        } catch (final Throwable throwable) {
            throwable.getMessage();
            return false;
        }

        return true;
    }
}
