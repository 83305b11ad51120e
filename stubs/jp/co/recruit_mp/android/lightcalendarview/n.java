package jp.co.recruit_mp.android.lightcalendarview;

import jp.co.recruit_mp.android.lightcalendarview.a.b;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the LightCalendarView library's month callback: keeps the accents of each day. */
public class n {

    private final Map<Date, List<b>> accents = new HashMap<>();

    public void a(Date day, List<b> dayAccents) {
        accents.put(day, new ArrayList<>(dayAccents));
    }

    public Map<Date, List<b>> getAccents() {
        return accents;
    }
}
