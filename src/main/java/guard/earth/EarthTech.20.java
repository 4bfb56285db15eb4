package guard.earth;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;

public class EarthTech {
    public static class ThreadPool {
        private final int ACCESS01, ACCESS02;
        private final ACCESSI0A2[] ACCESS03;
        private volatile boolean ACCESS00;
        private static final AtomicIntegerFieldUpdater<ACCESSI0A1> ACCESS05 = AtomicIntegerFieldUpdater.newUpdater(ACCESSI0A1.class, "ACCESS000A1");
        private static final AtomicIntegerFieldUpdater<ACCESSI0A2> ACCESS06 = AtomicIntegerFieldUpdater.newUpdater(ACCESSI0A2.class, "ACCESS0003");
        private static final AtomicReferenceFieldUpdater<ACCESSI0A2, Thread> ACCESS08 = AtomicReferenceFieldUpdater.newUpdater(ACCESSI0A2.class, Thread.class, "ACCESS0001");
        private static final long ACCESS09 = 300000000000L;

        public ThreadPool(int threadMaxSize) {
            if (threadMaxSize < 1) {
                int n = Runtime.getRuntime().availableProcessors() * 3;
                if (n > Integer.MAX_VALUE || n <= 0) {
                    threadMaxSize = Runtime.getRuntime().availableProcessors();
                } else {
                    threadMaxSize = n;
                }
            }
            this.ACCESS01 = threadMaxSize - 1;
            if (threadMaxSize > 20) {
                if (threadMaxSize % 2 == 0) {
                    this.ACCESS02 = threadMaxSize / 2 - 1;
                } else {
                    this.ACCESS02 = threadMaxSize / 2;
                }
            } else {
                this.ACCESS02 = this.ACCESS01;
            }
            this.ACCESS03 = new ACCESSI0A2[threadMaxSize];
            ThreadPool tp = this;
            for (int i = 0; i < threadMaxSize; i++) {
                this.ACCESS03[i] = new ACCESSI0A2(i, tp);
            }
            for (int i = 0; i < threadMaxSize; i++) {
                this.ACCESS03[i].ACCESSH8();
            }
            this.ACCESS00 = false;
        }

        public void execute(Runnable r) {
            if (r == null) {
                return;
            }
            Thread current = Thread.currentThread();
            this.ACCESS03[ACCESS0I(current)].ACCUSS02(current, new ACCESSI0A1(r));
        }

        public <T> Future<T> submit(Runnable r) {
            if (r == null) {
                return null;
            }
            Thread current = Thread.currentThread();
            return this.ACCESS03[ACCESS0I(current)].ACCUSS01(current, r);
        }

        public <T> Future<T> submit(Callable<T> c) {
            if (c == null) {
                return null;
            }
            Thread current = Thread.currentThread();
            return this.ACCESS03[ACCESS0I(current)].ACCUSS01(current, c);
        }

        public void setDaemon(boolean daemon) {
            Thread thread = Thread.currentThread();
            ACCESSI0A2[] coreArray = this.ACCESS03;
            int len = coreArray.length;
            synchronized (this.ACCESS03) {
                if (daemon == this.ACCESS00) {
                    return;
                }
                this.ACCESS00 = daemon;
                for (int i = 0; i < len; i++) {
                    coreArray[i].ACCESSH6(thread, true);
                }
            }
        }

        public long getThreadCount() {
            int size = 0;
            ACCESSI0A2[] coreArray = this.ACCESS03;
            int len = coreArray.length;
            for (int i = 0; i < len; i++) {
                if (coreArray[i].ACCESS0005 != null) {
                    size++;
                }
            }
            return size;
        }

        public void clear() {
            Thread thread = Thread.currentThread();
            ACCESSI0A2[] coreArray = this.ACCESS03;
            int len = coreArray.length;
            synchronized (this.ACCESS03) {
                for (int i = 0; i < len; i++) {
                    coreArray[i].ACCESSH6(thread, true);
                }
            }
        }

        private int ACCESS0I(Thread thread) {
            int h = thread.hashCode();
            return this.ACCESS01 & (h ^ (h >>> 16));
        }

        private class ACCESSI0A2 {
            private final int ACCESS0009;
            private final SpinLock ACCESS00010;
            volatile Thread ACCESS0001;
            volatile long ACCESS0002;
            volatile int ACCESS0003;
            private volatile ThreadCore ACCESS0005;
            private ACCESSI0A1 ACCESS0008;
            private int ACCESS0006 = -1;

            private ACCESSI0A2(int indexx, ThreadPool tpl) {
                this.ACCESS0009 = indexx;
                this.ACCESS00010 = new SpinLock();
            }

            private <T> Future<T> ACCUSS01(Thread thread, Object o) {
                Future<T> f = new Future<>(new ACCESSI0A1(o, thread), this);
                ACCUSS02(thread, f.ACCESS0Y1);
                return f;
            }

            private boolean ACCUSS02(Thread currentThread, ACCESSI0A1 task) {
                boolean needWake = false;
                this.ACCESS00010.ACCESS111(currentThread);
                try {
                    if (this.ACCESS0005 == null) {
                        if (this.ACCESS0001 != null) {
                            LockSupport.unpark(this.ACCESS0001);
                            this.ACCESS0001 = null;
                        }
                        ACCESSH8();
                    }
                    if (this.ACCESS0008 == null) {
                        this.ACCESS0008 = task;
                    } else {
                        task.ACCESS000A6 = this.ACCESS0008.ACCESS000A6;
                        this.ACCESS0008.ACCESS000A6 = task;
                    }
                    if (0L == this.ACCESS0002++) {
                        needWake = true;
                    }
                } finally {
                    this.ACCESS00010.unlock();
                }
                if (needWake) {
                    currentThread = this.ACCESS0001;
                    if (currentThread != null && ACCESS08.compareAndSet(this, currentThread, null)) {
                        LockSupport.unpark(currentThread);
                    }
                } else {
                    if ((currentThread = this.ACCESS0001) != null && ACCESS08.compareAndSet(this, currentThread, null)) {
                        LockSupport.unpark(currentThread);
                    }
                }
                return true;
            }

            // Takes up to ten queued tasks at once as a linked chain.
            private ACCESSI0A1 ACCESSH0(Thread thread) {
                ACCESSI0A1 task;
                if (0L == this.ACCESS0002) {
                    ACCESSI0A1 stolen = ACCESSH6(thread);
                    if (stolen != null) {
                        return stolen;
                    } else {
                        return null;
                    }
                }
                this.ACCESS00010.ACCESS111(thread);
                try {
                    if (0L == this.ACCESS0002) {
                        return null;
                    }
                    task = this.ACCESS0008;
                    if (10L < this.ACCESS0002) {
                        this.ACCESS0002 -= 10L;
                        ACCESSI0A1 tenth = this.ACCESS0008.ACCESS000A6.ACCESS000A6.ACCESS000A6.ACCESS000A6.ACCESS000A6.ACCESS000A6.ACCESS000A6.ACCESS000A6.ACCESS000A6;
                        this.ACCESS0008 = tenth.ACCESS000A6;
                        tenth.ACCESS000A6 = null;
                    } else {
                        this.ACCESS0002 = 0L;
                        this.ACCESS0008 = null;
                    }
                } finally {
                    this.ACCESS00010.unlock();
                }
                return task;
            }

            private ACCESSI0A1 ACCESSH2(Thread thread) {
                ACCESSI0A1 task;
                this.ACCESS00010.ACCESS111(thread);
                try {
                    if (0L == this.ACCESS0002) {
                        return null;
                    }
                    task = this.ACCESS0008;
                    if (10L < this.ACCESS0002) {
                        this.ACCESS0002 -= 10L;
                        ACCESSI0A1 tenth = this.ACCESS0008.ACCESS000A6.ACCESS000A6.ACCESS000A6.ACCESS000A6.ACCESS000A6.ACCESS000A6.ACCESS000A6.ACCESS000A6.ACCESS000A6;
                        this.ACCESS0008 = tenth.ACCESS000A6;
                        tenth.ACCESS000A6 = null;
                    } else {
                        this.ACCESS0002 = 0L;
                        this.ACCESS0008 = null;
                        return task;
                    }
                } finally {
                    this.ACCESS00010.unlock();
                }
                return task;
            }

            // Steals work from other cores; otherwise spins (core 0) or parks until work arrives or the idle timeout ends.
            private ACCESSI0A1 ACCESSH6(Thread thread) {
                ACCESSI0A2[] cores = ThreadPool.this.ACCESS03;
                if (-1 != this.ACCESS0006) {
                    ACCESSI0A2 victim = cores[this.ACCESS0006];
                    if (0L != victim.ACCESS0002) {
                        ACCESSI0A1 task = victim.ACCESSH2(thread);
                        if (task != null) {
                            return task;
                        } else {
                            this.ACCESS0006 = -1;
                        }
                    }
                }
                if (1 == this.ACCESS0003) {
                    ACCESSI0A2 victim = null;
                    ACCESSI0A1 task;
                    int victimIndex = ACCESS0009;
                    int maxVictim = ThreadPool.this.ACCESS01;
                    int scanLimit = ThreadPool.this.ACCESS02;
                    for (int i = 0; i < scanLimit; i++) {
                        if (0L != this.ACCESS0002) return null;
                        if (victimIndex < maxVictim) {
                            ++victimIndex;
                        } else {
                            victimIndex = 0;
                        }
                        victim = cores[victimIndex];
                        if (0L != victim.ACCESS0002) {
                            task = victim.ACCESSH2(thread);
                            if (task != null) {
                                if (victimIndex != this.ACCESS0006) {
                                    this.ACCESS0006 = victimIndex;
                                    ACCESS06.lazySet(this, 0);
                                }
                                return task;
                            }
                        }
                    }
                    if (1 == this.ACCESS0003) {
                        ACCESS06.lazySet(this, 0);
                    }
                }
                if (0L == this.ACCESS0002) {
                    int victimIndex;
                    ACCESSI0A2 victim;
                    int coreCount = cores.length;
                    if (this.ACCESS0009 == 0 && 1 < coreCount) {
                        int round = 0;
                        int spins = 1;
                        while (0L == this.ACCESS0002) {
                            for (victimIndex = 0; victimIndex < spins; victimIndex++)
                                Thread.onSpinWait();
                            if (spins < 1390) {
                                spins *= 2;
                            } else {
                                spins = 30;
                            }
                            if (0L != this.ACCESS0002) return null;
                            for (int i = coreCount - 1; i > -1; i--) {
                                victim = cores[i];
                                if (victim.ACCESS0002 > Integer.MAX_VALUE) {
                                    victimIndex = Integer.MAX_VALUE;
                                } else {
                                    victimIndex = (int) victim.ACCESS0002;
                                }
                                if (10 < victimIndex) {
                                    if ((victimIndex /= 10) > Integer.MAX_VALUE) {
                                        victimIndex = Integer.MAX_VALUE;
                                    } else if (coreCount <= 1) {
                                        victimIndex = 1;
                                    } else if (victimIndex >= coreCount) {
                                        victimIndex = coreCount;
                                    }
                                    for (int ii = 0; ii < victimIndex; ii++) {
                                        victim = cores[i--];
                                        if (victim.ACCESS0003 == 0) {
                                            ACCESS06.lazySet(victim, 1);
                                        }
                                        if (victim.ACCESS0001 != null) {
                                            LockSupport.unpark(victim.ACCESS0001);
                                        }
                                        if (i < 0) {
                                            i = cores.length - 1;
                                            round++;
                                        }
                                        if (round > ThreadPool.this.ACCESS01)
                                            return null;
                                    }
                                }
                            }
                        }
                        return null;
                    }
                    long time = ACCESS09;
                    long endTime = System.nanoTime() + time;
                    while (0L == this.ACCESS0002) {
                        if (this.ACCESS0001 == null) {
                            this.ACCESS0001 = thread;
                            continue;
                        }
                        LockSupport.parkNanos(time);
                        if ((time = endTime - System.nanoTime()) <= 0L &&
                                0L == this.ACCESS0002 && this.ACCESS00010.ACCESS0 == 0) {
                            ACCESSH6(thread, false);
                            return null;
                        }
                        ThreadCore tce = this.ACCESS0005;
                        if (tce != null && tce.ACCESSIO1) {
                            return null;
                        }
                        if (1 == this.ACCESS0003) {
                            ACCESS08.lazySet(this, null);
                            return null;
                        }
                    }
                    return null;
                }
                return null;
            }

            private void ACCESSH6(Thread thread, boolean isAdmin) {
                this.ACCESS00010.ACCESS111(thread);
                try {
                    ThreadCore tce = this.ACCESS0005;
                    if (isAdmin) {
                        if (tce == null) {
                            return;
                        }
                    } else if ((0L != this.ACCESS0002) || (tce == null)) {
                        return;
                    }
                    tce.ACCESSIO1 = true;
                    LockSupport.unpark(tce);
                    tce.realInterrupt();
                } finally {
                    this.ACCESS00010.unlock();
                }
            }

            private void ACCESSH8() {
                this.ACCESS0005 = new ThreadCore();
                if (ThreadPool.this.ACCESS00) {
                    this.ACCESS0005.setDaemon(ThreadPool.this.ACCESS00);
                }
                ACCESS0005.start();
            }

            private boolean ACCESSH9(ACCESSI0A1 task) {
                int current;
                do {
                    current = task.ACCESS000A1;
                    if (2 > current) {
                        if (ACCESS05.compareAndSet(task, current, 2)) {
                            return true;
                        }
                    } else if (2 == current) {
                        return true;
                    }
                } while (2 >= current);
                return false;
            }

            private class ThreadCore extends Thread {
                private volatile boolean ACCESSIO1 = false;

                @Override
                public void interrupt() {
                }

                private final void realInterrupt() {
                    super.interrupt();
                }

                @Override
                public void run() {
                    Thread self = Thread.currentThread();
                    while (!this.ACCESSIO1) {
                        ACCESSI0A1 task = ACCESSH0(self);
                        while (task != null) {
                            if (task.ACCESS000A2 != null) {
                                int taskState = task.ACCESS000A1;
                                if (taskState == 0 && ACCESS05.compareAndSet(task, taskState, 3)) {
                                    taskState = 0;
                                } else if (1 == (taskState = task.ACCESS000A1)
                                        && ACCESS05.compareAndSet(task, taskState, 4)) {
                                    taskState = 1;
                                } else if (2 == task.ACCESS000A1) {
                                    if (task.ACCESS000A6 == null) {
                                        break;
                                    } else {
                                        task = task.ACCESS000A6;
                                        continue;
                                    }
                                }
                            }
                            try {
                                if (task.ACCESS000A3 instanceof Runnable) {
                                    ((Runnable) task.ACCESS000A3).run();
                                } else {
                                    task.ACCESS000A3 = ((Callable) task.ACCESS000A3).call();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (task.ACCESS000A2 != null) {
                                if (3 == task.ACCESS000A1) {
                                    ACCESS05.compareAndSet(task, 3, 5);
                                }
                                if (4 == task.ACCESS000A1) {
                                    task.ACCESS000A1 = 5;
                                    LockSupport.unpark(task.ACCESS000A2);
                                }
                            }
                            task = task.ACCESS000A6;
                        }
                    }
                    ACCESSI0A2.this.ACCESS00010.lock();
                    try {
                        ACCESSI0A2.this.ACCESS0001 = null;
                        if (0L == ACCESSI0A2.this.ACCESS0002) {
                            ACCESSI0A2.this.ACCESS0005 = null;
                        } else {
                            ACCESSI0A2.this.ACCESSH8();
                        }
                    } finally {
                        ACCESSI0A2.this.ACCESS00010.unlock();
                    }
                }
            }
        }

        private class ACCESSI0A1 {
            // 0 new, 1 awaited, 2 cancelled, 3 running, 4 running and awaited, 5 done
            volatile int ACCESS000A1;
            private Thread ACCESS000A2;
            private Object ACCESS000A3;
            private ACCESSI0A1 ACCESS000A6;

            private ACCESSI0A1(Object oo) {
                this.ACCESS000A3 = oo;
            }

            private ACCESSI0A1(Object oo, Thread tt) {
                this.ACCESS000A2 = tt;
                this.ACCESS000A3 = oo;
            }
        }
    }

    public static class Future<V> {
        private final ThreadPool.ACCESSI0A1 ACCESS0Y1;
        private final ThreadPool.ACCESSI0A2 ACCESS0Y2;

        public Future(ThreadPool.ACCESSI0A1 n, ThreadPool.ACCESSI0A2 t) {
            this.ACCESS0Y1 = n;
            this.ACCESS0Y2 = t;
        }

        public boolean cancel() {
            if ((this.ACCESS0Y1.ACCESS000A2 != null) && 3 > this.ACCESS0Y1.ACCESS000A1) {
                return this.ACCESS0Y2.ACCESSH9(this.ACCESS0Y1);
            }
            return false;
        }

        public boolean await() {
            Thread thread = Thread.currentThread();
            boolean isInterrupted = false;
            do {
                if (thread.isInterrupted()) {
                    if (!isInterrupted) {
                        isInterrupted = true;
                    }
                    Thread.interrupted();
                }
                if (this.ACCESS0Y1.ACCESS000A1 == 0) {
                    ThreadPool.ACCESS05.compareAndSet(this.ACCESS0Y1, 0, 1);
                } else if (1 == this.ACCESS0Y1.ACCESS000A1) {
                    LockSupport.park();
                }
                if (3 == this.ACCESS0Y1.ACCESS000A1) {
                    ThreadPool.ACCESS05.compareAndSet(this.ACCESS0Y1, 3, 4);
                }
                if (2 == this.ACCESS0Y1.ACCESS000A1) {
                    interrupted(isInterrupted, thread);
                    return false;
                }
            } while (5 != this.ACCESS0Y1.ACCESS000A1);
            interrupted(isInterrupted, thread);
            return true;
        }

        public int await(long time) {
            if (time <= 0L) {
                if (5 == this.ACCESS0Y1.ACCESS000A1) {
                    return 0;
                } else {
                    return 1;
                }
            }
            boolean isInterrupted = false;
            long endTime = System.nanoTime() + time * 1000000L;
            Thread thread = Thread.currentThread();
            do {
                if (thread.isInterrupted()) {
                    if (!isInterrupted) {
                        isInterrupted = true;
                    }
                    Thread.interrupted();
                }
                if (this.ACCESS0Y1.ACCESS000A1 == 0) {
                    ThreadPool.ACCESS05.compareAndSet(this.ACCESS0Y1, 0, 1);
                } else if (1 == this.ACCESS0Y1.ACCESS000A1) {
                    if ((time = endTime - System.nanoTime()) <= 0L) {
                        interrupted(isInterrupted, thread);
                        return 1;
                    }
                    LockSupport.park();
                }
                if (3 == this.ACCESS0Y1.ACCESS000A1) {
                    ThreadPool.ACCESS05.compareAndSet(this.ACCESS0Y1, 3, 4);
                }
                if (2 == this.ACCESS0Y1.ACCESS000A1) {
                    interrupted(isInterrupted, thread);
                    return 2;
                }
            } while (5 != this.ACCESS0Y1.ACCESS000A1);
            interrupted(isInterrupted, thread);
            return 0;
        }

        public int awaitInterruptibly() {
            Thread thread = Thread.currentThread();
            do {
                if (thread.isInterrupted()) {
                    return 1;
                }
                if (this.ACCESS0Y1.ACCESS000A1 == 0) {
                    ThreadPool.ACCESS05.compareAndSet(this.ACCESS0Y1, 0, 1);
                } else if (1 == this.ACCESS0Y1.ACCESS000A1) {
                    LockSupport.park();
                }
                if (3 == this.ACCESS0Y1.ACCESS000A1) {
                    ThreadPool.ACCESS05.compareAndSet(this.ACCESS0Y1, 3, 4);
                }
                if (2 == this.ACCESS0Y1.ACCESS000A1) {
                    return 2;
                }
            } while (5 != this.ACCESS0Y1.ACCESS000A1);
            return 0;
        }

        public V get() {
            if (await()) {
                V v = (V) this.ACCESS0Y1.ACCESS000A3;
                return v;
            }
            return null;
        }

        public V get(long time) {
            if (await(time) == 0) {
                V v = (V) this.ACCESS0Y1.ACCESS000A3;
                return v;
            }
            return null;
        }

        public V getInterruptibly() {
            if (awaitInterruptibly() == 0) {
                V v = (V) this.ACCESS0Y1.ACCESS000A3;
                return v;
            }
            return null;
        }

        public boolean isDone() {
            if (5 == this.ACCESS0Y1.ACCESS000A1) {
                return true;
            } else {
                return false;
            }
        }

        public boolean isCancelled() {
            if (2 == this.ACCESS0Y1.ACCESS000A1) {
                return true;
            } else {
                return false;
            }
        }

        private void interrupted(boolean isInterrupted, Thread thread) {
            if (isInterrupted) {
                thread.interrupt();
            }
        }
    }
}
