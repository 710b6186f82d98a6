package unnamed;

/**
 * Success of the clear, change and set flows of a password view.
 */
public interface OnPasswordSettingListener {

    void onClearSuccess();

    void onChangeSuccess();

    void onSetSuccess();
}
