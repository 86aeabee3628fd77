/*
 * Tests for step 1 of the seller form (SellerFirstFormFragment), which is opened from
 * MainActivity's menu. For an existing seller, the step loads the saved answers and lets the
 * category, subcategories, skills, education and languages be changed through dialogs; saving
 * posts them to the backend and moves on to SellerSecondFormFragment. For a buyer, the tests check
 * the validation toasts shown on save and when adding a skill. openForm signs in, builds
 * MainActivity, records the menu item's title and selects it. The dialog helpers act on whichever
 * dialog was shown last.
 */
package com.pelmetro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelmetro.AppTestBase;
import com.pelmetro.R;
import com.pelmetro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SellerFirstFormFragmentTest extends AppTestBase {

    MainActivity activity;
    /**
     * Read before the item is selected; the title is "Update services" for SELLER and "Become a
     * seller" for BUYER.
     */
    String menuTitle;

    /** Opens step 1 from MainActivity's menu, as the user does, and waits for its load. */
    private void openForm(String user) {
        signIn(user);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        menuTitle = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_become_seller).getTitle().toString();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_become_seller));
        settle();
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Returns the most recently shown dialog, so each call must come straight after the click that
     * opens the intended one.
     */
    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A row of a list shown in a dialog, laying the list out first. */
    static View row(RecyclerView list, int position) {
        // The activity does not lay out a list shown in a dialog, so it is measured and laid out
        // at 1000 x 2000 px here; without this, there would be no view holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void pick(int item) {
        // Clicks the item at that index in the latest AlertDialog; the index is the choice's
        // position in the list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private static void addSkill(Dialog row, String name, int level, int experience) {
        ((EditText) row.findViewById(R.id.skills)).setText(name);
        row.findViewById(R.id.level).performClick();
        pick(level);
        row.findViewById(R.id.experience).performClick();
        pick(experience);
        row.findViewById(R.id.save_skill).performClick();
    }

    @Test
    public void sellerUpdatesServicesAndMovesToStepTwo() {
        openForm(SELLER);
        assertEquals("Update services", menuTitle);
        assertEquals("Update services", MainActivity.toolbar_title.getText().toString());
        assertEquals("Home plumbing repairs", text(R.id.service_title).getText().toString());
        assertEquals("Plumber", text(R.id.service_category).getText().toString());
        assertEquals("Leak repair,Drain cleaning", text(R.id.service_subcategory).getText().toString());
        // The saved skill is shown as its name, level and experience joined with spaces.
        assertEquals("Pipe fitting Expert 5 years or more", text(R.id.selected_skills).getText().toString());

        text(R.id.service_category).performClick();
        Dialog categories = latestDialog();
        // Saving the category dialog before a row is picked keeps "Plumber".
        categories.findViewById(R.id.save_text).performClick();
        assertEquals("Plumber", text(R.id.service_category).getText().toString());
        // settle() lets the category list load before a row is laid out and clicked.
        settle();
        row(categories.findViewById(R.id.recycler_view_category), 1).performClick();
        categories.findViewById(R.id.save_text).performClick();
        assertEquals("Electrician", text(R.id.service_category).getText().toString());
        // Picking Electrician at row 1 clears the subcategories chosen for the previous category.
        assertEquals("", text(R.id.service_subcategory).getText().toString());

        text(R.id.service_subcategory).performClick();
        settle();
        Dialog subcategories = latestDialog();
        RecyclerView subList = subcategories.findViewById(R.id.recycler_view_subcategory);
        // Electrician has 2 subcategories; picking both gives "Wiring,Lighting", joined with a
        // comma.
        assertEquals(2, subList.getAdapter().getItemCount());
        row(subList, 0).performClick();
        row(subList, 1).performClick();
        subcategories.findViewById(R.id.save_text1).performClick();
        assertEquals("Wiring,Lighting", text(R.id.service_subcategory).getText().toString());

        activity.findViewById(R.id.add_skills).performClick();
        latestDialog().findViewById(R.id.add_skill).performClick();
        // Level 0 and experience 0 read as "Intermediate" and "Less than 5 years", and the skill
        // is appended after the loaded one with ", ".
        addSkill(latestDialog(), "Rewiring", 0, 0);
        assertEquals("Pipe fitting Expert 5 years or more, Rewiring Intermediate Less than 5 years",
                text(R.id.selected_skills).getText().toString());

        activity.findViewById(R.id.add_education).performClick();
        latestDialog().findViewById(R.id.add_education).performClick();
        Dialog education = latestDialog();
        education.findViewById(R.id.select_degree).performClick();
        pick(2);
        ((EditText) education.findViewById(R.id.type_course)).setText("Electrical engineering");
        education.findViewById(R.id.select_year).performClick();
        pick(10);
        education.findViewById(R.id.save).performClick();

        activity.findViewById(R.id.add_languages).performClick();
        latestDialog().findViewById(R.id.add_language).performClick();
        Dialog language = latestDialog();
        language.findViewById(R.id.language).performClick();
        // Language index 2 is French and level index 1 is "Conversational", added after the two
        // loaded languages.
        pick(2);
        language.findViewById(R.id.level).performClick();
        pick(1);
        language.findViewById(R.id.save_language).performClick();
        assertEquals("Arabic Native, English Fluent, French Conversational", text(R.id.selected_languages).getText().toString());

        // Saving posts the form and replaces the fragment with step 2.
        text(R.id.save).performClick();
        settle();
        assertTrue(shown() instanceof SellerSecondFormFragment);
        JsonObject saved = backend.find("seller_forms", "user_id", SELLER);
        // Electrician is stored as category "2", and its two subcategories as "21,22".
        assertEquals("2", saved.get("category").getAsString());
        assertEquals("21,22", saved.get("subcategory_id").getAsString());
        JsonObject loadedSkill = saved.getAsJsonArray("skills").get(0).getAsJsonObject();
        // The loaded Expert / 5-years skill is stored as "1"/"1" and the new one as "0"/"0", so
        // level and experience are saved as the picked indices.
        assertEquals("1", loadedSkill.get("skill_level_p").getAsString());
        assertEquals("1", loadedSkill.get("skill_exp_p").getAsString());
        JsonObject addedSkill = saved.getAsJsonArray("skills").get(1).getAsJsonObject();
        assertEquals("Rewiring", addedSkill.get("skill").getAsString());
        assertEquals("0", addedSkill.get("skill_level_p").getAsString());
        assertEquals("0", addedSkill.get("skill_exp_p").getAsString());
        // Entry 1 is the added degree, after the loaded one at 0.
        JsonObject degree = saved.getAsJsonArray("education").get(1).getAsJsonObject();
        assertEquals("Bachelor", degree.get("edu_name").getAsString());
        assertEquals("Electrical engineering", degree.get("edu_type").getAsString());
        assertEquals("French", saved.getAsJsonArray("language").get(2).getAsJsonObject().get("language").getAsString());
    }

    @Test
    public void saveAndAddSkillRefuseWhatIsMissingOrMismatched() {
        openForm(BUYER);
        assertEquals("Become a seller", menuTitle);
        assertEquals("Become a seller", MainActivity.toolbar_title.getText().toString());
        // Subcategories cannot be opened until a category is chosen.
        text(R.id.service_subcategory).performClick();
        assertEquals("Please select a category first", ShadowToast.getTextOfLatestToast());

        // The title is checked before the category. After a failed save, the form stays on step 1
        // and nothing is written for BUYER.
        text(R.id.save).performClick();
        assertEquals("Please enter the service title", ShadowToast.getTextOfLatestToast());
        ((EditText) text(R.id.service_title)).setText("Painting");
        text(R.id.save).performClick();
        settle();
        assertEquals("Please select a category", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof SellerFirstFormFragment);
        assertNull(backend.find("seller_forms", "user_id", BUYER));

        activity.findViewById(R.id.add_skills).performClick();
        Dialog list = latestDialog();
        list.findViewById(R.id.add_skill).performClick();
        Dialog row = latestDialog();
        // A skill row saved with no name is refused.
        row.findViewById(R.id.save_skill).performClick();
        assertEquals("Please add a skill", ShadowToast.getTextOfLatestToast());
        // Level 1 (Expert) needs experience 1 (5 years or more), and level 0 needs experience 0.
        // Each mismatch is refused with its own toast and adds nothing.
        addSkill(row, "Walls", 1, 0);
        assertEquals("The expert level goes with 5 years of experience or more", ShadowToast.getTextOfLatestToast());
        addSkill(row, "Walls", 0, 1);
        assertEquals("The intermediate level goes with less than 5 years of experience", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.selected_skills).getText().toString());
        // The same row dialog is reused until the skill is accepted.
        addSkill(row, "Walls", 1, 1);
        assertEquals("Walls Expert 5 years or more", text(R.id.selected_skills).getText().toString());

        list.findViewById(R.id.add_skill).performClick();
        // A second skill named "Walls" is not added, so the list still holds 1 entry.
        addSkill(latestDialog(), "Walls", 0, 0);
        RecyclerView skills = list.findViewById(R.id.recycle);
        assertEquals(1, skills.getAdapter().getItemCount());

        // Removing the only skill empties both the list and the summary text.
        row(skills, 0).findViewById(R.id.remove).performClick();
        assertEquals(0, skills.getAdapter().getItemCount());
        assertEquals("", text(R.id.selected_skills).getText().toString());
    }
}
