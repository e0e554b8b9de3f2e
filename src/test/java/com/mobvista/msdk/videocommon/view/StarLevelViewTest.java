/*
 * Checks which star images StarLevelView shows for a score. Each child image becomes one letter: F
 * for full, H for half, E for empty and ? for anything else.
 */
package com.mobvista.msdk.videocommon.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.nordedex.rohitcricket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StarLevelViewTest {

	private static String stars(double score) {
		StarLevelView view = new StarLevelView(RuntimeEnvironment.getApplication());
		view.initScore(score);
		String row = "";
		for (int i = 0; i < view.getChildCount(); i++) {
			// The resource a drawable was made from is read from its Robolectric shadow, so each
			// child must be an ImageView built from a resource.
			int id = shadowOf(((ImageView) view.getChildAt(i)).getDrawable()).getCreatedFromResId();
			row += id == R.drawable.mobvista_video_common_full_star ? "F"
					: id == R.drawable.mobvista_video_common_half_star ? "H"
					: id == R.drawable.mobvista_video_common_full_while_star ? "E" : "?";
		}
		return row;
	}

	@Test
	public void showsFullHalfAndEmptyStars() {
		assertEquals("FFFFE", stars(4));
		assertEquals("FFFFH", stars(4.5));
		assertEquals("FHEEE", stars(1.5));
		// With 4.9 giving FFFFF, this shows that a fraction of .8 or .9 fills a whole star, while
		// exactly .5 gives a half.
		assertEquals("FFFFE", stars(3.8));
		assertEquals("FFFFF", stars(4.9));
	}
}
