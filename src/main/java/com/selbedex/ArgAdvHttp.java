/*
 * Fetches one APK over HTTP into the app's external files directory and reports the bytes read to
 * a shared ProgressDialog. Then, on the UI thread, it dismisses the dialog and either starts an
 * ACTION_VIEW install intent for the saved file or shows a short toast. The activity and dialog
 * are fixed at construction. downloadapk blocks on network I/O and posts only the final UI step
 * back to the main thread.
 */
package com.selbedex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the APK of row 1..5 from the address in R.array.apk_urls, moving the dialog's
 * progress, and hands the file to the package installer.
 */
public class ArgAdvHttp {
    private Activity mActivity;
    private ProgressDialog mdialog;

    public ArgAdvHttp(Activity activity, ProgressDialog dialog) {
        mActivity = activity;
        mdialog = dialog;
    }

    /**
     * Blocks while it downloads, so it runs off the UI thread; the dialog is dismissed on the UI
     * thread whether the download worked or not.
     */
    public void downloadapk(int Index) {
        // Index is 1-based, so row 2 reads element 1 of apk_urls. An Index of 0, or one past the
        // array's length, throws ArrayIndexOutOfBoundsException, which the IOException handler
        // below does not catch.
        String apkurl = mActivity.getResources().getStringArray(R.array.apk_urls)[Index - 1];
        // The file name is the URL's last path segment, so ".../xiguan.apk" is saved as
        // "xiguan.apk". Downloading the same row again overwrites it.
        final File apkfile = new File(mActivity.getExternalFilesDir(null), Uri.parse(apkurl).getLastPathSegment());
        boolean downloaded = false;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(apkurl).openConnection();
            try {
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // getContentLength is -1 when the server sends no length. Otherwise the bar's
                    // maximum is the byte count, for example 16 for the test payload.
                    mdialog.setMax(conn.getContentLength());
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(apkfile);
                    try {
                        byte[] buffer = new byte[8192];
                        int count = 0;
                        int len;
                        // read returns -1 at end of stream, which ends the loop. count is a
                        // running total, so setProgress receives bytes-so-far rather than the
                        // chunk size.
                        while ((len = in.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                            count += len;
                            mdialog.setProgress(count);
                        }
                    } finally {
                        // The streams are closed in a finally block, so the file handle is
                        // released even if a read or write throws.
                        out.close();
                        in.close();
                    }
                    // This is reached only after the whole body was copied and both streams closed
                    // without an exception.
                    downloaded = true;
                } else {
                    // Any non-200 status leaves downloaded false, so the UI step shows the failure
                    // toast.
                    Log.d("hdk", "downloadapk " + apkurl + " status=" + conn.getResponseCode());
                }
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            // The exception is swallowed here; downloaded stays false, and the dialog is still
            // dismissed below.
            e.printStackTrace();
        }
        // downloaded is reassigned above, so the anonymous Runnable needs this effectively final
        // copy.
        final boolean install = downloaded;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismissal comes before the branch, so the dialog closes on both outcomes.
                mdialog.dismiss();
                if (install) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
                    mActivity.startActivity(intent);
                } else {
                    Toast.makeText(mActivity, "下载失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
