/*
 * Shared constants: input and question limits, operand placeholder symbols, intent keys,
 * preference keys (the left and right keys share their string values with the intent keys), and
 * debug switches for ads and logging.
 */
package jp.gr.java_conf.jolene.arithmetic;

public interface Defines {
	int MAX_INPUT_LENGTH = 18;
	int MAX_QUESTION_COUNT = 10;

	String ABSTRACT_LEFT_STRING = "◯";
	String ABSTRACT_RIGHT_STRING = "□";

	String INTENT_KEY_LEFT_COUNT = "left";
	String INTENT_KEY_RIGHT_COUNT = "right";
	String INTENT_KEY_POSITION = "position";

	String KEY_LEFT_COUNT = "left";
	String KEY_RIGHT_COUNT ="right";
	String KEY_CATEGORY_COUNT = "category";
	String KEY_CLEAR_TIME = "time";

	boolean DEBUG_AD_DISP_OFF = false;
	boolean DEBUG_LOG_DISP_ON = true;
	String DEBUG_LOG_TAG = "Arithmetic";
}
