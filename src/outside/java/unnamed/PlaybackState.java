/*
 * Immutable holder pairing a Timeline with a position in microseconds and a playback speed.
 */
package unnamed;

public final class PlaybackState {
    public final Timeline timeline;
    public final long positionUs;
    public final float playbackSpeed;

    public PlaybackState(
        Timeline timeline, long positionUs, float playbackSpeed,
        boolean isPlaying, long lastPositionUs)
    {
        this.timeline = timeline;
        this.positionUs = positionUs;
        this.playbackSpeed = playbackSpeed;
    }
}
