/*
 * Caches one menu row's views so a recycled row skips lookups.
 */
package apps.pro.traininghome.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    TextView title, description;
    ImageView image;
    Button button;
}
