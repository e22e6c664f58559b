/*
 * Shows the how-to-use text by setting its title and reading the how_to_use.txt asset into
 * markdownText.
 */
package com.normevia.withu.activity;

import app.res2.StringIds;
import app.util.AssetUtils;
import app.util.ResourceUtils;

public class HowToUseActivity extends MarkdownActivity
{
    @Override
    public void loadContent()
    {
        titleView.setText(ResourceUtils.getString(StringIds.how_to_use));
        markdownText = AssetUtils.readAsset("how_to_use.txt");
    }
}
