/*
 * Checks EarthTech.BlockingList through the same kinds of calls as the ArrayList tests: adds,
 * polls, removals by value, index and range, the uniqueness passes, a size limit, and blocking put
 * and take. Positions for remove are passed as long literals, which selects the by-index
 * overloads. Threads are started and joined through the Threads helpers. Each blocking test sleeps
 * 100 ms so that the other thread is already waiting before the main thread acts.
 */
package guard.earth;

import static guard.earth.Threads.join;
import static guard.earth.Threads.start;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Bounds each test at 60 seconds, measured from another thread, so a put or take that never wakes
 * fails the test instead of hanging it.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class BlockingListTest {

    static EarthTech.BlockingList<String> listOf(String... items) {
        EarthTech.BlockingList<String> list = new EarthTech.BlockingList<>();
        for (String item : items) {
            list.add(item);
        }
        return list;
    }

    /**
     * Besides the items, this asserts that the iterator's count equals size().
     */
    static List<String> contents(EarthTech.BlockingList<String> list) {
        return Iterated.contents(list.iterator(), list.size());
    }

    @Test
    void producerAndConsumerPassEveryItemInOrder() throws InterruptedException {
        // A limit of 4 against 500 items means the producer keeps filling the list and blocking in
        // put until the consumer takes. The taken list must equal 0..499 in order, so no item may
        // be lost, repeated or reordered across those waits.
        EarthTech.BlockingList<Integer> list = new EarthTech.BlockingList<>();
        list.setMaxSize(4);
        List<Integer> taken = new ArrayList<>();
        Thread consumer = start(() -> {
            for (int i = 0; i < 500; i++) {
                taken.add(list.take());
            }
        });
        for (int i = 0; i < 500; i++) {
            list.put(i);
        }
        join(consumer);
        List<Integer> expected = new ArrayList<>();
        for (int i = 0; i < 500; i++) {
            expected.add(i);
        }
        assertEquals(expected, taken);
        assertTrue(list.isEmpty());
    }

    @Test
    void addsPollsAndReads() {
        EarthTech.BlockingList<String> list = listOf("b");
        assertTrue(list.offer("c"));
        // Trace: b, then offer c gives b,c, and push a gives a,b,c. add(3, d) inserts at index 3,
        // the end, giving a,b,c,d, and add(1, ab) gives a,ab,b,c,d.
        list.push("a");
        assertTrue(list.add(3, "d"));
        assertTrue(list.add(1, "ab"));
        assertFalse(list.add(9, "x"));
        assertEquals(List.of("a", "ab", "b", "c", "d"), contents(list));
        assertEquals("a", list.peek());
        assertEquals("d", list.peekLast());
        assertEquals("b", list.get(2));
        assertNull(list.get(5));
        assertNull(list.get(-1));
        assertEquals("a", list.poll());
        assertEquals("d", list.pollLast());
        // poll(index) removes and returns the item at a position. After the head and tail are
        // polled, ab,b,c remains and index 1 is b; index 5 gives null.
        assertEquals("b", list.poll(1));
        assertNull(list.poll(5));
        assertEquals(List.of("ab", "c"), contents(list));
        // pop takes from the head, like poll.
        assertEquals("ab", list.pop());
        assertEquals("c", list.poll());
        // On the empty list, poll, peek and pollLast all return null.
        assertNull(list.poll());
        assertNull(list.peek());
        assertNull(list.pollLast());
        assertTrue(list.isEmpty());
    }

    @Test
    void removesByValueIndexAndRange() {
        EarthTech.BlockingList<String> list = listOf("a", "b", "a", "c", "a", "d", null);
        assertTrue(list.remove("a"));
        assertTrue(list.removeLast("a"));
        assertEquals(Arrays.asList("b", "a", "c", "d", null), contents(list));
        assertTrue(list.remove((String) null));
        assertFalse(list.remove("zz"));
        // The long literals select removal by position: at this point the list is b,a,c,d, so 1L
        // takes out a.
        assertTrue(list.remove(1L));
        assertFalse(list.remove(9L));
        // remove(0L, value) removes only when index 0 holds that value, which b does.
        assertFalse(list.remove(0L, "x"));
        assertTrue(list.remove(0L, "b"));
        assertEquals(List.of("c", "d"), contents(list));
        assertFalse(list.removeHead("d"));
        assertTrue(list.removeTail("d"));
        assertTrue(list.removeFirst());
        assertFalse(list.removeLast());

        list = listOf("a", "b", "c", "d", "e", "f");
        // Both ends of a range are included here too: 1 to 3 takes out b,c,d, and an end of 10 is
        // cut back to the list's end, so only f goes.
        assertTrue(list.removeRange(1, 3));
        assertEquals(List.of("a", "e", "f"), contents(list));
        assertTrue(list.removeRange(2, 10));
        assertEquals(List.of("a", "e"), contents(list));

        list = listOf("x", "y", "x", "x");
        assertEquals(3, list.removeAll("x"));
        assertEquals(List.of("y"), contents(list));
        list.clear();
        assertEquals(0, list.size());
        list.add("again");
        assertEquals(List.of("again"), contents(list));
    }

    /**
     * Both calls search from the tail back to the head without a match: removeLast(null) finds no
     * null in a,b and leaves it unchanged, and uniqueTail on a,null,b, where each value occurs
     * once, removes nothing.
     */
    @Test
    void removeLastAndUniqueTailStopAtTheFirstElement() {
        EarthTech.BlockingList<String> list = listOf("a", "b");
        assertFalse(list.removeLast((String) null));
        assertEquals(List.of("a", "b"), contents(list));

        list = listOf("a", null, "b");
        assertEquals(0, list.uniqueTail());
        assertEquals(Arrays.asList("a", null, "b"), contents(list));
    }

    @Test
    void findsIndexesUniqueReverseSetAndSwap() {
        EarthTech.BlockingList<String> list = listOf("a", "b", "a", null, "a");
        assertEquals(0, list.indexOf("a"));
        assertEquals(4, list.lastIndexOf("a"));
        assertEquals(3, list.indexOf((String) null));
        assertEquals(-1, list.indexOf("z"));
        // allIndexOf counts matches, and a occurs three times.
        assertEquals(3, list.allIndexOf("a"));
        assertTrue(list.contains(null));
        assertFalse(list.contains("z"));
        assertFalse(list.notContainsAdd("b"));
        assertTrue(list.notContainsAdd("c"));
        assertTrue(list.set(1, "B"));
        assertFalse(list.set(9, "B"));
        assertTrue(list.compareAndSwap(1, "B", "b2"));
        assertFalse(list.compareAndSwap(1, "B", "b3"));
        assertEquals(Arrays.asList("a", "b2", "a", null, "a", "c"), contents(list));
        // reverse moves null along with the other items: a,b2,a,null,a,c becomes c,a,null,a,b2,a.
        list.reverse();
        assertEquals(Arrays.asList("c", "a", null, "a", "b2", "a"), contents(list));

        // The same six items feed all three uniqueness passes, each on a fresh list.
        String[] items = {"a", "b", "a", "c", "b", "a"};
        list = listOf(items);
        assertEquals(3, list.uniqueHead());
        assertEquals(List.of("a", "b", "c"), contents(list));
        list = listOf(items);
        assertEquals(3, list.uniqueTail());
        assertEquals(List.of("c", "b", "a"), contents(list));
        list = listOf(items);
        assertEquals(5, list.uniqueAll());
        assertEquals(List.of("c"), contents(list));

        list = listOf("a", "b", "c");
        // Removing through the iterator drops b while iteration goes on to c.
        EarthTech.Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            if ("b".equals(it.next())) {
                it.remove();
            }
        }
        assertEquals(List.of("a", "c"), contents(list));
    }

    @Test
    void maxSizeIsKept() {
        EarthTech.BlockingList<String> list = listOf("a", "b");
        // A limit of 1 is below the two stored items and is refused; 2 is accepted and maxSize
        // reports it.
        assertFalse(list.setMaxSize(1));
        assertTrue(list.setMaxSize(2));
        assertEquals(2, list.maxSize());
        assertEquals(0, list.remainingSize());
        assertFalse(list.offer("c"));
        assertFalse(list.offerFirst("c"));
        // Only add throws when the list is full; offer and offerFirst report false.
        assertThrows(Error.class, () -> list.add("c"));
        assertEquals(List.of("a", "b"), contents(list));
    }

    @Test
    void putBlocksOnAFullListUntilATakeAndTimedPutGivesUp() throws InterruptedException {
        EarthTech.BlockingList<String> list = listOf("a");
        list.setMaxSize(1);
        long start = System.nanoTime();
        // The timed put gives up with false after at least 200 ms because no slot ever frees, and
        // late is not stored.
        assertFalse(list.put("late", 200));
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(200));

        AtomicBoolean put = new AtomicBoolean();
        Thread putter = start(() -> {
            list.put("b");
            put.set(true);
        });
        Thread.sleep(100);
        assertFalse(put.get());
        // Taking a frees the slot, so the blocked put of b completes and b is the only item.
        assertEquals("a", list.take());
        join(putter);
        assertTrue(put.get());
        assertEquals(List.of("b"), contents(list));

        AtomicBoolean timedPut = new AtomicBoolean();
        // A timed put with a 10 000 ms limit returns true as soon as poll frees the slot.
        Thread timedPutter = start(() -> timedPut.set(list.put("c", 10_000)));
        Thread.sleep(100);
        assertEquals("b", list.poll());
        join(timedPutter);
        assertTrue(timedPut.get());
        assertEquals(List.of("c"), contents(list));
    }

    @Test
    void takeWaitsForAnAddOrItsTime() throws InterruptedException {
        EarthTech.BlockingList<String> list = new EarthTech.BlockingList<>();
        long start = System.nanoTime();
        // A timed take on an empty list returns null only after the full 200 ms.
        assertNull(list.take(200));
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(200));

        AtomicReference<String> taken = new AtomicReference<>();
        Thread taker = start(() -> taken.set(list.take()));
        Thread.sleep(100);
        list.add("x");
        join(taker);
        assertEquals("x", taken.get());

        // The reference still holds x, so reading y shows that the timed take returned the newly
        // added item.
        Thread timedTaker = start(() -> taken.set(list.take(10_000)));
        Thread.sleep(100);
        list.add("y");
        join(timedTaker);
        assertEquals("y", taken.get());
    }

    @Test
    void takeInterruptiblyReturnsWhenInterrupted() throws InterruptedException {
        EarthTech.BlockingList<String> list = new EarthTech.BlockingList<>();
        // Since none is replaced by null, takeInterruptibly must have returned null when
        // interrupted, not merely never finished.
        AtomicReference<String> taken = new AtomicReference<>("none");
        Thread taker = start(() -> taken.set(list.takeInterruptibly()));
        Thread.sleep(100);
        taker.interrupt();
        join(taker);
        assertNull(taken.get());
        list.add("z");
        assertEquals("z", list.takeInterruptibly());
    }
}
