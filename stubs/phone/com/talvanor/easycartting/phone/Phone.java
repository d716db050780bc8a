/*
 * Runs the app under Robolectric from standard input with its own stack of screens, which departs
 * from Android in places. Only the app's own activities are ever created. Another app's intent
 * just waits in a list until a camera or gallery line answers it. Lifecycle calls come in this
 * class's order rather than the system's.
 */
package com.talvanor.easycartting.phone;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.biometrics.BiometricManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.talvanor.easycartting.login.activity.MainActivity;
import com.talvanor.easycartting.server.BackendServer;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone the app runs on; Android's host here is Robolectric. It starts the backend
 * replacement, points easycartting.baseUrl at it, launches the launcher, keeps the activity stack
 * as the system would, and prints what the screen shows after each line of standard input: a
 * user's action on the screen, or what an outside party does (the lines are in the README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class Phone {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<int[]> requests = new ArrayDeque<>();
    private final List<Intent> outside = new ArrayList<>();
    /** The device's pictures, oldest first. */
    private final List<String> gallery = new ArrayList<>();
    private BackendServer server;
    private Application app;
    private int toastsShown;
    private List<String> ocrShown;

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Phone.class);
        result.getFailures().forEach(f -> System.out.println("[phone stopped] " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        server = BackendServer.start();
        System.setProperty("easycartting.baseUrl", server.getBaseUrl());
        app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // A map app that opens its navigation links.
        android.content.ComponentName map = new android.content.ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.Navigation");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(map);
        android.content.IntentFilter links = new android.content.IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("baidumap");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(map, links);
        // The user allows what the app asks for.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        // All of MediaStore here: query ignores the uri, projection, selection and sort order and
        // returns every gallery path, newest first, in the DATA column alone, while insert gives
        // null and delete and update give 0, where the real provider filters, sorts and adds rows.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                for (int i = gallery.size() - 1; i >= 0; i--) {
                    cursor.addRow(new Object[]{gallery.get(i)});
                }
                return cursor;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        start(new Intent(app, MainActivity.class).setAction(Intent.ACTION_MAIN), -1);
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            System.out.println("> " + line);
            String[] w = line.trim().split("\\s+", 3);
            if (!w[0].isEmpty() && !act(w, line.trim())) {
                System.out.println("nothing named " + (w.length > 1 ? w[1] : w[0]) + " on the screen");
            }
            show();
        }
        server.stop();
    }

    private boolean act(String[] w, String line) throws Exception {
        String rest = line.substring(w[0].length()).trim();
        switch (w[0]) {
            case "tap": case "long": case "row": case "longrow": {
                View view = find(w[1], w.length > 2 && !w[0].startsWith("row") && !w[0].equals("longrow") ? Integer.parseInt(w[2]) : 0);
                if (view != null && w[0].endsWith("row")) {
                    ViewGroup list = (ViewGroup) view;
                    view = list.getChildAt(Integer.parseInt(w[2]));
                    // A row in the swipe wrapper is tapped on its content; one without a menu is the row itself.
                    ViewGroup content = view == null ? null : view.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_content);
                    if (content != null) {
                        view = content.getChildAt(0);
                    }
                }
                // A finger's tap goes to the clickable view under it.
                while (view != null && !view.isClickable() && !view.isLongClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                if (view != null && w[0].startsWith("long")) {
                    view.performLongClick();
                } else if (view != null) {
                    // performClick calls the listener directly with no touch events, so a disabled
                    // view still reacts and touch listeners and the pressed state never run,
                    // unlike a finger.
                    view.performClick();
                }
                return view != null;
            }
            case "type": {
                // setText hands listeners the whole text in one change and replaces what was
                // there, where typing on a device edits at the cursor one key at a time.
                View view = find(w[1], 0);
                if (!(view instanceof TextView)) {
                    return false;
                }
                ((TextView) view).setText(w.length > 2 ? w[2] : "");
                return true;
            }
            case "swipe": {
                // The first swipe list with that id (a list of months may hold the swipe lists).
                View view = null;
                for (int i = 0; (view = find(w[1], i)) != null && !(view instanceof SwipeMenuRecyclerView); i++) {
                    continue;
                }
                if (!(view instanceof SwipeMenuRecyclerView)) {
                    return false;
                }
                // The finger drags the row left until its right menu shows.
                View row = ((SwipeMenuRecyclerView) view).getChildAt(Integer.parseInt(w[2]));
                View menu = row == null ? null : row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
                if (menu == null) {
                    return false;
                }
                row.scrollTo(menu.getWidth(), 0);
                return true;
            }
            case "back":
                for (Dialog d : dialogs()) {
                    d.onBackPressed();
                    return true;
                }
                if (stack.isEmpty()) {
                    return false;
                }
                // The back key, as the system hands it to the screen.
                stack.peek().get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                stack.peek().get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                return true;
            case "launch":
                // The user opens the app from its icon, anew.
                start(new Intent(app, MainActivity.class).setAction(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK), -1);
                return true;
            case "share":
                // Another app shares text into this one.
                start(new Intent(app, MainActivity.class).setAction(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, rest).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK), -1);
                return true;
            case "sms":
                System.out.println("[sms] " + w[1] + ": " + server.lastSmsCode(w[1]));
                return true;
            case "wechat":
                return weChat(w[1]);
            case "push": case "pushtap": {
                String[] m = rest.split("\\|", 2);
                UMessage message = new UMessage(m[0].trim(), m.length > 1 ? m[1].trim() : "");
                message.after_open = UMessage.NOTIFICATION_GO_ACTIVITY;
                if (w[0].equals("push")) {
                    PushAgent.getInstance(app).deliver(message);
                } else {
                    PushAgent.getInstance(app).click(message);
                }
                return true;
            }
            case "camera":
                return answerOutside(MediaStore.ACTION_IMAGE_CAPTURE, rest);
            case "gallery":
                gallery.add(rest);
                return answerOutside(Intent.ACTION_PICK, rest) || true;
            case "finger":
                if (w.length > 1 && w[1].equals("fail")) {
                    ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "指纹验证失败");
                } else {
                    ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
                }
                return true;
            case "scan": {
                View view = find("zxing_barcode_scanner", 0);
                if (view == null) {
                    return false;
                }
                // The result reaches the scanner's callback at once on this thread and carries no
                // camera image (null), unlike one decoded from a preview frame.
                Field callback = com.journeyapps.barcodescanner.BarcodeView.class.getDeclaredField("callback");
                callback.setAccessible(true);
                ((BarcodeCallback) callback.get(((DecoratedBarcodeView) view).getBarcodeView()))
                        .barcodeResult(new BarcodeResult(new com.google.zxing.Result(rest, null, null, BarcodeFormat.QR_CODE), null));
                return true;
            }
            case "qr": {
                View view = find(w.length > 1 ? w[1] : "iv_code", 0);
                if (!(view instanceof ImageView) || !(((ImageView) view).getDrawable() instanceof BitmapDrawable)) {
                    return false;
                }
                Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
                int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
                System.out.println("[camera] the QR code reads: " + new MultiFormatReader().decode(image).getText());
                return true;
            }
            case "place": {
                String[] p = rest.split("\\s+", 3);
                System.setProperty("location.latitude", p[0]);
                System.setProperty("location.longitude", p[1]);
                System.setProperty("location.address", p.length > 2 ? p[2] : "");
                return true;
            }
            case "brand":
                // The phone's maker; "HUAWEI engine" has the HiAI engine installed as well.
                org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.class, "BRAND", w[1]);
                android.content.ComponentName engine = new android.content.ComponentName("com.huawei.hiai", "com.huawei.hiai.plugin.PluginService");
                if (w.length > 2) {
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(engine), engine,
                            Robolectric.setupService(com.huawei.hiai.plugin.PluginService.class).onBind(null));
                } else {
                    shadowOf(app).declareComponentUnbindable(engine);
                }
                return true;
            case "pinch": {
                // Two fingers land 100 px apart on a part of the screen that no view takes, and
                // spread to 400 px before lifting.
                Activity screen = stack.peek().get();
                // Only these two pointer events are sent, with no ACTION_DOWN, ACTION_MOVE or
                // final ACTION_UP around them as in a real touch stream, and they go straight to
                // Activity.onTouchEvent without passing dispatchTouchEvent or any view; both carry
                // time 0.
                screen.onTouchEvent(touch(android.view.MotionEvent.ACTION_POINTER_DOWN | 1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT, 400));
                screen.onTouchEvent(touch(android.view.MotionEvent.ACTION_POINTER_UP | 1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT, 700));
                return true;
            }
            case "wait":
                ShadowLooper.idleMainLooper(Long.parseLong(w[1]), java.util.concurrent.TimeUnit.SECONDS);
                return true;
            default:
                return false;
        }
    }

    /** A touch of two fingers, at (300, 300) and (300, y). */
    private static android.view.MotionEvent touch(int action, int y) {
        android.view.MotionEvent.PointerProperties[] properties = new android.view.MotionEvent.PointerProperties[2];
        android.view.MotionEvent.PointerCoords[] coords = new android.view.MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new android.view.MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new android.view.MotionEvent.PointerCoords();
            coords[i].x = 300;
            coords[i].y = i == 0 ? 300 : y;
        }
        return android.view.MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** WeChat answers the pending auth request with a code, as its app does: a signed message to WXEntryActivity. */
    private boolean weChat(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=";
        Intent intent = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXEntryActivity").putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, Build.SDK_INT, "com.tencent.mm")).putExtra("_wxapi_command_type", 1);
        start(intent, -1);
        return true;
    }

    /** The camera or the album answers the pending request of the top screen with the image file. */
    private boolean answerOutside(String action, String file) throws Exception {
        for (Intent intent : outside) {
            if (action.equals(intent.getAction()) && !requests.isEmpty()) {
                outside.remove(intent);
                Intent data = null;
                Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                if (output != null) {
                    java.io.File photo = java.io.File.createTempFile("photo", ".jpg");
                    Files.copy(Paths.get(file), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    if (file.toLowerCase().endsWith(".jpg")) {
                        // A camera stamps its photo with the time it was taken.
                        androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(photo.getPath());
                        exif.setAttribute(androidx.exifinterface.media.ExifInterface.TAG_DATETIME,
                                new java.text.SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format(new java.util.Date()));
                        exif.saveAttributes();
                    }
                    try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                        out.write(Files.readAllBytes(photo.toPath()));
                    }
                } else {
                    data = new Intent().setData(Uri.fromFile(new java.io.File(file)));
                }
                // The top screen was never paused or stopped when the camera or album intent went
                // out, and it gets onActivityResult here without being stopped and resumed around
                // it as Android would do.
                shadowOf(stack.peek().get()).callOnActivityResult(intent.getIntExtra("phone.request", 0), Activity.RESULT_OK, data);
                return true;
            }
        }
        return false;
    }

    private void start(Intent intent, int request) {
        // In Android this flag takes effect only together with FLAG_ACTIVITY_NEW_TASK; here the
        // flag alone clears the stack, and the old screens are destroyed before the new one is
        // even created.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                stack.pop().pause().stop().destroy();
            }
            requests.clear();
        }
        for (ActivityController<? extends Activity> c : stack) {
            // An OwnerActivity already in the stack is reused whatever the intent's flags, and any
            // other class always gets a new instance; Android decides this from the launch mode
            // and the flags instead.
            if (c.get().getClass().getName().equals(intent.getComponent().getClassName())
                    && c.get().getClass().getSimpleName().equals("OwnerActivity")) {
                while (stack.peek() != c) {
                    stack.pop().pause().stop().destroy();
                    requests.pop();
                }
                // The reused screen gets only onNewIntent and onResume, with none of the onRestart
                // and onStart that Android gives a stopped activity coming back to the front.
                c.newIntent(intent).resume();
                return;
            }
        }
        // The old top screen is paused and stopped before the new one is created; Android stops it
        // only after the new screen has been created, started and resumed.
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
            copyingStarts(controller.get());
            stack.push(controller.start().postCreate(null).resume().visible());
            requests.push(new int[]{request});
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A screen's starts copy the intent, as the system's binder does before the caller goes on (and,
     * say, clears the list it handed on).
     */
    private static void copyingStarts(Activity activity) throws ReflectiveOperationException {
        Field field = Activity.class.getDeclaredField("mInstrumentation");
        field.setAccessible(true);
        Instrumentation system = (Instrumentation) field.get(activity);
        field.set(activity, new Instrumentation() {
            @Override
            public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
                                                    Intent intent, int requestCode, Bundle options) {
                Parcel parcel = Parcel.obtain();
                intent.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                intent.replaceExtras(Intent.CREATOR.createFromParcel(parcel));
                parcel.recycle();
                return system.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
            }
        });
    }

    /** Lets the app settle: main-looper work, answers of the server, screens started and finished. */
    private void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 10000;
        while (System.currentTimeMillis() - quietSince < 500 && System.currentTimeMillis() < end) {
            // A user waits while the app shows its loading spinner (an answer still on its way).
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle()
                    || dialogs().stream().anyMatch(d -> d instanceof com.talvanor.easycartting.common.view.LoadingDialog);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; busy = true) {
                int request = stack.isEmpty() ? -1 : requestCode(stack.peek().get(), next);
                boolean ours = next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName());
                if (ours) {
                    start(next, request);
                } else {
                    // An intent for another package opens nothing and leaves the caller resumed;
                    // it only waits here, with its request code, for a camera or gallery line.
                    outside.add(next.putExtra("phone.request", request));
                    System.out.println("[outside] " + next);
                }
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                busy = true;
                ActivityController<? extends Activity> finished = stack.pop();
                Activity done = finished.get();
                int request = requests.pop()[0];
                // The finished screen is stopped and destroyed before the one below restarts and
                // gets its result; Android resumes the screen below first and stops and destroys
                // the finished one after.
                finished.pause().stop().destroy();
                ActivityController<? extends Activity> below = stack.peek();
                if (below != null) {
                    below.restart();
                    if (request >= 0) {
                        shadowOf(below.get()).callOnActivityResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    }
                    below.resume();
                }
            }
            busy |= finishPageLoads();
            if (busy) {
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The browser engine's part: a web view that loaded a page hears that the page finished, once a load. */
    private boolean finishPageLoads() {
        boolean any = false;
        List<View> views = new ArrayList<>();
        for (View root : windows()) {
            collectWebViews(root, views);
        }
        for (View v : views) {
            WebView web = (WebView) v;
            String url = shadowOf(web).getLastLoadedUrl();
            if (url != null && shadowOf(web).getWebViewClient() != null) {
                org.robolectric.util.ReflectionHelpers.setField(shadowOf(web), "lastUrl", null);
                // Only onPageFinished is called, never onPageStarted or the progress callbacks a
                // real WebView sends before it.
                shadowOf(web).getWebViewClient().onPageFinished(web, url);
                any = true;
            }
        }
        return any;
    }

    private static void collectWebViews(View v, List<View> found) {
        if (v instanceof WebView) {
            found.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectWebViews(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    private static int requestCode(Activity caller, Intent started) {
        for (org.robolectric.shadows.ShadowActivity.IntentForResult r; (r = shadowOf(caller).getNextStartedActivityForResult()) != null; ) {
            if (r.intent.filterEquals(started)) {
                return r.requestCode;
            }
        }
        return -1;
    }

    private List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        Activity top = stack.isEmpty() ? null : stack.peek().get();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context owner = d.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (d.isShowing() && owner == top) {
                shown.add(0, d);
            }
        }
        return shown;
    }

    /** The windows from top to bottom: dialogs, a pop-up, the screen. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        for (Dialog d : dialogs()) {
            roots.add(d.getWindow().getDecorView());
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView());
        }
        if (!stack.isEmpty()) {
            roots.add(stack.peek().get().getWindow().getDecorView());
        }
        return roots;
    }

    /** The n-th shown view with that id, or else with that text. */
    private View find(String name, int n) {
        List<View> found = new ArrayList<>();
        for (View root : windows()) {
            collect(root, name, found);
        }
        return n < found.size() ? found.get(n) : null;
    }

    /** Shown, and not a group squeezed to nothing (the tabs a home screen stacks but does not show). */
    private static boolean visible(View v) {
        return v.isShown() && !(v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0 && v.isLaidOut() && (v.getHeight() == 0 || v.getWidth() == 0));
    }

    private void collect(View v, String name, List<View> found) {
        if (!visible(v)) {
            return;
        }
        if (name.equals(idName(v)) || (v instanceof TextView && name.equals(((TextView) v).getText().toString()))) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), name, found);
            }
        }
    }

    private static String idName(View v) {
        try {
            return v.getId() <= 0 ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void show() {
        settle();
        List<Toast> toasts = shadowOf(app).getShownToasts();
        if (toasts.size() > toastsShown) {
            toastsShown = toasts.size();
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        if (server.lastOcrLines() != ocrShown) {
            ocrShown = server.lastOcrLines();
            System.out.println("[server] OCR lines received: " + ocrShown);
        }
        System.out.println("== " + (stack.isEmpty() ? "(no screen)" : stack.peek().get().getClass().getSimpleName()));
        for (View root : windows()) {
            print(root, "  ");
        }
        System.out.flush();
    }

    private void print(View v, String indent) {
        if (!visible(v)) {
            return;
        }
        String id = idName(v);
        String text = v instanceof EditText ? "[" + ((EditText) v).getText() + "]" + (((EditText) v).getText().length() == 0 && ((EditText) v).getHint() != null ? " (" + ((EditText) v).getHint() + ")" : "")
                : v instanceof TextView ? "\"" + ((TextView) v).getText() + "\"" : null;
        if (id != null && !id.startsWith("action_bar") && !id.equals("content") || text != null && text.length() > 2) {
            System.out.println(indent + (id == null ? "" : id + " ") + (text == null ? "" : text) + (v.isSelected() ? " (selected)" : ""));
        }
        if (v instanceof ViewGroup) {
            boolean list = v instanceof RecyclerView;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (list) {
                    System.out.println(indent + "  [row " + i + "]");
                }
                print(((ViewGroup) v).getChildAt(i), indent + (list ? "    " : ""));
            }
        }
    }
}
