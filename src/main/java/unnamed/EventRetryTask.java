/*
 * Raises the attempt count of a batch of events, then drops every event with at least 16 attempts
 * after recording one failure count per transport, and finally schedules the next retry. The
 * update, count and delete share one SQLite transaction, so a failure in any of them rolls all
 * three back. The schedule call runs after that transaction closes, whether or not any ids were
 * given.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class EventRetryTask implements ul2 {
    public final EventBackend backend;
    public final Iterable eventIds;
    public final long nextRetryTime;
    public final Listener originalScheduleRequest;

    public EventRetryTask(EventBackend eventBackend, Iterable iterable, Listener scheduleRequest, long j) {
        this.backend = eventBackend;
        this.eventIds = iterable;
        this.originalScheduleRequest = scheduleRequest;
        this.nextRetryTime = j;
    }

    @Override
    public final Object b() {
        EventBackend backend = this.backend;
        EventStore eventStore = backend.store;
        Iterable iterable = this.eventIds;
        // An empty id set would give an empty IN list, so the database work is skipped, but the
        // reschedule below still runs.
        if (iterable.iterator().hasNext()) {
            String concat = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in ".concat(EventStore.toPlaceholders(iterable));
            SQLiteDatabase database = eventStore.getDatabase();
            database.beginTransaction();
            try {
                database.compileStatement(concat).execute();
                // The count must run before the delete below, which removes the rows it counts;
                // three events of one transport at 16 attempts give one recordFailure(3,
                // MAX_RETRIES_REACHED, name).
                Cursor rawQuery = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);
                try {
                    while (rawQuery.moveToNext()) {
                        eventStore.recordFailure(rawQuery.getInt(0), RetryReason.MAX_RETRIES_REACHED, rawQuery.getString(1));
                    }
                } finally {
                    rawQuery.close();
                }
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                // Without this mark, endTransaction rolls back, which is also what happens when
                // any step above throws.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
        // The new time is the clock's current time plus nextRetryTime, so 1000 plus 500 gives
        // 1500, and the original request is carried along with it.
        eventStore.schedule(new ScheduleRequest(backend.clock.getTime() + this.nextRetryTime, this.originalScheduleRequest));
        return null;
    }
}
