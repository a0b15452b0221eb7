// Stand-in for the download hosts of KitapSecMainActivity (book zips) and DownloadIndirFragment (recording zips):
// a static file server of one flat directory, GET /<name> returns <dir>/<name>.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FileServer {

    public static HttpServer start(int port, File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ex -> {
            File f = new File(dir, new File(ex.getRequestURI().getPath()).getName());
            if (f.isFile()) {
                ex.sendResponseHeaders(200, f.length());
                Files.copy(f.toPath(), ex.getResponseBody());
            } else {
                ex.sendResponseHeaders(404, -1);
            }
            ex.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer s = start(args.length > 1 ? Integer.parseInt(args[1]) : 8081, new File(args[0]));
        System.out.println("http://" + s.getAddress().getHostString() + ":" + s.getAddress().getPort() + "/");
    }
}
