/*
 * Holds the position and size of one tile in a composed thumbnail, as floats parsed from layout
 * data. index keeps its default of -1 here and appears only in toString; the getters and setters
 * copy plain values with no checks.
 */
package com.normevia.withu.app.widget.thumbnail.bean;

public class BitmapBean {

    private float width, height, posX, posY;
    private int index = -1;

    public float getWidth() {
        return width;
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    @Override
    public String toString() {
        return "BitmapBean{" +
                "x=" + posX +
                ", y=" + posY +
                ", width=" + width +
                ", height=" + height +
                ", index=" + index +
                '}';
    }
}
