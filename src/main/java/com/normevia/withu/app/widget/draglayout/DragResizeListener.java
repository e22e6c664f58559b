/*
 * Receives tracked resize results and pinch-distance changes from touch handling.
 */
package com.normevia.withu.app.widget.draglayout;

public interface DragResizeListener {

    void onResize(int touchArea, int width, int height);

    void onPinchChanged(float resizeDistance, float totalResize);
}
