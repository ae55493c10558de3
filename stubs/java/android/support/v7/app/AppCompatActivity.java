/*
 * Stand-in for the Android support library's AppCompatActivity (appcompat-v7, served only by Google's
 * repository), the base of the grantor library's PermissionActivity: it is AndroidX's.
 */
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
