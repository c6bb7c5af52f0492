/*
 * Robolectric tests that start Question with digit counts in the intent and tap its buttons to
 * answer. They read the question, timer and dialog texts from the views, and move the main
 * looper's clock forward to stand for the seconds a player takes. The tests cover a full round
 * that ends in the clear dialog, the answer pad, the switch between one-line and stacked layouts,
 * wrong answers, and a pause in the timer.
 */
package jp.gr.java_conf.jolene.arithmetic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Plays the app this build makes (plus, minus, times or divide) through Question. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuestionTest {
	/**
	 * Each digit's button sits at the index of its value, so type can pick one with c - '0'.
	 */
	private static final int[] DIGITS = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4,
			R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};

	private ActivityController<Question> controller;
	private Question question;

	private void start(int left, int right) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Question.class)
				.putExtra(Defines.INTENT_KEY_LEFT_COUNT, left)
				.putExtra(Defines.INTENT_KEY_RIGHT_COUNT, right);
		controller = Robolectric.buildActivity(Question.class, intent).setup();
		question = controller.get();
		// CreateQuestions runs on its own thread, then hands drawView to the main looper.
		while (text(question.findViewById(R.id.textQuestion)).isEmpty()) {
			// The sleep gives the question thread time to run, and wait(0) runs what it has posted
			// to the main looper.
			Thread.sleep(5);
			wait(0);
		}
	}

	private static void wait(int seconds) {
		// Idling the paused main looper for this long moves the clock the chronometer reads.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private String text(int id) {
		return text(question.findViewById(id));
	}

	private void click(int id) {
		question.findViewById(id).performClick();
	}

	private void type(long number) {
		for (char c : String.valueOf(number).toCharArray()) {
			click(DIGITS[c - '0']);
		}
	}

	private int chronometer() {
		// The chronometer shows text such as "00:15", and TimeToSecond turns it into seconds.
		return Common.TimeToSecond(text(R.id.chronometer));
	}

	/** The answer computed from the operands and the sign that the screen shows. */
	private long answerShown() {
		// Only the one-line layout matches this pattern, so it must not be called while the
		// question is stacked.
		Matcher m = Pattern.compile("(\\d+) (\\S) (\\d+) =").matcher(text(R.id.textQuestion));
		assertTrue(text(R.id.textQuestion), m.matches());
		long left = Long.parseLong(m.group(1));
		long right = Long.parseLong(m.group(3));
		switch (m.group(2)) {
			case "+": return left + right;
			case "-": return left - right;
			case "×": return left * right;
			// Any other sign is taken as division, which the Divide tests show is exact.
			default: return left / right;
		}
	}

	/** Presses the answer button and returns the answer dialog. */
	private AlertDialog answer() {
		click(R.id.btnToAnswer);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void close(AlertDialog dialog) {
		// wait(0) runs the work that the button posts, such as drawing the next question or the
		// clear dialog.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		wait(0);
	}

	@Test
	public void roundOfTenEndsInClearDialogThatRanksUnlocksAndReturns() throws Exception {
		// Two stored times, 1 and 2, put this round's total in third place.
		Common.setClearTime(RuntimeEnvironment.getApplication(), "left1right1", 1);
		Common.setClearTime(RuntimeEnvironment.getApplication(), "left1right1", 2);
		start(1, 1);
		int sum = 0;
		for (int i = 0; i < Defines.MAX_QUESTION_COUNT; i++) {
			assertEquals(question.getString(R.string.question_remaining, 10 - i), text(R.id.textRemaining));
			// Three seconds per question, recorded as 2 or 3 each, give the 20 to 30 total checked
			// below.
			wait(3);
			type(answerShown());
			AlertDialog dialog = answer();
			assertEquals("正解", text(dialog.findViewById(R.id.textResult)));
			// The time text starts with the seconds and then a space.
			sum += Integer.parseInt(text(dialog.findViewById(R.id.textTime)).split(" ")[0]);
			close(dialog);
		}
		assertTrue("" + sum, 20 <= sum && sum <= 30);

		AlertDialog clear = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("今回のタイム " + sum + " 秒", text(clear.findViewById(R.id.textTime0)));
		TextView third = clear.findViewById(R.id.textTime3);
		// The row that holds this round's time is colored red.
		assertEquals("3 位　" + sum + " 秒", text(third));
		assertEquals(Color.RED, third.getCurrentTextColor());
		// Only three times are stored, so the fourth row is hidden.
		assertEquals(View.GONE, clear.findViewById(R.id.textTime4).getVisibility());

		close(clear);
		// Clearing (1,1) unlocks two left digits.
		assertEquals(2, Common.getLeftCount(question));
		Intent next = shadowOf(question).getNextStartedActivity();
		assertEquals(Category.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void answerPadReplacesALoneZeroAndKeepsEighteenDigits() throws Exception {
		start(1, 1);
		click(R.id.btn0);
		// A second 0 replaces a lone 0, so the answer never reads "00".
		click(R.id.btn0);
		assertEquals("0", text(R.id.editAnswer));
		// The first digit after a lone 0 replaces it, giving "57" rather than "057".
		type(57);
		assertEquals("57", text(R.id.editAnswer));
		click(R.id.btnClearOne);
		assertEquals("5", text(R.id.editAnswer));
		click(R.id.btnClearAll);
		assertEquals("", text(R.id.editAnswer));
		// Twenty presses keep only 18 digits.
		for (int i = 0; i < 20; i++) {
			click(R.id.btn9);
		}
		assertEquals("999999999999999999", text(R.id.editAnswer));
	}

	@Test
	public void changeSwitchesBetweenOneLineAndStackedQuestion() throws Exception {
		// Two digits over one digit, so the stacked form can be checked against the one-line text.
		start(2, 1);
		String oneLine = text(R.id.textQuestion);
		type(3);
		click(R.id.btnChange);
		assertEquals(3, text(R.id.textQuestion).split("\n").length);
		assertEquals(oneLine, text(R.id.textQuestion).replace("\n", ""));
		// The answer typed so far survives the switch.
		assertEquals("3", text(R.id.editAnswer));
		click(R.id.btnChange);
		assertEquals(oneLine, text(R.id.textQuestion));
	}

	@Test
	public void wrongOrEmptyAnswerKeepsQuestionAndTimer() throws Exception {
		start(1, 1);
		String shown = text(R.id.textQuestion);
		wait(4);
		// An empty answer counts as wrong, and the dialog's question text is left blank.
		AlertDialog dialog = answer();
		assertEquals("不正解", text(dialog.findViewById(R.id.textResult)));
		assertEquals("", text(dialog.findViewById(R.id.textQuestion)));
		close(dialog);
		// The shown answer plus one is always wrong.
		type(answerShown() + 1);
		dialog = answer();
		assertEquals("不正解", text(dialog.findViewById(R.id.textResult)));
		close(dialog);
		wait(2);
		assertEquals(shown, text(R.id.textQuestion));
		assertEquals(question.getString(R.string.question_remaining, 10), text(R.id.textRemaining));
		// Four seconds and then two more make 6 in all. The lower bound of 5 allows the
		// chronometer to cut off a partial second.
		assertTrue("" + chronometer(), 5 <= chronometer() && chronometer() <= 6);
	}

	@Test
	public void timerStopsWhilePausedAndGoesOnAfterAWrongAnswer() throws Exception {
		start(1, 1);
		wait(10);
		controller.pause();
		// These 30 seconds while paused must not be counted.
		wait(30);
		controller.resume();
		wait(5);
		// Ten seconds plus five make 15 counted seconds, with 30 left out.
		assertTrue("" + chronometer(), 14 <= chronometer() && chronometer() <= 15);
		close(answer());
		wait(1);
		// A wrong answer leaves the timer running, so it has moved on by one second.
		assertTrue("" + chronometer(), 15 <= chronometer() && chronometer() <= 16);
		type(answerShown());
		// The recorded time matches the chronometer, so the wrong answer did not restart it.
		int recorded = Integer.parseInt(text(answer().findViewById(R.id.textTime)).split(" ")[0]);
		assertTrue("" + recorded, 15 <= recorded && recorded <= 16);
	}
}
