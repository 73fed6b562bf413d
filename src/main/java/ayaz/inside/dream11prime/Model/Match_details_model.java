/*
 * Holds one team card's name, details and picture address, set once in the constructor. The
 * details screen reads them through the getters and passes the picture to Picasso.
 */
package ayaz.inside.dream11prime.Model;

/**
 * One team of the selected match: its name, details and picture.
 */
public class Match_details_model {

    private String name, details, image;

    public Match_details_model(String name, String details, String image) {
        this.name = name;
        this.details = details;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }

    public String getImage() {
        return image;
    }
}
