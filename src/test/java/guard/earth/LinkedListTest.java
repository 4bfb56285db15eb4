/*
 * Tests EarthTech.LinkedList mainly by making the same calls on it and on a java.util.ArrayList
 * model, then comparing results, sizes and full contents. The model-based tests mix head and
 * middle insertions, index and range removals, and value lookups over thousands of items. Some use
 * many repeats of a few values and null, and one runs 20 000 seeded random steps. The remaining
 * tests trace small lists by hand through adds, removals, uniqueness passes, reverse, set,
 * compareAndSwap and a size limit.
 */
package guard.earth;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class LinkedListTest {

    /**
     * Appends in the order given, so the list starts equal to its model.
     */
    static <E> EarthTech.LinkedList<E> listOf(List<E> items) {
        EarthTech.LinkedList<E> list = new EarthTech.LinkedList<>();
        for (E item : items) {
            list.add(item);
        }
        return list;
    }

    static <E> List<E> contents(EarthTech.LinkedList<E> list) {
        return Iterated.contents(list.iterator(), list.size());
    }

    /**
     * Counts items equal to value, null included; this is the figure allIndexOf must return.
     */
    static long count(List<Integer> model, Integer value) {
        return model.stream().filter(v -> Objects.equals(v, value)).count();
    }

    @Test
    void listKeepsItemsInOrder() {
        EarthTech.LinkedList<String> list = listOf(List.of("b", "c"));
        // push puts a at the head, ahead of b,c.
        list.push("a");
        assertEquals(List.of("a", "b", "c"), contents(list));
        assertEquals("a", list.poll());
        assertEquals("c", list.pollLast());
        assertEquals("b", list.peek());
        assertEquals(1, list.size());
    }

    @Test
    void addsAtHeadTailAndIndex() {
        EarthTech.LinkedList<String> list = listOf(List.of("b", "d"));
        list.addFirst("a");
        list.addLast("e");
        // An index inside the list is accepted, while -1 and 9 are refused without changing it.
        assertTrue(list.add(2, "c"));
        assertFalse(list.add(-1, "x"));
        assertFalse(list.add(9, "x"));
        assertEquals(List.of("a", "b", "c", "d", "e"), contents(list));
        assertEquals("a", list.getFirst());
        assertEquals("e", list.getLast());
        assertEquals("e", list.peekLast());
        assertNull(list.get(5));
        assertNull(list.get(-1));
    }

    @Test
    void getByIndexAcrossTheSkipIndexes() {
        List<Integer> model = new ArrayList<>();
        EarthTech.LinkedList<Integer> list = new EarthTech.LinkedList<>();
        // 5 000 appends and then 500 rounds, each prepending one item and inserting another at
        // 2500 + 3i, give 6 000 items.
        for (int i = 0; i < 5000; i++) {
            model.add(i);
            list.add(i);
        }
        for (int i = 0; i < 500; i++) {
            list.addFirst(-i);
            model.add(0, -i);
            list.add(2500 + i * 3, 100_000 + i);
            model.add(2500 + i * 3, 100_000 + i);
        }
        // The long literal removes by position, matching model.remove(4000) by index.
        assertTrue(list.remove(4000L));
        model.remove(4000);
        // The range includes both ends, so 100 to 160 removes 61 items, the same as clearing
        // subList(100, 161).
        assertTrue(list.removeRange(100, 160));
        model.subList(100, 161).clear();
        // Reads every 7th index forwards and every 13th backwards from the end, so positions near
        // both ends and in the middle are all compared.
        for (int i = 0; i < model.size(); i += 7) {
            assertEquals(model.get(i), list.get(i), "index " + i);
        }
        for (int i = model.size() - 1; i >= 0; i -= 13) {
            assertEquals(model.get(i), list.get(i), "index " + i);
        }
        assertEquals(model, contents(list));
    }

    @Test
    void removesByValueIndexAndRange() {
        EarthTech.LinkedList<String> list = listOf(Arrays.asList("a", "b", "a", "c", "a", "d", null));
        assertTrue(list.remove("a"));
        assertTrue(list.removeLast("a"));
        assertEquals(Arrays.asList("b", "a", "c", "d", null), contents(list));
        // removeFirst with a value removes the first match, here the trailing null.
        assertTrue(list.removeFirst((String) null));
        assertFalse(list.remove("zz"));
        assertTrue(list.remove(1L));
        assertFalse(list.remove(9L));
        assertFalse(list.remove(0L, "x"));
        assertTrue(list.remove(0L, "b"));
        assertEquals(List.of("c", "d"), contents(list));
        assertFalse(list.removeHead("d"));
        assertTrue(list.removeTail("d"));
        assertTrue(list.removeFirst());
        assertFalse(list.removeLast());

        list = listOf(List.of("a", "b", "c", "d", "e", "f"));
        assertTrue(list.removeRange(1, 3));
        assertEquals(List.of("a", "e", "f"), contents(list));
        assertTrue(list.removeRange(2, 10));
        assertEquals(List.of("a", "e"), contents(list));
        // A start past the two items returns false; poll(1) then takes the item at index 1, e.
        assertFalse(list.removeRange(5, 7));
        assertEquals("e", list.poll(1));

        list = listOf(List.of("x", "y", "x", "x"));
        assertEquals(3, list.removeAll("x"));
        assertEquals(List.of("y"), contents(list));
    }

    @Test
    void hashIndexCountsManyEqualValues() {
        // few distinct values: buckets pass 8 entries and the second- and third-level tables take them
        List<Integer> model = new ArrayList<>();
        EarthTech.LinkedList<Integer> list = new EarthTech.LinkedList<>();
        for (int i = 0; i < 3000; i++) {
            // Values cycle through 0..4, with a null wherever i % 7 == 6, so each value repeats
            // hundreds of times.
            Integer v = i % 7 == 6 ? null : i % 5;
            model.add(v);
            list.add(v);
        }
        for (int i = 0; i < 200; i++) {
            list.addFirst(i % 5);
            model.add(0, i % 5);
            // Each round also prepends i % 5 and places 40 + i % 3 at index 1000 + i, building a
            // run of those values in the middle.
            list.add(1000 + i, 40 + i % 3);
            model.add(1000 + i, 40 + i % 3);
        }
        // 77 never occurs, so both its count and contains must report it absent.
        for (Integer v : Arrays.asList(0, 1, 4, 40, 42, null, 77)) {
            assertEquals(count(model, v), list.allIndexOf(v), "count of " + v);
            assertEquals(model.contains(v), list.contains(v));
        }
        assertEquals(model.indexOf(40), list.indexOf(40));
        assertEquals(model.lastIndexOf(3), list.lastIndexOf(3));

        for (int i = 0; i < 300; i++) {
            assertTrue(list.remove(Integer.valueOf(i % 5)));
            model.remove(Integer.valueOf(i % 5));
            // Over 200 rounds, 40 and 41 got 67 copies and 42 got 66, but each is removed 100
            // times. The later calls must fail on both sides, and comparing the two booleans
            // checks those failures too.
            assertTrue(list.removeLast(Integer.valueOf(40 + i % 3)) == model.remove(Integer.valueOf(40 + i % 3)));
        }
        list.poll();
        model.remove(0);
        list.pollLast();
        model.remove(model.size() - 1);
        list.remove(500L);
        model.remove(500);
        // removeAll(null) must return the number of nulls the model holds.
        assertEquals(count(model, null), list.removeAll((Integer) null));
        model.removeIf(Objects::isNull);
        for (Integer v : Arrays.asList(0, 1, 2, 3, 4, 40, 41, 42, null)) {
            assertEquals(count(model, v), list.allIndexOf(v), "count of " + v + " after removals");
            assertEquals(model.contains(v), list.contains(v));
        }
        assertEquals(model, contents(list));

        list.clear();
        assertTrue(list.isEmpty());
        assertFalse(list.contains(0));
        // After clear every count is 0, and 50 alternating adds give 25 ones.
        assertEquals(0, list.allIndexOf(0));
        for (int i = 0; i < 50; i++) {
            list.add(i % 2);
        }
        assertEquals(25, list.allIndexOf(1));
        assertTrue(list.contains(0));
    }

    @Test
    void mixedOperationsMatchAJavaList() {
        Random random = new Random(42);
        List<Integer> model = new ArrayList<>();
        EarthTech.LinkedList<Integer> list = new EarthTech.LinkedList<>();
        for (int step = 0; step < 20_000; step++) {
            // The fixed seed makes each run take the same steps. Values are null one time in ten
            // and otherwise 0..5. 85% of steps add (ops 0 to 2), so the list grows while the other
            // ops check and remove.
            Integer v = random.nextInt(10) == 0 ? null : random.nextInt(6);
            int op = random.nextInt(100) < 85 ? random.nextInt(3) : 3 + random.nextInt(8);
            // i is a valid model index, or 0 on an empty model. Case 2 uses it as an insert
            // position; the other cases use it as an element position.
            int i = model.isEmpty() ? 0 : random.nextInt(model.size());
            switch (op) {
                case 0 -> { list.add(v); model.add(v); }
                case 1 -> { list.addFirst(v); model.add(0, v); }
                case 2 -> { assertTrue(list.add(i, v)); model.add(i, v); }
                // v is an Integer, so model.remove(v) removes by value and returns whether
                // anything was removed.
                case 3 -> assertEquals(model.remove(v), list.remove(v));
                // On an empty list, poll(0) must return null to match the model.
                case 4 -> assertEquals(model.isEmpty() ? null : model.remove(i), list.poll(i));
                case 5 -> assertEquals(count(model, v), list.allIndexOf(v));
                case 6 -> assertEquals(model.contains(v), list.contains(v));
                case 7 -> assertEquals(model.isEmpty() ? null : model.get(i), list.get(i));
                case 8 -> assertEquals(model.lastIndexOf(v), list.lastIndexOf(v));
                case 9 -> { if (!model.isEmpty()) { assertTrue(list.set(i, v)); model.set(i, v); } }
                default -> assertEquals(model.isEmpty() ? null : model.remove(model.size() - 1), list.pollLast());
            }
            assertEquals(model.size(), list.size(), "size after step " + step);
        }
        assertEquals(model, contents(list));
    }

    @Test
    void uniqueKeepsTheChosenCopy() {
        List<String> items = List.of("a", "b", "a", "c", "b", "a");
        EarthTech.LinkedList<String> list = listOf(items);
        assertEquals(3, list.uniqueHead());
        assertEquals(List.of("a", "b", "c"), contents(list));
        list = listOf(items);
        assertEquals(3, list.uniqueTail());
        assertEquals(List.of("c", "b", "a"), contents(list));
        list = listOf(items);
        // After uniqueAll only c is left, and the lookups agree: one c and no a.
        assertEquals(5, list.uniqueAll());
        assertEquals(List.of("c"), contents(list));
        assertEquals(1, list.allIndexOf("c"));
        assertFalse(list.contains("a"));
    }

    @Test
    void reverseSetCompareAndSwapAndIterator() {
        List<Integer> model = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            // Values 0..8 repeat across 100 items, so reverse must keep many equal items in the
            // right places, checked here by full contents and by index 40.
            model.add(i % 9);
        }
        EarthTech.LinkedList<Integer> list = listOf(model);
        list.reverse();
        Collections.reverse(model);
        assertEquals(model, contents(list));
        assertEquals(model.get(40), list.get(40));

        assertTrue(list.set(3, 77));
        assertFalse(list.set(100, 77));
        // After set stores 77 at index 3, swapping 77 for 78 succeeds and a second swap expecting
        // 77 fails.
        assertTrue(list.compareAndSwap(3, 77, 78));
        assertFalse(list.compareAndSwap(3, 77, 79));
        assertEquals(78, list.get(3));
        assertTrue(list.contains(78));
        assertFalse(list.contains(77));

        EarthTech.Iterator<Integer> it = list.iterator();
        while (it.hasNext()) {
            // next() returns an Integer, and == against the int 78 unboxes it, so this compares
            // numbers.
            if (it.next() == 78) {
                it.remove();
            }
        }
        assertFalse(list.contains(78));
        // Only the single 78 is removed; 77 and 78 are outside the stored 0..8 values, so the size
        // drops from 100 to 99.
        assertEquals(99, list.size());
    }

    @Test
    void maxSizeIsKept() {
        EarthTech.LinkedList<String> list = listOf(List.of("a", "b", "c"));
        // Limits of 0 and 2 are below the three stored items and are refused; 3 is accepted and
        // leaves no room.
        assertFalse(list.setMaxSize(2));
        assertFalse(list.setMaxSize(0));
        assertTrue(list.setMaxSize(3));
        assertEquals(3, list.maxSize());
        assertEquals(0, list.remainingSize());
        assertFalse(list.offer("d"));
        assertFalse(list.offerFirst("d"));
        // When full, offer and offerFirst return false, but add throws an Error with this message.
        assertEquals("size exceeds maximum", assertThrows(Error.class, () -> list.add("d")).getMessage());
        assertEquals(List.of("a", "b", "c"), contents(list));
        // notContainsAdd on an item already present returns false and leaves the full list
        // unchanged.
        assertFalse(list.notContainsAdd("a"));
    }
}
