package app.objectbox.model;

import com.normevia.withu.data.cache.CacheDataInfo;
import com.normevia.withu.data.cache.UserCacheInfo;
import com.normevia.withu.data.setting.SettingDataInfo;
import com.normevia.withu.docker.DockableEntityInfo;
import com.normevia.withu.idea.bean.IdeaInfoEntityInfo;
import com.normevia.withu.idea.bean.SectionInfoEntityInfo;
import com.normevia.withu.launcher.bean.GroupInfoEntityInfo;
import com.normevia.withu.launcher.bean.LaunchableInfoEntityInfo;
import com.normevia.withu.launcher.bean.ShortcutInfoWrapperEntityInfo;
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapperEntityInfo;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

// Defines the ObjectBox entity model (entity/property/index ids and uids) and registers the entity infos.
public class ObjectBoxModel {
    /**
     * AppWidgetProviderInfoWrapper entity, numbered 14. Its property numbers run from 1 to 15 with
     * none skipped, but the listing order does not follow them (type is 8, aspectRatio is 3). To
     * track numbering, read the d arguments rather than the position in the list.
     */
    private static void defineAppWidgetProviderInfoWrapper(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.c("AppWidgetProviderInfoWrapper");
        entityBuilder.e(14, 3978966227727152681L);
        // This pair repeats bottomMargin's number and uid below. In every entity here, the f pair
        // is the number and uid of the highest-numbered property. A property added above 15
        // therefore needs this pair changed with it.
        entityBuilder.f(15, 3463730892570335749L);
        entityBuilder.d(1);
        ModelBuilder.PropertyBuilder idProperty = entityBuilder.g("id", 6);
        idProperty.d(1, 2841361938185015716L);
        idProperty.c(1);
        ModelBuilder.PropertyBuilder appWidgetIdProperty = entityBuilder.g("appWidgetId", 5);
        appWidgetIdProperty.d(2, 42101749655600807L);
        // appWidgetId is the only property in this entity with its own e call. Its c value of 44
        // differs from the 4 used by every plain property here.
        appWidgetIdProperty.c(44);
        appWidgetIdProperty.e(14, 465232111854663440L);
        ModelBuilder.PropertyBuilder typeProperty = entityBuilder.g("type", 5);
        typeProperty.d(8, 1492805024152661038L);
        typeProperty.c(4);
        entityBuilder.g("linkedLaunchableInfo", 9).d(11, 4895307649358787075L);
        ModelBuilder.PropertyBuilder indexProperty = entityBuilder.g("index", 5);
        indexProperty.d(9, 6044059782055082503L);
        indexProperty.c(4);
        ModelBuilder.PropertyBuilder statusProperty = entityBuilder.g("status", 5);
        statusProperty.d(10, 7840426280013515994L);
        statusProperty.c(4);
        ModelBuilder.PropertyBuilder aspectRatioProperty = entityBuilder.g("aspectRatio", 7);
        aspectRatioProperty.d(3, 9114656425389466856L);
        aspectRatioProperty.c(4);
        ModelBuilder.PropertyBuilder startMarginProperty = entityBuilder.g("startMargin", 7);
        startMarginProperty.d(12, 7137099789507407224L);
        startMarginProperty.c(4);
        ModelBuilder.PropertyBuilder endMarginProperty = entityBuilder.g("endMargin", 7);
        endMarginProperty.d(13, 7274319507399039696L);
        endMarginProperty.c(4);
        ModelBuilder.PropertyBuilder topMarginProperty = entityBuilder.g("topMargin", 7);
        topMarginProperty.d(14, 4220494776751199989L);
        topMarginProperty.c(4);
        ModelBuilder.PropertyBuilder bottomMarginProperty = entityBuilder.g("bottomMargin", 7);
        bottomMarginProperty.d(15, 3463730892570335749L);
        bottomMarginProperty.c(4);
        entityBuilder.g("label", 9).d(4, 7813583684410797855L);
        entityBuilder.g("packageName", 9).d(5, 5973776764915687271L);
        entityBuilder.g("className", 9).d(6, 8646498860666683647L);
        ModelBuilder.PropertyBuilder serialNumberForUserProperty = entityBuilder.g("serialNumberForUser", 6);
        serialNumberForUserProperty.d(7, 818679748324272043L);
        serialNumberForUserProperty.c(4);
        entityBuilder.c();
    }

    private static void defineCacheData(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.c("CacheData");
        entityBuilder.e(19, 3741615117270277322L);
        entityBuilder.f(3, 1455551546808956239L);
        entityBuilder.d(1);
        ModelBuilder.PropertyBuilder idProperty = entityBuilder.g("id", 6);
        idProperty.d(1, 6030120418386204772L);
        idProperty.c(1);
        ModelBuilder.PropertyBuilder keyProperty = entityBuilder.g("key", 9);
        keyProperty.d(2, 8348444132710173604L);
        keyProperty.c(2080);
        keyProperty.e(25, 1379763255127751802L);
        entityBuilder.g("value", 9).d(3, 1455551546808956239L);
        entityBuilder.c();
    }

    /**
     * Dockable lists id third, yet id keeps the c(1) used by every id property in the model. The
     * three i calls name their target entities with the same strings passed to builder.c in
     * defineGroupInfo, defineShortcutInfoWrapper and defineLaunchableInfo. Renaming one of those
     * entities means changing the string here as well.
     */
    private static void defineDockable(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.c("Dockable");
        entityBuilder.e(17, 282869436570174971L);
        // Repeats identification's pair (7), the highest property number in Dockable.
        entityBuilder.f(7, 7537611249783382542L);
        entityBuilder.d(1);
        ModelBuilder.PropertyBuilder dockableTypeProperty = entityBuilder.g("dockableType", 5);
        dockableTypeProperty.d(1, 6823571196899301139L);
        dockableTypeProperty.c(4);
        ModelBuilder.PropertyBuilder indexProperty = entityBuilder.g("index", 5);
        indexProperty.d(2, 7868535977809186654L);
        indexProperty.c(4);
        ModelBuilder.PropertyBuilder identificationProperty = entityBuilder.g("identification", 9);
        identificationProperty.d(7, 7537611249783382542L);
        identificationProperty.c(2080);
        identificationProperty.e(23, 5852903286118682437L);
        ModelBuilder.PropertyBuilder idProperty = entityBuilder.g("id", 6);
        idProperty.d(3, 2213378052354170236L);
        idProperty.c(1);
        // Each i call passes the property name, a target entity name, a second name and 11. Each
        // also gets c(1548) and its own e call, numbered 19, 20 and 21 in turn.
        ModelBuilder.PropertyBuilder groupInfoIdProperty = entityBuilder.i("groupInfoId", "GroupInfo", "groupInfo", 11);
        groupInfoIdProperty.d(4, 971620770383648333L);
        groupInfoIdProperty.c(1548);
        groupInfoIdProperty.e(19, 948141170213989335L);
        ModelBuilder.PropertyBuilder shortcutInfoIdProperty = entityBuilder.i("shortcutInfoId", "ShortcutInfoWrapper", "shortcutInfo", 11);
        shortcutInfoIdProperty.d(5, 6069391090740356668L);
        shortcutInfoIdProperty.c(1548);
        shortcutInfoIdProperty.e(20, 7959818729180492859L);
        ModelBuilder.PropertyBuilder launchableInfoIdProperty = entityBuilder.i("launchableInfoId", "LaunchableInfo", "launchableInfo", 11);
        launchableInfoIdProperty.d(6, 2972012390755000579L);
        launchableInfoIdProperty.c(1548);
        launchableInfoIdProperty.e(21, 2460923191106629756L);
        entityBuilder.c();
    }

    private static void defineGroupInfo(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.c("GroupInfo");
        entityBuilder.e(8, 1765947213648887303L);
        entityBuilder.f(20, 5254421874372907161L);
        entityBuilder.d(1);
        ModelBuilder.PropertyBuilder idProperty = entityBuilder.g("id", 6);
        idProperty.d(1, 7175247840252937551L);
        idProperty.c(1);
        ModelBuilder.PropertyBuilder isLockProperty = entityBuilder.g("isLock", 1);
        isLockProperty.d(2, 7286956381786869280L);
        isLockProperty.c(4);
        ModelBuilder.PropertyBuilder isBiometricProperty = entityBuilder.g("isBiometric", 1);
        isBiometricProperty.d(20, 5254421874372907161L);
        isBiometricProperty.c(4);
        ModelBuilder.PropertyBuilder isVisibleProperty = entityBuilder.g("isVisible", 1);
        isVisibleProperty.d(3, 382065164579665990L);
        isVisibleProperty.c(4);
        entityBuilder.g("password", 9).d(4, 6098747110823130196L);
        ModelBuilder.PropertyBuilder groupTypeProperty = entityBuilder.g("groupType", 5);
        groupTypeProperty.d(5, 3944071524721716419L);
        groupTypeProperty.c(4);
        entityBuilder.g("groupWallpaper", 9).d(6, 544674035208633073L);
        ModelBuilder.PropertyBuilder identificationProperty = entityBuilder.g("identification", 9);
        identificationProperty.d(19, 7335552993953950562L);
        identificationProperty.c(2080);
        identificationProperty.e(22, 9164772505980600583L);
        ModelBuilder.PropertyBuilder groupNameProperty = entityBuilder.g("groupName", 9);
        groupNameProperty.d(7, 4064046572840883563L);
        groupNameProperty.c(2080);
        groupNameProperty.e(8, 4335829552018988267L);
        ModelBuilder.PropertyBuilder groupIndexProperty = entityBuilder.g("groupIndex", 5);
        groupIndexProperty.d(8, 3300015132091728316L);
        groupIndexProperty.c(4);
        ModelBuilder.PropertyBuilder colorPrimaryProperty = entityBuilder.g("colorPrimary", 5);
        colorPrimaryProperty.d(11, 989173804908046293L);
        colorPrimaryProperty.c(4);
        ModelBuilder.PropertyBuilder groupBackgroundColorProperty = entityBuilder.g("groupBackgroundColor", 5);
        groupBackgroundColorProperty.d(10, 211647798957675657L);
        groupBackgroundColorProperty.c(4);
        entityBuilder.g("iconPath", 9).d(12, 8183405397433924399L);
        entityBuilder.g("replaceIconPath", 9).d(17, 34939406285043698L);
        entityBuilder.g("iconBackgroundPath", 9).d(13, 251994082680299682L);
        ModelBuilder.PropertyBuilder isUserPickedColorProperty = entityBuilder.g("isUserPickedColor", 1);
        isUserPickedColorProperty.d(16, 4870373750419867662L);
        isUserPickedColorProperty.c(4);
        ModelBuilder.PropertyBuilder iconVersionProperty = entityBuilder.g("iconVersion", 5);
        iconVersionProperty.d(15, 2847095372060655072L);
        iconVersionProperty.c(4);
        ModelBuilder.PropertyBuilder isUserModifiedProperty = entityBuilder.g("isUserModified", 1);
        isUserModifiedProperty.d(18, 6538271811995463485L);
        isUserModifiedProperty.c(4);
        entityBuilder.c();
    }

    /**
     * IdeaInfo is entity number 1, with properties numbered 1 to 13 and none skipped.
     * identification passes 6 to g and gets c(12). The identification fields of the other entities
     * pass 9 and get c(2080).
     */
    private static void defineIdeaInfo(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.c("IdeaInfo");
        entityBuilder.e(1, 802311516159208109L);
        entityBuilder.f(13, 6173814263055499460L);
        entityBuilder.d(1);
        ModelBuilder.PropertyBuilder idProperty = entityBuilder.g("id", 6);
        idProperty.d(1, 1260460449118085777L);
        idProperty.c(1);
        ModelBuilder.PropertyBuilder identificationProperty = entityBuilder.g("identification", 6);
        identificationProperty.d(2, 4140131927676374325L);
        identificationProperty.c(12);
        identificationProperty.e(1, 7195611673353619214L);
        ModelBuilder.PropertyBuilder createDateProperty = entityBuilder.g("createDate", 6);
        createDateProperty.d(3, 5262087114821495670L);
        createDateProperty.c(4);
        ModelBuilder.PropertyBuilder lastDateProperty = entityBuilder.g("lastDate", 6);
        lastDateProperty.d(4, 6313214037897304338L);
        lastDateProperty.c(4);
        entityBuilder.g("title", 9).d(5, 7207492974245689900L);
        entityBuilder.g("contentStr", 9).d(6, 7312651581034852881L);
        entityBuilder.g("groupName", 9).d(7, 5961248495851992079L);
        ModelBuilder.PropertyBuilder statusProperty = entityBuilder.g("status", 5);
        statusProperty.d(8, 3788215797856564258L);
        statusProperty.c(4);
        entityBuilder.g("imageFilesStr", 9).d(9, 3960345750396238998L);
        entityBuilder.g("pcmFilesStr", 9).d(10, 2768883841610795966L);
        entityBuilder.g("mergedFilename", 9).d(11, 8101905459304547830L);
        ModelBuilder.PropertyBuilder ideaTypeProperty = entityBuilder.g("ideaType", 5);
        ideaTypeProperty.d(12, 3373991773450093610L);
        ideaTypeProperty.c(4);
        entityBuilder.g("displayContentStr", 9).d(13, 6173814263055499460L);
        // This is the only j call in the model. Its number and uid (1 and the uid after it) match
        // builder.f in buildModelBytes. Its last pair (12 and its uid) matches SectionInfo's own e
        // call. Renumbering SectionInfo has to be mirrored here.
        entityBuilder.j("content", 1, 2445845397338013181L, 12, 2919261035196315915L);
        entityBuilder.c();
    }

    private static void defineLaunchableInfo(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.c("LaunchableInfo");
        entityBuilder.e(10, 8359395438952378730L);
        entityBuilder.f(47, 6313848715585944444L);
        entityBuilder.d(1);
        ModelBuilder.PropertyBuilder idProperty = entityBuilder.g("id", 6);
        idProperty.d(1, 8490368367086414071L);
        idProperty.c(1);
        ModelBuilder.PropertyBuilder indexProperty = entityBuilder.g("index", 5);
        indexProperty.d(2, 6515419663158168559L);
        indexProperty.c(4);
        ModelBuilder.PropertyBuilder identificationProperty = entityBuilder.g("identification", 9);
        identificationProperty.d(3, 5827724692910534684L);
        identificationProperty.c(2080);
        identificationProperty.e(10, 7633330762122822152L);
        entityBuilder.g("launchClassName", 9).d(4, 2766927309180835162L);
        entityBuilder.g("packageName", 9).d(5, 2053966406906107914L);
        ModelBuilder.PropertyBuilder launchableTypeProperty = entityBuilder.g("launchableType", 5);
        launchableTypeProperty.d(6, 3731544682162840035L);
        launchableTypeProperty.c(4);
        entityBuilder.g("name", 9).d(7, 6675792136863655278L);
        entityBuilder.g("replaceName", 9).d(8, 5860801251428596641L);
        ModelBuilder.PropertyBuilder iconProperty = entityBuilder.g("icon", 5);
        iconProperty.d(9, 103057356883983785L);
        iconProperty.c(4);
        ModelBuilder.PropertyBuilder priorityProperty = entityBuilder.g("priority", 5);
        priorityProperty.d(10, 1127131307152325805L);
        priorityProperty.c(4);
        ModelBuilder.PropertyBuilder lastLaunchTimeProperty = entityBuilder.g("lastLaunchTime", 6);
        lastLaunchTimeProperty.d(11, 8271297113579131152L);
        lastLaunchTimeProperty.c(4);
        ModelBuilder.PropertyBuilder usagesProperty = entityBuilder.g("usages", 6);
        usagesProperty.d(44, 3304123358261846577L);
        usagesProperty.c(4);
        ModelBuilder.PropertyBuilder wasUsedProperty = entityBuilder.g("wasUsed", 1);
        wasUsedProperty.d(13, 7952897847675204798L);
        wasUsedProperty.c(4);
        entityBuilder.g("pinyin", 9).d(14, 8200796865838824631L);
        entityBuilder.g("alphabet4Pinyin", 9).d(15, 1997984013467680538L);
        ModelBuilder.PropertyBuilder statusProperty = entityBuilder.g("status", 5);
        statusProperty.d(16, 3992827930939507960L);
        statusProperty.c(4);
        ModelBuilder.PropertyBuilder shareableProperty = entityBuilder.g("shareable", 1);
        shareableProperty.d(17, 2584663528199597796L);
        shareableProperty.c(4);
        ModelBuilder.PropertyBuilder isShowNotifyProperty = entityBuilder.g("isShowNotify", 1);
        isShowNotifyProperty.d(18, 2160393155091116760L);
        isShowNotifyProperty.c(4);
        ModelBuilder.PropertyBuilder isShowOverlaysNotifyProperty = entityBuilder.g("isShowOverlaysNotify", 1);
        isShowOverlaysNotifyProperty.d(19, 6240931520045153932L);
        isShowOverlaysNotifyProperty.c(4);
        ModelBuilder.PropertyBuilder serialNumberForUserProperty = entityBuilder.g("serialNumberForUser", 6);
        serialNumberForUserProperty.d(20, 8127850647392494108L);
        serialNumberForUserProperty.c(4);
        entityBuilder.g("iconPath", 9).d(21, 8300890112391916466L);
        entityBuilder.g("replaceIconPath", 9).d(22, 2021153536172893861L);
        ModelBuilder.PropertyBuilder colorPrimaryProperty = entityBuilder.g("colorPrimary", 5);
        colorPrimaryProperty.d(23, 6046880755895788238L);
        colorPrimaryProperty.c(4);
        ModelBuilder.PropertyBuilder colorDarkProperty = entityBuilder.g("colorDark", 5);
        colorDarkProperty.d(24, 1138086830536580582L);
        colorDarkProperty.c(4);
        ModelBuilder.PropertyBuilder colorLightProperty = entityBuilder.g("colorLight", 5);
        colorLightProperty.d(25, 4733813649547147699L);
        colorLightProperty.c(4);
        ModelBuilder.PropertyBuilder iconVersionProperty = entityBuilder.g("iconVersion", 5);
        iconVersionProperty.d(46, 4976599520778951849L);
        iconVersionProperty.c(4);
        ModelBuilder.PropertyBuilder isUserModifiedProperty = entityBuilder.g("isUserModified", 1);
        isUserModifiedProperty.d(45, 4602756234599217057L);
        isUserModifiedProperty.c(4);
        entityBuilder.g("groupName", 9).d(29, 7454106313931724306L);
        ModelBuilder.PropertyBuilder isUserPickedColorProperty = entityBuilder.g("isUserPickedColor", 1);
        isUserPickedColorProperty.d(47, 6313848715585944444L);
        isUserPickedColorProperty.c(4);
        ModelBuilder.PropertyBuilder groupIndexProperty = entityBuilder.g("groupIndex", 5);
        groupIndexProperty.d(30, 56606034626346805L);
        groupIndexProperty.c(4);
        ModelBuilder.PropertyBuilder isGroupProperty = entityBuilder.g("isGroup", 1);
        isGroupProperty.d(31, 4598142365535848487L);
        isGroupProperty.c(4);
        ModelBuilder.PropertyBuilder isIceProperty = entityBuilder.g("isIce", 5);
        isIceProperty.d(28, 5469573229469422688L);
        isIceProperty.c(4);
        ModelBuilder.PropertyBuilder isVisibleProperty = entityBuilder.g("isVisible", 1);
        isVisibleProperty.d(27, 846182092363802926L);
        isVisibleProperty.c(4);
        ModelBuilder.PropertyBuilder isLockProperty = entityBuilder.g("isLock", 1);
        isLockProperty.d(34, 8890051609996965083L);
        isLockProperty.c(4);
        entityBuilder.g("password", 9).d(35, 6161400922336000593L);
        ModelBuilder.PropertyBuilder groupTypeProperty = entityBuilder.g("groupType", 5);
        groupTypeProperty.d(36, 8415597399148159534L);
        groupTypeProperty.c(4);
        entityBuilder.g("groupWallpaper", 9).d(37, 777000258737918971L);
        entityBuilder.g("action", 9).d(41, 5977884360460871796L);
        entityBuilder.g("shortcutId", 9).d(42, 3909374538479529358L);
        entityBuilder.g("categories", 9).d(43, 2112458632382794158L);
        entityBuilder.g("extraData", 9).d(33, 264739219820537535L);
        entityBuilder.g("intent2String", 9).d(32, 4714342701212861440L);
        ModelBuilder.PropertyBuilder isGroupingProperty = entityBuilder.g("isGrouping", 1);
        isGroupingProperty.d(38, 8579675837734293301L);
        isGroupingProperty.c(4);
        entityBuilder.c();
    }

    /**
     * SectionInfo is entity number 12, the number the j call in defineIdeaInfo points at. Like
     * IdeaInfo's identification, lineId passes 6 to g and gets c(12) and its own e call.
     */
    private static void defineSectionInfo(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.c("SectionInfo");
        entityBuilder.e(12, 2919261035196315915L);
        entityBuilder.f(3, 1211359440005768138L);
        entityBuilder.d(1);
        ModelBuilder.PropertyBuilder idProperty = entityBuilder.g("id", 6);
        idProperty.d(1, 1536120728590117467L);
        idProperty.c(1);
        ModelBuilder.PropertyBuilder lineIdProperty = entityBuilder.g("lineId", 6);
        lineIdProperty.d(2, 6771481175376780L);
        lineIdProperty.c(12);
        lineIdProperty.e(12, 3728933604730438922L);
        entityBuilder.g("lineText", 9).d(3, 1211359440005768138L);
        entityBuilder.c();
    }

    /**
     * SettingData has the same shape as CacheData: id, a key with c(2080) and its own e call
     * (number 13), and value. The f pair repeats value's pair (3).
     */
    private static void defineSettingData(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.c("SettingData");
        entityBuilder.e(13, 1455334597793166574L);
        entityBuilder.f(3, 8197424514268016618L);
        entityBuilder.d(1);
        ModelBuilder.PropertyBuilder idProperty = entityBuilder.g("id", 6);
        idProperty.d(1, 6706822426046004541L);
        idProperty.c(1);
        ModelBuilder.PropertyBuilder keyProperty = entityBuilder.g("key", 9);
        keyProperty.d(2, 9194604467931740712L);
        keyProperty.c(2080);
        keyProperty.e(13, 2680178000032412618L);
        entityBuilder.g("value", 9).d(3, 8197424514268016618L);
        entityBuilder.c();
    }

    /**
     * ShortcutInfoWrapper's top property number is 34 (type, listed last), and the f pair repeats
     * it. Number 12 is unused. 31 to 33 are listed between 11 and 13.
     */
    private static void defineShortcutInfoWrapper(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.c("ShortcutInfoWrapper");
        entityBuilder.e(15, 3525995508677869934L);
        entityBuilder.f(34, 5756200859618397621L);
        entityBuilder.d(1);
        ModelBuilder.PropertyBuilder idProperty = entityBuilder.g("id", 6);
        idProperty.d(1, 7260823560070521037L);
        idProperty.c(1);
        ModelBuilder.PropertyBuilder identificationProperty = entityBuilder.g("identification", 9);
        identificationProperty.d(2, 4710371924705860856L);
        identificationProperty.c(2080);
        identificationProperty.e(15, 228862315517147225L);
        ModelBuilder.PropertyBuilder indexProperty = entityBuilder.g("index", 5);
        indexProperty.d(3, 1083089238984121022L);
        indexProperty.c(4);
        entityBuilder.g("intentStr", 9).d(4, 8421892077999885589L);
        ModelBuilder.PropertyBuilder isPinnedProperty = entityBuilder.g("isPinned", 1);
        isPinnedProperty.d(5, 4875786681849331987L);
        isPinnedProperty.c(4);
        ModelBuilder.PropertyBuilder isDynamicProperty = entityBuilder.g("isDynamic", 1);
        isDynamicProperty.d(6, 1760955095847972475L);
        isDynamicProperty.c(4);
        ModelBuilder.PropertyBuilder rankProperty = entityBuilder.g("rank", 5);
        rankProperty.d(7, 7606821713980588413L);
        rankProperty.c(4);
        entityBuilder.g("shortcutId", 9).d(8, 914853171903472171L);
        ModelBuilder.PropertyBuilder enabledProperty = entityBuilder.g("enabled", 1);
        enabledProperty.d(9, 9062629082327620068L);
        enabledProperty.c(4);
        entityBuilder.g("iconPath", 9).d(10, 7533668080177513336L);
        entityBuilder.g("replaceIconPath", 9).d(11, 4561110246599320467L);
        ModelBuilder.PropertyBuilder iconVersionProperty = entityBuilder.g("iconVersion", 5);
        iconVersionProperty.d(32, 4942115847315245709L);
        iconVersionProperty.c(4);
        ModelBuilder.PropertyBuilder isUserModifiedProperty = entityBuilder.g("isUserModified", 1);
        isUserModifiedProperty.d(31, 4378377748895484655L);
        isUserModifiedProperty.c(4);
        ModelBuilder.PropertyBuilder isUserPickedColorProperty = entityBuilder.g("isUserPickedColor", 1);
        isUserPickedColorProperty.d(33, 1545717967651579934L);
        isUserPickedColorProperty.c(4);
        entityBuilder.g("shortLabel", 9).d(13, 8265501057160336130L);
        entityBuilder.g("longLabel", 9).d(14, 8343019444027883063L);
        entityBuilder.g("disabledMessage", 9).d(15, 7883959649818169278L);
        ModelBuilder.PropertyBuilder iconProperty = entityBuilder.g("icon", 5);
        iconProperty.d(16, 4683828485555324746L);
        iconProperty.c(4);
        entityBuilder.g("targetPackage", 9).d(17, 3361505706106242299L);
        entityBuilder.g("targetClass", 9).d(18, 5346203056831230328L);
        entityBuilder.g("categoriesStr", 9).d(19, 7479148655934163636L);
        entityBuilder.g("action", 9).d(20, 1050780674896714766L);
        entityBuilder.g("extrasStr", 9).d(21, 3904140154289150583L);
        entityBuilder.g("data", 9).d(22, 3013921307229948914L);
        ModelBuilder.PropertyBuilder isRootLaunchProperty = entityBuilder.g("isRootLaunch", 1);
        isRootLaunchProperty.d(23, 1803682420711392517L);
        isRootLaunchProperty.c(4);
        entityBuilder.g("groupName", 9).d(24, 5184186678910739377L);
        ModelBuilder.PropertyBuilder serialNumberForUserProperty = entityBuilder.g("serialNumberForUser", 6);
        serialNumberForUserProperty.d(25, 5920944592453462403L);
        serialNumberForUserProperty.c(4);
        ModelBuilder.PropertyBuilder colorPrimaryProperty = entityBuilder.g("colorPrimary", 5);
        colorPrimaryProperty.d(26, 5910603853194037667L);
        colorPrimaryProperty.c(4);
        ModelBuilder.PropertyBuilder lastLaunchTimeProperty = entityBuilder.g("lastLaunchTime", 6);
        lastLaunchTimeProperty.d(27, 7074480212855179539L);
        lastLaunchTimeProperty.c(4);
        ModelBuilder.PropertyBuilder usagesProperty = entityBuilder.g("usages", 6);
        usagesProperty.d(28, 5960345221311588149L);
        usagesProperty.c(4);
        ModelBuilder.PropertyBuilder priorityProperty = entityBuilder.g("priority", 5);
        priorityProperty.d(29, 9168284427360567101L);
        priorityProperty.c(4);
        ModelBuilder.PropertyBuilder isZShortcutProperty = entityBuilder.g("isZShortcut", 1);
        isZShortcutProperty.d(30, 1029113018729030661L);
        isZShortcutProperty.c(4);
        entityBuilder.g("type", 9).d(34, 5756200859618397621L);
        entityBuilder.c();
    }

    /**
     * UserCache carries the highest entity number (21) and the highest property-level e number
     * (27, on key). buildModelBytes repeats both pairs. No property uses 2 or 5, and userId is 6.
     */
    private static void defineUserCache(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.c("UserCache");
        entityBuilder.e(21, 7301752641342724558L);
        entityBuilder.f(6, 5219244163034000600L);
        entityBuilder.d(1);
        ModelBuilder.PropertyBuilder idProperty = entityBuilder.g("id", 6);
        idProperty.d(1, 5540722737881668609L);
        idProperty.c(1);
        entityBuilder.g("userId", 9).d(6, 5219244163034000600L);
        ModelBuilder.PropertyBuilder keyProperty = entityBuilder.g("key", 9);
        keyProperty.d(3, 3963383486506589821L);
        keyProperty.c(2080);
        keyProperty.e(27, 7735086891225321970L);
        entityBuilder.g("value", 9).d(4, 1060132965594328582L);
        entityBuilder.c();
    }

    /**
     * Wraps the model bytes in a BoxStoreBuilder and passes it one info object per defined entity.
     * The ten e calls follow the same order as the define calls in buildModelBytes. The static
     * field read differs by class (INSTANCE, entityInfo, instance).
     */
    public static BoxStoreBuilder createBoxModel() {
        byte[] buildModelBytes = buildModelBytes();
        BoxStoreBuilder modelBuilder = new BoxStoreBuilder(buildModelBytes);
        modelBuilder.e(DockableEntityInfo.INSTANCE);
        modelBuilder.e(AppWidgetProviderInfoWrapperEntityInfo.entityInfo);
        modelBuilder.e(CacheDataInfo.entityInfo);
        modelBuilder.e(UserCacheInfo.entityInfo);
        modelBuilder.e(SettingDataInfo.entityInfo);
        modelBuilder.e(ShortcutInfoWrapperEntityInfo.instance);
        modelBuilder.e(GroupInfoEntityInfo.instance);
        modelBuilder.e(IdeaInfoEntityInfo.entityInfo);
        modelBuilder.e(SectionInfoEntityInfo.entityInfo);
        modelBuilder.e(LaunchableInfoEntityInfo.instance);
        return modelBuilder;
    }

    private static byte[] buildModelBytes() {
        ModelBuilder builder = new ModelBuilder();
        // This pair is UserCache's entity number and uid as given to its own e call. 21 is the
        // highest entity number among the ten definitions; the others range from 1 (IdeaInfo) to
        // 19 (CacheData). A new entity numbered above 21 leaves this pair naming a lower one.
        builder.d(21, 7301752641342724558L);
        // This pair matches UserCache's key e call. 27 is the top of the numbers passed to
        // property-level e calls; the rest go no higher than 25 (CacheData key).
        builder.e(27, 7735086891225321970L);
        // Matches the number and uid passed to the single j call in defineIdeaInfo.
        builder.f(1, 2445845397338013181L);
        // The define calls run in the same entity order as the registrations in createBoxModel.
        defineDockable(builder);
        defineAppWidgetProviderInfoWrapper(builder);
        defineCacheData(builder);
        defineUserCache(builder);
        defineSettingData(builder);
        defineShortcutInfoWrapper(builder);
        defineGroupInfo(builder);
        defineIdeaInfo(builder);
        defineSectionInfo(builder);
        defineLaunchableInfo(builder);
        // Reached only after all ten define methods have returned, each ending with its own c()
        // call.
        return builder.a();
    }
}
