/*
 * Base for the Robolectric screen tests: TranslationServer is started once per test class on a
 * daemon thread, and each test calls launch to seed the "file" preferences and start the app
 * through MainActivity. PageWebView records javascript: loads, which scripts() filters; open() and
 * android() let a test act as the page, and until() pumps the main looper while the app's timer
 * and server replies arrive.
 */
package com.garvotix.translation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import server.TranslationServer;

// Starts the app as the launcher does, with the stand-in translation server on this machine, and plays the page.
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    ActivityController<MainActivity2> controller;
    MainActivity2 activity;
    WebView webView;
    PageWebView page;
    /**
     * Saved as "ip" by launch; a test may change it before launching to aim the app at another
     * server.
     */
    String ip = "127.0.0.1";

    @BeforeClass
    public static void server() throws Exception {
        Files.createDirectories(Paths.get("target/captions"));
        // Video id abc gets two subtitles, Hello from 1 to 3 s and World from 5 to 7 s,
        // tab-separated as the server reads them.
        Files.write(Paths.get("target/captions/abc.txt"), "1\t3\tHello\n5\t7\tWorld\n".getBytes(StandardCharsets.UTF_8));
        Thread thread = new Thread(() -> {
            try {
                // A later class in the same JVM finds both ports taken; the exception is swallowed
                // and the first server keeps serving.
                TranslationServer.main(new String[]{"target/captions"});
            } catch (Exception alreadyRunning) {
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    void launch(Integer spinnerValue) {
        android.content.SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("file", 0).edit();
        editor.putString("ip", ip);
        if (spinnerValue != null) {
            editor.putInt("spinner_value", spinnerValue);
        }
        editor.commit();
        // MainActivity finishes at once, so the Intent it started, carrying "number", is taken
        // from its shadow to build MainActivity2.
        Intent intent = shadowOf(Robolectric.setupActivity(MainActivity.class)).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainActivity2.class, intent).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webView);
        page = Shadow.extract(webView);
    }

    // The page's part: a link opens the URL, and the page loads a resource.
    void open(String url) {
        webView.loadUrl(url);
        page.getWebViewClient().onLoadResource(webView, url);
    }

    MainActivity2.MyJavascriptInterface android() {
        return (MainActivity2.MyJavascriptInterface) page.getJavascriptInterface("Android");
    }

    List<String> scripts(String part) {
        return page.scripts.stream().filter(s -> s.contains(part)).collect(Collectors.toList());
    }

    // Lets the 300 ms timer and the server's answers run until the condition holds.
    static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(30);
            // Work posted to the main thread by timer or network threads runs only when the looper
            // is idled here.
            ShadowLooper.idleMainLooper();
        }
    }
}
