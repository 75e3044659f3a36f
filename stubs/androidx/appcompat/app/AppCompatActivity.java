// Stand-in for AndroidX AppCompat (Google's repository is not reached): a plain Activity whose
// support fragment manager is the platform's one, which finds fragments inflated from layouts.
package androidx.appcompat.app;

import android.app.Activity;
import android.app.FragmentManager;

public class AppCompatActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        // Unlike AppCompat, returns the platform manager.
        return getFragmentManager();
    }
}
