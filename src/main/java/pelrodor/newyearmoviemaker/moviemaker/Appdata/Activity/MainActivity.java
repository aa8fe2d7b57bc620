/*
 * Shows the start screen and, when its button is tapped, opens Second_Main_Activity.
 */
package pelrodor.newyearmoviemaker.moviemaker.Appdata.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import pelrodor.newyearmoviemaker.moviemaker.R;

/** The screen between the splash and the home: its start button opens the home; back leaves the app. */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_start).setOnClickListener(view -> {
            startActivity(new Intent(this, Second_Main_Activity.class));
            // Finishing takes this screen off the back stack, so back from the home screen does
            // not return here.
            finish();
        });
    }
}
