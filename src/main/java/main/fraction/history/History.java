/*
 * Holds one history entry as plain strings: three fractions, each split into whole number,
 * numerator and denominator, plus the operation text and an integer id. DBHelper fills instances
 * through the no-argument constructor and the setters when it reads rows. When it inserts, it
 * reads the getters and skips id. HistoryAdapter reads the same getters to fill a row. No field is
 * checked or converted, so null or non-numeric text passes through unchanged.
 */
package main.fraction.history;

public class History {
    /**
     * Stays 0 for objects built with the ten-argument constructor. Only setId fills it, which
     * DBHelper does from the id column.
     */
    private int id;
    private String operation;
    private String f1Number;
    private String f1Numerator;
    private String f1Denominator;
    private String f2Number;
    private String f2Numerator;
    private String f2Denominator;
    private String f3Number;
    private String f3Numerator;
    private String f3Denominator;

    public History() {}

    /**
     * Parameters come in the order f1, f2, f3 and then operation, which differs from the field
     * order, where operation is second. All of them are Strings, so the compiler does not catch
     * swapped arguments.
     */
    public History(String f1Number, String f1Numerator, String f1Denominator, String f2Number, String f2Numerator, String f2Denominator, String f3Number, String f3Numerator, String f3Denominator, String operation) {
        this.f1Number = f1Number;
        this.f1Numerator = f1Numerator;
        this.f1Denominator = f1Denominator;
        this.f2Number = f2Number;
        this.f2Numerator = f2Numerator;
        this.f2Denominator = f2Denominator;
        this.f3Number = f3Number;
        this.f3Numerator = f3Numerator;
        this.f3Denominator = f3Denominator;
        this.operation = operation;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getF1Number() {
        return f1Number;
    }

    public void setF1Number(String f1Number) {
        this.f1Number = f1Number;
    }

    public String getF1Numerator() {
        return f1Numerator;
    }

    public void setF1Numerator(String f1Numerator) {
        this.f1Numerator = f1Numerator;
    }

    public String getF1Denominator() {
        return f1Denominator;
    }

    public void setF1Denominator(String f1Denominator) {
        this.f1Denominator = f1Denominator;
    }

    public String getF2Number() {
        return f2Number;
    }

    public void setF2Number(String f2Number) {
        this.f2Number = f2Number;
    }

    public String getF2Numerator() {
        return f2Numerator;
    }

    public void setF2Numerator(String f2Numerator) {
        this.f2Numerator = f2Numerator;
    }

    public String getF2Denominator() {
        return f2Denominator;
    }

    public void setF2Denominator(String f2Denominator) {
        this.f2Denominator = f2Denominator;
    }

    public String getF3Number() {
        return f3Number;
    }

    public void setF3Number(String f3Number) {
        this.f3Number = f3Number;
    }

    public String getF3Numerator() {
        return f3Numerator;
    }

    public void setF3Numerator(String f3Numerator) {
        this.f3Numerator = f3Numerator;
    }

    public String getF3Denominator() {
        return f3Denominator;
    }

    public void setF3Denominator(String f3Denominator) {
        this.f3Denominator = f3Denominator;
    }
}
