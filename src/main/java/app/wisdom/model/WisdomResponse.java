package app.wisdom.model;

import com.google.gson.annotations.SerializedName;
import app.util.ListUtils;

import com.normevia.launcher.app.WisdomConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Wisdom's Configuration
 * lastWisdom to save some wisdom
 */
public class WisdomResponse {

    @SerializedName("urls") private List<String> urls;

    @SerializedName("lastWisdom")
    private String lastWisdom;

    public String getLastWisdom() {
        return lastWisdom;
    }

    /**
     * A null or empty list is replaced by a single default address and kept, so this never returns
     * an empty list.
     */
    public List<String> getUrls() {
        if (ListUtils.isEmpty(urls)) {
            urls = new ArrayList<>();
            urls.add("http://open.iciba.com/dsapi");
        }
        return urls;
    }

    /**
     * Each setter persists the whole config immediately through saveConfig.
     */
    public void setLastWisdom(String lastWisdom) {
        this.lastWisdom = lastWisdom;
        WisdomConfigManager.getInstance().saveConfig();
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
        WisdomConfigManager.getInstance().saveConfig();
    }
}
