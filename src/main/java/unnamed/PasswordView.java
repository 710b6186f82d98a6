package unnamed;

/**
 * Marker for the views that take a pattern or PIN password.
 */
public interface PasswordView {
}
