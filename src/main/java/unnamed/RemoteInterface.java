/*
 * Base for binder interface proxies: keeps the remote IBinder, which asBinder returns, together
 * with a descriptor string.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class RemoteInterface implements IInterface {
   public final IBinder remote;
   public final String descriptor;

   public RemoteInterface(IBinder remote, String descriptor) {
      this.remote = remote;
      this.descriptor = descriptor;
   }

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }
}
