/*
 * Tests the first start and later starts. With cleared preferences, MainActivity finishes itself
 * and starts GuideActivity. The guide's start button, pressed on its second and last page, turns
 * the first-start flag off, starts MainActivity and finishes the guide. With the flag already off,
 * MainActivity stays open, starts nothing and shows PaserDataFragment in its content frame.
 */
package weather.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import weather.assistant.fragment.PaserDataFragment;
import weather.assistant.settings.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Clearing leaves the first-start flag at its default, which the first test expects to mean a
     * first start.
     */
    @Before
    public void setUp() {
        TestSupport.clearPrefs();
    }

    @Test
    public void firstStartShowsGuideWhoseLastPageOpensMainScreen() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        Intent guideIntent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        // The guide is built from the very intent the launcher started.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Moves to the last of the two pages before pressing start.
        pager.setCurrentItem(1);
        guide.findViewById(R.id.start_btn).performClick();

        assertFalse(AppPrefs.isFirstStartFlag());
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterStartOpensMainScreenDirectly() {
        AppPrefs.setFirstStartFlag(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.isFinishing());
        // getNextStartedActivity returns null when nothing was started.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame)
                instanceof PaserDataFragment);
    }
}
