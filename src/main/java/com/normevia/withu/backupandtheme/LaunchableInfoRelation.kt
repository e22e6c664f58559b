/*
 * Gives ObjectBox the Dockable's launchable ToOne relation, cast to the requested target type; a
 * null relation throws through the !! operator.
 */
package com.normevia.withu.backupandtheme

import com.normevia.withu.docker.Dockable
import io.objectbox.internal.ToOneGetter
import io.objectbox.relation.ToOne

class LaunchableInfoRelation : ToOneGetter<Dockable> {
    override fun <TARGET : Any?> getToOne(entry: Dockable): ToOne<TARGET> {
        return entry.getLaunchableInfoToOne()!! as ToOne<TARGET>
    }
}
