/*
 * Holds one exercise row: its texts, image name, duration, favourite mark, language, type, ExIndex
 * and a break time that only setBreak fills in.
 */
package apps.pro.traininghome;

public class Exercise {

    private int id;
    private String name;
    private String description;
    private String image;
    private int time;
    /**
     * Kept as an int, as it comes from the database; setFavorite changes only this object.
     */
    private int favorite;
    private int language;
    private int type;
    private int exIndex;
    private int breakTime;

    /**
     * breakTime is not a parameter, so it stays 0 until setBreak is called.
     */
    public Exercise(int id, String name, String description, String image, int time, int favorite, int language,
            int type, int exIndex) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.image = image;
        this.time = time;
        this.favorite = favorite;
        this.language = language;
        this.type = type;
        this.exIndex = exIndex;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    /** Exercise time in seconds. */
    public int getDuration() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /** Break before the exercise, in seconds. */
    public int getBreakTime() {
        return breakTime;
    }

    public void setBreak(int breakTime) {
        this.breakTime = breakTime;
    }

    /** The demo clip shares the image's name. */
    public String getVideo() {
        // Returns the same string as getImage.
        return image;
    }

    /** The clip is res/raw/g&lt;ExIndex&gt;. */
    public int getMediaId() {
        // Returns the ExIndex read from field 0 of the exercises asset line.
        return exIndex;
    }
}
