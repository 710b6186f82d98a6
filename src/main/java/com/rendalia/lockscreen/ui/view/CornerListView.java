/*
 * A ListView that, on each touch-down, picks a list selector whose rounded corners match the
 * touched row's place in the list. This lets the pressed highlight follow a rounded card shape.
 */
package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rendalia.lockbooster.R;

public class CornerListView extends ListView
{

	public CornerListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CornerListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public CornerListView(Context context)
	{
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e)
	{
		// Only ACTION_DOWN changes the selector; the intercept decision itself is always left to
		// ListView.
		switch (e.getAction())
		{

		case MotionEvent.ACTION_DOWN:

			int x = (int) e.getX();

			int y = (int) e.getY();

			int itemnum = pointToPosition(x, y);

			// A touch between rows or below the last row maps to no position and keeps the current
			// selector.
			if (itemnum == AdapterView.INVALID_POSITION)
				break;

			if (itemnum == 0)
			{
				// A one-item list is both first and last, so it gets corners rounded on all sides.
				// With three rows, a touch on row 2 is last and picks the bottom-rounded selector,
				// while row 1 picks the plain shape.
				if (itemnum == (getAdapter().getCount() - 1))
					setSelector(R.drawable.list_corner_round);
				else
					setSelector(R.drawable.list_corner_round_top);
			}

			else if (itemnum == (getAdapter().getCount() - 1))
				setSelector(R.drawable.list_corner_round_bottom);
			else
				setSelector(R.drawable.list_corner_shape);

			break;

		}

		return super.onInterceptTouchEvent(e);
	}
}
