/*
 * Tests the EarthTech locks (Lock in fair and unfair mode, SpinLock, ReentrantSpinLock, RWLock)
 * and Semaphore by driving them from several threads and checking exclusion, reentry counts,
 * timeouts, conditions and interrupt handling. The static helpers run a body on a second thread,
 * so a lock held by the test thread can be probed by a thread that does not own it. countUnder
 * proves mutual exclusion through an exact total. Timed cases measure elapsed nanoseconds to show
 * that a wait lasted at least its timeout. awaitParked or short sleeps make sure a thread is
 * blocked before the test releases it.
 */
package guard.earth;

import static guard.earth.Threads.awaitParked;
import static guard.earth.Threads.join;
import static guard.earth.Threads.start;
import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The 60 second limit on a separate thread makes a lock that is never released fail the test
 * instead of hanging the run.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class LocksTest {

    /** Runs the body on another thread and returns its result. */
    static <T> T onOtherThread(java.util.function.Supplier<T> body) throws InterruptedException {
        // The AtomicReference carries the value out of the lambda, which can only capture
        // effectively final locals; it is read only after join returns.
        AtomicReference<T> result = new AtomicReference<>();
        join(start(() -> result.set(body.get())));
        return result.get();
    }

    static boolean booleanOnOtherThread(java.util.function.BooleanSupplier body) throws InterruptedException {
        // Adapts a BooleanSupplier to the generic helper; the boolean is boxed on the way out and
        // unboxed on return.
        return onOtherThread(body::getAsBoolean);
    }

    /** Counts under the lock from several threads; the total must be exact. */
    static void countUnder(Runnable lock, Runnable unlock) throws InterruptedException {
        // A one-element array serves as the shared counter. Its increment is a plain
        // read-modify-write, so if two holders ever overlapped, updates would be lost and the
        // total would fall short of 8000.
        int[] counter = {0};
        Thread[] threads = new Thread[4];
        for (int i = 0; i < threads.length; i++) {
            threads[i] = start(() -> {
                // 4 threads times 2000 increments gives the 8000 asserted below.
                for (int k = 0; k < 2000; k++) {
                    lock.run();
                    try {
                        counter[0]++;
                    } finally {
                        // Unlocking in finally keeps lock and unlock balanced even if the body
                        // throws.
                        unlock.run();
                    }
                }
            });
        }
        for (Thread t : threads) join(t);
        assertEquals(8000, counter[0]);
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void lockCountsExactlyUnderContention(boolean fair) throws InterruptedException {
        // Runs once for each fairness setting given by the ValueSource.
        EarthTech.Lock lock = new EarthTech.Lock(fair);
        countUnder(lock::lock, lock::unlock);
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void lockOwnerReentersAndMustUnlockAsOften(boolean fair) throws InterruptedException {
        EarthTech.Lock lock = new EarthTech.Lock(fair);
        // The owner takes the lock four times through four entry points; the timed
        // lockInterruptibly reports success as code 0.
        lock.lock();
        assertTrue(lock.tryLock());
        assertTrue(lock.lockInterruptibly());
        assertEquals(0, lock.lockInterruptibly(100));
        assertTrue(lock.isWinner());
        // After each of the first three unlocks the hold count is still positive, so a tryLock
        // from another thread must fail; the message records how many unlocks had been done.
        for (int i = 0; i < 3; i++) {
            lock.unlock();
            assertFalse(booleanOnOtherThread(lock::tryLock), "released after " + (i + 1) + " unlocks of 4");
        }
        // The fourth unlock matches the fourth acquisition and frees the lock.
        lock.unlock();
        assertFalse(lock.isLocked());
        // The other thread unlocks what it took, so the lock is left free.
        assertTrue(booleanOnOtherThread(() -> {
            boolean got = lock.tryLock();
            lock.unlock();
            return got;
        }));
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void lockHeldByAnotherThreadRefusesAndTimesOut(boolean fair) throws InterruptedException {
        EarthTech.Lock lock = new EarthTech.Lock(fair);
        lock.lock();
        // Untimed tryLock returns false at once while another thread holds the lock.
        assertFalse(booleanOnOtherThread(lock::tryLock));
        // Both timed calls below wait 200 ms each, one after the other, so the total must be at
        // least 400 ms.
        long start = System.nanoTime();
        assertFalse(booleanOnOtherThread(() -> lock.tryLock(200)));
        // A timeout in the timed lockInterruptibly is reported as code 2, against 0 for success.
        assertEquals(2, onOtherThread(() -> lock.lockInterruptibly(200)));
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(400));
        // unlock by a thread that does not hold it does nothing
        join(start(lock::unlock));
        // After the foreign unlock the main thread still owns the lock and others are still
        // refused.
        assertTrue(lock.isWinner());
        assertFalse(booleanOnOtherThread(lock::tryLock));
        lock.unlock();
        assertFalse(lock.isLocked());
    }

    @Test
    void lockInterruptiblyFailsForAnInterruptedThread() throws InterruptedException {
        EarthTech.Lock lock = new EarthTech.Lock(false);
        // A thread whose interrupt flag is already set gets false from lockInterruptibly.
        assertFalse(booleanOnOtherThread(() -> {
            Thread.currentThread().interrupt();
            return lock.lockInterruptibly();
        }));
        lock.lock();
        // Starts at true so that only a false actually returned by lockInterruptibly can pass the
        // assertion.
        AtomicBoolean result = new AtomicBoolean(true);
        CountDownLatch waiting = new CountDownLatch(1);
        Thread t = start(() -> {
            waiting.countDown();
            result.set(lock.lockInterruptibly());
        });
        // The latch shows the thread has started, and the sleep gives it time to block in
        // lockInterruptibly. Without the sleep the interrupt could arrive first and repeat the
        // already-interrupted case above.
        waiting.await();
        Thread.sleep(100);
        t.interrupt();
        join(t);
        assertFalse(result.get());
        // The main thread still holds the lock from above and releases it here.
        lock.unlock();
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void lockAwaitAndSignalHandOver(boolean fair) throws InterruptedException {
        EarthTech.Lock lock = new EarthTech.Lock(fair);
        AtomicBoolean ready = new AtomicBoolean();
        AtomicBoolean ownerAfterAwait = new AtomicBoolean();
        CountDownLatch inside = new CountDownLatch(1);
        Thread waiter = start(() -> {
            lock.lock();
            try {
                inside.countDown();
                // Waiting in a loop on the flag also covers a wakeup that arrives before ready is
                // set.
                while (!ready.get()) {
                    lock.await();
                }
                // Records whether await gave the lock back to this thread before returning.
                ownerAfterAwait.set(lock.isWinner());
            } finally {
                lock.unlock();
            }
        });
        // The waiter holds the lock before the latch opens, so the main thread's lock below can
        // only succeed once await has released it.
        inside.await();
        lock.lock();
        ready.set(true);
        // The signal is sent while holding the lock; the waiter can go on only after this unlock.
        lock.signal();
        lock.unlock();
        join(waiter);
        assertTrue(ownerAfterAwait.get());
        assertFalse(lock.isLocked());
    }

    @Test
    void lockAwaitWithTimeGivesFalseAndGivesTheLockUp() throws InterruptedException {
        EarthTech.Lock lock = new EarthTech.Lock(false);
        lock.lock();
        long start = System.nanoTime();
        // With no thread to signal, the timed await returns false after at least 200 ms.
        assertFalse(lock.await(200));
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(200));
        // After the timeout the caller no longer owns the lock, which the other thread's
        // successful tryLock confirms.
        assertFalse(lock.isWinner());
        assertTrue(booleanOnOtherThread(() -> {
            boolean got = lock.tryLock();
            lock.unlock();
            return got;
        }));
    }

    @Test
    void lockAwaitAndSignalWithoutTheLockThrow() {
        EarthTech.Lock lock = new EarthTech.Lock(false);
        // Calling await or signal without holding the lock throws an Error; the untimed await's
        // message is checked exactly.
        assertEquals("No lock was obtained", assertThrows(Error.class, lock::await).getMessage());
        assertThrows(Error.class, () -> lock.await(10));
        assertThrows(Error.class, lock::signal);
        assertThrows(Error.class, lock::signalAll);
    }

    @Test
    void spinLockExcludesAndTimesOut() throws InterruptedException {
        EarthTech.SpinLock lock = new EarthTech.SpinLock();
        countUnder(lock::lock, lock::unlock);
        assertTrue(lock.tryLock());
        assertFalse(booleanOnOtherThread(lock::tryLock));
        assertFalse(booleanOnOtherThread(() -> lock.tryLock(100)));
        // Same result codes as Lock: 2 on timeout while the lock is held by another thread, 0 once
        // it is free.
        assertEquals(2, onOtherThread(() -> lock.lockInterruptibly(100)));
        lock.unlock();
        assertEquals(0, onOtherThread(() -> {
            int code = lock.lockInterruptibly(100);
            lock.unlock();
            return code;
        }));
    }

    @Test
    void spinLockAwaitIsWokenBySignal() throws InterruptedException {
        EarthTech.SpinLock lock = new EarthTech.SpinLock();
        AtomicBoolean ready = new AtomicBoolean();
        CountDownLatch inside = new CountDownLatch(1);
        Thread waiter = start(() -> {
            lock.lock();
            inside.countDown();
            while (!ready.get()) {
                lock.await();
            }
            lock.unlock();
        });
        inside.await();
        // This lock can only succeed because the waiter's await released the spin lock.
        lock.lock();
        ready.set(true);
        lock.signal();
        lock.unlock();
        join(waiter);
        // The waiter unlocked after waking, so the lock is free for this thread again.
        assertTrue(lock.tryLock());
    }

    @Test
    void reentrantSpinLockReentersAndExcludes() throws InterruptedException {
        // Reentry is counted: four acquisitions through lock, tryLock, timed tryLock and
        // lockInterruptibly need four unlocks before another thread gets in.
        EarthTech.ReentrantSpinLock lock = new EarthTech.ReentrantSpinLock();
        countUnder(lock::lock, lock::unlock);
        lock.lock();
        assertTrue(lock.tryLock());
        assertTrue(lock.tryLock(10));
        assertTrue(lock.lockInterruptibly());
        for (int i = 0; i < 3; i++) {
            lock.unlock();
            assertFalse(booleanOnOtherThread(lock::tryLock));
        }
        lock.unlock();
        assertTrue(booleanOnOtherThread(lock::tryLock));
    }

    @Test
    void reentrantSpinLockAwaitTimesOutAndSignalWakesAwait() throws InterruptedException {
        EarthTech.ReentrantSpinLock lock = new EarthTech.ReentrantSpinLock();
        // With no signal, the timed await returns false after at least 200 ms. The waiter below
        // can lock only if this expired await left the lock free.
        assertFalse(booleanOnOtherThread(() -> {
            lock.lock();
            long start = System.nanoTime();
            boolean signalled = lock.await(200);
            assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(200));
            return signalled;
        }));
        AtomicBoolean ready = new AtomicBoolean();
        AtomicBoolean signalled = new AtomicBoolean();
        CountDownLatch inside = new CountDownLatch(1);
        Thread waiter = start(() -> {
            lock.lock();
            inside.countDown();
            while (!ready.get()) {
                lock.await();
            }
            signalled.set(lock.isWinner());
            lock.unlock();
        });
        inside.await();
        lock.lock();
        ready.set(true);
        lock.signal();
        lock.unlock();
        join(waiter);
        assertTrue(signalled.get());
        // The waiter has unlocked, so no thread holds the lock, and signal throws an Error as it
        // does for Lock.
        assertThrows(Error.class, lock::signal);
    }

    @Test
    void rwLockReadStampIsValidUntilAWrite() throws InterruptedException {
        EarthTech.RWLock lock = new EarthTech.RWLock(false);
        // readLock returns an int stamp, and readUnlock accepts it while no write has happened
        // since.
        int stamp = lock.readLock();
        assertTrue(lock.readUnlock(stamp));
        lock.writeLock();
        lock.writeUnlock();
        // A write in between makes the earlier stamp invalid, so readUnlock returns false.
        assertFalse(lock.readUnlock(stamp));
        // A stamp taken after the write, even on another thread, is accepted by readUnlock on this
        // thread.
        int next = onOtherThread(lock::readLock);
        assertTrue(lock.readUnlock(next));
    }

    @Test
    void rwLockWriteLockIsReentrantAndExcludesAnotherWriter() throws InterruptedException {
        EarthTech.RWLock lock = new EarthTech.RWLock(true);
        lock.writeLock();
        // The write lock reenters three times; another thread is refused both at once and after a
        // 100 ms timed try.
        assertTrue(lock.tryWriteLock());
        assertTrue(lock.writeLockInterruptibly());
        assertFalse(booleanOnOtherThread(lock::tryWriteLock));
        assertFalse(booleanOnOtherThread(() -> lock.tryWriteLock(100)));
        lock.writeUnlock();
        lock.writeUnlock();
        // Two of the three unlocks still leave the write lock held.
        assertTrue(lock.isLocked());
        lock.writeUnlock();
        assertFalse(lock.isLocked());
        assertTrue(booleanOnOtherThread(() -> {
            boolean got = lock.tryWriteLock();
            lock.writeUnlock();
            return got;
        }));
    }

    @Test
    void rwLockReaderWaitsForTheWriter() throws InterruptedException {
        EarthTech.RWLock lock = new EarthTech.RWLock(false);
        lock.writeLock();
        AtomicInteger stamp = new AtomicInteger(-1);
        // The reader blocks while the write lock is held; -1 marks that readLock has not returned
        // yet.
        Thread reader = start(() -> stamp.set(lock.readLock()));
        Thread.sleep(100);
        assertEquals(-1, stamp.get());
        lock.writeUnlock();
        join(reader);
        assertTrue(lock.readUnlock(stamp.get()));
    }

    @Test
    void semaphoreCountsPermits() throws InterruptedException {
        EarthTech.Semaphore semaphore = new EarthTech.Semaphore(2);
        // getPermitSize reports the free permits: 2 at the start, 0 after tryAcquire and acquire.
        assertEquals(2, semaphore.getPermitSize());
        assertTrue(semaphore.tryAcquire());
        semaphore.acquire();
        assertEquals(0, semaphore.getPermitSize());
        assertFalse(semaphore.tryAcquire());
        long start = System.nanoTime();
        // With no permits free, the timed tryAcquire fails only after waiting its full 200 ms.
        assertFalse(semaphore.tryAcquire(200));
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(200));

        AtomicBoolean acquired = new AtomicBoolean();
        Thread blocked = start(() -> {
            semaphore.acquire();
            acquired.set(true);
        });
        Thread.sleep(100);
        assertFalse(acquired.get());
        // The single release goes to the blocked acquirer, so the count returns to 0 rather than
        // 1.
        semaphore.release();
        join(blocked);
        assertTrue(acquired.get());
        assertEquals(0, semaphore.getPermitSize());

        semaphore.release(2);
        assertEquals(2, semaphore.getPermitSize());
        assertTrue(semaphore.acquireInterruptibly(2));
        assertEquals(0, semaphore.getPermitSize());
        // Asking for 3 permits from a semaphore built with 2 returns false and does not block the
        // test.
        assertFalse(semaphore.acquireInterruptibly(3));
        // Puts back the two permits taken above.
        semaphore.release(2);
    }

    @Test
    void semaphoreBlocksAcquireOfSeveralUntilReleased() throws InterruptedException {
        EarthTech.Semaphore semaphore = new EarthTech.Semaphore(3);
        semaphore.acquireInterruptibly(3);
        AtomicBoolean acquired = new AtomicBoolean();
        // The blocked thread needs two permits at once.
        Thread blocked = start(() -> acquired.set(semaphore.acquireInterruptibly(2)));
        Thread.sleep(100);
        // One released permit is not enough, so the acquirer must still be waiting 50 ms later.
        semaphore.release();
        Thread.sleep(50);
        assertFalse(acquired.get());
        // The second permit completes the pair; the acquirer takes both, leaving 0.
        semaphore.release();
        join(blocked);
        assertTrue(acquired.get());
        assertEquals(0, semaphore.getPermitSize());
    }

    @Test
    void semaphoreReleasePastTheMaximumThrows() {
        EarthTech.Semaphore semaphore = new EarthTech.Semaphore(2);
        // With all permits already free, any release, of 1 or of 3, would pass the maximum of 2,
        // so each one throws an Error and the count stays at 2.
        assertThrows(Error.class, semaphore::release);
        assertThrows(Error.class, () -> semaphore.release(3));
        assertThrows(Error.class, () -> semaphore.release(1));
        assertEquals(2, semaphore.getPermitSize());
    }

    @Test
    void semaphoreReleaseWakesEveryWaiterItHasPermitsFor() throws InterruptedException {
        EarthTech.Semaphore semaphore = new EarthTech.Semaphore(4);
        assertTrue(semaphore.acquireInterruptibly(4));
        AtomicInteger acquired = new AtomicInteger();
        Runnable acquire = () -> {
            semaphore.acquire();
            acquired.incrementAndGet();
        };
        // queued in this order: each one that gets a permit must wake the next
        Runnable[] acquires = {
            acquire,
            () -> assertTrue(semaphore.acquireInterruptibly(1) && acquired.incrementAndGet() > 0),
            () -> assertTrue(semaphore.tryAcquire(20_000) && acquired.incrementAndGet() > 0),
            acquire
        };
        // Each waiter is started only after the previous one has parked, which fixes the queue
        // order. The timed tryAcquire waits up to 20 seconds, so its timeout cannot be what fails
        // it.
        Thread[] waiters = new Thread[acquires.length];
        for (int i = 0; i < acquires.length; i++) {
            waiters[i] = start(acquires[i]);
            awaitParked(waiters[i]);
        }
        // A single release of 4 permits; all four joins must finish and the count must reach 4,
        // leaving no permits free.
        semaphore.release(4);
        for (Thread waiter : waiters) {
            join(waiter);
        }
        assertEquals(4, acquired.get());
        assertEquals(0, semaphore.getPermitSize());
    }

    /** Interrupts the current thread, runs the wait and tells whether the interrupt is still set. */
    static boolean interruptKeptBy(Runnable uninterruptibleWait) {
        Thread.currentThread().interrupt();
        uninterruptibleWait.run();
        // Thread.interrupted both reads and clears the flag, so the calling thread leaves this
        // helper uninterrupted.
        return Thread.interrupted();
    }

    @Test
    void uninterruptibleWaitsKeepTheInterrupt() throws InterruptedException {
        EarthTech.Lock lock = new EarthTech.Lock(false);
        EarthTech.Lock fair = new EarthTech.Lock(true);
        EarthTech.SpinLock spinLock = new EarthTech.SpinLock();
        EarthTech.Semaphore semaphore = new EarthTech.Semaphore(1);
        // The main thread holds every primitive, so each timed wait below must run out its 100 ms.
        lock.lock();
        fair.lock();
        spinLock.lock();
        semaphore.acquire();
        // Each wait runs on a fresh thread, so the interrupt set there cannot carry over to the
        // main thread.
        assertTrue(booleanOnOtherThread(() -> interruptKeptBy(() -> assertFalse(lock.tryLock(100)))));
        assertTrue(booleanOnOtherThread(() -> interruptKeptBy(() -> assertFalse(fair.tryLock(100)))));
        assertTrue(booleanOnOtherThread(() -> interruptKeptBy(() -> assertFalse(spinLock.tryLock(100)))));
        assertTrue(booleanOnOtherThread(() -> interruptKeptBy(() -> assertFalse(semaphore.tryAcquire(100)))));
        assertTrue(booleanOnOtherThread(() -> {
            // await requires the caller to hold the lock, so this case uses a Lock owned by the
            // same thread.
            EarthTech.Lock own = new EarthTech.Lock(false);
            own.lock();
            return interruptKeptBy(() -> assertFalse(own.await(100)));
        }));

        AtomicBoolean lockKept = new AtomicBoolean();
        // The interrupt is set before the untimed lock call. awaitParked waits until the locker is
        // blocked, so the flag must survive the whole wait until the main thread unlocks.
        Thread locker = start(() -> lockKept.set(interruptKeptBy(() -> {
            lock.lock();
            lock.unlock();
        })));
        awaitParked(locker);
        lock.unlock();
        join(locker);
        assertTrue(lockKept.get());

        AtomicBoolean acquireKept = new AtomicBoolean();
        // Same check for the untimed semaphore acquire, which waits until the main thread releases
        // its permit.
        Thread acquirer = start(() -> acquireKept.set(interruptKeptBy(semaphore::acquire)));
        awaitParked(acquirer);
        semaphore.release();
        join(acquirer);
        assertTrue(acquireKept.get());
    }
}
