/*
 * Shows a single TextView with the congratulation string filled from the "title_param" extra, the
 * workout title that PlayActivity passes when a workout is finished.
 */
package apps.pro.traininghome;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class CongratulationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText(getString(R.string.congratulation, getIntent().getStringExtra("title_param")));
        setContentView(message);
    }
}
