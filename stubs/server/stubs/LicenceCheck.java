// Stand-in for the licence server (subdomains/verify_device.json): it refuses every device, in the
// shape AuthenticationFragment takes as a refusal (an "error" text and no domain or device).
package stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

class LicenceCheck implements HttpHandler {

    private final BackendServer backend;

    LicenceCheck(BackendServer backend) {
        this.backend = backend;
    }

    // form license_key, device_id, secret_key
    @Override
    public void handle(HttpExchange ex) throws IOException {
        backend.receive(ex);
        JsonObject reply = new JsonObject();
        reply.addProperty("error", "invalid license key");
        BackendServer.sendJson(ex, 200, reply);
    }
}
