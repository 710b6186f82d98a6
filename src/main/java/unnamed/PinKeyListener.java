/*
 * Key callbacks that carry the key's number: down, up and cancel for the same key.
 */
package unnamed;

public interface PinKeyListener {

    void onKeyDown(int pin);

    void onKeyUp(int pin);

    void onKeyCancel(int pin);
}
