// Stand-in for the static map service StaticMapRequestWebServiceHandler loads: every request gets
// the same plain PNG, one solid colour, made here.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

class StaticMap implements HttpHandler {

    private final byte[] png;

    StaticMap() throws IOException {
        BufferedImage image = new BufferedImage(200, 42, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0xA5D6A7);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        png = out.toByteArray();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        BackendServer.send(ex, 200, "image/png", png);
    }
}
