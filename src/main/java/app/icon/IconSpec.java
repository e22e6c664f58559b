package app.icon;

/** A one-colour vector icon: SVG path data drawn with a fill colour on a width by height canvas. */
public class IconSpec {

    private final String pathData;
    private final int fillColor;
    private final int width;
    private final int height;

    public IconSpec(String pathData, int fillColor, int width, int height) {
        this.pathData = pathData;
        this.fillColor = fillColor;
        this.width = width;
        this.height = height;
    }

    public String getPathData() {
        return pathData;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
