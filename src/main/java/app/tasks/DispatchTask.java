package app.tasks;

import Q1.U0_2;
import Q1.i1_2;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import t0.F_2;

/**
 * One Runnable for several posted actions. The kind selects the action, mObject is its target and
 * mValue is its int argument.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object mObject;
    public final int mValue;

    public DispatchTask(Object obj, int i, int i2) {
        this.kind = i2;
        this.mObject = obj;
        this.mValue = i;
    }

    /**
     * This constructor always uses kind 3 and copies the list, so changes to the caller's list
     * after posting do not change which callbacks run.
     */
    public DispatchTask(List list, int i, Throwable th) {
        this.kind = 3;
        N.e_2.d(list, "initCallbacks cannot be null");
        this.mObject = new ArrayList(list);
        this.mValue = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                F.b_2 listener = (F.b_2) ((B.b_2) this.mObject).b;
                // When no listener is set, the value is dropped.
                if (listener != null) {
                    listener.i(this.mValue);
                    break;
                }
                break;
            case 1:
                R1.j_2 handler = (R1.j_2) this.mObject;
                // c is paired with e, which runs on the normal path and also before rethrowing
                // when handler.m itself throws.
                Y1.b_2.c();
                try {
                    i1_2 queue = handler.a;
                    int count = this.mValue;
                    // The count must be positive. It is widened to long before being added.
                    com.google.gson.internal.bind.a_2.j(count > 0, "numMessages must be > 0");
                    // On a closed queue the count is ignored and a() is not called.
                    if (!queue.isClosed()) {
                        queue.n += (long) count;
                        queue.a();
                    }
                } catch (Throwable th) {
                    try {
                        handler.m(th);
                    } catch (Throwable rethrown) {
                        Y1.b_2.e();
                        throw rethrown;
                    }
                }
                Y1.b_2.e();
                break;
            case 2:
                U0_2 requester = (U0_2) this.mObject;
                requester.f.request(this.mValue);
                break;
            case 3:
                ArrayList arrayList = (ArrayList) this.mObject;
                int size = arrayList.size();
                int state = this.mValue;
                // A state of 1 calls b() on every callback, and any other value calls a().
                if (state != 1) {
                    for (int index = 0; index < size; index++) {
                        ((Z.g_2) arrayList.get(index)).a();
                    }
                    break;
                } else {
                    for (int index = 0; index < size; index++) {
                        ((Z.g_2) arrayList.get(index)).b();
                    }
                    break;
                }
            default:
                RecyclerView recyclerView = ((com.google.android.material.datepicker.k_2) this.mObject).i;
                // No scroll is started while v is set. Without a layout manager the request is
                // only logged.
                if (!recyclerView.v) {
                    F_2 layoutManager = recyclerView.m_3;
                    if (layoutManager == null) {
                        Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                        break;
                    } else {
                        layoutManager.x0(recyclerView, this.mValue);
                        break;
                    }
                }
                break;
        }
    }
}
