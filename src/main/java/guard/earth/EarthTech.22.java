package guard.earth;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;

public class EarthTech {

    private static class ACCESSTS1 {

        //条件队列头和尾
        private volatile ACCESS22 ACCESS1;
        private ACCESS22 ACCESS2;
        //锁当前状态
        private final AtomicInteger ACCESS3 = new AtomicInteger();
        //阻塞队列头和尾
        private final AtomicReference<ACCESSA01A> ACCESS5 = new AtomicReference<ACCESSA01A>();
        private final AtomicReference<ACCESSA01A> ACCESS6 = new AtomicReference<ACCESSA01A>();
        //锁实现
        private final IsFair ACCESS8;

        private static final AtomicIntegerFieldUpdater<ACCESSA01A> ACCESS9 = AtomicIntegerFieldUpdater.newUpdater(ACCESSA01A.class, "ACCESS66");

        private class Nonfair implements IsFair {
            @Override
            public boolean tryLock() {
                if (ACCESS3.get() == 0 && ACCESS3.compareAndSet(0, 1)) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean tryLock(Thread thread, long time) {
                if (ACCESS3.get() == 0 && ACCESS3.compareAndSet(0, 1)) {
                    return true;
                }
                if (time <= 0) {
                    return false;
                }
                final long endTime = System.nanoTime() + time * 1000_000;
                boolean interrupted = false;
                int spins = 2;
                for (int i = 0; i < 23; ++i) {
                    if (ACCESS3.get() == 0 && ACCESS3.compareAndSet(0, 1)) {
                        if (interrupted) {
                            thread.interrupt();
                        }
                        return true;
                    } else if (thread.isInterrupted()) {
                        interrupted = true;
                        Thread.interrupted();
                    }
                    synchronized (ACCESS8) {
                        for (int j = 0; j < spins; ++j) {
                            Thread.onSpinWait();
                        }
                    }
                    if ((time = endTime - System.nanoTime()) <= 0) {
                        return false;
                    }
                    if (spins < 1390) {
                        spins *= 2;
                    } else {
                        spins = 30;
                    }
                }
                return ACCESSMY1(thread, time);
            }

            @Override
            public void lock() {
                if (ACCESS3.get() == 0 && ACCESS3.compareAndSet(0, 1)) {
                    return;
                }
                boolean interrupted = false;
                int spins = 2;
                Thread thread = Thread.currentThread();
                for (int i = 0; i < 23; ++i) {
                    if (ACCESS3.get() == 0 && ACCESS3.compareAndSet(0, 1)) {
                        if (interrupted) {
                            thread.interrupt();
                        }
                        return;
                    } else if (thread.isInterrupted()) {
                        interrupted = true;
                        Thread.interrupted();
                    }
                    synchronized (ACCESS8) {
                        for (int j = 0; j < spins; ++j) {
                            Thread.onSpinWait();
                        }
                    }
                    if (spins < 1390) {
                        spins *= 2;
                    } else {
                        spins = 30;
                    }
                }
                ACCESSAAA01(thread);
            }

            @Override
            public void lock(Thread thread) {
                if (ACCESS3.get() == 0 && ACCESS3.compareAndSet(0, 1)) {
                    return;
                }
                boolean interrupted = false;
                int spins = 2;
                for (int i = 0; i < 23; ++i) {
                    if (ACCESS3.get() == 0 && ACCESS3.compareAndSet(0, 1)) {
                        if (interrupted) {
                            thread.interrupt();
                        }
                        return;
                    } else if (thread.isInterrupted()) {
                        interrupted = true;
                        Thread.interrupted();
                    }
                    synchronized (ACCESS8) {
                        for (int j = 0; j < spins; ++j) {
                            Thread.onSpinWait();
                        }
                    }
                    if (spins < 1390) {
                        spins *= 2;
                    } else {
                        spins = 30;
                    }
                }
                ACCESSAAA01(thread);
            }

            @Override
            public boolean lockInterruptibly(Thread thread) {
                if (thread.isInterrupted()) {
                    return false;
                }
                if (ACCESS3.get() == 0 && ACCESS3.compareAndSet(0, 1)) {
                    return true;
                }
                int spins = 2;
                for (int i = 0; i < 23; ++i) {
                    if (ACCESS3.get() == 0 && ACCESS3.compareAndSet(0, 1)) {
                        return true;
                    } else if (thread.isInterrupted()) {
                        return false;
                    }
                    synchronized (ACCESS8) {
                        for (int j = 0; j < spins; ++j) {
                            Thread.onSpinWait();
                        }
                    }
                    if (spins < 1390) {
                        spins *= 2;
                    } else {
                        spins = 30;
                    }
                }
                return ACCESSAAA02(thread);
            }

            @Override
            public int lockInterruptibly(Thread thread, long time) {
                if (thread.isInterrupted()) {
                    return 1;
                }
                if (ACCESS3.get() == 0 && ACCESS3.compareAndSet(0, 1)) {
                    return 0;
                }
                if (time <= 0) {
                    return 2;
                }
                if (ACCESS3.get() == 0 && ACCESS3.compareAndSet(0, 1)) {
                    return 0;
                }
                return ACCESSAAA09(thread, time * 1000_000);
            }
        }

        private boolean isLocked() {
            if (1 == ACCESS3.get()) {
                return true;
            }
            return false;
        }

        private boolean isExistQueue() {
            //队列为空
            if (ACCESS5.get().ACCESS33 == null && ACCESS5.get() == ACCESS6.get()) {
                return false;
            }
            return true;
        }

        private boolean isExistQueue(Thread thread) {
            ACCESSA01A node = ACCESS5.get().ACCESS33;
            while (null != node) {
                if (thread == node.ACCESS22) {
                    return true;
                }
                node = node.ACCESS33;
            }
            return false;
        }

        private boolean isNeedInQueue() {
            //锁未被占用也没有阻塞线程占用锁已释放，不需要入队阻塞
            if (ACCESS3.get() == 0 && ACCESS5.get().ACCESS33 == null && ACCESS5.get() == ACCESS6.get() && ACCESS3.get() == 0) {
                return false;
            }
            return true;
        }

        private ACCESSA01A ACCESSNN5(Thread thread) {
            ACCESSA01A node = new ACCESSA01A(thread);
            for (;;) {
                ACCESSA01A tail = ACCESS6.get();
                if (ACCESS6.compareAndSet(tail, node)) {
                    tail.ACCESS33 = node;
                    return node;
                }
            }
        }

        private ACCESSA01A ACCESSMY9(Thread thread) {
            ACCESSA01A node = new ACCESSA01A(thread);
            ACCESSA01A prev;
            for (;;) {
                prev = ACCESS6.get();
                node.ACCESS11 = prev;
                if (ACCESS6.compareAndSet(prev, node)) {
                    prev.ACCESS33 = node;
                    return node;
                }
            }
        }

        private boolean ACCESSMY1(final Thread thread, long time) {
            final long endTime = System.nanoTime() + time;
            ACCESSA01A node = ACCESSMY9(thread);
            boolean interrupted = false;
            for (;;) {
                if (node == ACCESS5.get().ACCESS33
                        && ACCESS3.get() == 0 && ACCESS3.compareAndSet(0, 1)) {
                    ACCESS5.get().ACCESS33 = null;
                    ACCESS5.set(node);
                    node.ACCESS11 = null;
                    node.ACCESS22 = null;
                    if (interrupted) {
                        thread.interrupt();
                    }
                    return true;
                } else if (1 == node.ACCESS66) {
                    if ((time = endTime - System.nanoTime()) <= 0) {
                        ACCESSA01A(node);
                        return false;
                    }
                    LockSupport.parkNanos(time);
                    if ((time = endTime - System.nanoTime()) <= 0) {
                        ACCESSA01A(node);
                        return false;
                    }
                    if (1 == node.ACCESS66 && thread.isInterrupted()) {
                        Thread.interrupted();
                        if (!interrupted) {
                            interrupted = true;
                        }
                    }
                } else {
                    ACCESS9.compareAndSet(node, 0, 1);
                }
            }
        }

        private void ACCESSAAA02() {
            ACCESS8.lock();
        }

        private void ACCESSAAA09(Thread thread) {
            ACCESS8.lock(thread);
        }

        private void ACCESSAAA01(Thread thread) {
            ACCESSA01A node = ACCESSNN5(thread);
            boolean interrupted = false;
            for (;;) {
                if (node == ACCESS5.get().ACCESS33
                        && ACCESS3.get() == 0 && ACCESS3.compareAndSet(0, 1)) {
                    ACCESS5.get().ACCESS33 = null;
                    ACCESS5.set(node);
                    if (interrupted) {
                        thread.interrupt();
                    }
                    return;
                } else if (1 == node.ACCESS66) {
                    if (thread.isInterrupted()) {
                        Thread.interrupted();
                        if (!interrupted) {
                            interrupted = true;
                        }
                    }
                    LockSupport.park();
                } else {
                    ACCESS9.compareAndSet(node, 0, 1);
                }
            }
        }

        private boolean ACCESSAAA02(final Thread thread) {
            ACCESSA01A node = ACCESSMY9(thread);
            for (;;) {
                if (node == ACCESS5.get().ACCESS33
                        && ACCESS3.get() == 0 && ACCESS3.compareAndSet(0, 1)) {
                    ACCESS5.get().ACCESS33 = null;
                    ACCESS5.set(node);
                    node.ACCESS11 = null;
                    node.ACCESS22 = null;
                    return true;
                } else if (1 == node.ACCESS66) {
                    LockSupport.park();
                    if (thread.isInterrupted()) {
                        ACCESSA01A(node);
                        return false;
                    }
                } else {
                    ACCESS9.compareAndSet(node, 0, 1);
                }
            }
        }

        private int ACCESSAAA09(Thread thread, long time) {
            final long endTime = System.nanoTime() + time;
            ACCESSA01A node = ACCESSMY9(thread);
            int result = 0;
            for (;;) {
                if (node == ACCESS5.get().ACCESS33
                        && ACCESS3.get() == 0 && ACCESS3.compareAndSet(0, 1)) {
                    ACCESS5.get().ACCESS33 = null;
                    ACCESS5.set(node);
                    node.ACCESS11 = null;
                    node.ACCESS22 = null;
                    return 0;
                } else if (1 == node.ACCESS66) {
                    if ((time = endTime - System.nanoTime()) <= 0) {
                        ACCESSA01A(node);
                        return 2;
                    }
                    LockSupport.parkNanos(time);
                    if ((time = endTime - System.nanoTime()) <= 0) {
                        result = 2;
                    } else if (thread.isInterrupted()) {
                        result = 1;
                    }
                } else {
                    ACCESS9.compareAndSet(node, 0, 1);
                }
                if (result != 0) {
                    ACCESSA01A(node);
                    return result;
                }
            }
        }

        private void ACCESSA011() {
            ACCESS3.set(0);
            ACCESSA01A next = ACCESS5.get().ACCESS33;
            if (next != null) {
                if (!next.ACCESS55 && 1 == next.ACCESS66) {
                    ACCESSA01A11(next);
                }
            }
        }

        private void ACCESSA01A11(ACCESSA01A node) {
            if (node != null) {
                if (!node.ACCESS55 && 1 == node.ACCESS66) {
                    if (node != ACCESS5.get().ACCESS33) {
                        return;
                    }
                    ACCESS9.compareAndSet(node, 1, 0);
                    if (node != ACCESS5.get().ACCESS33) {
                        return;
                    }
                    LockSupport.unpark(node.ACCESS22);
                }
            }
        }

        private void ACCESSAA015(Thread thread) {
            ACCESS11 waiter = new ACCESS11(thread);
            ACCESSA01A8(waiter);
            ACCESSA011();
            boolean interrupted = false;
            while (waiter.ACCESS22.get() == 0) {
                LockSupport.park();
                if (thread.isInterrupted()) {
                    Thread.interrupted();
                    if (!interrupted) {
                        interrupted = true;
                    }
                }
            }
            ACCESSAAA01(thread);
            if (interrupted && !thread.isInterrupted()) {
                thread.interrupt();
            }
        }

        private boolean ACCESSA015(Thread thread, long time) {
            if (time <= 0) {
                ACCESSA011();
                return false;
            }
            final long endTime = System.nanoTime() + time;
            ACCESS11 waiter = new ACCESS11(thread);
            ACCESSA01A8(waiter);
            ACCESSA011();
            boolean interrupted = false;
            while (waiter.ACCESS22.get() == 0) {
                if ((time = endTime - System.nanoTime()) <= 0) {
                    if (!waiter.ACCESS22.compareAndSet(0, 1)) {
                        ACCESSA01A10();
                    }
                    return false;
                }
                LockSupport.parkNanos(time);
                if ((time = endTime - System.nanoTime()) <= 0) {
                    if (!waiter.ACCESS22.compareAndSet(0, 1)) {
                        ACCESSA01A10();
                    }
                    return false;
                }
                if (thread.isInterrupted()) {
                    Thread.interrupted();
                    if (!interrupted) {
                        interrupted = true;
                    }
                }
            }
            try {
                return ACCESSMY1(thread, time);
            } finally {
                if (interrupted && !thread.isInterrupted()) {
                    thread.interrupt();
                }
            }
        }

        private boolean ACCESSA0156(Thread thread) {
            if (thread.isInterrupted()) {
                ACCESSA011();
                return false;
            }
            ACCESS11 waiter = new ACCESS11(thread);
            ACCESSA01A8(waiter);
            ACCESSA011();
            while (waiter.ACCESS22.get() == 0) {
                LockSupport.park();
                if (thread.isInterrupted()) {
                    if (!waiter.ACCESS22.compareAndSet(0, 1)) {
                        ACCESSA01A10();
                    }
                    return false;
                }
            }
            return ACCESSAAA02(thread);
        }

        private int ACCESSA01518(Thread thread, long time) {
            if (thread.isInterrupted()) {
                ACCESSA011();
                return 1;
            }
            if (time <= 0) {
                ACCESSA011();
                return 2;
            }
            final long endTime = System.nanoTime() + time;
            ACCESS11 waiter = new ACCESS11(thread);
            ACCESSA01A8(waiter);
            ACCESSA011();
            int status = 0;
            for (; ; ) {
                if (waiter.ACCESS22.get() != 0) {
                    return ACCESSAAA09(thread, time);
                } else if ((time = endTime - System.nanoTime()) <= 0) {
                    if (!waiter.ACCESS22.compareAndSet(0, 1)) {
                        ACCESSA01A10();
                    }
                    return 2;
                }
                LockSupport.parkNanos(time);
                if ((time = endTime - System.nanoTime()) <= 0) {
                    status = 2;
                } else if (thread.isInterrupted()) {
                    status = 1;
                }
                if (status != 0) {
                    if (!waiter.ACCESS22.compareAndSet(0, 1)) {
                        ACCESSA01A10();
                    }
                    return status;
                }
            }
        }

        private synchronized void ACCESSA01A10() {
            ACCESS22 head = ACCESS1;
            if (head != null) {
                while (head != null) {
                    ACCESS11 waiter = head.ACCESS11;
                    if (null != waiter) {
                        if (waiter.ACCESS22.get() == 0) {
                            if (waiter.ACCESS22.compareAndSet(0, 1)) {
                                LockSupport.unpark(waiter.ACCESS11);
                                return;
                            }
                        }
                    } else {
                        return;
                    }
                    head = head.ACCESS22;
                }
            }
        }

        private void ACCESSA01A9() {
            if (ACCESS1 != null) {
                synchronized (this) {
                    for (;;) {
                        if (ACCESS1 == null) {
                            return;
                        }
                        ACCESS11 waiter = pollSignal();
                        if (waiter.ACCESS22.get() == 0) {
                            if (waiter.ACCESS22.compareAndSet(0, 1)) {
                                LockSupport.unpark(waiter.ACCESS11);
                                return;
                            }
                        }
                    }
                }
            }
        }

        private void ACCESSA01A11() {
            if (ACCESS1 != null) {
                synchronized (this) {
                    while (ACCESS1 != null) {
                        ACCESS11 waiter = pollSignal();
                        if (waiter.ACCESS22.get() == 0) {
                            if (waiter.ACCESS22.compareAndSet(0, 1)) {
                                LockSupport.unpark(waiter.ACCESS11);
                            }
                        }
                    }
                }
            }
        }

        private void ACCESSA01A8(ACCESS11 waiter) {
            ACCESS22 node = new ACCESS22(waiter);
            synchronized (this) {
                if (ACCESS2 != null) {
                    ACCESS2.ACCESS22 = node;
                    ACCESS2 = node;
                } else {
                    ACCESS1 = node;
                    ACCESS2 = node;
                }
            }
        }

        private ACCESS11 pollSignal() {
            ACCESS11 waiter = ACCESS1.ACCESS11;
            ACCESS22 next = ACCESS1.ACCESS22;
            ACCESS1.ACCESS11 = null;
            ACCESS1.ACCESS22 = null;
            if (next == null) {
                ACCESS1 = null;
                ACCESS2 = null;
            } else {
                ACCESS1 = next;
            }
            return waiter;
        }

        private void ACCESSA01A(ACCESSA01A node) {
            node.ACCESS55 = true;
            ACCESSA01A succ = null;
            boolean wasHead = false;
            //重新调整队列指针
            ACCESSA01A prev;
            synchronized (this) {
                do {
                    if (!wasHead && node == ACCESS5.get().ACCESS33) {
                        wasHead = true;
                    }
                    prev = node.ACCESS11;
                    succ = node.ACCESS33;
                    if (succ == null) {
                        prev.ACCESS33 = null;
                        if (ACCESS6.compareAndSet(node, prev)) {
                            break;
                        }
                    } else {
                        if (prev != null) {
                            prev.ACCESS33 = succ;
                        }
                        if (succ != null) {
                            succ.ACCESS11 = prev;
                        }
                        break;
                    }
                } while (true);
            }
            if (wasHead || (succ != null && succ == ACCESS5.get().ACCESS33)) {
                ACCESSA01A11(succ);
            }
            node.ACCESS11 = null;
            node.ACCESS33 = null;
            node.ACCESS22 = null;
        }

        /**
         * 实现不可重入锁
         */
        private interface IsFair {
            boolean tryLock();
            boolean tryLock(Thread thread, long time);
            void lock();
            void lock(Thread thread);
            boolean lockInterruptibly(Thread thread);
            int lockInterruptibly(Thread thread, long time);
        }

        private class ACCESS22 {
            private ACCESS11 ACCESS11;
            private ACCESS22 ACCESS22;

            private ACCESS22(ACCESS11 w) {
                ACCESS11 = w;
            }
        }

        private class ACCESS11 {
            private final Thread ACCESS11;
            private final AtomicInteger ACCESS22 = new AtomicInteger();

            private ACCESS11(Thread t) {
                ACCESS11 = t;
            }
        }

        private class ACCESSA01A {
            private ACCESSA01A ACCESS11;
            private Thread ACCESS22;
            private volatile ACCESSA01A ACCESS33;
            private volatile boolean ACCESS55;
            volatile int ACCESS66;

            private ACCESSA01A() {
            }

            private ACCESSA01A(Thread t) {
                ACCESS22 = t;
            }
        }

    }

	public interface Iterator<E> {
		boolean hasNext();

		E next();

		void remove();
	}
}
