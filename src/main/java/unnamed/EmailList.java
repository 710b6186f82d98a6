/*
 * Lazily loads email strings from the email.json asset, parsed as a JSON array, and caches them in
 * a list. getEmails reloads whenever the list is empty, so an asset that yields no entries is read
 * again on every call. The shared instance is the one MainApp holds.
 */
package unnamed;

import android.content.Context;

import com.rendalia.lockscreen.MainApp;

import java.util.ArrayList;

import org.json.JSONArray;

public class EmailList {

    final Context context;
    private ArrayList<String> emails = new ArrayList<String>();

    public EmailList(Context context) {
        this.context = context;
    }

    public static EmailList getInstance() {
        return MainApp.getInstance().getEmailList();
    }

    private void loadEmails() {
        String json = FileUtils.getInstance().readAssets(context, "email.json");
        parseEmails(json);
    }

    private void parseEmails(String json) {
        if (emails == null) {
            emails = new ArrayList<String>();
        }

        // Cleared first, so if parsing fails partway only the entries read before the failure
        // remain.
        emails.clear();

        try {
            JSONArray jsonArray = new JSONArray(json);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                String email = jsonArray.getString(i);
                emails.add(email);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<String> getEmails() {
        if (emails == null || emails.size() <= 0) {
            loadEmails();
        }
        return emails;
    }
}
