/*
 * Shows the page after a bind inside the ViewController framework. onCreateView inflates the
 * success layout by its resource name. onInitView fills four text views from the arguments bundle
 * and makes the complete button close the activity.
 */
package com.baidu.bdgame.sdk.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.bridetra.platform.util.ResourceUtil;

/**
 * The page after a bind: its title, the bound account, a tip and a remark, as the bundle gives
 * them; complete closes the activity.
 */
public class BindSuccessController extends ViewController {

    public BindSuccessController(ViewControllerManager viewControllerManager) {
        super(viewControllerManager);
    }

    @Override
    protected View onCreateView(Activity activity) {
        return LayoutInflater.from(activity).inflate(
                ResourceUtil.getLayoutId(activity, "bdp_view_controller_account_success_tip"), null);
    }

    @Override
    protected void onInitView(Activity activity, View view) {
        Bundle args = getArguments();
        // keys and ids are matched by index, so both arrays must keep the same order and length. A
        // key missing from the bundle gives null, which shows as empty text.
        String[] keys = { "bundle_key_title", "bundle_key_account", "bundle_key_tip", "bundle_key_remark" };
        String[] ids = { "txt_title", "txt_account", "txt_tip", "txt_remark" };
        for (int i = 0; i < keys.length; i++) {
            ((TextView) view.findViewById(ResourceUtil.getId(activity, ids[i]))).setText(args.getString(keys[i]));
        }
        view.findViewById(ResourceUtil.getId(activity, "btn_complete")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivityFromController();
            }
        });
    }
}
