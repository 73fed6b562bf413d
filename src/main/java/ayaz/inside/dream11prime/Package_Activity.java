/*
 * Shows the activity_package layout and adds nothing in code, so the package list's entries come
 * from that layout alone.
 */
package ayaz.inside.dream11prime;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Lists the packages that one can join or renew.
 */
public class Package_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package);
    }
}
