/*
 * Does exact fraction arithmetic on long numerators and denominators, and turns typed mixed
 * numbers or decimal strings into fractions. Each of the four operations builds a new Fraction by
 * cross-multiplying and passes it through minimizeFraction, which divides both parts by the
 * divisor that the recursive gcm finds. Input conversion uses the decimal path when the whole part
 * has a dot, and otherwise combines the three fields, with getValue filling in defaults for empty
 * ones.
 */
package main.fraction;

public class FractionCalculator {

    public static Fraction addFraction(Fraction f1, Fraction f2) {
        Fraction result = new Fraction();

        // Cross-multiplies to a common denominator: 1/2 + 1/3 gives (1*3 + 2*1)/(2*3) = 5/6.
        result.setNumerator(f1.getNumerator() * f2.getDenominator() + f1.getDenominator() * f2.getNumerator());
        result.setDenominator(f1.getDenominator() * f2.getDenominator());

        return minimizeFraction(result);
    }

    public static Fraction substractFraction(Fraction f1, Fraction f2) {
        Fraction result = new Fraction();

        // Same cross-multiplication with a minus: 1/2 - 1/6 gives 4/12, which is reduced to 1/3.
        result.setNumerator(f1.getNumerator() * f2.getDenominator() - f1.getDenominator() * f2.getNumerator());
        result.setDenominator(f1.getDenominator() * f2.getDenominator());

        return minimizeFraction(result);
    }

    public static Fraction multipleFraction(Fraction f1, Fraction f2) {
        Fraction result = new Fraction();

        result.setNumerator(f1.getNumerator() * f2.getNumerator());
        result.setDenominator(f1.getDenominator() * f2.getDenominator());

        return minimizeFraction(result);
    }

    public static Fraction divideFraction(Fraction f1, Fraction f2) {
        Fraction result = new Fraction();

        result.setNumerator(f1.getNumerator() * f2.getDenominator());
        // Multiplies by the reciprocal of f2, so a zero numerator in f2 gives a zero denominator
        // here.
        result.setDenominator(f1.getDenominator() * f2.getNumerator());

        return minimizeFraction(result);
    }

    public static long fractionToLong(Fraction fraction) {
        // Long division truncates toward zero, so -7/3 gives -2.
        return fraction.getNumerator() / fraction.getDenominator();
    }

    public static Fraction minimizeFraction(Fraction fraction) {
        Fraction result = new Fraction();

        long g = gcm(fraction.getNumerator(), fraction.getDenominator());

        // Java's % keeps the sign of the dividend, so gcm can return a negative value: gcm(-4, 12)
        // is -4, which is flipped to 4, and -4/12 becomes -1/3. If both parts are 0, g stays 0 and
        // the division throws ArithmeticException.
        if (g <= 0) {
            g = -g;
        }

        result.setNumerator(fraction.getNumerator() / g);
        result.setDenominator(fraction.getDenominator() / g);

        return result;
    }

    public static boolean isLong(Fraction fraction) {
        return fraction.getNumerator() % fraction.getDenominator() == 0;
    }

    public static Fraction mixedFractionToSimpleFraction(String wholeNumber, String numerator, String denominator) {
        Fraction fraction;

        if (wholeNumber.contains(".")) {
            fraction = floatingNumberToFraction(wholeNumber);
        } else {
            long lnumerator = getValue(numerator, 0L);
            long ldenominator = getValue(denominator, 1L);
            long lwholeNumber;
            long factor;

            if (wholeNumber.contains("-")) {
                factor = -1L;
                if ("-".equals(wholeNumber)) {
                    lwholeNumber = 0L;
                } else {
                    lwholeNumber = getValue(wholeNumber, 0L);
                }
            } else {
                factor = 1L;
                lwholeNumber = getValue(wholeNumber, 0L);
            }

            // The sign comes only from a minus in the whole part, and the magnitudes are added:
            // "-2", "1", "3" gives (2*3 + 1) * -1 = -7 over 3. The result is not reduced.
            fraction = new Fraction((abs(lwholeNumber) * abs(ldenominator) + abs(lnumerator)) * factor, abs(ldenominator));
        }

        return fraction;
    }

    private static Fraction floatingNumberToFraction(String wholeNumber) {
        String sDecimalPart = "";
        long factor = wholeNumber.contains("-") ? -1L : 1L;
        int indexOfFloating = wholeNumber.indexOf(".");
        for (int i = factor == -1L ? 1 : 0; i < indexOfFloating; i++) {
            sDecimalPart = sDecimalPart.concat(String.valueOf(wholeNumber.charAt(i)));
        }
        for (int i = indexOfFloating + 1; i < wholeNumber.length(); i++) {
            sDecimalPart = sDecimalPart.concat(String.valueOf(wholeNumber.charAt(i)));
        }

        // Joins the digits before and after the dot and puts them over 10 to the power of the
        // number of fractional digits: "-1.25" gives -125/100, not reduced. The first loop skips
        // index 0 when a minus is present, which treats the minus as the first character.
        return new Fraction(abs(getValue(sDecimalPart, 0L)) * factor, (long) Math.pow(10.0d, wholeNumber.length() - indexOfFloating - 1));
    }

    private static long getValue(String value, long defaultValue) {
        // An empty field gives the default. Any other text goes to Long.valueOf, which throws
        // NumberFormatException on non-numeric input.
        return !"".equals(value) ? Long.valueOf(value) : defaultValue;
    }

    private static long gcm(long a, long b) {
        return b != 0 ? gcm(b, a % b) : a;
    }

    private static long abs(long a) {
        return a <= 0 ? -a : a;
    }
}
