/*
 * Creates Handlers with asynchronous messages where the platform allows it. The mechanism is
 * chosen by SDK level, with an ordinary Handler as the last fallback.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.lang.reflect.Constructor;

public abstract class HandlerFactory {

    public static final int ZERO = 0;
    private static volatile Choreographer choreographer;

    // Eagerly creates a main-thread handler; the result is discarded.
    static {
        Object obj;
        try {
            obj = new MainHandlerWrapper(createHandler(Looper.getMainLooper()));
        } catch (Throwable e) {
            obj = new FailureResult(e);
        }
        MainHandlerWrapper wrapper = (MainHandlerWrapper) (obj instanceof FailureResult ? null : obj);
    }
   
    public static final Handler createHandler(Looper lp) {
        try {
            // From SDK 28, the static Handler.createAsync is looked up and invoked reflectively
            // with the given looper.
            if(Build.VERSION.SDK_INT >= 28) {
                Class[] parameterTypes = {Looper.class};
                Object obj = Handler.class.getDeclaredMethod("createAsync", parameterTypes).invoke(null, lp);
                return (Handler)obj;
            }
            Constructor<Handler> ctor;
            // Below 28, the constructor taking (Looper, Callback, boolean) is tried with a null
            // callback and true; if it is absent, a plain Handler is returned.
            try {
                ctor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class);
            } 
            catch (NoSuchMethodException e) {
                return new Handler(lp);
            }
            return ctor.newInstance(lp, null, Boolean.TRUE);
        }
        catch (Throwable localThrowable2) {
            // Any other failure, checked or not, is passed on unchanged through rethrow.
            throw rethrow(localThrowable2);
        }
    }

    /**
     * The unchecked cast to T lets a checked exception escape without being declared or wrapped.
     * The method never returns normally, so the throw at the call site only ends that method.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable) throws T
    {
      throw (T) paramThrowable;
    }
}
