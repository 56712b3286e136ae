/*
 * Shows a screen whose only content is the activity_ads_version layout; it keeps no state and
 * handles no input.
 */
package main.fraction;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class AdsVersionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_version);
    }
}
