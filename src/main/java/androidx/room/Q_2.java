package androidx.room;

/** Shrunk name of RoomOpenHelper.ValidationResult. */
public final class Q_2 extends RoomOpenHelper.ValidationResult {
    public Q_2(boolean valid, String expectedFoundMsg) {
        super(valid, expectedFoundMsg);
    }
}
