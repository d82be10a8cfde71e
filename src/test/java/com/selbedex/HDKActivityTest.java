package com.selbedex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class HDKActivityTest {
    /**
     * Its 16-byte length is sent as Content-Length, so the success test expects the dialog's max
     * and progress both to equal it.
     */
    private static final byte[] APK = "xiguan apk bytes".getBytes();
    /**
     * The server handler adds paths on its own thread while test methods read them, hence a
     * concurrent list. It is never cleared, so entries pile up across tests and are only checked
     * with contains.
     */
    private static final List<String> requested = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    /** Stands in for the apps' download server: it holds xiguan.apk only. */
    @BeforeClass
    public static void startServer() throws Exception {
        // The fixed port must be free, or create throws and every test in the class fails. Backlog
        // 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18089), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path);
            if (path.equals("/xiguan.apk")) {
                // The exact length tells the client how many body bytes follow. The 404 branch
                // passes -1, meaning no body.
                exchange.sendResponseHeaders(200, APK.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(APK);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name comes from the launch intent's component. asSubclass throws
        // ClassCastException if it is not an Activity, and setup runs create, start and resume.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Rows 1..5 stand at 1, 3, 5, 7, 9 in the list, each followed by its separator. */
    private static ViewGroup row(Activity activity, int index) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view's first child is the root layout, whose first child is the list. Index
        // 0 of the list is the title TextView.
        ViewGroup list = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // 2 * index - 1 maps row 1 to child 1 and row 5 to child 9, skipping the separators.
        return (ViewGroup) list.getChildAt(2 * index - 1);
    }

    private static ProgressDialog pressAndWait(Activity activity, int index) throws InterruptedException {
        ((Button) row(activity, index).getChildAt(2)).performClick();
        // The click opens the progress dialog, so the latest dialog is the one created for this
        // download.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Up to 500 rounds of 20 ms, about 10 seconds. Each idle runs Runnables posted to the main
        // looper, including the one that dismisses the dialog. The loop exits as soon as the
        // dialog is gone.
        for (int i = 0; i < 500 && dialog.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The dialog is returned even if it is still showing after the timeout; callers assert
        // isShowing is false.
        return dialog;
    }

    @Test
    public void launcherShowsTitleAndFiveRows() throws Exception {
        Activity activity = launch();
        assertTrue(activity instanceof HDKActivity);
        // Row 1's parent is the list itself, whose child 0 holds the title text.
        ViewGroup list = (ViewGroup) row(activity, 1).getParent();
        assertEquals("好宝宝早教中心欢迎您！", ((TextView) list.getChildAt(0)).getText().toString());
        String[] names = new String[5];
        for (int i = 1; i <= 5; i++) {
            ViewGroup row = row(activity, i);
            // The cast fails unless each row's icon is a BitmapDrawable, and its bitmap must be
            // decoded.
            assertNotNull(((BitmapDrawable) ((ImageView) row.getChildAt(0)).getDrawable()).getBitmap());
            ViewGroup texts = (ViewGroup) row.getChildAt(1);
            names[i - 1] = ((TextView) texts.getChildAt(0)).getText().toString();
            assertFalse(((TextView) texts.getChildAt(1)).getText().toString().isEmpty());
            assertEquals("下 载", ((Button) row.getChildAt(2)).getText().toString());
        }
        assertArrayEquals(new String[] {"儿童宝宝儿歌", "宝宝养成好习惯", "未来小画家", "巧虎学习乐园", "儿童游戏乐"}, names);
    }

    @Test
    public void downloadButtonSavesRowsApkAndStartsInstaller() throws Exception {
        Activity activity = launch();
        // Row 2's URL must end in /xiguan.apk, the only path the server answers with 200.
        ProgressDialog dialog = pressAndWait(activity, 2);
        assertFalse(dialog.isShowing());
        assertTrue(requested.contains("/xiguan.apk"));
        // Both equal 16: the max comes from Content-Length and the progress from the summed read
        // counts.
        assertEquals(APK.length, dialog.getMax());
        assertEquals(APK.length, dialog.getProgress());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("xiguan.apk", install.getData().getLastPathSegment());
        // The intent's file path is read back to prove the whole body was written to disk.
        assertArrayEquals(APK, Files.readAllBytes(new java.io.File(install.getData().getPath()).toPath()));
    }

    @Test
    public void failedDownloadDismissesDialogAndToastsWithoutInstaller() throws Exception {
        Activity activity = launch();
        // Row 1 requests /erge.apk, which the server answers with 404, so downloadapk takes its
        // failure branch.
        ProgressDialog dialog = pressAndWait(activity, 1);
        assertFalse(dialog.isShowing());
        assertTrue(requested.contains("/erge.apk"));
        // Nothing was started, because the installer intent is only sent when the download
        // succeeded.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }
}
