package com.normevia.withu.icon.settings

import d.c.c.z.a

/**
 * Concrete subclass that fixes the type argument of a to List<String>.
 */
class StringListTypeToken : a<List<String>>()
