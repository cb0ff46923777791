/*
 * Robolectric tests that drive HomeActivity and ChooseGenderGradeActivity through the first-start
 * flow, later starts, a logged-in start and disagreeing. Each test builds activities, clicks views
 * by id, runs the main looper through TestSupport so that posted work and network answers arrive,
 * and then checks which views exist or show.
 */
package com.telvorix.aiwriter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvorix.aiwriter.activity.ChooseGenderGradeActivity;
import com.telvorix.aiwriter.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start path: agreement, gender and grade, main page; later starts; disagree. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @After
    public void tearDown() throws Exception {
        // Without this, answers still in flight and static singletons such as the database and
        // event bus would carry over into the next test.
        TestSupport.reset();
    }

    @Test
    public void firstStartLeadsThroughAgreementAndGradeToMainPageAndLaterStartsGoStraightThere() throws Exception {
        TestSupport.server();
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = first.get();
        home.findViewById(R.id.agree_btn).performClick();
        // Running the looper for 100 ms lets posted work and answers land before the grade page's
        // views are looked up.
        TestSupport.idle(100);
        View confirm = home.findViewById(R.id.confirm_btn);
        assertFalse("confirm stays disabled until a grade is chosen", confirm.isEnabled());
        RecyclerView grades = home.findViewById(R.id.grades_rv);
        // This picks the row at adapter position 2, the third grade.
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and setup()
        // has laid this one out.
        grades.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.grade_title_tv).performClick();
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        TestSupport.idle(100);
        assertNotNull(home.findViewById(R.id.drawer));
        // The first activity is destroyed so the next build acts as a separate, later start.
        first.pause().stop().destroy();

        // Within this test, the agreement and grade chosen above still hold, so this start opens
        // on the main page with no agree button.
        HomeActivity later = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNotNull(later.findViewById(R.id.drawer));
        assertNull(later.findViewById(R.id.agree_btn));
    }

    @Test
    public void aRecreatedScreenKeepsItsOnePage() throws Exception {
        TestSupport.server();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.recreate();
        // A count of exactly 1 shows that recreating the activity did not add a second page to the
        // container.
        assertEquals(1, ((ViewGroup) home.get().findViewById(R.id.page_container)).getChildCount());
        ActivityController<ChooseGenderGradeActivity> choose = Robolectric.buildActivity(ChooseGenderGradeActivity.class).setup();
        choose.recreate();
        assertEquals(1, ((ViewGroup) choose.get().findViewById(R.id.page_container)).getChildCount());
    }

    @Test
    public void aLoggedInStartOpensTheMainPageLoggedIn() throws Exception {
        // login turns the first-use flag off, saves grade 3 and signs in with the SMS code, so no
        // first-start page appears.
        TestSupport.login("13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The 200 ms of looper time lets the logged-in user's data reach the drawer before the
        // nickname and grade row is checked.
        TestSupport.idle(200);
        assertEquals(View.VISIBLE, home.findViewById(R.id.drawer_nickname_grade_layout).getVisibility());
    }

    @Test
    public void disagreeClosesTheApp() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.disagree_btn).performClick();
        assertTrue(home.isFinishing());
    }
}
