package com.normevia.withu.search

/** One letter section of the drawer: the row it starts at, its letter and how many rows it has. */
class IndexEntry(val start: Int, val title: String, val count: Int)
