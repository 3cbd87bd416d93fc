/*
 * Stand-in for the app's own admin server and for the radio stream servers (neither is here):
 * a small HTTP server on this machine's loopback address.
 * - POST /api.php: decodes the Base64 form field "data", reads its method_name and answers
 *   with that entry of the data file's "methods"; an unknown method gets 400.
 * - GET /stream: endless audio at its real-time rate, a generated 8 kHz mono 16-bit WAV tone, with the headers
 *   icy-name and icy-metaint (lower case, as stream servers send them) and a StreamTitle block
 *   after every METAINT bytes, from the data file's "stream".
 * "{server}" in the data file stands for this server's own URL.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer implements Closeable {

    public static final int METAINT = 8192;
    private static final int SAMPLE_RATE = 8000;

    private final ServerSocket serverSocket;
    /** The data file's content; a test may change it while the server runs. */
    public final JsonObject data;
    /** The method_name of every API request, in order. */
    public final List<String> methods = Collections.synchronizedList(new ArrayList<>());

    public StubServer(Path dataFile) throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        data = new Gson().fromJson(Files.readString(dataFile).replace("{server}", url()), JsonObject.class);
        Thread acceptor = new Thread(this::acceptLoop, "stub-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** This server's base URL, ending with "/". */
    public String url() {
        return "http://" + serverSocket.getInetAddress().getHostAddress() + ":" + serverSocket.getLocalPort() + "/";
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket), "stub-server-request");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (socket) {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String[] request = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            OutputStream out = socket.getOutputStream();
            // Metadata blocks are always interleaved here. ICY stream servers send them only when
            // the request carries "Icy-MetaData: 1".
            if (request[0].equals("GET") && request[1].equals("/stream")) {
                stream(out);
            } else if (request[0].equals("POST") && request[1].equals("/api.php")) {
                int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
                api(out, new String(in.readNBytes(length), StandardCharsets.UTF_8));
            } else {
                respond(out, "404 Not Found", "{\"error\":\"not found\"}");
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent something this server does not speak
        }
    }

    private void api(OutputStream out, String form) throws IOException {
        String encoded = "";
        for (String field : form.split("&")) {
            if (field.startsWith("data=")) encoded = URLDecoder.decode(field.substring(5), StandardCharsets.UTF_8);
        }
        JsonObject request = new Gson().fromJson(
                new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8), JsonObject.class);
        String method = request.get("method_name").getAsString();
        methods.add(method);
        JsonElement answer = data.getAsJsonObject("methods").get(method);
        if (answer == null) respond(out, "400 Bad Request", "{\"error\":\"unknown method\"}");
        else respond(out, "200 OK", answer.toString());
    }

    private static void respond(OutputStream out, String status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.0 " + status + "\r\ncontent-type: application/json\r\ncontent-length: "
                + body.length + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    /** Writes until the client closes the connection. */
    private void stream(OutputStream out) throws IOException {
        JsonObject stream = data.getAsJsonObject("stream");
        out.write(("HTTP/1.0 200 OK\r\ncontent-type: audio/wav\r\nicy-name: " + stream.get("name").getAsString()
                + "\r\nicy-metaint: " + METAINT + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        byte[] metadata = metadataBlock("StreamTitle='" + stream.get("title").getAsString() + "';");
        ByteBuffer audio = ByteBuffer.allocate(METAINT).order(ByteOrder.LITTLE_ENDIAN);
        audio.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(-1)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(0x7FFFFFF0);
        for (long sample = 0; ; sample++) {
            audio.putShort((short) (4000 * Math.sin(2 * Math.PI * 440 * sample / SAMPLE_RATE)));
            if (!audio.hasRemaining()) {
                out.write(audio.array());
                out.write(metadata);
                audio.clear();
                try {
                    Thread.sleep(METAINT * 1000L / (SAMPLE_RATE * 2));
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** An ICY metadata block: one length byte (in 16-byte units), then the text padded with zeros. */
    private static byte[] metadataBlock(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int units = (bytes.length + 15) / 16;
        byte[] block = new byte[1 + units * 16];
        block[0] = (byte) units;
        System.arraycopy(bytes, 0, block, 1, bytes.length);
        return block;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) throw new IOException("connection closed");
            if (b != '\r') line.write(b);
        }
        return line.toString(StandardCharsets.UTF_8);
    }
}
