/*
 * Plays one audio Uri at a time through a single MediaPlayer and reports stop, prepare and
 * completion to an optional PlaybackListener. play notifies and releases any earlier player, then
 * prepares the new one asynchronously. PlayerCallbacks starts playback once preparation finishes.
 * stop, stopWithCallback and player errors release the player and drop the listener and Uri, so
 * callbacks always go to whatever is current.
 */
package com.fendelix.chat.util

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri

object AudioPlayer {

    interface PlaybackListener {
        fun onStopped(uri: Uri?)
        fun onPrepared(uri: Uri?)
        fun onCompleted(uri: Uri?)
    }

    private var currentUri: Uri? = null
    private var listener: PlaybackListener? = null

    private var player : MediaPlayer? = null

    /**
     * One callbacks instance is attached to every player, so its handlers read the object's
     * current listener and Uri.
     */
    private val callbacks = PlayerCallbacks()

    private val State_Unknown = 1
    private val State_Buffering_Complete = 4
    private val State_Playing = 5
    private val State_Completed = 8
    private val State_Error = 10

    private var state: Int = State_Unknown

    private fun setState(newState: Int) {
        state = newState
    }

    private fun clearState() {
        currentUri = null
        listener = null
    }

    private fun releasePlayer() {
        try {
            player?.let {
                // Callbacks are detached first so the old player cannot deliver events to the
                // listener that replaces it.
                it.setOnCompletionListener(null)
                it.setOnErrorListener(null)
                it.setOnBufferingUpdateListener(null)
                it.setOnPreparedListener(null)
                // stop can throw in some player states, so it is guarded on its own and reset and
                // release still run.
                try { it.stop() } catch (e: Exception) { }
                it.reset()
                it.release()
            }
        }
        catch (e: Exception) { }

        player = null
    }

    fun stop() {
        releasePlayer()
        clearState()
    }

    fun stopWithCallback() {
        // The listener must be told before stop, because stop clears both the listener and the
        // Uri.
        listener?.onStopped(currentUri)
        stop()
    }

    fun play(context: Context, uri: Uri, looping: Boolean = true, listener: PlaybackListener? = null) {
        // The previous listener hears onStopped for its own Uri before it is replaced.
        this.listener?.onStopped(currentUri)

        releasePlayer()

        AudioPlayer.listener = listener
        currentUri = uri

        val mediaPlayer = MediaPlayer()

        try {
            mediaPlayer.setDataSource(context, uri)
            // With looping on, MediaPlayer restarts the track instead of reporting completion.
            mediaPlayer.isLooping = looping

            mediaPlayer.setOnCompletionListener(callbacks)
            mediaPlayer.setOnErrorListener(callbacks)
            mediaPlayer.setOnBufferingUpdateListener(callbacks)
            mediaPlayer.setOnPreparedListener(callbacks)

            mediaPlayer.prepareAsync()

            player = mediaPlayer
        }
        catch (e: Exception) {
            // On any setup failure the new player is released and no player is kept.
            mediaPlayer.release()
            player = null
            currentUri = null
        }
    }

    private class PlayerCallbacks : MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnPreparedListener {

        override fun onCompletion(mediaPlayer: MediaPlayer) {
            setState(State_Completed)

            listener?.onCompleted(currentUri)
        }

        override fun onBufferingUpdate(mediaPlayer: MediaPlayer, percent: Int) {
        }

        override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
            setState(State_Error)

            listener?.onStopped(currentUri)
            AudioPlayer.stop()

            // Returning true marks the error as handled, so MediaPlayer does not also call
            // onCompletion.
            return true
        }

        override fun onPrepared(mediaPlayer: MediaPlayer) {
            setState(State_Buffering_Complete)

            // Playback was stopped while preparing
            if (player == null) return

            listener?.onPrepared(currentUri)

            player?.start()

            setState(State_Playing)
        }
    }
}
