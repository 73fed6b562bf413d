/*
 * Drives LoginActivity under Robolectric against the local SiteStandIn server. Each test starts
 * the server with one account, opens the login screen and types into its fields. It then checks
 * the error line, the toasts, the shared CommonString values and the intent the screen starts.
 * Network answers arrive on other threads, so the tests poll through TestSite.await until a
 * condition holds.
 */
package ayaz.inside.dream11prime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import ayaz.inside.dream11prime.Model.Match_main_model;
import ayaz.inside.dream11prime.Res_package.CommonString;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sitestandin.SiteStandIn;

/** The launcher, LoginActivity, against the site stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private SiteStandIn site;
    private LoginActivity login;
    private TextView error;

    @Before
    public void openLogin() throws Exception {
        site = TestSite.start();
        // Twelve days ahead. SiteStandIn counts the days between today and this date, so the login
        // answer says "12 days left".
        site.addAccount("ravi", "secret", LocalDate.now().plusDays(12));
        login = Robolectric.setupActivity(LoginActivity.class);
        error = login.findViewById(R.id.error_textview);
    }

    @After
    public void stopSite() {
        site.stop();
    }

    /**
     * Waits for any toast and checks its text. It also checks that no screen was started, as a
     * failed login must leave the user here.
     */
    private void awaitToast(String text) throws Exception {
        TestSite.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAreNamedAndNothingIsSent() throws Exception {
        site.stop(); // a request that went out would end in the error toast
        TestSite.submit(login, "", "");
        assertEquals("Enter username", error.getText().toString());
        TestSite.submit(login, "ravi", "");
        assertEquals("Enter Password", error.getText().toString());
        // Waits past any real network answer and runs what it posted. A missing toast then shows
        // that no request went out.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void goodLoginFillsTheMatchesAndOpensHome() throws Exception {
        // Added in this order to the server's ordered map, so the answer and the shared list keep
        // "7" first and "8" second.
        site.addMatch("7", "Final", "India", "Australia", "2030-01-02", "14:30:00", "At Mumbai", "T20", 3);
        site.addMatch("8", "Semi", "England", "Pakistan", "2030-01-01", "09:00:00", "At Delhi", "ODI", 0);
        Intent home = TestSite.logIn(login, "ravi", "secret");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home screen replaces the login task, so going back from home does not return here.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("12 days left", CommonString.expiry);
        assertEquals(2, CommonString.match_arrayList.size());
        Match_main_model first = CommonString.match_arrayList.get(0);
        // team2 and the count arrive as given, the count as the text "3".
        assertEquals("7 Australia 3", first.getId() + " " + first.getTeam2() + " " + first.getCount());
        // The server names each picture after the match id, so only the endings are fixed; the
        // host part follows site.url.
        assertTrue(first.getImage_1().endsWith("7-team1.png") && first.getImage_2().endsWith("7-team2.png"));
        assertEquals("Semi", CommonString.match_arrayList.get(1).getName());
    }

    @Test
    public void refusedLoginShowsTheSitesMessage() throws Exception {
        // This package ended yesterday. A day count of -1 makes the server refuse with its expiry
        // message.
        site.addAccount("old", "secret", LocalDate.now().minusDays(1));
        site.addMatch("7", "Final", "India", "Australia", "2030-01-02", "14:30:00", "At Mumbai", "T20", 3);
        // A wrong password gets Status false with the server's message, which the screen shows in
        // the error line.
        TestSite.submit(login, "ravi", "wrong");
        TestSite.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Invalid username or password", error.getText().toString());
        TestSite.submit(login, "old", "secret");
        TestSite.await(() -> error.getVisibility() == View.VISIBLE);
        assertTrue(error.getText().toString().contains("expired"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginWithoutMatchesSaysNoData() throws Exception {
        // No match was added, so the server sends "data": false, which the screen reports as no
        // data.
        TestSite.submit(login, "ravi", "secret");
        awaitToast("No data available");
    }

    @Test
    public void unreachableSiteSaysTryAgain() throws Exception {
        // With the server stopped the request cannot connect, and the screen falls back to its
        // general error toast.
        site.stop();
        TestSite.submit(login, "ravi", "secret");
        awaitToast("Error! try again later!");
    }

    @Test
    public void contactAndAboutOpenTheirPages() {
        login.findViewById(R.id.contact_layout).performClick();
        assertPage("Contact us", CommonString.CONTACT_US_url);
        login.findViewById(R.id.about_layout).performClick();
        assertPage("About us", CommonString.ABOUT_US_url);
    }

    /**
     * Builds the web screen from the intent the click started, so its title and loaded address
     * come from that intent's extras.
     */
    private void assertPage(String title, String url) {
        Web_ACTIVITY web = Robolectric.buildActivity(Web_ACTIVITY.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals(title, web.getTitle().toString());
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void skipOpensTheSkippedLoginScreen() {
        login.findViewById(R.id.skip_login_txt).performClick();
        Skipped_login_activity skipped = Robolectric.buildActivity(Skipped_login_activity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals(skipped.getString(R.string.skipped_login_text),
                ((TextView) skipped.findViewById(R.id.skipped_login_text)).getText().toString());
    }

    @Test
    public void joinListsThePackages() {
        login.findViewById(R.id.join_now_txt).performClick();
        Package_Activity packages = Robolectric.buildActivity(Package_Activity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // The entries come only from the activity_package layout, so at least two show it was
        // inflated.
        assertTrue(((ListView) packages.findViewById(R.id.package_list)).getAdapter().getCount() >= 2);
    }
}
