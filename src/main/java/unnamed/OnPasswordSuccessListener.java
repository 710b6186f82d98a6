package unnamed;

/**
 * Result of a verify flow (action 3): the entry matched the saved password, or it did not.
 */
public interface OnPasswordSuccessListener {

    void onVerified();

    void onWrongPassword();
}
