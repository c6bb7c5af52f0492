/*
 * Robolectric tests of Common's time parsing and of its preference store for clear times and
 * unlocked counts, using the application context.
 */
package jp.gr.java_conf.jolene.arithmetic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void timeToSecondReadsSecondsMinutesHoursFromTheRight() {
		// Fields are read from the right as seconds, minutes and hours: 1·3600 + 2·60 + 3 = 3723.
		assertEquals(15, Common.TimeToSecond("00:15"));
		assertEquals(3723, Common.TimeToSecond("1:02:03"));
	}

	@Test
	public void clearTimesKeepTheFiveFastestInOrder() {
		// A time of 0 is not ranked: the list stays 30, 35, 40, with zeros in the slots that are
		// empty.
		for (int time : new int[] {30, 40, 35, 0}) {
			Common.setClearTime(context, "left1right1", time);
		}
		assertArrayEquals(new int[] {30, 35, 40, 0, 0}, Common.getClearTime(context, "left1right1"));
		// The six times are now 10, 20, 30, 35, 40 and 50; only the five fastest are kept, so 50
		// is dropped.
		for (int time : new int[] {50, 20, 10}) {
			Common.setClearTime(context, "left1right1", time);
		}
		assertArrayEquals(new int[] {10, 20, 30, 35, 40}, Common.getClearTime(context, "left1right1"));
		assertEquals(10, Common.getFastClearTime(context, "left1right1"));
		// A key with no stored times gives 0, which Category treats as no time to show.
		assertEquals(0, Common.getFastClearTime(context, "left2right1"));
	}

	@Test
	public void countsOnlyRiseWithinTheMaximumUntilReset() {
		assertEquals(1, Common.getLeftCount(context));
		// A rise from 1 to 3 within the maximum 9 is stored and reports true.
		assertTrue(Common.setLeftCount(context, 9, 3));
		// A lower count is refused, so the stored count stays 3.
		assertFalse(Common.setLeftCount(context, 9, 2));
		// Ten is above the maximum 9, so it is refused.
		assertFalse(Common.setRightCount(context, 9, 10));
		assertEquals(3, Common.getLeftCount(context));
		assertEquals(1, Common.getRightCount(context));

		Common.setClearTime(context, "left1right1", 30);
		// initPref sets the counts back to 1 and removes the stored times.
		Common.initPref(context);
		assertEquals(1, Common.getLeftCount(context));
		assertEquals(0, Common.getFastClearTime(context, "left1right1"));
	}
}
