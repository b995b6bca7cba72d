// Stand-in for the media store's consent screen: the user allows or refuses a trash, write or delete request.
package mediastore;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.activity.ComponentActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

public class ConsentActivity extends Activity {

    /**
     * Shows the consent screen for the last request that activity launched through StartIntentSenderForResult,
     * taps Allow or Deny as the user would, and hands the screen's result back to activity's launcher
     * (the screen, closed, leaves the started activities).
     */
    public static void answer(ComponentActivity activity, boolean allow) {
        ShadowActivity.IntentSenderRequest request = Shadows.shadowOf(activity).getLastIntentSenderRequest();
        ConsentActivity consent = Robolectric.buildActivity(ConsentActivity.class,
                Shadows.shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent()).setup().get();
        consent.findViewById(allow ? android.R.id.button1 : android.R.id.button2).performClick();
        ShadowApplication application = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        if (consent.getIntent().filterEquals(application.peekNextStartedActivity())) application.getNextStartedActivity();
        // The result reaches the launcher only through this call, at once and on the calling
        // thread; on a device, the system's consent screen delivers it on its own after the user
        // answers.
        activity.getActivityResultRegistry().dispatchResult(request.requestCode,
                Shadows.shadowOf(consent).getResultCode(), Shadows.shadowOf(consent).getResultIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClipData clip = getIntent().getParcelableExtra("clip_data", ClipData.class);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView question = new TextView(this);
        question.setText(getIntent().getAction().replace('_', ' ') + " for " + clip.getItemCount() + " item(s)?");
        layout.addView(question);
        for (int id : new int[] {android.R.id.button1, android.R.id.button2}) {
            Button button = new Button(this);
            button.setId(id);
            button.setText(id == android.R.id.button1 ? "Allow" : "Deny");
            button.setOnClickListener(v -> {
                if (id == android.R.id.button1) {
                    MediaStoreStandIn.installed.apply(getIntent().getAction(), clip,
                            getIntent().getParcelableExtra("content_values", ContentValues.class));
                }
                setResult(id == android.R.id.button1 ? RESULT_OK : RESULT_CANCELED);
                finish();
            });
            layout.addView(button);
        }
        setContentView(layout);
    }
}
