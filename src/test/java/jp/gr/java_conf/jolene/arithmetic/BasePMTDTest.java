/*
 * Robolectric tests that drive the operation classes Plus, Minus, Times and Divide directly, with
 * no activity. Each test calls init with the digit counts, then reads the operand arrays mLeftNo
 * and mRightNo at mNowIndex, checks answers with IsEqual, and moves on with doNext until it
 * returns false. They also check the time sum of a round and the rule for unlocking the next digit
 * count.
 */
package jp.gr.java_conf.jolene.arithmetic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.function.LongBinaryOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The four operations, whichever app this build makes. */
@RunWith(RobolectricTestRunner.class)
public class BasePMTDTest {
	/** Plays a round, checking each operand's digits and that only the operation's answer is right. */
	private static void check(BasePMTD pmtd, int left, int right, LongBinaryOperator answer) {
		pmtd.init(left, right);
		do {
			long l = pmtd.mLeftNo[pmtd.mNowIndex];
			long r = pmtd.mRightNo[pmtd.mNowIndex];
			// An operand with n digits has a decimal string of length n, so a value of 17 digits
			// must be at least 10^16.
			assertEquals(left, String.valueOf(l).length());
			assertEquals(right, String.valueOf(r).length());
			long expected = answer.applyAsLong(l, r);
			assertTrue(pmtd.IsEqual(String.valueOf(expected)));
			// The expected answer plus one must fail, so IsEqual accepts only the exact answer.
			assertFalse(pmtd.IsEqual(String.valueOf(expected + 1)));
		} while (pmtd.doNext());
	}

	@Test
	public void eachOperationAsksQuestionsOfTheCategorysDigits() {
		// Two 17-digit operands sum to less than 2·10^17, which fits in a long.
		check(new Plus(), 17, 17, (l, r) -> l + r);
		check(new Minus(), 3, 3, (l, r) -> {
			assertTrue(l >= r);
			return l - r;
		});
		// A product of two 9-digit numbers stays below 10^18, so it does not overflow a long.
		check(new Times(), 9, 9, (l, r) -> l * r);
		LongBinaryOperator exact = (l, r) -> {
			assertEquals(0, l % r);
			return l / r;
		};
		// Zero remainder shows the dividend is a whole multiple, so the quotient is exact.
		check(new Divide(), 5, 2, exact);
		check(new Divide(), 14, 2, exact);
	}

	@Test
	public void roundWalksTenQuestionsAddsTheirTimesAndStartsOver() {
		Plus plus = new Plus();
		plus.init(1, 1);
		for (int i = 0; i < Defines.MAX_QUESTION_COUNT; i++) {
			// The remaining count goes 10, 9, … 1 as each question is taken.
			assertEquals(10 - i, plus.getRemainingCount());
			plus.setClearTime(i + 1);
			// doNext reports true for the first nine questions and false after the tenth.
			assertEquals(i < 9, plus.doNext());
		}
		// Times 1 to 10 add up to 1+2+…+10 = 55.
		assertEquals(55, plus.getTotalClearTime());
		// After the last doNext the count is back at 10, so a new round has begun.
		assertEquals(10, plus.getRemainingCount());
		assertFalse(plus.IsEqual(""));
	}

	@Test
	public void nextCategoryOnlyAboveTheSavedCountAndWithinTheOperationsDigits() {
		Times times = new Times();
		assertTrue(times.checkAddLeftCount(1, 2));
		assertFalse(times.checkAddLeftCount(2, 2));
		// Times stops at 9 digits, which is the count the first test plays it at.
		assertFalse(times.checkAddLeftCount(9, 10));
		assertTrue(new Minus().checkAddRightCount(9, 10));
		assertFalse(times.checkAddRightCount(9, 10));
	}
}
