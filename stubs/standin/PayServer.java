package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stand-in for the game's pay server, which is not rebuilt here: an HTTP server on 127.0.0.1 that
 * answers a pay request's form with code "0" and data {"out_data": the request's out_data in
 * Base64}, and a request without out_data with code "1". Start: java stubs/standin/PayServer.java 8765
 */
public class PayServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String outData = null;
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String pair : form.split("&")) {
                    if (pair.startsWith("out_data=")) {
                        outData = URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8);
                    }
                }
                String answer = outData == null ? "{\"code\":\"1\",\"message\":\"out_data is missing\"}"
                        : "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"out_data\":\""
                        + Base64.getEncoder().encodeToString(outData.getBytes(StandardCharsets.UTF_8)) + "\"}}";
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("pay server stand-in on 127.0.0.1:" + args[0]);
    }
}
