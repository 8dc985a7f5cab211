// Stand-in for the cloud MAS SMS gateway, which can't be had here.
package gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import org.springframework.util.DigestUtils;

public class SmsGateway {
    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), args[1]);
    }

    public static HttpServer start(int port, String secretKey) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject req = JSON.parseObject(new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8));
            String text = req.getString("ecName") + req.getString("apId") + secretKey + req.getString("mobiles")
                    + req.getString("content") + req.getString("sign") + req.getString("addSerial");
            String mac = DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8));
            String res = "{\"rspcod\":\"IllegalMac\",\"msgGroup\":\"\",\"success\":false}";
            if (mac.equals(req.getString("mac"))) {
                System.out.println("SMS to " + req.getString("mobiles") + ": " + req.getString("content"));
                res = "{\"rspcod\":\"success\",\"msgGroup\":\"" + UUID.randomUUID() + "\",\"success\":true}";
            }
            byte[] out = res.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        return server;
    }
}
