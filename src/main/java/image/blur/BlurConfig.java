package image.blur;

/**
 * How BlurHelper blurs: the image is shrunk by sampleSize, blurred with radius (in shrunk pixels)
 * and scaled back to width by height. mode 0 is the only mode: a three-pass box blur.
 */
public class BlurConfig {
    public int sampleSize = 1;
    public int radius;
    public int mode;
    public int width;
    public int height;
}
