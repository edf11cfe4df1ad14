/*
 * Drives button1's comment translation with the test playing the page: it answers commentlength
 * and each comment request through the Android interface, and the app exchanges them with the
 * comment server on port 8081, then writes innerText scripts back. The tests check which comments
 * are asked for, the order of write-backs, and that button1 is enabled again when the server
 * misbehaves.
 */
package com.garvotix.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentsTest extends AppCase {
    /**
     * Captures the digits of the first ["n"] in a script, the comment index the app asked for.
     */
    private static final Pattern INDEX = Pattern.compile("\\[\"(\\d+)\"\\]");

    // Presses button1 and answers as a page holding `total` comments, "comment <index>"; returns the translations written back.
    List<String> translate(int total, int asked, int written) throws Exception {
        // Language 1 is saved, so the server marks each translation "[1] ".
        launch(1);
        Button button1 = activity.findViewById(R.id.button1);
        button1.performClick();
        assertEquals(1, scripts("window.Android.commentlength(").size());
        android().commentlength(total);
        until(() -> scripts("window.Android.comment(").size() == asked);
        for (String script : scripts("window.Android.comment(")) {
            Matcher index = INDEX.matcher(script);
            assertTrue(index.find());
            android().comment("comment " + index.group(1));
        }
        until(() -> scripts(".innerText = ").size() == written && button1.isEnabled());
        return scripts(".innerText = ");
    }

    @Test
    public void commentsAreTranslatedInPlaceAndButton1ComesBack() throws Exception {
        List<String> written = translate(3, 3, 3);
        for (int i = 0; i < 3; i++) {
            // Write-backs come in reverse index order: comment 2 first, then 1, then 0.
            assertTrue(written.get(i), written.get(i).contains("[\"" + (2 - i) + "\"].innerText = \"[1] comment " + (2 - i) + "\""));
        }
    }

    @Test
    public void onlyTheLast40CommentsAreSent() throws Exception {
        // With 45 comments only 40 are asked for and written, running from index 44 down to 5.
        List<String> written = translate(45, 40, 40);
        for (int i = 0; i < 40; i++) {
            assertTrue(written.get(i), written.get(i).contains("[\"" + (44 - i) + "\"].innerText = \"[1] comment " + (44 - i) + "\""));
        }
    }

    // The comment server fails: it closes the first connection at once, the second after reading the request, then is gone.
    @Test
    public void button1ComesBackWhenTheCommentServerFails() throws Exception {
        // A separate loopback address lets this socket take port 8081 beside TranslationServer;
        // launch saves it as "ip".
        ip = "127.0.0.2";
        try (ServerSocket server = new ServerSocket(8081, 50, InetAddress.getByName(ip))) {
            new Thread(() -> {
                try {
                    server.accept().close();
                    try (Socket second = server.accept()) {
                        DataInputStream in = new DataInputStream(second.getInputStream());
                        byte[] message;
                        do {
                            // The length is little-endian, so readInt's value is byte-swapped;
                            // reading stops at the same end message the comments server waits for.
                            message = new byte[Integer.reverseBytes(in.readInt())];
                            in.readFully(message);
                        } while (!new String(message, StandardCharsets.UTF_8).equals("fi@#%ni##sh!"));
                    }
                } catch (IOException e) {
                }
            }).start();
            // The first run meets a connection closed at once, the second one closed after the
            // whole request is read; neither writes a translation.
            assertTrue(translate(1, 1, 0).isEmpty());
            assertTrue(translate(1, 1, 0).isEmpty());
        }
        // The socket is closed here, so the connection is refused.
        assertTrue(translate(1, 1, 0).isEmpty());
    }
}
