package com.normevia.withu.backupandtheme

import com.normevia.withu.docker.Dockable
import io.objectbox.j.g_2
import io.objectbox.relation.ToOne

class GroupInfoRelation : g_2<Dockable> {
    override fun <TARGET : Any?> b(entry: Dockable): ToOne<TARGET> {
        // The !! throws if the getter returns null; the cast is unchecked.
        return entry.getGroupInfoToOne()!! as ToOne<TARGET>
    }
}
