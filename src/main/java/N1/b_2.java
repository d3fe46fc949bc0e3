package N1;

import dagger.internal.LazyClassKeyMap;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/** Shrunk name of LazyClassKeyMap: keys are class names, looked up by Class. */
public final class b_2 extends AbstractMap {
    public final Map map;

    public b_2(Map classNameMap) {
        this.map = LazyClassKeyMap.of(classNameMap);
    }

    @Override
    public Object get(Object key) {
        return map.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public Set entrySet() {
        return map.entrySet();
    }
}
