package com.normevia.withu.backupandtheme

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.annotations.Expose

/**
 * Method a always returns false, whatever class is passed, including null.
 */
class ExcludeIdFieldStrategy : ExclusionStrategy {
    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
        return false
    }

    override fun shouldSkipField(fieldAttributes: FieldAttributes?): Boolean {
        // True when a() equals "id", or the field is marked @Expose(serialize = false); a null
        // argument gives false.
        return fieldAttributes?.name == "id" || fieldAttributes?.getAnnotation(Expose::class.java)?.serialize == false
    }
}
