package com.normevia.withu.backupandtheme

import d.c.c.b
import d.c.c.c

internal class SkipIdFieldStrategy : b {

    /**
     * Always false for any class, null included.
     */
    override fun a(clazz: Class<*>?): Boolean {
        return false
    }

    override fun b(fieldAttributes: c?): Boolean {
        // Matches only the exact name "id"; null yields false.
        return fieldAttributes?.a() == "id"
    }
}
