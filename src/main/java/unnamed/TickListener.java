/*
 * Callback given the milliseconds elapsed since the previous tick.
 */
package unnamed;

public interface TickListener {
	public void onTick(long dt);
}
