/*
 * Tests EarthTech.ThreadPool and the Future objects it returns: results of submitted Callables and
 * Runnables, execute, timed and interruptible waits, cancellation of queued tasks, failing tasks
 * and clearing the workers. Every pool is made through the pool helper, which records it so that
 * the AfterEach method can clear it. Single-worker pools whose first task blocks on a latch keep
 * later tasks queued, which lets cancellation be tested before those tasks start.
 */
package guard.earth;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class ThreadPoolTest {

    /**
     * JUnit makes a fresh test instance per method by default, so this list holds only the current
     * test's pools.
     */
    private final List<EarthTech.ThreadPool> pools = new ArrayList<>();

    EarthTech.ThreadPool pool(int threads) {
        EarthTech.ThreadPool pool = new EarthTech.ThreadPool(threads);
        pools.add(pool);
        return pool;
    }

    @AfterEach
    void clearPools() {
        for (EarthTech.ThreadPool pool : pools) {
            pool.clear();
        }
    }

    @Test
    void submittedCallablesGiveTheirResults() {
        EarthTech.ThreadPool pool = pool(4);
        List<EarthTech.Future<Integer>> futures = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            final int n = i;
            futures.add(pool.submit(() -> n * n));
        }
        for (int i = 0; i < 50; i++) {
            // Futures are read in submit order; each get blocks until that task's result is ready.
            assertEquals(i * i, futures.get(i).get());
            assertTrue(futures.get(i).isDone());
            assertFalse(futures.get(i).isCancelled());
        }
        Runnable runnable = () -> { };
        // A future for a submitted Runnable yields the Runnable itself as its result.
        EarthTech.Future<Object> future = pool.submit(runnable);
        assertSame(runnable, future.get());
    }

    @Test
    void executeRunsEveryRunnable() throws InterruptedException {
        EarthTech.ThreadPool pool = pool(3);
        int tasks = 200;
        CountDownLatch done = new CountDownLatch(tasks);
        AtomicInteger runs = new AtomicInteger();
        for (int i = 0; i < tasks; i++) {
            pool.execute(() -> {
                runs.incrementAndGet();
                done.countDown();
            });
        }
        assertTrue(done.await(30, TimeUnit.SECONDS));
        assertEquals(tasks, runs.get());
        // 200 tasks on 3 threads still leave the pool at exactly 3 workers.
        assertEquals(3, pool.getThreadCount());
    }

    @Test
    void timedWaitOnATaskStillRunningGivesTheTimeoutCode() throws InterruptedException {
        EarthTech.ThreadPool pool = pool(2);
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch started = new CountDownLatch(1);
        EarthTech.Future<String> future = pool.submit(() -> {
            started.countDown();
            release.await(30, TimeUnit.SECONDS);
            return "late";
        });
        long start = System.nanoTime();
        // A timed get that expires returns null.
        assertNull(future.get(200));
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(200));
        assertTrue(started.await(30, TimeUnit.SECONDS));
        // Code 1 from a timed await means the wait expired while the task was still running.
        assertEquals(1, future.await(200));
        assertFalse(future.isDone());
        release.countDown();
        assertEquals("late", future.get());
        // Once the task has finished, await returns 0 at once.
        assertEquals(0, future.await(200));
        assertTrue(future.isDone());
    }

    @Test
    void cancelledQueuedTaskNeverRuns() throws InterruptedException {
        EarthTech.ThreadPool pool = pool(1);
        CountDownLatch release = new CountDownLatch(1);
        EarthTech.Future<String> blocker = pool.submit(() -> {
            release.await(30, TimeUnit.SECONDS);
            return "first";
        });
        AtomicBoolean ran = new AtomicBoolean();
        EarthTech.Future<String> queued = pool.submit(() -> {
            ran.set(true);
            return "second";
        });
        // The single worker is busy with the blocker, so the queued task has not started and can
        // be cancelled.
        assertTrue(queued.cancel());
        assertTrue(queued.isCancelled());
        // await reports 2 for a cancelled task, and get returns null at once instead of blocking.
        assertEquals(2, queued.await(100));
        assertNull(queued.get());
        release.countDown();
        assertEquals("first", blocker.get());
        // The worker skipped the cancelled task, so this later task runs while the cancelled body
        // never did.
        assertEquals("after", pool.submit(() -> "after").get());
        assertFalse(ran.get());
        // Cancelling a task that has already finished returns false.
        assertFalse(blocker.cancel());
    }

    @Test
    void getInterruptiblyReturnsWhenInterrupted() throws InterruptedException {
        EarthTech.ThreadPool pool = pool(2);
        CountDownLatch release = new CountDownLatch(1);
        AtomicReference<String> result = new AtomicReference<>("none");
        CountDownLatch submitted = new CountDownLatch(1);
        Thread waiter = new Thread(() -> {
            EarthTech.Future<String> future = pool.submit(() -> {
                release.await(30, TimeUnit.SECONDS);
                return "value";
            });
            submitted.countDown();
            result.set(future.getInterruptibly());
        });
        waiter.start();
        submitted.await();
        // The sleep lets the waiter block in getInterruptibly before it is interrupted.
        Thread.sleep(100);
        waiter.interrupt();
        waiter.join(20_000);
        assertFalse(waiter.isAlive());
        // An interrupted getInterruptibly returns null instead of the value.
        assertNull(result.get());
        release.countDown();
    }

    @Test
    void clearEndsTheWorkersAndThePoolStillRunsNewTasks() throws InterruptedException {
        EarthTech.ThreadPool pool = pool(2);
        assertEquals(1, pool.submit(() -> 1).get());
        pool.setDaemon(true);
        assertEquals(2, pool.submit(() -> 2).get());
        pool.clear();
        // Workers exit asynchronously after clear, so the thread count is polled for up to 20
        // seconds.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (pool.getThreadCount() != 0 && System.nanoTime() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(0, pool.getThreadCount());
        // The pool starts new workers for tasks submitted after clear.
        assertEquals(3, pool.submit(() -> 3).get());
        pool.setDaemon(false);
        assertEquals(4, pool.submit(() -> 4).get());
    }

    @Test
    void failedTasksGiveNoResultAndTheWorkerGoesOn() {
        EarthTech.ThreadPool pool = pool(1);
        // The cast picks the Callable overload, since a lambda that only throws also fits
        // Runnable.
        EarthTech.Future<Integer> thrown = pool.submit((Callable<Integer>) () -> {
            throw new IllegalStateException("task failed");
        });
        // A task that throws leaves get with null and still counts as done.
        assertNull(thrown.get());
        assertTrue(thrown.isDone());
        EarthTech.Future<Integer> error = pool.submit((Callable<Integer>) () -> {
            throw new Error("size exceeds maximum");
        });
        assertEquals(0, error.await(20_000));
        assertNull(error.get());
        // The single worker survives both failures and runs this next task.
        assertEquals(3, pool.submit(() -> 3).get(20_000));
    }

    @Test
    void cancelFromAnotherThreadEndsTheWaitingGet() throws InterruptedException {
        EarthTech.ThreadPool pool = pool(1);
        CountDownLatch release = new CountDownLatch(1);
        AtomicReference<EarthTech.Future<String>> queued = new AtomicReference<>();
        AtomicReference<String> result = new AtomicReference<>("none");
        CountDownLatch submitted = new CountDownLatch(1);
        Thread waiter = Threads.start(() -> {
            // This first task keeps the only worker busy, so the next submission stays queued.
            pool.submit(() -> release.await(30, TimeUnit.SECONDS));
            queued.set(pool.submit(() -> "queued"));
            submitted.countDown();
            result.set(queued.get().get());
        });
        assertTrue(submitted.await(20, TimeUnit.SECONDS));
        // awaitParked makes sure the waiter is blocked in get before the main thread cancels.
        Threads.awaitParked(waiter);
        assertTrue(queued.get().cancel());
        Threads.join(waiter);
        // Cancelling from another thread ends the waiting get with null.
        assertNull(result.get());
        release.countDown();
    }
}
