/*
 * Checks GleeWebView's static API inside a Robolectric activity. init appends a full-screen
 * LinearLayout to the activity's content view, and later calls add, load, show, colour and remove
 * a single WebView inside it. The helper webView() runs pending main-looper tasks before reading
 * the layout's first child, so calls made earlier are applied before assertions.
 */
package com.dravitia.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GleeWebViewTest {

    private LinearLayout layout;

    // GleeWebView keeps the first activity for the life of the process; each test starts its own.
    @Before
    public void init() throws Exception {
        // Both fields are static, so they are cleared on a null receiver.
        for (String name : new String[] {"sActivityInstance", "sWebView"}) {
            Field f = GleeWebView.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GleeWebView.init(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The layout is taken as the last content child because init appends it after the
        // activity's own views.
        layout = (LinearLayout) content.getChildAt(content.getChildCount() - 1);
    }

    private WebView webView() {
        // Runs queued main-looper tasks, so the add and setter calls are applied before the child
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (WebView) layout.getChildAt(0);
    }

    @Test
    public void addsAWebViewInAFullScreenLayoutLoadsAPageAndRemovesIt() {
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.getLayoutParams().height);

        // The first two arguments become left and top margins, and the last two become width and
        // height.
        GleeWebView.addWebView(10, 20, 300, 200);
        GleeWebView.updateURL("http://127.0.0.1/notice.html");
        GleeWebView.setVisible(View.GONE);
        GleeWebView.setBackgroundColor(Color.RED);
        WebView web = webView();
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) web.getLayoutParams();
        assertEquals("10 20 300 200", p.leftMargin + " " + p.topMargin + " " + p.width + " " + p.height);
        assertEquals("http://127.0.0.1/notice.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(Color.RED, shadowOf(web).getBackgroundColor());
        // A colour resource is set as a ColorDrawable background.
        GleeWebView.setBackgroundResource(android.R.color.black);
        assertEquals(Color.BLACK, ((ColorDrawable) webView().getBackground()).getColor());

        // Removal empties the layout, and a later add builds a new WebView instead of reusing the
        // old one.
        GleeWebView.removeWebView();
        assertEquals(0, layout.getChildCount());
        GleeWebView.addWebView(0, 0, 100, 100);
        assertNotSame(web, webView());
        assertEquals(1, layout.getChildCount());
    }

    @Test
    public void aSecondAddWebViewKeepsTheFirstView() {
        GleeWebView.addWebView(0, 0, 100, 100);
        // A second add while a view exists is ignored: the width stays 100, and there is still one
        // child.
        GleeWebView.addWebView(5, 5, 50, 50);
        assertEquals(100, webView().getLayoutParams().width);
        assertEquals(1, layout.getChildCount());
    }
}
