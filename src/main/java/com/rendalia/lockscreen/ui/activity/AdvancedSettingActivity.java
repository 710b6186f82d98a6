/*
 * Settings screen for music display, the 24-hour clock, auto-start, lock shortcuts, language and
 * weather. onCreate calls initSettings, which seeds each checkbox from a stored preference or
 * service state, attaches its listener, and binds the buttons and item rows. onResume refreshes
 * both shortcut buttons and the language and weather labels each time the screen is shown, so
 * values changed elsewhere appear on return. requestDeviceAdmin creates the lock shortcut when
 * device admin is already active, or else opens the system screen to grant it. onActivityResult
 * then re-runs it without reopening that screen.
 */
package com.rendalia.lockscreen.ui.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.receiver.DeviceReceiver;
import com.rendalia.lockscreen.recommend.IconLockActivity;

import com.rendalia.lockscreen.service.DaemonService;

import unnamed.AdvancedSettingRefreshTask;
import unnamed.Analytics;
import unnamed.AppPrefs;
import unnamed.AppUtils;
import unnamed.AutoStartCheckedListener;
import unnamed.CommonUtils;
import unnamed.DeviceAdminHelper;
import unnamed.LanguageClickListener;
import unnamed.MusicCheckedListener;
import unnamed.SettingsIconClickListener;
import unnamed.ShortcutClickListener;
import unnamed.ShortcutIconClickListener;
import unnamed.StringUtils;
import unnamed.TimeFormatCheckedListener;
import unnamed.WeatherClickListener;

public class AdvancedSettingActivity extends GuestureAppActivity {
    /**
     * A final field with a constant initializer is a constant variable, which is what lets
     * onActivityResult use it as a case label.
     */
    private final int deviceAdminRequestCode = 232133;
    private Button shortcutButton;
    private Button createIconButton;
    private TextView languageText;
    private TextView weatherText;
    /**
     * Created with the activity, so it posts to the thread that constructed the activity.
     */
    private Handler handler = new Handler();

  public final Runnable refreshRunnable = new AdvancedSettingRefreshTask(this);

    public static Handler getHandler(AdvancedSettingActivity advancedSettingActivity) {
        return advancedSettingActivity.handler;
    }

  public static void applyDeviceAdmin(AdvancedSettingActivity advancedSettingActivity,
      boolean navigateToSystemSettings) {
    advancedSettingActivity.requestDeviceAdmin(navigateToSystemSettings);
  }

  /**
   * With admin active, the lock shortcut is created if missing and the button state is refreshed.
   * With admin inactive, the system screen opens only when navigateToSystemSettings is true;
   * otherwise nothing happens.
   */
  private void requestDeviceAdmin(final boolean navigateToSystemSettings) {
    if (DeviceAdminHelper.isAdminActive(this, DeviceReceiver.class)) {
      hasShortcut();
      updateShortcutIcon();
    } else {
      if (navigateToSystemSettings) {
        // Launch the activity to have the user enable our admin.
        Intent intent =
            new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        // The component names DeviceReceiver as the admin to grant. The result comes back to
        // onActivityResult under deviceAdminRequestCode.
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
            new ComponentName(this, DeviceReceiver.class));
        this
            .startActivityForResult(intent,
                AdvancedSettingActivity.this.deviceAdminRequestCode);
      }
    }
  }

  private void initSettings() {
    this.initWindow();

    ((TextView) findViewById(R.id.shortcut)).setOnClickListener(new ShortcutClickListener(this));

    ((TextView) findViewById(R.id.title_text))
        .setText(this.getString(R.string.advanced_setting_and_shortcut));

    CheckBox musicCheckbox = (CheckBox) findViewById(R.id.music_checkbox);
    // Music display defaults to on when no preference is stored.
    boolean showMusic = AppPrefs.getBooleanPrefOr("music.show_music", true);

    musicCheckbox.setChecked(showMusic);

    musicCheckbox.setOnCheckedChangeListener(new MusicCheckedListener(this));

    CheckBox timeFormatCheckBox = (CheckBox) findViewById(R.id.time_format_checkbox);
    boolean is24HourFormat = DateFormat.is24HourFormat(this);

    // A stored preference wins; without one, the system 24-hour setting is used.
    is24HourFormat = AppPrefs.getBooleanPrefOr("date.format_24_hour", is24HourFormat);

    timeFormatCheckBox.setChecked(is24HourFormat);

    timeFormatCheckBox.setOnCheckedChangeListener(new TimeFormatCheckedListener(this));

    CheckBox autoStartCheckBox = (CheckBox) findViewById(R.id.auto_start_checkbox);
    // Reflects the current DaemonService state rather than a stored preference.
    autoStartCheckBox.setChecked(DaemonService.isEnabled());

    autoStartCheckBox.setOnCheckedChangeListener(new AutoStartCheckedListener(this));

    this.createIconButton = (Button) findViewById(R.id.create_icon);
    this.createIconButton.setOnClickListener(new SettingsIconClickListener(this));

    initShortcutItem();

    initLanguageItem();

    this.initWeatherItem();
  }

  private void initWeatherItem() {
    // If the weather row is missing or binding fails, the error is swallowed and weatherText stays
    // null.
    try {
      LinearLayout weatherItem = (LinearLayout) findViewById(R.id.weather_item);
      weatherItem.setOnClickListener(new WeatherClickListener(this));
      this.weatherText = (TextView) findViewById(R.id.current_weather);
    } catch (Exception e) {

    }
  }

  /**
   * Same pattern as the weather row: a failure here leaves languageText unset.
   */
  private void initLanguageItem() {
    try {
      LinearLayout languageItem = (LinearLayout) findViewById(R.id.language_item);
      languageItem.setOnClickListener(new LanguageClickListener(this));
      this.languageText = (TextView) findViewById(R.id.language_text);
    } catch (Exception e) {

    }
  }

  private void initShortcutItem() {
    shortcutButton = (Button) findViewById(R.id.create_shortcut);
    shortcutButton.setOnClickListener(new ShortcutIconClickListener(this));
    updateShortcutIcon();
  }

  /**
   * Checks for the launcher shortcut titled title_activity_lock_settings. If it exists, the create
   * button is disabled and given the btn_bg_enable background; if not, it is enabled with btn_bg.
   */
  public void updateCreateIcon() {
    try {
      boolean hasIcon = AppUtils.hasShortcut(this, getString(R.string.title_activity_lock_settings));
      if (hasIcon) {
        createIconButton.setEnabled(false);
        createIconButton.setBackgroundResource(R.drawable.btn_bg_enable);
      } else {
        createIconButton.setEnabled(true);
        createIconButton.setBackgroundResource(R.drawable.btn_bg);
      }
    } catch (Exception e) {
      logger.warn("updateCreateIcon", e);
    } catch (OutOfMemoryError e) {
      logger.warn("updateCreateIcon", e);
    }
  }

  /**
   * Returns false when the shortcut named icon_activity_lock_settings_name already exists.
   * Otherwise it returns the result of AppUtils.createShortcut for a new IconLockActivity
   * shortcut.
   */
  public boolean hasShortcut() {
    String appName = getString(R.string.icon_activity_lock_settings_name);
    if (AppUtils.hasShortcut(this, appName)) {
      return false;
    } else {
      return AppUtils.createShortcut(this, IconLockActivity.class,
          R.drawable.icon_shortcut_lock, appName);
    }
  }

  /**
   * Same enable and disable rule as updateCreateIcon, but keyed on the
   * icon_activity_lock_settings_name shortcut that requestDeviceAdmin creates.
   */
  void updateShortcutIcon() {
    try {
      String shortcutName = getString(R.string.icon_activity_lock_settings_name);
      logger.error("test hasShortcut = "
          + AppUtils.hasShortcut(this, shortcutName));
      boolean hasShortcut = AppUtils.hasShortcut(this, shortcutName);
      if (hasShortcut) {
        shortcutButton.setEnabled(false);
        shortcutButton.setBackgroundResource(R.drawable.btn_bg_enable);
      } else {
        shortcutButton.setEnabled(true);
        shortcutButton.setBackgroundResource(R.drawable.btn_bg);
      }
    } catch (Exception e) {
      logger.warn("updateCreateIcon", e);
    } catch (OutOfMemoryError e) {
      logger.warn("updateCreateIcon", e);
    }
  }

  /**
   * The stored value AUTO is shown as the localized auto string; any other value is shown exactly
   * as stored.
   */
  void updateLanguageText() {
    String currentLanguage = AppPrefs.getStringPref("language");
    if ("AUTO".equals(currentLanguage)) {
      languageText.setText(R.string.auto);
    } else {
      languageText.setText(currentLanguage);
    }
  }

  /**
   * Shows the automatic text when the automatic-city flag is on or no city is stored. Otherwise it
   * joins city, state and country with commas and drops an empty state, so city Lyon, an empty
   * state and country France give Lyon,France. Every failure is swallowed; the inner ones are also
   * logged and reported to Analytics.
   */
  void updateWeatherText() {
    try {
      if (AppPrefs.getBooleanPref("weather_city_automatic")) {
        weatherText.setText(getString(R.string.automatic));
        weatherText.setVisibility(View.VISIBLE);
      } else {
        String weatherCitySelected =
            AppPrefs.getStringPref("weather_city");
        if (StringUtils.isNotEmpty(weatherCitySelected)) {
          try {
            // A null weatherText, left by a failed initWeatherItem, skips setting the label in
            // this branch.
            if (weatherText != null) {
              String countryName = AppPrefs.getStringPref("weather_country_name");
              String stateName = AppPrefs.getStringPref("weather_state");
              String cityNAme = AppPrefs.getStringPref("weather_city");
              if (StringUtils.isNotEmpty(stateName)) {
                weatherText.setText(cityNAme + "," + stateName + ","
                    + countryName);
              } else {
                weatherText.setText(cityNAme + "," + countryName);
              }
              weatherText.setVisibility(View.VISIBLE);
            }
          } catch (Exception e) {
            logger.warn("Weather",
                CommonUtils.getExceptionMessage(e));
            Analytics.logException(e, false);
          }

        } else {
          weatherText.setText(getString(R.string.automatic));
          weatherText.setVisibility(View.VISIBLE);
        }
      }
    } catch (Exception e) {

    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
    // Only a successful result re-runs the request, with navigation off so the system screen
    // cannot reopen in a loop. A cancelled request leaves the screen as it is.
    case deviceAdminRequestCode: {
      if (resultCode == Activity.RESULT_OK) {
        requestDeviceAdmin(false);
      }
    }
      break;
    default:
      break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_advanced_setting);
    // As in the other screens, an OutOfMemoryError here only loses the title-bar background.
    try {
      setBackgroundView(this.findViewById(R.id.title_bar));
    } catch (OutOfMemoryError err) {
      logger.error("OutOfMemoryError", err);
    }
    this.initSettings();
  }

  @Override
  public void onResume() {
    super.onResume();
    this.updateCreateIcon();
    this.updateShortcutIcon();
    this.updateLanguageText();
    this.updateWeatherText();
  }
}
