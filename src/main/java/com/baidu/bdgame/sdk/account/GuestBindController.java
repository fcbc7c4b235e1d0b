/*
 * Drives a screen where a guest user, or a user whose account is kept by the game, binds a phone
 * number or email address by requesting a verification code and then submitting it with a
 * password. The account field feeds two steps: the get-code click checks the formatted text is a
 * phone number or email and sends the code, and a successful send records that account, shows the
 * sent tip and starts a 60-second countdown on the button. The complete button is enabled only
 * while the account text still matches the recorded account and the password and code are
 * non-empty. Submitting calls a guest or account bind API based on user.isGuest(), and the result
 * handler moves to a success or mail-sent screen or closes the activity.
 */
package com.baidu.bdgame.sdk.account;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.platformsdk.BDPlatformUser;
import com.baidu.platformsdk.WebActivity;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.bridetra.platform.util.ResourceUtil;
import com.bridetra.platform.util.ToastUtil;

public class GuestBindController extends ViewController {

    /**
     * Logged-in user read once in the constructor; its isGuest() flag picks the title, tip, hint,
     * send-code API and bind API.
     */
    private BDPlatformUser user;
    private TextView titleText;
    private ImageView closeButton;
    private TextView tipText;
    private AutoCompleteTextView accountInput;
    private ImageView accountClearButton;
    private EditText passwordInput;
    private ImageView passwordClearButton;
    private ImageView passwordToggleButton;
    private EditText verifyCodeInput;
    private ImageView verifyCodeClearButton;
    private Button getCodeButton;
    private TextView sentTipText;
    private TextView loginMailLink;
    private Button completeButton;
    /**
     * Countdown for the current code request; replaced on each successful send and stopped when
     * the account text changes.
     */
    private VerifyCodeCountdown countDown;
    /**
     * Tracks whether the password is shown as plain text, so each toggle click flips between the
     * two input types.
     */
    private boolean passwordVisible = false;
    /**
     * Formatted account for which the last code request succeeded; null until then. The complete
     * button and the success screen both depend on it.
     */
    private String account;

    /**
     * Reads the logged-in user from UserManager; when there is none, the activity is asked to
     * finish.
     */
    public GuestBindController(ViewControllerManager viewControllerManager) {
        super(viewControllerManager);
        user = UserManager.getInstance().getLoginUser(getContext());
        if (user == null) {
            finishActivityFromController();
        }
    }

    @Override
    protected View onCreateView(Activity activity) {
        // Inflates the bind layout and looks up every child view by resource name through
        // ResourceUtil, storing each in a field for onInitView to wire up.
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(
                ResourceUtil.getLayoutId(getContext(), "bdp_view_controller_account_visitor_bind"), null);
        titleText = (TextView) view.findViewById(ResourceUtil.getId(getContext(), "txt_title"));
        closeButton = (ImageView) view.findViewById(ResourceUtil.getId(getContext(), "img_close"));
        tipText = (TextView) view.findViewById(ResourceUtil.getId(getContext(), "txt_tip"));
        accountInput = (AutoCompleteTextView) view.findViewById(ResourceUtil.getId(getContext(), "actv_account"));
        accountClearButton = (ImageView) view.findViewById(ResourceUtil.getId(getContext(), "img_account_del"));
        passwordInput = (EditText) view.findViewById(ResourceUtil.getId(getContext(), "edt_password"));
        passwordClearButton = (ImageView) view.findViewById(ResourceUtil.getId(getContext(), "img_password_del"));
        passwordToggleButton = (ImageView) view.findViewById(ResourceUtil.getId(getContext(), "img_password_show"));
        verifyCodeInput = (EditText) view.findViewById(ResourceUtil.getId(getContext(), "edt_verifycode"));
        verifyCodeClearButton = (ImageView) view.findViewById(ResourceUtil.getId(getContext(), "img_verifycode_del"));
        getCodeButton = (Button) view.findViewById(ResourceUtil.getId(getContext(), "btn_get_verifycode"));
        sentTipText = (TextView) view.findViewById(ResourceUtil.getId(getContext(), "txt_sent_tip"));
        loginMailLink = (TextView) view.findViewById(ResourceUtil.getId(getContext(), "txt_login_mail"));
        completeButton = (Button) view.findViewById(ResourceUtil.getId(getContext(), "btn_complete"));
        return view;
    }

    @Override
    protected void onInitView(Activity activity, View controllerView) {
        // Guest users and users of game-kept accounts see different title, tip and account hint
        // strings; the rest of the layout is shared.
        if (user.isGuest()) {
            titleText.setText(ResourceUtil.getStringId(getContext(), "bdp_account_visitor_bind_title"));
            tipText.setText(ResourceUtil.getStringId(getContext(), "bdp_account_visitor_bind_tip"));
            accountInput.setHint(ResourceUtil.getStringId(getContext(), "bdp_account_visitor_bind_hint_account"));
        } else {
            titleText.setText(ResourceUtil.getStringId(getContext(), "bdp_account_visitor_bind_title_not_baidu"));
            tipText.setText(ResourceUtil.getStringId(getContext(), "bdp_account_visitor_bind_tip_not_baidu"));
            accountInput.setHint(ResourceUtil.getStringId(getContext(), "bdp_account_visitor_bind_hint_account_not_baidu"));
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivityFromController();
            }
        });

        EditTextHelper.attachAutoComplete(accountInput);
        // Any edit to the account shows or hides its clear button, re-checks the complete button,
        // and stops a running countdown, since the sent code belonged to the earlier text.
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only when the field has focus and holds text; the
                // focus listener below applies the same rule when focus moves.
                if (accountInput.isFocused() && s.length() > 0) {
                    accountClearButton.setVisibility(View.VISIBLE);
                }
                else {
                    accountClearButton.setVisibility(View.INVISIBLE);
                }
                updateCompleteButton();

                if (countDown != null && countDown.isRunning()) {
                    countDown.stop();
                }
            }
        });
        accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && accountInput.getText().length() > 0) {
                    accountClearButton.setVisibility(View.VISIBLE);
                }
                else {
                    accountClearButton.setVisibility(View.INVISIBLE);
                }
            }
        });
        accountClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accountInput.setText("");
            }
        });

        // Same clear-button and complete-button logic as the account field, but the clear button
        // is set to GONE rather than INVISIBLE, so it frees its layout space when hidden.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (passwordInput.isFocused() && s.length() > 0) {
                    passwordClearButton.setVisibility(View.VISIBLE);
                }
                else {
                    passwordClearButton.setVisibility(View.GONE);
                }
                updateCompleteButton();
            }
        });
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && passwordInput.getText().length() > 0) {
                    passwordClearButton.setVisibility(View.VISIBLE);
                }
                else {
                    passwordClearButton.setVisibility(View.GONE);
                }
            }
        });
        // Any IME action on the password field only hides the soft keyboard; returning true
        // consumes the action so the default handling does not run.
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                getViewControllerManager().hideSoftInput();
                return true;
            }
        });
        passwordClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordInput.setText("");
            }
        });
        passwordToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches between the password and visible-password variations and swaps the eye
                // icon to match the new state.
                if (passwordVisible) {
                    // 当前可见，切换为不可见
                    passwordInput.setInputType(
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisible = false;
                    passwordToggleButton.setImageResource(
                            ResourceUtil.getDrawableId(getContext(), "bdp_icon_password_unshow"));
                }
                else {
                    // 当前不可见，切换为可见
                    passwordInput.setInputType(
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordVisible = true;
                    passwordToggleButton.setImageResource(
                            ResourceUtil.getDrawableId(getContext(), "bdp_icon_password_show"));
                }
                // Setting the input type can change the field's typeface, so it is reset
                // afterwards to keep both modes in the same sans-serif face.
                passwordInput.setTypeface(Typeface.SANS_SERIF);
            }
        });

        // Same visibility and complete-button rules as the account field, with INVISIBLE used for
        // the hidden clear button.
        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (verifyCodeInput.isFocused() && s.length() > 0) {
                    verifyCodeClearButton.setVisibility(View.VISIBLE);
                }
                else {
                    verifyCodeClearButton.setVisibility(View.INVISIBLE);
                }
                updateCompleteButton();
            }
        });
        verifyCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && verifyCodeInput.getText().length() > 0) {
                    verifyCodeClearButton.setVisibility(View.VISIBLE);
                }
                else {
                    verifyCodeClearButton.setVisibility(View.INVISIBLE);
                }
            }
        });
        verifyCodeClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyCodeInput.setText("");
            }
        });

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Formats the typed account and rejects it with a toast unless it is a phone
                // number or an email; the two flags are captured for the result callback.
                final String loginid = AccountUtil.formatAccount(accountInput.getText().toString());
                final boolean phoneNum = PhoneUtil.isPhoneNumber(loginid);
                final boolean email = AccountUtil.isEmail(loginid);
                if (!phoneNum && !email) {
                    // 账号非法
                    ToastUtil.show(getContext(),
                            ResourceUtil.getStringId(getContext(), "bdp_account_visitor_bind_wrong_account"));
                    return;
                }
                // The callback passes phoneNum and loginid to onSendCodeResult, so the sent tip
                // and the stored account match the text at the time of the click.
                Callback<Void> callback = new Callback<Void>() {
                    @Override
                    public void onResult(int code, String msg, Void data) {
                        onSendCodeResult(code, msg, phoneNum, loginid);
                    }
                };
                boolean success;
                if (user.isGuest()) {
                    // 访客登录
                    success = AccountApi.sendGuestBindVerifyCode(getContext(), loginid, callback);
                }
                else {
                    // 非百度账号，游戏维护的账号登录
                    success = AccountApi.sendAccountBindVerifyCode(getContext(), loginid, callback);
                }
                // Only when the send call reports success is the button disabled and shown as in
                // progress; onSendCodeResult re-enables it on failure, and the countdown's
                // onFinish does so after a successful send.
                if (success) {
                    getCodeButton.setEnabled(false);
                    getCodeButton.setText(ResourceUtil.getStringId(getContext(), "bdp_account_visitor_bind_verifycode_getting"));
                }
            }
        });

        loginMailLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a mail login page URL from the stored account; when none is found, a
                // fixed fallback page is opened in the web view instead.
                String mailUrl = AccountUtil.getMailLoginUrl(account);
                if (TextUtils.isEmpty(mailUrl)) {
                    mailUrl = "http://www.baidu.com/";
                }
                WebActivity.show(getContext(), getContext().getString(ResourceUtil.getStringId(getContext(), "bdp_account_visitor_bind_login_mail")), mailUrl);
            }
        });

        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads all three fields again at click time; the button can be clicked only after
                // updateCompleteButton has accepted these values.
                String loginid = AccountUtil.formatAccount(accountInput.getEditableText().toString());
                String password = passwordInput.getEditableText().toString();
                String mailCode = verifyCodeInput.getEditableText().toString();
                boolean success;
                // Guest binds report through onBindResult and show a success screen, while other
                // binds report through onBindResultData, which may show a mail-sent screen.
                if (user.isGuest()) {
                    // 访客登录
                    success = AccountApi.bindGuest(getContext(), loginid, mailCode, password, new Callback<Object>() {
                        @Override
                        public void onResult(int code, String msg, Object data) {
                            onBindResult(code, msg);
                        }
                    });
                }
                else {
                    // 非百度账号，游戏维护的账号登录
                    success = AccountApi.bindAccount(getContext(), loginid, mailCode, password, new Callback<Object>() {
                        @Override
                        public void onResult(int code, String msg, Object data) {
                            onBindResultData(code, msg, data);
                        }
                    });
                }
                // The loading indicator is shown only if the bind call reports success; both
                // result handlers hide it in every branch.
                if (success) {
                    loadStatusShow(null);
                }
            }
        });

        // Runs once after all listeners are attached so the complete button starts disabled while
        // the fields are empty.
        updateCompleteButton();
        super.onInitView(activity, controllerView);
    }

    /**
     * Enables the complete button only when the formatted account passes isValidAccount and both
     * the password and the verification code are non-empty; it runs after every edit to the three
     * fields and after a successful code send.
     */
    private void updateCompleteButton() {
        String loginid = AccountUtil.formatAccount(accountInput.getEditableText().toString());
        String password = passwordInput.getEditableText().toString();
        String mailCode = verifyCodeInput.getEditableText().toString();
        if (!isValidAccount(loginid)) {
            completeButton.setEnabled(false);
        }
        else if (TextUtils.isEmpty(password)) {
            completeButton.setEnabled(false);
        }
        else if (TextUtils.isEmpty(mailCode)) {
            completeButton.setEnabled(false);
        }
        else {
            completeButton.setEnabled(true);
        }
    }

    /**
     * On code 0 the account is recorded before updateCompleteButton runs, so fields already filled
     * in can enable the button straight away. A phone number gets the SMS tip with the mail link
     * hidden; an email gets the mail tip and the link. Any other code restores the get-code button
     * and shows the server message.
     */
    private void onSendCodeResult(int code, String msg, boolean phoneNum, String loginid) {
        if (code == 0) {
            account = loginid;
            updateCompleteButton();
            sentTipText.setVisibility(View.VISIBLE);
            // A new countdown is created for each successful send; its ticks rewrite the get-code
            // button text with the remaining seconds.
            countDown = new VerifyCodeCountdown(this);
            countDown.start();
            if (phoneNum) {
                loginMailLink.setVisibility(View.INVISIBLE);
                sentTipText.setText(ResourceUtil.getStringId(getContext(), "bdp_account_visitor_bind_sent_tip_sms"));
            }
            else {
                loginMailLink.setVisibility(View.VISIBLE);
                sentTipText.setText(ResourceUtil.getStringId(getContext(), "bdp_account_visitor_bind_sent_tip_mail"));
            }
        }
        else {
            getCodeButton.setEnabled(true);
            getCodeButton.setText(ResourceUtil.getStringId(getContext(), "bdp_account_visitor_bind_verifycode_get"));
            ToastUtil.show(getContext(), msg);
        }
    }

    private void onBindResult(int code, String msg) {
        // On success, reports result 0 to the activity's caller and opens the success screen
        // without keeping this screen on the stack, passing title, account, tip and remark through
        // the bundle.
        if (code == 0) {
            setActivityCallbackResult(0, getContext().getString(ResourceUtil.getStringId(getContext(), "bdp_passport_guest_bind")), null);
            // 显示绑定成功页面
            Bundle args = new Bundle();
            args.putString("bundle_key_title",
                    getContext().getString(ResourceUtil.getStringId(getContext(), "bdp_account_visitor_bind_title")));
            args.putString("bundle_key_account", account);
            args.putString("bundle_key_tip",
                    getContext().getString(ResourceUtil.getStringId(getContext(), "bdp_account_visitor_bind_success_tip")));
            String resKey;
            // The remark follows the stored account's type: phone numbers get the phone remark,
            // and any other account, which passed the email check when the code was sent, gets the
            // mail remark.
            if (PhoneUtil.isPhoneNumber(account)) {
                resKey = "bdp_account_visitor_bind_success_remark_phone";
            }
            else {
                resKey = "bdp_account_visitor_bind_success_remark_mail";
            }
            args.putString("bundle_key_remark",
                    getContext().getString(ResourceUtil.getStringId(getContext(), resKey)));
            ViewController toController = new BindSuccessController(
                    getViewControllerManager());
            showNextWithoutStackFromController(toController, args);
        }
        else {
            ToastUtil.show(getContext(), msg);
        }
        loadStatusHide();
    }

    private void onBindResultData(int code, String msg, Object object) {
        // On success, reports result 0 and, if the data is an ApiResult with mail info, shows the
        // mail-sent screen, which finishes the activity when its listener fires; otherwise the
        // activity finishes at once.
        if (code == 0) {
            setActivityCallbackResult(0, getContext().getString(ResourceUtil.getStringId(getContext(), "bdp_passport_guest_bind")), null);
            if (object instanceof ApiResult) {
                ApiResult apiResult = (ApiResult) object;
                if (apiResult.getMailInfo() != null) {
                    final MailSentController toController = new MailSentController(
                            getViewControllerManager(),
                            apiResult.getMailInfo().getMail(),
                            apiResult.getMailInfo().getMailUrl());
                    toController.setListener(new MailSentController.Listener() {
                        @Override
                        public void onComplete() {
                            finishActivityFromController();
                        }
                    });
                    showNextWithoutStackFromController(toController, null);
                }
                else {
                    finishActivityFromController();
                }
            }
            else {
                finishActivityFromController();
            }
        }
        else {
            ToastUtil.show(getContext(), msg);
        }
        loadStatusHide();
    }

    private boolean isValidAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        else if (account.equals(this.account)) {
            if (PhoneUtil.isPhoneNumber(account)) {
                return true;
            }
            else if (AccountUtil.isEmail(account)) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
    }

    /**
     * Countdown bound to this controller through CountDownTask; the tick and finish callbacks
     * update the controller's get-code button and sent tip.
     */
    static class VerifyCodeCountdown extends CountDownTask<GuestBindController> {

        public VerifyCodeCountdown(GuestBindController controller) {
            super(controller);
        }

        @Override
        protected void onStart(GuestBindController controller) {
        }

        /**
         * Receives the elapsed seconds on each tick; the button shows 60 minus elapsed, so at
         * elapsed 15 it shows 45, and the task stops at elapsed 60 or earlier if the activity is
         * finishing.
         */
        @Override
        protected void onTick(GuestBindController controller, int elapsed) {
            // 60 秒内显示剩余秒数，超时或页面关闭时结束倒计时
            if (elapsed < 60 && !controller.getActivity().isFinishing()) {
                controller.getCodeButton.setText(controller.getContext()
                        .getString(ResourceUtil.getStringId(controller.getContext(), "bdp_account_visitor_bind_verifycode_reget"),
                        60 - elapsed));
            }
            else {
                stop();
            }
        }

        /**
         * Restores the get-code label, re-enables the button, and hides the sent tip so the user
         * can request a new code.
         */
        @Override
        protected void onFinish(GuestBindController controller) {
            controller.getCodeButton.setText(ResourceUtil.getStringId(controller.getContext(), "bdp_account_visitor_bind_verifycode_get"));
            controller.getCodeButton.setEnabled(true);
            controller.sentTipText.setVisibility(View.GONE);
        }
    }

}
