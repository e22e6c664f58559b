package com.normevia.withu.backupandtheme

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

internal class IgnoreIdFieldStrategy : ExclusionStrategy {
    /**
     * Returns false for every class, including null.
     */
    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
        return false
    }

    override fun shouldSkipField(fieldAttributes: FieldAttributes?): Boolean {
        // True only for exact "id"; null argument gives false.
        return fieldAttributes?.name == "id"
    }
}
