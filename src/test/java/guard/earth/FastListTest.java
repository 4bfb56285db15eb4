/*
 * Checks EarthTech.FastList as an unordered store that takers block on. Results are sorted before
 * they are compared, because the tests make no claim about order. awaitParked holds the main
 * thread until a taker is in WAITING or TIMED_WAITING, so items are added only after each taker
 * has blocked. A taker still alive after its join deadline fails the test, and the message shows
 * the list's contents at that point.
 */
package guard.earth;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class FastListTest {

    /**
     * Fails after 20 seconds if the thread never parks; a fixed sleep would not prove the thread
     * had reached its wait.
     */
    static void awaitParked(Thread t) throws InterruptedException {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (t.getState() != Thread.State.WAITING && t.getState() != Thread.State.TIMED_WAITING) {
            assertTrue(System.nanoTime() < deadline, "thread did not park");
            Thread.sleep(5);
        }
    }

    @Test
    void addedItemsAreTakenBack() {
        EarthTech.FastList<String> list = new EarthTech.FastList<>();
        list.add("a");
        // The null added here does not come back as an item: two takes return a and b in some
        // order, and the list is then empty.
        list.add(null);
        list.add("b");
        List<String> taken = new ArrayList<>(List.of(list.take(), list.take()));
        Collections.sort(taken);
        assertEquals(List.of("a", "b"), taken);
        assertTrue(list.toList().isEmpty());
    }

    @Test
    void timedTakeOnAnEmptyListGivesNullAfterThatTime() {
        EarthTech.FastList<String> list = new EarthTech.FastList<>();
        long start = System.nanoTime();
        // Here the full 300 ms must pass before the empty timed take returns null.
        assertNull(list.take(300));
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(300));
        list.add("x");
        assertEquals("x", list.take(300));
    }

    @Test
    void blockedTakersEachReceiveOneOfTheItemsAddedAfterwards() throws InterruptedException {
        EarthTech.FastList<Integer> list = new EarthTech.FastList<>();
        int takers = 3;
        List<Integer> taken = Collections.synchronizedList(new ArrayList<>());
        Thread[] threads = new Thread[takers];
        for (int i = 0; i < takers; i++) {
            // Three takers block on the empty list. Three later adds must wake each one exactly
            // once, so the sorted results are 0,1,2, with no duplicate and no taker left waiting.
            threads[i] = new Thread(() -> taken.add(list.take()));
            threads[i].start();
        }
        for (Thread t : threads) {
            awaitParked(t);
        }
        for (int i = 0; i < takers; i++) {
            list.add(i);
        }
        for (Thread t : threads) {
            t.join(5_000);
            assertFalse(t.isAlive(), "a taker stayed blocked while the list held " + list.toList());
        }
        Collections.sort(taken);
        assertEquals(List.of(0, 1, 2), taken);
    }

    @Test
    void takeInterruptiblyReturnsWhenInterrupted() throws InterruptedException {
        EarthTech.FastList<String> list = new EarthTech.FastList<>();
        AtomicReference<String> taken = new AtomicReference<>("none");
        Thread taker = new Thread(() -> taken.set(list.takeInterruptibly()));
        taker.start();
        awaitParked(taker);
        taker.interrupt();
        taker.join(20_000);
        assertFalse(taker.isAlive());
        assertNull(taken.get());
        list.add("z");
        assertEquals("z", list.takeInterruptibly());
    }

    @Test
    void containsRemoveListAndClear() {
        EarthTech.FastList<String> list = new EarthTech.FastList<>();
        list.add("a");
        list.add("b");
        list.add("c");
        assertTrue(list.contains("b"));
        assertFalse(list.contains("z"));
        // contains(null) is false for a list holding only non-null items; remove succeeds once and
        // then reports false.
        assertFalse(list.contains(null));
        assertTrue(list.remove("b"));
        assertFalse(list.remove("b"));
        assertFalse(list.contains("b"));
        List<String> items = new ArrayList<>(list.toList());
        Collections.sort(items);
        assertEquals(List.of("a", "c"), items);
        // removeAll with no argument empties the list and returns the items it took out.
        List<String> removed = new ArrayList<>(list.removeAll());
        Collections.sort(removed);
        assertEquals(List.of("a", "c"), removed);
        assertTrue(list.toList().isEmpty());
        list.add("d");
        list.clear();
        assertFalse(list.contains("d"));
        // After clear, a timed take finds nothing and returns null after 50 ms.
        assertNull(list.take(50));
    }
}
