/*
 * Holds eleven string keys: a number, numerator and denominator key for each of three fraction
 * slots, plus a decimal key and an operator key. The fields are public static but not final, so
 * any code can reassign them.
 */
package main.fraction;

public class FractionConstants {
    public static String RESULT_NUMBER = "result_number";
    public static String RESULT_NUMERATOR = "result_numerator";
    public static String RESULT_DENOMINATOR = "result_denominator";
    public static String RESULT_NUMBER2 = "result_number2";
    public static String RESULT_NUMERATOR2 = "result_numerator2";
    public static String RESULT_DENOMINATOR2 = "result_denominator2";
    public static String RESULT_NUMBER3 = "result_number3";
    public static String RESULT_NUMERATOR3 = "result_numerator3";
    public static String RESULT_DENOMINATOR3 = "result_denominator3";
    public static String RESULT_DECIMAL = "result_decimal";
    public static String RESULT_OPERATOR = "result_operator";
}
