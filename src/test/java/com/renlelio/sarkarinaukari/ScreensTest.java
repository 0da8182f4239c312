/*
 * Drives the categories, posts and job detail screens under Robolectric against a JobsPortal whose
 * requests list records each request's path and query in order, so tests check both the rows shown
 * and what was asked for. Each test gets a fresh portal, passed to Start.phone before any screen
 * exists and stopped afterwards. Loading is asynchronous, so every check on a list first waits
 * through Start.idleUntil, which the tests wrap in assertTrue. Native ads appear as rows titled
 * "Test ad i of n", and a shown interstitial is logged under the InterstitialAd tag.
 */
package com.renlelio.sarkarinaukari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renlelio.sarkarinaukari.activities.AllCategories;
import com.renlelio.sarkarinaukari.activities.AllPosts;
import com.renlelio.sarkarinaukari.adapters.AdvancedAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import jobsportal.JobsPortal;

/** The screens' jobs, from the launcher on, against the stand-in portal. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Expected device_id on every portal request; UtilTest checks that Util.deviceId gives it once
     * ANDROID_ID is Start.ANDROID_ID.
     */
    static final String DEVICE = "819234D4A7070764E11492019647F65D";

    Application app = RuntimeEnvironment.getApplication();
    JobsPortal portal;

    @Before
    public void setUp() throws Exception {
        portal = new JobsPortal();
        Start.phone(app, portal);
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    static RecyclerView list(AppCompatActivity screen) {
        return screen.findViewById(R.id.recycler_view);
    }

    <T extends AppCompatActivity> T open(Class<T> screen, String type, String typeId, String typeName) {
        // typeId goes on the intent only when given: the categories screens get none, and the
        // posts screen gets the category id. setup() takes the activity through create and resume,
        // which starts its load.
        Intent intent = new Intent(app, screen).putExtra("type", type).putExtra("typeName", typeName);
        return Robolectric.buildActivity(screen, typeId == null ? intent : intent.putExtra("typeId", typeId)).setup().get();
    }

    AllPosts bankPosts() throws Exception {
        AllPosts posts = open(AllPosts.class, "category", "1", "Bank Jobs");
        // At least the first page of ten posts of category 1 must be in before a test touches rows
        // or holders.
        assertTrue(Start.idleUntil(() -> list(posts).getAdapter().getItemCount() >= 10));
        return posts;
    }

    @Test
    public void launcherOpensTheCategoriesOfTypeCategory() throws Exception {
        AllCategories screen = Start.launch(app);
        // Four categories and one native ad after them, titled "Test ad 1 of 1" because one ad was
        // asked for.
        assertTrue(Start.idleUntil(() -> list(screen).getAdapter().getItemCount() == 5));
        assertEquals("Categories", screen.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Bank Jobs", "Railway Jobs", "Teaching Jobs", "Police Jobs", "Test ad 1 of 1"),
                Start.rows(list(screen)));
        assertEquals("category?device_id=" + DEVICE + "&type=get&last_id=", portal.requests.get(0));
    }

    @Test
    public void elevenCategoriesOrMoreGetTwoAdsSpreadOverTheList() throws Exception {
        AllCategories screen = open(AllCategories.class, "state", null, "States");
        // Two of the fourteen rows are ads, at positions 5 and 12 rather than together at the end,
        // and a state row still comes last.
        assertTrue(Start.idleUntil(() -> list(screen).getAdapter().getItemCount() == 14));
        List<String> rows = Start.rows(list(screen));
        assertEquals("Test ad 1 of 2", rows.get(5));
        assertEquals("Test ad 2 of 2", rows.get(12));
        assertEquals("Manipur", rows.get(13));
    }

    @Test
    public void withoutNetworkNothingIsAskedFor() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AllCategories screen = open(AllCategories.class, "category", null, "Categories");
        // Real time for any request sent off the main thread to reach the portal, so the empty
        // request log means none was sent, not just none yet.
        Thread.sleep(500);
        Start.idleUntil(() -> true);
        assertEquals(0, list(screen).getAdapter().getItemCount());
        assertTrue(portal.requests.isEmpty());
    }

    @Test
    public void tapOnACategoryListsItsPosts() throws Exception {
        AllCategories screen = Start.launch(app);
        RecyclerView categories = list(screen);
        assertTrue(Start.idleUntil(() -> categories.getAdapter().getItemCount() == 5 && categories.getChildCount() > 0));
        View row = categories.getChildAt(1);
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the centre of row 1, in the list's own coordinates, make
        // a tap on the second category.
        categories.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        categories.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        // That second category is Railway Jobs, so the posts screen asks with typeId=2, after the
        // launcher's category listing at index 0.
        AllPosts posts = Start.follow(screen);
        assertEquals("Railway Jobs", posts.getSupportActionBar().getTitle());
        assertTrue(Start.idleUntil(() -> list(posts).getAdapter().getItemCount() == 3));
        assertEquals(Arrays.asList("Station Master 1", "Station Master 2", "Station Master 3"), Start.rows(list(posts)));
        assertEquals("postFilter?device_id=" + DEVICE + "&type=category&typeId=2&lastId=", portal.requests.get(1));
    }

    @Test
    public void aCategoryWithoutPostsShowsThePortalsMessage() throws Exception {
        AllPosts posts = open(AllPosts.class, "category", "4", "Police Jobs");
        TextView msg = posts.findViewById(R.id.txt_msg);
        // An empty category never fills the list, so the wait is on the message text.
        assertTrue(Start.idleUntil(() -> msg.getText().length() > 0));
        assertEquals("No posts found", msg.getText().toString());
        assertEquals(0, list(posts).getAdapter().getItemCount());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPages() throws Exception {
        AllPosts posts = bankPosts();
        RecyclerView list = list(posts);
        for (int page = 0; page < 2; page++) {
            int before = list.getAdapter().getItemCount();
            // Scrolling far past the content reaches the end, which at once adds a row of view
            // type 0 while the next page loads.
            list.scrollBy(0, 100000);
            assertEquals(before + 1, list.getAdapter().getItemCount());
            assertEquals(0, list.getAdapter().getItemViewType(before));
            // With pages of ten and 25 posts in the category, counts go 10, 11, 20 and then 20,
            // 21, 25; the loading row is gone once the last row is a post (type 1) again.
            assertTrue(Start.idleUntil(() -> list.getAdapter().getItemCount() == Math.min(25, before + 10)
                    && list.getAdapter().getItemViewType(list.getAdapter().getItemCount() - 1) == 1));
        }
        // Each page request carries a lastId; the two loads here send 110 and 120.
        assertTrue(portal.requests.contains("postFilter?device_id=" + DEVICE + "&type=category&typeId=1&lastId=110"));
        assertTrue(portal.requests.contains("postFilter?device_id=" + DEVICE + "&type=category&typeId=1&lastId=120"));
        List<String> rows = Start.rows(list);
        assertEquals(25, new HashSet<>(rows).size());
        for (int i = 0; i < 25; i++) {
            assertEquals("Bank Clerk " + (i + 1), rows.get(i));
        }

        // A page that the network loses takes its loading row away, and scrolling again asks anew.
        portal.stop();
        // With the portal stopped, each scroll adds the loading row (26) and the failed request
        // removes it (25); the -1 pass shows that a small scroll while resting at the end asks
        // again.
        for (int scroll : new int[] {100000, -1}) {
            list.scrollBy(0, scroll);
            assertEquals(26, list.getAdapter().getItemCount());
            assertTrue(Start.idleUntil(() -> list.getAdapter().getItemCount() == 25));
        }
    }

    @Test
    public void shareSendsThePostsTitleAndFields() throws Exception {
        AllPosts posts = bankPosts();
        ((AdvancedAdapter.MyViewHolder) Start.holder(list(posts), 1)).rlShare.performClick();
        Intent chooser = shadowOf(posts).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Title, labelled fields one per line, a blank line and the HTML description; only the
        // text before the blank line that starts "Download" is compared.
        assertEquals("Bank Clerk 2\nQualification : Graduate\nOrganization : State Bank\nSalary : Rs 25000"
                        + "\nPublish date : 2026-12-19\nLast Date : 2027-01-19\nLocation : India\n\n<p>Bank Clerk 2 at State Bank.</p>",
                send.getStringExtra(Intent.EXTRA_TEXT).split("\n\nDownload")[0]);
    }

    @Test
    public void readMoreAndATapOnTheRowOpenThePostsDetail() throws Exception {
        AllPosts posts = bankPosts();
        AdvancedAdapter.MyViewHolder first = (AdvancedAdapter.MyViewHolder) Start.holder(list(posts), 0);
        first.rlReadMore.performClick();
        JobDetail detail = Start.follow(posts);
        ViewPager pager = detail.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        View page = pager.getChildAt(0);
        String[] shown = new String[7];
        // tvFunArea shows the salary, as its place in the expected list holds Rs 25000.
        int[] ids = {R.id.tvTitle, R.id.tvOrg, R.id.tvQual, R.id.tvFunArea, R.id.tvPublishdate, R.id.tvLastdate, R.id.tvLocation};
        for (int i = 0; i < ids.length; i++) {
            shown[i] = ((TextView) page.findViewById(ids[i])).getText().toString();
        }
        assertEquals(Arrays.asList("Bank Clerk 1", "State Bank", "Graduate", "Rs 25000", "2026-12-18", "2027-01-18", "Delhi"),
                Arrays.asList(shown));
        assertEquals("<p>Bank Clerk 1 at State Bank.</p>", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_top).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.img_bottom).getVisibility());

        // A tap on the whole row at position 2 opens the pager at page 2, so pages follow list
        // positions in this posts list, which has no ad rows.
        Start.holder(list(posts), 2).itemView.performClick();
        assertEquals(2, ((ViewPager) Start.<JobDetail>follow(posts).findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void everyThirdVisitShowsAnInterstitial() throws Exception {
        List<Integer> shown = new ArrayList<>();
        // Odd visits open the categories screen and even ones the posts screen, so the count runs
        // across both kinds.
        for (int visit = 1; visit <= 6; visit++) {
            if (visit % 2 == 1) {
                open(AllCategories.class, "category", null, "Categories");
            } else {
                open(AllPosts.class, "category", "1", "Bank Jobs");
            }
            Start.idleUntil(() -> true);
            shown.add(ShadowLog.getLogsForTag("InterstitialAd").size());
        }
        // The logged totals rise on visits 3 and 6 only, one interstitial per three screen opens,
        // and the logged unit is the interstitial unit from resources.
        assertEquals(Arrays.asList(0, 0, 1, 1, 1, 2), shown);
        assertEquals("shown " + app.getString(R.string.interstitial_full_screen), ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }
}
