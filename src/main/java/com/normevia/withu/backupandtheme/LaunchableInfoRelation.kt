package com.normevia.withu.backupandtheme

import com.normevia.withu.docker.Dockable
import io.objectbox.j.g_2
import io.objectbox.relation.ToOne

class LaunchableInfoRelation : g_2<Dockable> {
    override fun <TARGET : Any?> b(entry: Dockable): ToOne<TARGET> {
        // Throws when the getter returns null; the cast to ToOne<TARGET> is unchecked.
        return entry.getLaunchableInfoToOne()!! as ToOne<TARGET>
    }
}
