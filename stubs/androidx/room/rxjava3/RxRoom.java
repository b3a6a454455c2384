// Stand-in for RxRoom of the room-rxjava3 artifact (not served here): the two factories that
// Room's generated DAO code calls.
package androidx.room.rxjava3;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Single;

public final class RxRoom {

    private RxRoom() {
    }

    /**
     * Runs the query on subscribe and again whenever one of the tables changes, until cancelled.
     */
    public static <T> Flowable<T> createFlowable(RoomDatabase database, boolean inTransaction,
            String[] tableNames, Callable<T> callable) {
        Callable<T> query = inTransaction ? () -> database.runInTransaction(callable) : callable;
        // Runs the query on the subscribing thread and, after a table change, on the thread the
        // tracker notifies from; Room's own RxRoom runs it on the database's query executor.
        return Flowable.create(source -> {
            FlowableEmitter<T> emitter = source.serialize();
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    emit(emitter, query);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            emit(emitter, query);
        }, BackpressureStrategy.LATEST);
    }

    private static <T> void emit(FlowableEmitter<T> emitter, Callable<T> query) {
        if (emitter.isCancelled()) {
            return;
        }
        try {
            emitter.onNext(query.call());
        } catch (Exception e) {
            emitter.tryOnError(e);
        }
    }

    public static <T> Single<T> createSingle(Callable<? extends T> callable) {
        return Single.fromCallable(callable);
    }
}
