/*
 * Holds a numerator and denominator pair and turns it into the texts a mixed fraction is shown
 * with: whole part, leftover numerator, denominator and decimal.
 */
package main.fraction;

/**
 * A fraction of two longs, kept as given: FractionCalculator reduces it. The mixed form texts show
 * the value's sign once, in the whole part, so that FractionCalculator.mixedFractionToSimpleFraction
 * reads them back to the same value.
 */
public class Fraction {
    private long numerator;
    private long denominator;

    public Fraction() {
        this(0L, 1L);
    }

    public Fraction(long numerator, long denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public long getNumerator() {
        return numerator;
    }

    public void setNumerator(long numerator) {
        this.numerator = numerator;
    }

    public long getDenominator() {
        return denominator;
    }

    public void setDenominator(long denominator) {
        this.denominator = denominator;
    }

    /**
     * The whole part: "1" for 3/2, "-1" for -3/2, and for a value under 1 an empty text, or a lone
     * "-" when it is negative.
     */
    public String getInteger() {
        // The value is negative when exactly one part is negative, so 3/-2 gives "-" and -7/-6
        // gives "".
        String sign = (numerator < 0) != (denominator < 0) ? "-" : "";
        // Long division truncates toward zero, so -3/2 gives -1 and the abs gives 1; a zero
        // denominator throws ArithmeticException.
        long whole = Math.abs(numerator / denominator);
        return whole == 0 ? sign : sign + whole;
    }

    /**
     * The numerator left beside the whole part, never negative.
     */
    public String getRemain() {
        // The remainder takes the numerator's sign, so -7 % 6 is -1, shown as 1.
        return String.valueOf(Math.abs(numerator % denominator));
    }

    /**
     * The denominator, never negative.
     */
    public String getDeno() {
        return String.valueOf(Math.abs(denominator));
    }

    public String getDecimal() {
        // Casting before dividing keeps the fraction, so 5/6 gives 0.8333333333333334; a zero
        // denominator gives Infinity or NaN here instead of throwing.
        return String.valueOf((double) numerator / denominator);
    }
}
