package com.bridetra.platform.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridetra.platform.IDKSDKCallBack;
import com.dravitia.util.UnzipHelper;
import com.dravitia.webview.GleeWebView;
import com.bridetra.platform.PlatformManager;
import com.bridetra.platform.bean.CashCard;
import com.bridetra.platform.json.ResponseParser;
import com.bridetra.platform.ui.DKContainerActivity;
import com.bridetra.platform.view.ViewRouter;
import com.bridetra.platform.view.ViewType;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's part: its activity starts the engine's helpers, then the SDK, routes a desk-tool
 * function and has a reply shown as a list. Robolectric is
 * the Android host that runs it: mvn -B test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() throws JSONException {
        // setup() takes the activity through create, start and resume, so the helpers below get a
        // live activity as their context.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        // The engine's start: its writeable folder, the game's scripts out of the assets, the web view.
        Cocos2dxHelper.init(game);
        UnzipHelper.init(game);
        GleeWebView.init(game);
        GleeWebView.addWebView(0, 0, 640, 360);
        GleeWebView.updateURL("https://example.com/notice.html");
        // File.list() gives null for a missing folder, so this line needs the helpers above to
        // have made both script/ and zip/.
        System.out.println("Engine files: " + new File(Cocos2dxHelper.getWriteableDir(), "script").list().length
                + " in script/, " + new File(Cocos2dxHelper.getWriteableDir(), "zip").list().length + " in zip/");
        IDKSDKCallBack callback = json -> System.out.println("SDK answered: " + json);
        ViewRouter router = PlatformManager.getInstance().getViewRouter();

        // printOpened reads the activity this call started; with none, getNextStartedActivity
        // gives null and printOpened fails on it.
        router.getDispatcher().start(game, callback);
        printOpened(game);

        Intent deskTool = new Intent(game, DKContainerActivity.class).putExtra("function_code", 3001);
        router.route(game, deskTool, callback);
        // Each printOpened call takes the next started activity off the queue, so the container is
        // built from the intent routed just above.
        DKContainerActivity deskTools = Robolectric.buildActivity(DKContainerActivity.class, printOpened(game)).setup().get();

        // The desk tool's reply from the server, shown through the router as its list.
        String reply = "{\"errorcode\":0,\"errormsg\":\"\",\"pageid\":\"1\",\"cashcardlist\":[{\"date\":\"d\","
                + "\"time\":\"t\",\"description\":\"Demo shop\",\"value\":\"CC-001\",\"starttime\":\"2026.01.01\","
                + "\"endtime\":\"2026.12.31\",\"type\":\"1\",\"state\":\"1\"}]}";
        // Runs after the container activity exists, because the list is then read from that
        // activity's content view.
        router.showView(ViewType.VT_DeskToolsAccountView, new ResponseParser().parseCashCards(reply));
        ListView list = (ListView) ((ViewGroup) deskTools.findViewById(android.R.id.content)).getChildAt(0);
        // getItem(0) needs at least one card; the reply above carries exactly one.
        System.out.println("SDK shows a list of " + list.getAdapter().getCount() + " cash card(s): "
                + ((CashCard) list.getAdapter().getItem(0)).getPlatformName());
    }

    /** Prints the view of the activity the SDK asked the host to start. */
    private static Intent printOpened(Activity game) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        int code = intent.getIntExtra("sdk_view_id", 0);
        // A code with no matching ViewType prints nothing; 0 means the intent had no sdk_view_id
        // extra.
        for (ViewType vt : ViewType.values()) {
            if (vt.getCode() == code) {
                System.out.println("SDK opened view " + code + " " + vt);
            }
        }
        return intent;
    }
}
