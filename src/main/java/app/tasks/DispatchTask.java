/*
 * A Runnable whose kind picks one delivery. Kind 0 passes the stored int to a ListenerHolder's
 * ValueListener when one is set. Kind 2 passes it to requester.requests.request. Kind 3 notifies a
 * snapshot of init callbacks, calling b() on each when the stored state is 1 and a() otherwise.
 * Any other kind does nothing.
 */
package app.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object mObject;
    public final int mValue;

    /**
     * The argument order matters: the value comes second and the kind third.
     */
    public DispatchTask(Object obj, int i, int i2) {
        this.kind = i2;
        this.mObject = obj;
        this.mValue = i;
    }

    /**
     * The list is copied so that later changes to the caller's list don't change which callbacks
     * run; the Throwable is not stored.
     */
    public DispatchTask(List list, int i, Throwable th) {
        this.kind = 3;
        Objects.requireNonNull(list, "initCallbacks cannot be null");
        this.mObject = new ArrayList(list);
        this.mValue = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // The listener is read at run time, so one cleared after scheduling is skipped.
                ValueListener listener = (ValueListener) ((ListenerHolder) this.mObject).listener;
                if (listener != null) {
                    listener.onValue(this.mValue);
                    break;
                }
                break;
            case 2:
                Requester requester = (Requester) this.mObject;
                requester.requests.request(this.mValue);
                break;
            case 3:
                ArrayList arrayList = (ArrayList) this.mObject;
                int size = arrayList.size();
                int state = this.mValue;
                if (state != 1) {
                    for (int index = 0; index < size; index++) {
                        ((InitCallback) arrayList.get(index)).a();
                    }
                    break;
                } else {
                    for (int index = 0; index < size; index++) {
                        ((InitCallback) arrayList.get(index)).b();
                    }
                    break;
                }
        }
    }
}
