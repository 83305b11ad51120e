/*
 * Shows a month calendar with the workout history for the selected day listed below it. Picking a
 * date reloads the list through updateHistory. Picking a month updates the month label and, after
 * a short delay, marks each day that has history with one dot per entry. onCreate sets the
 * listener, the selected date and the month range, then fills the list for today and creates the
 * adapter that updateHistory later feeds.
 */
package apps.pro.traininghome;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import apps.pro.traininghome.adapter.WorkoutDatabase;
import apps.pro.traininghome.adapter.WorkoutHistoryAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import jp.co.recruit_mp.android.lightcalendarview.LightCalendarView;
import jp.co.recruit_mp.android.lightcalendarview.MonthView;
import jp.co.recruit_mp.android.lightcalendarview.accent.DotAccent;

public class MyCalendarActivity extends AppCompatActivity {
    LightCalendarView calendarView;
    ListView historyList;
    /**
     * Entries for the selected day; replaced on each date change and handed to the adapter.
     */
    ArrayList<HistoryEntry> historyItems;
    WorkoutDatabase database;
    WorkoutHistoryAdapter adapter;
    TextView monthText;

    /**
     * Reloads the list for one day from the database and pushes it into the adapter, which
     * onCreate must already have created.
     */
    public void updateHistory(Date date) {
        historyItems = database.getHistoryForDate(date);
        AppUtils.log("updateListHistory date = " + date + " listHistoryItems = " + historyItems.size());
        adapter.setWorkouts(historyItems);
    }

    /**
     * Builds a "month - year" label with a 1-based month and a full year, because Date counts
     * months from 0 and years from 1900; a getMonth of 0 and a getYear of 100 give "1 - 2000".
     */
    public String formatMonthYear(Date date){
        int yearAct = date.getYear() + 1900;
        int monthAct = date.getMonth()+1;
        return monthAct + " - "+ yearAct;
    }


    /**
     * Shows the up arrow only when an action bar exists; onOptionsItemSelected handles the tap.
     */
    public void setupActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_calendar);
        setupActionBar();

        calendarView = findViewById(R.id.calendarView);
        historyList = findViewById(R.id.list_workout_history);
        monthText = findViewById(R.id.monthText);

        database = WorkoutDatabase.getInstance(this);

        // Current moment, used as the first selected day, the first shown month and the source of
        // the first list contents.
        final Date defDate = Calendar.getInstance().getTime();

        // Calendar days are computed in the device time zone.
        calendarView.setTimeZone(TimeZone.getDefault());
        AppUtils.log("calendar timezone = " + calendarView.getTimeZone().toString());

        calendarView.setOnStateUpdatedListener(new LightCalendarView.OnStateUpdatedListener() {

            @Override
            public void onDateSelected(Date date) {
                updateHistory(date);

            }

            @Override
            public void onMonthSelected(final Date date, final MonthView monthView) {
                AppUtils.log("onMonth Selected");
                monthText.setText(formatMonthYear(date));

                // The lookup runs 1200 ms later through a Handler on the calling thread's looper,
                // so the month view gets its accents only after that delay.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // データ取得処理
                        Map<Long, ArrayList<HistoryEntry>> listHistory = database.getHistoryForMonth(date);
                        Map<Long, List<DotAccent>> colorCodes = new HashMap<>();
                        // Each key is a day as a long and maps to that day's entries; every entry
                        // adds one accent-colored dot of size 10, so a day with three entries
                        // shows three dots.
                        for (Long dayLong : listHistory.keySet()) {
                            // date月のデータにアクセスします
                            List<DotAccent> listColor = colorCodes.get(dayLong);
                            if (listColor == null) {
                                listColor = new ArrayList<>();
                            }

                            ArrayList<HistoryEntry> listItem = listHistory.get(dayLong);
                            for (int i=0; i < listItem.size(); i++) {
                                listColor.add(new DotAccent(10f, getResources().getColor(R.color.colorAccent), listItem.get(i)));
                            }
                            // The long key is turned back into a Date for setAccents; a day whose
                            // entry list is empty gets no accents.
                            Date dateMonth = AppUtils.longToDate(dayLong);
                            AppUtils.log( " onMonthSelected date = " + new Date(dayLong) + " listHistory  = " + listItem.size());

                            if (listColor.size() > 0) {
                                monthView.setAccents(dateMonth, listColor);
                            }
                        }
                    }
                }, 1200);

            }
        });
        calendarView.setSelectedDate(defDate);


        // The scrollable range runs from the first month of 2000 to the first month of 2050;
        // Calendar.set keeps the current time of day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(2000, 0, 1);
        calendarView.setMonthFrom(calendar.getTime());

        Calendar calendarTo = Calendar.getInstance();
        calendarTo.set(2050, 0, 1);
        calendarView.setMonthTo(calendarTo.getTime());

        // Shows today's month and labels it the same way onMonthSelected does.
        calendarView.setMonthCurrent(defDate);


        monthText.setText(formatMonthYear(defDate));



        //first show
        historyItems = database.getHistoryForDate(defDate);
        // The adapter is created once with today's entries; later date changes replace its data
        // through updateHistory.
        adapter = new WorkoutHistoryAdapter(this, historyItems);
        historyList.setAdapter(adapter);

    }

    /**
     * The home (up) button acts like back; every item still falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


}
