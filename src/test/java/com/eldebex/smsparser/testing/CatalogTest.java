package com.eldebex.smsparser.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldebex.smsparser.catalog.domain.App;
import com.firebase.client.Firebase;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's tests: each starts as a fresh process on a phone would, with the sample
 * catalog in the database's stand-in, nobody signed in, the connection up and the SMS Parser app's
 * stand-in installed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CatalogTest {
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        resetApp();
        FirebaseDatabase.reset();
        FirebaseDatabase.seed(CatalogTest.class.getResourceAsStream("/sample-catalog.json"));
        Firebase.reset();
        FirebaseAuth.reset();
        SmsParserApp.install(app);
    }

    /** App's static holders outlive a test in Robolectric's class loader, not in a new process. */
    public static void resetApp() throws Exception {
        for (String name : new String[] {"catalogLoader", "parserManager"}) {
            Field field = App.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Signs the account in, as the sign-in screen does once the account chooser has answered. */
    public static void signIn(String uid, String name, String email) {
        String token = Auth.GoogleSignInApi.getSignInResultFromIntent(GoogleSignInApi.resultIntent(uid, name, email))
                .getSignInAccount().getIdToken();
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(token, null));
    }

    /** Runs the main thread past the database stand-in's server delay. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Taps the view as a finger would: down and up at its centre, sent to its window. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View screen = view.getRootView();
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The texts that the view and those inside it show, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The value stored at path in the database's stand-in, read once. */
    public static Object read(String path) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }
}
