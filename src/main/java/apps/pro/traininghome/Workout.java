/*
 * A workout row with id, name, description, image name, language and type; only id, name and image
 * can be read back, which is all WorkoutFragment uses to start a workout.
 */
package apps.pro.traininghome;

public class Workout {

    private int id;
    private String name;
    private String description;
    private String image;
    private int language;
    private int type;

    public Workout(int id, String name, String description, String image, int language, int type) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.image = image;
        this.language = language;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
