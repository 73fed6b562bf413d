/*
 * Wraps one string set in the constructor.
 */
package ayaz.inside.dream11prime.Model;

/**
 * A team of the selected match as one line, its name and details joined by a colon.
 */
public class Team_name_model {

    private String team;

    public Team_name_model(String team) {
        this.team = team;
    }
}
