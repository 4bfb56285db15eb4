package guard.earth;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;

public class EarthTech {

  public static class HashMap<K, V> {

    // Node value updater
    private static final AtomicReferenceFieldUpdater<HashMap.ACCES9SI1, Object> ACCESS12 = AtomicReferenceFieldUpdater
                                                                                    .newUpdater(HashMap.ACCES9SI1.class, Object.class,
                                                                                        "ACCESS33");

    private volatile AtomicReferenceArray<HashMap<K, V>.ACCES9SI1> ACCESS1;

    // HashMap's inner tree class
    private class TreeACCES9SI1 extends HashMap<K, V>.ACCES9SI1 {

      private volatile HashMap<K, V>.TreeACCES9SI1.LACCES9SI1 ACCESSY11;

      private TreeACCES9SI1() {
        super();
        ACCESSY11 = null;
      }

      // Builds a tree holding the given node as its root
      private TreeACCES9SI1(HashMap<K, V>.ACCES9SI1 node) {
        super();
        this.ACCESSY11 = new LACCES9SI1(node);
      }

      private V put(HashMap<K, V>.ACCES9SI1 ins) {

        if (ACCESSY11 == null) {
          ACCESSY11 = new LACCES9SI1(ins);
          return null;
        }

        var ko = (Comparable<? super K>) ins.ACCESS22;
        V origin = null;
        var prev = (LACCES9SI1) null;
        var curr = (LACCES9SI1) ACCESSY11;

        while (curr != null) {
          int i = ko.compareTo(curr.ACCESSY1.ACCESS22);
          if (i < 0) {
            prev = curr;
            curr = curr.ACCESSY2;
          } else if (i > 0) {
            prev = curr;
            curr = curr.ACCESSY3;
          } else {
            origin = curr.ACCESSY1.ACCESS33;
            curr.ACCESSY1 = ins;
            return origin;
          }
        }

        if (ko.compareTo(prev.ACCESSY1.ACCESS22) < 0) {
          prev.ACCESSY2 = new LACCES9SI1(ins);
        } else {
          prev.ACCESSY3 = new LACCES9SI1(ins);
        }

        return null;
      }

      private boolean notContainsPut(HashMap<K, V>.ACCES9SI1 ins) {

        if (ACCESSY11 == null) {
          ACCESSY11 = new LACCES9SI1(ins);
          return true;
        }

        var ko = (Comparable<? super K>) ins.ACCESS22;

        var prev = (LACCES9SI1) null;
        var curr = (LACCES9SI1) ACCESSY11;

        while (curr != null) {
          int i = ko.compareTo(curr.ACCESSY1.ACCESS22);
          if (i < 0) {
            prev = curr;
            curr = curr.ACCESSY2;
          } else if (i > 0) {
            prev = curr;
            curr = curr.ACCESSY3;
          } else {
            return false;
          }
        }

        if (ko.compareTo(prev.ACCESSY1.ACCESS22) < 0) {
          prev.ACCESSY2 = new LACCES9SI1(ins);
        } else {
          prev.ACCESSY3 = new LACCES9SI1(ins);
        }

        return true;
      }

      // Removes the entry for key; an entry with two children is replaced by its in-order predecessor
      private HashMap<K, V>.ACCES9SI1 remove(K key) {

        if (ACCESSY11 == null) {
          return null;
        }

        var ko = (Comparable<? super K>) key;

        var prev = (LACCES9SI1) null;
        var curr = (LACCES9SI1) ACCESSY11;

        while (curr != null) {
          int i = ko.compareTo(curr.ACCESSY1.ACCESS22);
          if (i < 0) {
            prev = curr;
            curr = curr.ACCESSY2;
          } else if (i > 0) {
            prev = curr;
            curr = curr.ACCESSY3;
          } else {
            break;
          }
        }

        if (curr == null) {
          return null;
        }

        var node = curr.ACCESSY1;
        curr.ACCESSY1 = null;

        if (curr.ACCESSY2 != null && curr.ACCESSY3 != null) {
          var old = curr;
          prev = curr;
          curr = curr.ACCESSY2;
          while (curr.ACCESSY3 != null) {
            prev = curr;
            curr = curr.ACCESSY3;
          }

          old.ACCESSY1 = curr.ACCESSY1;
        }

        var next = curr.ACCESSY2;

        if (next == null) {
          next = curr.ACCESSY3;
        }

        if (prev == null) {
          ACCESSY11 = next;
        } else if (prev.ACCESSY2 == curr) {
          prev.ACCESSY2 = next;
        } else {
          prev.ACCESSY3 = next;
        }
        return node;
      }

      private boolean remove(K key, V value) {

        if (ACCESSY11 == null) {
          return false;
        }

        var ko = (Comparable<? super K>) key;

        var prev = (LACCES9SI1) null;
        var curr = (LACCES9SI1) ACCESSY11;

        while (curr != null) {
          int i = ko.compareTo(curr.ACCESSY1.ACCESS22);
          if (i < 0) {
            prev = curr;
            curr = curr.ACCESSY2;
          } else if (i > 0) {
            prev = curr;
            curr = curr.ACCESSY3;
          } else {
            if (value.equals(curr.ACCESSY1.ACCESS33)) {
              break;
            }

            return false;
          }
        }

        if (curr == null) {
          return false;
        }

        if (curr.ACCESSY2 != null && curr.ACCESSY3 != null) {
          var old = curr;
          prev = curr;
          curr = curr.ACCESSY2;
          while (curr.ACCESSY3 != null) {
            prev = curr;
            curr = curr.ACCESSY3;
          }

          old.ACCESSY1 = curr.ACCESSY1;
        }

        var next = curr.ACCESSY2;

        if (next == null) {
          next = curr.ACCESSY3;
        }

        if (prev == null) {
          ACCESSY11 = next;
        } else if (prev.ACCESSY2 == curr) {
          prev.ACCESSY2 = next;
        } else {
          prev.ACCESSY3 = next;
        }
        return true;
      }

      private long removeAll(V value) {

        long removeNumber = 0L;
        var stack = new MiniLinkedList<HashMap<K, V>.TreeACCES9SI1.LACCES9SI1>();

        findValue : while (true) {
          var node = (LACCES9SI1) ACCESSY11;
          stack.clear();

          while (true) {
            while (node != null) {
              stack.add(node);
              node = node.ACCESSY2;
            }

            if (stack.size > 0L) {

              node = (LACCES9SI1) stack.pollLast();

              if (node.ACCESSY1.ACCESS33.equals(value)) {

                remove((K) node.ACCESSY1.ACCESS22);
                removeNumber++;

                continue findValue;
              } else {
                node = node.ACCESSY3;
              }
            } else {
              return removeNumber;
            }
          }
        }
      }

      private boolean compareAndSwap(K key, V expect, V update) {
        var ko = (Comparable<? super K>) key;
        var curr = (LACCES9SI1) ACCESSY11;

        while (true) {
          if (curr == null) {
            return false;
          }

          int i = ko.compareTo(curr.ACCESSY1.ACCESS22);

          if (i < 0) {
            curr = curr.ACCESSY2;
          } else if (i > 0) {
            curr = curr.ACCESSY3;
          } else {
            break;
          }
        }

        if (expect.equals(curr.ACCESSY1.ACCESS33)) {
          curr.ACCESSY1.ACCESS33 = update;
          return true;
        }

        return false;
      }

      private V get(K key) {

        var ko = (Comparable<? super K>) key;
        var curr = (LACCES9SI1) ACCESSY11;

        while (curr != null) {
          int i = ko.compareTo(curr.ACCESSY1.ACCESS22);
          if (i < 0) {
            curr = curr.ACCESSY2;
          } else if (i > 0) {
            curr = curr.ACCESSY3;
          } else {
            return curr.ACCESSY1.ACCESS33;
          }
        }

        return null;
      }

      private boolean containsValue(V value) {

        var stack = new MiniLinkedList<HashMap<K, V>.TreeACCES9SI1.LACCES9SI1>();
        var curr = (LACCES9SI1) ACCESSY11;

        while (true) {
          while (curr != null) {
            stack.add(curr);
            curr = curr.ACCESSY2;
          }

          if (stack.size > 0L) {
            curr = (LACCES9SI1) stack.pollLast();
            if (curr.ACCESSY1.ACCESS33.equals(value)) {
              return true;
            } else {
              curr = curr.ACCESSY3;
            }
          } else {
            return false;
          }
        }
      }

      private void addMap(Map<K, V> map) {

        var stack = new MiniLinkedList<HashMap<K, V>.TreeACCES9SI1.LACCES9SI1>();
        var curr = (LACCES9SI1) ACCESSY11;

        while (curr != null || stack.size > 0L) {
          while (curr != null) {
            stack.add(curr);
            curr = curr.ACCESSY2;
          }

          curr = (LACCES9SI1) stack.pollLast();
          map.put(curr.ACCESSY1.ACCESS22, curr.ACCESSY1.ACCESS33);
          curr = curr.ACCESSY3;
        }
      }

      private MiniLinkedList<HashMap<K, V>.ACCES9SI1> toLinkedList() {

        var list = new MiniLinkedList<HashMap<K, V>.ACCES9SI1>();
        var stack = new MiniLinkedList<HashMap<K, V>.TreeACCES9SI1.LACCES9SI1>();
        var curr = (LACCES9SI1) ACCESSY11;

        while (curr != null || stack.size > 0L) {

          while (curr != null) {
            stack.add(curr);
            curr = curr.ACCESSY2;
          }

          curr = (LACCES9SI1) stack.poll();
          list.add(curr.ACCESSY1);
          curr = curr.ACCESSY3;
        }

        return list;
      }

      // Tree entry: the stored node with its left and right children
      private class LACCES9SI1 {

        private volatile HashMap<K, V>.ACCES9SI1 ACCESSY1;
        private volatile HashMap<K, V>.TreeACCES9SI1.LACCES9SI1   ACCESSY2;
        private volatile HashMap<K, V>.TreeACCES9SI1.LACCES9SI1   ACCESSY3;

        private LACCES9SI1(HashMap<K, V>.ACCES9SI1 node) {
          this.ACCESSY1 = node;
        }
      }
    }

    private class ACCESSY111881 {

      private final AtomicInteger ACCESSY1 = new AtomicInteger();
      private final AtomicInteger ACCESSY2 = new AtomicInteger();

      private final ACCESSHJBV<Thread> ACCESSY3 = new ACCESSHJBV<>();

      private boolean ACCESS911() {
        if (ACCESSY1.get() == 0 && ACCESSY1.compareAndSet(0, 1)) {
          return true;
        }
        return false;
      }

      private boolean ACCESS912() {
        if (ACCESSY2.get() == 0 && ACCESSY2.compareAndSet(0, 1)) {
          return true;
        }
        return false;
      }

      private void ACCESS913() {

        var thread = Thread.currentThread();

        int spin = 2;
        var interrupted = false;

        while (true) {

          if (ACCESSY1.get() == 0 && ACCESSY1.compareAndSet(0, 1)) {
            if (interrupted) {
              thread.interrupt();
            }
            return;
          }

          if (thread.isInterrupted()) {
            interrupted = true;
            Thread.interrupted();
          }

          synchronized (ACCESSY2) {
            for (int i = 0; i < spin; ++i) {
              Thread.onSpinWait();
            }
          }

          if (spin < 1390) {
            spin <<= 1;
          } else {
            spin = 30;
          }
        }
      }

      private void ACCESS915() {

        ACCESSY1.set(0);
        var t = (Thread) ACCESSY3.ACCESSHGH();
        if (t != null) {
          LockSupport.unpark(t);
        }
      }

      private void ACCESS916() {

        ACCESSY2.set(0);
        var t = (Thread) ACCESSY3.ACCESSHGH();
        if (t != null) {
          LockSupport.unpark(t);
        }
      }

      private void ACCESS918(Thread thread) {

        var interrupted = false;

        //quick check
        if (ACCESSY1.get() == 0 && HashMap.this.ACCESS1 == null) {
          return;
        }

        ACCESSY3.ACCESSBG1(thread);

        while (true) {
          //check waked
          if (ACCESSY1.get() == 0 && HashMap.this.ACCESS1 == null) {
            break;
          }

          // handle interrupt
          if (thread.isInterrupted()) {
            interrupted = true;
            Thread.interrupted();
          }

          // park unless this thread is the head
          if (1 == ACCESSY1.get()) {
            if (thread != ACCESSY3.ACCESSHGH()) {
              LockSupport.park();
            } else {
              LockSupport.parkNanos(639000000L);
            }
          }
        }

        // note interrupt
        if (interrupted) {
          thread.interrupt();
        }
        // clean self
        ACCESSY3.ACCESSr1(thread);
        // resume head
        if (ACCESSY1.get() == 0 && HashMap.this.ACCESS1 == null) {
          LockSupport.unpark((Thread) ACCESSY3.ACCESSHGH());
        }
      }
    }

    // Mixes the high bits of the hash into the low bits
    private int ACCESSHA1(int h) {

      return (h ^ (h >>> 16));
    }

    // Hash map's node class
    private class ACCES9SI1 {

      private int ACCESS1A1;
      private K ACCESS22;
      volatile V ACCESS33;
      volatile HashMap<K, V>.ACCES9SI1 ACCESS66;
      private int ACCESS99;

      private ACCES9SI1() {
      }

      private ACCES9SI1(K key, V value, int hash) {

        this.ACCESS22 = key;
        this.ACCESS1A1 = hash;
        HashMap.ACCESS12.lazySet(this, value);
      }

      ACCES9SI1(ACCES9SI1 first, ACCES9SI1 second) {
        this();
      }
    }
  }

}
