/*
 * Handles a settings action: for the store entry it opens a Play Store search for icon packs,
 * otherwise it hands the entry's value to the failure callback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public final class IconPackStoreAction implements Action2
{
	public final SettingsState state;
	public final Context context;
	public final Action2 onSuccess;
	public final Function1 onFailure;
	
	@Override
	public final Object run() {
	    Unit unit = Unit.INSTANCE;
	    Context context = this.context;
	    SettingsState state = this.state;
		if(state.isStoreEntry) {
		    try {
			    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/search?q=icon+pack&c=apps")));
			    // Runs only after startActivity returns; if that throws, for instance when no app
			    // handles the link, a long toast shows the message instead.
			    this.onSuccess.run();
			}
			catch (Exception exception) {
			    Toast.makeText(context, exception.getMessage(), 1).show();
			}
		}
		else {
		    this.onFailure.invoke(state.value);
		}
		return unit;
	}
	
	public IconPackStoreAction(SettingsState state, Context context, Action2 onSuccess, Function1 onFailure)
	{
		this.state = state;
		this.context = context;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}
}
