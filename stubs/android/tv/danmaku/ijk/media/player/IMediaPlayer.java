/*
 * Stand-in for ijkplayer's IMediaPlayer (ijkplayer is not served by any registry here): the
 * error listener the evidence player registers.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
