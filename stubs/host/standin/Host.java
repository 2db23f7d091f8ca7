/*
 * Stand-in for the Android device and launcher: under Robolectric it starts the app's launcher
 * activity from the real manifest, starts every activity the app asks for, hands results back,
 * finishes what the app finishes, and lets a person or a test tap, type and read the screen.
 */
package standin;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.util.concurrent.MoreExecutors;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

public class Host {

    /** One started activity, with the request code it was started for (-1: none). */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    /** The result intent of the last screen that finished with one. */
    public Intent lastResult;
    /** The last intent the app sent to another app. */
    public Intent lastExternal;
    private int pictures;

    /** The device's media store, as far as the gallery needs it: picture paths by row. */
    public static class Gallery extends ContentProvider {
        private final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{paths.get((int) ContentUris.parseId(uri) - 1)});
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        /** The media scanner: a file stays known under its own path. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public Host() {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // AsyncTasks run their background part at once; their results arrive on the next idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // So do the image loader's loads: their pictures arrive on the next idle.
        Object engine = ReflectionHelpers.getField(ImageLoader.getInstance(), "engine");
        for (String executor : new String[]{"taskDistributor", "taskExecutor", "taskExecutorForCachedImages"}) {
            ReflectionHelpers.setField(engine, executor, MoreExecutors.newDirectExecutorService());
        }
    }

    /** Starts the launcher activity that the manifest names, as a tap on the app's icon does. */
    public Host launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(intent, -1);
        return settle();
    }

    /** Starts a screen by intent, as another app or a notification would (no one waits for its result). */
    public Host start(Intent intent) {
        start(intent, -1);
        return settle();
    }

    /** Closes every screen, then launches the app again (its stored data stays). */
    public Host restart() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).controller.get().finish();
        }
        settle();
        return launch();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> cls) {
        Activity a = top();
        if (!cls.isInstance(a)) {
            throw new AssertionError("top screen is " + (a == null ? "none" : a.getClass().getSimpleName())
                    + ", not " + cls.getSimpleName());
        }
        return (T) a;
    }

    private void start(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                Entry below = stack.get(stack.size() - 1);
                below.controller.pause().saveInstanceState(new Bundle()).stop();
                below.stopped = true;
            }
            stack.add(new Entry(Robolectric.buildActivity(cls, intent).setup(), requestCode));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until nothing is left to do: starts, results, finishes. */
    public Host settle() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (int round = 0; round < 200; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent next;
            while ((next = app.getNextStartedActivity()) != null) {
                int code = -1;
                ShadowActivity.IntentForResult forResult = stack.isEmpty() ? null
                        : shadowOf(top()).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent == next) {
                    shadowOf(top()).getNextStartedActivityForResult();
                    code = forResult.requestCode;
                }
                if (next.getComponent() == null) {
                    external(next, code);
                    changed = true;
                    continue;
                }
                start(next, code);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry e = stack.get(i);
                Activity a = e.controller.get();
                if (a.isFinishing() || a.isDestroyed()) {
                    stack.remove(i);
                    if (shadowOf(a).getResultIntent() != null) {
                        lastResult = shadowOf(a).getResultIntent();
                    }
                    if (!a.isDestroyed()) {
                        if (!e.stopped) {
                            e.controller.pause().stop();
                        }
                        e.controller.destroy();
                    }
                    if (e.requestCode >= 0 && i > 0 && i == stack.size()) {
                        deliver(stack.get(i - 1).controller.get(), e.requestCode,
                                shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    }
                    changed = true;
                }
            }
            if (!stack.isEmpty() && endScrolls(top().getWindow().getDecorView())) {
                changed = true;
            }
            if (!stack.isEmpty()) {
                Entry topEntry = stack.get(stack.size() - 1);
                if (topEntry.stopped) {
                    topEntry.stopped = false;
                    topEntry.controller.restart().resume();
                    changed = true;
                }
            }
            if (!changed) {
                return this;
            }
        }
        throw new IllegalStateException("the app did not settle");
    }

    /** Ends the page-change scroll of each pager at once: nothing draws here to run it. */
    private static boolean endScrolls(View v) {
        boolean ended = false;
        if (v instanceof ViewPager) {
            Scroller scroller = ReflectionHelpers.getField(v, "mScroller");
            if (scroller != null && !scroller.isFinished()) {
                scroller.abortAnimation();
                v.computeScroll();
                ended = true;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ended |= endScrolls(((ViewGroup) v).getChildAt(i));
            }
        }
        return ended;
    }

    /**
     * Plays the other apps: the camera writes a photo where it is asked to, the gallery hands
     * back a picture through the media store; anything else (the dialler) is only recorded.
     */
    private void external(Intent intent, int requestCode) {
        lastExternal = intent;
        String action = intent.getAction();
        Intent result = null;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
            Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            writePicture(new File(out.getPath()));
        } else if (Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)) {
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery-" + (++pictures) + ".jpg");
            writePicture(picture);
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, picture.getPath());
            result = new Intent().setData(RuntimeEnvironment.getApplication().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row));
        } else {
            return;
        }
        deliver(top(), requestCode, Activity.RESULT_OK, result);
    }

    /** Hands a result to the screen that asked for it. */
    private static void deliver(Activity to, int requestCode, int resultCode, Intent data) {
        ReflectionHelpers.callInstanceMethod(Activity.class, to, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, resultCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, data));
    }

    private static void writePicture(File file) {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 151, 213));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The view the person looks at: a dialog on top, else the top screen. */
    public View root() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            return d.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    /** The index-th shown view with this id name (rows of a list repeat their ids). */
    public View view(String idName, int index) {
        int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
        if (id == 0) {
            // A system dialog's own views, e.g. button1 (positive) and button2 (negative).
            id = top().getResources().getIdentifier(idName, "id", "android");
        }
        List<View> found = new ArrayList<>();
        if (!collect(root(), id, index, found)) {
            throw new AssertionError("no view " + idName + "[" + index + "] on " + top().getClass().getSimpleName());
        }
        return found.get(index);
    }

    public View view(String idName) {
        return view(idName, 0);
    }

    /** Adds the shown views with this id to found until it has the index-th; true then. */
    private static boolean collect(View v, int id, int index, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v.getId() == id) {
            found.add(v);
        }
        if (found.size() > index) {
            return true;
        }
        if (v instanceof ViewPager && shownPage((ViewPager) v) != v) {
            // Only the shown page: the pages beside it are out of sight.
            return collect(shownPage((ViewPager) v), id, index, found);
        } else if (v instanceof AbsListView) {
            return rows((AbsListView) v, row -> collect(row, id, index, found));
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (collect(g.getChildAt(i), id, index, found)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Visits the rows of a list in turn until visit says true, scrolling each row that is off
     * screen into sight (a list has views only for the rows on screen); unless stopped, the list
     * scrolls back to where it was.
     */
    private static boolean rows(AbsListView list, Predicate<View> visit) {
        int first = list.getFirstVisiblePosition();
        int top = list.getChildCount() > 0 ? list.getChildAt(0).getTop() - list.getPaddingTop() : 0;
        boolean scrolled = false;
        for (int pos = 0; pos < list.getCount(); pos++) {
            if (pos < list.getFirstVisiblePosition() || pos > list.getLastVisiblePosition()) {
                scroll(list, pos, 0);
                scrolled = true;
            }
            if (visit.test(list.getChildAt(pos - list.getFirstVisiblePosition()))) {
                return true;
            }
        }
        if (scrolled) {
            scroll(list, first, top);
        }
        return false;
    }

    /** Scrolls a list to show this row this far below its top, and lays it out at once. */
    private static void scroll(AbsListView list, int pos, int top) {
        list.setSelectionFromTop(pos, top);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** Swipes a pager to its next page; turns a wheel (a picker's WheelView) on by one row. */
    public Host swipe(String idName) {
        View v = view(idName);
        if (v instanceof ViewPager) {
            ViewPager pager = (ViewPager) v;
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        } else {
            int item = ReflectionHelpers.callInstanceMethod(v, "getCurrentItem");
            ReflectionHelpers.callInstanceMethod(v, "setCurrentItem",
                    ReflectionHelpers.ClassParameter.from(int.class, item + 1));
        }
        return settle();
    }

    /**
     * Taps a view; a list row (or a view in a row with no click listener on the way) is tapped
     * through its list, a pager on its shown page.
     */
    public Host tap(String idName, int index) {
        View v = view(idName, index);
        if (v instanceof ViewPager) {
            v = shownPage((ViewPager) v);
        }
        View row = v;
        while (!row.hasOnClickListeners() && row.getParent() instanceof View
                && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof AdapterView && !row.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int pos = list.getPositionForView(row);
            list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        } else {
            v.performClick();
        }
        return settle();
    }

    /** The page a pager shows now. */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return pager;
    }

    public Host tap(String idName) {
        return tap(idName, 0);
    }

    /** Types into a text field; on a rating bar it sets that many stars. */
    public Host type(String idName, String text) {
        View v = view(idName);
        if (v instanceof RatingBar) {
            ((RatingBar) v).setRating(Float.parseFloat(text));
        } else {
            ((EditText) v).setText(text);
        }
        return settle();
    }

    /** Drags a pull-to-refresh list past its end (up) or its top (down), as a finger does. */
    public Host pull(String idName, boolean up) {
        ViewGroup v = (ViewGroup) view(idName);
        ListView list = (ListView) v.getChildAt(1);
        list.setSelection(up ? list.getCount() - 1 : 0);
        settle();
        float x = v.getWidth() / 2f, from = up ? v.getHeight() - 5 : 5, step = up ? -40 : 40;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, from + i * step, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, from + 10 * step, 0));
        return settle();
    }

    public Host back() {
        top().onBackPressed();
        return settle();
    }

    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of every toast shown so far, the oldest first. */
    public List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(ReflectionHelpers.getField(shadowOf(t), "text"));
        }
        return texts;
    }

    /** The title and every shown text of the screen, one per line. */
    public String screen() {
        StringBuilder sb = new StringBuilder("[" + top().getClass().getSimpleName() + "]\n");
        texts(root(), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        Drawable d = null;
        if (v instanceof ImageView) {
            // an image set as the background (the person page's badges) shows too
            d = ((ImageView) v).getDrawable() != null ? ((ImageView) v).getDrawable() : v.getBackground();
        }
        if (d != null) {
            int res = shadowOf(d).getCreatedFromResId();
            if (res > 0) {
                sb.append("(image ").append(v.getResources().getResourceEntryName(res)).append(")\n");
            } else if (d instanceof BitmapDrawable) {
                // a picture the app loaded, e.g. an uploaded photo
                Bitmap b = ((BitmapDrawable) d).getBitmap();
                sb.append("(picture ").append(b.getWidth()).append('x').append(b.getHeight()).append(")\n");
            }
        } else if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (text != null && text.length() > 0) {
                sb.append(name(v)).append(text.toString().replace('\n', ' ')).append('\n');
            }
        } else if (!(v instanceof ViewGroup) && v.getContentDescription() != null) {
            // e.g. a picker's wheel, described by its current item
            sb.append(name(v)).append(v.getContentDescription()).append('\n');
        } else if (v instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) v).getLastLoadDataWithBaseURL();
            if (page != null) {
                sb.append(name(v)).append(page.data.replace('\n', ' ')).append('\n');
            }
        } else if (v instanceof ViewPager && shownPage((ViewPager) v) != v) {
            texts(shownPage((ViewPager) v), sb);
        } else if (v instanceof AbsListView) {
            rows((AbsListView) v, row -> {
                texts(row, sb);
                return false;
            });
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), sb);
            }
        }
    }

    /** "id: " for a view with a named id, else "". */
    private static String name(View v) {
        try {
            return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) + ": " : "";
        } catch (RuntimeException e) {
            return ""; // a view id with no resource name
        }
    }
}
