package com.midavex.client.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.midavex.client.common.MyApplication;

import java.io.File;

public class AppUtils {
    /**
     * Authority of the app's FileProvider that shares downloaded APKs with the installer.
     */
    public static final String FILE_PROVIDER_SUFFIX = ".fileprovider";

    /**
     * versionName of the installed app, or "" when it cannot be read.
     */
    public static String getVersion() {
        Context context = MyApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Hands the APK to the system installer through a content URI of the FileProvider declared
     * with res/xml/apk_file_paths.
     */
    public static void installationApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (IllegalArgumentException e) {
            // No provider declared for this authority: fall back to a plain file URI.
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
