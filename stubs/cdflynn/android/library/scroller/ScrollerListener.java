package cdflynn.android.library.scroller;

/** Stand-in for the bubble scroller library (not served): what the user does on the scroller. */
public interface ScrollerListener {
    void onSectionClicked(int sectionPosition);

    void onScrollStopped();

    void onScrollPositionChanged(float percentage, int sectionPosition);
}
