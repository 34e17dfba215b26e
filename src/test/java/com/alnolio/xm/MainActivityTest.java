/*
 * Checks that a launcher start titles the main screen. It then checks that each of the six tab-bar
 * children carries its label and shows only its own fragment, visiting them from last to first.
 * Finally, it checks that six fragments exist afterwards and that going from the more tab back to
 * home hides the more tab.
 */
package com.alnolio.xm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnolio.xm.activity.MainActivity;
import com.alnolio.xm.fragment.Fragment3;
import com.alnolio.xm.fragment.Fragment4;
import com.alnolio.xm.fragment.HomeFragment;
import com.alnolio.xm.fragment.PersonalFragment;
import com.alnolio.xm.fragment.SecondFragment;
import com.alnolio.xm.fragment.ThirdFragment;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void launcherOpensHomeAndEachTabShowsItsOwnFragment() {
        MainActivity main = launch();
        assertEquals("风水算命", text(root(main), R.id.tv_title_desc));
        Class<?>[] tabs = {HomeFragment.class, SecondFragment.class, ThirdFragment.class, Fragment3.class,
                Fragment4.class, PersonalFragment.class};
        String[] labels = {"首页", "风水", "节气", "热门", "更多", "我的"};
        // Starting from the last tab means the first switch leaves the home tab that was shown at
        // launch.
        for (int i = tabs.length - 1; i >= 0; i--) {
            ViewGroup bar = (ViewGroup) main.findViewById(R.id.ll_tabs);
            assertEquals(labels[i], ((TextView) bar.getChildAt(i)).getText().toString());
            Fragment shown = tab(main, i, tabs[i].asSubclass(Fragment.class));
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // Exactly one fragment is visible at each step: the one tab() returned.
                assertEquals(fragment == shown, fragment.isVisible());
            }
        }
        // After every tab has been visited, the manager holds one fragment per tab.
        assertEquals(6, main.getSupportFragmentManager().getFragments().size());
        Fragment4 more = tab(main, 4, Fragment4.class);
        assertEquals("更多功能，敬请期待", ((TextView) more.getView()).getText().toString());
        assertTrue(tab(main, 0, HomeFragment.class).isVisible());
        assertFalse(more.isVisible());
    }
}
