package cdflynn.android.library.scroller;

/**
 * Stand-in for the bubble scroller library (not served): what the scroller shows, section by
 * section.
 */
public interface SectionScrollAdapter {
    int getBubbleColor();

    int getTextColor();

    String getSectionTitle(int position);

    int getTextSize();

    int getSectionCount();

    int getSectionPosition(int position);
}
