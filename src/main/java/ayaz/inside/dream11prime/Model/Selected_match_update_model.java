/*
 * Holds an update's name and details, stored by the constructor and shown by the details screen as
 * one update card.
 */
package ayaz.inside.dream11prime.Model;

/**
 * One update of the selected match.
 */
public class Selected_match_update_model {

    private String update_name, update_details;

    public Selected_match_update_model(String update_name, String update_details) {
        this.update_name = update_name;
        this.update_details = update_details;
    }

    public String getUpdate_name() {
        return update_name;
    }

    public String getUpdate_details() {
        return update_details;
    }
}
