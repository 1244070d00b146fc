/*
 * Only holds constants; the private constructor keeps it from being instantiated.
 */
package com.miralio.activities;

/**
 * The MP3 screen's playState values; 0 is "nothing loaded yet".
 */
final class PlayState {
	static final int PLAYING = 1;
	static final int PAUSED = 2;
	static final int SELECTED = 3;
	static final int STOPPED = 4;
	static final int PREVIOUS = 5;

	private PlayState() {
	}
}
