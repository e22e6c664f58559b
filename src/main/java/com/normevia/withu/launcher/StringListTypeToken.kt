package com.normevia.withu.launcher

import d.c.c.z.a

/**
 * Subclassing keeps List<String> readable at runtime as a superclass type argument despite
 * erasure.
 */
class StringListTypeToken : a<List<String>>()
