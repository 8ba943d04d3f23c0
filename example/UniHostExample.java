/*
 * A Robolectric harness that plays the uni-app host around one native module. It takes the first
 * plugin entry from the dcloud_uniplugins.json asset, builds that class by reflection, gives it a
 * page, and then replays a call script line by line. Calls go only to public methods taking
 * (JSONObject, UniJSCallback) that carry @UniJSMethod, and every reply is printed as JSON. After
 * each line, launchStarted drains the intents that the tracked screens started and appends any
 * screens it launches to the shared screens list, which openAuthScreen searches for the screen
 * that a redirect line acts on.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalletec.plugin.albc.PPWebView;
import com.zalletec.plugin.albc.PPwebActivity;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import uni.maishou.com.R;

/**
 * Does the uni-app host's part, under Robolectric: creates the module that dcloud_uniplugins.json
 * names, gives it a page and runs the calls of the file named by -Dcalls, one a line:
 * "initOptions {json}", "show {json}", or "redirect URL" (the open auth screen's web view starts
 * loading URL). mvn -q test -Dtest=UniHostExample -Dcalls=example/calls.txt -Dalibc.account=NAME
 */
@RunWith(RobolectricTestRunner.class)
public class UniHostExample {
    /**
     * Every activity the harness created, oldest first: the host page, then each screen that
     * launchStarted launched.
     */
    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        screens.add(page);
        JSONObject plugin;
        // Only the first plugin of the first nativePlugins entry is used; a missing asset throws
        // IOException and ends the run.
        try (InputStream in = page.getAssets().open("dcloud_uniplugins.json")) {
            plugin = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONArray("nativePlugins").getJSONObject(0).getJSONArray("plugins").getJSONObject(0);
        }
        // The class needs a no-argument constructor, and the cast throws ClassCastException if it
        // is not a UniModule.
        UniModule module = (UniModule) Class.forName(plugin.getString("class")).getDeclaredConstructor().newInstance();
        module.mUniSDKInstance = new UniSDKInstance(page);
        UniJSCallback callback = new UniJSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println("reply: " + JSON.toJSONString(data));
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                invoke(data);
            }
        };
        // The calls property must be set: with none, Paths.get gets null and throws
        // NullPointerException.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            // Splits at the first space only, so JSON containing spaces stays whole: "show
            // {order:'myCar'}" gives ["show", "{order:'myCar'}"]; a one-word line has no call[1]
            // and throws ArrayIndexOutOfBoundsException.
            String[] call = line.trim().split(" ", 2);
            if (call[0].equals("redirect")) {
                WebView web = ((PPWebView) openAuthScreen().findViewById(R.id.myweb)).getWebView();
                // Calls the WebViewClient that the page set on the web view as if a load of the
                // URL had begun; nothing is actually loaded.
                shadowOf(web).getWebViewClient().onPageStarted(web, call[1], null);
            } else {
                // Needs a public method with exactly this signature, else NoSuchMethodException
                // ends the run.
                Method method = module.getClass().getMethod(call[0], JSONObject.class, UniJSCallback.class);
                // A method without @UniJSMethod is skipped with no output.
                if (method.isAnnotationPresent(UniJSMethod.class)) {
                    method.invoke(module, JSON.parseObject(call[1]), callback);
                }
            }
            // Runs after every line, so a screen that a call started, such as the auth screen,
            // exists before the next redirect line.
            launchStarted();
        }
    }

    private Activity openAuthScreen() {
        // Searches newest first and skips finishing screens, so once an auth screen closes, an
        // older one that is still open is chosen.
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (screens.get(i) instanceof PPwebActivity && !screens.get(i).isFinishing()) return screens.get(i);
        }
        throw new IllegalStateException("no auth screen is open");
    }

    /** Prints what each screen started and launches the started screens of this app. */
    private void launchStarted() throws ClassNotFoundException {
        // The size is re-read on each pass, so screens appended below are drained in the same
        // call.
        for (int i = 0; i < screens.size(); i++) {
            Intent intent;
            while ((intent = shadowOf(screens.get(i)).getNextStartedActivity()) != null) {
                System.out.println("started: " + intent.toUri(0));
                ComponentName screen = intent.getComponent();
                // Only explicit intents to this app's package are launched; implicit ones, such as
                // the trade SDK's ACTION_VIEW of a URL, are only printed.
                if (screen != null && screen.getPackageName().equals(screens.get(i).getPackageName())) {
                    Class<? extends Activity> cls = Class.forName(screen.getClassName()).asSubclass(Activity.class);
                    screens.add(Robolectric.buildActivity(cls, intent).setup().get());
                }
            }
        }
    }
}
