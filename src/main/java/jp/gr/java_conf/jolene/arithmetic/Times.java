/*
 * Multiplication variant of BasePMTD: init fills the paired operand arrays with random values
 * sized by the digit counts, and IsEqual compares an answer with the product of the current pair.
 */
package jp.gr.java_conf.jolene.arithmetic;

import java.util.Random;

public class Times extends BasePMTD {

	@Override
	public void init(int left, int right) {
		long baseNoLeft = getBaseNo(left);
		long plusMinusNoLeft = getPlusMinusNo(left);
		long baseNoRight = getBaseNo(right);
		long plusMinusNoRight = getPlusMinusNo(right);

		Random rndLeft = new Random();
		Random rndRight = new Random();

		// レフトとライトの乱数を生成
		for (int i = 0; i < Defines.MAX_QUESTION_COUNT; i++) {
			// Each operand is drawn by nextLong with the bound baseNo minus plusMinusNo and then
			// shifted up by plusMinusNo; the left and right operands use separate Random
			// instances.
			mLeftNo[i] = nextLong(rndLeft, baseNoLeft - plusMinusNoLeft) + plusMinusNoLeft;
			mRightNo[i] = nextLong(rndRight, baseNoRight - plusMinusNoRight) + plusMinusNoRight;
		}

	}


	@Override
	public boolean IsEqual(long lValue) {
		boolean bRtn = false;
		Common.showLog("answer:" + mLeftNo[mNowIndex] * mRightNo[mNowIndex]);
		// Compares the answer with the product of the pair at mNowIndex, the same value logged
		// just above.
		if (lValue == (mLeftNo[mNowIndex] * mRightNo[mNowIndex])) {
			bRtn = true;
		}

		return bRtn;
	}

	@Override
	public int getLeftMaxCount() {
		return 9;
	}

	@Override
	public int getRightMaxCount() {
		return 9;
	}


}
