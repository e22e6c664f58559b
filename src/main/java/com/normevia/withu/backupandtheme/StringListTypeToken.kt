package com.normevia.withu.backupandtheme

import d.c.c.z.a

/**
 * The subclass keeps List<String> in its superclass signature, so the element type survives
 * erasure.
 */
internal class StringListTypeToken : a<List<String>>()
