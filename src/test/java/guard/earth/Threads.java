package guard.earth;

import static org.junit.jupiter.api.Assertions.assertFalse;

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
        t.join(20_000);
        assertFalse(t.isAlive(), "thread did not end");
    }
}
