/*
 * Each instance's kind fixes the element type it accepts, so every element passed to one instance
 * must be of that type or the casts throw ClassCastException.
 */
package app.tasks;

import java.util.Comparator;

/**
 * Comparator selected by kind: kind 0 compares byte arrays, and the default uses natural order.
 */
public final class ElementComparator implements Comparator {
    public final int kind;

    public ElementComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                byte[] bArr = (byte[]) obj;
                byte[] bArr2 = (byte[]) obj2;
                // Shorter arrays sort first whatever their content, so {9} comes before {1, 2};
                // only arrays of equal length are compared byte by byte.
                if (bArr.length != bArr2.length) {
                    return bArr.length - bArr2.length;
                }
                for (int i = 0; i < bArr.length; i++) {
                    byte b = bArr[i];
                    byte b2 = bArr2[i];
                    if (b != b2) {
                        // Bytes are signed, so 0x80 (-128) sorts before 0x01; the difference of
                        // two bytes always fits in an int.
                        return b - b2;
                    }
                }
                return 0;
            default:
                return ((Comparable) obj).compareTo((Comparable) obj2);
        }
    }
}
