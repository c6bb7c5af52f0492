/*
 * Holds one round of Defines.MAX_QUESTION_COUNT arithmetic questions as parallel arrays of left
 * operands, right operands and per-question clear times, with mNowIndex marking the current
 * question. A subclass's init fills both operand arrays. Callers then read the question text,
 * check answers through IsEqual, record a time and call doNext until it returns false. The digit
 * helpers and nextLong let subclasses draw operands with a chosen number of digits.
 */
package jp.gr.java_conf.jolene.arithmetic;

import java.util.Random;

abstract class BasePMTD {
	protected int mNowIndex = 0;
	protected long []mLeftNo = new long [Defines.MAX_QUESTION_COUNT];
	protected long []mRightNo = new long [Defines.MAX_QUESTION_COUNT];
	protected int []mClearTime = new int [Defines.MAX_QUESTION_COUNT];

	abstract void init(int iLeft, int iRight);

	protected long getBaseNo(int iKeta)
	{
		return (long)Math.pow(10, iKeta);
	}

	/**
	 * Lower bound for an iKeta-digit operand: 2 gives 10, so draws land in [10, 100), while 1
	 * gives 0, so one-digit draws can be zero.
	 */
	protected long getPlusMinusNo(int iKeta)
	{
		long ret = 0;
		if(0 < iKeta - 1)
		{
			ret = (long)Math.pow(10, iKeta - 1);
		}
		return ret;
	}

	/**
	 * Uniform draw in [0, n) for n > 0. The loop retries when bits falls in the last partial block
	 * of size n, which shows up as the sum overflowing to a negative value.
	 */
	protected long nextLong(Random rnd, long n) {
		long bits, val;
		do {
			bits = rnd.nextLong();
			if(bits < 0)
				bits &= 0x7fffffffffffffffL;
			val = bits % n;
		} while (bits - val + (n - 1) < 0);
		return val;
	}

	public int getRemainingCount()
	{
		return Defines.MAX_QUESTION_COUNT - mNowIndex;
	}

	public String getQuestionString(boolean bWithEnter, String format)
	{
		String pQuestion = String.format(format, mLeftNo[mNowIndex], mRightNo[mNowIndex]);

		if(!bWithEnter)
		{
			pQuestion = pQuestion.replaceAll("\n", "");
		}
		return pQuestion;
	}

	abstract boolean IsEqual(long lValue);

	public boolean IsEqual(String pszNum) {
		if(0 < pszNum.length())
		{
			long lNum = Long.parseLong(pszNum);
			return IsEqual(lNum);
		}
		return false;
	}

	public void setClearTime(int iValue)
	{
		mClearTime[mNowIndex] = iValue;
	}

	public int getTotalClearTime()
	{
		int iRet = 0;
		for(int i = 0;i < mClearTime.length;i++)
		{
			iRet += mClearTime[i];
		}
		return iRet;
	}

	/**
	 * Returns false and rewinds to question 0 once the last question has been passed.
	 */
	public boolean doNext()
	{
		boolean bRet = true;
		++mNowIndex;
		if(Defines.MAX_QUESTION_COUNT <= mNowIndex)
		{
			mNowIndex = 0;
			bRet = false;
		}
		return bRet;
	}

	abstract int getLeftMaxCount();
	abstract int getRightMaxCount();

	/**
	 * True only for a strictly larger count that is still within the subclass's maximum.
	 */
	public boolean checkAddLeftCount(int iSaveValue, int iNextValue)
	{
		boolean bRet = false;
		if((iSaveValue < iNextValue) && (getLeftMaxCount() >= iNextValue))
		{
			bRet = true;
		}
		return bRet;
	}

	public boolean checkAddRightCount(int iSaveValue, int iNextValue)
	{
		boolean bRet = false;
		if((iSaveValue < iNextValue) && (getRightMaxCount() >= iNextValue))
		{
			bRet = true;
		}
		return bRet;
	}
}
