/*
 * Player event callbacks with empty defaults, so an implementation overrides only the events it
 * needs. Most defaults call getClass on the player or timeline, which throws NullPointerException
 * for a null argument. onDroppedFrames, both input-format callbacks and onPlaybackEvent accept
 * anything.
 */
package unnamed;

public interface MediaEventListener {
    default void onDroppedFrames(PlayerSession player, long eventTime, int droppedFrames, int elapsedMs) {}

    default void onSeekStarted(PlayerSession player, long eventTime, long positionMs) {
        // The default only checks for null; an override that does not call the default loses that
        // check.
        player.getClass();
    }

    default void onPlaybackStarted(PlayerSession player) {
        player.getClass();
    }

    default void onPositionChanged(PlayerSession player, long positionMs) {
        player.getClass();
    }

    default void onPlaybackPaused(PlayerSession player) {
        player.getClass();
    }

    default void onBufferingUpdate(PlayerSession player, long eventTime, long positionMs) {
        player.getClass();
    }

    default void onRepeatModeChanged(PlayerSession player, int repeatMode) {
        player.getClass();
    }

    default void onAudioInputFormatChanged(PlayerSession player, long positionMs, FormatInfo format) {}

    default void onPlayerReleased(PlayerSession player) {
        player.getClass();
    }

    default void onMetadataChanged(PlayerSession player, long eventTime, MetadataInfo mediaMetadata) {
        player.getClass();
    }

    default void onPlaybackEvent(PlayerSession player, long eventTime, PlaybackEventInfo playbackEvent) {}

    default void onVideoInputFormatChanged(PlayerSession player, long positionMs, FormatInfo format) {}

    default void onTimelineChanged(TimelineInfo timeline) {
        timeline.getClass();
    }
}
