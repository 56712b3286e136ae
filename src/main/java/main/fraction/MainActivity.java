/*
 * Runs a mixed-fraction calculator screen. Digit, dot, sign and delete keys edit a first operand
 * row made of a whole part, a numerator and a denominator. An operator key moves input to a second
 * row, and equals writes the answer into a third row plus a decimal text. All calculator state
 * lives in the views: the row texts, whether btnOperation is visible (an operator is chosen, so
 * digits go to the second row) and whether btnEqualResult is visible (a calculation has finished).
 * Arithmetic is delegated to FractionCalculator on Fraction values built from the row texts, and
 * each finished equals is stored through DBHelper and listed in the left drawer through
 * HistoryAdapter.
 */
package main.fraction;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;

import main.fraction.history.DBHelper;
import main.fraction.history.History;

public class MainActivity extends AppCompatActivity {

    /**
     * All five operator keys share operationListener, which tells them apart by view id.
     */
    ImageButton btnAdd, btnSub, btnMul, btnDiv, btnEqual;

    /**
     * Clear and sign share numberListener with the whole-part digits. The numerator and
     * denominator digit keys have their own listeners, so a digit's target field comes from which
     * key group was pressed, not from a mode.
     */
    Button btnClear, btnSign,
            btnNumberZero, btnNumberOne, btnNumberTwo, btnNumberThree, btnNumberFour,
            btnNumberFive, btnNumberSix, btnNumberSeven, btnNumberEight, btnNumberNine,
            btnNumeratorZero, btnNumeratorOne, btnNumeratorTwo, btnNumeratorThree, btnNumeratorFour,
            btnNumeratorFive, btnNumeratorSix, btnNumeratorSeven, btnNumeratorEight, btnNumeratorNine,
            btnDenominatorZero, btnDenominatorOne, btnDenominatorTwo, btnDenominatorThree, btnDenominatorFour,
            btnDenominatorFive, btnDenominatorSix, btnDenominatorSeven, btnDenominatorEight, btnDenominatorNine;

    /**
     * The three delete images are passed to deleteNumber, which only looks at their ids; the dot
     * image has its own listener.
     */
    ImageView btnNumberDelete, btnFloatDot, btnNumeratorDelete, btnDenominatorDelete;

    /**
     * btnOperation shows the chosen operator as its text and also acts as the mode flag: VISIBLE
     * means digits go to the second row, and its text is what the arithmetic switches read.
     * btnEqualResult being VISIBLE marks a finished calculation.
     */
    Button btnEqualResult, btnOperation;

    private DrawerLayout mLeftMenu;
    private ActionBarDrawerToggle mDrawerToggle;
    private RecyclerView rvMenu;
    /**
     * Assigned near the end of onCreate; the drawer callback reapplies it to rvMenu on every open.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Created at the end of onCreate; the drawer callback and mListener read it only when they are
     * invoked, after onCreate has returned.
     */
    private DBHelper mydb;

    /**
     * True while digits belong to the second row. Each digit listener recomputes it from
     * btnOperation's visibility before acting, and setInputNumber, clearInput and
     * calculateFraction(String) also write it, so each click starts from the current view state.
     */
    private boolean inputSecond = false;
    /**
     * Marks an unfilled field; all emptiness tests in this class compare against it.
     */
    private String emptyText = "";

    /**
     * The unsuffixed fields are the first operand, suffix 2 is the second operand and suffix 3 is
     * the result, each as whole part, numerator and denominator. A row whose numerator and
     * denominator are empty holds a plain or decimal number in its whole-part field.
     */
    TextView txtResultDecimal,
            txtResultNumber, txtResultNumerator, txtResultDenominator,
            txtResultNumber2, txtResultNumerator2, txtResultDenominator2,
            txtResultNumber3, txtResultNumerator3, txtResultDenominator3;

    /**
     * Callback handed to every HistoryAdapter this activity creates, so the adapter can ask for
     * the stored history to be cleared.
     */
    interface DeleteHistoryListener {
        void onDeleteHistory();
    }

    /**
     * Clears the database, then builds a new adapter from the list re-read afterwards instead of
     * editing the old adapter. Inside this anonymous class, this is the listener itself, so the
     * new adapter receives the same callback and later deletes keep working.
     */
    private DeleteHistoryListener mListener = new DeleteHistoryListener() {
        @Override
        public void onDeleteHistory() {
            mydb.clearHistory();
            ArrayList<History> dataModels = mydb.getAllHistories();
            HistoryAdapter adapter = new HistoryAdapter(dataModels, getApplicationContext(), this);
            rvMenu.setAdapter(adapter);
        }
    };

    /**
     * numberResult is picked here only for sign and delete. Digit presses pass both whole-part
     * views to setInputNumber, which makes its own choice after it has possibly reset a finished
     * calculation.
     */
    View.OnClickListener numberListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            inputSecond = btnOperation.getVisibility() == View.VISIBLE;

            TextView numberResult;

            if (inputSecond)
                numberResult = txtResultNumber2;
            else
                numberResult = txtResultNumber;

            switch (view.getId()) {
                case R.id.btn_clear:
                    clearInput();
                    break;
                case R.id.btn_sign:
                    sign(numberResult);
                    break;
                // Each digit case differs only in the string resource it appends.
                case R.id.btn_number_one:
                    setInputNumber(txtResultNumber2, txtResultNumber, getString(R.string.number_one));
                    break;
                case R.id.btn_number_two:
                    setInputNumber(txtResultNumber2, txtResultNumber, getString(R.string.number_two));
                    break;
                case R.id.btn_number_three:
                    setInputNumber(txtResultNumber2, txtResultNumber, getString(R.string.number_three));
                    break;
                case R.id.btn_number_four:
                    setInputNumber(txtResultNumber2, txtResultNumber, getString(R.string.number_four));
                    break;
                case R.id.btn_number_five:
                    setInputNumber(txtResultNumber2, txtResultNumber, getString(R.string.number_five));
                    break;
                case R.id.btn_number_six:
                    setInputNumber(txtResultNumber2, txtResultNumber, getString(R.string.number_six));
                    break;
                case R.id.btn_number_seven:
                    setInputNumber(txtResultNumber2, txtResultNumber, getString(R.string.number_seven));
                    break;
                case R.id.btn_number_eight:
                    setInputNumber(txtResultNumber2, txtResultNumber, getString(R.string.number_eight));
                    break;
                case R.id.btn_number_nine:
                    setInputNumber(txtResultNumber2, txtResultNumber, getString(R.string.number_nine));
                    break;
                case R.id.btn_number_zero:
                    setInputNumber(txtResultNumber2, txtResultNumber, getString(R.string.number_zero));
                    break;
                // Delete works on the whole part of the row chosen above; deleteNumber ignores the
                // press after a finished calculation.
                case R.id.btn_number_delete:
                    deleteNumber(btnNumberDelete, numberResult);
                    break;
            }
        }
    };

    /**
     * Adds a decimal point to a whole part, but only while that row has no numerator or
     * denominator, so a row is either a decimal or a fraction. The numerator and denominator
     * listeners keep the other half of that rule by refusing input once the whole part holds a
     * dot.
     */
    View.OnClickListener floatingDotListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String floatingNumber = txtResultNumber.getText().toString();
            String floatingNumber2 = txtResultNumber2.getText().toString();

            // After a finished calculation, a dot starts a fresh first operand instead of editing
            // the result.
            if (isCompleteCalculate()) {
                resetAll();
                txtResultNumber.setText("0.");
            } else {
                // The second row takes the dot only when an operator is chosen and its whole part
                // has no dot yet.
                if (isEmptyText(txtResultNumerator2.getText().toString())
                        && isEmptyText(txtResultDenominator2.getText().toString())
                        && btnOperation.getVisibility() == View.VISIBLE && !floatingNumber2.contains(".")) {
                    // A lone minus left by signNumber becomes "-0.", an empty field becomes "0.",
                    // and any other text gets the dot appended, so "12" becomes "12.".
                    if ("-".equals(floatingNumber2)) {
                        txtResultNumber2.setText("-0.");
                    } else if (!isEmptyText(floatingNumber2)) {
                        floatingNumber2 = floatingNumber2.concat(".");
                        txtResultNumber2.setText(floatingNumber2);
                    } else {
                        txtResultNumber2.setText("0.");
                    }
                } else if (isEmptySecondFraction() && isEmptyThirdFraction()
                        && isEmptyText(txtResultNumerator.getText().toString())
                        && isEmptyText(txtResultDenominator.getText().toString())
                        && !floatingNumber.contains(".")) {
                    // This branch is reached with an operator chosen only when the second row
                    // already has content, and then the empty-second-row test fails and the dot is
                    // ignored. So the first row takes a dot only before an operator is chosen.
                    if ("-".equals(floatingNumber)) {
                        txtResultNumber.setText("-0.");
                    } else {
                        if (!isEmptyText(floatingNumber)) {
                            floatingNumber = floatingNumber.concat(".");
                            txtResultNumber.setText(floatingNumber);
                        } else {
                            txtResultNumber.setText("0.");
                        }
                    }
                }
            }
        }
    };

    /**
     * Numerator keys edit the numerator of the row chosen by btnOperation's visibility, and delete
     * passes through the same decimal guard as the digits.
     */
    View.OnClickListener numeratorListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            inputSecond = btnOperation.getVisibility() == View.VISIBLE;

            TextView numeratorResult;
            TextView numberResult;

            if (inputSecond)
                numeratorResult = txtResultNumerator2;
            else
                numeratorResult = txtResultNumerator;

            if (inputSecond)
                numberResult = txtResultNumber2;
            else
                numberResult = txtResultNumber;

            // If result is decimal, cant input numerator
            if (!numberResult.getText().toString().contains(".")) {
                switch (view.getId()) {
                    case R.id.btn_numerator_one:
                        setInputNumber(txtResultNumerator2, txtResultNumerator, getString(R.string.number_one));
                        break;
                    case R.id.btn_numerator_two:
                        setInputNumber(txtResultNumerator2, txtResultNumerator, getString(R.string.number_two));
                        break;
                    case R.id.btn_numerator_three:
                        setInputNumber(txtResultNumerator2, txtResultNumerator, getString(R.string.number_three));
                        break;
                    case R.id.btn_numerator_four:
                        setInputNumber(txtResultNumerator2, txtResultNumerator, getString(R.string.number_four));
                        break;
                    case R.id.btn_numerator_five:
                        setInputNumber(txtResultNumerator2, txtResultNumerator, getString(R.string.number_five));
                        break;
                    case R.id.btn_numerator_six:
                        setInputNumber(txtResultNumerator2, txtResultNumerator, getString(R.string.number_six));
                        break;
                    case R.id.btn_numerator_seven:
                        setInputNumber(txtResultNumerator2, txtResultNumerator, getString(R.string.number_seven));
                        break;
                    case R.id.btn_numerator_eight:
                        setInputNumber(txtResultNumerator2, txtResultNumerator, getString(R.string.number_eight));
                        break;
                    case R.id.btn_numerator_nine:
                        setInputNumber(txtResultNumerator2, txtResultNumerator, getString(R.string.number_nine));
                        break;
                    case R.id.btn_numerator_zero:
                        setInputNumber(txtResultNumerator2, txtResultNumerator, getString(R.string.number_zero));
                        break;
                    case R.id.btn_numerator_delete:
                        deleteNumber(btnNumeratorDelete, numeratorResult);
                        break;
                }

                // A first-row whole part that still holds the zero string left by
                // resetFirstFraction is cleared once a numerator is typed, so the row becomes a
                // proper fraction with an empty whole part, which isCompleteFraction's third case
                // accepts. The second row needs no such step because resetSecondFraction leaves
                // its whole part empty. inputSecond is read after setInputNumber, which sets it
                // false when it reset a finished calculation.
                if (!inputSecond && getString(R.string.number_zero).equals(txtResultNumber.getText().toString())) {
                    txtResultNumber.setText(emptyText);
                }
            }
        }
    };

    /**
     * Mirrors numeratorListener for denominators, with the same decimal guard and the same
     * clearing of a zero whole part in the first row.
     */
    View.OnClickListener denominatorListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            inputSecond = btnOperation.getVisibility() == View.VISIBLE;

            TextView denominatorResult;
            TextView numberResult;

            if (inputSecond)
                denominatorResult = txtResultDenominator2;
            else
                denominatorResult = txtResultDenominator;

            if (inputSecond)
                numberResult = txtResultNumber2;
            else
                numberResult = txtResultNumber;

            // If result is decimal, cant input denominator
            if (!numberResult.getText().toString().contains(".")) {
                switch (view.getId()) {
                    case R.id.btn_denominator_one:
                        setInputNumber(txtResultDenominator2, txtResultDenominator, getString(R.string.number_one));
                        break;
                    case R.id.btn_denominator_two:
                        setInputNumber(txtResultDenominator2, txtResultDenominator, getString(R.string.number_two));
                        break;
                    case R.id.btn_denominator_three:
                        setInputNumber(txtResultDenominator2, txtResultDenominator, getString(R.string.number_three));
                        break;
                    case R.id.btn_denominator_four:
                        setInputNumber(txtResultDenominator2, txtResultDenominator, getString(R.string.number_four));
                        break;
                    case R.id.btn_denominator_five:
                        setInputNumber(txtResultDenominator2, txtResultDenominator, getString(R.string.number_five));
                        break;
                    case R.id.btn_denominator_six:
                        setInputNumber(txtResultDenominator2, txtResultDenominator, getString(R.string.number_six));
                        break;
                    case R.id.btn_denominator_seven:
                        setInputNumber(txtResultDenominator2, txtResultDenominator, getString(R.string.number_seven));
                        break;
                    case R.id.btn_denominator_eight:
                        setInputNumber(txtResultDenominator2, txtResultDenominator, getString(R.string.number_eight));
                        break;
                    case R.id.btn_denominator_nine:
                        setInputNumber(txtResultDenominator2, txtResultDenominator, getString(R.string.number_nine));
                        break;
                    case R.id.btn_denominator_zero:
                        setInputNumber(txtResultDenominator2, txtResultDenominator, getString(R.string.number_zero));
                        break;
                    case R.id.btn_denominator_delete:
                        deleteNumber(btnDenominatorDelete, denominatorResult);
                        break;
                }

                if (!inputSecond && getString(R.string.number_zero).equals(txtResultNumber.getText().toString()))
                    txtResultNumber.setText(emptyText);
            }
        }
    };

    View.OnClickListener operationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // If an operator is already chosen and the second row is empty, the key only swaps the
            // operator. For the equals key, changeOperation keeps the current label, so equals
            // then changes nothing.
            if (btnOperation.getVisibility() == View.VISIBLE && isEmptySecondFraction()) {
                changeOperation(view.getId(), btnOperation.getText().toString(), getOperationDrawable(btnOperation.getText().toString()));
            } else if ((!(btnOperation.getVisibility() == View.VISIBLE) || isCompleteFraction(txtResultNumber2.getText().toString(), txtResultNumerator2.getText().toString(), txtResultDenominator2.getText().toString()))
                    && isCompleteFraction(txtResultNumber.getText().toString(), txtResultNumerator.getText().toString(), txtResultDenominator.getText().toString())) {
                // Reached only when the first row is complete and either no operator is chosen or
                // the second row is complete as well. A half-typed second row, for example a
                // numerator without a denominator, makes every operator key do nothing.
                switch (view.getId()) {
                    case R.id.btn_add:
                        calculateFraction(getString(R.string.operation_add));
                        break;
                    case R.id.btn_sub:
                        calculateFraction(getString(R.string.operation_subtraction));
                        break;
                    case R.id.btn_mul:
                        calculateFraction(getString(R.string.operation_multiple));
                        break;
                    case R.id.btn_div:
                        calculateFraction(getString(R.string.operation_divide));
                        break;
                    // Equals goes to the no-argument overload; the four operators go to the
                    // chaining overload, which receives the new operator.
                    case R.id.btn_equal:
                        calculateFraction();
                        break;
                }
            }
        }
    };

    /**
     * The equals marker doubles as the finished flag. setEquaResultVisibility sets it, and
     * resetAll, sign and calculateFraction(String) clear it.
     */
    private boolean isCompleteCalculate() {
        return btnEqualResult.getVisibility() == View.VISIBLE;
    }

    /**
     * Appends one digit to txtFirst when inputSecond is true, else to txtSecond; every caller
     * passes the second-row view as txtFirst and the first-row view as txtSecond. A finished
     * calculation is cleared first, and input restarts in an empty first whole part, replacing the
     * zero string that resetAll put there.
     */
    private void setInputNumber(TextView txtFirst, TextView txtSecond, String number) {
        if (isCompleteCalculate()) {
            resetAll();
            txtResultNumber.setText(emptyText);
            inputSecond = false;
        }

        String numberStr;
        TextView txtInput;

        if (inputSecond)
            txtInput = txtFirst;
        else
            txtInput = txtSecond;

        numberStr = txtInput.getText().toString();

        // A zero typed into an empty field is dropped, and a field holding only the zero string is
        // replaced by the digit rather than extended. Any other text gets the digit appended, so
        // leading zeros never build up.
        if (!(emptyText.equals(numberStr) && getString(R.string.number_zero).equals(number))) {
            if (getString(R.string.number_zero).equals(numberStr))
                txtInput.setText(number);
            else {
                numberStr = numberStr.concat(number);
                txtInput.setText(numberStr);
            }
        }
    }

    /**
     * Removes the last character by copying all but the last one; the press is ignored after a
     * finished calculation. Every listed id reads the same text, and any other id leaves number
     * empty, so the field ends up empty. An empty field stays empty because the loop bound is -1,
     * "12" becomes "1", and deleting the last digit of a whole part leaves it empty rather than at
     * the zero string.
     */
    private void deleteNumber(ImageView imgDelete, TextView result) {
        if (!isCompleteCalculate()) {
            String reformattedStr = "";
            CharSequence number = "";

            switch (imgDelete.getId()) {
                case R.id.btn_numerator_delete:
                    number = result.getText();
                    break;
                case R.id.btn_denominator_delete:
                    number = result.getText();
                    break;
                case R.id.btn_number_delete:
                    number = result.getText();
                    break;
            }

            for (int i = 0; i < number.length() - 1; i++) {
                reformattedStr = reformattedStr.concat(String.valueOf(number.charAt(i)));
            }

            result.setText(reformattedStr);
        }
    }

    /**
     * Clears in two stages. If the second row has any content, only that row is cleared and the
     * operator stays. Otherwise the first row returns to the zero string and the operator is
     * hidden. After a finished calculation, resetAll runs first and empties the second row, so a
     * single press lands in the second stage.
     */
    private void clearInput() {
        if (isCompleteCalculate()) {
            resetAll();
        }

        if (isInputtedsecondFraction()) {
            resetSecondFraction();
        } else {
            txtResultNumber.setText(getString(R.string.number_zero));
            txtResultNumerator.setText(emptyText);
            txtResultDenominator.setText(emptyText);
            btnOperation.setVisibility(View.GONE);
            inputSecond = false;
        }
    }

    /**
     * Returns the screen to the start state: first whole part at the zero string, every other
     * field empty, and the operator and equals marker hidden.
     */
    private void resetAll() {
        resetFirstFraction();
        resetSecondFraction();
        resetThirdFraction();
        btnOperation.setVisibility(View.GONE);
        btnEqualResult.setVisibility(View.GONE);
        txtResultDecimal.setText(emptyText);
    }

    private void resetFirstFraction() {
        txtResultNumber.setText(getString(R.string.number_zero));
        txtResultNumerator.setText(emptyText);
        txtResultDenominator.setText(emptyText);
    }

    /**
     * The second and third rows reset to empty rather than to the zero string, which the emptiness
     * checks for those rows depend on.
     */
    private void resetSecondFraction() {
        txtResultNumber2.setText(emptyText);
        txtResultNumerator2.setText(emptyText);
        txtResultDenominator2.setText(emptyText);
    }

    private void resetThirdFraction() {
        txtResultNumber3.setText(emptyText);
        txtResultNumerator3.setText(emptyText);
        txtResultDenominator3.setText(emptyText);
    }

    /**
     * True when any of the second row's three fields holds text, even an incomplete entry such as
     * a lone minus.
     */
    private boolean isInputtedsecondFraction() {
        return !(isEmptyText(txtResultNumber2.getText().toString()) && isEmptyText(txtResultNumerator2.getText().toString()) && isEmptyText(txtResultDenominator2.getText().toString()));
    }

    private boolean isEmptyText(String str) {
        return emptyText.equals(str);
    }

    /**
     * After a finished calculation, the result is carried into the first row and negated there,
     * which closes that calculation. Otherwise it toggles the whole part passed in by
     * numberListener, so only whole parts are ever signed.
     */
    private void sign(TextView txtNumber) {
        if (isCompleteCalculate()) {
            assignResultForFirstFraction();
            resetSecondFraction();
            resetThirdFraction();
            btnOperation.setVisibility(View.GONE);
            btnEqualResult.setVisibility(View.GONE);
            signNumber(txtResultNumber);
        } else {
            signNumber(txtNumber);
        }
    }

    /**
     * A field holding only the zero string becomes just the negative sign string, which
     * isCompleteFraction rejects until a digit follows. A field that contains the sign has every
     * "-" removed, and anything else gets the sign prefixed, so "12" becomes "-12" and then "12"
     * again; an empty whole part also becomes the bare sign.
     */
    private void signNumber(TextView txtNumber) {
        if (getString(R.string.number_zero).equals(txtNumber.getText().toString())) {
            txtNumber.setText(getString(R.string.sign_negative));
        } else {
            String signedStr = getString(R.string.sign_negative);
            String currentNumber = txtNumber.getText().toString();

            if (currentNumber.contains(signedStr)) {
                txtNumber.setText(currentNumber.replace("-", ""));
            } else {
                signedStr = signedStr.concat(txtNumber.getText().toString());
                txtNumber.setText(signedStr);
            }
        }
    }

    /**
     * Copies the result row into the first row so a new calculation can continue from the previous
     * answer.
     */
    private void assignResultForFirstFraction() {
        txtResultNumber.setText(txtResultNumber3.getText().toString());
        txtResultNumerator.setText(txtResultNumerator3.getText().toString());
        txtResultDenominator.setText(txtResultDenominator3.getText().toString());
    }

    /**
     * operation and operationDrawable arrive as the current label and its drawable, and they are
     * kept when id is none of the four operator keys. For btn_equal, the same label is applied
     * again unchanged.
     */
    private void changeOperation(int id, String operation, int operationDrawable) {
        switch (id) {
            case R.id.btn_add:
                operation = getString(R.string.operation_add);
                operationDrawable = R.drawable.add;
                break;
            case R.id.btn_sub:
                operation = getString(R.string.operation_subtraction);
                operationDrawable = R.drawable.substract;
                break;
            case R.id.btn_mul:
                operation = getString(R.string.operation_multiple);
                operationDrawable = R.drawable.multiple;
                break;
            case R.id.btn_div:
                operation = getString(R.string.operation_divide);
                operationDrawable = R.drawable.divide;
                break;
        }

        setOperationLabel(operation, View.VISIBLE, operationDrawable);
    }

    /**
     * Does nothing once a calculation has finished, so pressing equals twice neither recalculates
     * nor stores a second history entry.
     */
    private void calculateFraction() {
        if (!isCompleteCalculate()) {
            String number = txtResultNumber.getText().toString();
            String numerator = txtResultNumerator.getText().toString();
            String denominator = txtResultDenominator.getText().toString();

            String number2 = txtResultNumber2.getText().toString();
            String numerator2 = txtResultNumerator2.getText().toString();
            String denominator2 = txtResultDenominator2.getText().toString();

            // With a complete second row, both rows are converted to simple fractions and combined
            // by the operator label.
            if (isCompleteFraction(number2, numerator2, denominator2)) {
                Fraction result = new Fraction();

                Fraction firstFraction = FractionCalculator.mixedFractionToSimpleFraction(number, numerator, denominator);
                Fraction secondFraction = FractionCalculator.mixedFractionToSimpleFraction(number2, numerator2, denominator2);

                // The operator is read back from btnOperation's text, so the operation_* string
                // resources must equal these literals. Any other text leaves result as the new
                // Fraction() created above.
                switch (btnOperation.getText().toString()) {
                    case "+":
                        result = FractionCalculator.addFraction(firstFraction, secondFraction);
                        break;
                    case "-":
                        result = FractionCalculator.substractFraction(firstFraction, secondFraction);
                        break;
                    case "x":
                        result = FractionCalculator.multipleFraction(firstFraction, secondFraction);
                        break;
                    case ":":
                        result = FractionCalculator.divideFraction(firstFraction, secondFraction);
                        break;
                }

                // A whole-number result is stored as a single whole part with an empty numerator
                // and denominator. Any other result stores FractionCalculator's whole, remainder
                // and denominator strings, together with both operands and the operator label.
                if(FractionCalculator.isLong(result)) {
                    mydb.insertHistory(
                            new History(
                                    number, numerator, denominator,
                                    number2, numerator2, denominator2,
                                    String.valueOf(FractionCalculator.fractionToLong(result)), emptyText, emptyText,
                                    btnOperation.getText().toString())
                    );
                } else {
                    mydb.insertHistory(
                            new History(
                                    number, numerator, denominator,
                                    number2, numerator2, denominator2,
                                    result.getInteger(), result.getRemain(), result.getDeno(),
                                    btnOperation.getText().toString())
                    );
                }

                // Filling the result row and showing the equals marker makes isCompleteCalculate
                // true, and the next key press uses that to start over or to chain.
                txtResultDecimal.setText(result.getDecimal());
                setResultForThirdFraction(result);
                setEquaResultVisibility();
            } else if (isCompleteFraction(number, numerator, denominator) && btnOperation.getVisibility() == View.GONE) {
                Fraction result = FractionCalculator.minimizeFraction(FractionCalculator.mixedFractionToSimpleFraction(number, numerator, denominator));
                txtResultDecimal.setText(result.getDecimal());
                setResultForThirdFraction(result);
                setEquaResultVisibility();

                // This history entry is written only when the result row was filled, and its
                // second operand and operator are stored empty.
                if(!isEmptyThirdFraction()) {
                    if(FractionCalculator.isLong(result)) {
                        mydb.insertHistory(
                                new History(
                                        number, numerator, denominator,
                                        "", "", "",
                                        String.valueOf(FractionCalculator.fractionToLong(result)), emptyText, emptyText,
                                        emptyText)
                        );
                    } else {
                        Log.d("", "HISTORY: " + number + ", " + numerator + ", " + denominator);
                        mydb.insertHistory(
                                new History(
                                        number, numerator, denominator,
                                        "", "", "",
                                        result.getInteger(), result.getRemain(), result.getDeno(),
                                        "")
                        );
                    }
                }
            }
        }
    }

    /**
     * Shows the marker that isCompleteCalculate tests, with the equal drawable as its background.
     */
    private void setEquaResultVisibility() {
        btnEqualResult.setVisibility(View.VISIBLE);
        btnEqualResult.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.equal));
    }

    /**
     * Handles an operator key with chaining. A finished calculation is first moved into the first
     * row. If a complete second row exists, the pending expression is evaluated and its result
     * becomes the first row before the new operator is shown; for example, 1/2 + 1/4 followed by x
     * leaves their sum in the first row with x chosen.
     */
    private void calculateFraction(String operation) {
        if (isCompleteCalculate()) {
            assignResultForFirstFraction();
            resetSecondFraction();
            resetThirdFraction();
            btnEqualResult.setVisibility(View.GONE);
        }

        // Later digit clicks also recompute this from btnOperation's visibility, which the
        // branches below set to VISIBLE.
        inputSecond = true;

        String number = txtResultNumber.getText().toString();
        String numerator = txtResultNumerator.getText().toString();
        String denominator = txtResultDenominator.getText().toString();

        String number2 = txtResultNumber2.getText().toString();
        String numerator2 = txtResultNumerator2.getText().toString();
        String denominator2 = txtResultDenominator2.getText().toString();

        // The drawable is looked up from the new operator and applied only after any pending
        // calculation.
        int drawableOperation = getOperationDrawable(operation);

        if (isCompleteFraction(number2, numerator2, denominator2)) {
            Fraction result = new Fraction();

            Fraction firstFraction = FractionCalculator.mixedFractionToSimpleFraction(number, numerator, denominator);
            Fraction secondFraction = FractionCalculator.mixedFractionToSimpleFraction(number2, numerator2, denominator2);

            // Evaluates with the operator still on btnOperation, which is the previous one;
            // setOperationLabel below swaps in the new operator only afterwards.
            switch (btnOperation.getText().toString()) {
                case "+":
                    result = FractionCalculator.addFraction(firstFraction, secondFraction);
                    break;
                case "-":
                    result = FractionCalculator.substractFraction(firstFraction, secondFraction);
                    break;
                case "x":
                    result = FractionCalculator.multipleFraction(firstFraction, secondFraction);
                    break;
                case ":":
                    result = FractionCalculator.divideFraction(firstFraction, secondFraction);
                    break;
            }

            // Unlike equals, a chained intermediate result is not written to history, and the
            // decimal text is not updated.
            setResultForFirstFraction(result);
            resetSecondFraction();
            setOperationLabel(operation, View.VISIBLE, drawableOperation);
        } else if (isCompleteFraction(number, numerator, denominator)) {
            // With only the first operand complete, the key just chooses the operator.
            setOperationLabel(operation, View.VISIBLE, drawableOperation);
        }
    }

    /**
     * Maps an operator label, including "=", to its drawable id, and returns -1 when the label
     * matches none.
     */
    private int getOperationDrawable(String operation) {
        int drawableOperation = -1;
        switch (operation) {
            case "+":
                drawableOperation = R.drawable.add;
                break;
            case "-":
                drawableOperation = R.drawable.substract;
                break;
            case "x":
                drawableOperation = R.drawable.multiple;
                break;
            case ":":
                drawableOperation = R.drawable.divide;
                break;
            case "=":
                drawableOperation = R.drawable.equal;
                break;
        }
        return drawableOperation;
    }

    /**
     * Text, visibility and background are set together so the label and icon stay in step; the
     * text is what later arithmetic reads back.
     */
    private void setOperationLabel(String operation, int visibility, int drawableOperation) {
        btnOperation.setText(operation);
        btnOperation.setVisibility(visibility);
        btnOperation.setBackground(ContextCompat.getDrawable(getApplicationContext(), drawableOperation));
    }

    /**
     * Writes a result into the first row: a whole-number result as the whole part only, otherwise
     * the mixed form from getInteger, getRemain and getDeno.
     */
    private void setResultForFirstFraction(Fraction result) {
        if (FractionCalculator.isLong(result)) {
            txtResultNumber.setText(String.valueOf(FractionCalculator.fractionToLong(result)));
            txtResultNumerator.setText(emptyText);
            txtResultDenominator.setText(emptyText);
        } else {
            txtResultNumber.setText(result.getInteger());
            txtResultNumerator.setText(result.getRemain());
            txtResultDenominator.setText(result.getDeno());
        }
    }

    /**
     * Uses the same layout for the result row, whose filled state calculateFraction() checks
     * before writing a history entry.
     */
    private void setResultForThirdFraction(Fraction result) {
        if (FractionCalculator.isLong(result)) {
            txtResultNumber3.setText(String.valueOf(FractionCalculator.fractionToLong(result)));
            txtResultNumerator3.setText(emptyText);
            txtResultDenominator3.setText(emptyText);
        } else {
            txtResultNumber3.setText(result.getInteger());
            txtResultNumerator3.setText(result.getRemain());
            txtResultDenominator3.setText(result.getDeno());
        }
    }

    private boolean isEmptyFirstFraction() {
        return isEmptyText(txtResultNumber.getText().toString())
                && isEmptyText(txtResultNumerator.getText().toString())
                && isEmptyText(txtResultDenominator.getText().toString());
    }

    /**
     * operationListener uses this to decide that an operator key only swaps the operator.
     */
    private boolean isEmptySecondFraction() {
        return isEmptyText(txtResultNumber2.getText().toString())
                && isEmptyText(txtResultNumerator2.getText().toString())
                && isEmptyText(txtResultDenominator2.getText().toString());
    }

    /**
     * Filled by calculateFraction() and cleared by the reset paths; it gates dot input on the
     * first row and the history write for a no-operator equals.
     */
    private boolean isEmptyThirdFraction() {
        return isEmptyText(txtResultNumber3.getText().toString())
                && isEmptyText(txtResultNumerator3.getText().toString())
                && isEmptyText(txtResultDenominator3.getText().toString());
    }

    //e.g Completed fractions: 0 1 2, 1 1/2, 0 0 2, 1/2
    //Uncompleted fractions: 1 1
    private boolean isCompleteFraction(String number, String numerator, String denominator) {
        // Beyond the listed examples: a whole part that is only a minus or only a dot is rejected,
        // "12." on its own is accepted, and a minus whole part with both numerator and denominator
        // filled passes the first case.
        return (!isEmptyText(number) && !isEmptyText(numerator) && !isEmptyText(denominator))
                || (!isEmptyText(number) && !"-".equals(number) && !".".equals(number) && isEmptyText(numerator) && isEmptyText(denominator))
                || (isEmptyText(number) && !isEmptyText(numerator) && !isEmptyText(denominator));
    }

    /**
     * Starts the StartApp SDK with the app id resource and turns off its splash ad; onCreate calls
     * this before setContentView.
     */
    private void initStartAppAds() {
        StartAppSDK.init(this, getString(R.string.start_app_id), true);
        StartAppAd.disableSplash();
    }

    /**
     * Binds every view, wires the key groups to their listeners, sets up the history drawer and
     * loads the stored history once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initStartAppAds();
        setContentView(R.layout.activity_main);

        mLeftMenu = findViewById(R.id.drawer_layout);
        rvMenu = findViewById(R.id.rv_menu);

        btnClear = findViewById(R.id.btn_clear);
        btnSign = findViewById(R.id.btn_sign);

        btnNumberZero = findViewById(R.id.btn_number_zero);
        btnNumberOne = findViewById(R.id.btn_number_one);
        btnNumberTwo = findViewById(R.id.btn_number_two);
        btnNumberThree = findViewById(R.id.btn_number_three);
        btnNumberFour = findViewById(R.id.btn_number_four);
        btnNumberFive = findViewById(R.id.btn_number_five);
        btnNumberSix = findViewById(R.id.btn_number_six);
        btnNumberSeven = findViewById(R.id.btn_number_seven);
        btnNumberEight = findViewById(R.id.btn_number_eight);
        btnNumberNine = findViewById(R.id.btn_number_nine);
        btnNumberDelete = findViewById(R.id.btn_number_delete);
        btnFloatDot = findViewById(R.id.btn_dot);

        btnNumeratorZero = findViewById(R.id.btn_numerator_zero);
        btnNumeratorOne = findViewById(R.id.btn_numerator_one);
        btnNumeratorTwo = findViewById(R.id.btn_numerator_two);
        btnNumeratorThree = findViewById(R.id.btn_numerator_three);
        btnNumeratorFour = findViewById(R.id.btn_numerator_four);
        btnNumeratorFive = findViewById(R.id.btn_numerator_five);
        btnNumeratorSix = findViewById(R.id.btn_numerator_six);
        btnNumeratorSeven = findViewById(R.id.btn_numerator_seven);
        btnNumeratorEight = findViewById(R.id.btn_numerator_eight);
        btnNumeratorNine = findViewById(R.id.btn_numerator_nine);
        btnNumeratorDelete = findViewById(R.id.btn_numerator_delete);

        btnDenominatorZero = findViewById(R.id.btn_denominator_zero);
        btnDenominatorOne = findViewById(R.id.btn_denominator_one);
        btnDenominatorTwo = findViewById(R.id.btn_denominator_two);
        btnDenominatorThree = findViewById(R.id.btn_denominator_three);
        btnDenominatorFour = findViewById(R.id.btn_denominator_four);
        btnDenominatorFive = findViewById(R.id.btn_denominator_five);
        btnDenominatorSix = findViewById(R.id.btn_denominator_six);
        btnDenominatorSeven = findViewById(R.id.btn_denominator_seven);
        btnDenominatorEight = findViewById(R.id.btn_denominator_eight);
        btnDenominatorNine = findViewById(R.id.btn_denominator_nine);
        btnDenominatorDelete = findViewById(R.id.btn_denominator_delete);

        txtResultDecimal = findViewById(R.id.txt_result_decimal);
        txtResultNumber = findViewById(R.id.txt_result_number);
        txtResultNumerator = findViewById(R.id.txt_result_numerator);
        txtResultDenominator = findViewById(R.id.txt_result_denominator);
        txtResultNumber2 = findViewById(R.id.txt_result_number_2);
        txtResultNumerator2 = findViewById(R.id.txt_result_numerator_2);
        txtResultDenominator2 = findViewById(R.id.txt_result_denominator_2);
        txtResultNumber3 = findViewById(R.id.txt_result_number_3);
        txtResultNumerator3 = findViewById(R.id.txt_result_numerator_3);
        txtResultDenominator3 = findViewById(R.id.txt_result_denominator_3);

        btnOperation = findViewById(R.id.btn_operation);
        btnEqualResult = findViewById(R.id.btn_equal_result);

        btnAdd = findViewById(R.id.btn_add);
        btnSub = findViewById(R.id.btn_sub);
        btnMul = findViewById(R.id.btn_mul);
        btnDiv = findViewById(R.id.btn_div);
        btnEqual = findViewById(R.id.btn_equal);

        // Clear and sign share the whole-part listener, which tells them apart by view id.
        btnClear.setOnClickListener(numberListener);
        btnSign.setOnClickListener(numberListener);
        btnNumberZero.setOnClickListener(numberListener);
        btnNumberOne.setOnClickListener(numberListener);
        btnNumberTwo.setOnClickListener(numberListener);
        btnNumberThree.setOnClickListener(numberListener);
        btnNumberFour.setOnClickListener(numberListener);
        btnNumberFive.setOnClickListener(numberListener);
        btnNumberSix.setOnClickListener(numberListener);
        btnNumberSeven.setOnClickListener(numberListener);
        btnNumberEight.setOnClickListener(numberListener);
        btnNumberNine.setOnClickListener(numberListener);
        btnNumberDelete.setOnClickListener(numberListener);
        btnFloatDot.setOnClickListener(floatingDotListener);

        btnNumeratorZero.setOnClickListener(numeratorListener);
        btnNumeratorOne.setOnClickListener(numeratorListener);
        btnNumeratorTwo.setOnClickListener(numeratorListener);
        btnNumeratorThree.setOnClickListener(numeratorListener);
        btnNumeratorFour.setOnClickListener(numeratorListener);
        btnNumeratorFive.setOnClickListener(numeratorListener);
        btnNumeratorSix.setOnClickListener(numeratorListener);
        btnNumeratorSeven.setOnClickListener(numeratorListener);
        btnNumeratorEight.setOnClickListener(numeratorListener);
        btnNumeratorNine.setOnClickListener(numeratorListener);
        btnNumeratorDelete.setOnClickListener(numeratorListener);

        btnDenominatorZero.setOnClickListener(denominatorListener);
        btnDenominatorOne.setOnClickListener(denominatorListener);
        btnDenominatorTwo.setOnClickListener(denominatorListener);
        btnDenominatorThree.setOnClickListener(denominatorListener);
        btnDenominatorFour.setOnClickListener(denominatorListener);
        btnDenominatorFive.setOnClickListener(denominatorListener);
        btnDenominatorSix.setOnClickListener(denominatorListener);
        btnDenominatorSeven.setOnClickListener(denominatorListener);
        btnDenominatorEight.setOnClickListener(denominatorListener);
        btnDenominatorNine.setOnClickListener(denominatorListener);
        btnDenominatorDelete.setOnClickListener(denominatorListener);

        btnAdd.setOnClickListener(operationListener);
        btnSub.setOnClickListener(operationListener);
        btnMul.setOnClickListener(operationListener);
        btnDiv.setOnClickListener(operationListener);
        btnEqual.setOnClickListener(operationListener);

        // Opening the drawer re-reads every stored History entry and replaces the adapter, so
        // entries saved by calculations since the last open appear.
        mDrawerToggle = new ActionBarDrawerToggle(this, mLeftMenu, R.string.clear, R.string.clear) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                Log.d("", "CLICK LEFT MENU: ");

                ArrayList<History> dataModels = mydb.getAllHistories();
                HistoryAdapter adapter = new HistoryAdapter(dataModels, getApplicationContext(), mListener);
                rvMenu.setAdapter(adapter);
                rvMenu.setLayoutManager(mLayoutManager);
            }
        };

        mLeftMenu.setDrawerListener(mDrawerToggle);

        // These are assigned after the toggle is registered but before any drawer event can run,
        // because the callback reads them only when the drawer opens.
        mLayoutManager = new LinearLayoutManager(this);
        mydb = new DBHelper(this);
        // Initial load, so the list is filled before the drawer is first opened.
        ArrayList<History> dataModels = mydb.getAllHistories();
        HistoryAdapter adapter = new HistoryAdapter(dataModels, getApplicationContext(), mListener);
        rvMenu.setAdapter(adapter);
        rvMenu.setLayoutManager(mLayoutManager);
    }

    /**
     * Lets the StartApp SDK handle the back press first, then runs the default activity back
     * behaviour.
     */
    @Override
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }
}
