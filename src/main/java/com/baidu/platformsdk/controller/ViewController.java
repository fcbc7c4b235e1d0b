package com.baidu.platformsdk.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * One page of an activity's ViewControllerManager: it makes its view, sets it up, and reaches the
 * activity through the manager.
 */
public abstract class ViewController {
    private final ViewControllerManager viewControllerManager;
    /**
     * Set by the manager before onCreateView runs, so both the view's creation and its set-up can
     * read it.
     */
    private Bundle arguments;

    public ViewController(ViewControllerManager viewControllerManager) {
        this.viewControllerManager = viewControllerManager;
    }

    protected abstract View onCreateView(Activity activity);

    /**
     * Does nothing by default; subclasses bind their views here after the view has become the
     * activity's content.
     */
    protected void onInitView(Activity activity, View controllerView) {
    }

    public ViewControllerManager getViewControllerManager() {
        return viewControllerManager;
    }

    public Activity getActivity() {
        return viewControllerManager.getActivity();
    }

    /**
     * Gives the activity itself, not the application context, so anything holding it holds the
     * activity.
     */
    public Context getContext() {
        return viewControllerManager.getActivity();
    }

    /** The bundle the page was shown with, or null. */
    protected Bundle getArguments() {
        return arguments;
    }

    void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * Ends the activity, and with it every page shown by its manager.
     */
    protected void finishActivityFromController() {
        getActivity().finish();
    }

    /**
     * Code 0 sets RESULT_OK, any other code RESULT_CANCELED; the activity keeps running until it
     * is finished.
     */
    protected void setActivityCallbackResult(int code, String msg, Object data) {
        viewControllerManager.setActivityResult(code, msg);
    }

    /** Shows the next page in place of this one; going back does not return here. */
    protected void showNextWithoutStackFromController(ViewController next, Bundle args) {
        // The manager swaps the content view, so no back stack is kept and the new page gets only
        // the bundle passed here.
        viewControllerManager.show(next, args);
    }

    protected void loadStatusShow(String msg) {
        viewControllerManager.loadStatusShow(msg);
    }

    protected void loadStatusHide() {
        viewControllerManager.loadStatusHide();
    }
}
