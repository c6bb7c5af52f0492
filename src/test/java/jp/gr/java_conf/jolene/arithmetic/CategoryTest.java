/*
 * Robolectric tests that set up the Category activity, write counts and clear times through
 * Common, and read the list rows back as strings from its adapter.
 */
package jp.gr.java_conf.jolene.arithmetic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
	private final ActivityController<Category> controller = Robolectric.buildActivity(Category.class).setup();
	private final Category category = controller.get();
	private final ListView list = category.findViewById(R.id.listCategory);
	private final String sign = category.getString(R.string.sign);

	private String row(int position) {
		return (String) list.getAdapter().getItem(position);
	}

	private void unlockAndClear() {
		// The middle argument is the maximum and the last is the new count, so this unlocks left
		// counts up to 3 and right counts up to 2.
		Common.setLeftCount(category, 18, 3);
		Common.setRightCount(category, 18, 2);
		// This uses the same key format that drawList builds, "left%dright%d", so row (1,1) shows
		// the time.
		Common.setClearTime(category, "left1right1", 12);
		// Pausing and then resuming calls onResume, which runs drawList again with the new
		// preferences.
		controller.pause().resume();
	}

	@Test
	public void rowsFollowStoredCountsAndTimesOnResume() {
		// With no stored counts there is a single row, for (1,1).
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("◯" + sign + "□", row(0));

		unlockAndClear();
		// Left 3 and right 2 give the rows (1,1), (2,1), (3,1) and (3,2).
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("◯" + sign + "□　最速 12 秒", row(0));
		assertEquals("◯◯" + sign + "□", row(1));
		assertEquals("◯◯◯" + sign + "□", row(2));
		assertEquals("◯◯◯" + sign + "□□", row(3));
	}

	@Test
	public void tapStartsQuestionWithTheRowsCounts() {
		unlockAndClear();
		// Position 3 is the row (3,2), so the intent must carry 3 and 2.
		list.performItemClick(null, 3, 3);
		Intent intent = shadowOf(category).getNextStartedActivity();
		assertEquals(Question.class.getName(), intent.getComponent().getClassName());
		assertEquals(3, intent.getIntExtra(Defines.INTENT_KEY_LEFT_COUNT, 0));
		assertEquals(2, intent.getIntExtra(Defines.INTENT_KEY_RIGHT_COUNT, 0));
	}

	@Test
	public void resetBringsBackTheSingleRowWithoutTime() {
		unlockAndClear();
		// The reset item calls initPref and then drawList, so the list shrinks without a resume.
		shadowOf(category).clickMenuItem(R.id.action_reset);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("◯" + sign + "□", row(0));
	}
}
