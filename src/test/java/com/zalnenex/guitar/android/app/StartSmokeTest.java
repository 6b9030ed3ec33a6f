package com.zalnenex.guitar.android.app;

import static org.junit.Assert.assertTrue;

import com.zalnenex.guitar.android.app.Home_Part.HomeFragment;

import org.junit.Test;

public class StartSmokeTest extends AppTest {
    @Test
    public void launcherReachesMain() throws Exception {
        MainActivity main = startMain();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment);
    }
}
