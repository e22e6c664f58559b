package com.normevia.withu.backupandtheme

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.annotations.Expose

internal class IgnoreIdFieldStrategy : ExclusionStrategy {
    /**
     * Returns false for every class, including null.
     */
    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
        return false
    }

    override fun shouldSkipField(fieldAttributes: FieldAttributes?): Boolean {
        // True for exact "id", and for the fields marked @Expose(serialize = false), which a
        // backup never holds; null argument gives false.
        return fieldAttributes?.name == "id" || fieldAttributes?.getAnnotation(Expose::class.java)?.serialize == false
    }
}
