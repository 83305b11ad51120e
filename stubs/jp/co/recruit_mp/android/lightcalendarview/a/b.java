package jp.co.recruit_mp.android.lightcalendarview.a;

/** Stand-in for the LightCalendarView library's dot accent: a dot of a radius and colour for a key. */
public class b {

    public final float radius;

    public final int color;

    public final Object key;

    public b(float radius, int color, Object key) {
        this.radius = radius;
        this.color = color;
        this.key = key;
    }
}
