/*
 * Starts the home screen under Robolectric and checks that each of its four section buttons starts
 * its own list screen, one click at a time.
 */
package com.soldazo.dunelabs.currentaffairs2014;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.soldazo.dunelabs.currentaffairs2014.dashboard.CurrentAffairsIndiaListActivity;
import com.soldazo.dunelabs.currentaffairs2014.dashboard.CurrentAffairsMonthsListActivity;
import com.soldazo.dunelabs.currentaffairs2014.dashboard.CurrentAffairsWorldListActivity;
import com.soldazo.dunelabs.currentaffairs2014.dashboard.HomeActivity;
import com.soldazo.dunelabs.currentaffairs2014.dashboard.MCQCurrentAffairsMonthsList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void eachSectionButtonOpensItsList() {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		// The two arrays pair up by index, and the loop takes its bound from buttons alone, so a
		// button added here needs its screen in the same slot below.
		int[] buttons = { R.id.indiaButton, R.id.worldButton, R.id.questionsButton, R.id.samanyaGyanButton };
		Class<?>[] screens = { CurrentAffairsIndiaListActivity.class, CurrentAffairsWorldListActivity.class,
				CurrentAffairsMonthsListActivity.class, MCQCurrentAffairsMonthsList.class };
		for (int i = 0; i < buttons.length; i++) {
			Helpers.click(home, buttons[i]);
			// getNextStartedActivity takes the started intent off Robolectric's queue, so each
			// pass sees only the start caused by its own click; if a click started nothing, the
			// null result makes that pass throw.
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
