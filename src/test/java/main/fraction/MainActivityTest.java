/*
 * Drives MainActivity under Robolectric by clicking its buttons, found by id name, and reads the
 * shown texts back as "whole|numerator|denominator" strings. type() turns a key script into
 * clicks, shown() and rows() turn the screen and the drawer's history list into comparable
 * strings, and DBHelper checks what was stored. Each test starts from a fresh activity built in
 * start(); history stays visible across activities through the store.
 */
package main.fraction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import main.fraction.history.DBHelper;
import main.fraction.history.History;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The jobs of the calculator, each run through MainActivity with its keys clicked as a user does.
 * A shown fraction reads "whole|numerator|denominator".
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Index is the digit, so DIGITS[3] gives the "three" in an id such as btn_number_three.
     */
    private static final String[] DIGITS = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};

    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume, so the layout and listeners exist before any
        // click.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks keys written as space-separated tokens: "+ - x : =", "C" clear, "S" sign, "." dot,
     * "< <n <d" the delete keys, and fractions such as "12", "3/4", "1_3/4" or "0.25" typed digit
     * by digit on their keypads.
     */
    private void type(String keys) {
        // Tokens are split on single spaces, so "1/2 + 1/3 =" gives five tokens.
        for (String key : keys.split(" ")) {
            String name = switch (key) {
                case "+" -> "add";
                case "-" -> "sub";
                case "x" -> "mul";
                case ":" -> "div";
                case "=" -> "equal";
                case "C" -> "clear";
                case "S" -> "sign";
                case "<" -> "number_delete";
                case "<n" -> "numerator_delete";
                case "<d" -> "denominator_delete";
                default -> null;
            };
            if (name != null) {
                click("btn_" + name);
                continue;
            }
            // A token with "_" or no "/" starts on the whole-number pad; "3/4" starts on the
            // numerator pad. For "1_3/4": 1 on number, "_" moves to numerator for 3, "/" moves to
            // denominator for 4.
            String pad = key.contains("_") || !key.contains("/") ? "number" : "numerator";
            for (char c : key.toCharArray()) {
                if (c == '_') {
                    pad = "numerator";
                } else if (c == '/') {
                    pad = "denominator";
                } else if (c == '.') {
                    click("btn_dot");
                } else {
                    // Any other character gives an index outside DIGITS and throws.
                    click("btn_" + pad + "_" + DIGITS[c - '0']);
                }
            }
        }
    }

    private View view(View root, String name) {
        // Ids are looked up by name at run time; an unknown name gives 0, findViewById then gives
        // null, and click or text throws.
        return root.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private void click(String name) {
        // performClick returns false when the view has no click listener, and the assertion then
        // names the key.
        assertTrue(name, view(activity.getWindow().getDecorView(), name).performClick());
    }

    private String fraction(View root, String prefix, String suffix) {
        return text(root, prefix + "number" + suffix) + "|" + text(root, prefix + "numerator" + suffix)
                + "|" + text(root, prefix + "denominator" + suffix);
    }

    private String text(View root, String name) {
        return ((TextView) view(root, name)).getText().toString();
    }

    /** The first fraction, then the operator and second fraction and "=" and answer where shown. */
    private String shown() {
        View root = activity.getWindow().getDecorView();
        String shown = fraction(root, "txt_result_", "");
        // The operator button's visibility marks that a second fraction is on screen.
        if (view(root, "btn_operation").getVisibility() == View.VISIBLE) {
            shown += " " + text(root, "btn_operation") + " " + fraction(root, "txt_result_", "_2");
        }
        if (view(root, "btn_equal_result").getVisibility() == View.VISIBLE) {
            shown += " = " + fraction(root, "txt_result_", "_3");
        }
        return shown;
    }

    private void openDrawer() {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
    }

    /** The history list's rows as shown: the clear row as "clear", an entry like shown(). */
    private String rows(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_menu);
        // Idling the main looper runs posted work, such as adapter updates, before rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        // RecyclerView creates its child rows only on layout, so without this measure and layout
        // getChildCount would stay 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The clear row is told apart from entries by its button being visible.
            if (view(row, "btn_clear_history").getVisibility() == View.VISIBLE) {
                rows.append("clear");
            } else {
                // Each entry is led by ", ", giving "clear, a, b".
                rows.append(", ").append(fraction(row, "txt_list_result_", ""));
                if (view(row, "txt_list_operation").getVisibility() == View.VISIBLE) {
                    rows.append(" ").append(text(row, "txt_list_operation")).append(" ")
                            .append(fraction(row, "txt_list_result_", "_2"));
                }
                rows.append(" = ").append(fraction(row, "txt_list_result_", "_3"));
            }
        }
        return rows.toString();
    }

    @Test
    public void startShowsZeroAndTheClearHistoryRow() {
        // The SDK stub logs "init " plus the app id, so this checks that MainActivity set up the
        // SDK at start.
        assertTrue(ShadowLog.getLogsForTag("StartAppSDK").get(0).msg.startsWith("init 000000000"));
        assertEquals("0||", shown());
        // An empty history still shows the clear row.
        assertEquals("clear", rows(activity));
    }

    @Test
    public void equalsCalculatesTwoFractionsAndSavesThem() {
        type("1/2 + 1/3 =");
        assertEquals("|1|2 + |1|3 = |5|6", shown());
        // The decimal is the answer's double, 5/6 here.
        assertEquals("0.8333333333333334", text(activity.getWindow().getDecorView(), "txt_result_decimal"));
        ArrayList<History> saved = new DBHelper(activity).getAllHistories();
        assertEquals(1, saved.size());
        // The F3 fields hold the answer.
        assertEquals("+ 5/6", saved.get(0).getOperation() + " " + saved.get(0).getF3Numerator() + "/" + saved.get(0).getF3Denominator());

        type("1_1/2 - 2 =");
        // 1 1/2 - 2 is -1/2, and a negative value under 1 shows a lone "-" as its whole part.
        assertEquals("1|1|2 - 2|| = -|1|2", shown());
        type("2/3 x 3/4 =");
        assertEquals("|2|3 x |3|4 = |1|2", shown());
        type("1/2 : 1/4 =");
        // A whole answer leaves the numerator and denominator texts empty.
        assertEquals("|1|2 : |1|4 = 2||", shown());
    }

    @Test
    public void operatorsChainAndReplaceEachOther() {
        // With no second fraction typed, a new operator replaces the pending one.
        type("1/2 + :");
        assertEquals("|1|2 : ||", shown());
        type("+ 1/2 x");
        // Pressing x with both fractions set calculates 1/2 + 1/2 = 1 and carries it on as the
        // first fraction.
        assertEquals("1|| x ||", shown());
        type("3 =");
        assertEquals("1|| x 3|| = 3||", shown());
    }

    @Test
    public void equalsSimplifiesOneFraction() {
        type("6/8 =");
        // One fraction with "=" shows its reduced form.
        assertEquals("|6|8 = |3|4", shown());
    }

    @Test
    public void decimalPointTypesADecimalNumber() {
        type("0.5 + 1/4 =");
        // A decimal is typed into the whole-number slot.
        assertEquals("0.5|| + |1|4 = |3|4", shown());
        type("0.25 =");
        assertEquals("0.25|| = |1|4", shown());
        type("1 + S .5");
        // S before ".5" makes the second fraction negative.
        assertEquals("1|| + -0.5||", shown());
    }

    @Test
    public void operatorAndSignCarryTheResultOn() {
        type("1/2 + 1/3 = +");
        assertEquals("|5|6 + ||", shown());
        type("1/3 = S");
        // 5/6 + 1/3 gives 7/6, and S turns it into the new first fraction with its sign flipped.
        assertEquals("-1|1|6", shown());
        type("x 2 =");
        // -7/6 x 2 = -7/3, shown as -2 1/3.
        assertEquals("-1|1|6 x 2|| = -2|1|3", shown());
    }

    @Test
    public void incompleteFractionIsNotCalculated() {
        type("1/ = +");
        // "1/" has no denominator, so "=" and "+" do nothing.
        assertEquals("|1|", shown());
        type("/2 + 1/ = x");
        // The slash completes 1/2 to the first fraction; the second stays incomplete, so "=" and
        // "x" are ignored and nothing is saved.
        assertEquals("|1|2 + |1|", shown());
        assertEquals(0, new DBHelper(activity).getAllHistories().size());
    }

    @Test
    public void keypadsTypeAMixedFraction() {
        type("3/");
        assertEquals("|3|", shown());
        // C resets, 7 and 5 make 75 on the number pad, and delete leaves 7.
        type("C 7 5 <");
        assertEquals("7||", shown());
        type("_05/60 <d <n _4");
        // The numerator gets 05 and the denominator 60; the deletes drop the last digit of each
        // and 4 is typed, showing 4 rather than 04.
        assertEquals("7|4|6", shown());
        type("+ 1_2/3");
        // Typing a second fraction alone calculates nothing.
        assertEquals("7|4|6 + 1|2|3", shown());
    }

    @Test
    public void signKeyTogglesTheSign() {
        type("7 S");
        assertEquals("-7||", shown());
        type("S");
        assertEquals("7||", shown());
    }

    @Test
    public void clearKeyClearsTheSecondFractionFirst() {
        type("1/2 + 3 C");
        // The first C clears only the second fraction and keeps the operator.
        assertEquals("|1|2 + ||", shown());
        type("C");
        // The second C resets the screen to 0.
        assertEquals("0||", shown());
    }

    @Test
    public void drawerListsStoredHistoryNewestFirst() {
        type("1/2 + 1/3 = 6/8 =");
        openDrawer();
        String listed = "clear, |6|8 = |3|4, |1|2 + |1|3 = |5|6";
        assertEquals(listed, rows(activity));
        // A new activity reads the same store, so the list survives, newest entry first.
        assertEquals(listed, rows(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void clearHistoryEmptiesTheStoreAndTheList() {
        type("6/8 =");
        openDrawer();
        RecyclerView list = activity.findViewById(R.id.rv_menu);
        assertEquals("clear, |6|8 = |3|4", rows(activity));
        // Row 0 is the clear row.
        view(list.getChildAt(0), "btn_clear_history").performClick();
        assertEquals("clear", rows(activity));
        assertEquals(0, new DBHelper(activity).getAllHistories().size());
    }

    @Test
    public void backKeyRunsTheAdHookAndFinishes() {
        activity.onBackPressed();
        // The back hook is counted by the stub's log line.
        assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").stream().filter(log -> log.msg.startsWith("back")).count());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void historyAndAdsVersionActivitiesShowTheirLayouts() {
        // The content view's first child is the layout's root, a TextView here.
        ViewGroup history = Robolectric.buildActivity(HistoryActivity.class).setup().get().findViewById(android.R.id.content);
        assertEquals("History", ((TextView) history.getChildAt(0)).getText().toString());
        ViewGroup ads = Robolectric.buildActivity(AdsVersionActivity.class).setup().get().findViewById(android.R.id.content);
        assertEquals("Ads version", ((TextView) ads.getChildAt(0)).getText().toString());
    }
}
