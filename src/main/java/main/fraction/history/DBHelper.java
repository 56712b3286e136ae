/*
 * Stores calculation history in one SQLite table called history, inside a database called
 * fraction. Each row holds three fractions, each split into number, numerator and denominator,
 * plus an operation, all as text. SQLiteOpenHelper calls onCreate the first time the database is
 * opened, and calls onUpgrade when the version given to super is higher than the stored one.
 * insertHistory writes every field except id, which SQLite assigns. getAllHistories reads the rows
 * back, newest id first, into History objects. clearHistory empties the table. The CREATE TABLE,
 * insert and read code all use the same column constants.
 */
package main.fraction.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "fraction";
    public static final String HISTORY_TABLE_NAME = "history";
    public static final String HISTORY_COLUMN_ID = "id";
    /**
     * With AUTOINCREMENT, SQLite never reuses an id, even after rows are deleted, so a higher id
     * always means a later insert.
     */
    public static final String HISTORY_COLUMN_ID_TYPE = "INTEGER PRIMARY KEY AUTOINCREMENT";
    public static final String HISTORY_COLUMN_F1_NUMBER = "f1_number";
    public static final String HISTORY_COLUMN_F1_NUMBER_TYPE = "text";
    public static final String HISTORY_COLUMN_F1_NUMERATOR = "f1_numerator";
    public static final String HISTORY_COLUMN_F1_NUMERATOR_TYPE = "text";
    public static final String HISTORY_COLUMN_F1_DENOMINATOR = "f1_denominator";
    public static final String HISTORY_COLUMN_F1_DENOMINATOR_TYPE = "text";
    public static final String HISTORY_COLUMN_F2_NUMBER = "f2_number";
    public static final String HISTORY_COLUMN_F2_NUMBER_TYPE = "text";
    public static final String HISTORY_COLUMN_F2_NUMERATOR = "f2_numerator";
    public static final String HISTORY_COLUMN_F2_NUMERATOR_TYPE = "text";
    public static final String HISTORY_COLUMN_F2_DENOMINATOR = "f2_denominator";
    public static final String HISTORY_COLUMN_F2_DENOMINATOR_TYPE = "text";
    public static final String HISTORY_COLUMN_F3_NUMBER = "f3_number";
    public static final String HISTORY_COLUMN_F3_NUMBER_TYPE = "text";
    public static final String HISTORY_COLUMN_F3_NUMERATOR = "f3_numerator";
    public static final String HISTORY_COLUMN_F3_NUMERATOR_TYPE = "text";
    public static final String HISTORY_COLUMN_F3_DENOMINATOR = "f3_denominator";
    public static final String HISTORY_COLUMN_F3_DENOMINATOR_TYPE = "text";
    public static final String HISTORY_COLUMN_OPERATION = "operation";
    public static final String HISTORY_COLUMN_OPERATION_TYPE = "text";

    public DBHelper(Context context) {
        // Version 1 is the schema version. Raising it makes SQLiteOpenHelper call onUpgrade on
        // existing installs.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE " + HISTORY_TABLE_NAME + "(" +
                        HISTORY_COLUMN_ID + " " + HISTORY_COLUMN_ID_TYPE + ", " +
                        HISTORY_COLUMN_F1_NUMBER + " " + HISTORY_COLUMN_F1_NUMBER_TYPE + ", " +
                        HISTORY_COLUMN_F1_NUMERATOR + " " + HISTORY_COLUMN_F1_NUMERATOR_TYPE + ", " +
                        HISTORY_COLUMN_F1_DENOMINATOR + " " + HISTORY_COLUMN_F1_DENOMINATOR_TYPE + ", " +
                        HISTORY_COLUMN_F2_NUMBER + " " + HISTORY_COLUMN_F2_NUMBER_TYPE + ", " +
                        HISTORY_COLUMN_F2_NUMERATOR + " " + HISTORY_COLUMN_F2_NUMERATOR_TYPE + ", " +
                        HISTORY_COLUMN_F2_DENOMINATOR + " " + HISTORY_COLUMN_F2_DENOMINATOR_TYPE + ", " +
                        HISTORY_COLUMN_F3_NUMBER + " " + HISTORY_COLUMN_F3_NUMBER_TYPE + ", " +
                        HISTORY_COLUMN_F3_NUMERATOR + " " + HISTORY_COLUMN_F3_NUMERATOR_TYPE + ", " +
                        HISTORY_COLUMN_F3_DENOMINATOR + " " + HISTORY_COLUMN_F3_DENOMINATOR_TYPE + ", " +
                        HISTORY_COLUMN_OPERATION + " " + HISTORY_COLUMN_OPERATION_TYPE +
                        ")"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The upgrade drops the table and rebuilds it, so every stored row is lost.
        db.execSQL("DROP TABLE IF EXISTS " + HISTORY_TABLE_NAME);
        onCreate(db);
    }

    public boolean insertHistory (History history) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(HISTORY_COLUMN_F1_NUMBER, history.getF1Number());
        contentValues.put(HISTORY_COLUMN_F1_NUMERATOR, history.getF1Numerator());
        contentValues.put(HISTORY_COLUMN_F1_DENOMINATOR, history.getF1Denominator());
        contentValues.put(HISTORY_COLUMN_F2_NUMBER, history.getF2Number());
        contentValues.put(HISTORY_COLUMN_F2_NUMERATOR, history.getF2Numerator());
        contentValues.put(HISTORY_COLUMN_F2_DENOMINATOR, history.getF2Denominator());
        contentValues.put(HISTORY_COLUMN_F3_NUMBER, history.getF3Number());
        contentValues.put(HISTORY_COLUMN_F3_NUMERATOR, history.getF3Numerator());
        contentValues.put(HISTORY_COLUMN_F3_DENOMINATOR, history.getF3Denominator());
        contentValues.put(HISTORY_COLUMN_OPERATION, history.getOperation());
        // The null nullColumnHack is allowed here because contentValues always holds ten columns.
        // The row ID that insert returns is not used, and the method returns true in every case.
        db.insert(HISTORY_TABLE_NAME, null, contentValues);
        return true;
    }

    public ArrayList<History> getAllHistories() {
        ArrayList<History> array_list = new ArrayList<History>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Sorting by id DESC puts the newest entries first, because AUTOINCREMENT ids only
        // increase.
        Cursor res =  db.rawQuery("SELECT * FROM " + HISTORY_TABLE_NAME + " ORDER BY id DESC", null);
        if(null != res) {
            // On an empty result, moveToFirst fails and isAfterLast is already true, so the loop
            // does not run and an empty list is returned.
            res.moveToFirst();
            while(!res.isAfterLast()){
                History history = new History();
                // Columns are looked up by name, so the read does not depend on the column order
                // that SELECT * returns.
                history.setId(res.getInt(res.getColumnIndex(HISTORY_COLUMN_ID)));
                history.setF1Number(res.getString(res.getColumnIndex(HISTORY_COLUMN_F1_NUMBER)));
                history.setF1Numerator(res.getString(res.getColumnIndex(HISTORY_COLUMN_F1_NUMERATOR)));
                history.setF1Denominator(res.getString(res.getColumnIndex(HISTORY_COLUMN_F1_DENOMINATOR)));
                history.setF2Number(res.getString(res.getColumnIndex(HISTORY_COLUMN_F2_NUMBER)));
                history.setF2Numerator(res.getString(res.getColumnIndex(HISTORY_COLUMN_F2_NUMERATOR)));
                history.setF2Denominator(res.getString(res.getColumnIndex(HISTORY_COLUMN_F2_DENOMINATOR)));
                history.setF3Number(res.getString(res.getColumnIndex(HISTORY_COLUMN_F3_NUMBER)));
                history.setF3Numerator(res.getString(res.getColumnIndex(HISTORY_COLUMN_F3_NUMERATOR)));
                history.setF3Denominator(res.getString(res.getColumnIndex(HISTORY_COLUMN_F3_DENOMINATOR)));
                history.setOperation(res.getString(res.getColumnIndex(HISTORY_COLUMN_OPERATION)));
                array_list.add(history);

                res.moveToNext();
            }
            res.close();
        }
        return array_list;
    }

    public Integer clearHistory() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row. The return value is the number of rows removed,
        // and it is 0 when the table is already empty.
        return db.delete(HISTORY_TABLE_NAME, null, null);
    }
}
