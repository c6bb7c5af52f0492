/*
 * Generates subtraction questions with operands of up to 18 digits, redrawing each pair until the
 * left is at least the right so the expected difference is never negative.
 */
package jp.gr.java_conf.jolene.arithmetic;

import java.util.Random;

public class Minus extends BasePMTD {
	@Override
	public void init(int iKetaLeft, int iKetaRight) {
		long baseNoLeft = getBaseNo(iKetaLeft);
		long plusMinusNoLeft = getPlusMinusNo(iKetaLeft);

		long baseNoRight = getBaseNo(iKetaRight);
		long plusMinusNoRight = getPlusMinusNo(iKetaRight);

		Random rndLeft = new Random();
		Random rndRight = new Random();

		for(int i = 0;i < Defines.MAX_QUESTION_COUNT;i++)
		{
			// A pair drawn as 12 and 45 fails the check, and both numbers are drawn again.
			do {
				mLeftNo[i] = nextLong(rndLeft, baseNoLeft - plusMinusNoLeft) + plusMinusNoLeft;
				mRightNo[i] = nextLong(rndRight, baseNoRight - plusMinusNoRight) + plusMinusNoRight;
			}while((mLeftNo[i] - mRightNo[i]) < 0);
		}
	}

	@Override
	public boolean IsEqual(long lValue) {
		Common.showLog("answer:" + (mLeftNo[mNowIndex] - mRightNo[mNowIndex]));
		return (lValue == (mLeftNo[mNowIndex] - mRightNo[mNowIndex]));
	}

	@Override
	public int getLeftMaxCount() {
		return 18;
	}

	@Override
	public int getRightMaxCount() {
		return 18;
	}
}
