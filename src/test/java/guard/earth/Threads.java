package guard.earth;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Starting and joining the threads of a test, with a bounded wait. */
final class Threads {

    private Threads() {
    }

    /** Starts a thread running the body and returns it. */
    static Thread start(Runnable body) {
        Thread t = new Thread(body);
        t.start();
        return t;
    }

    static void join(Thread t) throws InterruptedException {
        // Waits at most 20 seconds, so a stuck thread fails the test instead of hanging it.
        t.join(20_000);
        assertFalse(t.isAlive(), "thread did not end");
    }

    /** Waits, with a bound, until the thread is parked. */
    static void awaitParked(Thread t) throws InterruptedException {
        long deadline = System.nanoTime() + 20_000_000_000L;
        // Timed and untimed waits both count as parked; a BLOCKED or running thread keeps polling.
        while (t.getState() != Thread.State.WAITING && t.getState() != Thread.State.TIMED_WAITING) {
            assertTrue(System.nanoTime() < deadline, "thread did not park");
            Thread.sleep(5);
        }
    }
}
