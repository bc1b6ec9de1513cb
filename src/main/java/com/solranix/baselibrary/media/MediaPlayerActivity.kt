/*
 * Plays one audio or video file in a full-screen activity: a video view is the main player, and a
 * platform MediaPlayer takes over when that view reports an error. Arguments give the type, the
 * path and whether to download first; a download goes to a cleared cache folder, and its local
 * path becomes the source. Once prepared, playVideo wires both seek bars and starts a 500 ms
 * polling loop that copies the current position into the bars and time labels.
 * isVideoPlayComplete, curPath and mediaPlayer are shared across the view callbacks, the fallback
 * player and the button handlers.
 */
package com.solranix.baselibrary.media

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.solranix.baselibrary.R
import com.solranix.baselibrary.databinding.ActivityMediaPlayerBinding
import com.solranix.baselibrary.media.ijk.AndroidMediaController
import com.solranix.baselibrary.media.ijk.Settings
import com.solranix.baselibrary.ui.BaseActivity
import com.solranix.baselibrary.utils.LogUtil
import com.solranix.common.utils.FileDownLoadUtil
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * Handles audio (music layout) and video (overlay controls) with the same player, seek bars and
 * buttons.
 */
class MediaPlayerActivity : BaseActivity() {
    lateinit var binding: ActivityMediaPlayerBinding

    private var mMediaController: AndroidMediaController? = null
    private var mSettings: Settings? = null

    /**
     * Stays null until the video view reports an error. Once set, it is the position source for
     * the polling loop and is also seeked by the seek bars.
     */
    var mediaPlayer: MediaPlayer? = null

    /**
     * Expected to be AUDIO (1) or VIDEO (2). Any other value leaves the music layout and bar
     * styling untouched in initAndroidBar.
     */
    private var mediaType = 0
    private var needDownload = false
    private var mediaPath = ""
    private var fileCachePath = ""

    /**
     * Carries the self-rescheduling position poll. Every restart first clears it, so only one tick
     * chain runs.
     */
    val getCurTimeHandler = Handler()

    /**
     * The source the fallback MediaPlayer opens. It starts as the argument path and becomes the
     * local file once a download completes.
     */
    var curPath = ""

    /**
     * Captured in the download's pending callback so onDestroy can pause an unfinished download.
     */
    var downloadTask: BaseDownloadTask? = null

    override fun initBinding(): View {
        binding = ActivityMediaPlayerBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Reads mediaType, so it relies on initArgs having already stored it. Audio gets dark bar
     * icons over the light music layout; video gets light icons.
     */
    override fun initAndroidBar() {
        super.initAndroidBar()
        if (mediaType == AUDIO) {
            binding.llMusic.visibility = View.VISIBLE

            ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black)
                .navigationBarDarkIcon(true)
                .transparentBar()
                .init()
        } else if (mediaType == VIDEO) {
            binding.llMusic.visibility = View.GONE

            ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .flymeOSStatusBarFontColor(R.color.white)
                .navigationBarDarkIcon(false)
                .transparentBar()
                .init()
        }
    }

    /**
     * MEDIA_PATH is required: a missing value throws at the non-null assertion. A missing type or
     * flag reads as 0 or false.
     */
    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        mediaType = bundle.getInt(MEDIA_TYPE)
        mediaPath = bundle.getString(MEDIA_PATH)!!
        needDownload = bundle.getBoolean(NEED_DOWNLOAD)

        curPath = mediaPath
    }

    override fun initView() {
        mSettings = Settings(this)
        mMediaController = AndroidMediaController(this, false)

        // init player
        val videoView = binding.videoView
        binding.videoView.setHudView(binding.hudView)

        // Instead of surfacing the error, playback moves to the platform MediaPlayer on curPath.
        // The button shows its stopped icon until that player is prepared.
        binding.videoView.setOnErrorListener(object : IMediaPlayer.OnErrorListener {
            override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
                LogUtil.e(TAG, "播放错误p1:$what,p2:$extra")
                // Throughout this class the drawables named pause mark the stopped state and those
                // named play mark the playing state.
                binding.btnPause.setImageResource(R.drawable.logo_audio_pause)
                playByMediaPlayer()
                return true
            }

        })

        // Remote files are downloaded first and prepared in the download's completed callback.
        // Otherwise the path is handed straight to the view and played once prepared.
        if (needDownload) {
            downloadFile(mediaPath)
        } else {
            showLoadingDialog("")
            videoView.setVideoURI(Uri.parse(mediaPath))
            binding.videoView.setOnPreparedListener {
                closeLoadingDialog()
                playVideo()
            }
        }

        // Pins both bars and labels to the full duration and sets the flag, so the next play tap
        // restarts from zero instead of resuming at the end.
        binding.videoView.setOnCompletionListener {
            isVideoPlayComplete = true
            binding.musicSeekBar.progress = binding.musicSeekBar.max
            binding.tvCurTime.text = binding.videoView.buildTimeMilli(binding.musicSeekBar.max.toLong())
            binding.btnPause.setImageResource(R.drawable.logo_audio_pause)

            binding.videoSeekBar.progress = binding.videoSeekBar.max
            binding.tvCurTimeVideo.text = binding.videoView.buildTimeMilli(binding.videoSeekBar.max.toLong())
            binding.btnVideoPause.setImageResource(R.drawable.logo_video_pause)
        }

        // Toggles the video view from the audio button. Resuming also restarts the polling loop,
        // because the loop stops rescheduling itself once nothing is playing.
        binding.btnPause.setOnClickListener {
            if (binding.videoView.isPlaying) {
                binding.videoView.pause()
                binding.btnPause.setImageResource(R.drawable.logo_audio_pause)
            } else {
                binding.btnPause.setImageResource(R.drawable.logo_audio_play)
                // After completion, playback rewinds to 0 and resumes instead of calling
                // resumePlay.
                if (isVideoPlayComplete) {
                    binding.videoView.seekTo(0)
                    binding.videoView.resume()
                } else {
                    binding.videoView.resumePlay()
                }
                startLoopGetCurrentTime()
            }
        }

        // Same toggle as the audio button, but for the video overlay's button and icons.
        binding.btnVideoPause.setOnClickListener {
            if (binding.videoView.isPlaying) {
                binding.videoView.pause()
                binding.btnVideoPause.setImageResource(R.drawable.logo_video_pause)
            } else {
                binding.btnVideoPause.setImageResource(R.drawable.logo_video_play)
                if (isVideoPlayComplete) {
                    binding.videoView.seekTo(0)
                    binding.videoView.resume()
                } else {
                    binding.videoView.resumePlay()
                }
                startLoopGetCurrentTime()
            }
        }

        // Flips between forced landscape and portrait. onConfigurationChanged also syncs this icon
        // with the actual orientation.
        binding.btnVideoFullScreen.setOnClickListener {
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                binding.btnVideoFullScreen.setImageResource(R.drawable.logo_video_full_screen)
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                binding.btnVideoFullScreen.setImageResource(R.drawable.logo_video_full_exit)
            }
        }

        // Tapping the video area toggles the overlay controls together with the status bar.
        binding.btnClickVideo.setOnClickListener {
            changeSeekerVisible()
        }
    }

    private val toHideHandler = Handler()
    /**
     * Clears any pending hide first, so each call restarts the full 5000 ms countdown rather than
     * stacking timers.
     */
    private fun delayToHideSeeker() {
        toHideHandler.removeCallbacksAndMessages(null)
        toHideHandler.postDelayed({
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init()
            binding.llVideoControl.visibility = View.GONE
        }, 5000)
    }

    /**
     * Showing the controls also shows the bars and arms the auto-hide. Hiding takes effect at once
     * and leaves any pending hide to run harmlessly.
     */
    private fun changeSeekerVisible() {
        if (binding.llVideoControl.visibility == View.GONE) {
            ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init()
            binding.llVideoControl.visibility = View.VISIBLE

            delayToHideSeeker()
        } else {
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init()
            binding.llVideoControl.visibility = View.GONE
        }
    }

    /**
     * Reads the orientation from the current resources rather than newConfig, and picks the
     * full-screen icon from it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig);

        val mConfiguration: Configuration = resources.configuration //获取设置的配置信息
        val ori = mConfiguration.orientation //获取屏幕方向

        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            binding.btnVideoFullScreen.setImageResource(R.drawable.logo_video_full_exit)
        } else {
            binding.btnVideoFullScreen.setImageResource(R.drawable.logo_video_full_screen)
        }
    }

    /**
     * Set by either player's completion listener. Cleared by seeks, by preparation and by play
     * taps, so a rewind to zero happens only straight after playback has ended.
     */
    var isVideoPlayComplete = false
    /**
     * Called when a source is prepared. The listeners are installed only now because the bar
     * maximum needs the duration, which is in milliseconds. For example, a 90000 ms clip gives a
     * 0..90000 bar, so progress values seek directly.
     */
    fun playVideo() {
        closeLoadingDialog()
        binding.musicSeekBar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Checking fromUser matters: the polling loop sets progress every 500 ms, and
                // without this check each update would cause another seek.
                if (fromUser) {
                    binding.videoView.seekTo(progress)
                    if (mediaPlayer != null) {
                        mediaPlayer!!.seekTo(progress)
                    }
                    isVideoPlayComplete = false
                    // Drops the pending tick before starting a new chain, so seeking repeatedly
                    // does not multiply the loops.
                    getCurTimeHandler.removeCallbacksAndMessages(null)
                    startLoopGetCurrentTime()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.musicSeekBar.max = binding.videoView.duration
        binding.tvAllTime.text = binding.videoView.buildTimeMilli(binding.videoView.duration.toLong())
        binding.btnPause.setImageResource(R.drawable.logo_audio_play)

        // Mirrors the music bar for the video overlay. Both bars receive the same position values.
        binding.videoSeekBar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.videoView.seekTo(progress)
                    if (mediaPlayer != null) {
                        mediaPlayer!!.seekTo(progress)
                    }
                    isVideoPlayComplete = false
                    getCurTimeHandler.removeCallbacksAndMessages(null)
                    startLoopGetCurrentTime()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.videoSeekBar.max = binding.videoView.duration
        binding.tvAllTimeVideo.text = binding.videoView.buildTimeMilli(binding.videoView.duration.toLong())
        binding.btnVideoPause.setImageResource(R.drawable.logo_video_play)
        isVideoPlayComplete = false
        // The loop is primed before start(). Its first tick is 500 ms later, by which time
        // isPlaying is normally true and the chain continues.
        startLoopGetCurrentTime()
        binding.videoView.start()

        // Arms the auto-hide so the overlay controls disappear 5 seconds after playback begins.
        delayToHideSeeker()
    }

    /**
     * Prefers the fallback player's position whenever it exists. A tick reschedules itself only
     * while a player reports playing, so pausing or completing ends the chain and resumes must
     * call this again.
     */
    fun startLoopGetCurrentTime() {
        var currPro = binding.videoView.currentPosition
        if (mediaPlayer != null) {
            currPro = mediaPlayer!!.currentPosition
        }
        binding.musicSeekBar.progress = currPro
        binding.tvCurTime.text = binding.videoView.buildTimeMilli(currPro.toLong())

        binding.videoSeekBar.progress = currPro
        binding.tvCurTimeVideo.text = binding.videoView.buildTimeMilli(currPro.toLong())
        getCurTimeHandler.postDelayed({
            if (binding.videoView.isPlaying) {
                startLoopGetCurrentTime()
            }
            if (mediaPlayer != null) {
                if (mediaPlayer!!.isPlaying) {
                    startLoopGetCurrentTime()
                }
            }
        }, 500L)
    }

    /**
     * Needs the storage permission group. If anything is permanently denied it only shows a toast.
     * If permissions are merely not all granted, nothing happens and the screen stays without a
     * source.
     */
    private fun downloadFile(url: String) {
        PermissionUtils.permission("STORAGE")
            .callback { isAllGranted, granted, deniedForever, denied ->

                if (deniedForever.size > 0) {
                    ToastUtils.showShort("有程序所需必要权限被永久拒绝，请自行跳转设置页面开启！")
                    return@callback
                }

                if (isAllGranted) {
                    // 获取缓存文件路径
                    fileCachePath = FileDownLoadUtil.getFilePath(mContext) + "VideoPlayer/"
                    val cacheDir = File(fileCachePath)
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs()
                    }
                    // 删除所有的文件
                    if (cacheDir.isDirectory && (cacheDir.list()!=null)) {
                        val children: Array<String> = cacheDir.list()!!
                        for (i in children.indices) {
                            val isDel = File(fileCachePath + children[i]).delete()
                            if (isDel) {
                                Log.e(TAG, children[i] + "删除视频缓存")
                            } else {
                                Log.e(TAG, children[i] + "删除视频缓存失败")
                            }
                        }
                    }
                    // The fixed file name means each download overwrites a single cached copy.
                    val videoCachePath = fileCachePath + "videoCache"
                    // 开始下载视频，下载完成后展示
                    showLoadingDialog("下载中")

                    FileDownloader.getImpl()
                        .create(url)
                        .setPath(videoCachePath)
                        .setListener(object : FileDownloadListener() {
                            override fun pending(
                                task: BaseDownloadTask,
                                soFarBytes: Int, totalBytes: Int,
                            ) {
                                downloadTask = task
                                Log.e(TAG, "pending: " + task.url)
                            }

                            override fun progress(
                                task: BaseDownloadTask,
                                soFarBytes: Int, totalBytes: Int,
                            ) {
                                // Skips updates when the total is zero or negative, which also
                                // avoids dividing by zero.
                                if (totalBytes <= 0) return

                                val progress = ((soFarBytes.toFloat() / totalBytes) * 100).toInt()
                                // Jumps to 100 above 98. For example, 990 of 1000 bytes gives 99,
                                // which is shown as 100.
                                val showProgress = if (progress <= 98) progress else 100
                                updateLoadingText("已下载" + showProgress + "%")
                            }

                            // Sets curPath first, so a later playback error makes the fallback
                            // player open the local file, not the URL.
                            override fun completed(task: BaseDownloadTask) {
                                closeLoadingDialog()
                                curPath = task.path
                                binding.videoView.setVideoPath(task.path)
                                binding.videoView.setOnPreparedListener {
                                    playVideo()
                                }
                            }

                            override fun paused(
                                task: BaseDownloadTask,
                                soFarBytes: Int,
                                totalBytes: Int,
                            ) {
                                closeLoadingDialog()
                                Log.e(TAG, "paused: " + task.url)
                            }

                            // A failed download closes the screen, because there is no source to
                            // play.
                            override fun error(task: BaseDownloadTask, e: Throwable) {
                                Log.e(TAG, "error: " + task.url + "，错误为" + e.message)
                                e.printStackTrace()
                                closeLoadingDialog()
                                ToastUtils.showShort("下载视频失败")
                                finish()
                            }

                            override fun warn(task: BaseDownloadTask) {
                                Log.e(TAG, "warn: " + task.url)
                            }
                        }).start()
                }
            }
            .request()
    }

    /**
     * Clears both handlers before releasing the players, so no queued tick or hide touches a
     * released view. Pausing the task stops further download callbacks.
     */
    override fun onDestroy() {
        super.onDestroy()
        closeLoadingDialog()
        getCurTimeHandler.removeCallbacksAndMessages(null)
        toHideHandler.removeCallbacksAndMessages(null)
        if (downloadTask != null) {
            downloadTask!!.pause()
        }

        binding.videoView.stopPlayback()
        binding.videoView.release(true)
        binding.videoView.stopBackgroundPlay()
        mediaPlayer?.stop()
        mediaPlayer?.release()
    }

    /**
     * Replaces any earlier fallback instance. If setDataSource or prepareAsync throws, a toast is
     * shown and the activity finishes.
     */
    private fun playByMediaPlayer() {
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer()
        try {
            mediaPlayer!!.setDataSource(curPath)
            mediaPlayer!!.prepareAsync()
        } catch (e: Exception) {
            ToastUtils.showShort("播放错误")
            finish()
        }
        mediaPlayer!!.setOnPreparedListener {
            // Rebinds only the music bar and the audio button to this player. The video bar and
            // video button keep their video-view handlers.
            binding.musicSeekBar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        mediaPlayer!!.seekTo(progress)
                        isVideoPlayComplete = false
                        getCurTimeHandler.removeCallbacksAndMessages(null)
                        startLoopGetCurrentTime()
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
            mediaPlayer!!.start()
            // The duration is read after start(). The bar range and label then follow this player,
            // since the video view may not have prepared.
            binding.musicSeekBar.max = mediaPlayer!!.duration
            binding.tvAllTime.text = binding.videoView.buildTimeMilli(mediaPlayer!!.duration.toLong())
            binding.btnPause.setImageResource(R.drawable.logo_audio_play)
            isVideoPlayComplete = false
            startLoopGetCurrentTime()
        }
        // Marks completion for this player only. The video bar and its labels are not updated
        // here.
        mediaPlayer!!.setOnCompletionListener {
            isVideoPlayComplete = true
            binding.musicSeekBar.progress = binding.musicSeekBar.max
            binding.tvCurTime.text = binding.videoView.buildTimeMilli(binding.musicSeekBar.max.toLong())
            binding.btnPause.setImageResource(R.drawable.logo_audio_pause)
        }
        // Replaces the audio button handler from initView. After completion, a tap seeks to 0
        // before starting again; otherwise it resumes from where it stopped.
        binding.btnPause.setOnClickListener {
            val isPlaying = mediaPlayer!!.isPlaying
            if (isPlaying) {
                mediaPlayer!!.pause()
                binding.btnPause.setImageResource(R.drawable.logo_audio_pause)
            } else {
                binding.btnPause.setImageResource(R.drawable.logo_audio_play)
                if (isVideoPlayComplete) {
                    mediaPlayer!!.seekTo(0)
                    mediaPlayer!!.start()
                } else {
                    mediaPlayer!!.start()
                }
                isVideoPlayComplete = false
                startLoopGetCurrentTime()
            }
        }
    }

    /**
     * MEDIA_TYPE, MEDIA_PATH and NEED_DOWNLOAD are the argument keys read in initArgs. AUDIO and
     * VIDEO are the accepted type values.
     */
    companion object {
        private const val TAG = "DHJ-MediaPlayerActivity"

        const val MEDIA_TYPE = "mediaType"
        const val AUDIO = 1
        const val VIDEO = 2
        const val MEDIA_PATH = "mediaPath"
        const val NEED_DOWNLOAD = "needDownload"
    }
}
