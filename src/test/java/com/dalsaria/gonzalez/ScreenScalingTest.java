package com.dalsaria.gonzalez;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalsaria.palaemon.scale.ScreenScaler;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.tvlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Design pixels (a 1920x1080 design) scaled to a 1280x720 screen, after the start-up calls
 * ZMApplication makes: ScreenScaler.init(app) and Gonzalez.init(display metrics).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ScreenScalingTest {

    private static void initAsTheApplicationDoes() {
        Application app = RuntimeEnvironment.getApplication();
        ScreenScaler.init(app);
        Gonzalez.getInstance().init(app.getResources().getDisplayMetrics());
    }

    @Test
    public void gonAttributesOfALayoutViewAreScaledToTheScreen() {
        initAsTheApplicationDoes();
        Activity activity = Robolectric.setupActivity(Activity.class);
        // <DBTextView app:gon_width="300" app:gon_height="90" app:gon_marginLeft="90"
        //     app:gon_marginBottom="50" app:gon_textSize="32"/>, as in the program's dialogs
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.gon_width, "300")
                .addAttribute(R.attr.gon_height, "90")
                .addAttribute(R.attr.gon_marginLeft, "90")
                .addAttribute(R.attr.gon_marginBottom, "50")
                .addAttribute(R.attr.gon_textSize, "32")
                .build();
        DBTextView button = new DBTextView(activity, attrs);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(button, new FrameLayout.LayoutParams(-2, -2));

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) button.getLayoutParams();
        assertEquals(200, lp.width);
        assertEquals(60, lp.height);
        assertEquals(60, lp.leftMargin);
        assertEquals(33, lp.bottomMargin);
        assertEquals(32f * 720 / 1080, button.getTextSize(), 0.01f);

        // Set from code later (setGonXxx), the params are rescaled in place.
        button.setGonWidth(960);
        button.setGonTextSize(54);
        assertEquals(640, button.getLayoutParams().width);
        assertEquals(36f, button.getTextSize(), 0.01f);
    }

    @Test
    public void screenScalerScalesSizesAndFontsForTheProgramsOwnViews() {
        initAsTheApplicationDoes();
        assertEquals(640, ScreenScaler.scaleX(960));
        assertEquals(360, ScreenScaler.scaleY(540));
        assertEquals(20, ScreenScaler.scaleUniform(30));
        // ToastWindow: setTextSize(scaleFont(28)) in sp gives 28 design px on this mdpi screen.
        assertEquals(18, ScreenScaler.scaleFont(28));
    }

    @Test
    @Config(qualifiers = "w1280dp-h672dp-land-mdpi")
    public void aScreenShortenedByTheSystemBarCountsAsFullHeight() {
        initAsTheApplicationDoes();
        assertEquals(360, ScreenScaler.scaleY(540));
        assertEquals(360, Gonzalez.getInstance().scaleY(540));
    }
}
