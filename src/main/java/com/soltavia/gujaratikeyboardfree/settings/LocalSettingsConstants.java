/*
 * Holds the name of the local preferences file, two preference key names, and an array of key
 * names meant to be skipped when restoring settings.
 */
package com.soltavia.gujaratikeyboardfree.settings;

public class LocalSettingsConstants {
    public static final String PREFS_FILE = "local_prefs";
    public static final String PREF_ACCOUNT_NAME = "pref_account_name";
    public static final String PREF_ENABLE_CLOUD_SYNC = "pref_enable_cloud_sync";

    /**
     * Holds the account and cloud-sync keys plus debug and key-preview tuning keys. A key is left
     * out of a restore only if the code doing the restore checks it against this array.
     */
    public static final String[] PREFS_TO_SKIP_RESTORING = new String[] {
            PREF_ACCOUNT_NAME,
            PREF_ENABLE_CLOUD_SYNC,
            "debug_mode",
            "force_non_distinct_multitouch",
            "pref_has_custom_key_preview_animation_params",
            "pref_key_preview_dismiss_duration",
            "pref_key_preview_dismiss_end_x_scale",
            "pref_key_preview_dismiss_end_y_scale",
            "pref_key_preview_show_up_duration",
            "pref_key_preview_show_up_start_x_scale",
            "pref_key_preview_show_up_start_y_scale",
            "pref_should_show_lxx_suggestion_ui",
            "pref_sliding_key_input_preview"
    };
}
