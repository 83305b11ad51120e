package jp.co.recruit_mp.android.lightcalendarview.accent;

/** Stand-in for the LightCalendarView library's DotAccent: a dot of a radius and colour for a key. */
public class DotAccent {

    public final float radius;

    public final int color;

    public final Object key;

    public DotAccent(float radius, int color, Object key) {
        this.radius = radius;
        this.color = color;
        this.key = key;
    }
}
