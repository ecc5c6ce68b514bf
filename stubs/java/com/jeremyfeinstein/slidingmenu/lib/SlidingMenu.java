// Stand-in for jfeinstein10's SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu): a side menu that the content slides away from.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A layout of two layers: the menu behind, on the left or right and behindWidth wide, and the
 * activity's content above it. Attached to an activity, it takes the content (SLIDING_CONTENT: the
 * children of the content view; SLIDING_WINDOW: the window's whole view, title bar included) into
 * its upper layer. Open, the content is moved aside by the menu's width and the menu shows beside
 * it; closed, the content covers the screen and the menu is hidden. toggle() switches between the
 * two. The shadow drawable is drawn along the content's edge. No touch gestures: the touch mode and
 * fade degree are kept only.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	public static final int TOUCHMODE_MARGIN = 0;

	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout menuFrame;
	private final FrameLayout contentFrame;

	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int shadowWidth;
	private Drawable shadowDrawable;
	private int behindWidth;
	private float fadeDegree;
	/** 0 closed, 1 open. */
	private float openness;

	public SlidingMenu(Context context) {
		super(context);
		menuFrame = new FrameLayout(context);
		contentFrame = new FrameLayout(context);
		addView(menuFrame, new LayoutParams(0, LayoutParams.MATCH_PARENT));
		addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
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

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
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

	/** Opens the menu if it is closed, else closes it. */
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
		if (shadowDrawable != null && shadowWidth > 0) {
			if (mode == LEFT) {
				shadowDrawable.setBounds(edge - shadowWidth, 0, edge, height);
			} else {
				shadowDrawable.setBounds(edge, 0, edge + shadowWidth, height);
			}
			shadowDrawable.draw(canvas);
		}
	}
}
