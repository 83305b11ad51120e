/*
 * A reminder's time of day, weekdays and state, held in plain fields; the weekdays array is stored
 * and returned as the same reference, so a change made through either is seen by both.
 */
package apps.pro.traininghome;

public class Reminder {

    private int id;
    private int hours;
    private int minutes;
    private int[] weekdays;
    private int state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int[] getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(int[] weekdays) {
        this.weekdays = weekdays;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
