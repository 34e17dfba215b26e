/*
 * Robolectric tests of the pairing screens (marriage, star signs, zodiac animals, blood types),
 * QQ-number luck and dream interpretation, each started directly with an Intent. Forms are filled
 * through the base helpers and checked by toasts and visible result panels, and ApiServer replies
 * are awaited by polling. One test stops the server to cover the no-network path. It restarts the
 * server in a finally block so the shared field stays live for later tests.
 */
package com.alnolio.xm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alnolio.xm.activity.SMJieMengDetailActivity;
import com.alnolio.xm.activity.SMMarryActivity;
import com.alnolio.xm.activity.SMShengXiaoActivity;
import com.alnolio.xm.activity.SMXingZuoActivity;
import com.alnolio.xm.activity.SMXueXingActivity;
import com.alnolio.xm.activity.SmJieMengListActivity;
import com.alnolio.xm.activity.SmQQActivity;

import org.junit.Test;

import standin.ApiServer;

/** The pairing, QQ and dream screens, started by their intents as the host would. */
public class PairingTest extends AppTestBase {

    @Test
    public void marriageChecksEachFieldInOrderThenShowsTheReply() throws Exception {
        View screen = root(start(SMMarryActivity.class, new Intent()));
        // The toasts list the checks in order. Each tap fails on the first missing field, and the
        // switch fills exactly that field before the next round, so after four rounds every field
        // is set.
        String[] toasts = {"请输入男方姓名", "请选择男方出生时间", "请输入女方姓名", "请选择女方出生时间"};
        for (int i = 0; i < toasts.length; i++) {
            click(screen, R.id.tv_suan);
            assertEquals(toasts[i], toast());
            switch (i) {
                case 0: type(screen, R.id.et_name, "张三"); break;
                // The man's birth time is set through ll_home_1 and the woman's through ll_home_2.
                case 1: click(screen, R.id.ll_home_1); pickTime(1990, 5, 21, 8, 30); break;
                case 2: type(screen, R.id.et_name2, "李四"); break;
                default: click(screen, R.id.ll_home_2); pickTime(1991, 3, 2, 14, 0);
            }
        }
        click(screen, R.id.tv_suan);
        // The reply fills each side's year with its animal and the hour name for the chosen times,
        // 8:30 and 14:00.
        waitFor(() -> shown(screen, R.id.ll_result));
        assertEquals("上等婚配", text(screen, R.id.tv_type));
        assertEquals("庚午年（马）", text(screen, R.id.tv_1));
        assertEquals("辰时", text(screen, R.id.tv_2));
        assertEquals("辛未年（羊）", text(screen, R.id.tv_4));
        assertEquals("未时", text(screen, R.id.tv_5));
    }

    /** Picks the man's and the woman's choice on a pairing screen and taps 算. */
    private static void pair(View screen, int man, int woman) {
        // Indexes are positions in each picker's options. The woman's pick follows the man's
        // because pick always acts on the latest dialog.
        click(screen, R.id.ll_home_1);
        pick(man);
        click(screen, R.id.ll_home_2);
        pick(woman);
        click(screen, R.id.tv_suan);
    }

    @Test
    public void starSignsShowTheMatchingRowAndLeaveThePanelForAPairWithNone() {
        View screen = root(start(SMXingZuoActivity.class, new Intent()));
        // Index pair 0 and 2 has no matching row, so the panel stays hidden. Pair 0 and 1 matches
        // and shows index 75.
        pair(screen, 0, 2);
        assertFalse(shown(screen, R.id.ll_result));
        pair(screen, 0, 1);
        assertEquals("金牛座", text(screen, R.id.tv_woman));
        assertTrue(shown(screen, R.id.ll_result));
        assertEquals("配对指数：75", text(screen, R.id.tv_4));
        assertEquals("男方多些耐心，女方多些表达。", text(screen, R.id.tv_content2));
    }

    @Test
    public void animalsAndBloodTypesLookUpTheirOwnTables() {
        View screen = root(start(SMShengXiaoActivity.class, new Intent()));
        pair(screen, 0, 1);
        // Each screen reads its own table: animals 0 and 1 give the rat-ox text, and blood types 0
        // and 0 give their text in tv_content3.
        assertEquals("鼠牛六合，性格互补，相处融洽。", text(screen, R.id.tv_content));
        View blood = root(start(SMXueXingActivity.class, new Intent()));
        pair(blood, 0, 0);
        assertEquals("都爱把话藏在心里，要多说出来。", text(blood, R.id.tv_content3));
    }

    @Test
    public void qqLuckChecksTheNumberAndShowsTheReply() throws Exception {
        View screen = root(start(SmQQActivity.class, new Intent()));
        // An empty field and 1234 are refused on the screen, but 12ab5 is sent. Its reply leaves
        // the panel hidden, so the test waits for the loading dialog to close instead.
        click(screen, R.id.bt_check);
        assertEquals("请输入QQ号", toast());
        type(screen, R.id.et_num, "1234");
        click(screen, R.id.bt_check);
        assertEquals("请输入正确的QQ号", toast());
        type(screen, R.id.et_num, "12ab5");
        click(screen, R.id.bt_check);
        waitForReply();
        assertFalse(shown(screen, R.id.ll_result));
        type(screen, R.id.et_num, "123456789");
        click(screen, R.id.bt_check);
        waitFor(() -> shown(screen, R.id.ll_result));
        assertEquals("吉", text(screen, R.id.tv_result));
        assertTrue(text(screen, R.id.tv_1).startsWith("第69数"));
    }

    @Test
    public void withNoNetworkTheLoadingDialogClosesAndSaysSo() throws Exception {
        // With the server stopped, every request fails. Each screen's loading dialog must still
        // close, and the QQ screen toasts the network error.
        server.stop();
        try {
            View screen = root(start(SmQQActivity.class, new Intent()));
            type(screen, R.id.et_num, "123456789");
            click(screen, R.id.bt_check);
            waitForReply();
            assertEquals("获取数据失败，请检查网络后重试哦~", toast());
            start(SmJieMengListActivity.class, new Intent().putExtra("ID", "2").putExtra("name", "动物"));
            waitForReply();
            start(SMJieMengDetailActivity.class, new Intent().putExtra("ID", "201").putExtra("name", "梦见猫"));
            waitForReply();
        } finally {
            // Restarting in finally keeps the class-wide server running for later tests even when
            // an assertion here fails.
            server = ApiServer.start();
        }
    }

    @Test
    public void dreamListOpensTheDreamsInterpretation() throws Exception {
        SmJieMengListActivity list = start(SmJieMengListActivity.class,
                new Intent().putExtra("ID", "2").putExtra("name", "动物"));
        AdapterView<?> grid = (AdapterView<?>) list.findViewById(R.id.grid_view);
        // The adapter is set only when the reply arrives, so its presence marks the load as done.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals("动物", text(root(list), R.id.tv_title_desc));
        assertEquals(4, grid.getAdapter().getCount());
        // Position 0 opens the detail screen, whose two-paragraph list also fills from a reply.
        grid.performItemClick(null, 0, 0);
        SMJieMengDetailActivity detail = open(list, SMJieMengDetailActivity.class);
        AdapterView<?> paragraphs = (AdapterView<?>) detail.findViewById(R.id.list_view);
        waitFor(() -> paragraphs.getAdapter() != null);
        assertEquals("梦见猫", text(root(detail), R.id.tv_title_desc));
        assertEquals(2, paragraphs.getAdapter().getCount());
    }

    @Test
    public void unknownDreamGivesTheToast() throws Exception {
        // For this ID the reply surfaces only as a toast, which the test polls for.
        start(SMJieMengDetailActivity.class, new Intent().putExtra("ID", "999").putExtra("name", "?"));
        waitFor(() -> "请求数据频率过快".equals(toast()));
    }
}
