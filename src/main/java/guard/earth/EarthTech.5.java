package guard.earth;

public class EarthTech {

    public interface Iterator<E> {
        boolean hasNext();

        E next();

        void remove();
    }

    public static class LinkedList<E> {
        private int ACCESS1 = 15;
        private int ACCESS3 = 15;
        private long ACCESS6;
        private ACCES9SI1 ACCESS8;
        private ACCES9SI1 ACCESS9;
        private ACCES9SI1 ACCESS10;
        private ACCES9SI1 ACCESS11;
        private IndexACCES9SI12 ACCESS13;
        private final SpinLock ACCESS15;
        private final ACCESSAaaB1<E, ACCES9SI1> ACCESS16;
        private final static long splitNumber = 15;
        
        private class ACCES9SI1 {
            private ACCES9SI1 ACCESSA1;
            private E ACCESSA2;
            private ACCES9SI1 ACCESSA3;
            private IndexACCES9SI11 ACCESSA5;
            private long ACCESSA6;
            private IndexACCES9SI12 ACCESSA8;
            private long ACCESSA9;
            private ACCES9SI1(E ee) {
                this.ACCESSA2 = ee;
            }
        }
        
        private class IndexACCES9SI12 {
            private ACCES9SI1 ACCES9SI1;
            private IndexACCES9SI12(ACCES9SI1 n) {
                this.ACCES9SI1 = n;
            }
        }
        
        public long uniqueHead() {
            long removeNumber = 0;
            ACCESS15.lock();
            try {
                if (0 == ACCESS6) {
                    return 0;
                }
                if (ACCESS10 != null) {
                    addListACCES9SI1();
                }
                ACCES9SI1 n = ACCESS8.ACCESSA3;
                boolean find = false;
                while(n != null) {
                    E ele = n.ACCESSA2;
                    ACCES9SI1 next = n.ACCESSA3;
                    while(next != null) {
                        if (equals(ele, next.ACCESSA2)) {
                            if (ACCESS10 == next) {
                                if (next.ACCESSA1 != ACCESS8) {
                                    ACCESS10 = next.ACCESSA1;
                                } else {
                                    ACCESS10 = null;
                                }
                            }
                            removeSkip(next, false);
                            ACCES9SI1 oldNext = next.ACCESSA3;
                            if (!find) {
                                find = true;
                                if (ACCESS10 != null) {
                                    ACCESS16.unique(ele, 1);
                                }
                            }
                            
                            connect(next);
                            next = oldNext;
                            --ACCESS6;
                            ++removeNumber;
                        } else {
                            next = next.ACCESSA3;
                        }
                    }
                    n = n.ACCESSA3;
                    find = false;
                }
                return removeNumber;
            } finally {
                ACCESS15.unlock();
            }
        }
        
        public long uniqueTail() {
            long removeNumber = 0;
            ACCESS15.lock();
            try {
                if (0 == ACCESS6) {
                    return 0;
                }
                if (ACCESS10 != null) {
                    addListACCES9SI1();
                }
                ACCES9SI1 p = ACCESS9;
                boolean find = false;
                while(p != null) {
                    E ele = p.ACCESSA2;
                    ACCES9SI1 prev = p.ACCESSA1;
                    while (prev != null) {
                        if (equals(ele, prev.ACCESSA2) && prev != ACCESS8) {
                            if (ACCESS10 == prev) {
                                if (prev.ACCESSA1 != ACCESS8) {
                                    ACCESS10 = prev.ACCESSA1;
                                } else {
                                    ACCESS10 = null;
                                }
                            }
                            removeSkip(prev, false);
                            ACCES9SI1 oldNext = prev.ACCESSA1;
                            if (!find) {
                                find = true;
                                if (ACCESS10 != null) {
                                    ACCESS16.unique(ele, 2);
                                }
                            }
                            
                            connect(prev);
                            prev = oldNext;
                            --ACCESS6;
                            ++removeNumber;
                        } else {
                            prev = prev.ACCESSA1;
                        }
                    }
                    p = p.ACCESSA1;
                    find = false;
                }
                return removeNumber;
            } finally {
                ACCESS15.unlock();
            }
        }
        
        public long uniqueAll() {
            boolean contains = false;
            long removeNumber = 0;
            ACCESS15.lock();
            try {
                if (0 == ACCESS6) {
                    return 0;
                }
                if (ACCESS10 != null) {
                    addListACCES9SI1();
                }
                ACCES9SI1 n = ACCESS8.ACCESSA3;
                while (n != null) {
                    E ele = n.ACCESSA2;
                    ACCES9SI1 next = n.ACCESSA3;
                    while (next != null) {
                        if (equals(ele, next.ACCESSA2)) {
                            if (ACCESS10 == next) {
                                if (next.ACCESSA1 != ACCESS8) {
                                    ACCESS10 = next.ACCESSA1;
                                } else {
                                    ACCESS10 = null;
                                }
                            }
                            if (!contains) {
                                contains = true;
                            }
                            removeSkip(next, false);
                            ACCES9SI1 oldNext = next.ACCESSA3;
                            if (ACCESS10 != null) {
                                ACCESS16.unique(ele, 3);
                            }
                            
                            connect(next);
                            next = oldNext;
                            --ACCESS6;
                            ++removeNumber;
                        } else {
                            next = next.ACCESSA3;
                        }
                    }
                    
                    if (contains) {
                        if (ACCESS10 == n) {
                            if (n.ACCESSA1 != ACCESS8) {
                                ACCESS10 = n.ACCESSA1;
                            } else {
                                ACCESS10 = null;
                            }
                        }
                        removeSkip(n, false);
                        ACCES9SI1 oldNext = n.ACCESSA3;
                        
                        connect(n);
                        n = oldNext;
                        --ACCESS6;
                        ++removeNumber;
                    } else {
                        n = n.ACCESSA3;
                    }
                    contains = false;
                }
                return removeNumber;
            } finally {
                ACCESS15.unlock();
            }
        }

        public void reverse() {
            ACCESS15.lock();
            try {
                if (ACCESS16 != null) {
                    ACCESS16.clear();
                }
                if (1L < ACCESS6) {
                    E e;
                    for (long i = 0; i < ACCESS6; i++) {
                        e = pollLast0();
                        --ACCESS6;
                        add0(i, e);
                        ++ACCESS6;
                    }
                }
            } finally {
                ACCESS15.unlock();
            }
        }

        public Iterator<E> iterator() {
            return new Itr();
        }
        
        private class Itr implements Iterator<E>{
            private final MiniLinkedList<E> mlist = new MiniLinkedList<>();
            private E e = null;
            private long cursor = 0;

            // Takes a snapshot of the list's items under the lock
            private Itr() {
                ACCES9SI1 h = null;
                ACCESS15.lock();
                try {
                    h = ACCESS8;
                    while (h.ACCESSA3 != null) {
                        mlist.add(h.ACCESSA3.ACCESSA2);
                        h = h.ACCESSA3;
                    }
                    e = mlist.getFirst();
                } finally {
                    ACCESS15.unlock();
                }
            }
            
            @Override
            public boolean hasNext() {
                return cursor < mlist.size;
            }

            @Override
            public E next() {
                e = mlist.get(cursor++);
                return e;
            }

            @Override
            public void remove() {
                ACCESS15.lock();
                try {
                    if (remove0(e)) {
                        --ACCESS6;
                    }
                } finally {
                    ACCESS15.unlock();
                }
            }
        }
        
        private boolean equals(E e1, E e2) {
            if (e1 != null) {
                return e1.equals(e2);
            } else {
                if (e1 == e2) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        
        private E connect(ACCES9SI1 n) {
            ACCES9SI1 prev = n.ACCESSA1;
            ACCES9SI1 next = n.ACCESSA3;
            if (prev != null) {
                prev.ACCESSA3 = next;
            } else {
                ACCESS8 = next;
            }
            
            if (next != null) {
                next.ACCESSA1 = prev;
            } else {
                ACCESS9 = prev;
            }
            E e = n.ACCESSA2;
            n.ACCESSA1 = null;
            n.ACCESSA2 = null;
            n.ACCESSA3 = null;
            
            return e;
        }
        
        private void addFirstSkip(ACCES9SI1 n) {
            if (ACCESS11 == null) return;
            addIndex();
            if (n.ACCESSA3.ACCESSA6 > 0 || n.ACCESSA3.ACCESSA5.ACCES9SI1 == null) {
                n.ACCESSA5 = n.ACCESSA1.ACCESSA5;
            } else {
                n.ACCESSA5 = n.ACCESSA3.ACCESSA5;
            }
            if (n.ACCESSA3.ACCESSA9 > 0 || n.ACCESSA3.ACCESSA8.ACCES9SI1 == null) {
                if (n.ACCESSA1.ACCESSA8.ACCES9SI1 == null) {
                    if (n.ACCESSA5.ACCES9SI1.ACCESSA5.ACCES9SI1 != null) {
                        n.ACCESSA8 = new IndexACCES9SI12(n.ACCESSA1);
                    } else {
                        n.ACCESSA8 = ACCESS13;
                    }
                } else {
                    n.ACCESSA8 = n.ACCESSA1.ACCESSA8;
                }
            } else {
                n.ACCESSA8 = n.ACCESSA3.ACCESSA8;
            }
            ++(n.ACCESSA5.ACCES9SI1.ACCESSA6);
            ++(n.ACCESSA8.ACCES9SI1.ACCESSA9);
            ACCES9SI1 node;
            ACCES9SI1 oldIndexNode;
            long excessNumber = splitNumber * 2;
            long oldNumber = splitNumber;
            // Split the index block once it grows past twice the split size
            if (n.ACCESSA8.ACCES9SI1.ACCESSA9 > excessNumber) {
                oldIndexNode = n.ACCESSA8.ACCES9SI1;
                if (n.ACCESSA8.ACCES9SI1.ACCESSA8.ACCES9SI1 != null) {
                    node = getSplitACCES9SI1(n.ACCESSA8.ACCES9SI1.ACCESSA8.ACCES9SI1);
                } else if (n.ACCESSA5.ACCES9SI1.ACCESSA5.ACCES9SI1 != null) {
                    node = getSplitACCES9SI1(n.ACCESSA5.ACCES9SI1.ACCESSA5.ACCES9SI1);
                } else {
                    node = getSplitACCES9SI1(ACCESS9);
                    ACCESS9.ACCESSA8 = ACCESS9.ACCESSA1.ACCESSA8;
                }
                long splitNumber = LinkedList.splitNumber;
                if (node == n) {
                    node = node.ACCESSA3;
                    n.ACCESSA8 = n.ACCESSA1.ACCESSA8; // To the left
                    splitNumber = LinkedList.splitNumber - 1;
                }
                if (oldIndexNode.ACCESSA8.ACCES9SI1 != null) {
                    node.ACCESSA9 = splitNumber;
                    node.ACCESSA8 = new IndexACCES9SI12(oldIndexNode.ACCESSA8.ACCES9SI1);
                    node.ACCESSA3.ACCESSA8.ACCES9SI1 = node;
                    oldIndexNode.ACCESSA8.ACCES9SI1 = node;
                    oldIndexNode.ACCESSA9 -= splitNumber;
                } else {
                    node.ACCESSA9 = splitNumber;
                    node.ACCESSA8 = new IndexACCES9SI12(oldIndexNode.ACCESSA8.ACCES9SI1);
                    oldIndexNode.ACCESSA8.ACCES9SI1 = node;
                    oldIndexNode.ACCESSA9 -= splitNumber;
                    
                    node.ACCESSA3.ACCESSA8.ACCES9SI1 = node;
                    if (n.ACCESSA5.ACCES9SI1.ACCESSA5.ACCES9SI1 == null) {
                        ACCESS13 = node.ACCESSA3.ACCESSA8;
                        ACCESS1 = ACCESS3;
                    }
                }
            }
        }
        
    }
    
}
