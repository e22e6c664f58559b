package com.normevia.withu.backupandtheme

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.annotations.Expose

internal class SkipIdFieldStrategy : ExclusionStrategy {

    /**
     * Always false for any class, null included.
     */
    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
        return false
    }

    override fun shouldSkipField(fieldAttributes: FieldAttributes?): Boolean {
        // Matches the exact name "id", and the fields marked @Expose(serialize = false), which a
        // backup never holds; null yields false.
        return fieldAttributes?.name == "id" || fieldAttributes?.getAnnotation(Expose::class.java)?.serialize == false
    }
}
