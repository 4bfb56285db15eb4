package guard.earth;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

/** What an EarthTech list's iterator gives, checked against the list's size. */
final class Iterated {

    private Iterated() {
    }

    /**
     * Every content check fails when the iterator count and size disagree.
     */
    static <E> List<E> contents(EarthTech.Iterator<E> it, long size) {
        List<E> out = new ArrayList<>();
        while (it.hasNext()) {
            out.add(it.next());
        }
        assertEquals(size, out.size());
        return out;
    }
}
