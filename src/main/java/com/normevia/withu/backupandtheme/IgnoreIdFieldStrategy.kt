package com.normevia.withu.backupandtheme

import d.c.c.b
import d.c.c.c

internal class IgnoreIdFieldStrategy : b {
    /**
     * Returns false for every class, including null.
     */
    override fun a(clazz: Class<*>?): Boolean {
        return false
    }

    override fun b(fieldAttributes: c?): Boolean {
        // True only for exact "id"; null argument gives false.
        return fieldAttributes?.a() == "id"
    }
}
