package com.renlelio.sarkarinaukari;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jobsportal.JobsPortal;

/**
 * The app's start (README): runs the app as a phone would, in Robolectric, against the stand-in
 * jobs portal, and prints what the screen that the launcher opens shows. The tests join the app
 * the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static final String ANDROID_ID = "5f1e2d3c4b5a6978";

    /** Plays the device's part and points the app's base URL at the portal. */
    public static void phone(Context context, JobsPortal portal) {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Util.saveBaseUrl(context, portal.baseUrl());
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Starts the activity that an activity started last. */
    public static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Starts the manifest's launcher and the screen it opens. */
    public static <T extends Activity> T launch(Context context) throws ClassNotFoundException {
        Intent main = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> launcher = Class.forName(main.getComponent().getClassName());
        return follow(Robolectric.buildActivity(launcher.asSubclass(Activity.class), main).setup().get());
    }

    /** A holder of the list's adapter, bound to the row at position. */
    public static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** The text of each row of a list (its tvTitle where it has one), as its adapter binds it. */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = holder(list, i).itemView;
            View title = row.findViewById(R.id.tvTitle);
            rows.add(((TextView) (title != null ? title : row)).getText().toString());
        }
        return rows;
    }

    @Test
    public void start() throws Exception {
        JobsPortal portal = new JobsPortal();
        phone(RuntimeEnvironment.getApplication(), portal);
        AppCompatActivity screen = launch(RuntimeEnvironment.getApplication());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        idleUntil(() -> portal.requests.size() > 0 && list.getAdapter().getItemCount() > 0);
        idleUntil(() -> true);
        System.out.println("\n" + screen.getSupportActionBar().getTitle());
        for (String row : rows(list)) {
            System.out.println("  " + row);
        }
        System.out.println();
        portal.stop();
    }
}
