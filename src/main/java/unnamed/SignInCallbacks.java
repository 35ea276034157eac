/*
 * Receives connection failures and posts them to a SignInManager's handler. reportSignInFailure
 * logs a failure on the client registered under clientKey and passes it to that client's record.
 */
package unnamed;

import com.google.android.gms.common.internal.a;

public final class SignInCallbacks implements ConnectionFailureListener {
    public final Object client;
    public final Object clientKey;
    public final Object stateHolder;
    public final Object manager;
    public Object pendingResult;
    public boolean connected;

    /**
     * Builds its own holders from n and f, so manager holds a ManagerHolder and the SignInManager
     * casts in the failure methods throw for objects made here.
     */
    public SignInCallbacks(int n, float f, SignInHandle client) {
        this.client = client;
        this.clientKey = new ClientKeyHolder(n);
        this.stateHolder = new ParcelableFloatState(f);
        this.manager = new ManagerHolder(n);
    }

    public SignInCallbacks(SignInManager signInManager, a clientSignInMode, ApiClientKey clientKey) {
        this.manager = signInManager;
        this.stateHolder = null;
        this.pendingResult = null;
        this.connected = false;
        this.client = clientSignInMode;
        this.clientKey = clientKey;
    }

    public final void reportSignInFailure(SignInError result) {
        // A key with no client record makes the report a no-op.
        ClientRecord clientRecord = (ClientRecord) ((SignInManager) this.manager).clients.get((ApiClientKey) this.clientKey);
        if (clientRecord != null) {
            LayoutUtils.checkHandler(clientRecord.manager.handler);
            a clientSignInMode = clientRecord.client;
            clientSignInMode.a("onSignInFailed for " + clientSignInMode.getClass().getName() + " with " + result);
            clientRecord.handleFailure(result, null);
        }
    }

    /**
     * Failure handling is deferred: an OpenOverflowRunnable with tag 10, carrying this object and
     * the result, is posted to the manager's handler.
     */
    @Override // unnamed.ConnectionFailureListener
    public final void onConnectionFailed(SignInError result) {
        ((SignInManager) this.manager).handler.post(new OpenOverflowRunnable(this, result, (byte) 10));
    }
}
