/*
 * Builds an opaque 24-bit copy of an image by blending every pixel over a solid colour according
 * to that pixel's alpha.
 */
package t3.utils.imaging;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;

/**
 * Image operations.
 */
public class ImageUtils {
    /**
     * A new opaque image: each pixel blended onto the colour by its transparency.
     */
    public static Image flatten(Image image, Color colour) {
        ImageData source = image.getImageData();
        // A direct palette with red in the high byte, green in the middle and blue in the low
        // byte. The target has no alpha data, so the result is fully opaque.
        ImageData target = new ImageData(source.width, source.height, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
        for (int y = 0; y < source.height; y++) {
            for (int x = 0; x < source.width; x++) {
                RGB pixel = source.palette.getRGB(source.getPixel(x, y));
                // getAlpha gives 255 for an image without alpha data, so such pixels are copied
                // unchanged.
                int alpha = source.getAlpha(x, y);
                target.setPixel(x, y, target.palette.getPixel(new RGB(
                    blend(pixel.red, colour.getRed(), alpha),
                    blend(pixel.green, colour.getGreen(), alpha),
                    blend(pixel.blue, colour.getBlue(), alpha))));
            }
        }
        // The new image belongs to the caller, who must dispose it; the source image is left as it
        // is.
        return new Image(image.getDevice(), target);
    }

    private static int blend(int value, int background, int alpha) {
        // Weights the pixel by alpha and the background by the rest, using integer division. Value
        // 200, background 0 and alpha 128 give 25600 / 255 = 100; alpha 255 gives the value and
        // alpha 0 gives the background.
        return (value * alpha + background * (255 - alpha)) / 255;
    }
}
