/*
 * Shows a rotating background of images and videos, using a VideoView with a full-size ImageView
 * drawn above it inside this layout. showMedias stores the list and starts an RxJava interval
 * that, on the main thread, shows the next item on each tick and switches which child is visible.
 * Starting a video disposes that interval, and the video's completion or error restarts it with no
 * delay. A background thread polls every 100 ms and rewinds a lone video before it ends, so it
 * loops. pause/resume gate the ticks through isPause, and destroy stops the timer, the video and
 * the thread.
 */
package com.zallevan.meetinglib.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.danikula.videocache.HttpProxyCacheServer;
import com.zallevan.baselibrary.util.LogUtil;
import com.zallevan.meetinglib.base.BaseApplication;
import com.zallevan.meetinglib.util.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 视频和图片展示的view.
 */
public class MeetingBgView extends RelativeLayout {
    /**
     * Period of the interval in recyleShowMedia, so an image stays up for three seconds before the
     * next tick replaces it.
     */
    private static final long MAIN_IMAGE_SWITCH_CYCLE = 3; // 主图切换周期，秒.
    private VideoView videoView;
    private ImageView imageView;
    private HttpProxyCacheServer proxy;
    /**
     * Read by the polling thread as well as the main thread; the thread copies it to a local
     * before checking its size.
     */
    private List<MediaInfo> mMediaInfos;
    private MediaController mediaController;
    /**
     * Handle of the running interval; it is disposed before each restart and when a video starts,
     * so at most one ticker is active.
     */
    private Disposable imageDisposable;
    private Thread checkPlayPositionThread;
    /**
     * Index of the next item to show; it wraps to 0 once it reaches the list size.
     */
    private int imageIndex = 0;
    /**
     * True when the last tick chose a video; pause and resume touch the VideoView only in that
     * case.
     */
    private boolean isPlayVideo = false;
    /**
     * Ticks still fire while this is set but return before advancing, so rotation resumes at the
     * same item.
     */
    private boolean isPause = false;

    public MeetingBgView(Context context) {
        super(context);
        init();
    }

    public MeetingBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MeetingBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnTop(boolean isOnTop) {
        videoView.setZOrderOnTop(isOnTop);
    }

    /**
     * 初始化, 创建VideoView.
     */
    public void init() {
        // playVideo turns http sources into a local caching proxy URL through this server.
        proxy = new HttpProxyCacheServer.Builder(BaseApplication.getContext()).build();

        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(getContext());
        // The prepared listener is installed before any source is set, so every video this view
        // plays starts with volume 0.
        mute(videoView);

        imageView = new ImageView(getContext());

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // MATCH_PARENT plus all four parent-edge rules pins the video surface to the layout
        // bounds.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(videoView, layoutParams);

        LayoutParams layoutParams1 = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Added after the VideoView, so the image draws on top of it.
        addView(imageView, layoutParams1);
        // 图片充满至全屏.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // The view starts in image mode with no drawable, showing only the black background until
        // the first tick.
        showImageView();
        imageView.setImageDrawable(null);

        mediaController = new MediaController(getContext());

        // 视频接近结尾时跳回开头, 避免播放结束; 只在列表仅此一个视频时, 否则播完轮到下一项.
        checkPlayPositionThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        LogUtil.print("检查播放进度线程终止");
                        // Restoring the interrupt flag makes the while test fail after this pass,
                        // ending the thread.
                        Thread.currentThread().interrupt();
                    }
                    List<MediaInfo> mediaInfos = mMediaInfos;
                    // Example: with duration 10000 ms and position 9600 ms, 400 <= 500, so it
                    // seeks to 0. Completion never fires, so a single video loops instead of
                    // restarting the interval.
                    if (videoView != null && videoView.isPlaying() && mediaInfos != null && mediaInfos.size() == 1
                            && videoView.getDuration() - videoView.getCurrentPosition() <= 500) {
                        LogUtil.printVerbose("重置播放进度");
                        videoView.seekTo(0);
                    }

                }
            }
        });
        checkPlayPositionThread.start();
    }

    private void showImageView() {
        videoView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        // Stopping playback keeps a video that an image tick has hidden from continuing in the
        // background.
        videoView.stopPlayback();
    }

    public void setZOrderOnTop() {
        videoView.setZOrderOnTop(true);
    }

    public void setZOrderMediaOverlay() {
        videoView.setZOrderMediaOverlay(true);
    }

    private void showVideoView() {
        videoView.setVisibility(VISIBLE);
        imageView.setVisibility(GONE);
        // Ticks stop while a video plays; the next item comes only through onVideoFinish.
        if (imageDisposable != null && !imageDisposable.isDisposed()) {
            imageDisposable.dispose();
        }
    }

    /**
     * Synchronized with onVideoFinish so two restarts of the interval cannot interleave and leave
     * two tickers running.
     */
    public synchronized void showMedias(List<MediaInfo> mediaInfos) {
        this.mMediaInfos = mediaInfos;
        if (mediaInfos == null) {
            return;
        }
        imageIndex = 0;

        if (imageDisposable != null && !imageDisposable.isDisposed()) {
            imageDisposable.dispose();
        }
        recyleShowMedia();
    }

    private void recyleShowMedia() {
        // The first tick fires at once (initial delay 0), then one tick every
        // MAIN_IMAGE_SWITCH_CYCLE seconds.
        imageDisposable = Observable.interval(0, MAIN_IMAGE_SWITCH_CYCLE, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (isPause) {
                        Util.print("播放已暂停");
                        return;
                    }
                    if (mMediaInfos == null || mMediaInfos.isEmpty()) {
                        return;
                    }
                    // Example: with 3 items and imageIndex 3, it resets to 0 and the first item is
                    // shown again.
                    if (imageIndex >= mMediaInfos.size()) {
                        imageIndex = 0;
                    }
                    MediaInfo mediaInfo = mMediaInfos.get(imageIndex);
                    if (mediaInfo == null) {
                        return;
                    }
                    switch (mediaInfo.type) {
                        case MediaInfo.MEDIA_TYPE_IMAGE:
                            isPlayVideo = false;
                            // The index is advanced before showing, so it already points at the
                            // following item when onVideoFinish restarts the interval.
                            imageIndex++;
                            showImageView();
                            playImage(mediaInfo);
                            break;
                        case MediaInfo.MEDIA_TYPE_VIDEO:
                            isPlayVideo = true;
                            imageIndex++;
                            showVideoView();
                            playVideo(mediaInfo);
                            break;
                    }
                }, throwable -> {
                });
    }

    private void playImage(MediaInfo mediaInfo) {
        try {
            // Placeholder and error both reuse the current drawable, so the previous image stays
            // visible while loading or if loading fails.
            Glide.with(getContext())
                    .load(mediaInfo.uri)
                    .placeholder(imageView.getDrawable())
                    .error(imageView.getDrawable())
                    .into(imageView);
        } catch (Exception e) {
        }
    }

    private void playVideo(MediaInfo mediaInfo) {
        // Any URI string starting with "http", https included, goes through the caching proxy;
        // anything else is passed straight to setVideoURI.
        if (mediaInfo.uri.toString().startsWith("http") && proxy != null) {
            Util.print("播放在线视频");
            String proxyUrl = proxy
                    .getProxyUrl(mediaInfo.uri.toString());

            Util.print("代理前视频地址：" + mediaInfo.uri.toString());
            Util.print("播放在线视频缓存地址：" + proxyUrl);

            videoView.setVideoPath(proxyUrl);
        } else {
            Util.print("播放本地视频");
            videoView.setVideoURI(mediaInfo.uri);
        }
        videoView.requestFocus();

        // The listeners are set again for each video; both lead to onVideoFinish, which moves to
        // the next item.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Util.print("视频播放完成");
                onVideoFinish();
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                LogUtil.print("视频播放错误");
                onVideoFinish();
                // Returning true marks the error as handled, so VideoView neither shows its error
                // dialog nor calls the completion listener as well.
                return true;
            }
        });
        videoView.start();
        imageView.setVisibility(View.GONE);

    }

    /**
     * The new interval ticks immediately, so the next item appears as soon as a video ends or
     * fails.
     */
    private synchronized void onVideoFinish() {
        if (imageDisposable != null && !imageDisposable.isDisposed()) {
            imageDisposable.dispose();
        }
        recyleShowMedia();
    }


    private void mute(VideoView videoView) {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                }
                // Volume is set to 0 on every prepare, which is what keeps all videos silent.
                mediaPlayer.setVolume(0f, 0f);
                mediaPlayer.setLooping(false);
                mediaPlayer.start();
            }
        });
    }


    /**
     * Interrupting the thread ends its polling loop; after this call the view no longer rotates or
     * plays.
     */
    public void destroy() {
        if (imageDisposable != null && !imageDisposable.isDisposed()) {
            imageDisposable.dispose();
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (checkPlayPositionThread != null) {
            checkPlayPositionThread.interrupt();
        }
    }

    public void pause() {
        // Pausing keeps future ticks from advancing and also pauses a playing video.
        isPause = true;
        if (isPlayVideo) {
            videoView.pause();
        }
    }

    public void resume() {
        // Ticks carry on from the same index, and a paused video continues playing.
        isPause = false;
        if (isPlayVideo) {
            videoView.start();
        }
    }


    /**
     * One entry in the rotation; only the two type constants are handled by recyleShowMedia.
     */
    public static class MediaInfo {
        public static final int MEDIA_TYPE_VIDEO = 1;
        public static final int MEDIA_TYPE_IMAGE = 2;
        private Uri uri;
        private int type = 0;

        public MediaInfo(Uri uri, int type) {
            this.uri = uri;
            this.type = type;
        }
    }
}
