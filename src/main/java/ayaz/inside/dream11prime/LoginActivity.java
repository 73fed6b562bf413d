/*
 * Lets a user sign in, or skip sign-in, join, or open the contact and about web pages. The login
 * button checks that both fields are non-empty, then check_login posts them to
 * CommonString.Login_API through the shared Volley queue while a progress dialog shows. A
 * successful reply stores its message in CommonString.expiry and rebuilds
 * CommonString.match_arrayList from the reply's data array, then moveToHOME opens MainActivity,
 * which reads both. Every other outcome cancels the dialog and shows an error in error_textview or
 * a toast.
 */
package ayaz.inside.dream11prime;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ayaz.inside.dream11prime.Helper_package.DelayedProgressDialog;
import ayaz.inside.dream11prime.Model.Match_main_model;
import ayaz.inside.dream11prime.Res_package.CommonString;
import ayaz.inside.dream11prime.Volley_package.AppController;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    /**
     * error_textview shows both the local empty-field errors and the failure message sent by the
     * server.
     */
    TextView skip_now_txt, join_now_txt, error_textview, text_url;
    CardView btn_login, login_content_card;
    EditText username, password;
    /**
     * Hold the text read from the two fields at the last press of the login button; both start
     * empty.
     */
    String username_txt = "", password_txt = "";
    /**
     * One dialog instance is reused for every login attempt: check_login shows it, each way the
     * request ends cancels it, and onDestroy cancels it again.
     */
    DelayedProgressDialog delayedProgressDialog;
    LinearLayout demo_lay, contact_lay, about_lay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        delayedProgressDialog = new DelayedProgressDialog();

        username = findViewById(R.id.username_edittext);
        password = findViewById(R.id.password_edittext);
        error_textview = findViewById(R.id.error_textview);
        skip_now_txt = findViewById(R.id.skip_login_txt);
        join_now_txt = findViewById(R.id.join_now_txt);
        btn_login = findViewById(R.id.btn_login);
        login_content_card = findViewById(R.id.card_login);
        text_url = findViewById(R.id.text_url);
        contact_lay = findViewById(R.id.contact_layout);
        about_lay = findViewById(R.id.about_layout);

        skip_now_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping starts Skipped_login_activity on top of this screen without finishing
                // it, so Back returns here.
                startActivity(new Intent(LoginActivity.this,
                        Skipped_login_activity.class));
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at click time, so each press checks the current text. Only
                // an exactly empty string fails, so a username of spaces passes and goes to the
                // server.
                username_txt=username.getText().toString();
                password_txt=password.getText().toString();

                // Username is checked first, so with both fields empty only "Enter username" is
                // shown.
                if(username_txt.equals(""))
                {
                    error_textview.setVisibility(View.VISIBLE);
                    error_textview.setText("Enter username");
                }
                else if(password_txt.equals(""))
                {
                    error_textview.setVisibility(View.VISIBLE);
                    error_textview.setText("Enter Password");
                }
                else
                {
                    // INVISIBLE hides an earlier error but keeps its space, so the form does not
                    // shift while the request runs.
                    error_textview.setVisibility(View.INVISIBLE);
                    check_login(username_txt,password_txt);
                }
            }
        });


        join_now_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this,
                        Package_Activity.class));
            }
        });


        // The underline span covers the whole string, from index 0 to its length.
        String udata = "Powered by sitehost.example";
        SpannableString content = new SpannableString(udata);
        content.setSpan(new UnderlineSpan(), 0, udata.length(), 0);
        text_url.setText(content);

        contact_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Web_ACTIVITY gets the page address in the "url" extra and its title in the
                // "name" extra.
                startActivity(new Intent(LoginActivity.this,
                        Web_ACTIVITY.class).putExtra("url", CommonString.CONTACT_US_url).putExtra("name", "Contact us"));
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
            }
        });

        about_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this,
                        Web_ACTIVITY.class).putExtra("url", CommonString.ABOUT_US_url).putExtra("name", "About us"));
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
            }
        });

    }

    /**
     * Called only after both fields passed the empty check. The request runs asynchronously and
     * its listeners run later; the response listener and the error listener each cancel the dialog
     * shown here on every path, directly or through moveToHOME.
     */
    public void check_login(final String username, final String password) {
        delayedProgressDialog.show(getFragmentManager(), "tag");
        StringRequest strReq = new StringRequest(Request.Method.POST,
                CommonString.Login_API, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("applog", response);

                try {

                    // A body that is not a JSON object, or that lacks "Message", throws here and
                    // goes to the catch.
                    final JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("Message");
                    // A missing or non-boolean "Status" throws JSONException, and the catch below
                    // hides the dialog and asks the user to try again.
                    boolean status = jsonObject.getBoolean("Status");
                    if (status) {
                        // On success the message is kept as the expiry text that MainActivity
                        // shows. It is stored before the data check, so it is set even when the
                        // reply then has no data.
                        CommonString.expiry = message;
                        // The server may send data as a boolean instead of an array; a missing or
                        // boolean value skips the list and shows "No data available" without
                        // leaving this screen.
                        if (jsonObject.has("data")&&!(jsonObject.get("data") instanceof Boolean)) {
                            final JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // The shared list is emptied before the loop, so a second login
                            // replaces the matches instead of adding to them. If an entry lacks
                            // any field read below, getString throws, the catch runs, and the
                            // entries already added stay in the list.
                            CommonString.match_arrayList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String match_id = jsonObject1.getString("id");
                                String match_name = jsonObject1.getString("name");
                                String match_team1 = jsonObject1.getString("team1");
                                String match_team2 = jsonObject1.getString("team2");
                                String match_date = jsonObject1.getString("match_date");
                                String match_time = jsonObject1.getString("match_time");
                                String details = jsonObject1.getString("details");
                                String type = jsonObject1.getString("type");
                                String team1_img = jsonObject1.getString("icon_img_team1");
                                String team2_img = jsonObject1.getString("icon_img_team2");
                                String match_team_count = jsonObject1.getString("match_team_count");

                                // MainActivity reads the name, teams, count, date, time and both
                                // image URLs back from this model for each card.
                                CommonString.match_arrayList.add
                                        (new
                                                Match_main_model
                                                (match_id, match_name, match_team1, match_team2,
                                                        match_date, match_time
                                                        , details, type, match_team_count, team1_img, team2_img));

                            }

                            // Runs after the whole array parsed, including an empty array, which
                            // opens MainActivity with no matches.
                            moveToHOME();

                        } else {
                            delayedProgressDialog.cancel();
                            Toast.makeText(LoginActivity.this, "No data available", Toast.LENGTH_SHORT).show();
                        }


                    } else {
                        //error message
                        error_textview.setVisibility(View.VISIBLE);
                        // The server's message is shown as the login error, and the user stays on
                        // this screen to retry.
                        error_textview.setText(message);
                        delayedProgressDialog.cancel();
                    }

                } catch (JSONException e) {
                    // Any JSON problem ends the attempt the same way as a network error, with the
                    // same generic toast.
                    delayedProgressDialog.cancel();
                    Toast.makeText(LoginActivity.this, "Error! try again later!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures, timeouts and error HTTP statuses arrive here rather than in
                // onResponse.
                Log.d("applog", "Error: " + error.toString());
                Toast.makeText(LoginActivity.this, "Error! try again later!", Toast.LENGTH_SHORT).show();
                delayedProgressDialog.cancel();
            }
        }) {

            // Volley calls this when it builds the POST body and sends the pairs form-encoded. The
            // values are the ones passed to check_login, not whatever the fields hold when the
            // body is built.
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to login url
                Map<String, String> map = new HashMap<String, String>();
                map.put("username", username);
                map.put("password", password);

                return map;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq,
                "json_obj_req");

    }


    /**
     * Cancels the dialog before leaving, then starts MainActivity with NEW_TASK and CLEAR_TASK, so
     * this login screen is removed from the task and Back from MainActivity cannot return to it.
     */
    private void moveToHOME() {
        delayedProgressDialog.cancel();
        Intent launchNextActivity = new Intent(this, MainActivity.class);
        launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); // clear all the previous activities before opening up this
        launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(launchNextActivity);
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    private void progressConfigurations() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling is wrapped so that any exception it throws while the activity is torn down is
        // logged instead of crashing.
        try {
            delayedProgressDialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * finishAfterTransition is available from API 21, which this annotation declares for the
     * override.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAfterTransition();
    }
}
