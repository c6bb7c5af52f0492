/*
 * Generates addition questions by filling every left operand and then every right operand, each
 * from its own Random with the requested digit count.
 */
package jp.gr.java_conf.jolene.arithmetic;

import java.util.Random;

public class Plus extends BasePMTD {

	@Override
	public void init(int iKetaLeft, int iKetaRight) {
		long baseNo = getBaseNo(iKetaLeft);

		long plusMinusNo = getPlusMinusNo(iKetaLeft);

		Random rnd = new Random();

		for(int i = 0;i < mLeftNo.length;i++)
		{
			mLeftNo[i] = nextLong(rnd, baseNo - plusMinusNo) + plusMinusNo;
		}

		baseNo = getBaseNo(iKetaRight);

		plusMinusNo = getPlusMinusNo(iKetaRight);

		rnd = new Random();

		for(int i = 0;i < mRightNo.length;i++)
		{
			mRightNo[i] = nextLong(rnd, baseNo - plusMinusNo) + plusMinusNo;
		}
	}

	@Override
	public boolean IsEqual(long lValue) {
		Common.showLog("answer:" + (mLeftNo[mNowIndex] + mRightNo[mNowIndex]));
		return (lValue == (mLeftNo[mNowIndex] + mRightNo[mNowIndex]));
	}

	/**
	 * The 17-digit cap keeps any sum of two operands below 2 * 10^17, well inside the range of
	 * long.
	 */
	@Override
	public int getLeftMaxCount() {
		return 17;
	}

	@Override
	public int getRightMaxCount() {
		return 17;
	}
}
