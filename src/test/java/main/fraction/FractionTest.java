/*
 * Checks Fraction's mixed-form texts and their round trip through FractionCalculator's parser.
 */
package main.fraction;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FractionTest {

    /**
     * Whatever the signs of its parts, a value shows its sign once, in the whole part, and its
     * texts read back through the app's own parser to the same value.
     */
    @Test
    public void mixedFormShowsTheSignOnceAndReadsBack() {
        // Each case is numerator, denominator and the expected texts; for example, 3/-2 gives
        // whole -1, remain 1 and deno 2.
        String[][] cases = {{"7", "6", "1|1|6"}, {"3", "-2", "-1|1|2"}, {"-7", "-6", "1|1|6"}, {"1", "-2", "-|1|2"}, {"5", "6", "|5|6"}};
        for (String[] c : cases) {
            Fraction fraction = new Fraction(Long.parseLong(c[0]), Long.parseLong(c[1]));
            assertEquals(c[2], fraction.getInteger() + "|" + fraction.getRemain() + "|" + fraction.getDeno());
            Fraction back = FractionCalculator.mixedFractionToSimpleFraction(fraction.getInteger(), fraction.getRemain(), fraction.getDeno());
            // Cross-multiplying compares values, so the read-back need not keep the same
            // denominator; c[2] names the failing case.
            assertEquals(c[2], fraction.getNumerator() * back.getDenominator(), back.getNumerator() * fraction.getDenominator());
        }
    }
}
