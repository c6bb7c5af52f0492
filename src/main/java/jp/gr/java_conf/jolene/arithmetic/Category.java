package jp.gr.java_conf.jolene.arithmetic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Launcher screen: lists the unlocked categories with their fastest times and starts a round of
 * the one tapped.
 */
public class Category extends Activity {

	private ListView mListCategory;

	// 行ごとの {左の桁数, 右の桁数}
	private ArrayList<int[]> mCounts = new ArrayList<int[]>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);

		mListCategory = (ListView) findViewById(R.id.listCategory);
		mListCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 問題へ
				Intent intent = new Intent(Category.this, Question.class);
				intent.putExtra(Defines.INTENT_KEY_LEFT_COUNT, mCounts.get(position)[0]);
				intent.putExtra(Defines.INTENT_KEY_RIGHT_COUNT, mCounts.get(position)[1]);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Built again on every return, so a clear shows its new row and time.
		drawList();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.category, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_reset) {
			// 回数とクリアタイムの初期化
			Common.initPref(this);
			drawList();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Rows in the order that Question's clear dialog unlocks them: (1,1) to (L,1), then (L,2) to
	 * (L,R).
	 */
	private void drawList() {
		int leftCount = Common.getLeftCount(this);
		int rightCount = Common.getRightCount(this);

		mCounts.clear();
		for (int left = 1; left <= leftCount; left++) {
			mCounts.add(new int[] {left, 1});
		}
		for (int right = 2; right <= rightCount; right++) {
			mCounts.add(new int[] {leftCount, right});
		}

		ArrayList<String> rows = new ArrayList<String>();
		for (int[] count : mCounts) {
			StringBuilder row = new StringBuilder();
			for (int i = 0; i < count[0]; i++) {
				row.append(Defines.ABSTRACT_LEFT_STRING);
			}
			row.append(getString(R.string.sign));
			for (int i = 0; i < count[1]; i++) {
				row.append(Defines.ABSTRACT_RIGHT_STRING);
			}

			int fastTime = Common.getFastClearTime(this, Common.getClearTimeKey(count[0], count[1]));
			if (fastTime != 0) {
				row.append(getString(R.string.category_fast_time, fastTime));
			}
			rows.add(row.toString());
		}
		mListCategory.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
}
