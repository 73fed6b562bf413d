/*
 * Holds one match as eleven text fields, set once in the constructor and read back through getters
 * by the home list.
 */
package ayaz.inside.dream11prime.Model;

/**
 * One match of the home list, as the login answer gives it.
 */
public class Match_main_model {

    private String id, name, team1, team2, match_date, match_time, details, type, count, image_1, image_2;

    /**
     * All eleven parameters are Strings, so swapping two in a call still compiles; callers must
     * keep this order.
     */
    public Match_main_model(String id, String name, String team1, String team2, String match_date,
                            String match_time, String details, String type, String count,
                            String image_1, String image_2) {
        this.id = id;
        this.name = name;
        this.team1 = team1;
        this.team2 = team2;
        this.match_date = match_date;
        this.match_time = match_time;
        this.details = details;
        this.type = type;
        this.count = count;
        this.image_1 = image_1;
        this.image_2 = image_2;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTeam1() {
        return team1;
    }

    public String getTeam2() {
        return team2;
    }

    /**
     * Date and time stay two separate texts as given. DateDifferent.getDiffernce expects them as
     * one text joined by a single space.
     */
    public String getMatch_date() {
        return match_date;
    }

    public String getMatch_time() {
        return match_time;
    }

    /**
     * The team count stays text, such as "3", not a number.
     */
    public String getCount() {
        return count;
    }

    public String getImage_1() {
        return image_1;
    }

    public String getImage_2() {
        return image_2;
    }
}
