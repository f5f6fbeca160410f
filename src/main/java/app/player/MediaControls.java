/*
 * Declares the five playback operations any implementing player must supply.
 */
package app.player;

public interface MediaControls {

	void start();
	void stop();
	void seekTo(int ms);
	void pause();
	void release();
	
}
