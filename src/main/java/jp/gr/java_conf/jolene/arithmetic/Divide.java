/*
 * Generates division questions whose quotient is a whole number, so the integer division in
 * IsEqual gives the exact answer. The digit difference between the left and right operands selects
 * one of two generation strategies.
 */
package jp.gr.java_conf.jolene.arithmetic;

import java.util.Random;

public class Divide extends BasePMTD {
	@Override
	public void init(int iKetaLeft, int iKetaRight) {
		int iKetaSa = iKetaLeft - iKetaRight;

		long baseNoLeft = getBaseNo(iKetaLeft);
		long plusMinusNoLeft = getPlusMinusNo(iKetaLeft);

		long baseNoRight = getBaseNo(iKetaRight);
		long plusMinusNoRight = getPlusMinusNo(iKetaRight);

		Random rndLeft = new Random();
		Random rndRight = new Random();

		boolean bFindRightFlag;
		boolean bFindLeftFlag;

		// For a difference of 11 or more, draw a left operand divisible by some k from 2 to 9.
		// Then try up to baseNoRight - plusMinusNoRight random right operands for one that is
		// nonzero, no larger than the left, and divides it. If none does, a new left operand is
		// drawn.
		if(11 <= iKetaSa)
		{
			for(int i = 0;i < Defines.MAX_QUESTION_COUNT;i++)
			{
				bFindRightFlag = false;
				while(!bFindRightFlag)
				{
					// 左辺の数から作成
					bFindLeftFlag = false;

					while(!bFindLeftFlag)
					{
						mLeftNo[i] = nextLong(rndLeft, baseNoLeft - plusMinusNoLeft) + plusMinusNoLeft;

						for(int k = 2;k < 10;k++)
						{
							if(0 == mLeftNo[i] % k)
							{
								bFindLeftFlag = true;
								break;
							}
						}
					}

					// 右辺の数を決める
					for(int j = 0;j < baseNoRight - plusMinusNoRight;j++)
					{
						mRightNo[i] = nextLong(rndRight, baseNoRight - plusMinusNoRight) + plusMinusNoRight;
						// 左辺 < 右辺は起きない 左辺 >= 右辺
						// 左辺の余りがない
						if ((0 != mRightNo[i]) && (mLeftNo[i] >= mRightNo[i])) {
							if (0 == (mLeftNo[i] % mRightNo[i]))
							{
								bFindRightFlag = true;
								break;
							}
						}
					}
				}
			}
		}
		else
		{
			// Otherwise build the left operand as the right operand times a random quotient below
			// 10^(difference+1). Retry until the product is nonzero, at least the right operand,
			// and exactly iKetaLeft digits long. For 3 and 1 digits, a right operand of 7 and a
			// quotient of 43 give 301, which is kept.
			Random rndAnswer = new Random();
			// iKetaSa + 1
			long lTmpAnswer = 0;
			long lTmpLeftNo = 0;
			long baseNoAnswer = (long)(Math.pow(10,(iKetaLeft - iKetaRight + 1)));
			for(int i = 0;i < Defines.MAX_QUESTION_COUNT;i++)
			{
				do {
					mRightNo[i] = nextLong(rndRight, baseNoRight - plusMinusNoRight) + plusMinusNoRight;
					lTmpAnswer = nextLong(rndAnswer, baseNoAnswer);
					lTmpLeftNo = mRightNo[i] * lTmpAnswer;
				}while(lTmpLeftNo < mRightNo[i] || (0 == lTmpLeftNo) || String.valueOf(lTmpLeftNo).length() != iKetaLeft);
				mLeftNo[i] = lTmpLeftNo;
			}
		}
	}

	@Override
	public boolean IsEqual(long lValue) {
		Common.showLog("answer:" +
				(mLeftNo[mNowIndex] / mRightNo[mNowIndex]));
		return (lValue == (mLeftNo[mNowIndex] / mRightNo[mNowIndex]));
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
