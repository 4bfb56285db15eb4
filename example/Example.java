package example;

import guard.earth.EarthTech;

import java.util.ArrayList;
import java.util.List;

/**
 * A ThreadPool runs a few tasks that put into an EarthTech HashMap and a BlockingList;
 * the example waits on their Futures and prints what the map and the list hold.
 */
public class Example {
    public static void main(String[] args) {
        EarthTech.ThreadPool pool = new EarthTech.ThreadPool(2);
        EarthTech.HashMap<String, Integer> squares = new EarthTech.HashMap<>();
        EarthTech.BlockingList<String> log = new EarthTech.BlockingList<>();

        List<EarthTech.Future<Integer>> futures = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            final int n = i;
            futures.add(pool.submit(() -> {
                squares.put("n" + n, n * n);
                log.add("task " + n + " done");
                return n * n;
            }));
        }
        for (EarthTech.Future<Integer> future : futures) {
            System.out.println("future result: " + future.get());
        }
        for (int i = 1; i <= 4; i++) {
            System.out.println("map n" + i + " = " + squares.get("n" + i));
        }
        System.out.println("map size: " + squares.size());
        String line;
        while ((line = log.poll()) != null) {
            System.out.println("list: " + line);
        }
        pool.clear();
    }
}
