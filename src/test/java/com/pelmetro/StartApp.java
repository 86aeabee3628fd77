package com.pelmetro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way its host does: the backend stand-in with its data, then MainActivity
 * signed in as the seeded user (-Duser=1 buyer, 2 seller), and prints what the screen shows.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        signIn(System.getProperty("user", SELLER));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        System.out.println("toolbar: " + MainActivity.toolbar_title.getText());
        print(activity.findViewById(com.pelmetro.R.id.container), "");
    }

    /** Prints the text of every shown TextView, indented by the depth of its group. */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
