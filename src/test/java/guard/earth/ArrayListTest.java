/*
 * Exercises EarthTech.ArrayList as a list, a double-ended queue and a bounded blocking queue. Each
 * test builds a list with listOf and changes it through the class's add, remove, unique, reverse
 * and size-limit calls. It then checks the result through contents, which walks the list's
 * iterator and also asserts that the walk yields exactly size() items. The later tests start a
 * second thread that blocks in put or take. They use sleeps, Thread.getState and interrupts to see
 * when that thread is waiting and when it wakes.
 */
package guard.earth;

import static guard.earth.Threads.join;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The timeout is enforced from a separate thread, so a test stuck in a blocking put or take fails
 * after 60 seconds instead of hanging the run.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class ArrayListTest {

    /**
     * Appends each item in turn with add, so the list's order matches the argument order.
     */
    static EarthTech.ArrayList<String> listOf(String... items) {
        EarthTech.ArrayList<String> list = new EarthTech.ArrayList<>();
        for (String item : items) {
            list.add(item);
        }
        return list;
    }

    /**
     * Reads the list back in iteration order; the size check in Iterated.contents makes every
     * comparison also verify that size() agrees with what the iterator yields.
     */
    static List<String> contents(EarthTech.ArrayList<String> list) {
        return Iterated.contents(list.iterator(), list.size());
    }

    @Test
    void listKeepsItemsInOrderAsAQueue() {
        EarthTech.ArrayList<String> list = listOf("a", "b", "c");
        // push inserts at the head: a,b,c becomes z,a,b,c. The next lines drain z and a from the
        // head with poll and take, and c from the tail with pollLast, leaving only b.
        list.push("z");
        assertEquals(List.of("z", "a", "b", "c"), contents(list));
        assertEquals("z", list.poll());
        assertEquals("c", list.pollLast());
        assertEquals("a", list.take());
        assertEquals("b", list.peek());
        assertEquals(1, list.size());
    }

    @Test
    void addsAndReadsAtHeadTailAndIndex() {
        EarthTech.ArrayList<String> list = listOf("b", "d");
        list.addFirst("a");
        list.addLast("e");
        // After addFirst and addLast the list is a,b,d,e, so index 2 falls between b and d; a
        // negative index or one far past the end returns false and leaves the list unchanged.
        assertTrue(list.add(2, "c"));
        assertFalse(list.add(9, "x"));
        assertFalse(list.add(-1, "x"));
        assertEquals(List.of("a", "b", "c", "d", "e"), contents(list));
        assertEquals("a", list.getFirst());
        assertEquals("e", list.getLast());
        assertEquals("e", list.peekLast());
        assertEquals("c", list.get(2));
        // Out-of-range reads return null instead of throwing; index 5 is one past the last of the
        // five items.
        assertNull(list.get(5));
        assertNull(list.get(-1));
        // offerFirst prepends 0 and shifts a to index 1, giving six items.
        assertTrue(list.offerFirst("0"));
        assertEquals("0", list.get(0));
        // 40 more appends bring the count to 6 + 40 = 46, with n0 right after the six earlier
        // items at index 6 and n39 at the tail.
        for (int i = 0; i < 40; i++) {
            list.add("n" + i);
        }
        assertEquals(46, list.size());
        assertEquals("n39", list.peekLast());
        assertEquals("n0", list.get(6));
    }

    @Test
    void removesByValueIndexAndRange() {
        // null is stored like any other item; remove drops the first a and removeLast the last a,
        // leaving b,a,c,d,null.
        EarthTech.ArrayList<String> list = listOf("a", "b", "a", "c", "a", "d", null);
        assertTrue(list.remove("a"));
        assertEquals(Arrays.asList("b", "a", "c", "a", "d", null), contents(list));
        assertTrue(list.removeLast("a"));
        assertEquals(Arrays.asList("b", "a", "c", "d", null), contents(list));
        // The cast picks the overload that takes an element, which removes the trailing null.
        assertTrue(list.remove((String) null));
        assertFalse(list.remove("zz"));
        // remove(int) removes by position: in b,a,c,d index 1 is a, leaving b,c,d; index 9 is past
        // the end and gives false.
        assertTrue(list.remove(1));
        assertFalse(list.remove(9));
        // remove(index, value) removes only when the item at that index equals the value: index 0
        // holds b, so x is refused and b is removed, leaving c,d.
        assertFalse(list.remove(0, "x"));
        assertTrue(list.remove(0, "b"));
        assertEquals(List.of("c", "d"), contents(list));
        // removeHead and removeTail compare against one end only, and d is the tail of c,d, not
        // its head. After removeTail only c is left, so removeFirst empties the list and
        // removeLast then returns false.
        assertFalse(list.removeHead("d"));
        assertTrue(list.removeTail("d"));
        assertTrue(list.removeFirst());
        assertFalse(list.removeLast());

        list = listOf("a", "b", "c", "d", "e", "f");
        // removeRange includes both ends: 1 to 3 takes b,c,d out of a..f. An end past the last
        // index is cut down to it, so 2 to 10 removes only f. A start beyond the list, or an end
        // below the start, returns false.
        assertTrue(list.removeRange(1, 3));
        assertEquals(List.of("a", "e", "f"), contents(list));
        assertTrue(list.removeRange(2, 10));
        assertEquals(List.of("a", "e"), contents(list));
        assertFalse(list.removeRange(5, 7));
        assertFalse(list.removeRange(1, 0));

        list = listOf("x", "y", "x", "x");
        // removeAll returns how many equal items it removed: three x out of x,y,x,x.
        assertEquals(3, list.removeAll("x"));
        assertEquals(List.of("y"), contents(list));
        // A cleared list still takes new items, and poll on it while empty gives null instead of
        // throwing.
        list.clear();
        assertTrue(list.isEmpty());
        assertNull(list.poll());
        list.add("again");
        assertEquals(List.of("again"), contents(list));
    }

    @Test
    void findsIndexesAndCounts() {
        EarthTech.ArrayList<String> list = listOf("a", "b", "a", null, "a");
        // null counts as a value to search for, found here at index 3; a missing value gives -1.
        assertEquals(0, list.indexOf("a"));
        assertEquals(4, list.lastIndexOf("a"));
        assertEquals(3, list.indexOf((String) null));
        assertEquals(-1, list.indexOf("z"));
        assertEquals(2, list.indexOf("a", 2));
        // allIndexOf returns a count, not positions: a occurs at 0, 2 and 4, so it gives 3.
        assertEquals(3, list.allIndexOf("a"));
        assertTrue(list.contains(null));
        assertFalse(list.contains("z"));
        // removeIndexOf("a", 2) takes out the a at index 2, leaving a,b,null,a.
        assertTrue(list.removeIndexOf("a", 2));
        assertEquals(Arrays.asList("a", "b", null, "a"), contents(list));
        // notContainsAdd appends only when the item is absent: b is already there and nothing
        // changes, while c is new and goes to the end.
        assertFalse(list.notContainsAdd("b"));
        assertTrue(list.notContainsAdd("c"));
        assertTrue(list.set(1, "B"));
        assertFalse(list.set(7, "B"));
        // compareAndSwap replaces the item at an index only when it equals the expected value.
        // After B became b2, a second swap that expects B fails.
        assertTrue(list.compareAndSwap(1, "B", "b2"));
        assertFalse(list.compareAndSwap(1, "B", "b3"));
        assertEquals(Arrays.asList("a", "b2", null, "a", "c"), contents(list));
    }

    @Test
    void uniqueKeepsTheChosenCopy() {
        // In a,b,a,c,b,a, uniqueHead keeps the first copy of each value and removes 3 items.
        // uniqueTail keeps the last copies, giving c,b,a. uniqueAll drops every value that occurs
        // more than once, all 5 copies of a and b, leaving c.
        EarthTech.ArrayList<String> list = listOf("a", "b", "a", "c", "b", "a");
        assertEquals(3, list.uniqueHead());
        assertEquals(List.of("a", "b", "c"), contents(list));

        list = listOf("a", "b", "a", "c", "b", "a");
        assertEquals(3, list.uniqueTail());
        assertEquals(List.of("c", "b", "a"), contents(list));

        list = listOf("a", "b", "a", "c", "b", "a");
        assertEquals(5, list.uniqueAll());
        assertEquals(List.of("c"), contents(list));
    }

    @Test
    void reverseAndIteratorRemove() {
        // reverse turns a,b,c,d into d,c,b,a. The iterator's remove then drops the b it just
        // returned while the loop goes on, and the order of the rest is unchanged.
        EarthTech.ArrayList<String> list = listOf("a", "b", "c", "d");
        list.reverse();
        assertEquals(List.of("d", "c", "b", "a"), contents(list));
        EarthTech.Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            if ("b".equals(it.next())) {
                it.remove();
            }
        }
        assertEquals(List.of("d", "c", "a"), contents(list));
    }

    @Test
    void maxSizeIsKept() {
        // setMaxSize refuses 0 and any limit below the current 3 items, but accepts 3, which
        // leaves no room. Once the list is full, offer and offerFirst return false and add throws
        // an Error with the message size exceeds maximum; none of them changes the list.
        EarthTech.ArrayList<String> list = listOf("a", "b", "c");
        assertFalse(list.setMaxSize(2));
        assertFalse(list.setMaxSize(0));
        assertTrue(list.setMaxSize(3));
        assertEquals(0, list.remainingSize());
        assertFalse(list.offer("d"));
        assertFalse(list.offerFirst("d"));
        assertEquals("size exceeds maximum", assertThrows(Error.class, () -> list.add("d")).getMessage());
        assertEquals(List.of("a", "b", "c"), contents(list));
    }

    @Test
    void pollFirstOnAFullArrayClearsTheOldLastSlot() {
        EarthTech.ArrayList<String> list = new EarthTech.ArrayList<>(4);
        for (String s : new String[] {"a", "b", "c", "d"}) {
            list.add(s);
        }
        // Polling the head of the four items leaves three, so index 3 now reads null while the
        // tail is still d.
        assertEquals("a", list.pollFirst());
        assertNull(list.get(3));
        assertEquals("d", list.peekLast());
    }

    @Test
    void putBlocksOnAFullListUntilATake() throws InterruptedException {
        // With a limit of 1 and one item already stored, put must wait; the 100 ms sleep gives the
        // putter time to block before the flag is checked.
        EarthTech.ArrayList<String> list = listOf("a");
        list.setMaxSize(1);
        AtomicBoolean put = new AtomicBoolean();
        Thread putter = new Thread(() -> {
            list.put("b");
            put.set(true);
        });
        putter.start();
        Thread.sleep(100);
        assertFalse(put.get());
        // take frees the only slot, which must let the waiting put finish and store b.
        assertEquals("a", list.take());
        join(putter);
        assertTrue(put.get());
        assertEquals("b", list.peek());
    }

    @Test
    void interruptedPutParksAndKeepsTheInterrupt() throws InterruptedException {
        // An interrupt does not make put give up. The putter is expected to go back to WAITING,
        // finish once a slot is freed, and still find its interrupt flag set afterwards.
        EarthTech.ArrayList<String> list = listOf("a");
        list.setMaxSize(1);
        AtomicBoolean interruptedAfterPut = new AtomicBoolean();
        Thread putter = new Thread(() -> {
            list.put("b");
            interruptedAfterPut.set(Thread.currentThread().isInterrupted());
        });
        putter.start();
        Thread.sleep(100);
        putter.interrupt();
        // a put that spins instead of parking keeps the thread runnable
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        // Polls the thread state for up to 10 seconds, because the return to WAITING after the
        // interrupt does not happen at once.
        while (putter.getState() != Thread.State.WAITING && System.nanoTime() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(Thread.State.WAITING, putter.getState());
        // poll frees the slot without blocking the main thread, which wakes the parked put.
        assertEquals("a", list.poll());
        join(putter);
        assertTrue(interruptedAfterPut.get());
        assertEquals("b", list.peek());
    }

    @Test
    void takeWakesWhenAnotherThreadAdds() throws InterruptedException {
        EarthTech.ArrayList<String> list = new EarthTech.ArrayList<>();
        AtomicReference<String> taken = new AtomicReference<>();
        // The latch only shows that the taker thread has started; the sleep after it gives take
        // time to block on the empty list before the add.
        CountDownLatch started = new CountDownLatch(1);
        Thread taker = new Thread(() -> {
            started.countDown();
            taken.set(list.take());
        });
        taker.start();
        started.await();
        Thread.sleep(100);
        list.add("x");
        join(taker);
        assertEquals("x", taken.get());
    }

    @Test
    void takeWithTimeGivesNullAfterThatTimeOrTheItemAdded() throws InterruptedException {
        EarthTech.ArrayList<String> list = new EarthTech.ArrayList<>();
        long start = System.nanoTime();
        // The elapsed time only has to reach 250 ms, so an empty take(300) returns null after
        // about its argument in milliseconds.
        assertNull(list.take(300));
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(250));
        // An item added after the timed-out take is still there for the next poll.
        list.add("after");
        assertEquals("after", list.poll());

        AtomicReference<String> taken = new AtomicReference<>();
        // The 10 000 ms limit is cut short by the add about 100 ms later, and take returns that
        // item instead of null.
        Thread taker = new Thread(() -> taken.set(list.take(10_000)));
        taker.start();
        Thread.sleep(100);
        list.add("y");
        join(taker);
        assertEquals("y", taken.get());
    }

    @Test
    void takeInterruptiblyReturnsNullWhenInterrupted() throws InterruptedException {
        EarthTech.ArrayList<String> list = new EarthTech.ArrayList<>();
        // Starting at none means the null checked later can only come from takeInterruptibly
        // returning after the interrupt.
        AtomicReference<String> taken = new AtomicReference<>("none");
        Thread taker = new Thread(() -> taken.set(list.takeInterruptibly()));
        taker.start();
        Thread.sleep(100);
        taker.interrupt();
        join(taker);
        assertNull(taken.get());
        // The interrupted call leaves the list usable: on a non-empty list takeInterruptibly
        // returns the item at once.
        list.add("z");
        assertEquals("z", list.takeInterruptibly());
    }
}
