package app.wisdom.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.evtaza.app.context.AppMasterProxy;
import com.normevia.launcher.app.WisdomConfigManager;
import com.normevia.launcher.app.settings.DataCache;
import com.normevia.launcher.receiver.CommandReceiver;
import com.normevia.launcher.receiver.WisdomWidgetProvider;
import com.normevia.withu.assistant.Command;

import app.util.JsonHelper2;
import app.util.ListUtils;
import app.util.ResourceUtils;
import app.util.StringUtils;
import app.util.TimeUtils;
import app.logging.LogUtils;
import com.normevia.launcher.R;
import app.res.ids.StringResources;
import app.res.ids.ViewIds;
import app.wisdom.model.WisdomNote;
import net.jalvovia.HttpClient;

import okhttp3.Request;

import java.io.IOException;

public class WisdomWidget {

    private static WisdomWidget instance;

    /**
     * Lazily created on the first call; every caller after that gets the same instance.
     */
    public static WisdomWidget getInstance(){
        if(instance == null)instance = new WisdomWidget();
        return instance;
    }

    /**
     * Shared by all requests. The async callback reads it when a response arrives, not when that
     * request was sent.
     */
    String source="normal";

    /**
     * Splits a wisdom into its content and its attribution.
     * The personal motto replaces the given wisdom when it is enabled.
     */
    public String[] splitWisdom(String wisdom) {
        // When the personal motto is enabled, it replaces the argument entirely, even a non-empty
        // one.
        if (WisdomConfigManager.getInstance().isUsePersonalMotto()) {
            wisdom = DataCache.getInstance().getMotto();
        }
        // Callers get null rather than an array when there is nothing to split, so they must check
        // before indexing.
        if (StringUtils.isNullString(wisdom)) {
            return null;
        }
        LogUtils.log("wisdom:" + wisdom);
        String content = null;
        String who = null;
        String[] data;
        int i = 0;
        // The first non-blank piece becomes the content and the second the attribution; later
        // pieces are ignored. Every "-" is stripped from both. Example: "Be kind—Author" gives
        // {"Be kind", "——Author"}.
        if (wisdom.contains("—")) {
            data = wisdom.split("—");
            // A trailing dash such as "text—" splits to one piece, so the whole string, dash
            // included, stays as the content.
            if (data.length >= 2) {
                for (String s : data) {
                    if (!StringUtils.isNullString(s) && i == 0) {
                        content = s.replaceAll("-", "");
                        i++;
                    } else if (!StringUtils.isNullString(s) && i == 1) {
                        who = s.replaceAll("-", "");
                        who = "——" + who;
                        break;
                    }
                }
            } else {
                content = wisdom;
            }

        } else if (wisdom.contains("(") && wisdom.contains(")") || wisdom.contains("（") || wisdom.contains("）")) {
            // The full-width split is tried first. Only when no full-width open parenthesis exists
            // does it fall back to the ASCII one.
            data = wisdom.split("（");
            if (data.length == 1) {
                data = wisdom.split("\\(");
            }
            if (data.length >= 2) {
                for (String s : data) {
                    if (!StringUtils.isNullString(s) && i == 0) {
                        content = s.replaceAll("\\(", "").replaceAll("（", "");
                        i++;
                    } else if (!StringUtils.isNullString(s) && i == 1) {
                        // Only one kind of closing parenthesis is removed: ASCII if present,
                        // otherwise full-width. Example: "Stay hungry (Author)" gives {"Stay
                        // hungry ", "——Author"}.
                        if (s.contains(")")) {
                            who = s.replaceAll("\\)", "");
                            who = "——" + who;
                        } else {
                            who = s.replaceAll("）", "");
                            who = "——" + who;
                        }
                        break;
                    }
                }
            } else {
                content = wisdom;
            }

        } else if (wisdom.contains("《") && wisdom.contains("》")) {
            // Example: "Text《Book》" gives {"Text", "——《Book》"}.
            data = wisdom.split("《");
            if (data.length >= 2) {
                for (String s : data) {
                    if (!StringUtils.isNullString(s) && i == 0) {
                        content = s.replaceAll("《", "");
                        i++;
                    } else if (!StringUtils.isNullString(s) && i == 1) {
                        if (s.contains("》")) {
                            who = s.replaceAll("》", "");
                            who = "——《" + who + "》";
                        } else {
                            who = s.replaceAll("）", "");
                            who = "——《" + who + "》";
                        }
                        break;
                    }
                }
            } else {
                content = wisdom;
            }
        } else {
            content = wisdom;
        }

        // Only fetched text is remembered, never the motto. The unsplit string is stored, and
        // setLastWisdom persists the config at once.
        if (!WisdomConfigManager.getInstance().isUsePersonalMotto()) {
            WisdomConfigManager.getInstance().getConfig().setLastWisdom(wisdom);
        }
        return new String[]{content, who};
    }


    /**
     * A tap anywhere on the widget broadcasts the SET_REPEATING_UPDATE_WISDOM command to
     * CommandReceiver.
     */
    public RemoteViews createRemoteViews(String wisdomContent, String who) {
        Context context = AppMasterProxy.getInstance().getContext();
        RemoteViews updateView = new RemoteViews(context.getPackageName(), R.layout.layout_wisdom);
        Intent clickIntent = new Intent(context, CommandReceiver.class);
        clickIntent.setAction("com.normevia.withu.command.WITHU_COMMAND.SET_REPEATING_UPDATE_WISDOM");
        Command command = new Command(true,
                "SET_REPEATING_UPDATE_WISDOM", "",
                "", "");
        Bundle bundle = new Bundle();
        bundle.putSerializable("command", command);
        clickIntent.putExtras(bundle);
        // With request code 0 and FLAG_UPDATE_CURRENT, each call reuses one PendingIntent and
        // overwrites its extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        updateView.setOnClickPendingIntent(ViewIds.viewWisdom, pendingIntent);

        //render the wisdom
        if (!StringUtils.isNullString(wisdomContent)) {
            updateView.setViewVisibility(ViewIds.tvContent, View.VISIBLE);
            updateView.setTextViewText(ViewIds.tvContent, wisdomContent);
            if (!StringUtils.isNullString(who)) {
                updateView.setViewVisibility(ViewIds.tvWho, View.VISIBLE);
                updateView.setTextViewText(ViewIds.tvWho, who);
            } else {
                updateView.setViewVisibility(ViewIds.tvWho, View.GONE);
            }
        }
        return updateView;
    }

    /**
     * Packs the stored last wisdom and the default caption under the keys "wisdom" and "text".
     */
    public void saveLastWisdom() {
        String defaultMessage = ResourceUtils.getString(StringResources.wisdom);
        LogUtils.i("WisdomWidgetProvider getLastWisdom:" + WisdomConfigManager.getInstance().getConfig().getLastWisdom());
        showWisdom(WisdomConfigManager.getInstance().getConfig().getLastWisdom());
    }

    /** Shows the wisdom, split into its content and attribution, on every wisdom widget. */
    private void showWisdom(String wisdom) {
        String[] parts = splitWisdom(wisdom);
        RemoteViews views = parts == null ? createRemoteViews(null, null) : createRemoteViews(parts[0], parts[1]);
        Context context = AppMasterProxy.getInstance().getContext();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(context, WisdomWidgetProvider.class)), views);
    }

    public void fetchWisdom(String url) {
        if (WisdomConfigManager.getInstance().getConfig() != null
                && !ListUtils.isEmpty(WisdomConfigManager.getInstance().getConfig().getUrls())) {
            // One configured address is chosen at random on each call.
            String getUrl = ListUtils.randomItem(WisdomConfigManager.getInstance().getConfig().getUrls());
            if (StringUtils.isNullString(getUrl)
                    || StringUtils.isNullString(getUrl.replace("http://", ""))
                    || StringUtils.isNullString(getUrl.replace("https://", ""))
            ) {
                return;
            }
            source="normal";
            // The dsapi address is accepted with or without a scheme and rebuilt as a dated
            // request. That switches parsing to the JSON note.
            if (getUrl.startsWith("http://open.iciba.com/dsapi") || getUrl.startsWith("https://open.iciba.com/dsapi")
                    || getUrl.startsWith("open.iciba.com/dsapi")) {
                // The date is TimeUtils.addDays applied to a fixed start date, formatted with
                // TimeUtils.pattern.
                getUrl = "http://open.iciba.com/dsapi/?date=" + TimeUtils.formatDate(TimeUtils.addDays("2014-01-01", TimeUtils.getFormat(TimeUtils.pattern)), TimeUtils.pattern);
                source="iciba";
            }
            String defaultMessage = ResourceUtils.getString(StringResources.wisdom);
            try {

                // The request is asynchronous. A network error is only logged, and nothing is
                // shown.
                HttpClient.getInstance().getAsync(getUrl, new HttpClient.Callback() {
                    @Override
                    public void onError(Request request, IOException e) {
                        LogUtils.logException(e);
                    }

                    @Override
                    public void onSuccess(String response) {
                        LogUtils.i("response:" + response);
                        // An empty body falls back to the last stored wisdom.
                        if (StringUtils.isNullString(response)) {
                            saveLastWisdom();
                            return;
                        }
                        switch (source){
                            case "iciba": {
                                WisdomNote wisdomNote = null;
                                try {
                                    // Parse failures are swallowed and treated like a missing
                                    // note.
                                    wisdomNote = JsonHelper2.fromJson(response, WisdomNote.class);
                                } catch (Exception ignored) {
                                }
                                if (wisdomNote == null || StringUtils.isNullString(wisdomNote.getNote())) {
                                    saveLastWisdom();
                                    return;
                                }
                                String content = wisdomNote.getNote();
                                showWisdom(content);
                                break;
                            }
                            // For any other address, the raw response body is used as the wisdom
                            // text.
                            default: {
                                String defaultMessage = ResourceUtils.getString(StringResources.wisdom);
                                showWisdom(response);
                                break;
                            }
                        }
                    }
                });
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }else {
            // Used when there is no config or no addresses: the built-in content and attribution
            // strings are joined.
            String defaultMessage = ResourceUtils.getString(StringResources.wisdom);
            showWisdom(ResourceUtils.getString(StringResources.bene_wisdom_content)+ResourceUtils.getString(StringResources.bene_wisdom_who));
        }
    }
}
