/*
 * Runs one arithmetic quiz session as an Activity. It reads the operand digit counts from the
 * launching intent and picks the operation subclass from the package name. It then generates the
 * questions on a background thread behind a progress dialog, and a Handler brings the first draw
 * back to the main thread. Each answer is checked in a dialog. A correct answer records the
 * chronometer time and either draws the next question or opens the clear dialog, which saves the
 * total, ranks the stored times and may unlock the next digit count. The timer stops in onPause
 * and resumes in onResume, keeping the time already elapsed.
 */
package jp.gr.java_conf.jolene.arithmetic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.TextView;

public class Question extends Activity {
	
	/**
	 * Holds this activity so the anonymous dialog listeners can hand it to the Common helpers and
	 * to the Category intent.
	 */
	private Context mContext;

	// 数学クラス
	private BasePMTD mBasePMTD;

	// タイマ
	private Chronometer mChronometer;

	/**
	 * Digit counts per operand, taken from the intent with 0 as the default; they drive question
	 * generation, the clear-time storage key and the next-level unlock check.
	 */
	private int mLeftCount;
	private int mRightCount;
	/**
	 * Kept in a field because the answer dialog's button listener runs later and reads the result
	 * of the most recent check.
	 */
	private boolean mIsEqual;

	// TimerStart 用
	private long mTimerStartTime = 0;
	// TimerStop 用
	private long mTimerStopTime = 0;
	// 「×」と「÷」のイコール向き
	private boolean mDispChange = false;

	private ProgressDialog mProgressDialog;
	private TextView mTextQuestion;
	private EditText mEditAnswer;
	private TextView mRemaining;

	/**
	 * Built while the activity is being constructed, so handleMessage runs on the main thread; the
	 * question thread sends a message here instead of touching the views itself.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			drawView();
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping records the stop time that the next restart uses to carry the elapsed time
		// over.
		timerStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume after onCreate the question text is still empty, so this returns
		// without starting; the first real start comes from drawView.
		timerStart(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);
		mContext = this;

		// adView
		Common.loadAd(this);

		Intent intent = getIntent();

		mLeftCount = intent.getIntExtra(Defines.INTENT_KEY_LEFT_COUNT, 0);
		mRightCount = intent.getIntExtra(Defines.INTENT_KEY_RIGHT_COUNT, 0);
		mTextQuestion = (TextView) findViewById(R.id.textQuestion);
		mEditAnswer = (EditText) findViewById(R.id.editAnswer);
		mRemaining = (TextView) findViewById(R.id.textRemaining);

		initView();

		mChronometer = (Chronometer) findViewById(R.id.chronometer);

		// パッケージ名により処理分け
		mBasePMTD = null;
		String packageName = getPackageName();

		// The checks run in order and the first match wins; indexOf greater than 0 requires the
		// name to occur after the first character. If nothing matches, only the package name is
		// logged.
		if (packageName.indexOf(getString(R.string.package_name_plus)) > 0) {
			mBasePMTD = new Plus();

		} else if (packageName.indexOf(getString(R.string.package_name_minus)) > 0) {
			mBasePMTD = new Minus();

		} else if (packageName.indexOf(getString(R.string.package_name_times)) > 0) {
			mBasePMTD = new Times();

		} else if (packageName.indexOf(getString(R.string.package_name_divide)) > 0) {
			mBasePMTD = new Divide();

		} else {
			Common.showLog("packageName:" + packageName);
		}

		// 作成中ダイアログ
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);

		mProgressDialog.setMessage(getString(R.string.create_questions));

		// Not cancelable, so the input cannot be used before the questions exist.
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();

		// 問題作成スレッド
		CreateQuestions createQuestions = new CreateQuestions();
		createQuestions.start();
	}

	private class CreateQuestions extends Thread {
		@Override
		public void run() {
			// 問題作成
			mBasePMTD.init(mLeftCount, mRightCount);
			mProgressDialog.dismiss();

			mHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.question, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * スタート時に一回
	 */
	private void initView() {
		mTextQuestion.setText("");
		mEditAnswer.setText("");
		mRemaining.setText("");
	}

	/**
	 * 新しく問題を作成時
	 */
	private void drawView() {
		// Runs for every new question: it clears the input, shows the remaining count and starts
		// the timer from zero, so each question is timed on its own.
		drawQuestion();
		mEditAnswer.setText("");

		mRemaining.setText(getString(R.string.question_remaining,
				mBasePMTD.getRemainingCount()));

		timerStart(false);
	}

	private void drawQuestion() {
		// 問題
		mTextQuestion.setText(mBasePMTD.getQuestionString(mDispChange,
				getString(R.string.question_string)));
	}

	public void onClickNum(View v) {
		Button b = (Button) findViewById(v.getId());

		String strNowAnswer = mEditAnswer.getText().toString();
		// A lone zero, half-width or full-width, is dropped before the digit is appended, so
		// pressing 0 then 5 gives "5" rather than "05".
		if (strNowAnswer.equals("0") || strNowAnswer.equals("０")) {
			// ゼロ以外 を入力済みの場合以外はゼロ代表(半角全角)は無視
			strNowAnswer = "";
		}
		// 入力はMAX18文字までとする
		if (strNowAnswer.length() < Defines.MAX_INPUT_LENGTH) {
			mEditAnswer.setText(strNowAnswer + b.getText().toString());
			mEditAnswer.setSelection(mEditAnswer.getText().length());
		}
	}

	public void onClickButton(View v) {
		switch (v.getId()) {
		case R.id.btnClearOne:
			btnClearOne();
			break;
		case R.id.btnClearAll:
			mEditAnswer.setText("");
			break;
		case R.id.btnChange:
			// Flipping the flag changes only how the question is shown; the answer dialog always
			// builds its question text with false.
			if (mDispChange) {
				mDispChange = false;
			} else {
				mDispChange = true;
			}
			drawQuestion();
			break;
		case R.id.btnToAnswer:
			btnToAnswer();
			break;
		default:
			break;
		}
	}

	/**
	 * 一字削除
	 */
	private void btnClearOne() {
		String strAnswer = mEditAnswer.getText().toString();
		if (strAnswer.length() > 0) {
			// Drops the last character and moves the caret to the end; empty input is left
			// unchanged.
			mEditAnswer.setText(strAnswer.substring(0, strAnswer.length() - 1));
			mEditAnswer.setSelection(mEditAnswer.getText().length());
		}
	}

	/**
	 * 回答
	 */
	private void btnToAnswer() {
		showAnswerDialog();
	}

	/**
	 * 回答ダイアログ
	 */
	private void showAnswerDialog() {
		// レイアウトファイルからビューオブジェクトを生成
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_answer,
				(ViewGroup) findViewById(R.id.answer_layout));

		// ダイアログ
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.answer_dialog_title));
		builder.setView(layout);

		// 判定結果表示領域
		TextView textResult = (TextView) layout.findViewById(R.id.textResult);
		TextView textResultPicture = (TextView) layout
				.findViewById(R.id.textResultPicture);
		TextView textQuestion = (TextView) layout
				.findViewById(R.id.textQuestion);
		TextView textAnswer = (TextView) layout.findViewById(R.id.textAnswer);
		TextView textTime = (TextView) layout.findViewById(R.id.textTime);

		String strAnswer = mEditAnswer.getText().toString();

		mIsEqual = mBasePMTD.IsEqual(strAnswer);

		if (mIsEqual) {
			textResult.setText(getString(R.string.answer_dialog_result_ok));
			textResult.setTextColor(Color.RED);

			textResultPicture.setText(getString(R.string.answer_dialog_result_pic_ok));
			textResultPicture.setTextColor(Color.argb(50, 255, 0, 0));

			textQuestion.setText(mBasePMTD.getQuestionString(false,
					getString(R.string.question_string)));

			textAnswer.setText(strAnswer);

			// The chronometer is still running while this dialog is built; its text at this moment
			// is converted to seconds and stored as this question's clear time.
			String clearTime = mChronometer.getText().toString();

			// String形式の時間を 秒 に変換して代入
			textTime.setText(getString(R.string.answer_dialog_clear_time, Common.TimeToSecond(clearTime)));

			mBasePMTD.setClearTime(Common.TimeToSecond(clearTime));

		} else {
			textResult.setText(getString(R.string.answer_dialog_result_ng));
			textResult.setTextColor(Color.BLUE);

			textResultPicture.setText(getString(R.string.answer_dialog_result_pic_ng));
			textResultPicture.setTextColor(Color.argb(50, 0, 0, 255));

			textQuestion.setText("");
			textAnswer.setText("");
			textTime.setText("");
		}

		// 次へ or クリアダイアログ or 何もせず戻る
		builder.setPositiveButton(getString(R.string.answer_dialog_btn_close), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// After a correct answer, doNext decides the path: true draws the next question
				// and false opens the clear dialog. After a wrong answer, timerStart(true) resumes
				// only if a stop time was recorded; with 0 it returns and leaves the running timer
				// alone.
				if (mIsEqual) {
					// 正解なら次へ
					if (mBasePMTD.doNext()) {
						// 次の問題へ
						drawView();
					} else {
						// クリア
						showClearDialog();
					}
				} else {
					// 計測再開
					timerStart(true);
				}
			}
		});

		builder.create().show();
	}

	/**
	 * クリアダイアログ
	 */
	private void showClearDialog() {

		// レイアウトファイルからビューオブジェクトを生成
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_clear,
				(ViewGroup) findViewById(R.id.clear_layout));

		// ダイアログ
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.clear_dialog_title));
		builder.setView(layout);

		// クリアタイム
		int totalTime = mBasePMTD.getTotalClearTime();

		// 最新のクリア時間を一番上に表示
		TextView textTime0 = (TextView) layout.findViewById(R.id.textTime0);
		textTime0.setText(getString(R.string.clear_dialog_this_time, totalTime));

		// key 生成
		String prefKey = Common.getClearTimeKey(mLeftCount, mRightCount);
		// The total is saved under a key built from both counts before the history is read, so the
		// list shown includes this run.
		Common.setClearTime(this, prefKey, totalTime);

		// リソースからテキストタイムを取り出す準備
		Resources res = getResources();

		// The array holds the names of the history TextView ids; getIdentifier turns each name
		// into an id in this package.
		String[] itemList = res.getStringArray(R.array.text_time);
		int[] textTimeList = new int[itemList.length];
		for (int i = 0; i < itemList.length; i++) {
			textTimeList[i] = res.getIdentifier(itemList[i], "id",
					getPackageName());
		}

		// クリアタイムを格納した配列
		int[] clearTime = Common.getClearTime(this, prefKey);
		TextView textTime;

		// Only the first history entry equal to this run's total is painted red. For example, with
		// stored times 30, 42 and 42 and this run at 42, only the second line turns red.
		boolean bFirstFlag = true; // 今回記録がタイムランク１位かどうか
		for (int i = 0; i < itemList.length; i++) {
			// テキストタイムを取り出す
			textTime = (TextView) layout.findViewById(textTimeList[i]);
			// Empty slots are stored as 0, and their rows are hidden.
			if (clearTime[i] != 0) {
				textTime.setText(getString(R.string.clear_dialog_clear_time_history, i + 1, clearTime[i]));

				if (bFirstFlag && totalTime == clearTime[i]) {
					textTime.setTextColor(Color.RED);
					bFirstFlag = false;
				}

			} else {
				// 0 のランキングは消しておく
				textTime.setVisibility(View.GONE);
			}
		}

		// 次へ or クリア or カテゴリーに戻る
		showClearDialogButton(builder);

		builder.create().show();
	}

	private void showClearDialogButton(AlertDialog.Builder builder) {
		// For example, mLeftCount 2 gives nextLeft 3. The left count is checked first, so a clear
		// unlocks at most one step, and the right count advances only when the left cannot. Every
		// branch returns to Category.
		final int nextLeft = mLeftCount+1;
		final int nextRight = mRightCount+1;
		boolean addLeftFlag = mBasePMTD.checkAddLeftCount(Common.getLeftCount(mContext), nextLeft);
		boolean addRightFlag = mBasePMTD.checkAddRightCount(Common.getRightCount(mContext), nextRight);

		if (addLeftFlag) {
			builder.setPositiveButton(getString(R.string.clear_dialog_btn_close), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// 次へ 値の更新
					Common.setLeftCount(mContext, mBasePMTD.getLeftMaxCount(), nextLeft);
					// カテゴリーに戻る
					toCategory();
				}
			});
		} else if (addRightFlag) {
			builder.setPositiveButton(getString(R.string.clear_dialog_btn_close), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// 次へ 値の更新
					Common.setRightCount(mContext, mBasePMTD.getRightMaxCount(), nextRight);
					// カテゴリーに戻る
					toCategory();
				}
			});
		} else {
			builder.setPositiveButton(getString(R.string.clear_dialog_btn_close), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// カテゴリーに戻る
					toCategory();
				}
			});
		}
	}

	/**
	 * カテゴリーに戻る
	 */
	private void toCategory() {
		// SINGLE_TOP together with CLEAR_TOP reuses a Category already in the task and finishes
		// the activities above it, this one included.
		Intent intent = new Intent(mContext, Category.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	// 途中からの再開 true、一回目のstart false
	private void timerStart(boolean isRestart) {
		// Empty question text means no question has been drawn yet, so there is nothing to time.
		if (!mTextQuestion.getText().toString().isEmpty()) {

			if (isRestart) {
				// A stop time of 0 means the timer is not stopped, so there is nothing to resume.
				if (mTimerStopTime == 0) {
					return;
				}
				// Stop した時間
				long elapsedTime = mTimerStopTime - mTimerStartTime;
				// タイマー再開
				mTimerStartTime = SystemClock.elapsedRealtime() - elapsedTime;
				mChronometer.setBase(mTimerStartTime);

			} else {
				// タイマースタート
				mTimerStartTime = SystemClock.elapsedRealtime();
				mChronometer.setBase(mTimerStartTime);
			}

			// Running again, so a later restart has no stop time to use a second time.
			mTimerStopTime = 0;
			mChronometer.start();
		}
	}

	// タイマーストップ
	private void timerStop() {
		// This stamp is what a later timerStart(true) subtracts from the start time.
		mTimerStopTime = SystemClock.elapsedRealtime();
		mChronometer.stop();
	}

}
