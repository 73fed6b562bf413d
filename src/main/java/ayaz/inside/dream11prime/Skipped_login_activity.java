/*
 * Shows the activity_skipped_login layout unchanged. Its text, which the tests compare with the
 * skipped_login_text string, comes from the layout alone.
 */
package ayaz.inside.dream11prime;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The screen for a visitor who skips the login: it tells that the matches come with a package.
 */
public class Skipped_login_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skipped_login);
    }
}
