/*
 * A page that tells the user a mail was sent to the given address, offers a link that opens the
 * mail site, and reports completion through an optional Listener. The ViewControllerManager first
 * calls onCreateView to inflate the layout, then onInitView to fill in the address and wire both
 * clicks. Because the listener field is read only when complete is pressed, setListener may be
 * called before or after the page is shown.
 */
package com.baidu.bdgame.sdk.account;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.platformsdk.WebActivity;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.bridetra.platform.util.ResourceUtil;

/**
 * The page telling the user that a mail was sent: it opens the mail site, and complete tells the
 * listener.
 */
public class MailSentController extends ViewController {

    public interface Listener {
        void onComplete();
    }

    private final String mail;
    private final String mailUrl;
    /**
     * Not final and may stay null; a press on complete then does nothing.
     */
    private Listener listener;

    public MailSentController(ViewControllerManager viewControllerManager, String mail, String mailUrl) {
        super(viewControllerManager);
        this.mail = mail;
        this.mailUrl = mailUrl;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected View onCreateView(Activity activity) {
        // Inflated with no parent because the manager sets this view as the activity's whole
        // content.
        return LayoutInflater.from(activity).inflate(
                ResourceUtil.getLayoutId(activity, "bdp_view_controller_account_mail_sent"), null);
    }

    @Override
    protected void onInitView(final Activity activity, View view) {
        ((TextView) view.findViewById(ResourceUtil.getId(activity, "txt_mail"))).setText(
                activity.getString(ResourceUtil.getStringId(activity, "bdp_account_mail_sent_tip"), mail));
        // Each tap starts a new WebActivity on mailUrl under a localized title; the page itself
        // stays open behind it.
        view.findViewById(ResourceUtil.getId(activity, "txt_login_mail")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.show(activity, activity.getString(ResourceUtil.getStringId(activity,
                        "bdp_account_visitor_bind_login_mail")), mailUrl);
            }
        });
        view.findViewById(ResourceUtil.getId(activity, "btn_complete")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a listener set after the view was built is still used.
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
    }
}
