/*
 * Shows the activity_history layout when created. The adapter field is static, so one value is
 * shared by every instance of this activity and is not held per screen.
 */
package main.fraction;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

import main.fraction.history.DBHelper;
import main.fraction.history.History;

public class HistoryActivity extends AppCompatActivity {
    private static HistoryAdapter adapter;
    private ArrayList<History> dataModels;
    private DBHelper mydb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
    }
}
