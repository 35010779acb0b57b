package cn.org.ixravik.util;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * 移动标题栏上的滑块背景
 */
public class MoveBg {

	public static void moveFrontBg(View v, int startX, int toX, int startY, int toY) {
		TranslateAnimation anim = new TranslateAnimation(startX, toX, startY, toY);
		anim.setDuration(200);
		anim.setFillAfter(true);
		v.startAnimation(anim);
	}
}
