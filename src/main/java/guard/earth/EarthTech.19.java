package guard.earth;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.locks.LockSupport;

public class EarthTech {

    public static class FastList<E> {

        private volatile ACCESSHJBV<E>[] ACCESS0;

        private final ACCESSHJBV<ACCESSMm11> ACCESS1 = new ACCESSHJBV<>();

        private static final int ACCESS12 = 16;

        private static final long ACCESS2 = 156L * 6_000_000L;

        private static final AtomicIntegerFieldUpdater<ACCESSMm11>
                ACCESS3 = AtomicIntegerFieldUpdater.newUpdater(ACCESSMm11.class, "ACCESSM22");

        private static final AtomicIntegerFieldUpdater<ACCESSMm11>
                ACCESS6 = AtomicIntegerFieldUpdater.newUpdater(ACCESSMm11.class, "ACCESSM33");


        public FastList() {
            ACCESSHJBV[] newBuckets = new ACCESSHJBV[ACCESS12];
            for (int i = 0; i < ACCESS12; i++) {
                newBuckets[i] = new ACCESSHJBV<E>();
            }
            ACCESS0 = newBuckets;
        }

        public void add(E e) {
            if (null == e)
                return;

            int slot = ACCESSM33();
            ACCESS0[slot].ACCESSBG1(e);

            ACCESSMm11 waiter = (ACCESSMm11) ACCESS1.ACCESSHGH();
            if (null == waiter)
                return;

            // wake a parked taker and hint the bucket that was just filled
            int state = waiter.ACCESSM33;
            if ((1 == state) && ACCESS6.compareAndSet(waiter, 1, 0)) {
                if (-2 != waiter.ACCESSM22)
                    ACCESS3.lazySet(waiter, slot);
                LockSupport.unpark(waiter.ACCESSM11);
            }
        }

        public E take() {
            Thread me             = Thread.currentThread();
            ACCESSHJBV[] buckets  = ACCESS0;
            int index             = ACCESSM55(me);
            ACCESSHJBV<E> self    = buckets[index];
            E e                   = (E) self.ACCESSTUY();

            if (null != e)
                return e;

            int spins = 128;
            int attempts = 0;
            boolean isInterrupted = false;
            while(true) {
                index = (index < 15) ? index + 1 : 0;

                if (me.isInterrupted()) {
                    isInterrupted = true;
                    Thread.interrupted();
                }

                e = (E) ((attempts < ACCESS12) ? buckets[index].ACCESSTUY() : buckets[index].ACCESSt1());

                if (null != e) {
                    ACCESSM22(isInterrupted, me);
                    return e;
                }

                if (++attempts > ACCESS12) {
                    if (attempts % (ACCESS12 / 2) == 0) {
                        spins = ACCESSM11(spins);
                    }
                    if (attempts > ACCESS12 * 10)
                        return ACCESSM11(me, isInterrupted);
                }
            }
        }

        private E ACCESSM11(final Thread t, boolean isInterrupted) {
            ACCESSHJBV[] buckets = ACCESS0;
            ACCESSMm11 waiter = new ACCESSMm11(t);
            ACCESS3.lazySet(waiter, -1);
            ACCESS1.ACCESSBG1(waiter);

            E e = null;
            ACCESSMm11 head = null;
            while (null == e) {
                if (t.isInterrupted()) {
                    isInterrupted = true;
                    Thread.interrupted();
                }

                // first round only marks the waiter as parkable, later rounds park
                if (0 == waiter.ACCESSM33) {
                    waiter.ACCESSM33 = 1;
                } else {
                    head = (ACCESSMm11) ACCESS1.ACCESSHGH();
                    if (t == head.ACCESSM11) {
                        LockSupport.parkNanos(ACCESS2);
                    } else
                        LockSupport.park();
                }

                for (int k = 0; k < ACCESS12; k++) {
                    int hint = waiter.ACCESSM22;
                    if (-1 < hint) {
                        e = (E) buckets[hint].ACCESSt1();
                        if (null != e)
                            break;
                        ACCESS3.lazySet(waiter, -1);
                    }

                    e = (E) buckets[k].ACCESSt1();
                    if (null != e)
                        break;
                }
            }

            ACCESS1.ACCESSr1(waiter);
            if (isInterrupted)
                t.interrupt();
            return e;
        }

        public E take(long time) {
            if (0 > time) return null;

            Thread me             = Thread.currentThread();
            ACCESSHJBV[] buckets  = ACCESS0;
            int index             = ACCESSM55(me);
            ACCESSHJBV<E> self    = buckets[index];
            E e                   = (E) self.ACCESSTUY();

            if (null != e)
                return e;

            long endTime = System.nanoTime() + time * 1_000_000;

            int spins = 128;
            int attempts = 0;
            boolean isInterrupted = false;
            while(true) {
                index = (index < 15) ? index + 1 : 0;

                if (me.isInterrupted()) {
                    isInterrupted = true;
                    Thread.interrupted();
                }

                e = (E) ((attempts < ACCESS12) ? buckets[index].ACCESSTUY() : buckets[index].ACCESSt1());

                if (null != e) {
                    ACCESSM22(isInterrupted, me);
                    return e;
                }

                if (++attempts > ACCESS12) {
                    if (attempts % (ACCESS12 / 2) == 0) {
                        spins = ACCESSM11(spins);
                    }

                    time = endTime - System.nanoTime();
                    if (0 >= time) {
                        ACCESSM22(isInterrupted, me);
                        return null;
                    }

                    if (attempts > ACCESS12 * 10)
                        return ACCESSM2(me, time, isInterrupted);

                }
            }
        }

        private E ACCESSM2(final Thread t, long time, boolean isInterrupted) {
            long endTime = System.nanoTime() + time;

            ACCESSHJBV[] buckets = ACCESS0;
            ACCESSMm11 waiter = new ACCESSMm11(t);
            ACCESS3.lazySet(waiter, -1);
            ACCESS1.ACCESSBG1(waiter);

            E e = null;
            while (null == e) {
                if (t.isInterrupted()) {
                    isInterrupted = true;
                    Thread.interrupted();
                }

                // first round only marks the waiter as parkable, later rounds park
                if (0 == waiter.ACCESSM33) {
                    waiter.ACCESSM33 = 1;
                } else {
                    time = endTime - System.nanoTime();
                    if (0 >= time) break;
                    LockSupport.parkNanos(time);
                    time = endTime - System.nanoTime();
                    if (0 >= time) break;
                }

                for (int k = 0; k < ACCESS12; k++) {
                    int hint = waiter.ACCESSM22;
                    if (-1 < hint) {
                        e = (E) buckets[hint].ACCESSt1();
                        if (null != e)
                            break;
                        ACCESS3.lazySet(waiter, -1);
                    }

                    e = (E) buckets[k].ACCESSt1();
                    if (null != e)
                        break;
                }
            }

            ACCESS1.ACCESSr1(waiter);

            if (isInterrupted)
                t.interrupt();

            return e;
        }

        public E takeInterruptibly() {
            Thread t             = Thread.currentThread();
            if (t.isInterrupted()) return null;

            ACCESSHJBV[] buckets = ACCESS0;
            int index            = ACCESSM55(t);
            ACCESSHJBV<E> self   = buckets[index];
            E e                  = (E) self.ACCESSTUY();

            if (null != e)
                return e;

            int spins = 128, attempts = 0;
            while(true) {
                index = (index < 15) ? index + 1 : 0;
                if (t.isInterrupted()) return null;
                e = (E) ((attempts < ACCESS12) ? buckets[index].ACCESSTUY() : buckets[index].ACCESSt1());
                if (null != e) return e;
                if (++attempts > ACCESS12) {
                    if (attempts % (ACCESS12 / 2) == 0) {
                        spins = ACCESSM11(spins);
                    }
                    if (attempts > ACCESS12 * 10)
                        return ACCESSM16(t);
                }
            }
        }

        private E ACCESSM16(final Thread t) {
            ACCESSHJBV[] buckets = ACCESS0;
            ACCESSMm11 waiter = new ACCESSMm11(t);
            ACCESS3.lazySet(waiter, -1);
            ACCESS1.ACCESSBG1(waiter);

            E e = null;
            ACCESSMm11 head = null;
            while (null == e) {
                if (t.isInterrupted()) break;
                // first round only marks the waiter as parkable, later rounds park
                if (0 == waiter.ACCESSM33) {
                    waiter.ACCESSM33 = 1;
                } else {
                    head = (ACCESSMm11) ACCESS1.ACCESSHGH();
                    if (t == head.ACCESSM11) {
                        LockSupport.parkNanos(ACCESS2);
                    } else
                        LockSupport.park();
                }

                if (t.isInterrupted()) break;

                for (int k = 0; k < ACCESS12; k++) {
                    int hint = waiter.ACCESSM22;
                    if (-1 < hint) {
                        e = (E) buckets[hint].ACCESSt1();
                        if (null != e)
                            break;
                        ACCESS3.lazySet(waiter, -1);
                    }

                    e = (E) buckets[k].ACCESSt1();
                    if (null != e)
                        break;
                }
            }

            ACCESS1.ACCESSr1(waiter);
            return e;
        }

        public boolean contains(E e) {
            if (null == e) return false;

            ACCESSHJBV[] buckets = ACCESS0;
            if (buckets[ACCESSM33()].contains(e)) return true;
            for (int i = 0; i < ACCESS12; i++) {
                if (buckets[i].contains(e))
                    return true;
            }
            return false;
        }

        public boolean remove(E e) {
            if (null == e) return false;

            ACCESSHJBV[] buckets = ACCESS0;
            if (buckets[ACCESSM33()].ACCESSr1(e)) return true;
            for (int i = 0; i < ACCESS12; i++) {
                if (buckets[i].ACCESSr1(e))
                    return true;
            }
            return false;
        }

        public java.util.LinkedList<E> removeAll() {
            java.util.LinkedList<E> result = new java.util.LinkedList<>();

            ACCESSHJBV[] buckets = ACCESS0;
            for (int i = 0; i < ACCESS12; i++) {
                buckets[i].removeAll(result);
            }
            return result;
        }

        public java.util.LinkedList<E> toList() {
            java.util.LinkedList<E> result = new java.util.LinkedList<>();

            ACCESSHJBV[] buckets = ACCESS0;
            for (int i = 0; i < ACCESS12; i++) {
                buckets[i].toList(result);
            }
            return result;
        }

        /**
         * Swaps in fresh buckets, then drains the old ones.
         */
        public void clear() {
            ACCESSHJBV[] fresh = new ACCESSHJBV[ACCESS12];
            for (int i = 0; i < ACCESS12; i++) {
                fresh[i] = new ACCESSHJBV<E>();
            }
            ACCESSHJBV[] old = ACCESS0;
            ACCESS0 = fresh;

            for (int round = 0; round < 2; round++)
                for (int i = 0; i < ACCESS12; i++) {
                    ACCESSHJBV<E> bucket = old[i];
                    while (bucket.ACCESSTUY() != null)
                        ;
                }
        }

        private int ACCESSM11(int spins) {
            synchronized (ACCESS1) {
                for (int i = 0; i < spins; i++) {
                    Thread.onSpinWait();
                }
            }

            return spins < 1390 ? spins * 2 : 128;
        }

        private void ACCESSM22(boolean isInterrupted, Thread t) {
            if (isInterrupted)
                t.interrupt();
        }

        private static class ACCESSMm11 {
            private final Thread ACCESSM11;
            volatile int ACCESSM22;
            volatile int ACCESSM33;
            private ACCESSMm11(Thread t) {
                ACCESSM11 = t;
            }
        }

        private int ACCESSM33() {
            int h = Thread.currentThread().hashCode();
            h ^= h >>> 16;
            return h & (ACCESS12 - 1);
        }

        private int ACCESSM55(Thread t) {
            int h = t.hashCode();
            h ^= h >>> 16;
            return h & (ACCESS12 - 1);
        }

    }

}
