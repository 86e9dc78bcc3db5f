package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the game server, which is not rebuilt here. On loopback it answers
 * POST /sdk/customWap with {"url": ...}: this server's page for the request's scode, or an empty
 * url where the scode is no page name. It runs with the JDK alone, from the project's root:
 * java stubs/gameserver/GameServer.java (at the port of serverUrl in the app's settings file).
 */
public class GameServer {

    /**
     * The form of the last customWap request.
     */
    public static volatile String lastForm;

    public static void main(String[] args) throws IOException {
        String settings = new String(Files.readAllBytes(Paths.get("src/main/assets/mwsdk_config.json")), "UTF-8");
        Matcher port = Pattern.compile("\"serverUrl\"\\s*:\\s*\"http://[^:/\"]+:(\\d+)").matcher(settings);
        if (!port.find()) {
            throw new IllegalStateException("no port in serverUrl");
        }
        start(Integer.parseInt(port.group(1)));
        System.out.println("game server on 127.0.0.1:" + port.group(1));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/sdk/customWap", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    exchange.sendResponseHeaders(405, -1);
                    return;
                }
                String form = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
                lastForm = form;
                String url = "";
                for (String field : form.split("&")) {
                    String[] kv = field.split("=", 2);
                    if (kv.length == 2 && kv[0].equals("scode")) {
                        String scode = URLDecoder.decode(kv[1], "UTF-8");
                        if (scode.matches("[A-Za-z0-9_-]+")) {
                            url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/wap/" + scode;
                        }
                    }
                }
                System.out.println("customWap " + form + " -> " + url);
                byte[] reply = ("{\"url\":\"" + url + "\"}").getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, reply.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply);
                }
            }
        });
        server.start();
        return server;
    }
}
