/*
 * Drives the app's own activities inside Robolectric from a script of text commands, and prints
 * what a person would see after each one. run launches the launcher activity, then for each
 * command calls execute, settle and screen. Every call into the app goes through guarded, so a
 * crash is printed and the script continues. The back stack of Entry records is the shared state:
 * start pushes and clears entries, follow removes finished ones and hands back their results, and
 * roots, reachable and screen read its top to decide which windows count as shown. Time moves only
 * through settle and advance, which idle the paused main looper in slices and call follow after
 * each slice.
 */
package com.velmerio.keeprunning.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.velmerio.keeprunning.server.BackendServer;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The start: runs the app as a person would. Boots the Application from the manifest (AppRunner), launches
 * the launcher activity, follows every activity the app starts (back returns), and reads commands one a line
 * from the file named by the system property start.commands:
 * tap &lt;id-name|text&gt;, type &lt;id-name&gt; &lt;text&gt;, item &lt;list-id-name&gt; &lt;position&gt;, back,
 * wait &lt;seconds&gt;, screen, shot &lt;file.png&gt;. It prints the screen after each command, and the notifications the
 * app posted (tap on one sends its intent). Intents for other apps are printed, not followed; scheduled jobs run when
 * due (Jobs). Run it with ./start; not a test (no Test suffix).
 */
@RunWith(AppRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp",
        shadows = {Microphone.class, Speaker.class, SoundFiles.class, SpeechEngine.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    // The application context the whole run works on: permissions, packages, notifications and
    // toasts are all shadowed and read through it.
    private final Application app = ApplicationProvider.getApplicationContext();
    // The followed activities, top first. push and peek work on the head, so peek is the activity
    // on screen and iteration runs from the top down.
    private final Deque<Entry> stack = new ArrayDeque<>();
    // follow calls runDue on this once per call, so due jobs run on every step of settle and
    // advance.
    private final Jobs jobs = new Jobs();
    // Keyed by object identity, not equals, so screen prints each posted Notification object once.
    private final Set<Notification> notificationsSeen = Collections.newSetFromMap(new IdentityHashMap<>());
    // How many entries of the shown-toast list screen has already printed; it prints only from
    // this index on.
    private int toastsSeen;
    // The TextToSpeech whose spoken list screen last read; when a newer instance appears,
    // spokenSeen goes back to zero.
    private TextToSpeech speechSeen;
    // How many entries of speechSeen's spoken list are already printed.
    private int spokenSeen;

    /** One activity the harness follows, and what started it. */
    private static class Entry {
        /**
         * Drives the lifecycle steps (pause, stop, restart, resume, destroy) that start, follow
         * and destroy apply to this activity.
         */
        final ActivityController<? extends Activity> controller;
        /**
         * The intent the activity was built with, with its component set; follow passes it to
         * receiveResult when the activity finishes.
         */
        final Intent intent;
        /**
         * -1 when nothing waits for a result, as for the launch. A result goes back to the
         * activity below only when this is zero or more.
         */
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        /**
         * Read through the controller on every call rather than kept, so callers always get the
         * instance the controller now holds.
         */
        Activity activity() {
            return controller.get();
        }
    }

    // The only entry point the runner calls: it reads the script, launches the app, then runs each
    // command and prints the screen after it.
    @Test
    public void run() throws Exception {
        // ShadowLog.stream receives the app's Log calls, so with the property set they are mixed
        // into the same output as the screens.
        if (System.getProperty("start.log") != null) {
            org.robolectric.shadows.ShadowLog.stream = System.out; // the app's log, with -Dstart.log
        }
        // With no start.commands property, or an empty one, the list stays empty: the run launches
        // the app and prints the first screen only.
        List<String> commands = new ArrayList<>();
        String file = System.getProperty("start.commands");
        if (file != null && !file.isEmpty()) {
            commands = Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
        }
        // Resolved from the manifest that Robolectric loads. It is null when no activity declares
        // the MAIN action with the LAUNCHER category.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            say("the manifest names no launcher activity");
            return;
        }
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        // Must run before the first activity starts, so a pick or capture intent sent from the
        // first screen already resolves to PICTURES in start.
        installPictures();
        // Done before launch, so start can match the component that ScreenCapture.dialog names
        // from the very first screen on.
        ScreenCapture.install(app);
        // When the property is set, a package with this name is installed, so the app's package
        // lookups for it succeed.
        if (System.getProperty("keeprunning.hms.appid") != null) {
            PackageInfo hms = new PackageInfo(); // HMS Core (Huawei Mobile Services), which the push stand-in stands for
            hms.packageName = "com.huawei.hwid";
            shadowOf(app.getPackageManager()).installPackage(hms);
        }
        // Frames fall due as the clock moves, as on a device: a Compose popup asks for a frame from each frame.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // Set before the launch, so services the first activity binds during setup already get
        // this behaviour.
        System.setProperty("robolectric.bindRealServices", "true"); // a bound service is created and hands its binder
        // Request code -1: the launch waits for no result, so nothing is handed back when this
        // activity finishes.
        guarded(() -> start(launch, -1));
        // One second of looper time lets the first screen load before it is printed.
        settle(1000);
        screen();
        // Each line is trimmed; blank lines and lines starting with # are skipped. Every other
        // line is echoed with "> ", run, settled for 500 ms of looper time and followed by a
        // screen.
        for (String line : commands) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println();
            System.out.println("> " + line);
            String command = line;
            // Copied to a local because line is reassigned by trim, so the lambda cannot capture
            // it.
            guarded(() -> execute(command));
            settle(500);
            screen();
        }
    }

    // Like Runnable, but run may throw checked exceptions, so reflection, IO and app calls can be
    // passed to guarded as lambdas.
    private interface Step {
        void run() throws Exception;
    }

    /** Runs a step; a crash of the app is printed, and the run goes on. */
    private void guarded(Step step) {
        // Catches any Throwable, Errors included, so a failed assertion or an exception in the app
        // still lets the script go on.
        try {
            step.run();
        } catch (Throwable t) {
            say("the app threw: " + t);
            for (StackTraceElement e : t.getStackTrace()) {
                // Only frames from the app's packages are printed. An exception with no such frame
                // prints only its first line.
                if (e.getClassName().startsWith("com.velmerio") || e.getClassName().startsWith("cn.velmerio")) {
                    say("    at " + e);
                }
            }
        }
    }

    private static void say(String text) {
        System.out.println("[start] " + text);
    }

    // ---- commands ----

    private void execute(String line) throws Exception {
        // The limit 3 keeps spaces in the third part: "type note hello world" types "hello world"
        // into note. rest is everything after the first space, so "tap Sign in" taps the text
        // "Sign in".
        String[] parts = line.split("\\s+", 3);
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
        switch (parts[0]) {
            case "tap":
                tap(rest);
                break;
            case "type":
                if (parts.length < 3) {
                    say("usage: type <id-name> <text>");
                    return;
                }
                type(parts[1], parts[2]);
                break;
            case "item":
                if (parts.length < 3) {
                    say("usage: item <list-id-name> <position>");
                    return;
                }
                // A position that is not a number makes parseInt throw, and guarded prints that as
                // a throw of the app.
                item(parts[1], Integer.parseInt(parts[2].trim()));
                break;
            case "hold":
                if (parts.length < 3) {
                    say("usage: hold <id-name> <seconds>");
                    return;
                }
                // Seconds may be fractional: "hold talk 1.5" holds for 1500 ms.
                hold(parts[1], Duration.ofMillis((long) (Double.parseDouble(parts[2]) * 1000)));
                break;
            case "page":
                // page takes a page index; with none, rest is empty, parseInt throws, and guarded
                // prints the exception.
                page(Integer.parseInt(rest.trim()));
                break;
            case "back":
                back();
                break;
            case "wait":
                // "wait 2.5" lets 2500 ms pass through advance, which moves both the looper clock
                // and the wall clock.
                advance(Duration.ofMillis((long) (Double.parseDouble(rest) * 1000)));
                break;
            // Does nothing itself; the screen is printed after every command anyway.
            case "screen":
                break;
            case "shot":
                shot(rest);
                break;
            // Checks every shown window with ScreenCheck and prints each fault; "check all" also
            // prints each window's geometry, starting at depth 0, before its faults.
            case "check":
                for (View root : roots()) {
                    if (rest.equals("all")) {
                        System.out.print(ScreenCheck.geometry(root, 0));
                    }
                    for (String fault : ScreenCheck.faults(root)) {
                        say(fault);
                    }
                }
                break;
            default:
                say("unknown command: " + parts[0]);
        }
    }

    // Looks in this order: the items of an open popup menu; then the windows a tap can reach,
    // topmost first, by id name, by text or content description, then by Compose text; then posted
    // notifications, by title or by text.
    private void tap(String target) throws PendingIntent.CanceledException {
        // The latest popup can be one that is already dismissed, which is why menuShowing is
        // checked first.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        if (popup != null && menuShowing(popup)) {
            Menu menu = popup.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                // An item matches by its title or by its id's entry name.
                if (target.equals(String.valueOf(item.getTitle())) || target.equals(idName(item.getItemId()))) {
                    PopupMenu.OnMenuItemClickListener l = shadowOf(popup).getOnMenuItemClickListener();
                    // Dismissed before the listener runs, so menuShowing is false afterwards and a
                    // later tap does not reach this menu again.
                    popup.dismiss();
                    if (l != null) {
                        l.onMenuItemClick(item);
                    }
                    return;
                }
            }
        }
        // The first window holding any match ends the search. Inside a window, a matching View
        // wins over a Compose node.
        for (View root : reachable()) {
            View v = findById(root, target);
            if (v == null) {
                v = findByText(root, target);
            }
            if (v != null) {
                click(v);
                return;
            }
            // findNode matches a node's text, then climbs to the nearest ancestor that can be
            // clicked or take text.
            SemanticsNode node = findNode(root, target);
            if (node != null) {
                AccessibilityAction<Function0<Boolean>> action =
                        node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
                // The node found may offer only set-text (a text field) and no click; then the tap
                // is reported and the search stops, with no look at later windows.
                if (action != null && action.getAction() != null) {
                    action.getAction().invoke();
                } else {
                    say("\"" + target + "\" can't be tapped");
                }
                return;
            }
        }
        // A notification in the shade: the system sends its intent (and takes it away when it cancels itself).
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            Notification n = posted.getNotification();
            if (target.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
                    || target.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                // Auto-cancel removes the notification from the shade before its intent is sent.
                if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                    manager.cancel(posted.getTag(), posted.getId());
                }
                // A notification without a content intent is only removed when it auto-cancels;
                // nothing else happens.
                if (n.contentIntent != null) {
                    n.contentIntent.send();
                }
                return;
            }
        }
        say("nothing to tap: " + target);
    }

    /** A finger held on the view for that long (hold-to-talk buttons), then lifted. */
    private void hold(String idName, Duration time) {
        // Matches by id name only, not by text or by Compose node.
        for (View root : reachable()) {
            View v = findById(root, idName);
            if (v != null) {
                // The down time is taken once and reused in the UP event, so both events belong to
                // one gesture. The UP event time is read after advance: "hold talk 2" puts UP 2000
                // ms after DOWN on the looper clock.
                long down = android.os.SystemClock.uptimeMillis();
                // Dispatched straight to the view, so the coordinates are local to it: the centre
                // of its bounds.
                v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
                // advance calls follow on each step, so anything the app starts while the finger
                // is down is handled before the lift.
                advance(time);
                long up = android.os.SystemClock.uptimeMillis();
                v.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
                return;
            }
        }
        say("nothing to hold: " + idName);
    }

    // Reads PopupMenu's private mPopup helper and calls its isShowing by reflection. A null helper
    // gives false. If reflection fails, the menu is taken as showing, so tap still tries its
    // items.
    private static boolean menuShowing(PopupMenu popup) {
        try {
            Field f = PopupMenu.class.getDeclaredField("mPopup");
            f.setAccessible(true);
            Object helper = f.get(popup);
            return helper != null && (boolean) helper.getClass().getMethod("isShowing").invoke(helper);
        } catch (ReflectiveOperationException e) {
            return true;
        }
    }

    /** A tap: the view itself when it takes clicks, else the nearest ancestor that does (a list row). */
    private void click(View v) {
        // Climbs until a clickable view, or a direct child of an AdapterView (a row). If it runs
        // past the root, target becomes null and falls back to the original view.
        View target = v;
        while (target != null && !target.isClickable() && !(target.getParent() instanceof AdapterView)) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        if (target == null) {
            target = v;
        }
        // A row that is not clickable itself gets an item click instead, so the list's item
        // listener receives its position and id.
        if (target.getParent() instanceof AdapterView && !target.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
            return;
        }
        // For a view with no clickable ancestor, this is performClick on the original view itself.
        target.performClick();
    }

    // Finds a TextView by id name, or a Compose node whose text matches the given name and that
    // offers set-text, in each window a tap can reach.
    private void type(String idName, String text) {
        for (View root : reachable()) {
            View v = findById(root, idName);
            if (v instanceof TextView) {
                // The field is focused first, as a person's tap would focus it. setText then
                // replaces the whole content rather than adding keystrokes.
                v.requestFocus();
                ((TextView) v).setText(text);
                return;
            }
            // A View with that id that is not a TextView does not end the search; Compose nodes in
            // the same window are tried next.
            SemanticsNode node = findNode(root, idName);
            if (node != null) {
                AccessibilityAction<Function1<AnnotatedString, Boolean>> action =
                        node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getSetText(), () -> null);
                if (action != null && action.getAction() != null) {
                    // The text is wrapped in an AnnotatedString with no span or paragraph styles.
                    action.getAction().invoke(new AnnotatedString(text, Collections.emptyList(), Collections.emptyList()));
                    return;
                }
            }
        }
        say("no text field: " + idName);
    }

    /** Swipes the Compose pager on screen (a horizontally scrolling node) to page n. */
    private void page(int n) {
        // The first node, in window order and then tree order, that has both a horizontal scroll
        // range and scroll-to-index is taken as the pager. Vertical lists lack the horizontal
        // range, so they are skipped.
        for (View root : reachable()) {
            for (SemanticsNode node : composeNodes(root)) {
                SemanticsConfiguration c = node.getConfig();
                if (c.contains(SemanticsProperties.INSTANCE.getHorizontalScrollAxisRange())
                        && c.contains(SemanticsActions.INSTANCE.getScrollToIndex())) {
                    // The action runs through guarded, so a failure is printed. The 300 ms settle
                    // lets the scroll finish before the screen is printed.
                    guarded(() -> c.get(SemanticsActions.INSTANCE.getScrollToIndex()).getAction().invoke(n));
                    settle(300);
                    return;
                }
            }
        }
        say("no pager on screen");
    }

    private void item(String idName, int position) {
        for (View root : reachable()) {
            View v = findById(root, idName);
            if (v instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v;
                // A child's index counts from the first visible row: position 12 with row 10 first
                // gives child 2. A row that is not laid out gives null, and the item click is
                // still sent with its position and id.
                View row = list.getChildAt(position - list.getFirstVisiblePosition());
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) v;
                // Scrolls, then measures and lays out at the current size at once, so the holder
                // for the position exists without waiting for a frame.
                list.scrollToPosition(position);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                // Null when the position is still not laid out, for example when it lies past the
                // adapter's end.
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                if (holder == null) {
                    say("row " + position + " of " + idName + " is not shown");
                } else {
                    // Goes through click, so the row or its nearest clickable ancestor receives
                    // the tap.
                    click(holder.itemView);
                }
                return;
            }
            // For pagers, the position is the page index.
            if (v instanceof ViewPager) {
                ((ViewPager) v).setCurrentItem(position);
                return;
            }
            if (v instanceof ViewPager2) {
                ((ViewPager2) v).setCurrentItem(position);
                return;
            }
            // A view with that id that is no list ends the search, and later windows are not
            // tried.
            if (v != null) {
                say(idName + " is not a list");
                return;
            }
        }
        say("no list: " + idName);
    }

    /** The Back key, pressed and released on the dialog shown on top, else on the top activity. */
    private void back() {
        // Taken once before both events, so DOWN and UP go to the same window even if the first
        // event changes which dialogs are showing.
        List<Dialog> dialogs = shownDialogs();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (!dialogs.isEmpty()) {
                // The last entry of shownDialogs is treated as the dialog on top.
                dialogs.get(dialogs.size() - 1).dispatchKeyEvent(key);
            } else if (!stack.isEmpty()) {
                // With no dialog, the key goes to the top activity. If the activity finishes,
                // follow removes it during the next settle.
                stack.peek().activity().dispatchKeyEvent(key);
            }
        }
    }

    // Draws every shown window into one bitmap, bottom window first, so dialogs and popups land
    // over the activity. Each window is moved to its location on screen.
    private void shot(String file) throws Exception {
        List<View> roots = roots();
        if (roots.isEmpty()) {
            say("nothing shown");
            return;
        }
        View root = roots.get(0);
        // At least 1 pixel each way, because createBitmap rejects a zero width or height for a
        // window not yet laid out.
        int w = Math.max(1, root.getWidth());
        int h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View r = roots.get(i);
            int[] at = new int[2];
            r.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            r.draw(canvas);
            canvas.restore();
        }
        // A relative file name resolves against the working directory. For PNG the quality
        // argument of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("wrote " + file);
    }

    // ---- activities ----

    private void start(Intent intent, int requestCode) {
        // The checks run in this order: permission request, an implicit intent resolved inside the
        // app, the app's settings page, the gallery or camera, screen-capture consent, other apps,
        // and last the app's own activity. Here the answer goes to the top activity. new int[n]
        // holds zeros, which is PERMISSION_GRANTED, so every permission named is reported as
        // granted.
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()) && !stack.isEmpty()) {
            // The system's permission dialog: the person taps Allow.
            String[] names = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            shadowOf(app).grantPermissions(names);
            say("permissions allowed: " + String.join(", ", names));
            stack.peek().activity().onRequestPermissionsResult(requestCode, names, new int[names.length]);
            return;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            // An implicit intent gets a component only when it resolves to an activity of this
            // app. Otherwise component stays null, and the branches below decide what to do with
            // it.
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null && info.activityInfo != null && app.getPackageName().equals(info.activityInfo.packageName)) {
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        if (android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(intent.getAction()) && !stack.isEmpty()) {
            // The app's page in the system settings: the person allows what the app asks for there, and comes back.
            Activity asker = stack.peek().activity();
            awayAndBack(() -> {
                // Grants every permission the manifest requests. A result (RESULT_CANCELED, no
                // data) is sent only when the request code is zero or more, that is, when the app
                // asked for one.
                String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                        PackageManager.GET_PERMISSIONS).requestedPermissions;
                shadowOf(app).grantPermissions(asked);
                say("in the app's settings, permissions allowed: " + asked.length);
                if (requestCode >= 0) {
                    shadowOf(asker).receiveResult(intent, Activity.RESULT_CANCELED, null);
                }
            });
            return;
        }
        // Only an intent still without a component can reach PICTURES, through the filters that
        // installPictures registered.
        if (component == null && !stack.isEmpty()) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null && PICTURES.getPackageName().equals(info.activityInfo.packageName)) {
                givePicture(intent);
                return;
            }
        }
        // Consent is given only when a result was asked for. The answer is RESULT_OK with the data
        // from ScreenCapture.allowed, delivered through guarded.
        if (ScreenCapture.dialog(app).equals(component) && requestCode >= 0 && !stack.isEmpty()) {
            // The system's screen-capture consent: the person taps Start now.
            say("screen capture allowed");
            Activity asker = stack.peek().activity();
            guarded(() -> shadowOf(asker).receiveResult(intent, Activity.RESULT_OK, ScreenCapture.allowed(app)));
            return;
        }
        // Any other intent outside this package is printed with describe and not started.
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            say("intent for another app: " + describe(intent));
            return;
        }
        Class<? extends Activity> cls;
        try {
            // The class is loaded in this JVM. A name the manifest lists whose class is not built
            // here is reported, and nothing starts.
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            say("activity " + component.getClassName() + " is still out of the build (" + describe(intent) + ")");
            return;
        }
        // As on a phone, screens the start clears are stopped and destroyed only once the next one shows.
        int flags = intent.getFlags();
        Entry previous = stack.peek();
        List<Entry> cleared = new ArrayList<>();
        // CLEAR_TASK: every entry is set aside and the new activity becomes the only one. The
        // entries set aside are destroyed after it is set up.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            cleared.addAll(stack);
            stack.clear();
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            boolean present = false;
            for (Entry e : stack) {
                present |= e.activity().getClass() == cls;
            }
            while (present && !stack.isEmpty() && stack.peek().activity().getClass() != cls) {
                cleared.add(stack.pop());
            }
            if (present && !stack.isEmpty()) {
                Entry top = stack.peek();
                if (previous != top && previous.activity().isResumed()) {
                    previous.controller.pause();
                }
                top.controller.newIntent(intent);
                top.controller.restart().resume();
                cleared.forEach(this::destroy);
                return;
            }
        }
        // The old top is paused before the new activity is created, the same order a phone uses.
        if (previous != null && previous.activity().isResumed()) {
            previous.controller.pause();
        }
        // The copy carries the resolved component, so an implicit intent resolved above is stored
        // complete in the Entry.
        Intent copy = new Intent(intent).setComponent(component);
        say("start " + cls.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, copy);
        // Pushed before setup runs, so if setup throws the entry still stays on the stack as its
        // top.
        stack.push(new Entry(controller, copy, requestCode));
        controller.setup();
        // The old top is stopped only after the new one is shown. It is skipped when it is already
        // finishing, since follow closes it, or when it was set aside, since it is destroyed just
        // below.
        if (previous != null && !previous.activity().isFinishing() && !cleared.contains(previous)) {
            previous.controller.saveInstanceState(new Bundle()).stop();
        }
        cleared.forEach(this::destroy);
    }

    /** Another app's screen over the app's, as on a phone: the screen that asked stops, then comes back with the answer. */
    private void awayAndBack(Step answer) {
        // Each step is guarded on its own, so a crash in one still lets the rest run. The answer
        // is delivered after restart and before resume, which is when onActivityResult arrives on
        // a phone.
        Entry asker = stack.peek();
        guarded(() -> asker.controller.pause().saveInstanceState(new Bundle()).stop());
        guarded(() -> asker.controller.restart());
        guarded(answer);
        guarded(() -> asker.controller.resume());
    }

    // One line for printing: action, data, type and component class when present, then every extra
    // as key=value using the value's toString.
    private static String describe(Intent intent) {
        StringBuilder b = new StringBuilder("Intent {");
        if (intent.getAction() != null) {
            b.append(" action=").append(intent.getAction());
        }
        if (intent.getDataString() != null) {
            b.append(" data=").append(intent.getDataString());
        }
        if (intent.getType() != null) {
            b.append(" type=").append(intent.getType());
        }
        if (intent.getComponent() != null) {
            b.append(" component=").append(intent.getComponent().getClassName());
        }
        b.append(" }");
        Bundle extras = intent.getExtras();
        if (extras != null) {
            b.append(" extras{");
            for (String key : extras.keySet()) {
                b.append(' ').append(key).append('=').append(extras.get(key));
            }
            b.append(" }");
        }
        return b.toString();
    }

    // Already destroyed activities are skipped; the others pause only if resumed, then stop and
    // are destroyed. A RuntimeException is printed, and the callers' forEach moves on to the next
    // entry.
    private void destroy(Entry e) {
        try {
            Activity a = e.activity();
            if (!a.isDestroyed()) {
                if (a.isResumed()) {
                    e.controller.pause();
                }
                e.controller.stop().destroy();
            }
        } catch (RuntimeException ex) {
            say("closing " + e.activity().getClass().getSimpleName() + " threw: " + ex);
        }
    }

    /** Starts what the app asked for and closes what it finished, until nothing changes. */
    private boolean follow() {
        // Returns true when any activity was started or finished, which makes settle count its
        // round as not quiet.
        boolean changed = false;
        // The shadow hands out the latest start first: start them in the order the app asked.
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        // For example, if the app starts X and then Y, the shadow yields Y then X, and inserting
        // each at index 0 gives X, Y.
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            started.add(0, next);
        }
        for (ShadowActivity.IntentForResult s : started) {
            // Each start is guarded on its own, so one failing start does not stop the next.
            guarded(() -> start(s.intent, s.requestCode));
            changed = true;
        }
        Intent service;
        // Started services are drained and only printed; nothing here creates them.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            say("service started: " + describe(service));
        }
        List<Entry> finished = new ArrayList<>();
        // Collected first and removed afterwards, because removing while iterating an ArrayDeque
        // throws ConcurrentModificationException.
        for (Entry e : stack) {
            if (e.activity().isFinishing() || e.activity().isDestroyed()) {
                finished.add(e);
            }
        }
        for (Entry e : finished) {
            // Read before removal. Only a finished top entry brings the one below back and gives
            // it the result; a finished entry lower down is just destroyed.
            boolean wasTop = stack.peek() == e;
            stack.remove(e);
            say("finished " + e.activity().getClass().getName());
            changed = true;
            Entry top = stack.peek();
            if (top != null && wasTop) {
                // As on a phone: the closed screen pauses, the one below starts and resumes, then the closed one stops.
                if (e.activity().isResumed()) {
                    guarded(() -> e.controller.pause());
                }
                // The code and data are those the finished activity set with setResult, read
                // through its shadow. An entry with request code -1 sends nothing.
                if (e.requestCode >= 0) {
                    ShadowActivity child = shadowOf(e.activity());
                    shadowOf(top.activity()).receiveResult(e.intent, child.getResultCode(), child.getResultIntent());
                }
                guarded(() -> top.controller.restart().resume());
            }
            destroy(e);
        }
        // Due jobs run at the end of every follow, after activities have changed.
        guarded(() -> jobs.runDue(app));
        return changed;
    }

    // ---- the phone's gallery and camera ----

    private static final ComponentName PICTURES = new ComponentName("com.example.pictures", "com.example.pictures.Pick");
    // Counts the pictures given out. It shifts each fill colour and numbers each picked file.
    private int pictures;

    /** The phone has a gallery and a camera (and a mounted card): picking or taking a photo gives a picture. */
    private void installPictures() {
        // External storage reads as mounted, so the app's storage checks pass.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(PICTURES);
        // Three filters for each action: no data, a content scheme, or an image type. A filter
        // only matches intents whose data fits it, so an intent with a content URI, one with an
        // image type, and one with neither all resolve to PICTURES.
        for (String action : new String[]{Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT, MediaStore.ACTION_PICK_IMAGES,
                MediaStore.ACTION_IMAGE_CAPTURE}) {
            IntentFilter plain = new IntentFilter(action);
            plain.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(PICTURES, plain);
            IntentFilter content = new IntentFilter(action);
            content.addCategory(Intent.CATEGORY_DEFAULT);
            content.addDataScheme("content");
            pm.addIntentFilterForActivity(PICTURES, content);
            IntentFilter typed = new IntentFilter(action);
            typed.addCategory(Intent.CATEGORY_DEFAULT);
            try {
                typed.addDataType("image/*");
            } catch (IntentFilter.MalformedMimeTypeException e) {
                // Unreachable for this fixed, valid type; the checked exception is only wrapped.
                throw new IllegalStateException(e);
            }
            pm.addIntentFilterForActivity(PICTURES, typed);
        }
    }

    /** The person picks (or takes) a photo: a small picture, handed back to the activity that asked. */
    private void givePicture(Intent request) {
        // A 320 by 240 bitmap in one colour. The counter shifts the colour, so consecutive
        // pictures differ: the second is 0x1F1F past the first.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3A7BD5 + (pictures++ * 0x1F1F));
        Intent result = new Intent();
        try {
            // With EXTRA_OUTPUT set, the JPEG is written to that URI and the result carries no
            // data. Otherwise it goes into the external cache as a file, and its file URI is the
            // result data. Since the counter is already incremented, the first pick is
            // picture-1.jpg.
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output != null) {
                try (java.io.OutputStream out = app.getContentResolver().openOutputStream(output)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                say("photo taken: " + output);
            } else {
                java.io.File file = new java.io.File(app.getExternalCacheDir(), "picture-" + pictures + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                result.setData(Uri.fromFile(file));
                say("picture picked: " + file);
            }
        } catch (java.io.IOException e) {
            // When the write fails, the asking activity gets no result and is not paused or
            // resumed.
            say("the picture could not be written: " + e);
            return;
        }
        // The asker is the top activity; it leaves and comes back with RESULT_OK.
        Activity asker = stack.peek().activity();
        awayAndBack(() -> shadowOf(asker).receiveResult(request, Activity.RESULT_OK, result));
    }

    // ---- time ----

    /** Runs the main looper while the app works: until the backend and the looper are quiet. */
    private void settle(long virtualMillis) {
        // The loop is capped at 15 s of wall time. It ends after four quiet rounds in a row: no
        // activity change, the server reporting isQuiet(150), and all virtualMillis advanced.
        // Example: settle(500) takes five 100 ms rounds, the fifth already counting as quiet, then
        // three 20 ms rounds, so at least 560 ms of looper time.
        long deadline = System.currentTimeMillis() + 15000;
        long advanced = 0;
        int quiet = 0;
        BackendServer server = BackendServer.shared();
        while (System.currentTimeMillis() < deadline && quiet < 4) {
            // idle runs what is already due without moving the clock; the idleFor calls below then
            // move it.
            guarded(() -> shadowOf(Looper.getMainLooper()).idle());
            if (advanced < virtualMillis) {
                guarded(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));
                advanced += 100;
            } else {
                guarded(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))); // the next frame
            }
            boolean changed = follow();
            guarded(this::layOutCompose);
            if (!changed && server.isQuiet(150) && advanced >= virtualMillis) {
                quiet++;
            } else {
                quiet = 0;
            }
            // 40 ms of real sleep per round lets other threads run between rounds; the deadline
            // counts this time.
            sleep(40);
        }
    }

    /** A Compose screen places what changed only in a draw pass, which the host never makes: lay them out. */
    private void layOutCompose() {
        // Covers every shown window, dialogs and popups included.
        for (View root : roots()) {
            layOutCompose(root);
        }
    }

    private void layOutCompose(View v) {
        // Hosts can sit inside other hosts, so the walk continues into the children after laying
        // one out.
        if (v instanceof ViewRootForTest) {
            ((ViewRootForTest) v).measureAndLayoutForTest();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                layOutCompose(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Lets that much time pass, on the host's clock and on the wall clock (which the app stamps records with). */
    private void advance(Duration total) {
        // Splits the time into 100 ms looper steps, with at least one: "wait 2.5" gives 25 steps,
        // while "wait 0.05" still moves the looper by 100 ms. Each sleep spreads the wall time
        // still left over the steps still left, with a minimum of 5 ms, so the first of the 25
        // sleeps is about 100 ms.
        long until = System.currentTimeMillis() + total.toMillis();
        long steps = Math.max(1, total.toMillis() / 100);
        for (long i = 0; i < steps; i++) {
            guarded(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));
            follow();
            guarded(this::layOutCompose);
            sleep(Math.max(5, (until - System.currentTimeMillis()) / (steps - i)));
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that Thread.sleep cleared when it threw.
            Thread.currentThread().interrupt();
        }
    }

    // ---- what is shown ----

    /** The windows shown, topmost first. */
    @SuppressWarnings("unchecked")
    private List<View> roots() {
        // Reads the private mViews list of WindowManagerGlobal by reflection and iterates a copy.
        // Windows of activities below the top, and windows whose context leads to one of them, are
        // left out. Each kept window goes to the front, so the last one in mViews comes first.
        List<View> out = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field f = global.getDeclaredField("mViews");
            f.setAccessible(true);
            List<Activity> hidden = new ArrayList<>();
            List<View> hiddenWindows = new ArrayList<>();
            for (Entry e : stack) {
                if (e != stack.peek()) {
                    hidden.add(e.activity());
                    hiddenWindows.add(e.activity().getWindow().getDecorView());
                }
            }
            for (View v : new ArrayList<>((List<View>) f.get(instance))) {
                if (v.getVisibility() == View.VISIBLE && v.isAttachedToWindow() && !hidden.contains(owner(v))
                        && !hiddenWindows.contains(v)) {
                    out.add(0, v);
                }
            }
        } catch (ReflectiveOperationException e) {
            say("can't list windows: " + e);
        }
        // When nothing is listed, because reflection failed or no window is attached, the top
        // activity's decor view is used.
        if (out.isEmpty() && !stack.isEmpty()) {
            out.add(stack.peek().activity().getWindow().getDecorView());
        }
        return out;
    }

    /** The activity a window belongs to (its own window, or one of its dialogs and popups). */
    private static Activity owner(View root) {
        // Unwraps ContextWrapper layers until it reaches an Activity, so a dialog's themed context
        // still leads to its activity. It returns null when the chain ends elsewhere, as with the
        // application context.
        android.content.Context c = root.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    /** The windows a tap can reach: those above the topmost dialog are all, a dialog blocks what lies under it. */
    private List<View> reachable() {
        // Stops after the first dialog, so the windows under it are left out; popups above it are
        // kept.
        List<View> out = new ArrayList<>();
        for (View root : roots()) {
            out.add(root);
            if (isDialog(root)) {
                break;
            }
        }
        return out;
    }

    private static boolean isDialog(View root) {
        // A window counts as a dialog only if it is the decor view of a dialog still showing.
        // screen labels every other window that is not the activity's own as a popup.
        for (Dialog d : shownDialogs()) {
            if (d.getWindow() != null && d.getWindow().getDecorView() == root) {
                return true;
            }
        }
        return false;
    }

    private static List<Dialog> shownDialogs() {
        List<Dialog> out = new ArrayList<>();
        // Filtered to the dialogs still showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                out.add(d);
            }
        }
        return out;
    }

    private String idName(int id) {
        // View.NO_ID is -1, and 0 is no valid resource id either. getResourceEntryName throws
        // Resources.NotFoundException for ids made at runtime, such as View.generateViewId, and
        // those give null here.
        if (id == View.NO_ID || id == 0) {
            return null;
        }
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // Depth-first in child order, returning the first match. Subtrees that are not VISIBLE,
    // meaning INVISIBLE or GONE, are skipped entirely.
    private View findById(View root, String name) {
        if (!shown(root)) {
            return null;
        }
        if (name.equals(idName(root.getId()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findById(g.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View findByText(View root, String text) {
        if (!shown(root)) {
            return null;
        }
        // The view's text is trimmed before the exact, case-sensitive comparison. The content
        // description is compared untrimmed, on any kind of view.
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()).trim())) {
            return root;
        }
        if (root.getContentDescription() != null && text.equals(root.getContentDescription().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findByText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    // Takes the first node in tree order whose text matches exactly, then climbs to the nearest
    // node that can act on it.
    private static SemanticsNode findNode(View root, String text) {
        for (SemanticsNode node : composeNodes(root)) {
            if (text.equals(nodeText(node))) {
                return clickableAncestor(node);
            }
        }
        return null;
    }

    private static SemanticsNode clickableAncestor(SemanticsNode node) {
        SemanticsNode n = node;
        while (n != null) {
            // The climb starts at the node itself, so a clickable or editable node is returned
            // unchanged.
            if (n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())
                    || n.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) {
                return n;
            }
            n = n.getParent();
        }
        // With no such ancestor the node itself is returned, and tap then reports that it can't be
        // tapped.
        return node;
    }

    private static List<SemanticsNode> composeNodes(View root) {
        List<SemanticsNode> out = new ArrayList<>();
        collectCompose(root, out);
        return out;
    }

    private static void collectCompose(View v, List<SemanticsNode> out) {
        if (!shown(v)) {
            return;
        }
        if (v instanceof ViewRootForTest) {
            // The unmerged tree keeps each label as its own node, so findNode can match one label
            // and then climb to its clickable parent.
            walk(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        }
        // The recursion also goes inside a Compose host, so Views and hosts nested in it are
        // searched too.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectCompose(g.getChildAt(i), out);
            }
        }
    }

    private static void walk(SemanticsNode node, List<SemanticsNode> out) {
        out.add(node);
        for (SemanticsNode child : node.getChildren()) {
            walk(child, out);
        }
    }

    // Text parts are joined with no separator: ["Hello", "World"] gives "HelloWorld". Next comes
    // editable text, then content descriptions joined with a space; null when the node has none of
    // these.
    private static String nodeText(SemanticsNode node) {
        SemanticsConfiguration c = node.getConfig();
        List<AnnotatedString> text = c.getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null && !text.isEmpty()) {
            StringBuilder b = new StringBuilder();
            for (AnnotatedString s : text) {
                b.append(s.getText());
            }
            return b.toString();
        }
        AnnotatedString edit = c.getOrElseNullable(SemanticsProperties.INSTANCE.getEditableText(), () -> null);
        if (edit != null) {
            return edit.getText();
        }
        List<String> desc = c.getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        return desc != null && !desc.isEmpty() ? String.join(" ", desc) : null;
    }

    // Prints the top activity and the stack size, then every window from bottom to top with its
    // views, then only the toasts, notifications and speech that are new since the last call.
    private void screen() {
        System.out.println("----- screen -----");
        if (stack.isEmpty()) {
            System.out.println("(no activity)");
        } else {
            System.out.println("activity: " + stack.peek().activity().getClass().getName()
                    + "  (back stack: " + stack.size() + ")");
        }
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            // The tag follows from the window: the top activity's decor view is a window, a
            // showing dialog is a dialog, anything else is a popup.
            boolean activityWindow = !stack.isEmpty() && root == stack.peek().activity().getWindow().getDecorView();
            System.out.println(activityWindow ? "[window]" : isDialog(root) ? "[dialog]" : "[popup]");
            printViews(root, 1);
        }
        // Only toasts from toastsSeen onward are printed. Text comes from a TextView view;
        // otherwise only the newest toast uses ShadowToast's latest text, and earlier ones print
        // "(toast)".
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (int i = toastsSeen; i < toasts.size(); i++) {
            View view = toasts.get(i).getView();
            String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
            if (view instanceof TextView) {
                text = String.valueOf(((TextView) view).getText());
            } else if (i < toasts.size() - 1) {
                text = "(toast)";
            }
            System.out.println("toast: " + text);
        }
        toastsSeen = toasts.size();
        // Each Notification object is printed once, on the first screen after it appears; a new
        // object posted under the same id prints again.
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (notificationsSeen.add(n)) {
                System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        // When the app creates a new engine, the count starts again at zero for that instance.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts != speechSeen) {
            speechSeen = tts;
            spokenSeen = 0;
        }
        if (tts != null) {
            List<String> spoken = shadowOf(tts).getSpokenTextList();
            for (int i = spokenSeen; i < spoken.size(); i++) {
                System.out.println("spoken: " + spoken.get(i));
            }
            spokenSeen = spoken.size();
        }
        System.out.println("------------------");
    }

    // A view gets a line only when it has an id name, text or a hint, a checked state, a disabled
    // state, or list or pager details. Views without one are silent, but their children are still
    // printed one level deeper, indented two spaces per level.
    private void printViews(View v, int depth) {
        if (!shown(v)) {
            return;
        }
        StringBuilder line = new StringBuilder();
        String id = idName(v.getId());
        if (id != null) {
            line.append('#').append(id).append(' ');
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text != null && text.length() > 0) {
                line.append('"').append(text.toString().replace('\n', ' ')).append("\" ");
            } else if (v instanceof EditText && ((EditText) v).getHint() != null) {
                line.append("(hint \"").append(((EditText) v).getHint()).append("\") ");
            }
        }
        if (v instanceof Checkable) {
            line.append(((Checkable) v).isChecked() ? "[checked] " : "[unchecked] ");
        }
        if (!v.isEnabled()) {
            line.append("[disabled] ");
        }
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            line.append("[list: ").append(((AdapterView<?>) v).getAdapter().getCount()).append(" rows] ");
        }
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            line.append("[list: ").append(((RecyclerView) v).getAdapter().getItemCount()).append(" rows] ");
        }
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            line.append("[page ").append(((ViewPager) v).getCurrentItem()).append(" of ")
                    .append(((ViewPager) v).getAdapter().getCount()).append("] ");
        }
        if (v instanceof ViewPager2 && ((ViewPager2) v).getAdapter() != null) {
            line.append("[page ").append(((ViewPager2) v).getCurrentItem()).append(" of ")
                    .append(((ViewPager2) v).getAdapter().getItemCount()).append("] ");
        }
        if (line.length() > 0) {
            System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + " " + line.toString().trim());
        }
        // A Compose host prints its text nodes flat, one level below it, with [tap] only when that
        // node itself has a click action. The return means Views inside the host are not printed.
        if (v instanceof ViewRootForTest) {
            for (SemanticsNode node : composeNodes(v)) {
                String text = nodeText(node);
                if (text != null) {
                    boolean clickable = node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick());
                    System.out.println("  ".repeat(depth + 1) + "compose \"" + text.replace('\n', ' ') + "\""
                            + (clickable ? " [tap]" : ""));
                }
            }
            return;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                printViews(g.getChildAt(i), depth + 1);
            }
        }
    }
}
