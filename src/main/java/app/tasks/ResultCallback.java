/*
 * Routes a Result in one of two ways. Kind 0 hands it to a ResultHandler, substituting new
 * Result(-3) for null. Any other kind uses its target as a key into Registry.pending: it removes
 * the waiting list of consumers under Registry.LOCK and passes the result to each of them.
 */
package app.tasks;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Consumer;

import java.util.ArrayList;

public final class ResultCallback implements Consumer {
    public final int kind;
    public final Object target;

    public ResultCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        ArrayList arrayList;
        switch (this.kind) {
            case 0:
                Result result = (Result) obj;
                if (result == null) {
                    result = new Result(-3);
                }
                ((ResultHandler) this.target).onResult(result);
                break;
            default:
                Result received = (Result) obj;
                Object lock = Registry.LOCK;
                synchronized (lock) {
                    SimpleArrayMap pendingMap = Registry.pending;
                    // The entry is removed while the lock is held, so a second result for the same
                    // key finds nothing and returns; each waiting list is delivered once.
                    arrayList = (ArrayList) pendingMap.get((String) this.target);
                    if (arrayList != null) {
                        pendingMap.remove((String) this.target);
                    } else {
                        return;
                    }
                }
                // Deliver outside the lock to every callback that was waiting on this key.
                for (int index = 0; index < arrayList.size(); index++) {
                    ((Consumer) arrayList.get(index)).accept(received);
                }
                break;
        }
    }
}
