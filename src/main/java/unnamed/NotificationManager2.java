package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreenlib.entity.NoticeItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the package lists for notification receipt and cleaning. Both are stored in preferences as
 * comma-joined strings.
 */
public class NotificationManager2 {

    final Context       context;
    List<String>        receivedPackages        = new ArrayList<String>();

    List<String>        cleanIgnoredPackages    = new ArrayList<String>();

    public NotificationManager2(Context context){
        this.context = context;
    }

    /**
     * Gets the single instance of NotificationManager2.
     *
     * @return single instance of NotificationManager2
     */
    public static NotificationManager2 getInstance(){
        // Returns the instance held by MainApp rather than creating a new one.
        return MainApp.getInstance().getNotificationManager();
    }

    /**
     * Turns a posted notification into a MessageItem and broadcasts it locally. Along the way it
     * overwrites item's title, tag, postTime and priority.
     */
    public static void processNotice(final NoticeItem item){
        if(item == null){
            return;
        }

        // ignore foreground service notifications
        Notification notification = item.notification;
        // Null notifications and foreground-service notifications are dropped before anything else
        // is read.
        if(notification == null || (notification.flags & Notification.FLAG_FOREGROUND_SERVICE) != 0){
            return;
        }

        // Ticker text only fills a missing title, and the branches below may still overwrite it.
        if(StringUtils.isEmpty(item.title) && notification.tickerText != null){
            item.title = notification.tickerText.toString();
        }

        String contactName = null;
        // For non-negative ids, title and text come from the extras, and the sender key is package
        // plus id, e.g. "pkg" with id 7 gives "pkg7".
        if(item.notificationId >= 0){
            String title = notification.extras.getString("android.title");
            String text = notification.extras.getString("android.text");

            item.postTime = notification.when;
            item.title = title;
            item.tag = text;

            contactName = item.packageName + item.notificationId;
        }else{
            // For negative ids, the contentText and contentTitle fields are read reflectively
            // instead.
            String content = StringUtils.toText(CommonUtils.getFieldValue(notification, "contentText"));
            String title = StringUtils.toText(CommonUtils.getFieldValue(notification, "contentTitle"));
            if(!StringUtils.isEmpty(content)){
                item.title = title;
                item.tag = content;
            }else{
                String[] titleTexts;
                // "Name: hi" splits at the first colon into title "Name" and tag " hi" plus the
                // old tag and ". ". When the whole title equals the tag, the tag becomes just "
                // hi".
                if(!StringUtils.isEmpty(item.title) && item.title.indexOf(":") > 0){
                    titleTexts = item.title.split(":", 2);
                    if(titleTexts.length > 1){
                        if(item.title.equalsIgnoreCase(item.tag)){
                            item.tag = titleTexts[1];
                        }else{
                            item.tag = titleTexts[1] + item.tag + ". ";
                        }
                        item.title = titleTexts[0];
                    }
                }
                // The same split for the full-width colon runs after the ASCII one, on whatever
                // title is left.
                if(!StringUtils.isEmpty(item.title) && item.title.indexOf("：") > 0){
                    titleTexts = item.title.split("：", 2);
                    if(titleTexts.length > 1){
                        if(item.title.equalsIgnoreCase(item.tag)){
                            item.tag = titleTexts[1];
                        }else{
                            item.tag = titleTexts[1] + item.tag + ". ";
                        }
                        item.title = titleTexts[0];
                    }
                }
            }
            // A tag that repeats the title, ignoring case, is cleared.
            if(item.title != null && item.title.equalsIgnoreCase(item.tag)){
                item.tag = "";
            }
            // The sender key is package plus layout id plus title, with bracketed parts removed.
            // The regexes are greedy, so "a(b)c(d)" becomes "a". Notifications built without a
            // custom view have no contentView; their layout id counts as 0.
            int layoutId = notification.contentView != null ? notification.contentView.getLayoutId() : 0;
            contactName = item.packageName + layoutId + item.title;
            contactName = contactName.replaceAll("\\(.*\\)", "").replaceAll("\\[.*\\]", "");
        }

        // The notification is dropped only when title and tag are both null or blank.
        if((item.title == null || item.title.trim().equals(""))
                && (item.tag == null || item.tag.trim().equals(""))){
            return;
        }

        final String title = item.title;
        final String tag = item.tag;
        String sender = contactName.trim();
        item.priority = 1;

        // Two local broadcasts go out in this order: the message itself, then a change signal.
        MessageItem messageItem = new MessageItem(5);

        // Every message gets id "1" and count 1, and its time is when this runs, not the
        // notification's when.
        messageItem.setId("1");
        messageItem.setTitle(title);
        messageItem.setContent(tag);
        messageItem.setSender(sender);
        messageItem.setData(item);
        messageItem.setCount(1);
        messageItem.setTime(System.currentTimeMillis());
        Intent msgIntent = MessageItem.toIntent(messageItem);
        msgIntent.setAction("com.rendalia.lockscreen.MESSAGE_BROADCAST");
        LocalBroadcastManager.getInstance(NotificationManager2.getInstance().context).sendBroadcast(msgIntent);

        Intent intent = new Intent();
        intent.setAction("com.rendalia.lockscreen.ACTION_SENT_MSGCHANGE");
        LocalBroadcastManager.getInstance(NotificationManager2.getInstance().context).sendBroadcast(intent);

    }

    /**
     * Gets the clean ignored packages.
     *
     * @return the clean ignored packages
     */
    public List<String> getCleanIgnoredPackages(){
        // Returns the live list, so changes made by callers affect isCleanIgnoredPackage.
        return cleanIgnoredPackages;
    }

    public void clear(){
        // nothing to clear
    }

    /**
     * Check notification permission.
     *
     * @return true, if successful
     */
    public boolean checkNotificationPermission(){
        if(!AppVersion.isLegacyOs()){
            return AppVersion.isListenerEnabled(context, context.getPackageName() + "/");
        }else{
            return AppVersion.isListenerEnabledLegacy(context, context.getPackageName() + "/");
        }
    }

    /**
     * Checks if is received package.
     *
     * @param packageName
     *          the package name
     * @return true, if is received package
     */
    public boolean isReceivedPackage(final String packageName){
        // A null name or a null list gives false. Otherwise this is a linear exact-match scan.
        if(packageName == null || receivedPackages == null){
            return false;
        }
        for(String name : receivedPackages){
            if(packageName.equals(name)){
                return true;
            }
        }
        return false;
    }

    /**
     * Save received packages.
     *
     * @param receivedPackages
     *          the received packages
     * @return true, if successful
     */
    public boolean saveReceivedPackages(final List<String> receivedPackages){
        try {
            // The list is kept by reference, and null is stored as "".
            this.receivedPackages = receivedPackages;
            return AppPrefs.putStringPref("notification.received_package_names",
                this.receivedPackages != null ? StringUtils.join(this.receivedPackages, ",") : "");
        } catch (Exception e) {
            LogUtil.error("NotificationMgr","saveReceivedPackageNames", e);
        }

        return false;
    }

    /**
     * Ensure receive enabled.
     *
     * @param enabled
     *          the enabled
     * @return true, if successful
     */
    public boolean ensureReceiveEnabled(final boolean enabled){
        if(!AppVersion.isLegacyOs()){

        }
        return true;
    }

    /**
     * Load received package names.
     *
     * @return the list
     */
    public List<String> loadReceivedPackages(){
        try {
            // With no stored value, DataCenter defaults are appended to whatever the list already
            // holds. With a stored value, the list is replaced. A stored "" yields a list holding
            // one "" entry.
            if(!AppPrefs.hasPref("notification.received_package_names")){
                receivedPackages.addAll(DataCenter.getInstance().getBlockedAppNames());
            }else{
                String[] names = AppPrefs.getStringPrefOr("notification.received_package_names", "").split(",");
                receivedPackages.clear();
                receivedPackages.addAll(Arrays.asList(names));
            }
        } catch (Exception e) {
            LogUtil.error("NotificationMgr","loadReceivedPackageNames", e);
        }
        return receivedPackages;
    }

    /**
     * Checks if is receive enabled.
     *
     * @return true, if is receive enabled
     */
    public boolean isReceiveEnabled(){
        // Receipt counts as on until setReceiveEnabled(false) has been stored.
        return AppPrefs.getBooleanPrefOr("notification.received", true);
    }

    /**
     * Checks if is clean ignored package.
     *
     * @param packageName
     *          the package name
     * @return true, if is clean ignored package
     */
    public boolean isCleanIgnoredPackage(final String packageName){
        if(packageName == null || cleanIgnoredPackages == null){
            return false;
        }
        for(String name : cleanIgnoredPackages){
            if(packageName.equals(name)){
                return true;
            }
        }
        return false;
    }

    /**
     * Save clean ignored package names.
     *
     * @param cleanIgnoredPackages
     *          the clean ignored package names
     * @return true, if successful
     */
    public boolean saveCleanIgnoredPackages(final List<String> cleanIgnoredPackages){
        try {
            this.cleanIgnoredPackages = cleanIgnoredPackages;
            return AppPrefs.putStringPref("cleaner.ignored_package_names",
                this.cleanIgnoredPackages != null ? StringUtils.join(this.cleanIgnoredPackages, ",") : "");
        } catch (Exception e) {
            LogUtil.error("NotificationMgr","saveCleanIgnoredPackageNames", e);
        }
        return false;
    }

    /**
     * Sets the receive enabled.
     *
     * @param enabled
     *          the enabled
     * @return true, if successful
     */
    public boolean setReceiveEnabled(final boolean enabled){
        return AppPrefs.putBooleanPref("notification.received", enabled);
    }

    /**
     * Load clean ignored package names.
     *
     * @return the list
     */
    public List<String> loadCleanIgnoredPackages(){
        try {
            // Same load rules as loadReceivedPackages, with trusted-app names as the default.
            if(!AppPrefs.hasPref("cleaner.ignored_package_names")){
                cleanIgnoredPackages.addAll(DataCenter.getInstance().getTrustedAppNames());
            }else{
                String[] names = AppPrefs.getStringPrefOr("cleaner.ignored_package_names", "").split(",");
                cleanIgnoredPackages.clear();
                cleanIgnoredPackages.addAll(Arrays.asList(names));
            }
        } catch (Exception e) {
            LogUtil.error("NotificationMgr","loadCleanIgnoredPackageNames", e);
        }
        return cleanIgnoredPackages;
    }

    /**
     * Should receive.
     *
     * @param packageName
     *          the package name
     * @return true, if successful
     */
    public boolean shouldReceive(final String packageName){
        // Needs both the global switch and membership in the received list.
        if(!isReceiveEnabled()){
            return false;
        }
        return isReceivedPackage(packageName);
    }
}
