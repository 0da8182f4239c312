/*
 * Hosts each list adapter that no screen of the app hosts in a RecyclerView on a plain activity.
 * Each test starts a new local jobs portal that the app's base URL points at. Items come from the
 * portal's JSON file or from inline JSON, and rows are read through Start's binding helpers. The
 * tests cover bookmark deletion through the portal, job cards that start JobDetail, text rows,
 * Glide fallback images, comment reply blocks, and detail pager height.
 */
package com.renlelio.sarkarinaukari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.renlelio.sarkarinaukari.adapters.Adapter;
import com.renlelio.sarkarinaukari.adapters.AdapterBookmarks;
import com.renlelio.sarkarinaukari.adapters.AdapterPreviousPapers;
import com.renlelio.sarkarinaukari.adapters.AdapterTabs;
import com.renlelio.sarkarinaukari.adapters.BooksAdapter;
import com.renlelio.sarkarinaukari.adapters.CategoryAdapter;
import com.renlelio.sarkarinaukari.adapters.CommentsAdapter;
import com.renlelio.sarkarinaukari.adapters.DynamicFragmentAdapter;
import com.renlelio.sarkarinaukari.adapters.FragmentAdapter;
import com.renlelio.sarkarinaukari.fragments.DynamicFragment;
import com.renlelio.sarkarinaukari.model.BooksItem;
import com.renlelio.sarkarinaukari.model.CategoryItem;
import com.renlelio.sarkarinaukari.model.CommentItem;
import com.renlelio.sarkarinaukari.model.ItemPapers;
import com.renlelio.sarkarinaukari.model.ItemTab;
import com.renlelio.sarkarinaukari.model.JobItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import jobsportal.JobsPortal;

/** The lists that no screen of the app hosts, each in a list of a plain activity, with items made here. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * A plain activity created for each test; each hosted list or pager replaces its content view.
     */
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    JobsPortal portal;

    @Before
    public void setUp() throws Exception {
        portal = new JobsPortal();
        // Sets the device id and a connected network, and saves the portal's URL as the app's base
        // URL.
        Start.phone(activity.getApplication(), portal);
    }

    @After
    public void tearDown() {
        // Stopping the portal frees its port and threads before the next test starts a new one.
        portal.stop();
    }

    /** The portal's posts with these ids. */
    static ArrayList<JobItem> jobs(String... ids) throws Exception {
        // Read straight from the file the portal serves, so the items match what the portal knows.
        JSONArray posts = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/portal/jobsportal/portal.json"))))
                .getJSONArray("posts");
        ArrayList<JobItem> jobs = new ArrayList<>();
        // The result follows the order of the ids passed; an id absent from the file is skipped.
        for (String id : ids) {
            for (int i = 0; i < posts.length(); i++) {
                if (posts.getJSONObject(i).getString("postId").equals(id)) {
                    jobs.add(new JobItem(posts.getJSONObject(i)));
                }
            }
        }
        return jobs;
    }

    static JSONObject json(String... pairs) throws Exception {
        JSONObject obj = new JSONObject();
        // Reads the arguments as key, value pairs; an odd count throws on the last pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            obj.put(pairs[i], pairs[i + 1]);
        }
        return obj;
    }

    /**
     * A layout manager and a content view give the list a real parent, so holders can be created
     * and bound against it.
     */
    RecyclerView host(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        return list;
    }

    @Test
    public void bookmarkDeleteRemovesTheRowOnlyWhenThePortalDoes() throws Exception {
        // The saved user id "7" is sent in the delete request checked below.
        Util.saveStringPreferences(activity, "UserId", "7");
        ArrayList<JobItem> items = jobs("101", "102", "201");
        RecyclerView list = host(new AdapterBookmarks(items, activity));
        assertEquals(Arrays.asList("Bank Clerk 1", "Bank Clerk 2", "Station Master 1"), Start.rows(list));

        // The third row's delete is tapped while the first row's reply waits on the main looper.
        AdapterBookmarks.MyViewHolder first = (AdapterBookmarks.MyViewHolder) Start.holder(list, 0);
        // Both holders are bound before any click, so the third keeps post 201 even after earlier
        // rows are removed.
        AdapterBookmarks.MyViewHolder third = (AdapterBookmarks.MyViewHolder) Start.holder(list, 2);
        // Draining the looper first means that any work queued later comes from the first delete's
        // reply.
        shadowOf(Looper.getMainLooper()).idle();
        first.img_delete.performClick();
        // Waits, for ten seconds at most, until the portal has seen a request and the main looper
        // holds queued work, which is the first reply still unprocessed.
        for (int i = 0; i < 500 && (portal.requests.isEmpty() || shadowOf(Looper.getMainLooper()).isIdle()); i++) {
            Thread.sleep(20);
        }
        third.img_delete.performClick();
        // Both deletes succeed, so two of the three items are gone.
        assertTrue(Start.idleUntil(() -> items.size() == 1));
        assertEquals("Bookmark removed", ShadowToast.getTextOfLatestToast());
        // The second request is the third row's, with post 201, the test device id and the saved
        // user id.
        assertEquals("deleteBookmark?device_id=" + ScreensTest.DEVICE + "&userId=7&postId=201", portal.requests.get(1));
        // Post 102 is left: posts 101 and 201 were both removed although the list shifted between
        // the two deletes.
        assertEquals(Arrays.asList("Bank Clerk 2"), Start.rows(list));

        ((AdapterBookmarks.MyViewHolder) Start.holder(list, 0)).img_delete.performClick();
        // The third toast follows the two removals; the portal rejects post 102 because it is not
        // bookmarked.
        assertTrue(Start.idleUntil(() -> ShadowToast.shownToastCount() == 3));
        assertEquals("This post is not bookmarked", ShadowToast.getTextOfLatestToast());
        // On that rejection the row stays in the list.
        assertEquals(Arrays.asList("Bank Clerk 2"), Start.rows(list));
    }

    @Test
    public void jobCardsOpenTheirJobInDetail() throws Exception {
        ArrayList<JobItem> items = jobs("101", "102", "201");
        RecyclerView list = host(new Adapter(items, activity));
        // Row 2 is post 201, and its organization and location are bound into the card.
        Adapter.MyViewHolder card = (Adapter.MyViewHolder) Start.holder(list, 2);
        assertEquals("Railway Board", card.tvOrg.getText().toString());
        assertEquals("Punjab", card.tvLocation.getText().toString());

        card.rlReadMore.performClick();
        // Read more starts JobDetail with the row's position and the adapter's list already stored
        // in JobDetail's static fields.
        assertEquals(JobDetail.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, JobDetail.select_item_pos);
        // The same list object is passed, not a copy, so JobDetail pages over the adapter's own
        // items.
        assertSame(items, JobDetail.itemList);

        // A click anywhere on the row opens the detail too, here at position 1.
        Start.holder(list, 1).itemView.performClick();
        assertEquals(JobDetail.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, JobDetail.select_item_pos);
    }

    @Test
    public void papersAndCategoriesShowARowPerItem() throws Exception {
        // Each adapter's rows show only the item's title or name, in list order.
        ArrayList<ItemPapers> papers = new ArrayList<>(Arrays.asList(new ItemPapers(json("paperTitle", "Clerk 2025"))));
        assertEquals(Arrays.asList("Clerk 2025"), Start.rows(host(new AdapterPreviousPapers(papers, activity))));
        ArrayList<CategoryItem> categories = new ArrayList<>(Arrays.asList(
                new CategoryItem(json("categoryId", "1", "categoryName", "Bank Jobs")),
                new CategoryItem(json("categoryId", "2", "categoryName", "Railway Jobs"))));
        assertEquals(Arrays.asList("Bank Jobs", "Railway Jobs"), Start.rows(host(new CategoryAdapter(categories, activity))));
    }

    /** Glide's placeholder, and its error image once the load (of an address that can't be had here) failed. */
    void assertGlideShows(ImageView image, int drawable) throws Exception {
        // Glide keeps its Request as the view's tag; the relative image name cannot load here, so
        // the request ends up failed.
        Request request = (Request) image.getTag();
        assertTrue(Start.idleUntil(request::isFailed));
        // After the failure the view shows the given drawable resource.
        assertEquals(drawable, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tabsAndBooksShowTheirNameAndAGlideImage() throws Exception {
        ArrayList<ItemTab> tabs = new ArrayList<>(Arrays.asList(new ItemTab(json("name", "SSC", "image", "ssc.png"))));
        AdapterTabs.MyViewHolder tab = (AdapterTabs.MyViewHolder) Start.holder(host(new AdapterTabs(tabs, activity)), 0);
        assertEquals("SSC", tab.tvTitle.getText().toString());
        // Tabs fall back to ic_kn and books to ic_book_dummy.
        assertGlideShows(tab.imgPreview, R.drawable.ic_kn);

        ArrayList<BooksItem> books = new ArrayList<>(Arrays.asList(new BooksItem(json("title", "General Studies", "image", "gs.png"))));
        BooksAdapter.MyViewHolder book = (BooksAdapter.MyViewHolder) Start.holder(host(new BooksAdapter(books, activity)), 0);
        assertEquals("General Studies", book.textView2.getText().toString());
        assertGlideShows(book.imageView2, R.drawable.ic_book_dummy);
    }

    @Test
    public void commentsShowTheReplyBlockOnlyForAReply() throws Exception {
        ArrayList<CommentItem> comments = new ArrayList<>(Arrays.asList(
                new CommentItem(json("name", "Asha", "inserted_at", "2026-12-01 10:00", "comment", "When is the exam?", "reply", "In March")),
                new CommentItem(json("name", "Ravi", "inserted_at", "2026-12-02 11:00", "comment", "Thanks", "reply", "  "))));
        CommentsAdapter adapter = new CommentsAdapter(comments);
        RecyclerView list = host(adapter);
        CommentsAdapter.MyViewHolder row = (CommentsAdapter.MyViewHolder) Start.holder(list, 0);
        assertEquals(Arrays.asList("Asha", "2026-12-01 10:00", "When is the exam?", "In March"), Arrays.asList(
                row.textView2.getText().toString(), row.textView4.getText().toString(),
                row.tvComment.getText().toString(), row.tvReply.getText().toString()));
        // A real reply shows the reply block.
        assertEquals(View.VISIBLE, row.rl_Reply.getVisibility());
        // Rebinding the same holder to row 1 replaces every text and hides the block, so the
        // visibility is reset on each bind.
        adapter.bindViewHolder(row, 1);
        assertEquals("Ravi", row.textView2.getText().toString());
        assertEquals(View.GONE, row.rl_Reply.getVisibility());
    }

    @Test
    public void detailFragmentsShowTheirJobAndTheWrappingPagerFollowsThePage() throws Exception {
        ArrayList<JobItem> items = jobs("101", "102");
        // Both fragment adapters go through the same checks.
        for (FragmentStatePagerAdapter adapter : Arrays.asList(
                new DynamicFragmentAdapter(activity, activity.getSupportFragmentManager(), items),
                new FragmentAdapter(activity, activity.getSupportFragmentManager(), items))) {
            WrappingViewPager pager = new WrappingViewPager(activity, null);
            // FragmentStatePagerAdapter adds its fragments to the pager by view id, so the pager
            // needs one.
            pager.setId(View.generateViewId());
            PagerTabStrip strip = new PagerTabStrip(activity);
            ViewPager.LayoutParams top = new ViewPager.LayoutParams();
            top.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            top.gravity = Gravity.TOP;
            // The strip sits at the top of the pager, and its height is counted in the pager's
            // measured height.
            pager.addView(strip, top);
            // A wrap-content height lets the pager size itself from its content instead of filling
            // the screen.
            activity.setContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            pager.setAdapter(adapter);
            // Runs the pending fragment transactions, so the first pages have views.
            Start.idleUntil(() -> true);
            Fragment first = adapter.getItem(0);
            // Asking twice gives the same fragment, so the adapter keeps the fragments it has
            // made.
            assertSame(first, adapter.getItem(0));
            assertTrue(first instanceof DynamicFragment);
            assertEquals("Bank Clerk 1", ((TextView) first.getView().findViewById(R.id.tvTitle)).getText().toString());

            int[] heights = new int[2];
            for (int page = 0; page < 2; page++) {
                pager.setCurrentItem(page, false);
                pager.requestLayout();
                // The width is fixed at 480 and the height may grow to 5000, so the pager chooses
                // its own height.
                pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
                View shown = adapter.getItem(page).getView();
                // Specs of 0 mean UNSPECIFIED, which gives the page's natural height for
                // comparison.
                shown.measure(0, 0);
                heights[page] = pager.getMeasuredHeight();
                // The pager's height is the strip plus the current page, not the tallest page.
                assertEquals(strip.getMeasuredHeight() + shown.getMeasuredHeight(), heights[page]);
            }
            // The two jobs give pages of different heights, so the pager is shown to follow the
            // current page.
            assertTrue(heights[0] != heights[1]);
        }
    }
}
