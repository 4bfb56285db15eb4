/*
 * Tests EarthTech.HashMap as a map that rejects null keys and values. The tests cover plain and
 * conditional puts and removes, filling to 50 000 entries and emptying again, heavy hash
 * collisions through the Key class, and concurrent writers on disjoint key ranges. They also read
 * the toMap result back as Bean pairs. Each test checks sizes and lookups against figures worked
 * out from its own loops.
 */
package guard.earth;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class HashMapTest {

    /** A key whose hash code is fixed, so that many keys collide. */
    static final class Key implements Comparable<Key> {
        /**
         * Equality and ordering use id alone, while hash is whatever the test chooses, so keys
         * with different ids can share a hash code.
         */
        final int id;
        final int hash;

        Key(int id, int hash) {
            this.id = id;
            this.hash = hash;
        }

        @Override
        public int hashCode() {
            return hash;
        }

        @Override
        public boolean equals(Object o) {
            // Two Keys are equal exactly when their ids match; hash plays no part.
            return o instanceof Key other && other.id == id;
        }

        @Override
        public int compareTo(Key o) {
            // Orders by id, consistent with equals.
            return Integer.compare(id, o.id);
        }
    }

    @Test
    void mapStoresAndReplacesValues() {
        EarthTech.HashMap<String, Integer> map = new EarthTech.HashMap<>();
        assertNull(map.put("a", 1));
        // put returns the value it replaced, 1, and it returned null above because the key was
        // new.
        assertEquals(1, map.put("a", 2));
        assertEquals(2, map.get("a"));
        assertNull(map.get("b"));
        assertEquals(1, map.size());
    }

    @Test
    void conditionalPutsAndRemoves() {
        EarthTech.HashMap<String, Integer> map = new EarthTech.HashMap<>();
        assertTrue(map.isEmpty());
        // notContainsPut stores only under a new key, so the later 9 is dropped and a keeps 1.
        assertTrue(map.notContainsPut("a", 1));
        assertFalse(map.notContainsPut("a", 9));
        assertEquals(1, map.get("a"));
        // compareAndSwap needs the current value to equal the expected one. 1 to 2 succeeds, but a
        // second 1 to 3 fails because a now holds 2, and a missing key fails too.
        assertTrue(map.compareAndSwap("a", 1, 2));
        assertFalse(map.compareAndSwap("a", 1, 3));
        assertFalse(map.compareAndSwap("zz", 1, 3));
        assertEquals(2, map.get("a"));
        map.put("b", 7);
        map.put("c", 7);
        map.put("d", 8);
        assertTrue(map.containsKey("b"));
        assertFalse(map.containsKey("x"));
        assertTrue(map.containsValue(8));
        assertFalse(map.containsValue(99));
        // remove(key, value) removes only on a matching value: b maps to 7, so 8 is refused.
        assertFalse(map.remove("b", 8));
        assertTrue(map.remove("b", 7));
        assertFalse(map.containsKey("b"));
        assertEquals(2, map.remove("a"));
        assertNull(map.remove("a"));
        map.put("e", 7);
        // removeAll(value) removes every entry with that value and returns the count: c and e both
        // map to 7, giving 2 and leaving only d.
        assertEquals(2, map.removeAll(7));
        assertEquals(1, map.size());
        assertFalse(map.containsValue(7));
        // After clear, old keys read null and new puts work again.
        map.clear();
        assertTrue(map.isEmpty());
        assertNull(map.get("d"));
        map.put("f", 1);
        assertEquals(1, map.get("f"));
    }

    @Test
    void growsAndShrinksKeepingEveryValue() {
        EarthTech.HashMap<Integer, String> map = new EarthTech.HashMap<>();
        // Fills the map with 50 000 keys and then removes all but every 25th, leaving 50 000 / 25
        // = 2 000. The last loop empties it with conditional removes.
        int n = 50_000;
        for (int i = 0; i < n; i++) {
            assertNull(map.put(i, "v" + i));
        }
        assertEquals(n, map.size());
        for (int i = 0; i < n; i++) {
            assertEquals("v" + i, map.get(i));
        }
        for (int i = 0; i < n; i++) {
            if (i % 25 != 0) {
                assertEquals("v" + i, map.remove(i));
            }
        }
        assertEquals(n / 25, map.size());
        for (int i = 0; i < n; i++) {
            // Every kept key must still map to its value, and every removed key must read null.
            assertEquals(i % 25 == 0 ? "v" + i : null, map.get(i), "key " + i);
        }
        for (int i = 0; i < n; i += 25) {
            assertTrue(map.containsKey(i));
            assertTrue(map.remove(i, "v" + i));
        }
        assertTrue(map.isEmpty());
    }

    @Test
    void collidingKeysAreAllFoundAndRemovable() {
        EarthTech.HashMap<Key, Integer> map = new EarthTech.HashMap<>();
        // The hash i % 3 puts all 600 keys on only three hash codes, 0, 1 and 2, so lookups must
        // tell keys apart through equals.
        int n = 600;
        for (int i = 0; i < n; i++) {
            assertNull(map.put(new Key(i, i % 3), i));
        }
        assertEquals(n, map.size());
        for (int i = 0; i < n; i++) {
            assertEquals(i, map.get(new Key(i, i % 3)));
            assertTrue(map.containsKey(new Key(i, i % 3)));
        }
        assertNull(map.get(new Key(n, 0)));
        assertTrue(map.containsValue(n - 1));
        // Key 5 has hash 5 % 3 = 2, so this replaces an existing entry and returns 5. Keys 7 and 9
        // in the next two calls have hashes 1 and 0.
        assertEquals(5, map.put(new Key(5, 2), -5));
        assertTrue(map.compareAndSwap(new Key(7, 1), 7, -7));
        assertFalse(map.notContainsPut(new Key(9, 0), 0));
        // Removing the even ids leaves 300 odd ones, with their values unchanged except for the
        // swapped 5 and 7.
        for (int i = 0; i < n; i += 2) {
            assertNotNull(map.remove(new Key(i, i % 3)));
        }
        for (int i = 0; i < n; i++) {
            Integer expected = i % 2 == 0 ? null : i == 5 ? -5 : i == 7 ? -7 : i;
            assertEquals(expected, map.get(new Key(i, i % 3)), "key " + i);
        }
        for (int i = 1; i < n; i += 2) {
            // Conditional removes with each odd key's current value, including -5 and -7, must
            // empty the map.
            assertTrue(map.remove(new Key(i, i % 3), i == 5 ? -5 : i == 7 ? -7 : i));
        }
        assertTrue(map.isEmpty());
    }

    @Test
    void concurrentPutsAndRemovesEndInTheExactContent() throws InterruptedException {
        EarthTech.HashMap<Integer, Integer> map = new EarthTech.HashMap<>();
        // Four threads each put 20 000 keys in their own range, offset by a million, then remove
        // the even ones. The end state is 40 000 odd keys no matter how the threads interleave.
        int threads = 4;
        int perThread = 20_000;
        // The latch releases all workers together so that their puts and removes overlap.
        CountDownLatch go = new CountDownLatch(1);
        Thread[] workers = new Thread[threads];
        for (int t = 0; t < threads; t++) {
            final int base = t * 1_000_000;
            workers[t] = new Thread(() -> {
                try {
                    go.await();
                } catch (InterruptedException e) {
                    // An interrupted wait ends the worker without touching the map.
                    return;
                }
                for (int i = 0; i < perThread; i++) {
                    map.put(base + i, base + i);
                }
                for (int i = 0; i < perThread; i += 2) {
                    map.remove(base + i);
                }
            });
            workers[t].start();
        }
        go.countDown();
        for (Thread w : workers) {
            w.join(30_000);
            assertFalse(w.isAlive());
        }
        assertEquals(threads * perThread / 2, map.size());
        for (int t = 0; t < threads; t++) {
            for (int i = 0; i < perThread; i++) {
                int key = t * 1_000_000 + i;
                assertEquals(i % 2 == 0 ? null : key, map.get(key), "key " + key);
            }
        }
    }

    @Test
    void nullKeysAndValuesAreRefused() {
        EarthTech.HashMap<String, String> map = new EarthTech.HashMap<>();
        // Null keys and values throw NullPointerException on put, get and remove, and none of
        // these calls adds an entry.
        assertThrows(NullPointerException.class, () -> map.put(null, "v"));
        assertThrows(NullPointerException.class, () -> map.put("k", null));
        assertThrows(NullPointerException.class, () -> map.get(null));
        assertThrows(NullPointerException.class, () -> map.remove(null));
        assertTrue(map.isEmpty());
    }

    @Test
    void toMapGivesTheBeansThatWerePut() {
        EarthTech.HashMap<String, Integer> map = new EarthTech.HashMap<>();
        java.util.Map<String, Integer> expected = new java.util.HashMap<>();
        for (int i = 0; i < 20; i++) {
            map.put("k" + i, i);
            expected.put("k" + i, i);
        }
        // toMap returns an EarthTech.Map whose Bean entries are read by a long index from 0 to
        // size minus one. Only the set of pairs is compared, not their order.
        EarthTech.Map<String, Integer> copy = map.toMap();
        assertEquals(20, copy.size());
        java.util.Map<String, Integer> seen = new java.util.HashMap<>();
        for (long i = 0; i < copy.size(); i++) {
            EarthTech.Bean<String, Integer> bean = copy.get(i);
            seen.put(bean.getKey(), bean.getValue());
        }
        assertEquals(expected, seen);
        // Index 20 is one past the last entry and reads null.
        assertNull(copy.get(20));
        EarthTech.Bean<String, Integer> first = copy.getFirst();
        // poll removes the entry that getFirst showed, so the result drops to 19 entries and has a
        // different first key.
        EarthTech.Bean<String, Integer> polled = copy.poll();
        assertEquals(first.getKey(), polled.getKey());
        assertEquals(expected.get(polled.getKey()), polled.getValue());
        assertEquals(19, copy.size());
        assertNotEquals(polled.getKey(), copy.getFirst().getKey());
    }
}
