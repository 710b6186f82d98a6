/*
 * Shows a full-screen overlay window holding a stack of conversation cards, one per message, which
 * the user flings through. show copies the messages, gives each one a pooled SmsItemCard, stacks
 * the cards, binds the starting card, lays the cards out and adds the window. showNext and
 * showPrevious bind the target card first and then animate, and their end listeners move
 * currentIndex. Each card's alpha, scale and offset come from its distance to currentIndex through
 * computeAlpha, computeScale and computeOffsetY. dismiss fades everything out, and clearAll then
 * removes the window, resets the cards and empties the lists so show can run again.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.message.MessageAdapter;
import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreen.ui.view.FlingRelativeLayout;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Overlay window that shows a stack of SMS conversation cards.
 */
public class SmsPopupView
{
    static final Logger log = LoggerFactory.getLogger("SmsMessageViewer");
    final Context context;
    final FlingRelativeLayout rootLayout;
    final TextView returnsText, separatorText, enterAppText;
    /**
     * The latest animators, kept so isAnimating and the keyboard methods can test or cancel them;
     * each is replaced whenever a new one is built.
     */
    AnimatorSet showAnimator, dismissAnimator, nextAnimator, prevAnimator, alignAnimator, hideAnimator;
    final ViewGroup contentContainer;
    /**
     * Copy of the list passed to show; clearAll empties it.
     */
    List<MessageItem> messages = new ArrayList<MessageItem>();
    /**
     * Set by show; each card removes its bound item from it.
     */
    MessageAdapter adapter;
    /**
     * Position of the front card in messages. show sets it, and otherwise it changes only when a
     * next or previous animation ends.
     */
    int currentIndex;
    /**
     * Natural card height in pixels, used by computeOffsetY; -1 until it is measured.
     */
    int cardHeight;
    /**
     * Pool of every card created so far. It is kept across clearAll so cards are reused, and show
     * grows it when there are more messages than cards.
     */
    final List<SmsItemCard> itemViews = new ArrayList<SmsItemCard>();
    /**
     * The first messages.size() cards of the pool, in the same order as messages, so card i shows
     * message i; only clearAll empties it.
     */
    final List<SmsItemCard> visibleItems = new ArrayList<SmsItemCard>();
    final DismissReceiver receiver = new DismissReceiver(this);

    
    @SuppressLint({"InflateParams", "ClickableViewAccessibility"}) 
    public SmsPopupView (Context context)
    {
        this.context = context;
        this.rootLayout = (FlingRelativeLayout)LayoutInflater.from(this.context).inflate(R.layout.layout_sms_message, null);
        this.contentContainer = (ViewGroup)this.rootLayout.findViewById(R.id.main);
        this.returnsText = (TextView)this.contentContainer.findViewById(R.id.txt_returns);
        this.separatorText = (TextView)this.contentContainer.findViewById(R.id.txt_separator);
        this.enterAppText = (TextView)this.contentContainer.findViewById(R.id.txt_enter_app);
        this.separatorText.setVisibility(View.GONE);
        this.enterAppText.setVisibility(View.GONE);
        // add items
        int[]ids = new int[] { R.id.layout_sms_message_item_0, R.id.layout_sms_message_item_1, R.id.layout_sms_message_item_2,
                R.id.layout_sms_message_item_3 };
        // -1 marks the height as not yet measured.
        this.cardHeight = -1;
        for (int itemId : ids)
        {
            final ViewGroup itemView = (ViewGroup)this.contentContainer.findViewById(itemId);
            try 
            {
                // the first measurable card defines the card height
                if (this.cardHeight < 0)
                {
                    // An UNSPECIFIED spec lets the card report its natural size with no parent
                    // limit; a failed measure is ignored and the next card is tried.
                    itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    this.cardHeight = itemView.getMeasuredHeight();
                }
            } catch (Exception e) {
            }
            
            // Each card from the layout is wrapped and then detached, so show re-attaches only as
            // many cards as there are messages.
            this.itemViews.add(new SmsItemCard(this, itemView));
            this.contentContainer.removeView(itemView);
        }
        
        // If no card could be measured, a fixed 225dp height is used.
        if (this.cardHeight < 0)
        {
            this.cardHeight = ScreenUtils.dpToPx(225);
        }
        
        // Controls: the return text closes without a follow-up, a touch or Back on the root hides
        // the keyboard, a fling navigates, and the enter-app text closes and opens an SMS reply.
        this.returnsText.setOnClickListener(new SmsPopupReturnClickListener(this));
        this.rootLayout.setOnTouchListener(new TouchHideListener(this));
        this.rootLayout.setOnPreImeDispatchKeyListener(new BackKeyListener(this));
        this.rootLayout.setOnDispatchKeyListener(new NoOpKeyListener(this));
        this.rootLayout.setOnFlingListener(new PopupCallback(this));
        this.enterAppText.setOnClickListener(new ReplyClickListener(this));
    }
    
    /**
     * Styles a card's title, name and page labels and its reply field; show calls it for each card
     * it stacks.
     */
    public static void applyTextStyles(ViewGroup root)
    {
        TextView[] textArray = new TextView[]{
            (TextView)root.findViewById(R.id.txt_title),
            (TextView)root.findViewById(R.id.txt_name),
            (TextView)root.findViewById(R.id.txt_page),
            (EditText)root.findViewById(R.id.edit_content)
        };
        ScreenUtils.styleTextViews(textArray);
    }
    
    // removes the window and resets all cards
    final void clearAll ()
    {
    	// Runs at the end of the dismiss animation. Unregistering a receiver that was never
    	// registered throws, and unregisterReceivers catches that, so clearAll still runs to the
    	// end.
    	unregisterReceivers();
        // The root has a parent only while the window is added, so the window manager is only
        // asked to remove a view it holds.
        if (this.rootLayout.getParent() != null)
        {
        	log.debug("mRoot removed");
        	getWindowManager().removeView(this.rootLayout);
        }
        
        // Cards return to a neutral state and leave the container, but they stay in itemViews for
        // reuse.
        for (SmsItemCard item : itemViews)
        {
        	item.reset();
        	ViewGroup view = item.getRootView();
        	if (view!=null && view.getParent()!=null)
        	{
                this.contentContainer.removeView(view);
        	}
        }
        
        messages.clear();
        this.visibleItems.clear();
    }
    
	/**
	 * Listens for the dismiss-top-view broadcast. The permission argument limits senders to apps
	 * that hold that permission. show calls this once the window has been added.
	 */
	private void registerReceivers() 
	{
		try 
		{
			log.info("registerReceivers");
			IntentFilter filter = new IntentFilter();
			filter.addAction("lock_screen_action_dismiss_top_view");
			this.context.registerReceiver(receiver, filter,
					"com.rendalia.lockbooster.permission.DISMISS_TOP_VIEW", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Errors, such as unregistering twice, are only printed.
	 */
	private void unregisterReceivers() 
	{
		try 
		{
			log.info("unregisterReceivers");
			this.context.unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Depth factor for a card. Cards before the current one get 1, and every other card loses 0.05
     * for each step it sits behind the current one, with a floor of 0. With currentIndex 0, index
     * 2 gives 0.9 and index 25 gives 0.
     */
    float computeAlpha(int index, int currentIndex)
    {
        if (index < currentIndex)
        {
            return 1;
        }
        else
        {
            float alpha = 1 - (index - currentIndex) * 0.05f;
            if(alpha < 0) alpha = 0;
            return alpha;
        }
    }
    
    public WindowManager getWindowManager()
    {
        return (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    }
    
    // entrance animation of the visible cards and the buttons
    AnimatorSet buildShowAnimator()
    {
        AnimatorSet result;
        // With no messages, a zero-length animator is returned so show can still start it.
        if (this.messages.size() > 0)
        {
        	List<Animator> animatorList = new ArrayList<Animator>();
        	for (int i = 0; i < this.messages.size(); i++)
        	{
        		// Only the front card and the two cards behind it animate in; the others keep the
        		// transform that layoutItems gave them.
        		if (i < this.currentIndex || i > this.currentIndex + 2)
        		{
        			continue;
        		}
        		// visibleItems shares indexes with messages, so card i belongs to message i.
        		ViewGroup view = this.visibleItems.get(i).getRootView();
        		float startOffsetY = ScreenUtils.dpToPx(10);
        		float endOffsetY = computeOffsetY(i, this.currentIndex);
        		float endScale = computeScale(i, this.currentIndex);
        		// Cards start faint, at no more than 0.4, and fade to their resting value.
        		float minAlpha = Math.min(endScale, 0.4f);
        		// index is the depth behind the front card: 0, 1 or 2, which also sets a 0, 100 or
        		// 200 ms start delay.
        		int index = i - this.currentIndex;
        		// Cards start 10dp below their place.
        		AnimationUtils2.translateY(startOffsetY, view);
        		AnimationUtils2.setAlpha(minAlpha, view);
        		// cards start one after another, 100 ms apart
        		Animator animator = AnimationUtils2.playSequentially(
        				AnimationUtils2.createAnimator(index * 100),   
        				AnimationUtils2.playAllTogether(
        						AnimationUtils2.animateAlphaRange(700, minAlpha, endScale, view),
        						AnimationUtils2.animateTranslateY(700, new float[]{startOffsetY, endOffsetY - ScreenUtils.dpToPx((index) * 6), endOffsetY}, view)
        						));
        		// The middle keyframe rises past the resting offset by 6dp per depth before
        		// settling, so a card at depth 2 overshoots by 12dp and the front card moves
        		// straight up.
        		animatorList.add(animator);
        	}
        	// The container and the three text views fade in over 1200 ms alongside the cards.
        	animatorList.add(AnimationUtils2.animateAlphaRange(1200, 0, 1, contentContainer, returnsText, separatorText, enterAppText));
        	result = AnimationUtils2.playTogether(animatorList);
        	result.setInterpolator(new AccelerateDecelerateInterpolator());
        	return result;

        }
        else
        {
        	return AnimationUtils2.playSequentially(AnimationUtils2.createAnimator(0));
        }
        
    }
    
    /**
     * Undoes scrollToView. It cancels the lift animations, returns the container to scale 1 and
     * offset 0 over 100 ms, hides the soft keyboard and moves focus to the root so the reply field
     * loses focus.
     */
    void hideKeyboard()
    {
    	AnimationUtils2.cancelIfRunning(this.alignAnimator);
    	AnimationUtils2.cancelIfRunning(this.hideAnimator);
    	this.hideAnimator = AnimationUtils2.playAllTogether(
                AnimationUtils2.animateScaleTo(100, 1f, this.contentContainer),
                AnimationUtils2.animateTranslateYTo(100, 0f, this.contentContainer));
    	this.hideAnimator.start();
    	InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.rootLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		this.rootLayout.requestFocus();
    }

    /**
     * Fills the card at index with the message at index. SmsItemCard.bind ignores repeat calls
     * until the card is reset, so a second call has no effect.
     */
    void bindMessage(int index)
    {
    	this.visibleItems.get(index).bind(this.messages.get(index));
    }

    // moves the focused card above the keyboard
    void scrollToView(View item)
    {
        // A new lift replaces any lift or restore animation still in progress.
        AnimationUtils2.cancelIfRunning(this.alignAnimator);
        AnimationUtils2.cancelIfRunning(this.hideAnimator);
        Rect rect = new Rect();
        item.getGlobalVisibleRect(rect);
        // screenHeight holds half the screen height, the line the card's bottom is raised to.
        float screenHeight = ScreenUtils.getScreenHeight(this.context) / 2;
        // Example: with a screen 1920 tall and 1080 wide and a card whose bottom is at 1500 and
        // width is 960, translateY = 960 - 1500 = -540 and scale = 1.125.
        float translateY = (screenHeight - rect.bottom);
        float scale = (float)ScreenUtils.getScreenWidth(this.context) / rect.width();
        // Only a card whose bottom lies below mid-screen is moved; otherwise nothing animates.
        if (translateY < 0)
        {
            this.alignAnimator = AnimationUtils2.playAllTogether(
                    AnimationUtils2.animateScaleRange(100, 1f, scale, this.contentContainer),
                    AnimationUtils2.animateTranslateYRange(100, 0f, translateY, this.contentContainer));
            this.alignAnimator.start();
        }
    }

    // adds the child at the given index, or moves it there if it is attached elsewhere in its parent
    void attachView(ViewGroup parent, View child, int index)
    {
        if (child.getParent() == null)
        {
        	// A negative index leaves a detached child detached.
        	if (index >= 0)
        	{
                parent.addView(child, index);
        	}
        }
        else
        {
            ViewGroup current = (ViewGroup)child.getParent();
            // The child is moved within its current parent, not the parent argument, and a
            // negative index only removes it.
            if (current.indexOfChild(child) != index)
            {
            	current.removeView(child);
            	if (index >= 0)
            	{
                    current.addView(child, index);
            	}
            }
        }
    }

    /**
     * Ignores a null or empty list and an index outside it. Otherwise it fills the card pool, then
     * stacks, binds, lays out and animates the cards, adds the root as an overlay window and
     * registers the dismiss receiver. visibleItems is emptied only by clearAll, which runs when a
     * dismiss finishes.
     */
    public void show(MessageAdapter adapter, List<MessageItem> items, int index)
    {
        if (items != null && items.size() > 0 && index >= 0 && index < items.size())
        {
            log.debug(items.size() + ":" + index);
            ScreenUtils.styleTextViews(this.returnsText, this.separatorText, this.enterAppText);
            this.adapter = adapter;
            this.messages.clear();
            this.messages.addAll(items);
            this.currentIndex = index;
            // The four cards from the layout are reused and extra cards are inflated; six
            // messages, for example, add two.
            for (int i = this.itemViews.size(); i < this.messages.size(); i++)
            {
                ViewGroup itemView = (ViewGroup)LayoutInflater.from(this.context).inflate(R.layout.layout_sms_message_item, this.contentContainer, false);
                this.itemViews.add(new SmsItemCard(this, itemView));
            }
            // Card i is assigned to message i.
            for (int i = 0; i < this.messages.size(); i++)
            {
            	this.visibleItems.add(this.itemViews.get(i));
            }
            // stack the cards so that the first message ends up on top
            for (int i = this.messages.size() - 1; i >= 0; i--)
            {
            	SmsItemCard card = this.visibleItems.get(i);
                applyTextStyles(card.getRootView());
                // With three messages, i = 2 goes to child index 0 and i = 0 goes to child index
                // 2; later children draw over earlier ones.
                attachView(this.contentContainer, card.getRootView(), this.messages.size() - i - 1);
            }

            // Only the starting card is bound here; the others are bound just before navigation
            // brings them to the front.
            bindMessage(this.currentIndex);
            updateVisibility();
            // false leaves the pivots as they are.
            layoutItems(false);
            this.showAnimator = buildShowAnimator();
            this.showAnimator.start();
           
			// The window fills the screen and uses SOFT_INPUT_ADJUST_PAN, so the focused reply
			// field is panned into view when the keyboard opens.
			WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
			localLayoutParams.height = -1;
			localLayoutParams.width = -1;
			localLayoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
			localLayoutParams.format = -3;
			localLayoutParams.type = 2003;
			localLayoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
			localLayoutParams.x = 0;
			localLayoutParams.y = 0;

			getWindowManager().addView(rootLayout, localLayoutParams);
            
            // The receiver is registered only once the window exists, and clearAll unregisters it.
            registerReceivers();
        }
    }

    /**
     * Fades the popup out, then, when the fade ends, runs runnable (which may be null) followed by
     * clearAll. Does nothing while isAnimating is true, so a dismiss during the entrance or a card
     * change is dropped.
     */
    public void dismiss(final Runnable runnable)
    {
        if (!isAnimating())
        {
            this.dismissAnimator = buildDismissAnimator();
            this.dismissAnimator.addListener(new DismissAnimationListener(this, runnable));
            this.dismissAnimator.start();
        }
    }
    
    /**
     * Puts every card straight at its resting transform for currentIndex, with no animation. When
     * hideHiddenItem is true the pivots are recentred, undoing the corner pivots that the next and
     * previous animations set on the turning card.
     */
    void layoutItems(boolean hideHiddenItem)
    {
        for (int i = 0; i < this.visibleItems.size(); i++)
        {
            final SmsItemCard card = this.visibleItems.get(i);
        	final ViewGroup view = card.getRootView();
            float alpha = computeAlpha(i, this.currentIndex);
            float scale = computeScale(i, this.currentIndex);
            float offsetY = computeOffsetY(i, this.currentIndex);
            AnimationUtils2.setScale(alpha, view);
            AnimationUtils2.setAlpha(scale, view);
            AnimationUtils2.translateY(offsetY, view);
            if(hideHiddenItem)
            {
                AnimationUtils2.setPivotX(card.getRootView(), view.getWidth() / 2);
                AnimationUtils2.setPivotY(card.getRootView(), view.getHeight() / 2);
            }
        }
    }
    
    /**
     * True while the show, dismiss, next, previous or align animator runs. hideAnimator is not
     * checked, so a keyboard-hide animation never blocks navigation or dismiss.
     */
    boolean isAnimating()
    {
        return (AnimationUtils2.isAnimating(this.showAnimator) || 
                AnimationUtils2.isAnimating(this.dismissAnimator) || 
                AnimationUtils2.isAnimating(this.nextAnimator) || 
                AnimationUtils2.isAnimating(this.prevAnimator) ||
                AnimationUtils2.isAnimating(this.alignAnimator));
    }
    
    // appends the message to a matching card, or merges it into a message from the same sender
    public boolean updateMessage(MessageItem item)
    {
    	// Returns true only when a bound card took the message. A sender match on a message whose
    	// card did not take it merges the new item into that message and still returns false.
    	boolean handled = false;
    	for (int i = 0; i < this.messages.size(); i++)
    	{
    		// A card only matches when it is bound and its sender equals the item's, so unbound
    		// cards are skipped.
    		if (this.visibleItems.get(i).appendIfMatch(item))
    		{
    			handled = true;
    			break;
    		}
    		MessageItem value = this.messages.get(i);
    		if (value != null && item != null && StringUtils.isSameText(value.getSender(), item.getSender()))
    		{
    		    SmsMessageHandler.mergeSms(value, item);
    			break;
    		}
    	}
        return handled;
    }
    
    /**
     * Raises the computeAlpha factor to the fourth power, so size falls faster with depth: 0.95
     * gives about 0.815 and 0.9 gives about 0.656.
     */
    float computeScale(int index, int currentIndex)
    {
        float alpha = computeAlpha(index, currentIndex);
        return (float)Math.pow(alpha, 4);
    }
    
    // fade-out animation of the whole popup
    AnimatorSet buildDismissAnimator()
    {
    	List<Animator> animatorList = new ArrayList<Animator>();
    	// Only the container and the three text views fade, from 1 to 0 over 400 ms; the window
    	// stays until clearAll removes it.
    	animatorList.add(AnimationUtils2.animateAlphaRange(400, 1, 0, contentContainer, returnsText, separatorText, enterAppText));
    	AnimatorSet result = AnimationUtils2.playTogether(animatorList);
    	result.setInterpolator(new AccelerateDecelerateInterpolator());
    	return result;
    }

    /**
     * Hides the keyboard, then fades the popup out with no follow-up task.
     */
    void dismissWithoutCallback()
    {
        hideKeyboard();
        dismiss(null);
    }
    
    // cards behind the current one are shifted up so that their top edges peek out
    float computeOffsetY(int index, int currentIndex)
    {
        // Only the two cards right behind the front one move; the front card, earlier cards and
        // deeper cards all get 0.
        float offset = 0;
        if (index != currentIndex)
        {
            if (index == currentIndex + 1)
            {
                // Example with cardHeight 600: depth 1 has factor 0.95, so offset = -(600 * 0.05 /
                // 2 + 5dp) = -(15 px + 5dp).
                offset = -((this.cardHeight * (1 - computeAlpha(index, currentIndex)) / 2) + ScreenUtils.dpToPx(5));
            }
            else if (index == currentIndex + 2)
            {
                // Depth 2 uses factor 0.9 and a 9dp gap; with cardHeight 600 that is -(30 px +
                // 9dp).
                offset = -((this.cardHeight * (1 - computeAlpha(index, currentIndex)) / 2) + ScreenUtils.dpToPx(9));
            }
        }
        return offset;
    }

    /**
     * Builds the animation from the layout for currentIndex to the layout for currentIndex + 1,
     * after a 50 ms delay, without changing currentIndex. At the last message it returns a
     * zero-length animator.
     */
    AnimatorSet buildNextAnimator()
    {
        if (this.currentIndex < this.messages.size() - 1)
        {
            int nextIndex = this.currentIndex + 1;
            List<Animator> animatorList = new ArrayList<Animator>();
            for (int i = 0; i < this.messages.size(); i++)
            {
                final ViewGroup view = this.visibleItems.get(i).getRootView();
                float startAlpha = computeAlpha(i, this.currentIndex);
                float startScale = computeScale(i, this.currentIndex);
                float startOffsetY = computeOffsetY(i, this.currentIndex);
                float endAlpha = computeAlpha(i, nextIndex);
                float endScale = computeScale(i, nextIndex);
                float endOffsetY = computeOffsetY(i, nextIndex);

                if (i == this.currentIndex)
                {
                	// the current card fades out while turning away
                	AnimationUtils2.setPivotX(view, view.getWidth());
                	// The pivot moves to the bottom-right corner, and the card is first reset to
                	// full size, opacity and position so the turn starts from rest.
                	AnimationUtils2.setPivotY(view, view.getHeight());
                	AnimationUtils2.setScale(1f, view);
            		AnimationUtils2.setAlpha(1f, view);
            		AnimationUtils2.translateY(0, view);
            		animatorList.add(
                    		AnimationUtils2.playAllTogether(
                    				AnimationUtils2.createHideAnimator(view),
                    				AnimationUtils2.animateAlphaRange(300, 1, 0, view), 
                    				AnimationUtils2.animateLinearRange(300, 0, -90, view)
                    				));
                }
                else if (i > this.currentIndex && i <= this.currentIndex + 3)
                {
                	// Up to three cards behind the front one animate over 300 ms from their depth
                	// under the old index to their depth under the new one.
                	AnimationUtils2.setPivotX(view, view.getWidth() / 2);
                	AnimationUtils2.setPivotY(view, view.getHeight() / 2);
                    animatorList.add(
                    		AnimationUtils2.playAllTogether(
                    				AnimationUtils2.animateScaleRange(300, startAlpha, endAlpha, view),
                    				AnimationUtils2.animateAlphaRange(300, startScale, endScale, view),
                    				AnimationUtils2.animateTranslateYRange(300, startOffsetY, endOffsetY, view)));
                }
                else
                {
                	// Cards outside that range, including those before the front card, jump
                	// straight to their new values.
                	AnimationUtils2.setPivotX(view, view.getWidth() / 2);
                	AnimationUtils2.setPivotY(view, view.getHeight() / 2);
                	AnimationUtils2.setScale(endAlpha, view);
            		AnimationUtils2.setAlpha(endScale, view);
            		AnimationUtils2.translateY(endOffsetY, view);
                }
            }
            
            // A 50 ms pause comes first, and then all card animations run together.
            AnimatorSet animator = AnimationUtils2.playSequentially(AnimationUtils2.createAnimator(50), AnimationUtils2.playTogether(animatorList));
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            return animator;
        }
        else
        {
            return AnimationUtils2.playSequentially(AnimationUtils2.createAnimator(0));
        }
    }

    /**
     * Runs only when nothing is animating, a card follows the current one and there are at least
     * two messages. The target card is bound before the animator is built so its content is in
     * place as it comes forward, and NextAnimationListener advances currentIndex when the
     * animation ends.
     */
    void showNext()
    {
        if (!isAnimating() && this.currentIndex < this.messages.size() - 1 && this.messages.size() > 1)
        {
            AnimatorSet animator;
            bindMessage(this.currentIndex + 1); // update data before
            animator = buildNextAnimator();
            animator.addListener(new NextAnimationListener(this));
            // Stored so that isAnimating blocks further input until the animation ends.
            this.nextAnimator = animator;
            this.nextAnimator.start();
        }
    }
    
    /**
     * Mirror of buildNextAnimator: it animates from the layout for currentIndex to that of
     * currentIndex - 1, and returns a zero-length animator at the first message.
     */
    AnimatorSet buildPrevAnimator()
    {
        if (this.currentIndex > 0)
        {
            int prevIndex = this.currentIndex - 1;
            List<Animator> animatorList = new ArrayList<Animator>();
            for (int i = 0; i < this.messages.size(); i++)
            {
                final ViewGroup view = this.visibleItems.get(i).getRootView();
                float startAlpha = computeAlpha(i, this.currentIndex);
                float startScale = computeScale(i, this.currentIndex);
                float startOffsetY = computeOffsetY(i, this.currentIndex);
                float endAlpha = computeAlpha(i, prevIndex);
                float endScale = computeScale(i, prevIndex);
                float endOffsetY = computeOffsetY(i, prevIndex);

                if (i == prevIndex)
                {
                	// the previous card turns back in while fading in
                	AnimationUtils2.setPivotX(view, view.getWidth());
                	// The card starts transparent, full size and unshifted, pivoting on its
                	// bottom-right corner.
                	AnimationUtils2.setPivotY(view, view.getHeight());
                	AnimationUtils2.setScale(1f, view);
            		AnimationUtils2.setAlpha(0f, view);
            		AnimationUtils2.translateY(0f, view);
                	animatorList.add(
                    		AnimationUtils2.playAllTogether(
                    				AnimationUtils2.createHideAnimator(view),
                    				AnimationUtils2.animateAlphaRange(300, 0, 1, view),
                    				AnimationUtils2.animateLinearRange(300, -90, 0, view)
                    				));
                }
                else if (i >= this.currentIndex && i <= this.currentIndex + 2)
                {
                	// The current card and the two behind it each move back by one depth step.
                	AnimationUtils2.setPivotX(view, view.getWidth() / 2);
                	AnimationUtils2.setPivotY(view, view.getHeight() / 2);
                    animatorList.add(AnimationUtils2.playAllTogether(AnimationUtils2.animateScaleRange(300, startAlpha, endAlpha, view),
                    		AnimationUtils2.animateAlphaRange(300, startScale, endScale, view),
                            AnimationUtils2.animateTranslateYRange(300, startOffsetY, endOffsetY, view)));
                }
                else
                {
                	// Every other card jumps to its value for the previous index.
                	AnimationUtils2.setPivotX(view, view.getWidth() / 2);
                	AnimationUtils2.setPivotY(view, view.getHeight() / 2);
                	AnimationUtils2.setScale(endAlpha, view);
            		AnimationUtils2.setAlpha(endScale, view);
            		AnimationUtils2.translateY(endOffsetY, view);
                }
            }
            AnimatorSet animator = AnimationUtils2.playSequentially(AnimationUtils2.createAnimator(50), AnimationUtils2.playTogether(animatorList));
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            return animator;
        }
        else
        {
            return AnimationUtils2.playSequentially(AnimationUtils2.createAnimator(0));
        }
    }
    
    /**
     * Guards the same way as showNext and binds the previous card first; PrevAnimationListener
     * decrements currentIndex when the animation ends.
     */
    void showPrevious()
    {
        if (!isAnimating() && this.currentIndex > 0 && this.messages.size() > 1)
        {
            AnimatorSet animator;
            bindMessage(this.currentIndex - 1); // update data before
            animator = buildPrevAnimator();
            animator.addListener(new PrevAnimationListener(this));
            this.prevAnimator = animator;
            this.prevAnimator.start();
        }
    }
    
    // cards before the current one stay hidden
    void updateVisibility()
    {
        for (int i = 0; i < this.visibleItems.size(); i++)
        {
            final ViewGroup view = this.visibleItems.get(i).getRootView();
            // INVISIBLE keeps the card's layout space; with currentIndex 2, cards 0 and 1 are
            // hidden.
            int visibility = i < this.currentIndex ? View.INVISIBLE : View.VISIBLE;
            // Visibility is set only when it changes.
            if (visibility != view.getVisibility())
            {
                view.setVisibility(visibility);
            }
        }
    }
}
