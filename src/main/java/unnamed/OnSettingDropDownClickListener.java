package unnamed;

/** Told which option of a slot's drop-down was chosen: 0 replace, 1 move right, 2 move left. */
public interface OnSettingDropDownClickListener {
    void onOptionClick(int optionId);
}
