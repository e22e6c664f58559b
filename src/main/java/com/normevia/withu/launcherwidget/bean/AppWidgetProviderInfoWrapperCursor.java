/*
 * Writes a wrapper entity into ObjectBox. put packs the entity's fields into four native collect
 * calls keyed by property id, and the last call returns the record id, which is written back to
 * the entity. The nested Factory is what the entity description hands to ObjectBox to create this
 * cursor.
 */
package com.normevia.withu.launcherwidget.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class AppWidgetProviderInfoWrapperCursor extends Cursor<AppWidgetProviderInfoWrapper> {

    private final static AppWidgetProviderInfoWrapperEntityInfo.AppWidgetProviderInfoWrapperIdGetter idGetter = AppWidgetProviderInfoWrapperEntityInfo.idGetter;

    /**
     * Property ids are read once from the entity description, so put writes under whatever ids
     * that class declares, for example 2 for appWidgetId.
     */
    private final static int appWidgetIdPropertyId = AppWidgetProviderInfoWrapperEntityInfo.appWidgetId.id;
    private final static int typePropertyId = AppWidgetProviderInfoWrapperEntityInfo.type.id;
    private final static int linkedLaunchableInfoPropertyId = AppWidgetProviderInfoWrapperEntityInfo.linkedLaunchableInfo.id;
    private final static int indexPropertyId = AppWidgetProviderInfoWrapperEntityInfo.index.id;
    private final static int statusPropertyId = AppWidgetProviderInfoWrapperEntityInfo.status.id;
    private final static int aspectRatioPropertyId = AppWidgetProviderInfoWrapperEntityInfo.aspectRatio.id;
    private final static int startMarginPropertyId = AppWidgetProviderInfoWrapperEntityInfo.startMargin.id;
    private final static int endMarginPropertyId = AppWidgetProviderInfoWrapperEntityInfo.endMargin.id;
    private final static int topMarginPropertyId = AppWidgetProviderInfoWrapperEntityInfo.topMargin.id;
    private final static int bottomMarginPropertyId = AppWidgetProviderInfoWrapperEntityInfo.bottomMargin.id;
    private final static int labelPropertyId = AppWidgetProviderInfoWrapperEntityInfo.label.id;
    private final static int packageNamePropertyId = AppWidgetProviderInfoWrapperEntityInfo.packageName.id;
    private final static int classNamePropertyId = AppWidgetProviderInfoWrapperEntityInfo.className.id;
    private final static int serialNumberForUserPropertyId = AppWidgetProviderInfoWrapperEntityInfo.serialNumberForUser.id;

    public AppWidgetProviderInfoWrapperCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AppWidgetProviderInfoWrapperEntityInfo.entityInfo, boxStore);
    }

    final static class Factory
            implements CursorFactory<AppWidgetProviderInfoWrapper> {

        @Override
        public Cursor<AppWidgetProviderInfoWrapper> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AppWidgetProviderInfoWrapperCursor(tx, cursor, boxStore);
        }
    }

    @Override
    public final long getId(AppWidgetProviderInfoWrapper entity) {
        return AppWidgetProviderInfoWrapperCursor.idGetter.getId(entity);
    }

    @Override
    public final long put(AppWidgetProviderInfoWrapper entity) {
        String label = entity.getLinkedLaunchableInfo();
        // A null string is passed with property id 0, the same id used below for empty slots, so
        // it is left out of the write.
        int idx = label != null ? linkedLaunchableInfoPropertyId : 0;
        String string2 = entity.getLabel();
        int idx2 = string2 != null ? labelPropertyId : 0;
        String string3 = entity.getPackageName();
        int idx3 = string3 != null ? packageNamePropertyId : 0;
        String string4 = entity.getClassName();
        int idx4 = string4 != null ? classNamePropertyId : 0;
        // The four string properties go first. Flag 1 in this call opens the multi-call put and
        // flag 2 in the last call completes it, so these calls must run in this order on the same
        // cursor.
        Cursor.collect400000(cursor, 0, 1, idx, label, idx2, string2, idx3, string3, idx4, string4);
        // Carries the long serial, the int appWidgetId and the aspect ratio, start margin and end
        // margin floats; the zeros are unused slots.
        Cursor.collect002033(cursor, 0, 0, serialNumberForUserPropertyId, entity.getSerialNumberForUser(), appWidgetIdPropertyId, entity.getAppWidgetId(), aspectRatioPropertyId, entity.getAspectRatio(), startMarginPropertyId, entity.getStartMargin(), endMarginPropertyId, entity.getEndMargin(), 0, 0, 0, 0, 0, 0);
        // Carries the int type, index and status plus the top margin float.
        Cursor.collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, typePropertyId, entity.getType(), indexPropertyId, entity.getIndex(), statusPropertyId, entity.getStatus(), 0, 0, 0, 0, 0, 0, topMarginPropertyId, entity.getTopMargin(), 0, 0.0);
        // The closing call carries the bottom margin and the entity id; an id of 0 makes ObjectBox
        // assign a new one, which is returned.
        long object = Cursor.collect313311(cursor, entity.getId(), 2, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, bottomMarginPropertyId, entity.getBottomMargin(), 0, 0.0);
        // Storing the returned id means a later put of the same object updates that record instead
        // of adding another.
        entity.setId(object);
        return object;
    }

}
