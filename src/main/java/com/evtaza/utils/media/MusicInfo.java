package com.evtaza.utils.media;

/**
 * A piece of music that MusicListener is told about.
 */
public class MusicInfo {
}
