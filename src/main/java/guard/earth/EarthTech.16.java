package guard.earth;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class EarthTech {

    public static class HashMap<K, V> {

        private static final AtomicReferenceFieldUpdater<HashMap.ACCES9SI1, HashMap.ACCES9SI1> ACCESS13 = AtomicReferenceFieldUpdater.newUpdater(ACCES9SI1.class,
                ACCES9SI1.class, "ACCESS66");
        private volatile AtomicReferenceArray<HashMap<K, V>.ACCES9SI1> ACCESS0 = new AtomicReferenceArray<>(16);
        private volatile AtomicReferenceArray<HashMap<K, V>.ACCES9SI1> ACCESS1;

        private final HashMap<K, V>.ACCESSY111881 ACCESS5 = new ACCESSY111881();

        private class ACCES9SI1 {

            private int ACCESS1A1;
            private K ACCESS22;
            volatile V ACCESS33;
            volatile HashMap<K, V>.ACCES9SI1 ACCESS66;
            private int ACCESS99;

            private ACCES9SI1() {
            }

            private ACCES9SI1(K k, V v, int h) {
                ACCESS22 = k;
                this.ACCESS1A1 = h;
                HashMap.ACCESS12.lazySet(this, v);
            }

            ACCES9SI1(ACCES9SI1 si, ACCES9SI1 si1) {
                this();
            }
        }

        private void ACCESS1111() {
            int newLenth, otemp, temp, oldLength2;
            AtomicReferenceArray<HashMap<K, V>.ACCES9SI1> newTable;
            AtomicReferenceArray<HashMap<K, V>.ACCES9SI1> oldTable = ACCESS0;
            int nopNumber = 2;
            while ((newTable = ACCESS1) != null && ACCESS5.ACCESSY1.get() != 0 && ACCESS0 == oldTable) {
                int i;
                if (newTable != null && ACCESS0 == oldTable) {
                    newLenth = newTable.length();
                    HashMap<K, V>.ACCES9SI1 forwarder = new ACCES9SI1(null, null);
                    forwarder.ACCESS99 = 2;
                    HashMap<K, V>.ACCES9SI1 n = null;
                    otemp = oldTable.length();
                    temp = otemp / 2;
                    for (int l = temp; l < otemp; l++) {
                        HashMap<K, V>.ACCES9SI1 list = oldTable.get(l);
                        if (list != null) {
                            synchronized (list) {
                                if (list.ACCESS99 <= 0) {
                                    if (list instanceof ACCESSORT1) {
                                        HashMap<K, V>.ACCESSORT1 hn = (ACCESSORT1) list;
                                        AtomicReferenceArray<HashMap<K, V>.ACCES9SI1> table = hn.ACCESSO5;
                                        oldLength2 = table.length();
                                        l3:
                                        for (int l2 = 0; l2 < oldLength2; l2++) {
                                            HashMap<K, V>.ACCES9SI1 list2 = table.get(l2);
                                            if (list2 != null) {
                                                if (list2 instanceof TreeACCES9SI1) {
                                                    MiniLinkedList<HashMap<K, V>.ACCES9SI1> miniList = ((TreeACCES9SI1) list2).toLinkedList();
                                                    while (true) {
                                                        n = miniList.poll();
                                                        if (n == null) {
                                                            miniList=null;
                                                            continue l3;
                                                        }
                                                        i = ACCESS115(n.ACCESS1A1, newLenth);
                                                        if (n.ACCESS66 != null) {
                                                            ACCESS13.lazySet(n, null);
                                                        }
                                                        if (!((newTable.get(i) == null) && (newTable.compareAndSet(i, null, n)))) {
                                                            synchronized (newTable.get(i)) {
                                                                ACCESS13.lazySet(n, newTable.get(i).ACCESS66);
                                                                ACCESS13.lazySet(newTable.get(i), n);
                                                            }
                                                        }
                                                    }
                                                }

                                                for (HashMap<K, V>.ACCES9SI1 ll = list2; ll != null; ll = ll.ACCESS66) {
                                                    i = ACCESS115(ll.ACCESS1A1, newLenth);
                                                    n = new ACCES9SI1(ll.ACCESS22, ll.ACCESS33, ll.ACCESS1A1);
                                                    if (!((newTable.get(i) == null) && (newTable.compareAndSet(i, null, n)))) {
                                                        synchronized (newTable.get(i)) {
                                                            ACCESS13.lazySet(n, newTable.get(i).ACCESS66);
                                                            ACCESS13.lazySet(newTable.get(i), n);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        for (HashMap<K, V>.ACCES9SI1 ll = list; ll != null; ll = ll.ACCESS66) {
                                            i = ACCESS115(ll.ACCESS1A1, newLenth);
                                            n = new ACCES9SI1(ll.ACCESS22, ll.ACCESS33, ll.ACCESS1A1);
                                            if (!((newTable.get(i) == null) && (newTable.compareAndSet(i, null, n)))) {
                                                synchronized (newTable.get(i)) {
                                                    ACCESS13.lazySet(n, newTable.get(i).ACCESS66);
                                                    ACCESS13.lazySet(newTable.get(i), n);
                                                }
                                            }
                                        }
                                    }
                                    // bucket has been copied into the new table
                                    list.ACCESS99 = 2;
                                } else if (1 == list.ACCESS99) {
                                    // bucket is busy: retry the same index
                                    l--;
                                } else {
                                    return;
                                }
                            }
                        } else if (!oldTable.compareAndSet(l, null, forwarder)) {
                            l--;
                        }
                    }
                    break;
                } else {
                    // spin backoff before retrying
                    for (int spin = 0; spin < nopNumber; spin++) {
                        Thread.onSpinWait();
                    }

                    if (nopNumber < 1390) {
                        nopNumber *= 2;
                    } else {
                        nopNumber = 30;
                    }
                }
            }
        }

        private int ACCESS115(int h, int length) {
            return (length - 1) & h;
        }
    }
}
