/*
 * Gson exclusion strategy that drops every field named exactly "id" and never skips a whole class;
 * a null field attribute is kept.
 */
package com.normevia.withu.backupandtheme

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

class ExcludeIdFieldStrategy : ExclusionStrategy {
    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
        return false
    }

    override fun shouldSkipField(fieldAttributes: FieldAttributes?): Boolean {
        return fieldAttributes?.name == "id"
    }
}
