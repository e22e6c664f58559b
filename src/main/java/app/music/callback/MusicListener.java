package app.music.callback;

import com.evtaza.utils.media.MusicInfo;

import java.util.ArrayList;

/**
 * 音乐接口
 */
public class MusicListener {

    /**
     * Empty defaults, so subclasses override only the callbacks they need.
     */
    public void onMusicLoaded(ArrayList<MusicInfo> musicInfos) {

    }

    public void onMusicError(String msg) {

    }
}
