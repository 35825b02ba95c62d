/*
 * Two-valued outcome enum: RESULT_OK for success, RESULT_ERROR for failure.
 */
package champ.basket.score;

public enum ResultCode {
	RESULT_OK,
	RESULT_ERROR
}
