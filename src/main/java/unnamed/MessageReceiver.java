/*
 * Forwards received broadcasts to the app's message dispatcher, but only when the action equals
 * the app's MESSAGE_BROADCAST action. Because equals is called on the constant, a null action is
 * ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rendalia.lockscreen.MainApp;

public class MessageReceiver extends BroadcastReceiver {

    public MessageReceiver(MainApp application) {
        app = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.rendalia.lockscreen.MESSAGE_BROADCAST".equals(intent.getAction()))
            MainApp.getMessageDispatcher(app).dispatch(intent);
    }

    final MainApp app;
}
