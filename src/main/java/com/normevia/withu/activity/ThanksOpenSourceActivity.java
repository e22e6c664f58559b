/*
 * Shows the open-source thanks text by setting its title and loading thanks_open_source.txt into
 * markdownText for display.
 */
package com.normevia.withu.activity;

import app.res2.StringIds;
import app.util.AssetUtils;
import app.util.ResourceUtils;

public class ThanksOpenSourceActivity extends MarkdownActivity
{
    @Override
    public void loadContent()
    {
        titleView.setText(ResourceUtils.getString(StringIds.thanks_open_source));
        markdownText = AssetUtils.readAsset("thanks_open_source.txt");
    }
}
