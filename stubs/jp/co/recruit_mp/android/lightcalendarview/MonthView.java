package jp.co.recruit_mp.android.lightcalendarview;

import jp.co.recruit_mp.android.lightcalendarview.accent.DotAccent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the LightCalendarView library's MonthView: keeps the accents of each day. */
public class MonthView {

    private final Map<Date, List<DotAccent>> accents = new HashMap<>();

    public void setAccents(Date day, List<DotAccent> dayAccents) {
        accents.put(day, new ArrayList<>(dayAccents));
    }

    public Map<Date, List<DotAccent>> getAccents() {
        return accents;
    }
}
