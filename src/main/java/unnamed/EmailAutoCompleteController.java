/*
 * Decides from the typed text whether to show the host suggestion popup and what it lists, then
 * drives the popup through PopupWindowProcessor and fills it through AutoCompleteView. The text
 * before the first @ is passed on as the prefix, and the hosts are read from the EmailList
 * singleton on each call.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.autocomplete.AutoCompleteView;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

public class EmailAutoCompleteController {
	private AutoCompleteView autoCompleteView;
	private PopupWindowProcessor popupProcessor;

	public EmailAutoCompleteController(AutoCompleteView autoCompleteView,
			PopupWindowProcessor popupProcessor) {
		this.autoCompleteView = autoCompleteView;
		this.popupProcessor = popupProcessor;
	}

	private void showHosts(String prefix, String[] hosts, View docker) {
		autoCompleteView.setEmailHosts(prefix, hosts);
		popupProcessor.show(docker, 0, 0);
	}

	public static String[] getEmailHosts() {
		ArrayList<String> dataSet = EmailList.getInstance().getEmails();
		String[] hosts = new String[dataSet.size()];
		dataSet.toArray(hosts);
		return hosts;
	}

	/**
	 * Only the filter is lowercased before matching entries that start with "@" plus the filter,
	 * so stored hosts are compared as they are; the TreeSet sorts the matches and drops
	 * duplicates.
	 */
	private static String[] filterHosts(String filter) {
		filter = filter.toLowerCase();
		String[] hosts = getEmailHosts();
		Set<String> set = new TreeSet<String>();
		for (int i = 0; i < hosts.length; i++) {
			if (hosts[i].startsWith("@" + filter)) {
				set.add(hosts[i]);
			}
		}
		Object[] cs = set.toArray();
		String[] filtered = new String[cs.length];
		for (int i = 0; i < filtered.length; i++) {
			filtered[i] = (String) cs[i];
		}
		return filtered;
	}

	private void dismissPopup() {
		popupProcessor.dismiss();
	}

	public void hide() {
		popupProcessor.dismiss();
	}

	public void show(Editable s, View docker) {
		if (s != null && s.toString().contains("@")) {
			String src = s.toString();
			int start = s.toString().indexOf("@");
			String prefix = s.toString().substring(0, start);
			if (src.indexOf("@") != src.length() - 1) {
				src = src.substring(start + 1, src.length());
				String[] filtered = filterHosts(src);
				if (filtered.length == 0) {
					dismissPopup();
				} else {
					showHosts(prefix, filtered, docker);
				}
			} else {
				showHosts(prefix, getEmailHosts(), docker);
			}
		} else {
			if (s != null && !s.toString().equals("")) {
				showHosts(s.toString(), getEmailHosts(), docker);
			} else {
				dismissPopup();
			}
		}
	}
}
