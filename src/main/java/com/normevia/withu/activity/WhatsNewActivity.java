/*
 * Shows the what's-new text by setting its title and loading the feature_list.txt asset into
 * markdownText for display.
 */
package com.normevia.withu.activity;

import app.res2.StringIds;
import app.util.AssetUtils;
import app.util.ResourceUtils;

public class WhatsNewActivity extends MarkdownActivity
{
    @Override
    public void loadContent()
    {
        titleView.setText(ResourceUtils.getString(StringIds.whats_new));
        markdownText = AssetUtils.readAsset("feature_list.txt");
    }
}
