package com.bridetra.platform.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bridetra.platform.IDKSDKCallBack;
import com.bridetra.platform.PlatformManager;
import com.bridetra.platform.ui.DKContainerActivity;
import com.bridetra.platform.view.ViewRouter;
import com.bridetra.platform.view.ViewType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's part: its activity starts the SDK and routes a desk-tool function. Robolectric is
 * the Android host that runs it: mvn -B test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        IDKSDKCallBack callback = json -> System.out.println("SDK answered: " + json);
        ViewRouter router = PlatformManager.getInstance().getViewRouter();

        router.getDispatcher().start(game, callback);
        printOpened(game);

        Intent deskTool = new Intent(game, DKContainerActivity.class).putExtra("function_code", 3001);
        router.route(game, deskTool, callback);
        Robolectric.buildActivity(DKContainerActivity.class, printOpened(game)).setup();
    }

    /** Prints the view of the activity the SDK asked the host to start. */
    private static Intent printOpened(Activity game) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        int code = intent.getIntExtra("sdk_view_id", 0);
        for (ViewType vt : ViewType.values()) {
            if (vt.getCode() == code) {
                System.out.println("SDK opened view " + code + " " + vt);
            }
        }
        return intent;
    }
}
