/*
 * Callbacks for a completed input and for a reset input, each receiving the input value.
 */
package unnamed;

public interface InputCallback {
	
	void onInputComplete(Object value);
	
	void onInputReset(Object value);
}
