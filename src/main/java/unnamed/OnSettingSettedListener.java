package unnamed;

/** Told which entry of a SettingsSelectorView was chosen, by its position in the selector. */
public interface OnSettingSettedListener {
    void onSettled(int position);
}
