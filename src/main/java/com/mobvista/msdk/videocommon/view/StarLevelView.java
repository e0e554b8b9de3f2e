/*
 * Draws a row of star images for a numeric score. After construction, initScore appends one full
 * star per whole point, then one image for the fractional gap below five, then one more image per
 * whole missing point. It only adds views, so calling it again lengthens the existing row.
 */
package com.mobvista.msdk.videocommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mobvista.msdk.base.utils.j;

public class StarLevelView extends LinearLayout{
	public StarLevelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public StarLevelView(Context context) {
		this(context, null);
	}
	/**
	 * Both shorter constructors end here, and the horizontal orientation is what places each added
	 * star beside the previous one.
	 */
	public StarLevelView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(LinearLayout.HORIZONTAL);
		
	}
	
	public void initScore(double score) {
		for (int i=0;i<(int)score;i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setImageResource(j.a(getContext()).b("mobvista_video_common_full_star"));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The first star gets no margins and every later one gets 5 pixels left and right, so
			// the spacing appears only between stars.
			if (i != 0) {
				layoutParams.setMargins(5, 0, 5, 0);
			}
			addView(imageView, layoutParams); 
		}
		// This is the distance from five in tenths: a score of 3.5 gives 50 - 35 = 15. Any score
		// of five or more gives zero or less, so nothing further is added.
		int iscore = (int) (50.0 - 10.0 * score);
		if (iscore > 0) {
			// A gap of under one point (1 to 9 tenths) adds a single image: a full star for 1 to 4
			// and a half star for 5 to 9. A score of 4.5 gives 5 here and ends with a half star.
			if (iscore > 0 && iscore < 10) {
				ImageView imageView = null;
				if (iscore > 0 && iscore < 5) {
					imageView = new ImageView(getContext());
					imageView.setImageResource(j.a(getContext()).b("mobvista_video_common_full_star"));
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(5, 0, 5, 0);
					addView(imageView, layoutParams); 
				}else {
					imageView = new ImageView(getContext());
					imageView.setImageResource(j.a(getContext()).b("mobvista_video_common_half_star"));
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(5, 0, 5, 0);
					addView(imageView, layoutParams); 
				}
			}
			int count = iscore/10;
			if (count > 0) {
				// Since iscore is at most count*10 + 9, this modulo equals iscore % 10. For 15 it
				// is 15 % 20... no, 15 % 10 = 5, so a half star follows.
				int remainder = iscore%(count*10);
				if (remainder > 0 && remainder < 5) {
					ImageView imageView = new ImageView(getContext());
					imageView.setImageResource(j.a(getContext()).b("mobvista_video_common_full_star"));
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(5, 0, 5, 0);
					addView(imageView, layoutParams); 
				}else if(remainder >= 5 && remainder <= 9) {
					ImageView imageView = new ImageView(getContext());
					imageView.setImageResource(j.a(getContext()).b("mobvista_video_common_half_star"));
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(5, 0, 5, 0);
					addView(imageView, layoutParams); 
				}
				
				// One full_while_star image is added per whole missing point, so 3.5 ends as three
				// full stars, one half star and one full_while_star.
				for (int i=0;i<count;i++) {
					ImageView imageView = new ImageView(getContext());
					imageView.setImageResource(j.a(getContext()).b("mobvista_video_common_full_while_star"));
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(5, 0, 5, 0);
					addView(imageView, layoutParams); 
				}
			}
		}
	}
}
