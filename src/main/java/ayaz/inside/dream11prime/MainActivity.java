/*
 * Shows the matches that LoginActivity put in CommonString.match_arrayList as a one-column list of
 * cards, under the expiry text it stored in CommonString.expiry. Each card loads both team images,
 * colors its time line by the match's count, and refreshes the remaining time every second through
 * the shared handler, which onDestroy clears. Tapping a card calls getDetails, which posts the
 * match id to CommonString.MATCH_DETAILS_URL, refills three shared CommonString lists from the
 * reply and opens Selected_match_details_Activity, or else shows a "Data not available" dialog.
 * The options menu shares the app, opens the website, or logs out to a fresh LoginActivity.
 */
package ayaz.inside.dream11prime;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import ayaz.inside.dream11prime.Helper_package.DateDifferent;
import ayaz.inside.dream11prime.Helper_package.DelayedProgressDialog;
import ayaz.inside.dream11prime.Model.Match_details_model;
import ayaz.inside.dream11prime.Model.Match_main_model;
import ayaz.inside.dream11prime.Model.Selected_match_update_model;
import ayaz.inside.dream11prime.Model.Team_name_model;
import ayaz.inside.dream11prime.Res_package.CommonString;
import ayaz.inside.dream11prime.Volley_package.AppController;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Set by the first Back press and cleared 2000 ms later; a second press while it is true
     * exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    RecyclerView recyclerView;
    Shimmer shimmer;
    Button btn_renew;
    /**
     * Reused for every details request; getDetails shows it and each way that request ends cancels
     * it.
     */
    DelayedProgressDialog delayedProgressDialog;
    ShimmerTextView shimmerTextView;
    // Runs the cards' countdowns; onDestroy removes them all.
    Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        delayedProgressDialog = new DelayedProgressDialog();

        shimmer = new Shimmer();
        shimmerTextView = findViewById(R.id.expiry_date_textview);
        btn_renew = findViewById(R.id.renew_btn);
        recyclerView = findViewById(R.id.recyclerview);
        // A grid with a span count of 1 lays the cards out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        shimmer.start(shimmerTextView);

        // set expiry days
        shimmerTextView.setText(CommonString.expiry);

        btn_renew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,
                        Package_Activity.class));
            }
        });

        // SlimAdapter inflates match_card for each Match_main_model in the shared list and calls
        // onInject whenever a card is bound, including when a scrolled-away card is reused for
        // another match, so each bind sets the text, color and countdown afresh.
        SlimAdapter.create()
                .register(R.layout.match_card, new SlimInjector<Match_main_model>() {
                    @Override
                    public void onInject(final Match_main_model data, IViewInjector injector) {
                        injector
                                .text(R.id.textview_match_name, data.getName())
                                .text(R.id.team1_name, data.getTeam1())
                                .text(R.id.team2_name, data.getTeam2())
                                .clicked(R.id.match_card, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The id is what the server receives; the name is only
                                        // passed on as the details screen's title.
                                        getDetails(data.getId(), data.getName());
                                    }
                                });
                        try {
                            // A recycled card first stops the countdown of the match it showed.
                            final View time_view = injector.findViewById(R.id.textview_time_available);
                            handler.removeCallbacks((Runnable) time_view.getTag());
                            // Picasso shows the loading drawable in each image view until that
                            // team's image arrives.
                            Picasso.with(MainActivity.this).load(data.getImage_1()).placeholder(R.drawable.loading)
                                    .into((ImageView) injector.findViewById(R.id.img_first));
                            Picasso.with(MainActivity.this).load(data.getImage_2()).placeholder(R.drawable.loading)
                                    .into((ImageView) injector.findViewById(R.id.img_second));

                            // A count below 1, such as "0", paints the time red, and 1 or more
                            // paints it blue. A count that is not a whole number throws
                            // NumberFormatException, and the catch below only logs it. The card
                            // then keeps its old color and gets no countdown, though its images
                            // were already requested.
                            if (Integer.parseInt(data.getCount()) < 1)
                                injector.textColor(R.id.textview_time_available, Color.RED);
                            else
                                injector.textColor(R.id.textview_time_available, Color.BLUE);

                            // refresh the remaining time every second
                            // First runs one second after binding, then reschedules itself every
                            // 1000 ms so the remaining time keeps refreshing.
                            Runnable countdown = new Runnable() {
                                @Override
                                public void run() {
                                    // Date and time are joined with one space before DateDifferent
                                    // turns them into the shown text; its result is only tested
                                    // for being empty.
                                    String match_datetime = data.getMatch_date() + " " + data.getMatch_time();
                                    String diff = DateDifferent.getDiffernce(match_datetime);

                                    // An empty result hides the time line. INVISIBLE keeps its
                                    // space in the card, so the layout does not jump. Any other
                                    // result shows it again.
                                    if (!diff.equals("")) {
                                        injector.text(R.id.textview_time_available, diff);
                                        time_view.setVisibility(View.VISIBLE);
                                    } else
                                        time_view.setVisibility(View.INVISIBLE);


                                    // The runnable reposts itself even when the result was empty,
                                    // so it keeps running until a rebind of this view or onDestroy
                                    // removes it.
                                    handler.postDelayed(this, 1000);
                                }
                            };
                            // The tag keeps this runnable on the view, so the next bind of the
                            // same view can find and remove it before posting a new one. Without
                            // it, each reuse would add another loop writing to the same text view.
                            time_view.setTag(countdown);
                            handler.postDelayed(countdown, 1000);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                })
                .updateData(CommonString.match_arrayList)
                .attachTo(recyclerView);
    }

    /**
     * Shows the progress dialog, then posts only the match id. The title is used only if the reply
     * has data, as the next screen's title.
     */
    public void getDetails(String id, String match_title) {

        delayedProgressDialog.show(getFragmentManager(), "tag");
        StringRequest strReq = new StringRequest(Request.Method.POST,
                CommonString.MATCH_DETAILS_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("applog", response);

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("Message");
                    boolean status = jsonObject.getBoolean("Status");

                    // Needs both a true Status and a message other than "not available", compared
                    // in lower case; for example Status true with "Not Available" still shows the
                    // blank dialog.
                    if (status && !message.toLowerCase().equals("not available")) {
                        // All three shared lists are cleared together before parsing, so the
                        // details screen does not mix the teams or updates of two matches.
                        CommonString.match_update_models.clear();
                        CommonString.team_details.clear();
                        CommonString.match_details_models.clear();
                        // Throws if "data" is missing or not an object. The catch hides the
                        // dialog and asks the user to try again, and the lists stay cleared.
                        JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                        // Updates and teams are each optional: a missing key, or a boolean in its
                        // place, leaves that list empty and the details screen still opens.
                        if (jsonObject_data.has("match_update")&&!(jsonObject_data.get("match_update") instanceof Boolean)) {
                            JSONArray jsonArray_update = jsonObject_data.getJSONArray("match_update");
                            for (int i = 0; i < jsonArray_update.length(); i++) {
                                JSONObject update_object = jsonArray_update.getJSONObject(i);
                                String update_name = update_object.getString("update_name");
                                String update_details = update_object.getString("update_details");
                                CommonString.match_update_models.add(new
                                        Selected_match_update_model(update_name, update_details));
                            }


                        }

                        if (jsonObject_data.has("match_team")&&!(jsonObject_data.get("match_team") instanceof Boolean)) {
                            JSONArray jsonArray_team = jsonObject_data.getJSONArray("match_team");
                            for (int i = 0; i < jsonArray_team.length(); i++) {
                                JSONObject team_object = jsonArray_team.getJSONObject(i);
                                String name = team_object.getString("team_name");
                                String details = team_object.getString("team_details");
                                String image = team_object.getString("team_pic");
                                CommonString.match_details_models.add(new Match_details_model(name, details, image));
                                // team_details gets one "name:details" string per team, for
                                // example team_name "A" and team_details "B" give "A:B", in the
                                // same order as match_details_models.
                                CommonString.team_details.add(new
                                        Team_name_model(name + ":" + details));
                            }

                        }

                        // Reached even when both lists stayed empty.
                        moveTODetails(match_title);


                    } else {

                            // Covers both a false Status and the "not available" message.
                            moveTOBlankDetails();
                        delayedProgressDialog.cancel();


                    }

                } catch (JSONException e) {
                    // A parse error partway through the update or team arrays leaves the entries
                    // read so far in the shared lists, and no screen opens.
                    delayedProgressDialog.cancel();
                    Toast.makeText(MainActivity.this, "Error! try again later!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("applog", "Error: " + error.toString());
                Toast.makeText(MainActivity.this, "Error! try again later!", Toast.LENGTH_SHORT).show();
                delayedProgressDialog.cancel();
            }
        }) {

            // Volley sends this map form-encoded as the POST body; id is the value passed to
            // getDetails when the card was tapped.
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to match details url
                Map<String, String> map = new HashMap<String, String>();
                map.put("match_id", id);


                return map;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq,
                "json_obj_req");

    }

    /**
     * Cancels the progress dialog and shows an information dialog whose Ok listener does nothing,
     * so the button only closes it and the user stays on the list.
     */
    private void moveTOBlankDetails() {
        delayedProgressDialog.cancel();
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };
        builder.setIcon(R.drawable.avail_icn)
                .setTitle("Data not available")
                .setMessage("Team will be updated soon.")
                .setPositiveButton("Ok", dialogClickListener).show();
    }

    /**
     * The match title goes in the "title" extra, while the team and update data reach the next
     * screen through the shared CommonString lists.
     */
    private void moveTODetails(String name) {
        delayedProgressDialog.cancel();
        startActivity(new Intent(MainActivity.this,
                Selected_match_details_Activity.class).putExtra("title", name));
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // A new Handler is used here rather than the countdown handler, so onDestroy does not
        // remove this reset.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu, menu);
        MenuItem item = menu.findItem(R.id.website);
        // The ImageSpan over the first character, index 0 to 1, draws the web icon in place of the
        // "*", so the title reads as the icon followed by " Web".
        SpannableStringBuilder str = new SpannableStringBuilder("* Web");
        str.setSpan(new ImageSpan(this, R.drawable.web_icn), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.setTitle(str);


        MenuItem item2 = menu.findItem(R.id.share);
        SpannableStringBuilder str2 = new SpannableStringBuilder("* Share");
        str2.setSpan(new ImageSpan(this, R.drawable.share_icn), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item2.setTitle(str2);

        // Returning true makes the menu appear.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every path returns true below, including ids that match no case.
        switch (item.getItemId()) {
            case R.id.share:
                // Any exception from building or launching the share chooser is swallowed, so a
                // failed share shows nothing.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Dream11 Prime");
                    String sAux = "\nLet me recommend you this awesome application\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=ayaz.inside.dream11prime \n";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {
                }
                break;
            case R.id.website:
                startActivity(new Intent(MainActivity.this,
                        Web_ACTIVITY.class).putExtra("url", CommonString.WEBSITE_URL).putExtra("name", "Home"));
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                break;
            case R.id.logout:
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the Yes button acts; No arrives as BUTTON_NEGATIVE, matches no
                        // case, and the dialog simply closes.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                Toast.makeText(MainActivity.this, "Logout successful", Toast.LENGTH_SHORT).show();
                                Intent launchNextActivity = new Intent(MainActivity.this, LoginActivity.class);
                                // NEW_TASK with CLEAR_TASK removes this activity and any others in
                                // the task, so Back from the login screen cannot return to the
                                // match list.
                                launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); // clear all the previous activities before opening up this
                                launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(launchNextActivity);
                                overridePendingTransition(android.R.anim.fade_in,
                                        android.R.anim.fade_out);

                                break;

                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setMessage("This will log you out.\n Are you sure?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every countdown still posted on this handler, so no runnable goes
        // on updating the views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        // Cancelling is wrapped so that an exception it throws during teardown is logged instead
        // of crashing.
        try {
            delayedProgressDialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
