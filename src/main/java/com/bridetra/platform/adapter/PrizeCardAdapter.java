/*
 * Supplies list rows for prize cards and handles the claim button on each row. The card's status
 * decides whether the row shows the go button or a used or invalid stamp. Tapping the button
 * checks the logged-in user's account type and credentials, and it requires the helper app to be
 * installed. Only then does it build a lottery request from the card and send it through the
 * RemoteService binder. If no service was passed to the constructor, the service is fetched from
 * the LoginView on the first click that gets that far.
 */
package com.bridetra.platform.adapter;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.bdgame.sdk.account.UserManager;
import com.baidu.platformsdk.BDPlatformUser;
import com.bridetra.game.helper.remote.aidl.RemoteService;
import com.bridetra.platform.PlatformManager;
import com.bridetra.platform.bean.PrizeCard;
import com.bridetra.platform.json.JsonRequestBuilder;
import com.bridetra.platform.ui.dialog.DialogManager;
import com.bridetra.platform.util.AppInfo;
import com.bridetra.platform.util.AppUtil;
import com.bridetra.platform.util.Logger;
import com.bridetra.platform.util.ResourceUtil;
import com.bridetra.platform.util.ToastUtil;
import com.bridetra.platform.view.user.LoginView;

import java.util.ArrayList;

public class PrizeCardAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	private ArrayList<PrizeCard> prizeCards = null;
	private String key;
	/**
	 * May be null at construction; onClick fills it from userView when needed.
	 */
	RemoteService remoteService;
	/**
	 * Supplies the remote service on demand. The click handler also reads the static helperUrl and
	 * helperVersion from LoginView.
	 */
	private LoginView userView;

	public PrizeCardAdapter(Context context,
			ArrayList<PrizeCard> prizeCards, RemoteService remoteService, String key, LoginView userView) {
		this.context = context;
		this.key = key;
		this.prizeCards = prizeCards;
		this.remoteService = remoteService;
		this.userView = userView;

		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return prizeCards.size();
	}

	@Override
	public Object getItem(int position) {
		return prizeCards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class PrizeCardHolder {
		TextView title;
		TextView validTime;
		TextView useState;
		Button goButton;
		ImageView useStateImage;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		PrizeCardHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "dk_tool_lv_prizecard_port"), null);
			holder = new PrizeCardHolder();

			holder.title = (TextView) convertView
					.findViewById(ResourceUtil.getId(this.context, "tv_list_prizecard_title"));
			holder.validTime = (TextView) convertView
					.findViewById(ResourceUtil.getId(this.context, "tv_valuetime"));
			holder.useState = (TextView) convertView
					.findViewById(ResourceUtil.getId(this.context, "tv_use_state"));
			holder.goButton = (Button) convertView
					.findViewById(ResourceUtil.getId(this.context, "btn_goprize"));
			holder.useStateImage = (ImageView) convertView
					.findViewById(ResourceUtil.getId(this.context, "iv_use_state"));
			convertView.setTag(holder);
		}else{
			holder = (PrizeCardHolder) convertView.getTag();
		}
		holder.title.setText(prizeCards.get(position).getTitle());
		// With start "S" and end "E" the text reads "S至E", where 至 joins the two times as "to".
		holder.validTime.setText(prizeCards.get(position).getStartTime() + "至"
				+ prizeCards.get(position).getEndTime());
		// status "0": used, "1": usable, anything else: invalid
		if (prizeCards.get(position).getStatus().equals("0")) {
			holder.goButton.setVisibility(View.INVISIBLE);
			holder.useStateImage
					.setImageResource(ResourceUtil.getDrawableId(this.context, "dk_prizecard_used"));
			holder.useStateImage.setVisibility(View.VISIBLE);
			holder.useState.setVisibility(View.INVISIBLE);
		} else if (prizeCards.get(position).getStatus().equals("1")) {
			// Only a usable card shows the go button. The listener below is still attached in
			// every case, but an invisible button cannot be tapped.
			holder.goButton.setVisibility(View.VISIBLE);
			holder.useStateImage.setVisibility(View.INVISIBLE);
			holder.useState.setVisibility(View.INVISIBLE);
		} else {
			holder.goButton.setVisibility(View.INVISIBLE);
			holder.useStateImage.setImageResource(ResourceUtil.getDrawableId(this.context, "dk_prizecard_invaild"));
			holder.useStateImage.setVisibility(View.VISIBLE);
			holder.useState.setVisibility(View.INVISIBLE);
		}
		// The listener is replaced on every bind and captures the final position, so a click
		// always acts on the card the view currently shows.
		holder.goButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The user is looked up with PlatformManager's context, not the adapter's. When
				// nobody is logged in, the click is ignored without any message.
				BDPlatformUser user = UserManager.getInstance().getLoginUser(PlatformManager.getInstance().getContext());
				if (user == null) {
					return;
				}

				// Only UserType.Baidu accounts and guests may go on; any other account goes to
				// handleNonBaiduUser and stops. Within that branch, a UserType.Baidu account with
				// a null or empty BDUSS is sent to handleMissingBduss, while guests skip that
				// check.
				if (user.getUserType() == BDPlatformUser.UserType.Baidu || user.isGuest()) {
					if (user.getUserType() == BDPlatformUser.UserType.Baidu 
							&& (user.getBaiduBDUSS() == null || user.getBaiduBDUSS().equals(""))) {
						AppInfo.handleMissingBduss();
						return;
					}	
					// the game helper app has to be installed before a prize can be claimed
					if(!AppUtil.isAppInstalled(context,
							"com.bridetra.game.helper", LoginView.helperVersion)){
						// getDownloadThread() must return a thread object here, since isAlive is
						// called on it. A running download only produces a toast, so a second
						// install dialog is not opened.
						if (AppUtil.getDownloadThread().isAlive()) {
							ToastUtil.show(
									context,
									context.getString(ResourceUtil.getStringId(context,
											"dk_toast_down_text")));
						} else {
							// DialogManager is given the platform environment's activity first,
							// because the install dialog is shown through it rather than through
							// the adapter's context. After the toast or the dialog the click
							// returns, so nothing is sent until the helper app is installed.
							DialogManager.getInstance().setActivity(PlatformManager.getInstance().getEnvironment().getActivity());

							DialogManager
									.getInstance()
									.showInstallDialog(context
											.getString(ResourceUtil.getStringId(context,
													"dk_dialog_install_content_msg")),
											LoginView.helperUrl,
											LoginView.helperVersion);
						}
						return;
					}
				} else {
					AppInfo.handleNonBaiduUser();
					return;
				}
				
				// The request carries the card's prize id, prize code and title, together with the
				// fixed numeric arguments 2 and 0 exactly as given.
				String commonReq = new JsonRequestBuilder()
						.buildLotteryRequest(2,
								prizeCards.get(position)
										.getPrizeId(),
								prizeCards.get(position)
										.getPrizeCode(),
								prizeCards.get(position)
										.getTitle(), 0);
				try {
					
					// If userView also returns null, nothing is sent and the user gets no
					// feedback.
					if (remoteService == null) {
						remoteService = userView.getRemoteService();
					}

					if (remoteService != null) {
						// The result code is only logged. A RemoteException from the binder call
						// is printed and swallowed, so the click ends quietly.
						int code = remoteService.sendRequest(
								1, commonReq);
						Logger.getLogger(getClass().getName()).d(
								"code:" + code);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		});
		return convertView;
	}
}
