package com.dalsaria.launcher.ui.set.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static run.TestHelp.waitFor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * WeChat bind: the screen shows the code and QR image the stand-in server issued; a user the phone
 * side binds to that code is shown when the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class WxBindJobsTest {

    static WxFastTransmissionSetActivity openScreen() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        return Robolectric.buildActivity(WxFastTransmissionSetActivity.class).setup().get();
    }

    @Test
    public void showsTheCodeTheServerIssuedAndTheUserBoundToIt() throws Exception {
        WxFastTransmissionSetActivity screen = openScreen();
        TextView codeView = screen.findViewById(R.id.wx_fast_code);
        waitFor(() -> codeView.getText().length() > 0);
        String code = codeView.getText().toString().replace(" ", "");
        assertTrue(code, code.matches("\\d{6}"));
        ImageView qr = screen.findViewById(R.id.wx_fast_qr_code);
        waitFor(() -> qr.getDrawable() != null);

        // The phone side binds a user to the code: the server knows it only if it issued it.
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.launcher.example/wx_bind.php").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("code=" + code + "&openid=o-lily&nickname=Lily&headimgurl=http://img.example/icons/blue.png")
                    .getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("\"code\":0"));
        }

        WxFastTransmissionSetActivity again = openScreen();
        TextView name = again.findViewById(R.id.user_name);
        waitFor(() -> "Lily".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, again.findViewById(R.id.wx_fast_binding).getVisibility());
        assertEquals(code, ((TextView) again.findViewById(R.id.wx_fast_code)).getText().toString().replace(" ", ""));
        ImageView avatar = again.findViewById(R.id.headurl);
        waitFor(() -> avatar.getDrawable() != null);
    }
}
