/*
 * Base screen that shows text read from an asset. initWidget binds the title and text views and
 * then calls loadContent, which subclasses override to set the title and markdownText. The text
 * view is filled only when markdownText is non-empty.
 */
package com.normevia.withu.activity;

import android.widget.TextView;

import com.normevia.withu.app.ui.SimpleActivity;

import com.normevia.launcher.R;
import app.res2.StringIds;
import app.res2.ViewIds;
import app.util.AssetUtils;
import app.util.ResourceUtils;
import app.util.StringUtils;

public class MarkdownActivity extends SimpleActivity
{
    TextView titleView;
    TextView markdownView;
    String markdownText;

    public void loadContent()
    {
        titleView.setText(ResourceUtils.getString(StringIds.how_to_use));
        markdownText = AssetUtils.readAsset("how_to_use.txt");
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_markdown;
    }

    @Override
    public void initWidget()
    {
        super.initWidget();
        titleView = findViewById(ViewIds.titleView);
        markdownView = findViewById(ViewIds.tvMarkdown);

        // Must run after the views are bound, because loadContent writes to titleView.
        loadContent();
        // When the text is null or empty, markdownView keeps whatever text the layout gives it.
        if (markdownText == null || StringUtils.isNullString(markdownText))
        {
            return;
        }
        markdownView.setText(markdownText);
    }
}
