/*
 * Checks that the launcher intent opens AppActivity and that starting it sets the engine's static
 * context and GL view that the bridges use.
 */
package com.pellatro.gumbysworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;

public class AppActivityTest extends AppTest {
    @Test
    public void launcherStartsAppActivityForTheBridges() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        // assertSame, because onCreate stores the activity itself as the context.
        assertSame(activity, AppActivity.getContext());
        assertNotNull(Cocos2dxGLSurfaceView.getInstance());
    }
}
