package com.bridetra.game.helper;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bridetra.game.helper.remote.aidl.RemoteService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game helper app's remote service (another program, not rebuilt here). It
 * answers sendRequest from the request: 0 for a prize claim of a signed-in user, 1 when the
 * session or the prize is missing, -1 for a request that is not JSON. It keeps what it received.
 */
public class HelperService extends Service {
    public static final List<String> received = new ArrayList<String>();

    private final RemoteService.Stub binder = new RemoteService.Stub() {
        @Override
        public int sendRequest(int type, String request) {
            received.add(request);
            try {
                JSONObject json = new JSONObject(request);
                return json.optString("sessionid").isEmpty() || json.optString("lottaryid").isEmpty() ? 1 : 0;
            } catch (JSONException e) {
                return -1;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
