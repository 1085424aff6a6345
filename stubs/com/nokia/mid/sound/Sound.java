/*
 * Stand-in for the Nokia Sound API, which no registry serves. The phone's
 * speaker is a device: this plain stand-in takes the tunes and makes no sound.
 */
package com.nokia.mid.sound;

public class Sound {

	public static final int FORMAT_TONE = 1;

	public Sound(byte[] data, int type) {
	}

	public void play(int loop) {
	}

	public void stop() {
	}
}
