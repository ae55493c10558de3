// Stand-in for the old support library's AppCompatActivity (com.android.support is not served by Maven Central),
// the base of the grantor AAR's (com.github.dfqin:grantor) PermissionActivity: the androidx one under the old name.
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
