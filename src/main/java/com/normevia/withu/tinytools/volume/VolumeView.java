/*
 * Builds a vertical panel of three volume sliders, for music, ring and voice call, driven by
 * AudioManager. Only the music row starts visible; tapping its icon shows or hides the other two
 * together. Dragging a slider writes the stream volume, and a receiver for the volume-changed
 * broadcast moves sliders when volume changes elsewhere. The touching flag is shared by the slider
 * listeners and refreshSeekBar so a drag and an incoming update never both drive a bar.
 */
package com.normevia.withu.tinytools.volume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.evtaza.app.context.AppMasterProxy;
import com.normevia.withu.tinytools.widget.BanSeekBar;

import app.image.ImageLoader;
import com.normevia.launcher.R;
import app.util.ColorUtils;
import app.util.DisplayUtils;
import app.util.ResourceUtils;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 声音调节控件
 */
public final class VolumeView extends LinearLayout {

    /**
     * Set by init and again by each addStreamSlider; when the audio service is unavailable init
     * returns before any slider is added or the receiver registered.
     */
    public AudioManager mAudioManager;
    /**
     * Kept so refreshSeekBar can find each stream's bar and the music icon can toggle the other
     * rows; the click listener reads them at click time, when init has already added all three.
     */
    private View layoutVoiceCall, layoutRing, layoutMusic;
    private final VolumeBroadcastReceiver receiver = new VolumeBroadcastReceiver(this);

    /**
     * True from onStartTrackingTouch until onStopTrackingTouch; only then does onProgressChanged
     * write volume, and refreshSeekBar returns early, so its setProgress calls never write volume
     * back.
     */
    private boolean touching;

    /**
     * True while the receiver is registered.
     */
    private boolean receiverRegistered;

    public VolumeView(@Nullable Context context) {
        super(context);
        init();
    }

    public final void addStreamSlider(int streamType) {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.tiny_tools_view_volume, this, false);
        BanSeekBar seekBar = layout.findViewById(R.id.seekBar);
        AudioManager deviceService = (AudioManager) AppMasterProxy.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
        if (deviceService == null) {
            return;
        }
        mAudioManager = deviceService;
        int volumePercent = getVolumePercent(streamType);
        // The percent maps straight to progress, since setStreamVolume treats progress as a
        // percentage by scaling it by 0.01.
        seekBar.setProgress((int) ((volumePercent / 100f) * 100f));

        // mutate() gives this bar its own thumb drawable state, so the alpha and tint changes
        // below hide only this thumb and not others sharing the same drawable.
        Drawable mutateDrawable = seekBar.getThumb().mutate();
        mutateDrawable.setAlpha(0);
        seekBar.getThumb().setAlpha(0);
        seekBar.getThumb().setTint(Color.TRANSPARENT);
        seekBar.getThumb().invalidateSelf();

        seekBar.setOnBanSeekBarChangeListener(new BanSeekBar.OnBanSeekBarChangeListener() {
            @Override
            public void onProgressChanged(@Nullable SeekBar seekBar, int p, boolean fromUser) {
                if (touching) {
                    setStreamVolume(streamType, p);
                }
            }

            @Override
            public void onStartTrackingTouch(@Nullable SeekBar seekBar) {
                touching = true;
            }

            @Override
            public void onStopTrackingTouch(@Nullable SeekBar seekBar) {
                touching = false;
                // Shows the volume actually applied, which may differ from the dragged position.
                refreshSeekBar(streamType);
            }
        });
        ImageView ivFlag = layout.findViewById(R.id.ivFlag);
        ivFlag.setImageTintList(ColorUtils.toColorStateList(ResourceUtils.getColor(R.color.transparent_white10)));
        ImageLoader imageLoader;
        // Stream types other than these three are still added as a row but kept in no field, so
        // refreshSeekBar and the toggle never reach them.
        switch (streamType) {
            case AudioManager.STREAM_VOICE_CALL:
                layoutVoiceCall = layout;
                layoutVoiceCall.setVisibility(View.GONE);

                imageLoader = ImageLoader.create();
                imageLoader.resource(R.drawable.ic_volume_voice_call);
                imageLoader.into(ivFlag);
                break;
            case AudioManager.STREAM_RING:
                layoutRing = layout;
                layoutRing.setVisibility(View.GONE);

                imageLoader = ImageLoader.create();
                imageLoader.resource(R.drawable.ic_volume_ring);
                imageLoader.into(ivFlag);
                break;
            case AudioManager.STREAM_MUSIC:
                layoutMusic = layout;
                layoutMusic.setVisibility(View.VISIBLE);
                imageLoader = ImageLoader.create();
                imageLoader.resource(R.drawable.ic_volume_music);
                imageLoader.into(ivFlag);
                ivFlag.setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        int toVisible;
                        // The ring row's visibility decides the new state and both rows receive
                        // it, so they show or hide together.
                        if (layoutRing.getVisibility() == View.VISIBLE) {
                            toVisible = View.GONE;
                        } else {
                            toVisible = View.VISIBLE;
                        }
                        // 切换铃音和通话类型声音的显示
                        layoutRing.setVisibility(toVisible);
                        layoutVoiceCall.setVisibility(toVisible);
                    }
                });
                break;
                default:
                    break;

        }

        // MATCH_PARENT width and WRAP_CONTENT height; rows after music get a 10dp gap above.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(-1, -2);
        if (streamType != AudioManager.STREAM_MUSIC) {
            layoutParams.topMargin = DisplayUtils.dpToPxInt(10);
        }
        addView(layout, layoutParams);
    }

    public final int getVolumePercent(int streamType) {
        // Integer division truncates: volume 7 of max 15 gives 700 / 15 = 46.
        return (getStreamVolume(streamType) * 100) / getStreamMaxVolume(streamType);
    }

    /**
     * This and getStreamMaxVolume both report a SecurityException as 0.
     */
    public final int getStreamVolume(int streamType) {
        try {
            return mAudioManager.getStreamVolume(streamType);
        } catch (SecurityException e) {
            return 0;
        }
    }


    public final int getStreamMaxVolume(int streamType) {
        try {
            return mAudioManager.getStreamMaxVolume(streamType);
        } catch (SecurityException e) {
            return 0;
        }

    }

    public final void init() {
        AudioManager deviceService = (AudioManager) AppMasterProxy.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
        if (deviceService == null) {
            return;
        }
        mAudioManager = deviceService;
        // Sliders are added in this order, so music is the top row, then ring, then voice call.
        setOrientation(LinearLayout.VERTICAL);
        addStreamSlider(AudioManager.STREAM_MUSIC);
        addStreamSlider(AudioManager.STREAM_RING);
        addStreamSlider(AudioManager.STREAM_VOICE_CALL);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        // Registered here; onDetachedFromWindow unregisters it and onAttachedToWindow registers it again.
        getContext().registerReceiver(receiver, filter);
        receiverRegistered = true;
    }

    /**
     * 设置个进度条的触摸开关
     */
    public final void setSeekBarsEnabled(boolean b) {
        // Enabled is the inverse of banned; children without a seekBar view are skipped.
        for (int i = 0; i < getChildCount(); i++) {
            BanSeekBar seekBarView = getChildAt(i).findViewById(R.id.seekBar);
            if (seekBarView != null) {
                seekBarView.setBan(!b);
            }
        }
    }

    public final int setStreamVolume(int streamType, int volume) {
        // Converts a percentage to a stream index, rounding up: 50 with max 15 gives ceil(7.5) =
        // 8; the result is then clamped to 0..100.
        int maxVolume = (int) Math.ceil(volume * getStreamMaxVolume(streamType) * 0.01);
        if (maxVolume <= 0) {
            maxVolume = 0;
        }
        if (maxVolume >= 100) {
            maxVolume = 100;
        }

        try {
            // Flags 0 changes the volume without showing the system volume UI; on a
            // SecurityException the volume stays as it was and the return still reads the current
            // value, e.g. 8 of 15 returns 53.
            mAudioManager.setStreamVolume(streamType, maxVolume, 0);
        } catch (SecurityException e) {
        }

        return getVolumePercent(streamType);
    }

    public final void refreshSeekBar(int streamType) {
        int currentPercent = getVolumePercent(streamType);
        // Returns while the user drags so volume broadcasts do not move the bar under the finger.
        if (touching) {
            return;
        }
        SeekBar seekBar;
        switch (streamType) {
            case AudioManager.STREAM_VOICE_CALL:
                seekBar = layoutVoiceCall.findViewById(R.id.seekBar);
                break;
            case AudioManager.STREAM_RING:
                seekBar = layoutRing.findViewById(R.id.seekBar);
                break;
            case AudioManager.STREAM_MUSIC:
                seekBar = layoutMusic.findViewById(R.id.seekBar);
                break;
            // Unknown types, including -1 from a broadcast without a stream extra, change nothing.
            default:
                return;

        }
        seekBar.setProgress((int) (currentPercent / 100f * 100f));
    }


    /**
     * Holds the view only weakly, so a registered receiver does not keep the view alive;
     * broadcasts arriving after it is collected are ignored.
     */
    public static final class VolumeBroadcastReceiver extends BroadcastReceiver {

        private WeakReference<VolumeView> viewRef;

        public VolumeBroadcastReceiver(@NotNull VolumeView view) {
            viewRef = new WeakReference<>(view);

        }

        @Override
        public void onReceive(@NotNull Context context, @NotNull Intent intent) {
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                WeakReference<VolumeView> ref = viewRef;
                if (ref != null) {
                    VolumeView view = ref.get();
                    if (view != null) {
                        view.refreshSeekBar(streamType);
                    }
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Does nothing on the first attach, since init already registered, or when no audio
        // manager was found; re-registering after a detach also refreshes all three bars to pick
        // up changes made meanwhile.
        if (mAudioManager != null && !receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            getContext().registerReceiver(receiver, filter);
            receiverRegistered = true;
            refreshSeekBar(AudioManager.STREAM_MUSIC);
            refreshSeekBar(AudioManager.STREAM_RING);
            refreshSeekBar(AudioManager.STREAM_VOICE_CALL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared first so the next attach registers again; Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered, and that
        // is swallowed here.
        receiverRegistered = false;
        try {
            getContext().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
        }
        super.onDetachedFromWindow();
    }


}
