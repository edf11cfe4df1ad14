// Stand-in for the app's translation server, which can't be had here. It cannot translate: each subtitle
// and comment comes back marked with the language number asked for, as "[2] text".
// Captions (port 8080, writeUTF/readUTF): "<number>%^&**&^%&^<URL>" is answered from <folder>/<v of the URL>.txt,
// one subtitle a line: start, end (seconds) and text, tab-separated; with no such file, "None".
// Comments (port 8081, each message a 4-byte little-endian length and UTF-8 bytes).
// Serves one connection after another on both ports, at this machine's loopback address, until stopped:
// java stubs/server/TranslationServer.java <folder>
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslationServer {
    private static final Pattern VIDEO = Pattern.compile("[?&]v=([^&#]+)");

    public static void main(String[] args) throws IOException {
        Path folder = Paths.get(args[0]);
        ServerSocket captions = new ServerSocket(8080, 50, InetAddress.getLoopbackAddress());
        ServerSocket comments = new ServerSocket(8081, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> serve(comments, null)).start();
        serve(captions, folder);
    }

    private static void serve(ServerSocket server, Path folder) {
        while (true) {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                if (folder != null) {
                    captions(in, out, folder);
                } else {
                    comments(in, out);
                }
                out.flush();
            } catch (Exception e) {
                System.err.println("TranslationServer: " + e);
            }
        }
    }

    private static void captions(DataInputStream in, DataOutputStream out, Path folder) throws IOException {
        String[] request = in.readUTF().split(Pattern.quote("%^&**&^%&^"), 2);
        Matcher video = VIDEO.matcher(request[1]);
        Path file = video.find() ? folder.resolve(video.group(1) + ".txt") : null;
        if (file == null || !Files.isRegularFile(file)) {
            out.writeUTF("None");
            return;
        }
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String[] subtitle = line.split("\t", 3);
            if (subtitle.length == 3) {
                out.writeUTF("[" + request[0] + "] " + subtitle[2]);
                out.writeUTF(subtitle[0]);
                out.writeUTF(subtitle[1]);
            }
        }
        out.writeUTF("f$i%n%i$s#h&피^니*쉬");
    }

    private static void comments(DataInputStream in, DataOutputStream out) throws IOException {
        String number = read(in).substring("s!t^&$a$".length());
        List<String> texts = new ArrayList<>();
        for (String message = read(in); !message.equals("fi@#%ni##sh!"); message = read(in)) {
            texts.add(message.substring("%^&**355&^%&^".length()));
        }
        for (String text : texts) {
            write(out, "[" + number + "] " + text);
        }
        write(out, "f$i%n#i!s#h&피^니*쉬");
    }

    private static String read(DataInputStream in) throws IOException {
        byte[] length = new byte[4];
        in.readFully(length);
        byte[] message = new byte[ByteBuffer.wrap(length).order(ByteOrder.LITTLE_ENDIAN).getInt()];
        in.readFully(message);
        return new String(message, StandardCharsets.UTF_8);
    }

    private static void write(DataOutputStream out, String message) throws IOException {
        byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
        out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(bytes.length).array());
        out.write(bytes);
    }
}
