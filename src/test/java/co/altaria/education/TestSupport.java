package co.altaria.education;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.*;
import java.util.function.Function;

import okhttp3.mockwebserver.*;

import org.robolectric.RuntimeEnvironment;

/** Shared waits, server and lookups of the Robolectric tests. */
public final class TestSupport {

    private TestSupport() {
    }

    public static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the check gives neither null nor false, and returns what it gave. */
    public static <T> T waitFor(Callable<T> check) throws Exception {
        for (int i = 0; i < 100; i++) {
            T result = check.call();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    public static <T> T background(Callable<T> callable) throws Exception {
        return Executors.newSingleThreadExecutor().submit(callable).get();
    }

    /** JSON written with ' for ". */
    public static String json(String text) {
        return text.replace('\'', '"');
    }

    /** Starts a server answering a path with its body ({@link #json}; 404 for null) and points the app at it. */
    public static MockWebServer serve(Function<String, String> bodies) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = bodies.apply(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(json(body));
            }
        });
        server.start();
        app().getAppComponent().prefManager().setBaseUrl(server.url("/").toString());
        return server;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String message(Dialog dialog) {
        return text(dialog.getWindow().getDecorView(), R.id.text_view_message);
    }
}
