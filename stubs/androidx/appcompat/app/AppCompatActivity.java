// Stands in for androidx.appcompat.app.AppCompatActivity: a plain android.app.Activity with the
// support action bar being the framework one, and the activity-result API on top of
// startActivityForResult / onActivityResult.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

public class AppCompatActivity extends Activity {
    // The request code the launcher starts with; the app's own codes are 0, 100, 101 and 1888.
    private static final int RESULT_LAUNCHER_REQUEST_CODE = 0xAC71;

    private ActivityResultCallback<ActivityResult> resultCallback;

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    // Only one registration per activity is kept, which is all the app makes. Safe to call from a
    // field initializer: it only stores the callback.
    public ActivityResultLauncher<Intent> registerForActivityResult(
            ActivityResultContracts.StartActivityForResult contract,
            ActivityResultCallback<ActivityResult> callback) {
        // A later call replaces the earlier callback here. AndroidX keeps each registration with
        // its own request code.
        resultCallback = callback;
        return new ActivityResultLauncher<Intent>() {
            @Override
            public void launch(Intent intent) {
                startActivityForResult(intent, RESULT_LAUNCHER_REQUEST_CODE);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LAUNCHER_REQUEST_CODE && resultCallback != null) {
            resultCallback.onActivityResult(new ActivityResult(resultCode, data));
        }
    }
}
