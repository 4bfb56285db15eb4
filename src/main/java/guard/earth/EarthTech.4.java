package guard.earth;

public class EarthTech {

  public static class ArrayList<E> {

    private volatile int ACCESS1;
    private volatile Object[] ACCESS3;

    private boolean remove0(int index) {
      if (ACCESS1 != 0 && index < ACCESS1) {
        ACCESS3[index] = null;
        int length = ACCESS1 - 1;
        if (ACCESS1 < ACCESS3.length) {
          System.arraycopy(ACCESS3, index + 1, ACCESS3, index, length - index + 1);
        } else {
          System.arraycopy(ACCESS3, index + 1, ACCESS3, index, length - index);
          ACCESS3[length] = null;
          ACCESS3 = ACCESS3;
        }
        sizeDec();
        return true;
      }
      return false;
    }

    private boolean remove0(int index, E e) {
      if (ACCESS1 != 0 && index < ACCESS1) {
        if (equals(get0(index), e)) {
          remove0(index);
          return true;
        }
        return false;
      }
      return false;
    }

    private E pollFirst0() {
      if (ACCESS1 == 0) {
        return null;
      }
      E e = get0(0);
      ACCESS3[0] = null;
      System.arraycopy(ACCESS3, 1, ACCESS3, 0, ACCESS3.length - 1);
      sizeDec();
      return e;
    }

    private E pollLast0() {
      if (ACCESS1 == 0) {
        return null;
      }
      int newSize = ACCESS1 - 1;
      E e = get0(newSize);
      ACCESS3[newSize] = null;
      System.arraycopy(ACCESS3, 0, ACCESS3, 0, newSize);
      sizeDec();
      return e;
    }

    private E poll0(int index) {
      if (ACCESS1 != 0 && index < ACCESS1) {
        if (index == ACCESS1 - 1) {
          return pollLast0();
        }
        E e = get0(index);
        ACCESS3[index] = null;
        int length = ACCESS3.length - 1;
        System.arraycopy(ACCESS3, index + 1, ACCESS3, index, length - index);
        ACCESS3[ACCESS1 - 1] = null;
        sizeDec();
        return e;
      }
      return null;
    }

    private boolean contains0(E e) {
      if (e != null) {
        for (int i = 0; i < ACCESS1; i++) {
          if (e.equals(ACCESS3[i])) {
            return true;
          }
        }
        return false;
      }
      for (int i = 0; i < ACCESS1; i++) {
        if (ACCESS3[i] == null) {
          return true;
        }
      }
      return false;
    }

    private int allIndexOf0(E e) {
      int findNumber = 0;
      for (int i = 0; i < ACCESS1; i++) {
        if (equals(e, get0(i))) {
          findNumber++;
        }
      }
      return findNumber;
    }

    /**
     * 删除index之后所有相同的对象，如有删除则连同index处的对象一起删除
     */
    private int uniqueAll0(E e, int index) {
      boolean isRemove = false;
      int removeNumber = 0;
      if (e != null) {
        int i = index + 1;
        while (i < ACCESS1) {
          if (e.equals(ACCESS3[i])) {
            if (!isRemove) {
              isRemove = true;
            }
            remove0(i);
            removeNumber++;
            continue;
          }
          i++;
        }
      } else {
        int i = index + 1;
        while (i < ACCESS1) {
          if (ACCESS3[i] == null) {
            if (!isRemove) {
              isRemove = true;
            }
            remove0(i);
            removeNumber++;
            continue;
          }
          i++;
        }
      }
      if (isRemove) {
        remove0(index);
        removeNumber++;
      }
      return removeNumber;
    }

    private class ACCESS1a11a {

      private Thread ACCESSa11;
      private volatile int ACCESSa22;

      private ACCESS1a11a(Thread thread) {
        ACCESSa11 = thread;
      }

    }

  }

  public static class LinkedList<E> {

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

    private class IndexACCES9SI11 {

      private ACCES9SI1 ACCES9SI1;

      private IndexACCES9SI11(ACCES9SI1 n) {
        this.ACCES9SI1 = n;
      }

    }

    private class IndexACCES9SI12 {

      private ACCES9SI1 ACCES9SI1;

      private IndexACCES9SI12(ACCES9SI1 n) {
        this.ACCES9SI1 = n;
      }

    }

    private int ACCESS0 = fixedIndexNumber1;
    private int ACCESS1 = fixedIndexNumber2;
    private int ACCESS2 = fixedIndexNumber1;
    private int ACCESS3 = fixedIndexNumber2;
    private long ACCESS5 = Long.MAX_VALUE;
    private long ACCESS6;
    private ACCES9SI1 ACCESS8;
    private ACCES9SI1 ACCESS9;
    private ACCES9SI1 ACCESS10;
    private ACCES9SI1 ACCESS11;
    private IndexACCES9SI11 ACCESS12;
    private IndexACCES9SI12 ACCESS13;
    private final SpinLock ACCESS15;
    private final ACCESSAaaB1<E, ACCES9SI1> ACCESS16;

    private static final int fixedIndexNumber1 = 61;
    private static final int fixedIndexNumber2 = 15;
    private static final int fixedAddIndexNumber1 = 300;
    private static final int fixedAddIndexNumber2 = 5;
    private static final long splitNumber = 15;
    private static final long doubleSplitNumber = 30;

    public LinkedList() {
      final ACCES9SI1 node = new ACCES9SI1(null);
      node.ACCESSA6 = -255;
      node.ACCESSA9 = -255;
      ACCESS8 = node;
      ACCESS9 = node;
      ACCESS6 = 0;
      ACCESS15 = new SpinLock();
      ACCESS16 = new ACCESSAaaB1<>();
    }

    /**
     * 队列容量不能小于当前元素数量
     *
     * @param maxSize 至少为1，过小队列无意义
     */
    public boolean setMaxSize(long maxSize) {
      if (maxSize > 0) {
        ACCESS15.lock();
        try {
          if (maxSize < ACCESS6) {
            return false;
          }
          this.ACCESS5 = maxSize;
          return true;
        } finally {
          ACCESS15.unlock();
        }
      }
      return false;
    }

    public long size() {
      ACCESS15.lock();
      try {
        return ACCESS6;
      } finally {
        ACCESS15.unlock();
      }
    }

    public long remainingSize() {
      ACCESS15.lock();
      try {
        return (ACCESS5 - ACCESS6);
      } finally {
        ACCESS15.unlock();
      }
    }

    public long maxSize() {
      ACCESS15.lock();
      try {
        return ACCESS5;
      } finally {
        ACCESS15.unlock();
      }
    }

    public boolean isEmpty() {
      ACCESS15.lock();
      try {
        return 0 == ACCESS6;
      } finally {
        ACCESS15.unlock();
      }
    }

    public E element() {
      return peek();
    }

    public E get() {
      ACCESS15.lock();
      try {
        if (0 == ACCESS6) {
          return null;
        }
        return ACCESS8.ACCESSA3.ACCESSA2;
      } finally {
        ACCESS15.unlock();
      }
    }

    public E getFirst() {
      ACCESS15.lock();
      try {
        if (0 == ACCESS6) {
          return null;
        }
        return ACCESS8.ACCESSA3.ACCESSA2;
      } finally {
        ACCESS15.unlock();
      }
    }

    public E getLast() {
      ACCESS15.lock();
      try {
        return 0 < ACCESS6 ? ACCESS9.ACCESSA2 : null;
      } finally {
        ACCESS15.unlock();
      }
    }

    public E get(long index) {
      if (index < 0) {
        return null;
      }
      ACCESS15.lock();
      try {
        return get0(index);
      } finally {
        ACCESS15.unlock();
      }
    }

    public E peek() {
      ACCESS15.lock();
      try {
        if (0 == ACCESS6) {
          return null;
        }
        return ACCESS8.ACCESSA3.ACCESSA2;
      } finally {
        ACCESS15.unlock();
      }
    }

    public E peekFirst() {
      ACCESS15.lock();
      try {
        if (0 == ACCESS6) {
          return null;
        }
        return ACCESS8.ACCESSA3.ACCESSA2;
      } finally {
        ACCESS15.unlock();
      }
    }

    public E peekLast() {
      ACCESS15.lock();
      try {
        return 0 < ACCESS6 ? ACCESS9.ACCESSA2 : null;
      } finally {
        ACCESS15.unlock();
      }
    }

    /**
     * 队列已满时直接返回false
     */
    public boolean offer(E e) {
      ACCES9SI1 node = new ACCES9SI1(e);
      ACCESS15.lock();
      try {
        if (ACCESS6 >= ACCESS5) {
          return false;
        }
        addLast0(node);
        ACCESS6 += 1;
      } finally {
        ACCESS15.unlock();
      }
      return true;
    }

    public boolean offerFirst(E e) {
      ACCES9SI1 node = new ACCES9SI1(e);
      ACCESS15.lock();
      try {
        if (ACCESS6 >= ACCESS5) {
          return false;
        }
        addFirst0(node);
        ACCESS6 += 1;
      } finally {
        ACCESS15.unlock();
      }
      return true;
    }

    public boolean offerLast(E e) {
      return offer(e);
    }

    public void add(E e) {
      ACCES9SI1 node = new ACCES9SI1(e);
      ACCESS15.lock();
      try {
        addLast0(node);
        ACCESS6 += 1;
      } finally {
        ACCESS15.unlock();
      }
    }

    public void addFirst(E e) {
      ACCES9SI1 node = new ACCES9SI1(e);
      ACCESS15.lock();
      try {
        addFirst0(node);
        ACCESS6 += 1;
      } finally {
        ACCESS15.unlock();
      }
    }

    public void addLast(E e) {
      add(e);
    }

    /**
     * 只在指定位置加入新node不删除原有的
     */
    public boolean add(long index, E e) {
      if (index < 0) {
        return false;
      }
      ACCESS15.lock();
      try {
        if (add0(index, e) == false) {
          return false;
        }
        ACCESS6 += 1;
      } finally {
        ACCESS15.unlock();
      }
      return true;
    }

    public void push(E e) {
      addFirst(e);
    }

    public E pop() {
      return poll();
    }

    public boolean remove() {
      ACCESS15.lock();
      try {
        if (removeFirst0() == false) {
          return false;
        }
        ACCESS6 -= 1;
      } finally {
        ACCESS15.unlock();
      }
      return true;
    }

    public boolean removeFirst() {
      return remove();
    }

    public boolean removeLast() {
      ACCESS15.lock();
      try {
        if (removeLast0() == false) {
          return false;
        }
        ACCESS6 -= 1;
      } finally {
        ACCESS15.unlock();
      }
      return true;
    }

    /**
     * 只删除第一个相同对象的node
     */
    public boolean remove(E e) {
      ACCESS15.lock();
      try {
        if (remove0(e) == false) {
          return false;
        }
        ACCESS6 -= 1;
      } finally {
        ACCESS15.unlock();
      }
      return true;
    }

    public boolean removeFirst(E e) {
      return remove(e);
    }

    public boolean removeLast(E e) {
      ACCESS15.lock();
      try {
        if (removeLast0(e) == false) {
          return false;
        }
        ACCESS6 -= 1;
      } finally {
        ACCESS15.unlock();
      }
      return true;
    }

    /**
     * 清除所有与目标对象相同的数据
     */
    public long removeAll(E e) {
      ACCESS15.lock();
      try {
        return removeAll0(e);
      } finally {
        ACCESS15.unlock();
      }
    }

    public boolean remove(long index) {
      if (index < 0) {
        return false;
      }
      ACCESS15.lock();
      try {
        if (remove0(index) == false) {
          return false;
        }
        ACCESS6 -= 1;
      } finally {
        ACCESS15.unlock();
      }
      return true;
    }

    public boolean remove(long index, E e) {
      if (index < 0) {
        return false;
      }
      ACCESS15.lock();
      try {
        if (remove0(index, e) == false) {
          return false;
        }
        ACCESS6 -= 1;
      } finally {
        ACCESS15.unlock();
      }
      return true;
    }

    /**
     * 连续删除指定范围的node
     */
    public boolean removeRange(long x, long y) {
      if (x < 0) {
        x = 0;
      }
      ACCESS15.lock();
      try {
        if (x >= ACCESS6 && y >= ACCESS6) {
          return false;
        }
        if (y >= ACCESS6) {
          y = (ACCESS6 - 1);
        }
        long result = y - x;
        if (result < 0 || ACCESS6 == 0) {
          return false;
        }
        ++result;
        ACCES9SI1 h = getIndexACCES9SI1(x);
        ACCES9SI1 next = null;
        if (ACCESS16.ACCESSH2 > 0) {
          this.addListACCES9SI1();
          for (long i = 0; i < result; ++i) {
            next = h.ACCESSA3;
            ACCESS16.removeIndex(h.ACCESSA2, h);
            removeSkip(h, false);
            connect(h);
            h = next;
            --ACCESS6;
          }
          if (ACCESS6 > 0) {
            ACCESS10 = ACCESS9;
          } else {
            ACCESS10 = null;
          }
          return true;
        }
        for (long i = 0; i < result; ++i) {
          next = h.ACCESSA3;
          removeSkip(h, false);
          connect(h);
          h = next;
          --ACCESS6;
        }
        return true;
      } finally {
        ACCESS15.unlock();
      }
    }

    public boolean removeHead(E e) {
      ACCESS15.lock();
      try {
        if (0 == ACCESS6) {
          return false;
        }
        if (equals(e, ACCESS8.ACCESSA3.ACCESSA2) == false) {
          return false;
        }
        removeFirst0();
        ACCESS6 -= 1;
      } finally {
        ACCESS15.unlock();
      }
      return true;
    }

    public boolean removeTail(E e) {
      ACCESS15.lock();
      try {
        if (0 == ACCESS6) {
          return false;
        }
        if (equals(e, ACCESS9.ACCESSA2) == false) {
          return false;
        }
        removeLast0();
        ACCESS6 -= 1;
      } finally {
        ACCESS15.unlock();
      }
      return true;
    }

    public void removeAll() {
      clear();
    }

    public void clear() {
      long i = 0;
      ACCESS15.lock();
      try {
        ACCES9SI1 h = ACCESS8;
        for (ACCES9SI1 next = h.ACCESSA3; next != null; next = next.ACCESSA3) {
          next.ACCESSA1 = null;
          next.ACCESSA2 = null;
          h.ACCESSA3 = null;
          ++i;
        }
        final ACCES9SI1 node = new ACCES9SI1(null);
        node.ACCESSA6 = -255;
        node.ACCESSA9 = -255;
        ACCESS8 = node;
        ACCESS9 = node;
        ACCESS6 = 0;
        ACCESS16.clear();
        ACCESS0 = fixedIndexNumber1;
        ACCESS1 = fixedIndexNumber2;
        ACCESS2 = fixedIndexNumber1;
        ACCESS3 = fixedIndexNumber2;
        ACCESS12 = null;
        ACCESS13 = null;
        ACCESS10 = null;
        ACCESS11 = null;
        // 每清除一个node就唤醒一次等待的线程
        while (i > 0) {
          ACCESS15.signal();
          --i;
        }
      } finally {
        ACCESS15.unlock();
      }
    }

    public E poll() {
      ACCESS15.lock();
      try {
        if (0 == ACCESS6) {
          return null;
        }
        E e = pollFirst0();
        ACCESS6 -= 1;
        return e;
      } finally {
        ACCESS15.unlock();
      }
    }

    public E pollFirst() {
      return poll();
    }

    public E pollLast() {
      ACCESS15.lock();
      try {
        if (0 == ACCESS6) {
          return null;
        }
        E e = pollLast0();
        ACCESS6 -= 1;
        return e;
      } finally {
        ACCESS15.unlock();
      }
    }

    public E poll(long index) {
      if (index < 0) {
        return null;
      }
      ACCESS15.lock();
      try {
        if (0 == ACCESS6 || index >= ACCESS6) {
          return null;
        }
        if (index == 0) {
          E e = pollFirst0();
          ACCESS6 -= 1;
          return e;
        }
        if (index == ACCESS6 - 1) {
          E e = pollLast0();
          ACCESS6 -= 1;
          return e;
        }
        ACCES9SI1 ht = getIndexACCES9SI1(index);
        if (ht == null) {
          return null;
        }
        E e = ht.ACCESSA2;
        if (ACCESS10 != null) {
          addListACCES9SI1();
          if (ACCESS10 == ht) {
            if (ht.ACCESSA1 != ACCESS8) {
              ACCESS10 = ht.ACCESSA1;
            } else {
              ACCESS10 = null;
            }
          }
          ACCESS16.removeIndex(ht.ACCESSA2, ht);
        }
        removeSkip(ht, true);
        connect(ht);
        ACCESS6 -= 1;
        return e;
      } finally {
        ACCESS15.unlock();
      }
    }

    public boolean contains(E e) {
      ACCESS15.lock();
      try {
        return contains0(e);
      } finally {
        ACCESS15.unlock();
      }
    }

    /**
     * 如果队列没有该对象就加入，有就返回false
     */
    public boolean notContainsAdd(E e) {
      ACCES9SI1 node = new ACCES9SI1(e);
      ACCESS15.lock();
      try {
        if (contains0(e)) {
          node = null;
          return false;
        }
        addLast0(node);
        ACCESS6 += 1;
      } finally {
        ACCESS15.unlock();
      }
      return true;
    }

    /**
     * 更新对象，success return true,更新时判断对象，相同才更新，否则返回false
     */
    public boolean compareAndSwap(long index, E expect, E update) {
      if (index < 0) {
        return false;
      }
      ACCESS15.lock();
      try {
        if (0 == ACCESS6 || index >= ACCESS6) {
          return false;
        }
        ACCES9SI1 ht = getIndexACCES9SI1(index);
        if (ht == null || equals(expect, ht.ACCESSA2) == false) {
          return false;
        }
        if (ACCESS10 != null) {
          addListACCES9SI1();
          ACCESS16.removeIndex(ht.ACCESSA2, ht);
        }
        ht.ACCESSA2 = update;
        if ((index > 2) && (index >= (ACCESS6 / 2))) {
          ACCES9SI1 n = ht.ACCESSA3;
          while (n != null) {
            if (equals(n.ACCESSA2, ht.ACCESSA2)) {
              if (ACCESS10 != null) {
                ACCESS16.putIndex(ht.ACCESSA2, ht, n, true);
              }
              return true;
            }
            n = n.ACCESSA3;
          }
          if (ACCESS10 != null) {
            ACCESS16.put(ht.ACCESSA2, ht, false);
          }
        } else {
          ACCES9SI1 n = ht.ACCESSA1;
          while (n != null) {
            if (equals(n.ACCESSA2, ht.ACCESSA2) && n != ACCESS8) {
              if (ACCESS10 != null) {
                ACCESS16.putIndex(ht.ACCESSA2, ht, n);
              }
              return true;
            }
            n = n.ACCESSA1;
          }
          if (ACCESS10 != null) {
            ACCESS16.put(ht.ACCESSA2, ht, true);
          }
        }
        return true;
      } finally {
        ACCESS15.unlock();
      }
    }

    public boolean set(long index, E e) {
      if (index < 0) {
        return false;
      }
      ACCESS15.lock();
      try {
        if (0 == ACCESS6 || index >= ACCESS6) {
          return false;
        }
        ACCES9SI1 ht = getIndexACCES9SI1(index);
        if (ht == null) {
          return false;
        }
        if (ACCESS10 != null) {
          addListACCES9SI1();
          ACCESS16.removeIndex(ht.ACCESSA2, ht);
        }
        ht.ACCESSA2 = e;
        if ((index > 2) && (index >= (ACCESS6 / 2))) {
          ACCES9SI1 n = ht.ACCESSA3;
          while (n != null) {
            if (equals(n.ACCESSA2, ht.ACCESSA2)) {
              if (ACCESS10 != null) {
                ACCESS16.putIndex(ht.ACCESSA2, ht, n, true);
              }
              return true;
            }
            n = n.ACCESSA3;
          }
          if (ACCESS10 != null) {
            ACCESS16.put(ht.ACCESSA2, ht, false);
          }
        } else {
          ACCES9SI1 n = ht.ACCESSA1;
          while (n != null) {
            if (equals(n.ACCESSA2, e) && n != ACCESS8) {
              if (ACCESS10 != null) {
                ACCESS16.putIndex(ht.ACCESSA2, ht, n);
              }
              return true;
            }
            n = n.ACCESSA1;
          }
          if (ACCESS10 != null) {
            ACCESS16.put(ht.ACCESSA2, ht, true);
          }
        }
        return true;
      } finally {
        ACCESS15.unlock();
      }
    }

    /**
     * 搜索到第一个有相同对象的node，以index类型返回
     */
    public long indexOf(E e) {
      ACCESS15.lock();
      try {
        if (0 == ACCESS6) {
          return -1;
        } else {
          long index = 0;
          ACCES9SI1 h = ACCESS8;
          while (h.ACCESSA3 != null) {
            if (equals(e, h.ACCESSA3.ACCESSA2)) {
              return index;
            }
            h = h.ACCESSA3;
            ++index;
          }
          return -1;
        }
      } finally {
        ACCESS15.unlock();
      }
    }

    /**
     * 搜索到最后一个有相同对象的node，以index类型返回
     */
    public long lastIndexOf(E e) {
      ACCESS15.lock();
      try {
        if (0 == ACCESS6) {
          return -1;
        } else {
          ACCES9SI1 t = ACCESS9;
          long index = ACCESS6 - 1;
          while (t != null) {
            if (equals(e, t.ACCESSA2)) {
              return index;
            }
            t = t.ACCESSA1;
            --index;
          }
          return -1;
        }
      } finally {
        ACCESS15.unlock();
      }
    }

    public long allIndexOf(E e) {
      ACCESS15.lock();
      try {
        return allIndexOf0(e);
      } finally {
        ACCESS15.unlock();
      }
    }

  }

}
