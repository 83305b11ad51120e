/*
 * A history row whose begin and end times are kept as already formatted strings such as "07:00";
 * the setters are named setWorkout, setTimeBegin and setTimeEnd, unlike their getters.
 */
package apps.pro.traininghome;

public class HistoryEntry {

    private String workoutName;
    private String beginTime;
    private String endTime;

    public String getWorkoutName() {
        return workoutName;
    }

    public void setWorkout(String workoutName) {
        this.workoutName = workoutName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setTimeBegin(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setTimeEnd(String endTime) {
        this.endTime = endTime;
    }
}
