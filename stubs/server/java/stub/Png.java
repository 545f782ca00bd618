/* Part of the backend stand-in (see BackendServer): solid-colour PNG images, drawn on request. */
package stub;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class Png {
    private static final Pattern SOLID = Pattern.compile("solid_([0-9A-Fa-f]{6})_(\\d+)_(\\d+)\\.png");
    private static final Pattern AVATAR = Pattern.compile("default_avatar_(\\d+)\\.png");

    /** A w x h PNG of one colour (0xRRGGBB). */
    public static byte[] solid(int w, int h, int rgb) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** The image a name "solid_RRGGBB_W_H.png" describes, a 96 x 96 square of its own hue for "default_avatar_N.png", or null for any other name. */
    static byte[] forName(String name) {
        Matcher a = AVATAR.matcher(name);
        if (a.matches()) {
            return solid(96, 96, Color.HSBtoRGB(Integer.parseInt(a.group(1)) / 14f, 0.6f, 0.9f) & 0xFFFFFF);
        }
        Matcher m = SOLID.matcher(name);
        return m.matches() ? solid(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), Integer.parseInt(m.group(1), 16)) : null;
    }
}
