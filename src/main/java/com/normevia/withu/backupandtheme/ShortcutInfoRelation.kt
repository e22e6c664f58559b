package com.normevia.withu.backupandtheme

import com.normevia.withu.docker.Dockable
import io.objectbox.j.g_2
import io.objectbox.relation.ToOne

class ShortcutInfoRelation : g_2<Dockable> {
    override fun <TARGET : Any?> b(entry: Dockable): ToOne<TARGET> {
        // The !! throws on null; the cast to the TARGET type is unchecked.
        return entry.getShortcutInfoToOne()!! as ToOne<TARGET>
    }
}
