package com.mivorio.dev712252.app781562;

/**
 * Player states carried by name in audio broadcasts.
 */
public final class AudioPlayer {
    public enum State {
        /**
         * Renaming this constant changes the name that the broadcasts carry.
         */
        Paused
    }
}
