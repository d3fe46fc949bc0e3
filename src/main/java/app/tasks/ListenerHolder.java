package app.tasks;

/** Holds the listener that a DispatchTask hands its value to. */
public abstract class ListenerHolder {
    public Object listener;
}
