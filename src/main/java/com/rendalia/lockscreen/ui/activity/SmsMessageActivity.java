/*
 * Shows SMS messages one page at a time in a ViewPager, with a reply box, send button, title and
 * an "n/total" page indicator. Nearly all state is static: the message list, page adapters, list
 * views and view references are shared, so listener classes and other code can reach them without
 * an instance. onCreate binds the views into those statics, builds the pager, calls showMessage at
 * initialPosition, and only then adds the page-change listener. showMessage sets currentMessage,
 * refreshes the title, reply box and indicator, moves the pager, and removes the shown message
 * from the shared messageAdapter. onDestroy clears the shared view references only when this
 * instance is the one that set them.
 */
package com.rendalia.lockscreen.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.message.MessageAdapter;
import com.rendalia.lockscreen.message.MessageItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackgroundManager;
import unnamed.SmsCloseListener;
import unnamed.SmsListAdapter;
import unnamed.SmsPageChangeListener;
import unnamed.SmsPagerAdapter;
import unnamed.SendSmsClickListener;

public class SmsMessageActivity extends BaseFragmentActivity {

	/**
	 * Shared message list; showMessage indexes into it and does nothing when it is null or empty.
	 */
	public static List<MessageItem> messages = new ArrayList<MessageItem>();
	public static List<SmsListAdapter> pages = new ArrayList<SmsListAdapter>();
	public static List<ListView> listViews = new ArrayList<ListView>();
	static MessageItem pendingMessage = null;
	public static MessageAdapter messageAdapter = null;
	/**
	 * Page opened first by onCreate; the default of 1 selects the second message.
	 */
	static int initialPosition = 1;
	static TextView pageIndicator = null;
	static TextView titleView = null;
	public static EditText replyInput = null;
	static View sendButton = null;
	public static MessageItem currentMessage = null;
	static ViewPager viewPager = null;
	public static Context context = null;
	View panelView = null;
	View backButton = null;

	private SmsPagerAdapter pagerAdapter = null;
	Context hostContext = null;
	
	/**
	 * Returns the page adapter at the pager's current position; any exception from that lookup,
	 * including an out-of-range index, falls back to the first page.
	 */
	public static SmsListAdapter getCurrentPage() {
		SmsListAdapter page;
		if (pages != null) {
			try {
				page = pages.get(viewPager.getCurrentItem());
			} catch (Exception ex) {
				page = pages.get(0);
			}
		} else {
			page = null;
		}
		return page;
	}

	/**
	 * The index is used as given, so i = 1 with three messages shows "2/3". If messages.get(i)
	 * throws, the first message is shown instead. The static views must already be bound by
	 * onCreate before this is called.
	 */
	public static void showMessage(MessageAdapter adapter, Activity activity, int i) {
		if (messages == null || messages.size() <= 0)
			return;
		
		try {
			currentMessage = messages.get(i);
        } catch (Exception e) {
        	currentMessage = messages.get(0);
        }
		
		replyInput.setText("");
		
		titleView.setText(currentMessage.getTitle());

		sendButton.setOnClickListener(new SendSmsClickListener(activity));
		pageIndicator.setText((i + 1) + "/" + messages.size());
		viewPager.setCurrentItem(i);
		// the static adapter is used, not the passed one
		messageAdapter.removeItem(currentMessage);
	}
	
	@Override
	public void finish() {
		super.finish();
		// Plays no enter animation and slides this screen out to the right when it closes.
		overridePendingTransition(0, R.anim.slide_right_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sysmessage);
		
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		backButton = findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.txt_title);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		replyInput = (EditText) findViewById(R.id.edit_content);
		sendButton = findViewById(R.id.btn_send);
		pageIndicator = (TextView) findViewById(R.id.txt_page);
		replyInput.setHint(R.string.lbl_sms_edit_reply_hint);
		context = this;

		findViewById(R.id.panel_sms).setBackgroundDrawable(BackgroundManager.getInstance().getDefaultBlurredDrawable());
		backButton.setOnClickListener(new SmsCloseListener(this));

		pagerAdapter = new SmsPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		
		// Runs before the page-change listener is attached at the end of onCreate.
		showMessage(messageAdapter, (Activity) context, initialPosition);
		
		viewPager.setOnPageChangeListener(new SmsPageChangeListener(this));
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared on every destroy. The views below are cleared only if context still points to
		// this instance, so a newer instance that has rebound them keeps working.
		currentMessage = null;
		if (context == this) {
			context = null;
			pageIndicator = null;
			titleView = null;
			replyInput = null;
			sendButton = null;
			viewPager = null;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Closes the screen as soon as the user leaves it, for example by pressing Home, so it
		// never stays in the back stack.
		finish();
	}
}
