// Stand-in for the app store page AppForceUpdateAsync reads: the latest version text (the data
// file's store_version) sits where its selector looks,
// "div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)".
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Answers every request the same way, whatever its path, query or method, with one fixed page
 * whose fourth hAyfc block carries store_version.
 */
class StorePage implements HttpHandler {

    private final BackendServer backend;

    StorePage(BackendServer backend) {
        this.backend = backend;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String version = backend.data().get("store_version").getAsString();
        String html = "<html><head><title>TrueProcure</title></head><body><div>"
                + "<div class=\"hAyfc\"><div>Updated</div><span><div><span>today</span></div></span></div>"
                + "<div class=\"hAyfc\"><div>Size</div><span><div><span>small</span></div></span></div>"
                + "<div class=\"hAyfc\"><div>Installs</div><span><div><span>few</span></div></span></div>"
                + "<div class=\"hAyfc\"><div>Current Version</div><span><div><span>" + version + "</span></div></span></div>"
                + "</div></body></html>";
        BackendServer.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
