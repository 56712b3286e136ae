/*
 * Checks that FractionCalculator parses a signed decimal and reduces it.
 */
package main.fraction;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FractionCalculatorTest {

    /**
     * A negative decimal keeps its sign through parsing, and reducing keeps it on the numerator.
     */
    @Test
    public void negativeDecimalReducesWithItsSign() {
        Fraction fraction = FractionCalculator.minimizeFraction(FractionCalculator.mixedFractionToSimpleFraction("-1.5", "", ""));
        // The raw pair is read, so a sign moved onto the denominator shows as 3/-2 and fails.
        assertEquals("-3/2", fraction.getNumerator() + "/" + fraction.getDenominator());
    }
}
