/*
 * Declares three callbacks, for start, stop, and progress with an int.
 */
package app.player;

public interface SelectionListener {

	public void onStart();
	public void onStop();
	public void onProgress(int ms);

}
