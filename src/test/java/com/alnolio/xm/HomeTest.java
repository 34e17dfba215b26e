/*
 * Robolectric tests of the home tab and the other content tabs: the bazi query with its field
 * checks and a refused reply, an article, the solar-term shortcuts and grid, the body-omen lookup,
 * the web pages with their error and certificate handling, the boy-or-girl form and the hot posts.
 * setUp launches the app afresh for each test and shows tab 0. It keeps the activity and the home
 * view in fields that the tests tap and read.
 */
package com.alnolio.xm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.alnolio.xm.activity.BoyOrGrilActivity;
import com.alnolio.xm.activity.JieQiDetailActivity;
import com.alnolio.xm.activity.MainActivity;
import com.alnolio.xm.activity.MyWebActivity3;
import com.alnolio.xm.activity.SmBodyActivity;
import com.alnolio.xm.activity.SuanMingDetailActivity;
import com.alnolio.xm.activity.TuChongDetailActivity;
import com.alnolio.xm.fragment.Fragment3;
import com.alnolio.xm.fragment.HomeFragment;
import com.alnolio.xm.fragment.SecondFragment;
import com.alnolio.xm.fragment.ThirdFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home, feng shui, solar-term and hot-post tabs and the screens they open. */
public class HomeTest extends AppTestBase {
    private MainActivity main;
    private View home;

    @Before
    public void setUp() {
        main = launch();
        home = tab(main, 0, HomeFragment.class).getView();
    }

    @Test
    public void baziQueryShowsTheHoroscopeOfTheBirthTime() throws Exception {
        type(home, R.id.et_name, "张三");
        click(home, R.id.tv_sex);
        // pick(1) chooses the second sex option, which shows as 女.
        pick(1);
        assertEquals("女", text(home, R.id.tv_sex));
        click(home, R.id.tv_brithtime);
        // pickTime takes one-based months, so 5 is May, and the field shows the choice as
        // 1990-05-21 08:30.
        pickTime(1990, 5, 21, 8, 30);
        assertEquals("1990-05-21 08:30", text(home, R.id.tv_brithtime));
        click(home, R.id.tv_suan);
        // The horoscope view is shown only once the reply arrives, so the test polls for it.
        waitFor(() -> shown(home, R.id.tv_bazi));
        assertTrue(text(home, R.id.tv_bazi).startsWith("1990-05-21 辰时：庚午年生人"));
    }

    @Test
    public void baziChecksEachFieldInOrderAndToastsARefusedReply() throws Exception {
        // Each tap stops at the first empty field, so filling the fields one by one moves the
        // toast from name to sex to birth time.
        click(home, R.id.tv_suan);
        assertEquals("请输入姓名", toast());
        type(home, R.id.et_name, "张三");
        click(home, R.id.tv_suan);
        assertEquals("请选择性别", toast());
        click(home, R.id.tv_sex);
        pick(0);
        click(home, R.id.tv_suan);
        assertEquals("请选择出生时间", toast());
        click(home, R.id.tv_brithtime);
        // A birth time in 2100 gets a refusal shown as a toast, and the result view stays hidden.
        pickTime(2100, 1, 1, 8, 0);
        click(home, R.id.tv_suan);
        waitFor(() -> "暂未查到数据".equals(toast()));
        assertFalse(shown(home, R.id.tv_bazi));
    }

    @Test
    public void articleOpensItsText() {
        ((AdapterView<?>) home.findViewById(R.id.list_view)).performItemClick(null, 1, 0);
        // Position 1 is the second article in the list, the one about bed placement.
        View detail = root(open(main, SuanMingDetailActivity.class));
        assertEquals("卧室床位怎样摆放", text(detail, R.id.tv_title_desc));
        assertTrue(text(detail, R.id.tv_content).startsWith("床头宜靠墙"));
    }

    @Test
    public void solarTermsOpenFromTheHomeShortcutsAndTheGrid() {
        click(home, R.id.ll_home_4);
        View detail = root(open(main, JieQiDetailActivity.class));
        assertEquals("夏至", text(detail, R.id.tv_title_desc));
        assertTrue(text(detail, R.id.tv_content).startsWith("6月21日"));
        // The home shortcut opens 夏至 directly. On the third tab the grid holds all 24 terms, and
        // position 0 is 立春.
        AdapterView<?> grid = (AdapterView<?>) tab(main, 2, ThirdFragment.class).getView().findViewById(R.id.grid_view);
        assertEquals(24, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        detail = root(open(main, JieQiDetailActivity.class));
        assertEquals("立春", text(detail, R.id.tv_title_desc));
        assertTrue(text(detail, R.id.tv_content).startsWith("2月4日"));
    }

    @Test
    public void bodyOmenShowsTheTextOfThePickedHour() {
        click(home, R.id.ll_home_8);
        View body = root(open(main, SmBodyActivity.class));
        assertEquals("生理吉凶面热预测", text(body, R.id.tv_title_desc));
        // Checking before an hour is chosen leaves the image hidden. pick(11) then selects the
        // twelfth option, and the next check shows its image and text.
        click(body, R.id.tv_check);
        assertFalse(shown(body, R.id.iv_content));
        click(body, R.id.ll_home_1);
        pick(11);
        click(body, R.id.tv_check);
        assertTrue(shown(body, R.id.iv_content));
        assertEquals("事事顺心。", text(body, R.id.tv_content));
    }

    /**
     * Shortcut 12 opens a web screen with a fixed page, and the feng shui tab loads its own page.
     * A page title of 404 Not Found swaps in the network error text.
     */
    @Test
    public void webToolsAndTheFengShuiTabLoadTheirPagesAndShowTheErrorPage() {
        click(home, R.id.ll_home_12);
        WebView web = (WebView) open(main, MyWebActivity3.class).findViewById(R.id.web);
        assertEquals("http://aliyun.zhanxingfang.com/zxf/web_free/tarot.php", shadowOf(web).getLastLoadedUrl());
        View second = tab(main, 1, SecondFragment.class).getView();
        web = (WebView) second.findViewById(R.id.web);
        assertEquals("http://www.fengshui.example/app_mui/app/fs.html", shadowOf(web).getLastLoadedUrl());
        // Calls the chrome client the fragment installed directly, with the title a failed page
        // would report.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "404 Not Found");
        assertEquals("获取数据失败，请检查网络后重试哦~", text(second, R.id.tv_no_info));
    }

    /**
     * The positive button of the certificate dialog cancels the handler rather than letting the
     * page proceed. Afterwards, a back press on a web view with three history entries calls goBack
     * once.
     */
    @Test
    public void aBadCertificateIsRefusedAndBackGoesOnePage() {
        click(home, R.id.ll_home_12);
        WebView web = (WebView) open(main, MyWebActivity3.class).findViewById(R.id.web);
        List<String> answers = new ArrayList<>();
        // Records which of the two answers the page's client gives.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override public void proceed() { answers.add("proceed"); }
            @Override public void cancel() { answers.add("cancel"); }
        };
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, null);
        // idle runs the button's click handling before the recorded answers are checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("cancel"), answers);
        // The feng shui tab's web view gets three history entries so that it has a page to go back
        // to.
        web = (WebView) tab(main, 1, SecondFragment.class).getView().findViewById(R.id.web);
        for (int page = 1; page <= 3; page++) {
            shadowOf(web).pushEntryToHistory("http://www.fengshui.example/" + page + ".html");
        }
        // A back press hands the view's key listener a key down, then a key up.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The down and up events together form one back press, and with history present it calls
        // goBack exactly once.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    /**
     * Each missing field has its own toast. Age 28 with month 3 gives 男, while age 27 with the
     * same month gives 女, so one year flips the result.
     */
    @Test
    public void boyOrGirlFollowsTheRhyme() {
        click(home, R.id.ll_home_11);
        View screen = root(open(main, BoyOrGrilActivity.class));
        click(screen, R.id.tv_suan);
        assertEquals("请输入母亲年龄", toast());
        type(screen, R.id.et_age, "28");
        click(screen, R.id.tv_suan);
        assertEquals("请输入受孕月份", toast());
        type(screen, R.id.et_month, "3");
        click(screen, R.id.tv_suan);
        assertEquals("男", text(screen, R.id.tv_result));
        type(screen, R.id.et_age, "27");
        click(screen, R.id.tv_suan);
        assertEquals("女", text(screen, R.id.tv_result));
    }

    @Test
    public void hotPostOpensItsImages() {
        // The hot-post list on tab 3 has four entries. Position 2, the third, opens a detail
        // screen with three images.
        AdapterView<?> grid = (AdapterView<?>) tab(main, 3, Fragment3.class).getView().findViewById(R.id.list_view);
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(null, 2, 0);
        TuChongDetailActivity detail = open(main, TuChongDetailActivity.class);
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.ll_images)).getChildCount());
    }
}
