package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ss.edgegestures.EdgeService;

/**
 * Once the user unlocks the screen, the handles are brought back.
 */
public final class UserPresentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            EdgeService.refreshEdges(false);
        }
    }
}
