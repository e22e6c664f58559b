/*
 * Builds the binary schema that ObjectBox opens its store with, and pairs it with one info object
 * per entity. buildModelBytes creates a single ModelBuilder, sets the model-wide last entity,
 * index and relation pairs, then hands that same builder to ten define methods in turn. Each
 * define method opens an entity with entity, gives its number and uid, its lastPropertyId pair,
 * its flags and its properties, and closes it with entityDone before the next method opens
 * another. build then turns the accumulated model into bytes, and createBoxModel feeds those bytes
 * to a BoxStoreBuilder and registers the info objects. Entity numbers and index numbers are each
 * distinct across the whole model, while property numbers only need to be distinct within their
 * own entity.
 */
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
     * track numbering, read the id arguments rather than the position in the list.
     */
    private static void defineAppWidgetProviderInfoWrapper(ModelBuilder builder) {
        // Opening the entity on the shared builder starts a block that the entityDone call at the
        // end of this method closes; every property call in between is made on this entityBuilder
        // and so belongs to AppWidgetProviderInfoWrapper.
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("AppWidgetProviderInfoWrapper");
        // Entity number 14 is distinct from the other nine entity numbers set in buildModelBytes;
        // the index number 14 given to appWidgetId below belongs to a separate numbering and only
        // happens to match.
        entityBuilder.id(14, 3978966227727152681L);
        // This pair repeats bottomMargin's number and uid below. In every entity here, the lastPropertyId pair
        // is the number and uid of the highest-numbered property. A property added above 15
        // therefore needs this pair changed with it.
        entityBuilder.lastPropertyId(15, 3463730892570335749L);
        // Each of the ten entities makes this same flags(1) call right after its lastPropertyId
        // pair, so a new entity copying this block would keep it.
        entityBuilder.flags(1);
        // As in every entity except Dockable, the id property is number 1 here and gets flags(1).
        ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", 6);
        idProperty.id(1, 2841361938185015716L);
        idProperty.flags(1);
        ModelBuilder.PropertyBuilder appWidgetIdProperty = entityBuilder.property("appWidgetId", 5);
        appWidgetIdProperty.id(2, 42101749655600807L);
        // appWidgetId is the only property in this entity with its own indexId call. Its flags value of 44
        // differs from the 4 used by every plain property here.
        appWidgetIdProperty.flags(44);
        // Index number 14 appears only once among the indexId calls in the model; a new index
        // numbered above 27 would also need lastIndexId in buildModelBytes raised to match it.
        appWidgetIdProperty.indexId(14, 465232111854663440L);
        // type is number 8 and passes 5 to property with flags(4), unlike ShortcutInfoWrapper's
        // type, which passes 9 with no flags call; each entity's property of the same name is
        // defined on its own.
        ModelBuilder.PropertyBuilder typeProperty = entityBuilder.property("type", 5);
        typeProperty.id(8, 1492805024152661038L);
        typeProperty.flags(4);
        // linkedLaunchableInfo, like label, packageName and className further down, passes 9 and
        // is chained straight into id; in this entity the properties passing 9 are exactly the
        // ones without a flags call.
        entityBuilder.property("linkedLaunchableInfo", 9).id(11, 4895307649358787075L);
        ModelBuilder.PropertyBuilder indexProperty = entityBuilder.property("index", 5);
        indexProperty.id(9, 6044059782055082503L);
        indexProperty.flags(4);
        ModelBuilder.PropertyBuilder statusProperty = entityBuilder.property("status", 5);
        statusProperty.id(10, 7840426280013515994L);
        statusProperty.flags(4);
        // aspectRatio and the four margin properties pass 7, and they are the only properties in
        // this entity that do; all five get flags(4).
        ModelBuilder.PropertyBuilder aspectRatioProperty = entityBuilder.property("aspectRatio", 7);
        aspectRatioProperty.id(3, 9114656425389466856L);
        aspectRatioProperty.flags(4);
        ModelBuilder.PropertyBuilder startMarginProperty = entityBuilder.property("startMargin", 7);
        startMarginProperty.id(12, 7137099789507407224L);
        startMarginProperty.flags(4);
        ModelBuilder.PropertyBuilder endMarginProperty = entityBuilder.property("endMargin", 7);
        endMarginProperty.id(13, 7274319507399039696L);
        endMarginProperty.flags(4);
        ModelBuilder.PropertyBuilder topMarginProperty = entityBuilder.property("topMargin", 7);
        topMarginProperty.id(14, 4220494776751199989L);
        topMarginProperty.flags(4);
        ModelBuilder.PropertyBuilder bottomMarginProperty = entityBuilder.property("bottomMargin", 7);
        bottomMarginProperty.id(15, 3463730892570335749L);
        bottomMarginProperty.flags(4);
        // label, packageName and className take numbers 4 to 6 even though they are listed after
        // number 15, filling the gap between aspectRatio's 3 and serialNumberForUser's 7.
        entityBuilder.property("label", 9).id(4, 7813583684410797855L);
        entityBuilder.property("packageName", 9).id(5, 5973776764915687271L);
        entityBuilder.property("className", 9).id(6, 8646498860666683647L);
        ModelBuilder.PropertyBuilder serialNumberForUserProperty = entityBuilder.property("serialNumberForUser", 6);
        serialNumberForUserProperty.id(7, 818679748324272043L);
        serialNumberForUserProperty.flags(4);
        // Closing the entity here is what lets defineCacheData, called next in buildModelBytes,
        // open its own entity on the same builder.
        entityBuilder.entityDone();
    }

    /**
     * Defines CacheData, entity number 19, as a key/value record: id, an indexed key and an
     * unindexed value, numbered 1 to 3 with none skipped. The lastPropertyId pair repeats value's
     * number and uid, since value holds 3. SettingData and UserCache build the same key-plus-value
     * shape with their own numbers and uids.
     */
    private static void defineCacheData(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("CacheData");
        entityBuilder.id(19, 3741615117270277322L);
        entityBuilder.lastPropertyId(3, 1455551546808956239L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", 6);
        idProperty.id(1, 6030120418386204772L);
        idProperty.flags(1);
        ModelBuilder.PropertyBuilder keyProperty = entityBuilder.property("key", 9);
        keyProperty.id(2, 8348444132710173604L);
        keyProperty.flags(2080);
        // key is CacheData's only indexed property, with index number 25; value below is chained
        // straight into id with no flags or index call.
        keyProperty.indexId(25, 1379763255127751802L);
        entityBuilder.property("value", 9).id(3, 1455551546808956239L);
        entityBuilder.entityDone();
    }

    /**
     * Dockable lists id third, yet id keeps the flags(1) used by every id property in the model. The
     * three four-argument property calls name their target entities with the same strings passed to builder.entity in
     * defineGroupInfo, defineShortcutInfoWrapper and defineLaunchableInfo. Renaming one of those
     * entities means changing the string here as well.
     */
    private static void defineDockable(ModelBuilder builder) {
        // Dockable is entity number 17 and is the first entity defined in buildModelBytes, before
        // GroupInfo, ShortcutInfoWrapper and LaunchableInfo, which its last three properties name
        // by string.
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("Dockable");
        entityBuilder.id(17, 282869436570174971L);
        // The pair repeats identification's number and uid, because identification holds 7, the
        // highest of Dockable's property numbers, which run from 1 to 7 with none skipped.
        entityBuilder.lastPropertyId(7, 7537611249783382542L);
        entityBuilder.flags(1);
        // dockableType and index take numbers 1 and 2, which is why the id property further down
        // is number 3 rather than the 1 that every other entity gives its id.
        ModelBuilder.PropertyBuilder dockableTypeProperty = entityBuilder.property("dockableType", 5);
        dockableTypeProperty.id(1, 6823571196899301139L);
        dockableTypeProperty.flags(4);
        ModelBuilder.PropertyBuilder indexProperty = entityBuilder.property("index", 5);
        indexProperty.id(2, 7868535977809186654L);
        indexProperty.flags(4);
        ModelBuilder.PropertyBuilder identificationProperty = entityBuilder.property("identification", 9);
        identificationProperty.id(7, 7537611249783382542L);
        identificationProperty.flags(2080);
        // identification follows the same pattern as in GroupInfo, LaunchableInfo and
        // ShortcutInfoWrapper: it passes 9, gets flags(2080) and has its own index, numbered 23
        // here.
        identificationProperty.indexId(23, 5852903286118682437L);
        ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", 6);
        idProperty.id(3, 2213378052354170236L);
        idProperty.flags(1);
        // Each four-argument property call passes the property name, a target entity name, a second name and 11. Each
        // also gets flags(1548) and its own indexId call, numbered 19, 20 and 21 in turn.
        ModelBuilder.PropertyBuilder groupInfoIdProperty = entityBuilder.property("groupInfoId", "GroupInfo", "groupInfo", 11);
        // groupInfoId is property 4, and shortcutInfoId and launchableInfoId follow as 5 and 6, so
        // the three properties that name other entities occupy numbers 4 to 6 in listing order.
        groupInfoIdProperty.id(4, 971620770383648333L);
        groupInfoIdProperty.flags(1548);
        groupInfoIdProperty.indexId(19, 948141170213989335L);
        ModelBuilder.PropertyBuilder shortcutInfoIdProperty = entityBuilder.property("shortcutInfoId", "ShortcutInfoWrapper", "shortcutInfo", 11);
        shortcutInfoIdProperty.id(5, 6069391090740356668L);
        shortcutInfoIdProperty.flags(1548);
        shortcutInfoIdProperty.indexId(20, 7959818729180492859L);
        ModelBuilder.PropertyBuilder launchableInfoIdProperty = entityBuilder.property("launchableInfoId", "LaunchableInfo", "launchableInfo", 11);
        launchableInfoIdProperty.id(6, 2972012390755000579L);
        launchableInfoIdProperty.flags(1548);
        launchableInfoIdProperty.indexId(21, 2460923191106629756L);
        entityBuilder.entityDone();
    }

    /**
     * Defines GroupInfo, entity number 8, whose property numbers run up to 20 with 9 and 14
     * unused. The lastPropertyId pair repeats isBiometric's number and uid, because isBiometric
     * holds 20 even though it is listed third. Dockable's groupInfoId property names this entity
     * by the same string passed to entity here.
     */
    private static void defineGroupInfo(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("GroupInfo");
        entityBuilder.id(8, 1765947213648887303L);
        entityBuilder.lastPropertyId(20, 5254421874372907161L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", 6);
        idProperty.id(1, 7175247840252937551L);
        idProperty.flags(1);
        // The is-prefixed properties in this entity (isLock, isBiometric, isVisible,
        // isUserPickedColor and isUserModified) all pass 1 and get flags(4).
        ModelBuilder.PropertyBuilder isLockProperty = entityBuilder.property("isLock", 1);
        isLockProperty.id(2, 7286956381786869280L);
        isLockProperty.flags(4);
        ModelBuilder.PropertyBuilder isBiometricProperty = entityBuilder.property("isBiometric", 1);
        isBiometricProperty.id(20, 5254421874372907161L);
        isBiometricProperty.flags(4);
        ModelBuilder.PropertyBuilder isVisibleProperty = entityBuilder.property("isVisible", 1);
        isVisibleProperty.id(3, 382065164579665990L);
        isVisibleProperty.flags(4);
        // password, groupWallpaper and the three path properties pass 9 without an index and skip
        // the flags call entirely.
        entityBuilder.property("password", 9).id(4, 6098747110823130196L);
        ModelBuilder.PropertyBuilder groupTypeProperty = entityBuilder.property("groupType", 5);
        groupTypeProperty.id(5, 3944071524721716419L);
        groupTypeProperty.flags(4);
        entityBuilder.property("groupWallpaper", 9).id(6, 544674035208633073L);
        // GroupInfo indexes two of its string properties, identification and groupName, and both
        // pass 9 with flags(2080); identification holds property 19 although it is listed before
        // groupName's 7.
        ModelBuilder.PropertyBuilder identificationProperty = entityBuilder.property("identification", 9);
        identificationProperty.id(19, 7335552993953950562L);
        identificationProperty.flags(2080);
        identificationProperty.indexId(22, 9164772505980600583L);
        ModelBuilder.PropertyBuilder groupNameProperty = entityBuilder.property("groupName", 9);
        groupNameProperty.id(7, 4064046572840883563L);
        groupNameProperty.flags(2080);
        // groupName's index is number 8, while identification's, listed just above, is 22, so
        // index numbers do not follow the order in which properties are listed.
        groupNameProperty.indexId(8, 4335829552018988267L);
        ModelBuilder.PropertyBuilder groupIndexProperty = entityBuilder.property("groupIndex", 5);
        groupIndexProperty.id(8, 3300015132091728316L);
        groupIndexProperty.flags(4);
        ModelBuilder.PropertyBuilder colorPrimaryProperty = entityBuilder.property("colorPrimary", 5);
        // colorPrimary holds 11 and groupBackgroundColor holds 10, so they are listed in the
        // reverse of their numbers.
        colorPrimaryProperty.id(11, 989173804908046293L);
        colorPrimaryProperty.flags(4);
        ModelBuilder.PropertyBuilder groupBackgroundColorProperty = entityBuilder.property("groupBackgroundColor", 5);
        groupBackgroundColorProperty.id(10, 211647798957675657L);
        groupBackgroundColorProperty.flags(4);
        entityBuilder.property("iconPath", 9).id(12, 8183405397433924399L);
        entityBuilder.property("replaceIconPath", 9).id(17, 34939406285043698L);
        entityBuilder.property("iconBackgroundPath", 9).id(13, 251994082680299682L);
        ModelBuilder.PropertyBuilder isUserPickedColorProperty = entityBuilder.property("isUserPickedColor", 1);
        isUserPickedColorProperty.id(16, 4870373750419867662L);
        isUserPickedColorProperty.flags(4);
        ModelBuilder.PropertyBuilder iconVersionProperty = entityBuilder.property("iconVersion", 5);
        iconVersionProperty.id(15, 2847095372060655072L);
        iconVersionProperty.flags(4);
        ModelBuilder.PropertyBuilder isUserModifiedProperty = entityBuilder.property("isUserModified", 1);
        isUserModifiedProperty.id(18, 6538271811995463485L);
        isUserModifiedProperty.flags(4);
        entityBuilder.entityDone();
    }

    /**
     * IdeaInfo is entity number 1, with properties numbered 1 to 13 and none skipped.
     * identification passes 6 to property and gets flags(12). The identification fields of the other entities
     * pass 9 and get flags(2080).
     */
    private static void defineIdeaInfo(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("IdeaInfo");
        entityBuilder.id(1, 802311516159208109L);
        entityBuilder.lastPropertyId(13, 6173814263055499460L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", 6);
        idProperty.id(1, 1260460449118085777L);
        idProperty.flags(1);
        ModelBuilder.PropertyBuilder identificationProperty = entityBuilder.property("identification", 6);
        identificationProperty.id(2, 4140131927676374325L);
        identificationProperty.flags(12);
        identificationProperty.indexId(1, 7195611673353619214L);
        // createDate and lastDate pass 6 like identification, but they get flags(4) and no index,
        // where identification gets flags(12) and index number 1.
        ModelBuilder.PropertyBuilder createDateProperty = entityBuilder.property("createDate", 6);
        createDateProperty.id(3, 5262087114821495670L);
        createDateProperty.flags(4);
        ModelBuilder.PropertyBuilder lastDateProperty = entityBuilder.property("lastDate", 6);
        lastDateProperty.id(4, 6313214037897304338L);
        lastDateProperty.flags(4);
        // title, contentStr and groupName, like every other property here that passes 9, have
        // neither a flags call nor an index.
        entityBuilder.property("title", 9).id(5, 7207492974245689900L);
        entityBuilder.property("contentStr", 9).id(6, 7312651581034852881L);
        entityBuilder.property("groupName", 9).id(7, 5961248495851992079L);
        ModelBuilder.PropertyBuilder statusProperty = entityBuilder.property("status", 5);
        statusProperty.id(8, 3788215797856564258L);
        statusProperty.flags(4);
        entityBuilder.property("imageFilesStr", 9).id(9, 3960345750396238998L);
        entityBuilder.property("pcmFilesStr", 9).id(10, 2768883841610795966L);
        entityBuilder.property("mergedFilename", 9).id(11, 8101905459304547830L);
        ModelBuilder.PropertyBuilder ideaTypeProperty = entityBuilder.property("ideaType", 5);
        ideaTypeProperty.id(12, 3373991773450093610L);
        ideaTypeProperty.flags(4);
        // displayContentStr holds 13, the highest number in IdeaInfo, and its pair is the one
        // repeated by lastPropertyId above, so a new property here would be numbered 14 and that
        // pair would change with it.
        entityBuilder.property("displayContentStr", 9).id(13, 6173814263055499460L);
        // This is the only relation call in the model. Its number and uid (1 and the uid after it) match
        // builder.f in buildModelBytes. Its last pair (12 and its uid) matches SectionInfo's own e
        // call. Renumbering SectionInfo has to be mirrored here.
        entityBuilder.relation("content", 1, 2445845397338013181L, 12, 2919261035196315915L);
        // entityDone runs after the relation call, so the relation is declared while IdeaInfo is
        // still the open entity.
        entityBuilder.entityDone();
    }

    /**
     * Defines LaunchableInfo, entity number 10, the largest entity here with 43 properties. Its
     * property numbers reach 47, with 12, 26, 39 and 40 unused, and the lastPropertyId pair
     * repeats isUserPickedColor's because it holds 47. Dockable's launchableInfoId property names
     * this entity by the same string passed to entity here.
     */
    private static void defineLaunchableInfo(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("LaunchableInfo");
        entityBuilder.id(10, 8359395438952378730L);
        entityBuilder.lastPropertyId(47, 6313848715585944444L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", 6);
        idProperty.id(1, 8490368367086414071L);
        idProperty.flags(1);
        ModelBuilder.PropertyBuilder indexProperty = entityBuilder.property("index", 5);
        indexProperty.id(2, 6515419663158168559L);
        indexProperty.flags(4);
        ModelBuilder.PropertyBuilder identificationProperty = entityBuilder.property("identification", 9);
        identificationProperty.id(3, 5827724692910534684L);
        identificationProperty.flags(2080);
        // identification is this entity's only indexed property, with index number 10.
        identificationProperty.indexId(10, 7633330762122822152L);
        entityBuilder.property("launchClassName", 9).id(4, 2766927309180835162L);
        entityBuilder.property("packageName", 9).id(5, 2053966406906107914L);
        ModelBuilder.PropertyBuilder launchableTypeProperty = entityBuilder.property("launchableType", 5);
        launchableTypeProperty.id(6, 3731544682162840035L);
        launchableTypeProperty.flags(4);
        entityBuilder.property("name", 9).id(7, 6675792136863655278L);
        entityBuilder.property("replaceName", 9).id(8, 5860801251428596641L);
        ModelBuilder.PropertyBuilder iconProperty = entityBuilder.property("icon", 5);
        iconProperty.id(9, 103057356883983785L);
        iconProperty.flags(4);
        ModelBuilder.PropertyBuilder priorityProperty = entityBuilder.property("priority", 5);
        priorityProperty.id(10, 1127131307152325805L);
        priorityProperty.flags(4);
        ModelBuilder.PropertyBuilder lastLaunchTimeProperty = entityBuilder.property("lastLaunchTime", 6);
        lastLaunchTimeProperty.id(11, 8271297113579131152L);
        lastLaunchTimeProperty.flags(4);
        // usages is number 44 even though it is listed between lastLaunchTime (11) and wasUsed
        // (13); number 12 goes to no property in this entity.
        ModelBuilder.PropertyBuilder usagesProperty = entityBuilder.property("usages", 6);
        usagesProperty.id(44, 3304123358261846577L);
        usagesProperty.flags(4);
        ModelBuilder.PropertyBuilder wasUsedProperty = entityBuilder.property("wasUsed", 1);
        wasUsedProperty.id(13, 7952897847675204798L);
        wasUsedProperty.flags(4);
        entityBuilder.property("pinyin", 9).id(14, 8200796865838824631L);
        entityBuilder.property("alphabet4Pinyin", 9).id(15, 1997984013467680538L);
        ModelBuilder.PropertyBuilder statusProperty = entityBuilder.property("status", 5);
        statusProperty.id(16, 3992827930939507960L);
        statusProperty.flags(4);
        ModelBuilder.PropertyBuilder shareableProperty = entityBuilder.property("shareable", 1);
        shareableProperty.id(17, 2584663528199597796L);
        shareableProperty.flags(4);
        ModelBuilder.PropertyBuilder isShowNotifyProperty = entityBuilder.property("isShowNotify", 1);
        isShowNotifyProperty.id(18, 2160393155091116760L);
        isShowNotifyProperty.flags(4);
        ModelBuilder.PropertyBuilder isShowOverlaysNotifyProperty = entityBuilder.property("isShowOverlaysNotify", 1);
        isShowOverlaysNotifyProperty.id(19, 6240931520045153932L);
        isShowOverlaysNotifyProperty.flags(4);
        ModelBuilder.PropertyBuilder serialNumberForUserProperty = entityBuilder.property("serialNumberForUser", 6);
        serialNumberForUserProperty.id(20, 8127850647392494108L);
        serialNumberForUserProperty.flags(4);
        entityBuilder.property("iconPath", 9).id(21, 8300890112391916466L);
        entityBuilder.property("replaceIconPath", 9).id(22, 2021153536172893861L);
        ModelBuilder.PropertyBuilder colorPrimaryProperty = entityBuilder.property("colorPrimary", 5);
        colorPrimaryProperty.id(23, 6046880755895788238L);
        colorPrimaryProperty.flags(4);
        ModelBuilder.PropertyBuilder colorDarkProperty = entityBuilder.property("colorDark", 5);
        colorDarkProperty.id(24, 1138086830536580582L);
        colorDarkProperty.flags(4);
        ModelBuilder.PropertyBuilder colorLightProperty = entityBuilder.property("colorLight", 5);
        colorLightProperty.id(25, 4733813649547147699L);
        colorLightProperty.flags(4);
        ModelBuilder.PropertyBuilder iconVersionProperty = entityBuilder.property("iconVersion", 5);
        // iconVersion (46), isUserModified (45) and the later isUserPickedColor (47) hold,
        // together with usages (44), the four highest numbers here, though none of them is listed
        // last.
        iconVersionProperty.id(46, 4976599520778951849L);
        iconVersionProperty.flags(4);
        ModelBuilder.PropertyBuilder isUserModifiedProperty = entityBuilder.property("isUserModified", 1);
        isUserModifiedProperty.id(45, 4602756234599217057L);
        isUserModifiedProperty.flags(4);
        entityBuilder.property("groupName", 9).id(29, 7454106313931724306L);
        ModelBuilder.PropertyBuilder isUserPickedColorProperty = entityBuilder.property("isUserPickedColor", 1);
        isUserPickedColorProperty.id(47, 6313848715585944444L);
        isUserPickedColorProperty.flags(4);
        ModelBuilder.PropertyBuilder groupIndexProperty = entityBuilder.property("groupIndex", 5);
        groupIndexProperty.id(30, 56606034626346805L);
        groupIndexProperty.flags(4);
        ModelBuilder.PropertyBuilder isGroupProperty = entityBuilder.property("isGroup", 1);
        isGroupProperty.id(31, 4598142365535848487L);
        isGroupProperty.flags(4);
        // isIce passes 5, while wasUsed, shareable and every other is-prefixed property in this
        // entity pass 1.
        ModelBuilder.PropertyBuilder isIceProperty = entityBuilder.property("isIce", 5);
        isIceProperty.id(28, 5469573229469422688L);
        isIceProperty.flags(4);
        ModelBuilder.PropertyBuilder isVisibleProperty = entityBuilder.property("isVisible", 1);
        isVisibleProperty.id(27, 846182092363802926L);
        isVisibleProperty.flags(4);
        ModelBuilder.PropertyBuilder isLockProperty = entityBuilder.property("isLock", 1);
        isLockProperty.id(34, 8890051609996965083L);
        isLockProperty.flags(4);
        entityBuilder.property("password", 9).id(35, 6161400922336000593L);
        ModelBuilder.PropertyBuilder groupTypeProperty = entityBuilder.property("groupType", 5);
        groupTypeProperty.id(36, 8415597399148159534L);
        groupTypeProperty.flags(4);
        entityBuilder.property("groupWallpaper", 9).id(37, 777000258737918971L);
        // action, shortcutId and categories hold 41 to 43, leaving 39 and 40 unused; extraData and
        // intent2String, listed after them, hold 33 and 32.
        entityBuilder.property("action", 9).id(41, 5977884360460871796L);
        entityBuilder.property("shortcutId", 9).id(42, 3909374538479529358L);
        entityBuilder.property("categories", 9).id(43, 2112458632382794158L);
        entityBuilder.property("extraData", 9).id(33, 264739219820537535L);
        entityBuilder.property("intent2String", 9).id(32, 4714342701212861440L);
        ModelBuilder.PropertyBuilder isGroupingProperty = entityBuilder.property("isGrouping", 1);
        isGroupingProperty.id(38, 8579675837734293301L);
        isGroupingProperty.flags(4);
        // This is the last entityDone before buildModelBytes calls build, because LaunchableInfo
        // is the final define call there.
        entityBuilder.entityDone();
    }

    /**
     * SectionInfo is entity number 12, the number the relation call in defineIdeaInfo points at. Like
     * IdeaInfo's identification, lineId passes 6 to property and gets flags(12) and its own indexId call.
     */
    private static void defineSectionInfo(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("SectionInfo");
        entityBuilder.id(12, 2919261035196315915L);
        // The pair repeats lineText's number and uid; SectionInfo's three properties are numbered
        // 1 to 3 with none skipped.
        entityBuilder.lastPropertyId(3, 1211359440005768138L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", 6);
        idProperty.id(1, 1536120728590117467L);
        idProperty.flags(1);
        ModelBuilder.PropertyBuilder lineIdProperty = entityBuilder.property("lineId", 6);
        lineIdProperty.id(2, 6771481175376780L);
        lineIdProperty.flags(12);
        lineIdProperty.indexId(12, 3728933604730438922L);
        entityBuilder.property("lineText", 9).id(3, 1211359440005768138L);
        entityBuilder.entityDone();
    }

    /**
     * SettingData has the same shape as CacheData: id, a key with flags(2080) and its own indexId call
     * (number 13), and value. The lastPropertyId pair repeats value's pair (3).
     */
    private static void defineSettingData(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("SettingData");
        entityBuilder.id(13, 1455334597793166574L);
        entityBuilder.lastPropertyId(3, 8197424514268016618L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", 6);
        idProperty.id(1, 6706822426046004541L);
        idProperty.flags(1);
        ModelBuilder.PropertyBuilder keyProperty = entityBuilder.property("key", 9);
        keyProperty.id(2, 9194604467931740712L);
        keyProperty.flags(2080);
        keyProperty.indexId(13, 2680178000032412618L);
        entityBuilder.property("value", 9).id(3, 8197424514268016618L);
        entityBuilder.entityDone();
    }

    /**
     * ShortcutInfoWrapper's top property number is 34 (type, listed last), and the lastPropertyId pair repeats
     * it. Number 12 is unused. 31 to 33 are listed between 11 and 13.
     */
    private static void defineShortcutInfoWrapper(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("ShortcutInfoWrapper");
        entityBuilder.id(15, 3525995508677869934L);
        entityBuilder.lastPropertyId(34, 5756200859618397621L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", 6);
        idProperty.id(1, 7260823560070521037L);
        idProperty.flags(1);
        ModelBuilder.PropertyBuilder identificationProperty = entityBuilder.property("identification", 9);
        identificationProperty.id(2, 4710371924705860856L);
        identificationProperty.flags(2080);
        // identification is ShortcutInfoWrapper's only indexed property, with index number 15, and
        // it passes 9 with flags(2080), as in GroupInfo, LaunchableInfo and Dockable.
        identificationProperty.indexId(15, 228862315517147225L);
        ModelBuilder.PropertyBuilder indexProperty = entityBuilder.property("index", 5);
        indexProperty.id(3, 1083089238984121022L);
        indexProperty.flags(4);
        entityBuilder.property("intentStr", 9).id(4, 8421892077999885589L);
        ModelBuilder.PropertyBuilder isPinnedProperty = entityBuilder.property("isPinned", 1);
        isPinnedProperty.id(5, 4875786681849331987L);
        isPinnedProperty.flags(4);
        ModelBuilder.PropertyBuilder isDynamicProperty = entityBuilder.property("isDynamic", 1);
        isDynamicProperty.id(6, 1760955095847972475L);
        isDynamicProperty.flags(4);
        ModelBuilder.PropertyBuilder rankProperty = entityBuilder.property("rank", 5);
        rankProperty.id(7, 7606821713980588413L);
        rankProperty.flags(4);
        // Property numbers belong to their own entity: shortcutId is 8 here and 42 in
        // LaunchableInfo, and each carries a different uid.
        entityBuilder.property("shortcutId", 9).id(8, 914853171903472171L);
        ModelBuilder.PropertyBuilder enabledProperty = entityBuilder.property("enabled", 1);
        enabledProperty.id(9, 9062629082327620068L);
        enabledProperty.flags(4);
        entityBuilder.property("iconPath", 9).id(10, 7533668080177513336L);
        entityBuilder.property("replaceIconPath", 9).id(11, 4561110246599320467L);
        ModelBuilder.PropertyBuilder iconVersionProperty = entityBuilder.property("iconVersion", 5);
        iconVersionProperty.id(32, 4942115847315245709L);
        iconVersionProperty.flags(4);
        ModelBuilder.PropertyBuilder isUserModifiedProperty = entityBuilder.property("isUserModified", 1);
        isUserModifiedProperty.id(31, 4378377748895484655L);
        isUserModifiedProperty.flags(4);
        ModelBuilder.PropertyBuilder isUserPickedColorProperty = entityBuilder.property("isUserPickedColor", 1);
        isUserPickedColorProperty.id(33, 1545717967651579934L);
        isUserPickedColorProperty.flags(4);
        entityBuilder.property("shortLabel", 9).id(13, 8265501057160336130L);
        entityBuilder.property("longLabel", 9).id(14, 8343019444027883063L);
        entityBuilder.property("disabledMessage", 9).id(15, 7883959649818169278L);
        ModelBuilder.PropertyBuilder iconProperty = entityBuilder.property("icon", 5);
        iconProperty.id(16, 4683828485555324746L);
        iconProperty.flags(4);
        entityBuilder.property("targetPackage", 9).id(17, 3361505706106242299L);
        entityBuilder.property("targetClass", 9).id(18, 5346203056831230328L);
        entityBuilder.property("categoriesStr", 9).id(19, 7479148655934163636L);
        entityBuilder.property("action", 9).id(20, 1050780674896714766L);
        entityBuilder.property("extrasStr", 9).id(21, 3904140154289150583L);
        entityBuilder.property("data", 9).id(22, 3013921307229948914L);
        ModelBuilder.PropertyBuilder isRootLaunchProperty = entityBuilder.property("isRootLaunch", 1);
        isRootLaunchProperty.id(23, 1803682420711392517L);
        isRootLaunchProperty.flags(4);
        entityBuilder.property("groupName", 9).id(24, 5184186678910739377L);
        ModelBuilder.PropertyBuilder serialNumberForUserProperty = entityBuilder.property("serialNumberForUser", 6);
        serialNumberForUserProperty.id(25, 5920944592453462403L);
        serialNumberForUserProperty.flags(4);
        ModelBuilder.PropertyBuilder colorPrimaryProperty = entityBuilder.property("colorPrimary", 5);
        colorPrimaryProperty.id(26, 5910603853194037667L);
        colorPrimaryProperty.flags(4);
        ModelBuilder.PropertyBuilder lastLaunchTimeProperty = entityBuilder.property("lastLaunchTime", 6);
        lastLaunchTimeProperty.id(27, 7074480212855179539L);
        lastLaunchTimeProperty.flags(4);
        ModelBuilder.PropertyBuilder usagesProperty = entityBuilder.property("usages", 6);
        usagesProperty.id(28, 5960345221311588149L);
        usagesProperty.flags(4);
        ModelBuilder.PropertyBuilder priorityProperty = entityBuilder.property("priority", 5);
        priorityProperty.id(29, 9168284427360567101L);
        priorityProperty.flags(4);
        ModelBuilder.PropertyBuilder isZShortcutProperty = entityBuilder.property("isZShortcut", 1);
        isZShortcutProperty.id(30, 1029113018729030661L);
        isZShortcutProperty.flags(4);
        // type passes 9 with no flags call, whereas AppWidgetProviderInfoWrapper's type passes 5
        // and gets flags(4).
        entityBuilder.property("type", 9).id(34, 5756200859618397621L);
        entityBuilder.entityDone();
    }

    /**
     * Defines UserCache, entity number 21. It has four properties, numbered 1, 3, 4 and 6, so 2
     * and 5 are unused. The lastPropertyId pair repeats userId's number and uid, because userId
     * holds 6 even though it is listed second.
     */
    private static void defineUserCache(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("UserCache");
        entityBuilder.id(21, 7301752641342724558L);
        entityBuilder.lastPropertyId(6, 5219244163034000600L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", 6);
        idProperty.id(1, 5540722737881668609L);
        idProperty.flags(1);
        entityBuilder.property("userId", 9).id(6, 5219244163034000600L);
        ModelBuilder.PropertyBuilder keyProperty = entityBuilder.property("key", 9);
        keyProperty.id(3, 3963383486506589821L);
        // key follows the CacheData and SettingData pattern of passing 9 with flags(2080) and its
        // own index; userId also passes 9 but gets neither a flags call nor an index.
        keyProperty.flags(2080);
        keyProperty.indexId(27, 7735086891225321970L);
        entityBuilder.property("value", 9).id(4, 1060132965594328582L);
        entityBuilder.entityDone();
    }

    /**
     * Wraps the model bytes in a BoxStoreBuilder and passes it one info object per defined entity.
     * The ten entity calls follow the same order as the define calls in buildModelBytes. The static
     * field read differs by class (INSTANCE, entityInfo, __INSTANCE).
     */
    public static BoxStoreBuilder createBoxModel() {
        // A new ModelBuilder is made on every call, so the model bytes are rebuilt each time
        // rather than reused.
        byte[] buildModelBytes = buildModelBytes();
        // build is never called on this builder here, so opening the store is left to whoever
        // receives the returned builder.
        BoxStoreBuilder modelBuilder = new BoxStoreBuilder(buildModelBytes);
        // Adding an entity takes two steps: a define call in buildModelBytes and an entity call
        // here with its info object.
        modelBuilder.entity(DockableEntityInfo.INSTANCE);
        modelBuilder.entity(AppWidgetProviderInfoWrapperEntityInfo.entityInfo);
        modelBuilder.entity(CacheDataInfo.__INSTANCE);
        modelBuilder.entity(UserCacheInfo.__INSTANCE);
        modelBuilder.entity(SettingDataInfo.__INSTANCE);
        modelBuilder.entity(ShortcutInfoWrapperEntityInfo.__INSTANCE);
        modelBuilder.entity(GroupInfoEntityInfo.__INSTANCE);
        modelBuilder.entity(IdeaInfoEntityInfo.entityInfo);
        modelBuilder.entity(SectionInfoEntityInfo.entityInfo);
        modelBuilder.entity(LaunchableInfoEntityInfo.__INSTANCE);
        return modelBuilder;
    }

    /**
     * Returns the serialized model. Every call starts from a fresh ModelBuilder, so the three
     * model-wide pairs and all ten entities are set again each time.
     */
    private static byte[] buildModelBytes() {
        ModelBuilder builder = new ModelBuilder();
        // This pair is UserCache's entity number and uid as given to its own id call. 21 is the
        // highest entity number among the ten definitions; the others range from 1 (IdeaInfo) to
        // 19 (CacheData). A new entity numbered above 21 leaves this pair naming a lower one.
        builder.lastEntityId(21, 7301752641342724558L);
        // This pair matches UserCache's key indexId call. 27 is the top of the numbers passed to
        // indexId calls; the rest go no higher than 25 (CacheData key).
        builder.lastIndexId(27, 7735086891225321970L);
        // Matches the number and uid passed to the single relation call in defineIdeaInfo.
        builder.lastRelationId(1, 2445845397338013181L);
        // The define calls run one after another on the same builder; each returns only after its
        // entityDone, so no two entities are ever open at once.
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
        // Reached only after all ten define methods have returned, each ending with its own entityDone()
        // call.
        return builder.build();
    }
}
