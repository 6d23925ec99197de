// Stand-in for the online transliteration service (Google Input Tools) that the keyboard service
// asks, which is not reachable here: a local HTTP server giving the same JSON shape,
// ["SUCCESS",[[word,[arabicWord]]]], the Arabic spelled from the English word letter by letter.
// Point the keyboard at it by storing url() in the default preference "prefTransliterationUrl".
package com.jalverix.Arabic_Keyboard.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class TransliterationServer {

    /** English letters (two-letter sounds first) and the Arabic letter each one is written as. */
    private static final String[] LETTERS = ("th ث kh خ dh ذ sh ش gh غ a ا b ب c ك d د e ي f ف g ج h ه"
            + " i ي j ج k ك l ل m م n ن o و p ب q ق r ر s س t ت u و v ف w و x كس y ي z ز").split(" ");

    private final HttpServer server;

    private TransliterationServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 at the given port (0: any free port). */
    public static TransliterationServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/inputtools/request", exchange -> {
            String word = "";
            String query = exchange.getRequestURI().getRawQuery();
            // Only the text parameter is read here. The ime parameter and any others are ignored,
            // so every request is answered as English to Arabic, unlike the online service, which
            // picks the language from ime.
            for (String param : query == null ? new String[0] : query.split("&")) {
                if (param.startsWith("text=")) {
                    word = URLDecoder.decode(param.substring(5), StandardCharsets.UTF_8);
                }
            }
            // It always gives exactly one candidate, where the online service can offer several.
            byte[] body = ("[\"SUCCESS\",[[" + quote(word) + ",[" + quote(toArabic(word)) + "]]]]")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return new TransliterationServer(server);
    }

    /** The prefix the service appends the encoded word to. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort()
                + "/inputtools/request?ime=transliteration_en_ar&text=";
    }

    public void stop() {
        server.stop(0);
    }

    /** Writes each English letter (or two-letter sound) as its Arabic letter; other characters stay. */
    public static String toArabic(String word) {
        String w = word.toLowerCase(Locale.ROOT);
        StringBuilder arabic = new StringBuilder();
        for (int i = 0; i < w.length(); ) {
            int before = i;
            for (int k = 0; k < LETTERS.length && i == before; k += 2) {
                if (w.startsWith(LETTERS[k], i)) {
                    arabic.append(LETTERS[k + 1]);
                    i += LETTERS[k].length();
                }
            }
            if (i == before) {
                arabic.append(w.charAt(i++));
            }
        }
        return arabic.toString();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8123).url());
    }
}
