// Stand-in for the ad server that the ad client (com.mivorio.adclient.android) asks for ads: a small local HTTP
// server on this machine. GET /render?adm=.. answers with an ad document of the shape AdXmlParser reads, holding
// the ads of its small inventory whose type the request lists (adm: b/bs banner, sa expandable banner, t text,
// i interstitial); mode=b asks for a batch (all matching ads, with batchid, expiry and availableImpressions),
// otherwise the first matching ad. No matching ad gets a "no fill" failure status. /pixel and /click answer 204.
// Start it with: java stubs/adserver/AdServer.java 18090   (SdkConfig's default URL is http://localhost:18090/)
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AdServer {

    /** id, type, width, height, first text (alt text / body text), second text (headline). */
    private static final String[][] INVENTORY = {
        {"101", "banner", "320", "50", "Gift Shop: plush animals 20% off today", ""},
        {"102", "banner", "300", "50", "Become a City Zoo member", ""},
        {"103", "text", "0", "0", "Fresh lunch at the Main Cafe", "Main Cafe"},
    };

    private static final Map<String, String> TYPE_CODES = new HashMap<>();
    static {
        TYPE_CODES.put("b", "banner");
        TYPE_CODES.put("bs", "banner");
        TYPE_CODES.put("sa", "expandablebanner");
        TYPE_CODES.put("t", "text");
        TYPE_CODES.put("i", "interstitial");
    }

    private AdServer() {
    }

    /** Serves ads on localhost at the given port (0: a free one) until stop(0) is called. */
    public static HttpServer start(int port) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        final String base = "http://localhost:" + server.getAddress().getPort() + "/";
        server.createContext("/render", exchange -> {
            byte[] body = render(query(exchange), base).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            send(exchange, 200, body);
        });
        server.createContext("/", exchange -> send(exchange, 204, null));
        server.start();
        return server;
    }

    private static String render(Map<String, List<String>> q, String base) {
        Set<String> wanted = new HashSet<>();
        for (String adm : q.getOrDefault("adm", new ArrayList<>())) {
            for (String part : adm.split(",")) {
                String type = TYPE_CODES.get(part);
                if (type != null) {
                    wanted.add(type);
                }
            }
        }
        List<String[]> ads = new ArrayList<>();
        for (String[] ad : INVENTORY) {
            if (wanted.contains(ad[1])) {
                ads.add(ad);
            }
        }
        if (ads.isEmpty()) {
            return failure("204", "no fill", "No ad available for the requested types");
        }
        boolean batch = "b".equals(first(q, "mode", ""));
        StringBuilder xml = new StringBuilder("<response><status code=\"success\"/><ads");
        if (batch) {
            String expiry = new SimpleDateFormat("yyyy-MM-dd HH:mm Z")
                    .format(new Date(System.currentTimeMillis() + 3600000L));
            xml.append(" batchid=\"batch1\" expiry=\"").append(expiry).append('"');
        } else {
            ads = ads.subList(0, 1);
        }
        xml.append('>');
        for (String[] ad : ads) {
            appendAd(xml, ad, base, batch);
        }
        return xml.append("</ads></response>").toString();
    }

    private static void appendAd(StringBuilder xml, String[] ad, String base, boolean batch) {
        String pixels = "<trackingPixels><trackingPixelUrl>" + base + "pixel?ad=" + ad[0]
                + "&amp;t=confirm_1x1</trackingPixelUrl><trackingPixelUrl>" + base + "pixel?ad=" + ad[0]
                + "&amp;t=view</trackingPixelUrl></trackingPixels><externallyHosted>false</externallyHosted>";
        xml.append("<ad id=\"").append(ad[0]).append('"');
        if (batch) {
            xml.append(" availableImpressions=\"3\"");
        }
        xml.append("><isBot>false</isBot><clickUrl>").append(base).append("click?ad=").append(ad[0])
                .append("</clickUrl><body type=\"").append(ad[1]).append("\">");
        if ("text".equals(ad[1])) {
            xml.append("<text><bodyText>").append(ad[4]).append("</bodyText><headline>").append(ad[5])
                    .append("</headline>").append(pixels).append("</text>");
        } else {
            xml.append("<banner><banner><url>").append(base).append("pixel</url><width>").append(ad[2])
                    .append("</width><height>").append(ad[3]).append("</height><altText>").append(ad[4])
                    .append("</altText></banner>").append(pixels).append("</banner>");
        }
        xml.append("</body></ad>");
    }

    private static String failure(String code, String description, String text) {
        return "<response><status code=\"failure\"><messages><message code=\"" + code + "\" description=\""
                + description + "\">" + text + "</message></messages></status></response>";
    }

    private static Map<String, List<String>> query(HttpExchange exchange) throws IOException {
        Map<String, List<String>> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            q.computeIfAbsent(key, k -> new ArrayList<>())
                    .add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static String first(Map<String, List<String>> q, String key, String dflt) {
        List<String> values = q.get(key);
        return values == null ? dflt : values.get(0);
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
        start(port);
        System.out.println("Ad server on http://localhost:" + port + "/");
    }
}
