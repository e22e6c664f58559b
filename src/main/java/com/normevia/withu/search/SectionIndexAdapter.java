/*
 * Feeds a BubbleScroller the section index of a list, where each IndexEntry gives a title and the
 * start position it jumps to. setSections replaces the entries and, if a scroller is still
 * attached, tells it to refresh. clearScroller detaches the scroller, so later updates only change
 * the stored list. Bubble colors are read from the current theme on each call.
 */
package com.normevia.withu.search;

import cdflynn.android.library.scroller.BubbleScroller;
import cdflynn.android.library.scroller.SectionScrollAdapter;

import com.evtaza.app.style.ThemeManager;

import com.normevia.launcher.R;
import app.util.ResourceUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SectionIndexAdapter implements SectionScrollAdapter {

    public SectionIndexAdapter(@Nullable BubbleScroller bubbleScroller) {
        this.scroller = bubbleScroller;
        this.sections = new ArrayList<>();
    }

    /**
     * Owned list filled by setSections; the list object is never replaced, only cleared and
     * refilled.
     */
    private final List<IndexEntry> sections;
    @Nullable
    private BubbleScroller scroller;

    @Override
    public int getBubbleColor() {
        int bubbleBackground;
        // A dark theme uses the background color for the bubble and a light theme the text color,
        // read fresh on every call so a theme switch applies on the next call.
        if (ThemeManager.INSTANCE.isDarkTheme()) {
            bubbleBackground = ThemeManager.INSTANCE.getBackgroundColor();
        } else {
            bubbleBackground = ThemeManager.INSTANCE.getTextColor();
        }

        return bubbleBackground;
    }

    @Override
    public int getTextColor() {
        return ResourceUtils.getColor(R.color.text_color1);
    }

    @Override
    @NotNull
    public String getSectionTitle(int position) {
        String title;
        // Out-of-range positions, including every position while the list is empty, give an empty
        // title instead of throwing.
        if (position >= 0 && position < this.sections.size()) {
            title = this.sections.get(position).getTitle();
            Intrinsics.checkNotNullExpressionValue(title, "sections[position].title");
        } else {
            title = "";
        }

        return title;
    }

    @Override
    public int getTextSize() {
        return 40;
    }

    @Override
    public int getSectionCount() {
        return this.sections.size();
    }

    @Override
    public int getSectionPosition(int position) {
        // Unlike getSectionTitle there is no range check, so position must lie between 0 and
        // getSectionCount() minus 1.
        return this.sections.get(position).getStart();
    }

    public final void clearScroller() {
        this.scroller = null;
    }

    public final void setSections(@NotNull List<IndexEntry> sections) {
        Intrinsics.checkNotNullParameter(sections, "sections");
        // Copying the entries keeps later changes to the caller's list from reaching the scroller;
        // an empty list clears the index.
        this.sections.clear();
        this.sections.addAll(sections);
        BubbleScroller scroller = this.scroller;
        if (scroller != null) {
            scroller.notifySectionsChanged();
        }

    }

}
