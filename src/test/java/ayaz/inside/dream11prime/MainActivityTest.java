/*
 * Logs in through SiteStandIn before each test to open MainActivity with three matches: one
 * starting two days ahead, one already started and one far ahead. It checks the home cards and
 * their countdowns, the menu, logout, the double back press, and the details screen that a card
 * tap loads. Countdowns read the real clock, while posted ticks run on Robolectric's looper clock,
 * so some tests both sleep and idle the looper.
 */
package ayaz.inside.dream11prime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ayaz.inside.dream11prime.Res_package.CommonString;

import com.romainpiel.shimmer.ShimmerTextView;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sitestandin.SiteStandIn;

/** The home screen and the details that a tap on its cards loads, against the site stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private SiteStandIn site;
    private MainActivity home;

    @Before
    public void openHome() throws Exception {
        site = TestSite.start();
        site.addAccount("ravi", "secret", LocalDate.now().plusDays(30));
        // Two days from now, split into the date part and time part that the server stores apart.
        // This is card 0's countdown.
        String[] ahead = LocalDateTime.now().plusDays(2).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).split(" ");
        site.addMatch("1", "Final", "India", "Australia", ahead[0], ahead[1], "At Mumbai", "T20", 2);
        // Already started, so its card at position 1 shows no countdown.
        site.addMatch("2", "Semi", "England", "Pakistan", "2020-01-01", "09:00:00", "At Delhi", "ODI", 0);
        // In the future but with neither updates nor teams, so its details are "Not Available".
        site.addMatch("3", "Quarter", "Kenya", "Nepal", "2030-01-03", "10:00:00", "At Pune", "ODI", 0);
        // Match 1 gets two updates and two teams, match 2 gets one team and no updates, and match
        // 3 gets nothing.
        site.addUpdate("1", "Toss", "India won the toss");
        site.addUpdate("1", "Pitch", "Dry and flat");
        site.addTeam("1", "Team A", "Kohli, Sharma");
        site.addTeam("1", "Team B", "Smith, Warner");
        site.addTeam("2", "Team C", "Root, Babar");
        home = TestSite.openHome("ravi", "secret");
    }

    @After
    public void stopSite() {
        site.stop();
    }

    private View card(int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so only
        // cards on screen can be reached.
        return ((RecyclerView) home.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The stand-in's pictures are 64 pixels wide, the placeholder 40. */
    private static void awaitPicture(View view, int id) throws Exception {
        TestSite.await(() -> ((ImageView) view.findViewById(id)).getDrawable().getIntrinsicWidth() == 64);
    }

    @Test
    public void expiryShimmersAtTheTop() {
        ShimmerTextView expiry = home.findViewById(R.id.expiry_date_textview);
        // The same "N days left" text that the login stored in CommonString.expiry.
        assertEquals("30 days left", expiry.getText().toString());
        // The shimmer has swept its gradient across the text (Robolectric ends endless animations).
        assertTrue(expiry.getGradientX() > 0);
    }

    @Test
    public void eachMatchHasItsCardWithPicturesAndCountdown() throws Exception {
        View running = card(0), passed = card(1);
        assertEquals("Final India Australia", text(running, R.id.textview_match_name) + " "
                + text(running, R.id.team1_name) + " " + text(running, R.id.team2_name));
        assertEquals("Pakistan", text(passed, R.id.team2_name));
        awaitPicture(running, R.id.img_first);
        awaitPicture(running, R.id.img_second);

        TextView runningTime = running.findViewById(R.id.textview_time_available);
        TextView passedTime = passed.findViewById(R.id.textview_time_available);
        // Blue marks a match still ahead; red marks one already started.
        assertEquals(Color.BLUE, runningTime.getCurrentTextColor());
        assertEquals(Color.RED, passedTime.getCurrentTextColor());
        // Runs a second of posted ticks. For example, 172798 s left gives 1 d, 47 % 24 = 23 h,
        // 2879 % 60 = 59 m and 58 s, so only the seconds are left open in the pattern.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String first = runningTime.getText().toString();
        assertTrue(first, first.matches("1d 23h 59m \\d\\ds"));
        assertEquals(View.INVISIBLE, passedTime.getVisibility());
        // A real sleep, because the countdown text comes from the wall clock, which idling the
        // looper does not move.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(first, runningTime.getText().toString());
    }

    @Test
    public void aRecycledCardShowsTheTimeOfItsNewMatchOnly() {
        RecyclerView list = home.findViewById(R.id.recyclerview);
        RecyclerView.ViewHolder passed = list.findViewHolderForAdapterPosition(1);
        // Lets the first binding's ticks run before the rebind.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        list.getAdapter().bindViewHolder(passed, 2);
        // More than a second after the rebind, so at least one tick of the new binding has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        assertEquals(View.VISIBLE, passed.itemView.findViewById(R.id.textview_time_available).getVisibility());
    }

    @Test
    public void closingTheHomeStopsItsCountdowns() {
        TextView time = card(0).findViewById(R.id.textview_time_available);
        // After onDestroy no tick may write to the card, so the text set by hand must stay empty
        // through two seconds of looper time.
        home.onDestroy();
        time.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", time.getText().toString());
    }

    @Test
    public void renewOpensThePackages() {
        home.findViewById(R.id.renew_btn).performClick();
        assertEquals(Package_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuOpensTheSiteAndShares() {
        // clickMenuItem calls the activity's menu handler for that item.
        shadowOf(home).clickMenuItem(R.id.website);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(Web_ACTIVITY.class.getName(), web.getComponent().getClassName());
        assertEquals(CommonString.WEBSITE_URL, web.getStringExtra("url"));
        assertEquals("Home", web.getStringExtra("name"));

        shadowOf(home).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " text/plain", share.getAction() + " " + share.getType());
        // The shared text carries the app's package name in a link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=ayaz.inside.dream11prime"));
    }

    @Test
    public void menuLogoutAsksFirst() {
        shadowOf(home).clickMenuItem(R.id.logout);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("Are you sure?"));
        // The negative button closes the dialog and leaves the home screen open, with nothing
        // started.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing() || home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());

        shadowOf(home).clickMenuItem(R.id.logout);
        // Confirming logs out: a toast appears, then the login screen opens on a cleared task.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Logout successful", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        // The first press only shows a toast; a second press within two seconds leaves.
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // After 2.1 s the window has closed, so the next press counts as a first press again and
        // the one right after it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** Taps the card, opens the details screen that the tap starts, and gives its list. */
    private RecyclerView openDetails(int position, String title) throws Exception {
        // The tap sends a network request, so the start of the details screen is awaited rather
        // than checked at once.
        card(position).performClick();
        TestSite.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Selected_match_details_Activity details = Robolectric.buildActivity(
                Selected_match_details_Activity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(title, details.getTitle().toString());
        return details.findViewById(R.id.details_recyclerview);
    }

    /**
     * Reads the texts of the laid-out children in order. Each card has either the two update ids
     * or the two team ids, so it adds two lines.
     */
    private static List<String> lines(RecyclerView list) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[] {R.id.update_name, R.id.update_details, R.id.team_name, R.id.team_details}) {
                if (list.getChildAt(i).findViewById(id) != null) {
                    lines.add(text(list.getChildAt(i), id));
                }
            }
        }
        return lines;
    }

    @Test
    public void detailsShowTheMatchsUpdatesAndTeams() throws Exception {
        RecyclerView list = openDetails(0, "Final");
        assertEquals(List.of("Toss", "India won the toss", "Pitch", "Dry and flat",
                "Team A", "Kohli, Sharma", "Team B", "Smith, Warner"), lines(list));
        // Children 0 and 1 are the update cards, so child 3 is the second team card.
        awaitPicture(list.getChildAt(3), R.id.team_pic);
    }

    @Test
    public void detailsOfTeamsOnlyKeepNothingOfTheMatchBefore() throws Exception {
        // Opened first so the shared lists hold match 1's updates; the next details list must show
        // none of them.
        openDetails(0, "Final");
        // Match 2 has a team but no update, so the server sends match_update as false and only
        // Team C remains.
        assertEquals(List.of("Team C", "Root, Babar"), lines(openDetails(1, "Semi")));
    }

    @Test
    public void detailsNotOutYetOrOfAnUnknownMatchAreNotAvailable() throws Exception {
        // Match 3 is known to the server but has no updates or teams.
        card(2).performClick();
        assertNotAvailable();
        site.stop();
        // A fresh, empty server on the same port, so match 1 is now unknown and gets Status false.
        site = TestSite.start();
        card(0).performClick();
        assertNotAvailable();
    }

    private void assertNotAvailable() throws Exception {
        TestSite.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Data not available", shadowOf(dialog).getTitle().toString());
        assertEquals("Team will be updated soon.", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(home).getNextStartedActivity());
        // Clears the remembered dialog so the next await sees only a new one.
        ShadowAlertDialog.reset();
    }

    @Test
    public void detailsFromAnUnreachableSiteSayTryAgain() throws Exception {
        site.stop();
        // With no server to answer, the tap ends in the error toast and no details screen opens.
        card(0).performClick();
        TestSite.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Error! try again later!", ShadowToast.getTextOfLatestToast());
    }
}
