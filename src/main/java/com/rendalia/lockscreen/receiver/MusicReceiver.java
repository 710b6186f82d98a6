/*
 * Receives music metadata broadcasts and reads album, track and artist from the intent. It stores
 * them in app preferences when an artist or track is known, then rebroadcasts the three values
 * under a fixed action. When the artist is missing, it also tries player-specific extra keys
 * through firstNonEmptyExtra. Any exception during handling is caught and logged as a warning, so
 * a malformed broadcast does not escape onReceive.
 */
package com.rendalia.lockscreen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AppPrefs;
import unnamed.BundleUtils;
import unnamed.MusicPlayerUtils;
import unnamed.StringUtils;

public class MusicReceiver extends BroadcastReceiver {
    static final Logger logger = LoggerFactory.getLogger("MusicReceiver");

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent != null ? intent.getAction() : null;

            if (logger.isDebugEnabled()) {
                logger.debug("onReceive:" + action
                        + " extras:" + BundleUtils.dump(intent.getExtras()));
            }

            String album = intent.getStringExtra("album");
            String track = intent.getStringExtra("track");
            String artist = intent.getStringExtra("artist");
            
            // Some players use their own extra keys; fall back to those.
            if (StringUtils.isEmpty(artist)) {
                Bundle extras = intent.getExtras();
                if (StringUtils.isEmpty(album)) {
                    album = firstNonEmptyExtra(extras, "", "album");
                }
                if (StringUtils.isEmpty(track)) {
                    track = firstNonEmptyExtra(extras, "", "notify_audioname", "widget_song_name",
                            "spotify_track", "track");
                }
                if (StringUtils.isEmpty(artist)) {
                    artist = firstNonEmptyExtra(extras, "", "notify_artistname", "artist");
                }
            }
            
            // Preferences are overwritten only when there is an artist or a track, so a broadcast
            // that carries neither keeps the last stored song; an album alone is not enough.
            if (!StringUtils.isEmpty(artist)
                    || !StringUtils.isEmpty(track)) {
                AppPrefs.putStringPref("music.album", album);
                AppPrefs.putStringPref("music.track", track);
                AppPrefs.putStringPref("music.artist", artist);
                // The player package is looked up from the broadcast action and stored only when
                // one is found; otherwise the previously stored package stays.
                String playerZN = MusicPlayerUtils.getPlayerPackage(action);
                if (!StringUtils.isEmpty(playerZN)) {
                    AppPrefs.putStringPref("music.play.pkgname", playerZN);
                }
            }
            // The rebroadcast happens whether or not anything was stored, and it carries whatever
            // values were found, which may be null when the artist was present and the other
            // extras were absent.
            Intent intentMu = new Intent();
            intentMu.putExtra("music.album", album);
            intentMu.putExtra("music.track", track);
            intentMu.putExtra("music.artist", artist);
            intentMu.setAction("music.com.doct.lockscreen.music");
            context.sendBroadcast(intentMu);
        } catch (Exception e) {
            logger.warn("onReceive",e);
        }
    }
    
    /**
     * Returns the first value that is non-empty, trying the keys in order;
     * returns fallback when every key is missing or empty.
     */
    static String firstNonEmptyExtra(Bundle extras, String fallback, String... keys) {
        for (String key : keys) {
            // Example: for the keys notify_audioname, widget_song_name, spotify_track and track,
            // if only widget_song_name holds a value, that value is returned and the remaining
            // keys are not read.
            String value = BundleUtils.getString(extras, key, null);
            if (!StringUtils.isEmpty(value)) {
                fallback = value;
                break;
            }
        }
        return fallback;
    }
}
