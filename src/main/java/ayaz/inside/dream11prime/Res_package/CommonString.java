/*
 * Process-wide static state. It holds the site addresses, built once from SITE_URL when the class
 * loads, and the mutable lists and expiry text that the login, home and details screens fill and
 * read.
 */
package ayaz.inside.dream11prime.Res_package;

import java.util.ArrayList;

import ayaz.inside.dream11prime.Model.Match_details_model;
import ayaz.inside.dream11prime.Model.Match_main_model;
import ayaz.inside.dream11prime.Model.Selected_match_update_model;
import ayaz.inside.dream11prime.Model.Team_name_model;

/**
 * The site's addresses and the values that the screens share. The site's address is the system
 * property site.url, so that a run can point the app at another server.
 */
public class CommonString {

    /**
     * Read once, at class load, so site.url must be set before any code first touches
     * CommonString. TestSite does this in its static block.
     */
    public static String SITE_URL = System.getProperty("site.url", "https://sitehost.example/");

    /**
     * Concatenated at load time, so a later change to SITE_URL leaves these addresses as they
     * were.
     */
    public static String Login_API = SITE_URL + "api/login";
    public static String MATCH_DETAILS_URL = SITE_URL + "api/match_details";
    public static String CONTACT_US_url = SITE_URL + "contact-us";
    public static String ABOUT_US_url = SITE_URL + "about-us";
    public static String WEBSITE_URL = SITE_URL;

    /**
     * Holds the login answer's message, such as "12 days left".
     */
    public static String expiry = "";

    /**
     * Shared lists with no locking. The details screen takes its copy of the update and team lists
     * in onCreate.
     */
    public static ArrayList<Match_main_model> match_arrayList = new ArrayList<>();
    public static ArrayList<Selected_match_update_model> match_update_models = new ArrayList<>();
    public static ArrayList<Team_name_model> team_details = new ArrayList<>();
    public static ArrayList<Match_details_model> match_details_models = new ArrayList<>();
}
