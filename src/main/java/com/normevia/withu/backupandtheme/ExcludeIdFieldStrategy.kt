package com.normevia.withu.backupandtheme

import d.c.c.b
import d.c.c.c

/**
 * Method a always returns false, whatever class is passed, including null.
 */
class ExcludeIdFieldStrategy : b {
    override fun a(clazz: Class<*>?): Boolean {
        return false
    }

    override fun b(fieldAttributes: c?): Boolean {
        // True only when a() equals "id"; a null argument gives false.
        return fieldAttributes?.a() == "id"
    }
}
