// Stand-in for jfeinstein10's SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu): a side menu that the content slides away from.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A layout of two layers: the menu behind, on the left or right and behindWidth wide, and the
 * activity's content above it. Attached to an activity, it takes the content (SLIDING_CONTENT: the
 * children of the content view; SLIDING_WINDOW: the window's whole view, title bar included) into
 * its upper layer. Open, the content is moved aside by the menu's width and the menu shows beside
 * it; closed, the content covers the screen and the menu is hidden. toggle() switches between the
 * two. In TOUCHMODE_MARGIN a horizontal swipe that starts at the menu's edge of the screen drags the
 * menu open; while it is open, a tap or swipe on the content closes it. Part-way open, the menu is
 * darkened by the fade degree; the shadow drawable is drawn along the content's edge.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	public static final int TOUCHMODE_MARGIN = 0;

	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout menuFrame;
	private final FrameLayout contentFrame;
	private final Paint fadePaint = new Paint();
	private final int touchMargin;
	private final int touchSlop;

	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int shadowWidth;
	private Drawable shadowDrawable;
	private int behindWidth;
	private float fadeDegree;
	/** 0 closed, 1 open. */
	private float openness;

	private float downX;
	private float downY;
	private float startOpenness;
	private boolean dragCandidate;
	private boolean closingTap;
	private boolean dragging;

	public SlidingMenu(Context context) {
		super(context);
		menuFrame = new FrameLayout(context);
		contentFrame = new FrameLayout(context);
		addView(menuFrame, new LayoutParams(0, LayoutParams.MATCH_PARENT));
		addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		touchMargin = (int) (20 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		updateMenuFrame();
		applyOpenness();
	}

	/** LEFT or RIGHT: the side the menu is on. */
	public void setMode(int mode) {
		this.mode = mode;
		updateMenuFrame();
		applyOpenness();
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	/** Width of the menu in pixels, which is also how far the content moves aside. */
	public void setBehindWidth(int width) {
		behindWidth = width;
		updateMenuFrame();
		applyOpenness();
	}

	/** How dark (0 to 1) the menu is while it is still covered. */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
		invalidate();
	}

	public void attachToActivity(Activity activity, int slideStyle) {
		TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		Drawable background = a.getDrawable(0);
		a.recycle();
		if (background != null) {
			contentFrame.setBackground(background);
		}
		ViewGroup parent;
		if (slideStyle == SLIDING_WINDOW) {
			parent = (ViewGroup) activity.getWindow().getDecorView();
			View windowContent = parent.getChildAt(0);
			parent.removeView(windowContent);
			contentFrame.addView(windowContent);
		} else {
			parent = (ViewGroup) activity.findViewById(android.R.id.content);
			while (parent.getChildCount() > 0) {
				View child = parent.getChildAt(0);
				parent.removeViewAt(0);
				contentFrame.addView(child);
			}
		}
		parent.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Inflates the menu from a layout, in place of any earlier one. */
	public void setMenu(int layoutResId) {
		menuFrame.removeAllViews();
		menuFrame.addView(LayoutInflater.from(getContext()).inflate(layoutResId, menuFrame, false));
	}

	/** Opens the menu if it is closed (or part-way open), else closes it. */
	public void toggle() {
		openness = openness == 1f ? 0f : 1f;
		applyOpenness();
	}

	private void updateMenuFrame() {
		LayoutParams lp = (LayoutParams) menuFrame.getLayoutParams();
		lp.width = behindWidth;
		lp.gravity = (mode == LEFT ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP;
		menuFrame.setLayoutParams(lp);
	}

	private int direction() {
		return mode == LEFT ? 1 : -1;
	}

	private void applyOpenness() {
		contentFrame.setTranslationX(direction() * openness * behindWidth);
		menuFrame.setVisibility(openness > 0f ? VISIBLE : INVISIBLE);
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (openness == 0f) {
			return;
		}
		int edge = (int) (mode == LEFT ? contentFrame.getLeft() + contentFrame.getTranslationX()
				: contentFrame.getRight() + contentFrame.getTranslationX());
		int height = getHeight();
		if (fadeDegree > 0f && openness < 1f) {
			fadePaint.setColor(Color.argb((int) (255 * fadeDegree * (1f - openness)), 0, 0, 0));
			if (mode == LEFT) {
				canvas.drawRect(0, 0, edge, height, fadePaint);
			} else {
				canvas.drawRect(edge, 0, getWidth(), height, fadePaint);
			}
		}
		if (shadowDrawable != null && shadowWidth > 0) {
			if (mode == LEFT) {
				shadowDrawable.setBounds(edge - shadowWidth, 0, edge, height);
			} else {
				shadowDrawable.setBounds(edge, 0, edge + shadowWidth, height);
			}
			shadowDrawable.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			startOpenness = openness;
			dragging = false;
			closingTap = openness == 1f && onContent(downX);
			dragCandidate = openness == 0f && behindWidth > 0 && touchModeAbove == TOUCHMODE_MARGIN && inMargin(downX);
			return closingTap;
		case MotionEvent.ACTION_MOVE:
			return dragCandidate && startsDrag(ev);
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return dragCandidate || closingTap;
		case MotionEvent.ACTION_MOVE:
			if (dragging || ((dragCandidate || closingTap) && startsDrag(ev))) {
				float o = startOpenness + direction() * (ev.getX() - downX) / behindWidth;
				openness = Math.max(0f, Math.min(1f, o));
				applyOpenness();
				return true;
			}
			return dragCandidate || closingTap;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				openness = openness > 0.5f ? 1f : 0f;
				applyOpenness();
			} else if (closingTap) {
				openness = 0f;
				applyOpenness();
			}
			endGesture();
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				openness = startOpenness;
				applyOpenness();
			}
			endGesture();
			return true;
		default:
			return false;
		}
	}

	private boolean startsDrag(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		float dy = Math.abs(ev.getY() - downY);
		if (dx > touchSlop && dx > dy) {
			dragging = true;
		}
		return dragging;
	}

	private void endGesture() {
		dragging = false;
		dragCandidate = false;
		closingTap = false;
	}

	private boolean inMargin(float x) {
		return mode == LEFT ? x <= touchMargin : x >= getWidth() - touchMargin;
	}

	private boolean onContent(float x) {
		return mode == LEFT ? x >= behindWidth : x <= getWidth() - behindWidth;
	}
}
