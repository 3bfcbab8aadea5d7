/*
 * Robolectric tests that seed the active-test, periodic-result and breathing tables for one health
 * code, open the trend screens and check what they show. Before each test, user() fixes the
 * default zone at GMT+08:00 and empties the three tables; restoreZone puts the old zone back
 * afterwards. The helpers active, cycle and breathing each write one row. openTrends builds
 * DetailActivity, tab switches tabs and looks up the fragment, and waitFor pumps the main looper
 * while background loads finish. Many assertions read private view and fragment fields by
 * reflection (slideListener, mPoints, mExtras, listener, cycleDataList, adapterList), so renaming
 * those fields breaks these tests.
 */
package com.demo.respiratoryhealthstudy.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.model.bean.InfectLevelBean;
import com.demo.respiratoryhealthstudy.home.fragment.CalendarDialogFragment;
import com.demo.respiratoryhealthstudy.home.fragment.DayStatsFragment;
import com.demo.respiratoryhealthstudy.home.fragment.MonthStatsFragment;
import com.demo.respiratoryhealthstudy.home.fragment.WeekStatsFragment;
import com.demo.respiratoryhealthstudy.home.fragment.YearStatsFragment;
import com.demo.respiratoryhealthstudy.home.view.CustomCalendar;
import com.demo.respiratoryhealthstudy.home.view.InfectLevelView;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.measure.activity.AlgResultActivity;
import com.demo.respiratoryhealthstudy.model.MeasuredData;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.misanix.common.utils.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/** Trends (day, week, month, year), the calendar, the measurement history and the help pages. */
@RunWith(RobolectricTestRunner.class)
public class TrendsTest {
    /**
     * DAY is exactly 24 hours, which matches the length of a local day only because the zone is
     * the fixed GMT+08:00 offset, which has no daylight saving shift.
     */
    private static final long HOUR = 3600000L;
    private static final long DAY = 24 * HOUR;
    /**
     * The same code is set as the current user and written into every seeded row, so the app's
     * per-user queries find these rows.
     */
    private static final String HC = "hc-trends";

    /**
     * Captured when the test instance is built, before user() changes the default, so restoreZone
     * leaves later test classes with the JVM's own zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Before
    public void user() {
        // the app's day queries use the +08:00 day; the device is in that zone
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        UserInfoManager.getInstance().setHealthCode(HC);
        // The DB objects are singletons that outlive a test, so they are cleared first; counts
        // such as the "2次" check then reflect only this test's rows.
        InitiativeTestResultDB.getInstance().deleteAll();
        AlgorithmResultDB.getInstance().deleteAll();
        RespRateResultDB.getInstance().deleteAll();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 10 ms of real time so background loaders can run, then advances the
        // paused main looper by 300 ms. At most 300 rounds gives about 3 s of real waiting.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // Checks once more after the loop; if the condition never held, the test fails here with
        // no message.
        assertTrue(done.getAsBoolean());
    }

    private static void active(long time, int level) {
        InitiativeTestResult r = new InitiativeTestResult();
        // The letters a, c and r in the ids keep the three kinds of row apart, but two rows of one
        // kind at the same time would share an id.
        r.setDataUniqueId(HC + "_a" + time);
        r.setHealthCode(HC);
        r.setTimestamp(time);
        r.setShowRespRiskLevel(level);
        InitiativeTestResultDB.getInstance().save(r);
    }

    private static void cycle(long end, int level) {
        AlgorithmResult r = new AlgorithmResult();
        // The periodic result carries the health code through setId, not through a separate
        // health-code setter.
        r.setId(HC);
        r.setDataUniqueId(HC + "_c" + end);
        // Each periodic result spans the 12 hours before its end; for example, end = d + 12 h
        // gives a window from d to d + 12 h.
        r.setStartTimestamp(end - 12 * HOUR);
        r.setEndTimestamp(end);
        r.setShowRespRiskLevel(level);
        AlgorithmResultDB.getInstance().save(r);
    }

    private static void breathing(long dayStart, float ave, int count, float min, float max) {
        RespRateResult r = new RespRateResult();
        r.setDataUniqueId(HC + "_r" + dayStart);
        r.setHealthCode(HC);
        // Sleep runs from 2 h before dayStart to 6 h after it. The count is stored with the
        // average so the week and year checks can expect a count-weighted mean.
        r.setStartTimeStamp(dayStart);
        r.setSleepStartTime(dayStart - 2 * HOUR);
        r.setSleepEndTime(dayStart + 6 * HOUR);
        r.setAveResp(ave);
        r.setMeasureNumber(count);
        r.setMinResp(min);
        r.setMaxResp(max);
        RespRateResultDB.getInstance().save(r);
    }

    private static DetailActivity openTrends() throws InterruptedException {
        // as the home card opens it
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)).setup().get();
        // Runs queued main-looper work, such as fragment transactions, so the first tab exists
        // when this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    private static <F extends Fragment> F tab(DetailActivity detail, int tabId, Class<F> type)
            throws InterruptedException {
        // A tabId of 0 means no click, so the tab shown at start is used; the first test relies on
        // this being the day tab.
        if (tabId != 0) {
            detail.findViewById(tabId).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Fragments are looked up by a tag equal to their class's full name. type.cast returns
        // null if none was found.
        return type.cast(detail.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    /** Slides the chart to the point and checks that the level word shows readably on the white page. */
    private static void slideShows(View chart, int point, TextView word, String level) {
        // Calling the chart's own listener with an index acts like sliding the cursor to that
        // point.
        InfectLevelView.SlideListener slide = ReflectionHelpers.getField(chart, "slideListener");
        slide.OnSlideListener(point);
        assertEquals(level, word.getText().toString());
        // Requires a contrast ratio of at least 3:1 against white.
        assertTrue(ColorUtils.calculateContrast(word.getCurrentTextColor(), Color.WHITE) >= 3);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private static List<InfectLevelBean> points(Fragment f, int id) {
        // Entries can be null; the week and year tests expect null where a day or month has no
        // data.
        return ReflectionHelpers.getField(f.getView().findViewById(id), "mPoints");
    }

    private static int listSize(Object owner, String field) {
        return ((List<?>) ReflectionHelpers.getField(owner, field)).size();
    }

    @Test
    public void dayMergesLevelsByTimeWithPieBreathingCalendarAndLandscape() throws Exception {
        // d is the start of yesterday in +08:00, so all seeded data lies one day before the day
        // that opens first.
        long d = TimeUtils.getDailyStartTime(System.currentTimeMillis()) - DAY;
        active(d + 9 * HOUR, 1);
        active(d + 15 * HOUR, 3);
        active(d + 20 * HOUR, 1);
        // Ends between the 09:00 and 15:00 active tests, which puts the merged order by time at 1,
        // 2, 3, 1.
        cycle(d + 12 * HOUR, 2);
        breathing(d, 15.3f, 10, 12f, 18f);
        DetailActivity detail = openTrends();
        DayStatsFragment day = tab(detail, 0, DayStatsFragment.class);
        // The view starts on today, which has no rows, hence the zero count.
        waitFor(() -> text(day, R.id.text1).endsWith("0次"));

        day.getView().findViewById(R.id.iv_left).performClick();
        // One step back to d. The two counts match the seeded active tests: two at level 1 and one
        // at level 3.
        waitFor(() -> text(day, R.id.text1).endsWith("2次"));
        assertEquals(TimeUtils.formatTime(d, "yyyy-MM-dd"), text(day, R.id.select_time_day));
        assertTrue(text(day, R.id.text3).endsWith("1次"));
        assertTrue(text(day, R.id.ave_resp).startsWith("15"));
        // The right arrow stays visible because d is before today, so there is a later day to move
        // to.
        assertEquals(View.VISIBLE, day.getView().findViewById(R.id.iv_right).getVisibility());

        day.getView().findViewById(R.id.showLandscape).performClick();
        // The landscape button starts an activity; its intent carries the merged points as a JSON
        // list in landData and the day start in landTime.
        Intent land = shadowOf(detail).getNextStartedActivity();
        List<InfectLevelBean> merged = JSON.parseArray(land.getStringExtra("landData"), InfectLevelBean.class);
        int[] levels = new int[merged.size()];
        for (int i = 0; i < levels.length; i++) {
            levels[i] = merged.get(i).getLevel();
        }
        assertEquals("[1, 2, 3, 1]", java.util.Arrays.toString(levels));
        assertEquals(d, land.getLongExtra("landTime", 0));
        LandscapeActivity landscape = Robolectric.buildActivity(LandscapeActivity.class, land).setup().get();
        // The landscape chart receives all four merged points.
        assertEquals(4, ((List<?>) ReflectionHelpers.getField(landscape.findViewById(R.id.day_level), "mPoints")).size());
        // Point 1 is the level-2 periodic result and point 2 the level-3 active test.
        slideShows(landscape.findViewById(R.id.day_level), 1, landscape.findViewById(R.id.risk_level_title), "低风险");
        slideShows(landscape.findViewById(R.id.day_level), 2, landscape.findViewById(R.id.risk_level_title), "高风险");

        // the calendar marks the day by its highest risk and picks another day
        day.getView().findViewById(R.id.select_time_day).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The calendar is a platform fragment, so it is looked up through getFragmentManager with
        // the exact tag the app commits it under.
        CalendarDialogFragment calendar = (CalendarDialogFragment) detail.getFragmentManager()
                .findFragmentByTag("CanlendarFragment");
        CustomCalendar view = calendar.getView().findViewById(R.id.calendar_view);
        // The per-day marks keyed by yyyy-MM-dd are filled in asynchronously, so wait until the
        // map has entries.
        waitFor(() -> !((Map<?, ?>) ReflectionHelpers.getField(view, "mExtras")).isEmpty());
        Map<String, CustomCalendar.CalendarData> marks = ReflectionHelpers.getField(view, "mExtras");
        // Day d holds a level-3 active test, so its mark is high risk.
        assertTrue(marks.get(TimeUtils.formatTime(d, "yyyy-MM-dd")).isHighRisk());
        CustomCalendar.OnClickListener pick = ReflectionHelpers.getField(view, "listener");
        // each month of the past year fits the default screen below the dialog's top
        View window = calendar.getDialog().getWindow().getDecorView();
        // room is the screen height minus the dialog window's y offset.
        int room = window.getResources().getDisplayMetrics().heightPixels - calendar.getDialog().getWindow().getAttributes().y;
        // Each round measures the current month and then moves back one month, for 12 months in
        // all. Passing 0 as the height spec (UNSPECIFIED) yields the content's natural height.
        for (int i = 0; i < 12; i++, pick.onLeftRowClick()) {
            window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY), 0);
            assertTrue(window.getMeasuredHeight() <= room);
        }
        String before = TimeUtils.formatTime(d - DAY, "yyyy-MM-dd");
        // Picking the day before d hands that date to the day fragment, which reloads; that day
        // has no rows, so its count is zero.
        pick.onDayClick(0, before);
        waitFor(() -> text(day, R.id.select_time_day).equals(before) && text(day, R.id.text1).endsWith("0次"));
    }

    @Test
    public void weekAndMonthShowOnePointPerDayAndWeightedBreathing() throws Exception {
        // Element 0 of getDayWeek for a time seven days back is taken as the start of last week.
        long weekStart = TimeUtils.getDayWeek(System.currentTimeMillis() - 7 * DAY)[0];
        // Day 1 has a level-2 active test at 20:00 and a level-1 periodic result ending at 08:00;
        // its single point is expected to be level 2.
        active(weekStart + DAY + 20 * HOUR, 2);
        cycle(weekStart + DAY + 8 * HOUR, 1);
        active(weekStart + 3 * DAY + 10 * HOUR, 1);
        // The weighted mean is (16×2 + 19×1) / 3 = 17, so ave_resp starts with "17".
        breathing(weekStart + DAY, 16f, 2, 14f, 18f);
        breathing(weekStart + 3 * DAY, 19f, 1, 17f, 21f);
        DetailActivity detail = openTrends();
        WeekStatsFragment week = tab(detail, R.id.ctv_week, WeekStatsFragment.class);
        // The current week first loads seven per-day entries; waiting for this avoids racing the
        // later click.
        waitFor(() -> listSize(week, "cycleDataList") == 7);

        week.getView().findViewById(R.id.iv_left).performClick();
        // One step back moves the view to the seeded week.
        waitFor(() -> points(week, R.id.week_level).size() == 7);
        List<InfectLevelBean> p = points(week, R.id.week_level);
        // Day 0 of that week has no data, so its point is null.
        assertNull(p.get(0));
        assertEquals(2, p.get(1).getLevel());
        assertEquals(1, p.get(3).getLevel());
        slideShows(week.getView().findViewById(R.id.week_level), 1, week.getView().findViewById(R.id.risk_level_text), "低风险");
        slideShows(week.getView().findViewById(R.id.week_level), 3, week.getView().findViewById(R.id.risk_level_text), "未见异常");
        assertTrue(text(week, R.id.select_time_week).startsWith(TimeUtils.formatTime(weekStart, "yyyy-MM-dd")));
        waitFor(() -> text(week, R.id.ave_resp).startsWith("17"));

        // One millisecond before this month's start falls in the previous month, so the outer call
        // gives that month's start.
        long monthStart = TimeUtils.getMonthStartTime(TimeUtils.getMonthStartTime(System.currentTimeMillis()) - 1);
        // A level-3 active test on day 2 of that month, which is point index 1.
        active(monthStart + DAY + 10 * HOUR, 3);
        MonthStatsFragment month = tab(detail, R.id.ctv_month, MonthStatsFragment.class);
        // After the tab switch the current month loads one entry per day, so the count equals its
        // number of days.
        int days = TimeUtils.getDaysByYearMonth(System.currentTimeMillis());
        waitFor(() -> listSize(month, "cycleDataList") == days);
        month.getView().findViewById(R.id.iv_left).performClick();
        int prevDays = TimeUtils.getDaysByYearMonth(monthStart);
        waitFor(() -> points(month, R.id.month_level).size() == prevDays);
        assertEquals(3, points(month, R.id.month_level).get(1).getLevel());
        assertTrue(text(month, R.id.select_time_month).startsWith(TimeUtils.formatTime(monthStart, "yyyy-MM-dd")));
    }

    @Test
    public void yearShowsOnePointAndBreathingPerMonth() throws Exception {
        Calendar c = Calendar.getInstance();
        // The year start is 1 January, so after moving back one year and setting March, march is 1
        // March of last year at 00:00.
        c.setTimeInMillis(TimeUtils.getYearStartTime(System.currentTimeMillis()));
        c.add(Calendar.YEAR, -1);
        c.set(Calendar.MONTH, Calendar.MARCH);
        long march = c.getTimeInMillis();
        active(march + 4 * DAY + 9 * HOUR, 3);
        // Same day as the 09:00 level-3 active test but ending at 21:00; the assertion below
        // expects March's point to be level 1.
        cycle(march + 4 * DAY + 21 * HOUR, 1);
        // As in the week test, (16×2 + 19×1) / 3 = 17.
        breathing(march + DAY, 16f, 2, 14f, 18f);
        breathing(march + 5 * DAY, 19f, 1, 17f, 21f);
        DetailActivity detail = openTrends();
        YearStatsFragment year = tab(detail, R.id.ctv_year, YearStatsFragment.class);
        waitFor(() -> listSize(year, "cycleDataList") == 12);

        year.getView().findViewById(R.id.iv_left).performClick();
        waitFor(() -> points(year, R.id.year_level).size() == 12);
        List<InfectLevelBean> p = points(year, R.id.year_level);
        // Index 1 is February, which has no data; index 2 is March.
        assertNull(p.get(1));
        assertEquals(1, p.get(2).getLevel());
        assertEquals(View.VISIBLE, year.getView().findViewById(R.id.iv_right).getVisibility());
        waitFor(() -> text(year, R.id.ave_resp).startsWith("17"));
    }

    @Test
    public void historyGroupsByDayNewestFirstAndOpensResult() throws Exception {
        long d = TimeUtils.getDailyStartTime(System.currentTimeMillis()) - DAY;
        active(d - DAY + 10 * HOUR, 1);
        active(d + 9 * HOUR, 2);
        cycle(d + 20 * HOUR, 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiveMeasureActivity.class)
                .putExtra("startTime", d - DAY).putExtra("endTime", d + DAY - 1);
        ActiveMeasureActivity history = Robolectric.buildActivity(ActiveMeasureActivity.class, intent).setup().get();
        RecyclerView list = history.findViewById(R.id.measure_list);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        List<MeasuredData> rows = ReflectionHelpers.getField(history, "adapterList");
        assertEquals(d + 20 * HOUR, rows.get(0).getTimeStamp());
        assertEquals(d + 9 * HOUR, rows.get(1).getTimeStamp());
        assertEquals(d - DAY + 10 * HOUR, rows.get(2).getTimeStamp());
        // Rows are sorted newest first, and a header shows only on the first row of each day: rows
        // 0 and 1 share day d.
        assertTrue(rows.get(0).isShowHead() && !rows.get(1).isShowHead() && rows.get(2).isShowHead());
        // Measuring and laying out by hand makes the RecyclerView create its child rows, so
        // getChildAt returns views.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Child 1 is the 09:00 level-2 active test; its state text must equal the low_level
        // string.
        TextView state = list.getChildAt(1).findViewById(R.id.state);
        assertEquals(history.getString(R.string.low_level), state.getText().toString());

        // Row 0 is the periodic result, so the detail opens with its level 3, its end time and a
        // cycle_time range string.
        list.getChildAt(0).performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(AlgResultActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("key_level", 0));
        assertEquals(d + 20 * HOUR, open.getLongExtra("key_detection_time", 0));
        assertTrue(open.getStringExtra("cycle_time").contains("-"));
    }

    @Test
    public void helpPagesOpenWithTheirText() {
        // Each row holds a page class, a string resource expected on screen and a literal that
        // must also appear.
        Object[][] pages = {
                {RiskIntroductionActivity.class, R.string.risk_level, "风险等级"},
                {RespIntroActivity.class, R.string.resp_intro, "呼吸频率"},
                {UserNoticeActivity.class, R.string.user_notice, "呼吸健康研究"},
                {FailureCauseActivity.class, R.string.fail_cause, "测量失败"}};
        for (Object[] page : pages) {
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) page[0]).setup().get();
            StringBuilder all = new StringBuilder();
            collect(a.getWindow().getDecorView(), all);
            // The collected text is the failure message, so a failing run shows what the page
            // displayed.
            assertTrue(all.toString(), all.indexOf(a.getString((Integer) page[1])) >= 0);
            assertTrue(all.toString(), all.indexOf((String) page[2]) >= 0);
        }
    }

    /**
     * Depth-first walk that appends the text of each TextView whose whole ancestor chain is
     * visible, each followed by '|'.
     */
    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView && v.isShown()) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
