/*
 * Robolectric tests for the discover tab, run against a local PlatformServer that serves articles,
 * banner images and download addresses and keeps a log of requests. Before each test a random user
 * signs in and joins, so the main screen keeps its session. After each test the server data, the
 * session and the re-login flag are restored. Tests build a fresh MainActivity per screen and use
 * await while real worker threads and the looper take turns. Results are read from views, the
 * server's request log, SPUtil's cache and, through reflection, the fragment's banner list.
 */
package com.demo.respiratoryhealthstudy.discover.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.hireasearch.HiResearchUtils;
import com.demo.respiratoryhealthstudy.login.SignInSupport;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import server.PlatformServer;

/** The discover tab in the main screen: banners and the article tabs, against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    /**
     * Started before every test, and reset both before and after it.
     */
    private PlatformServer server;

    @Before
    public void signedIn() throws Exception {
        server = PlatformServer.start();
        server.reset();
        // A random health code and sign-in id give each test its own user on the server.
        UserInfoManager.getInstance().setHealthCode("hc-" + UUID.randomUUID());
        HiResearchUtils.getInstance().getAuthenticationProvider()
                .signIn(new HWSignIn(URLS.PROJECT_CODE, "find-" + UUID.randomUUID(), "token", null)).subscribe(r -> { }, e -> { });
        await(() -> HiResearchUtils.getInstance().getUserSessionInfo() != null);
        // a joined user: the main screen's Parse login succeeds and keeps the session
        SignInSupport.join();
    }

    @After
    public void restore() {
        // Clears the data file set by emptyFailedAndImagelessLoadsShowTheirViews before the reset,
        // so the next server data comes from the default.
        System.clearProperty("platform.data");
        server.reset();
        HiResearchUtils.getInstance().signOut();
        // tabsListedWhenBannersFailOnAnEndedSession sets this flag. Left set, it would suppress
        // error views in later tests.
        InvalidSessionUtils.setIsShowing(false);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round. There are up to 400 rounds of 50 ms real
        // sleep and 100 ms of looper time, about 20 s of wall time. The final assert fails the
        // test if the condition never held.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    private static FindFragment showFind() {
        // Builds a new activity on each call, so a second call shows what a fresh screen loads,
        // from cache when offline.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.content_rb_find).performClick();
        // idle runs only tasks that are already due; asynchronous loads still need await
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        return (FindFragment) main.getSupportFragmentManager().findFragmentByTag("FindFragment");
    }

    private static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        // Setting the active network to null is how these tests go offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @SuppressWarnings("unchecked")
    private boolean requested(String path) {
        // Matches by path suffix against every request in the server's log.
        for (Map<String, Object> r : (List<Map<String, Object>>) server.state().get("requests")) {
            if (((String) r.get("path")).endsWith(path)) {
                return true;
            }
        }
        return false;
    }

    /** Taps every banner page the pager holds; returns the titles of the pages opened. */
    private static Set<String> tapBanners(FindFragment find) {
        Set<String> titles = new HashSet<>();
        // Iterates the pager's attached children, which may repeat a page; the set keeps each
        // title once.
        for (int i = 0; i < find.bannerViewpager.getChildCount(); i++) {
            ((ViewGroup) find.bannerViewpager.getChildAt(i)).getChildAt(0).performClick();
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(CustomWebViewActivity.class.getName(), page.getComponent().getClassName());
            // A title starting with 认识 must open a1's page; any other title must open a2's.
            assertTrue(page.getStringExtra("url").endsWith("articles/" + (page.getStringExtra("title").startsWith("认识") ? "a1" : "a2") + ".html"));
            titles.add(page.getStringExtra("title"));
        }
        return titles;
    }

    private static int bannerCount(FindFragment find) throws Exception {
        // mBanner is private, so it is read by reflection. Its size counts the banners the
        // fragment holds.
        java.lang.reflect.Field banners = FindFragment.class.getDeclaredField("mBanner");
        banners.setAccessible(true);
        return ((List<?>) banners.get(find)).size();
    }

    @Test
    public void bannersLoadPresignedImagesOpenArticlesAndShowFromCacheOffline() throws Exception {
        FindFragment find = showFind();
        // More than one pager child, plus both image fetches, means the banners are shown with
        // their images requested.
        await(() -> find.bannerViewpager.getChildCount() > 1 && requested("images/a1.png") && requested("images/a2.png"));
        // a1's image must also have gone through the download-address endpoint.
        assertTrue(requested("articles/a1/images/downloadurl"));
        Set<String> both = new HashSet<>(java.util.Arrays.asList("认识呼吸频率", "睡眠与呼吸健康"));
        assertEquals(both, tapBanners(find));
        // The banners are cached in SPUtil under request_banner, and the offline part of this test
        // depends on that cache.
        assertTrue(SPUtil.getData("request_banner", "").contains("睡眠与呼吸健康"));

        // offline: a reload and a new screen show the cached banners, without duplicates
        offline();
        // An offline reload must keep exactly the two cached banners instead of appending them
        // again.
        find.loadData();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, bannerCount(find));
        FindFragment cached = showFind();
        await(() -> cached.bannerViewpager.getChildCount() > 1);
        assertEquals(both, tapBanners(cached));
    }

    private static ArticlesFragment tab(FindFragment find, int position) {
        // Passing false skips smooth scrolling, so the page switches within a single idle.
        find.viewPager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return (ArticlesFragment) ((FragmentStatePagerAdapter) find.viewPager.getAdapter()).getItem(position);
    }

    private static RecyclerView list(ArticlesFragment tab) {
        return tab.getView().findViewById(R.id.recyclerView);
    }

    @SuppressWarnings("unchecked")
    private static List<ArticleInfo> items(ArticlesFragment tab) {
        return ((BaseQuickAdapter<ArticleInfo, ?>) list(tab).getAdapter()).getData();
    }

    @Test
    public void tabsLoadTheirTypePageByPageToTheEndAndOpenArticles() throws Exception {
        // Builds eight extra articles, a5 to a12, all of one type, and loads them into the server.
        StringBuilder more = new StringBuilder("{\"articles\":[");
        for (int i = 5; i <= 12; i++) {
            more.append(i > 5 ? "," : "").append("{\"articleId\":\"a").append(i).append("\",\"title\":\"资讯").append(i)
                    .append("\",\"articleType\":\"Nyc0B7yX\",\"url\":\"articles/a1.html\",\"image\":\"images/a1.png\"}");
        }
        server.load(more.append("]}").toString());
        FindFragment find = showFind();
        assertEquals(3, find.tabLayout.getTabCount());
        assertEquals("疾病知识", find.tabLayout.getTabAt(1).getText());
        ArticlesFragment first = tab(find, 0);
        // The first page must hold 7 items; scrolling to the load-more row then brings the total
        // to 10.
        await(() -> items(first).size() == 7);
        // scrolling to the load-more row asks for page 2 (3 more), which is the end
        list(first).scrollToPosition(7);
        await(() -> items(first).size() == 10);
        // After one more second the adapter count must still equal the 10 items, so no load-more
        // row is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(10, list(first).getAdapter().getItemCount());

        list(first).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 is the first article of this type; its title and url are checked below.
        list(first).getLayoutManager().findViewByPosition(0).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("认识呼吸频率", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("articles/a1.html"));

        // the second tab holds its own type only
        ArticlesFragment second = tab(find, 1);
        await(() -> items(second).size() == 1);
        assertEquals("a3", items(second).get(0).getArticleId());
    }

    @Test
    public void emptyFailedAndImagelessLoadsShowTheirViews() throws Exception {
        // one banner without an image and no typed articles
        File data = File.createTempFile("platform", ".json");
        data.deleteOnExit();
        // One banner article with no image field and no article type, so the typed tabs have
        // nothing to show.
        Files.write(data.toPath(), ("{\"articles\":[{\"articleId\":\"a9\",\"title\":\"无图\",\"banner\":true,"
                + "\"url\":\"articles/a1.html\"}]}").getBytes("UTF-8"));
        // The property is set before server.reset, so the reset picks up this file.
        System.setProperty("platform.data", data.getPath());
        server.reset();
        FindFragment find = showFind();
        // the presigned address fails: the error picture
        await(() -> {
            ViewGroup page = (ViewGroup) find.bannerViewpager.getChildAt(0);
            Drawable image = page == null ? null : ((ImageView) page.getChildAt(0)).getDrawable();
            return image != null && shadowOf(image).getCreatedFromResId() == R.drawable.banner_error;
        });
        assertTrue(requested("articles/a9/images/downloadurl"));
        // an empty type: the empty view is the only row
        ArticlesFragment empty = tab(find, 0);
        // An empty type must leave exactly one adapter row, the empty view, with no data items.
        await(() -> list(empty).getAdapter().getItemCount() == 1 && items(empty).isEmpty()
                && list(empty).getAdapter().getItemViewType(0) == BaseQuickAdapter.EMPTY_VIEW);

        // offline, a tab never loaded has no cache: the list's network error view
        offline();
        // Tab 2 of a fresh screen was never loaded, so offline it has no cache: the list is hidden
        // and the network error container is shown.
        ArticlesFragment uncached = tab(showFind(), 2);
        assertEquals(View.GONE, list(uncached).getVisibility());
        assertEquals(View.VISIBLE, ((View) uncached.getView().findViewById(R.id.tv_network_error).getParent()).getVisibility());
        // nothing cached at all: the banner area's network error view
        SPUtil.clear();
        FindFragment failed = showFind();
        assertEquals(View.GONE, failed.alBar.getVisibility());
        assertEquals(View.VISIBLE, ((ViewGroup) failed.getView()).getChildAt(2).getVisibility());
    }

    @Test
    public void tabsListedWhenBannersFailOnAnEndedSession() throws Exception {
        // Signing out ends the session, so the banner request is expected to fail.
        HiResearchUtils.getInstance().signOut();
        // the re-login prompt is already up, so the failure shows no error view
        InvalidSessionUtils.setIsShowing(true);
        FindFragment find = showFind();
        await(() -> requested("articles/banners"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With the re-login flag set, the bar stays visible with no banner pages, and the three
        // tabs are still listed.
        assertEquals(View.VISIBLE, find.alBar.getVisibility());
        assertEquals(0, find.bannerViewpager.getChildCount());
        assertEquals(3, find.tabLayout.getTabCount());
    }
}
