/*
 * A coroutine job that is also its own continuation: it links to a parent job found in the given
 * context, then adds itself to that context. A body run through start resumes it via complete,
 * which moves the job to a completed state. onCompletionInternal then sends the final state to
 * onSuccess or onCancelled, which subclasses override. start decides from the start mode's ordinal
 * whether the body is dispatched, left alone or run at once on the calling thread.
 */
package unnamed;

public abstract class SuspendableJob extends BaseJob implements Callback, Continuation {
    public final CoroutineContext context;

    public SuspendableJob(CoroutineContext coroutineContext, boolean active) {
        super(active);
        initParentJob((JobElement) coroutineContext.get(DisplayBoundsHelper.SingletonNine));
        // The parent link is set before the job adds itself to the context.
        this.context = coroutineContext.plus(this);
    }

    @Override
    public final String cancellationMessage() {
        return getClass().getSimpleName().concat(" was cancelled");
    }

    @Override
    public final void handleException(CancelCause cancelCause) {
        IconPixelCache.handleCoroutineException(this.context, cancelCause);
    }

    @Override
    public String nameString() {
        return super.nameString();
    }

    @Override
    public final void onCompletionInternal(Object obj) {
        if (!(obj instanceof CompletedExceptionally)) {
            onSuccess(obj);
            return;
        }
        CompletedExceptionally completedExceptionally = (CompletedExceptionally) obj;
        // The handled flag is read with a volatile read at handledOffset, so a mark set on another
        // thread is seen; any non-zero value means true.
        onCancelled(completedExceptionally.cause,
                UnsafeAccess.unsafe.getIntVolatile(completedExceptionally, CompletedExceptionally.handledOffset) != 0);
    }

    public void onCancelled(Throwable cause, boolean handled) {
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public final void complete(Object obj) {
        // A failed result is wrapped, not yet handled, in CompletedExceptionally. When tryComplete
        // returns the SUSPENDED marker, the job is still waiting for children, so afterResume is
        // skipped.
        Throwable exception = ResultUnwrapper.unwrap(obj);
        Object state = tryComplete(exception == null ? obj : new CompletedExceptionally(exception, false));
        if (state == SharedUtils.SUSPENDED) {
            return;
        }
        afterResume(state);
    }

    public void onSuccess(Object obj) {
    }

    public final void start(CoroutineStart coroutineStart, SuspendableJob suspendableJob, Action2 action2) {
        Unit unit = Unit.INSTANCE;
        int ordinal = coroutineStart.ordinal();
        // For ordinal 0, a failure while creating or resuming completes the job exceptionally and
        // still rethrows to the caller.
        if (ordinal == 0) {
            try {
                Callback intercepted = CoroutineRunner.intercepted(CoroutineRunner.createCoroutine(suspendableJob, this, action2));
                ThreadContextHelper.resumeCancellable(intercepted, unit);
            } catch (Throwable e) {
                complete(new WrappedThrowable(e));
                throw e;
            }
        } else if (ordinal == 1) {
            // nothing to start here
        } else if (ordinal != 2) {
            if (ordinal == 3) {
                Object obj;
                try {
                    CoroutineContext coroutineContext = this.context;
                    Object oldState = ThreadContextHelper.updateThreadContext(coroutineContext, null);
                    try {
                        // For ordinal 3, the body runs on this thread with the job's thread
                        // context installed, and finally restores the previous one even on
                        // failure. A thrown error completes the job exceptionally without
                        // rethrowing, and a result that is not the suspend marker completes it at
                        // once.
                        if (action2 instanceof ContinuationImpl2) {
                            ThreadContextHelper.checkFunctionArity(2, action2);
                            obj = action2.invoke(suspendableJob, this);
                        } else {
                            obj = CoroutineRunner.startDirect(action2, suspendableJob, this);
                        }
                    } finally {
                        ThreadContextHelper.restoreThreadContext(coroutineContext, oldState);
                    }
                } catch (Throwable e) {
                    complete(new WrappedThrowable(e));
                    return;
                }
                if (obj != SuspendMarker.COROUTINE_SUSPENDED) {
                    complete(obj);
                }
            } else {
                Logger.fail();
            }
        } else {
            // For ordinal 2, getClass() throws NullPointerException on a null block before any
            // coroutine is created. The body then resumes directly, with no cancellable resume.
            action2.getClass();
            CoroutineRunner.intercepted(CoroutineRunner.createCoroutine(suspendableJob, this, action2)).complete(unit);
        }
    }

}
