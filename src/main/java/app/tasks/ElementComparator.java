package app.tasks;

import com.google.firebase.firestore.core.FieldFilter;
import com.google.firebase.firestore.model.Document;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.FieldIndex;
import com.google.firebase.firestore.model.MutableDocument;
import com.google.firebase.firestore.model.TargetIndexMatcher;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.firestore.util.Util;

import java.util.Comparator;

/**
 * Comparator selected by kind. Kinds 1 to 7 delegate to Firestore helpers, and the default uses
 * natural order.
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
                // Length is compared before content, so {0,0,0} sorts after {1,2}. The result
                // stays within int because lengths are non-negative.
                if (bArr.length != bArr2.length) {
                    return bArr.length - bArr2.length;
                }
                for (int i = 0; i < bArr.length; i++) {
                    byte b = bArr[i];
                    byte b2 = bArr2[i];
                    // Bytes compare as signed values, so (byte)0x80 (-128) sorts before 0x01 and
                    // 0x01 - 0x80 gives 129.
                    if (b != b2) {
                        return b - b2;
                    }
                }
                return 0;
            case 1:
                return Document.a((Document) obj, (Document) obj2);
            case 2:
                return ((DocumentKey) obj).compareTo((DocumentKey) obj2);
            case 3:
                return FieldIndex.a((FieldIndex) obj, (FieldIndex) obj2);
            case 4:
                return FieldIndex.IndexOffset.a((MutableDocument) obj, (MutableDocument) obj2);
            case 5:
                return TargetIndexMatcher.a((FieldFilter) obj, (FieldFilter) obj2);
            case 6:
                return AsyncQueue.a((AsyncQueue.DelayedTask) obj, (AsyncQueue.DelayedTask) obj2);
            case 7:
                return Util.a((Comparable) obj, (Comparable) obj2);
            default:
                // Both values must be Comparable, otherwise the cast throws ClassCastException.
                return ((Comparable) obj).compareTo((Comparable) obj2);
        }
    }
}
