package guard.earth;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.LongAdder;

public class EarthTech {

  public static class HashMap<K, V> {
    private volatile AtomicReferenceArray<HashMap<K, V>.ACCES9SI1> ACCESS0 = new AtomicReferenceArray<>(16);
    private volatile AtomicReferenceArray<HashMap<K, V>.ACCES9SI1> ACCESS1;
    private volatile int ACCESS2;
    private volatile long ACCESS3;
    private final HashMap<K, V>.ACCESSY111881 ACCESS5 = new ACCESSY111881();
    private final LongAdder ACCESS6 = new LongAdder();
    private final AtomicInteger ACCESS8 = new AtomicInteger();
    private final AtomicReference<Thread> ACCESS9 = new AtomicReference<>();
    private static volatile long ACCESS10;

    private class ACCES9SI1 {

      private int ACCESS1A1;
      private K ACCESS22;
      volatile V ACCESS33;
      volatile HashMap<K, V>.ACCES9SI1 ACCESS66;
      private int ACCESS99; //0: live, 1: detached, 3: cleared

      private ACCES9SI1(){}

      private ACCES9SI1(K k/*not null*/, V v/*not null*/, int h) {
        ACCESS22 = k;
        ACCESS1A1 = h;
        HashMap.ACCESS12.lazySet(this, v);
      }

      ACCES9SI1(ACCES9SI1 first, ACCES9SI1 second) {
        this();
      }
    }

    public V put(K key/*not null*/, V value/*not null*/){
      if(key != null && value != null){
        int hash = ACCESSHA1(key.hashCode());
        Thread thread = null;
        HashMap<K, V>.ACCES9SI1 newNode = new ACCES9SI1(key, value, hash);
        AtomicReferenceArray<HashMap<K, V>.ACCES9SI1> tab;
        // index doubles as a status code: -1 the bin was treeified, -2 the bin is being moved
        int index;
        while(true){
          tab = ACCESS0;
          index = ACCESS115(hash, tab.length());
          HashMap<K, V>.ACCES9SI1 head = tab.get(index);
          if(head != null){
            synchronized (head){
              if(tab != ACCESS0){
                continue;
              }
              if(head.ACCESS99 == 0){
                if(!(head instanceof ACCESSORT1)){
                  HashMap<K, V>.ACCES9SI1 node = head;
                  int binCount = 0;
                  while(true){
                    if(hash == node.ACCESS1A1 && key.equals(node.ACCESS22)){
                      V old = node.ACCESS33;
                      node.ACCESS33 = value;
                      return old;
                    }
                    if(node.ACCESS66 == null){
                      break;
                    }
                    node = node.ACCESS66;
                    binCount++;
                  }
                  node.ACCESS66 = newNode;
                  if(binCount > 5 && ACCESS5.ACCESSY1.get() == 0){
                    HashMap<K, V>.ACCESSORT1 bin = new ACCESSORT1();
                    bin.ACCESSY11(head);
                    head.ACCESS99 = 1;
                    tab.set(index, bin);
                    index = -1;
                  }
                }else {
                  V old = (V) ((ACCESSORT1) head).put(newNode, hash);
                  if(old != null){
                    return old;
                  }
                }
              }else {
                index = -2;
              }
            }
            if(index == -2){
              if(1 == ACCESS5.ACCESSY1.get() && !ACCESS110()){
                if(thread == null){
                  thread = Thread.currentThread();
                }
                ACCESS5.ACCESS918(thread);
              }
              continue;
            }
          }else if(!tab.compareAndSet(index, null, newNode)){
            continue;
          }
          break;
        }
        ACCESS6.increment();
        if(index == -1 && ACCESS3 < ACCESS10 && ACCESS3 * 2L < ACCESS6.sum()){
          ACCESS112(tab);
        }
        return null;
      }
      throw new NullPointerException("key or value is null");
    }

    public boolean notContainsPut(K key/*not null*/, V value/*not null*/){
      if(key != null && value != null){
        int hash = ACCESSHA1(key.hashCode());
        Thread thread = null;
        HashMap<K, V>.ACCES9SI1 newNode = new ACCES9SI1(key, value, hash);
        AtomicReferenceArray<HashMap<K, V>.ACCES9SI1> tab;
        // index doubles as a status code: -1 the bin was treeified, -2 the bin is being moved
        int index;
        while(true){
          tab = ACCESS0;
          index = ACCESS115(hash, tab.length());
          HashMap<K, V>.ACCES9SI1 head = tab.get(index);
          if(head != null){
            synchronized (head){
              if(tab != ACCESS0){
                continue;
              }
              if(head.ACCESS99 == 0){
                if(!(head instanceof ACCESSORT1)){
                  HashMap<K, V>.ACCES9SI1 node = head;
                  int binCount = 0;
                  while(true){
                    if(hash == node.ACCESS1A1 && key.equals(node.ACCESS22)){
                      return false;
                    }
                    if(node.ACCESS66 == null){
                      break;
                    }
                    node = node.ACCESS66;
                    binCount++;
                  }
                  node.ACCESS66 = newNode;
                  if(binCount > 5 && ACCESS5.ACCESSY1.get() == 0){
                    HashMap<K, V>.ACCESSORT1 bin = new ACCESSORT1();
                    bin.ACCESSY11(head);
                    head.ACCESS99 = 1;
                    tab.set(index, bin);
                    index = -1;
                  }
                }else if(!((ACCESSORT1) head).notContainsPut(newNode, hash)){
                  return false;
                }
              }else {
                index = -2;
              }
            }
            if(index == -2){
              if(1 == ACCESS5.ACCESSY1.get() && !ACCESS110()){
                if(thread == null){
                  thread = Thread.currentThread();
                }
                ACCESS5.ACCESS918(thread);
              }
              continue;
            }
            break;
          }
          if(tab.compareAndSet(index, null, newNode)){
            break;
          }
        }
        ACCESS6.increment();
        if(index == -1 && ACCESS3 < ACCESS10 && ACCESS3 * 2L < ACCESS6.sum()){
          ACCESS112(tab);
        }
        return true;
      }
      throw new NullPointerException("key or value is null");
    }

    public V remove(K key){
      if(key == null){
        throw new NullPointerException("key is null");
      }
      int hash = ACCESSHA1(key.hashCode());
      Thread thread = null;
      V removedValue = null;
      while(true){
        AtomicReferenceArray<HashMap<K, V>.ACCES9SI1> tab = ACCESS0;
        // index doubles as a status code: -1 not found, -2 removed,
        // -3 removed and the tree bin is empty, -4 the bin is being moved
        int index = ACCESS115(hash, tab.length());
        HashMap<K, V>.ACCES9SI1 head = tab.get(index);
        if(head != null){
          synchronized (head){
            if(tab != ACCESS0){
              continue;
            }
            if(head.ACCESS99 == 0){
              if(!(head instanceof ACCESSORT1)){
                HashMap<K, V>.ACCES9SI1 predecessor = null;
                for(HashMap<K, V>.ACCES9SI1 node = head; node != null; node = node.ACCESS66){
                  if(hash == node.ACCESS1A1 && key.equals(node.ACCESS22)){
                    removedValue = node.ACCESS33;
                    if(head == node){
                      node.ACCESS99 = 1;
                      tab.set(index, head.ACCESS66);
                    }else {
                      predecessor.ACCESS66 = node.ACCESS66;
                    }
                    index = -2;
                    break;
                  }
                  predecessor = node;
                }
              }else {
                HashMap<K, V>.ACCESSORT1 bin = (ACCESSORT1) head;
                if(thread == null){
                  thread = Thread.currentThread();
                }
                HashMap<K, V>.ACCES9SI1 node = bin.remove(key, hash, thread);
                if(node != null){
                  removedValue = node.ACCESS33;
                  index = -2;
                  if(0L == bin.ACCESSO2){
                    index = -3;
                  }
                }
              }
              if(index >= 0){
                index = -1;
              }
            }else {
              index = -4;
            }
          }
          if(-2 == index || -3 == index){
            ACCESS6.decrement();
            if(thread == null){
              thread = Thread.currentThread();
            }
            if(-3 == index && ACCESS9.get() == null && ACCESS9.compareAndSet(null, thread)){
              if(32 <= ACCESS2 && ACCESS6.sum() < ACCESS2){
                ACCESS113(tab);
              }
              ACCESS9.lazySet(null);
            }
            return removedValue;
          }
          if(-4 == index){
            if(1 == ACCESS5.ACCESSY1.get() && !ACCESS110()){
              if(thread == null){
                thread = Thread.currentThread();
              }
              ACCESS5.ACCESS918(thread);
            }
            continue;
          }
        }else if(ACCESS116(head, index, tab)){
          continue;
        }
        if(-1 == index){
          return null;
        }
        if(tab == ACCESS0){
          return null;
        }
      }
    }

    public boolean remove(K key, V value){
      if(key != null && value != null){
        int hash = ACCESSHA1(key.hashCode());
        Thread thread = null;
        while(true){
          AtomicReferenceArray<HashMap<K, V>.ACCES9SI1> tab = ACCESS0;
          // index doubles as a status code: -1 not found, -2 removed,
          // -3 removed and the tree bin is empty, -4 the bin is being moved
          int index = ACCESS115(hash, tab.length());
          HashMap<K, V>.ACCES9SI1 head = tab.get(index);
          if(head != null){
            synchronized (head){
              if(tab != ACCESS0){
                continue;
              }
              if(head.ACCESS99 == 0){
                if(!(head instanceof ACCESSORT1)){
                  HashMap<K, V>.ACCES9SI1 predecessor = null;
                  for(HashMap<K, V>.ACCES9SI1 node = head; node != null; node = node.ACCESS66){
                    if(hash == node.ACCESS1A1 && key.equals(node.ACCESS22) && value.equals(node.ACCESS33)){
                      if(head == node){
                        node.ACCESS99 = 1;
                        tab.set(index, head.ACCESS66);
                      }else {
                        predecessor.ACCESS66 = node.ACCESS66;
                      }
                      index = -2;
                      break;
                    }
                    predecessor = node;
                  }
                }else {
                  HashMap<K, V>.ACCESSORT1 bin = (ACCESSORT1) head;
                  if(thread == null){
                    thread = Thread.currentThread();
                  }
                  if(bin.remove(key, value, hash, thread)){
                    index = -2;
                    if(0L == bin.ACCESSO2){
                      index = -3;
                    }
                  }
                }
                if(index >= 0){
                  index = -1;
                }
              }else {
                index = -4;
              }
            }
            if(-2 == index || -3 == index){
              ACCESS6.decrement();
              if(thread == null){
                thread = Thread.currentThread();
              }
              if(-3 == index && ACCESS9.get() == null && ACCESS9.compareAndSet(null, thread)){
                if(32 <= ACCESS2 && ACCESS6.sum() < ACCESS2){
                  ACCESS113(tab);
                }
                ACCESS9.lazySet(null);
              }
              return true;
            }
            if(-4 == index){
              if(1 == ACCESS5.ACCESSY1.get() && !ACCESS110()){
                if(thread == null){
                  thread = Thread.currentThread();
                }
                ACCESS5.ACCESS918(thread);
              }
              continue;
            }
          }else if(ACCESS116(head, index, tab)){
            continue;
          }
          if(-1 == index){
            return false;
          }
          if(tab == ACCESS0){
            return false;
          }
        }
      }
      throw new NullPointerException("key or value is null");
    }

    public long removeAll(V value){
      if(value == null){
        throw new NullPointerException("key or value is null");
      }
      HashMap<K, V>.ACCES9SI1 predecessor = null;
      HashMap<K, V>.ACCES9SI1 first = null;
      HashMap<K, V>.ACCES9SI1 skip = null;
      long removed = 0L;
      long treeRemoved = 0L;
      boolean headRemoved = false;
      ACCESS5.ACCESS913();
      try{
        int tableLength = ACCESS0.length();
        for(int index = 0; index < tableLength; index++){
          HashMap<K, V>.ACCES9SI1 head = ACCESS0.get(index);
          if(head != null){
            synchronized (head){
              if(head != ACCESS0.get(index)){
                index--;
              }else if(head.ACCESS99 <= 0){
                if(!(head instanceof ACCESSORT1)){
                  HashMap<K, V>.ACCES9SI1 node = head;
                  while(true){
                    if(node == null){
                      if(headRemoved){
                        ACCESS0.set(index, first);
                      }
                      predecessor = null;
                      first = null;
                      headRemoved = false;
                      break;
                    }
                    if(value.equals(node.ACCESS33)){
                      removed += 1L;
                      if(head == node){
                        node.ACCESS99 = 1;
                        // the new head is the first following node that does not match
                        for(skip = node.ACCESS66; skip != null
                            && value.equals(skip.ACCESS33); skip = skip.ACCESS66){}
                        first = skip;
                        headRemoved = true;
                      }else if(predecessor != null){
                        predecessor.ACCESS66 = node.ACCESS66;
                      }
                    }else {
                      predecessor = node;
                    }
                    node = node.ACCESS66;
                  }
                }else {
                  HashMap<K, V>.ACCESSORT1 bin = (ACCESSORT1) head;
                  treeRemoved = bin.removeAll(value);
                  if(treeRemoved != 0L){
                    removed += treeRemoved;
                  }
                }
              }
            }
          }
        }
      }finally{
        ACCESS5.ACCESS915();
      }
      long result = removed;
      if(0L < removed){
        for(; removed > 0L && 0L < ACCESS6.sum(); removed -= 1L){
          ACCESS6.decrement();
        }
      }
      return result;
    }

    public boolean containsKey(K key){
      if(key == null){
        throw new NullPointerException("key is null");
      }
      return null != get(key);
    }

    public boolean containsValue(V value){
      if(value == null){
        throw new NullPointerException("key or value is null");
      }
      Thread awaitThread = null;
      while(true){
        try {
          while(true){
            AtomicReferenceArray<HashMap<K, V>.ACCES9SI1> tab = ACCESS0;
            int tableLength = tab.length();
            for(int index = 0; index < tableLength; index++){
              HashMap<K, V>.ACCES9SI1 head = tab.get(index);
              if(head != null){
                if(!(head instanceof ACCESSORT1)){
                  for(HashMap<K, V>.ACCES9SI1 node = head; node != null; node = node.ACCESS66){
                    if(value.equals(node.ACCESS33)){
                      return true;
                    }
                  }
                  continue;
                }
                HashMap<K, V>.ACCESSORT1 bin = (ACCESSORT1) head;
                if(bin.containsValue(value)){
                  return true;
                }
              }
            }
            if(ACCESS1 == null && 1 != ACCESS5.ACCESSY1.get() && tab == ACCESS0){
              return false;
            }
            if(1 == ACCESS5.ACCESSY1.get() && !ACCESS110()){
              if(awaitThread == null){
                awaitThread = Thread.currentThread();
              }
              ACCESS5.ACCESS918(awaitThread);
            }
          }
        }catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
          // scan again from the start
        }
      }
    }

    public boolean compareAndSwap(K k/*not null*/, V expect/*not null*/, V newValue/*not null*/){
      if(k != null && expect != null && newValue != null){
        int hash = ACCESSHA1(k.hashCode());
        boolean moving = false;
        Thread thread = null;
        while(true){
          AtomicReferenceArray<HashMap<K, V>.ACCES9SI1> tab = ACCESS0;
          int index = ACCESS115(hash, tab.length());
          HashMap<K, V>.ACCES9SI1 head = tab.get(index);
          if(head != null){
            synchronized (head){
              if(tab != ACCESS0){
                continue;
              }
              if(head.ACCESS99 == 0){
                if(head instanceof ACCESSORT1){
                  HashMap<K, V>.ACCESSORT1 bin = (ACCESSORT1) head;
                  return bin.compareAndSwap(k, expect, newValue, hash);
                }
                for(HashMap<K, V>.ACCES9SI1 node = head; node != null; node = node.ACCESS66){
                  if(hash == node.ACCESS1A1 && k.equals(node.ACCESS22) && expect.equals(node.ACCESS33)){
                    node.ACCESS33 = newValue;
                    return true;
                  }
                }
                return false;
              }
              moving = true;
            }
            if(moving){
              if(1 == ACCESS5.ACCESSY1.get() && !ACCESS110()){
                if(thread == null){
                  thread = Thread.currentThread();
                }
                ACCESS5.ACCESS918(thread);
              }
              continue;
            }
          }
          if(!ACCESS116(head, index, tab)){
            return false;
          }
        }
      }
      throw new NullPointerException("parameter is null");
    }

    public void clear(){
      HashMap<K, V>.ACCES9SI1 resetNode = new ACCES9SI1(null, null);
      resetNode.ACCESS99 = 3;
      ACCESS5.ACCESS913();
      try{
        int tableLength = ACCESS0.length();
        for(int index = 0; index < tableLength; index++){
          HashMap<K, V>.ACCES9SI1 head = ACCESS0.get(index);
          if(head != null){
            synchronized (head){
              if(head.ACCESS99 <= 0 && head == ACCESS0.get(index)){
                head.ACCESS99 = 3;
                ACCESS0.set(index, resetNode);
              }else {
                index--;
              }
            }
          }else if(!ACCESS0.compareAndSet(index, null, resetNode)){
            index--;
          }
        }
        ACCESS3 = 16L;
        ACCESS9.lazySet(null);
        ACCESS8.lazySet(0);
        ACCESS2 = 0;
        ACCESS6.reset();
        ACCESS0 = new AtomicReferenceArray<>(16);
      }finally{
        ACCESS5.ACCESS915();
      }
    }

    public Map<K,V> toMap(){
      Map<K,V> map = new Map<>();
      ACCESS5.ACCESS913();
      try{
        AtomicReferenceArray<HashMap<K, V>.ACCES9SI1> tab = ACCESS0;
        int len = tab.length();
        for(int index = 0; index < len; index++){
          HashMap<K, V>.ACCES9SI1 head = tab.get(index);
          if(head != null){
            synchronized(head){
              if(head.ACCESS99 > 0){
                index--;
              }else if(!(head instanceof ACCESSORT1)){
                for(HashMap<K, V>.ACCES9SI1 node = head; node != null; node = node.ACCESS66){
                  map.put(node.ACCESS22, node.ACCESS33);
                }
              }else {
                HashMap<K, V>.ACCESSORT1 bin = (ACCESSORT1) head;
                bin.addMap(map);
              }
            }
          }
        }
        return map;
      }finally {
        ACCESS5.ACCESS915();
      }
    }

    private boolean ACCESS116(HashMap<K, V>.ACCES9SI1 node, int index,
        AtomicReferenceArray<HashMap<K, V>.ACCES9SI1> oldTable) {
      if(ACCESS1 == null && 1 != ACCESS5.ACCESSY1.get() && oldTable == ACCESS0) {
        AtomicReferenceArray<HashMap<K, V>.ACCES9SI1> current = ACCESS0;
        int tableLength = current.length();
        if(node != null) {
          if(node.ACCESS99 > 0) {
            return true;
          }
          if(tableLength <= index || node != current.get(index)) {
            return true;
          }
        }else if(tableLength <= index || current.get(index) != null) {
          return true;
        }
        if(oldTable != ACCESS0){
          return true;
        }
        return false;
      }
      return true;
    }
  }


}
