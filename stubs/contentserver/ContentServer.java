// Stand-in for the zoo's content server (the *_url strings): a small static file server on this machine that
// serves a folder of version files, XML feeds, pages and images. A request with a query string is answered with
// the file named by the first parameter's value inside the path's folder: /images/exhibit?name=Lion gives
// images/exhibit/Lion.
// Start it with: java stubs/contentserver/ContentServer.java 18080 stubs/contentserver/www
package contentserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

public final class ContentServer {

    private ContentServer() {
    }

    /** Serves the files under root on localhost at the given port until stop(0) is called. */
    public static HttpServer start(int port, final File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                String first = query.split("&")[0];
                path = path + "/" + URLDecoder.decode(first.substring(first.indexOf('=') + 1), "UTF-8");
            }
            File file = new File(root, path);
            boolean found = file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        File root = new File(args.length > 1 ? args[1] : "stubs/contentserver/www");
        start(port, root);
        System.out.println("Content server on http://localhost:" + port + "/ serving " + root.getAbsolutePath());
    }
}
