package guard.earth;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.atomic.LongAdder;

/**
 * EarthTech库的一些类
 * 如：堵塞队列和类似于ConcurrentMap的类等。
 */
public class EarthTech {

	
	public interface Iterator<E> {

		boolean hasNext();
		
		E next();

		void remove();
	}
	
	/**
	 * 堵塞List
	 * @param <E> 元素类型
	 */
	public static class BlockingList<E> {
		
		private class ACCES9SI1 {			
			private ACCES9SI1 ACCESS11;
			private E ACCESS22;
			private ACCES9SI1 ACCESS33;
			
			private ACCES9SI1(E item) {
				ACCESS22 = item;
			}
		}
		
		private ACCES9SI1 ACCESS0;
		private ACCES9SI1 ACCESS1;
		
		private long ACCESS2 = Long.MAX_VALUE;
		
		private final AtomicLong ACCESS3;

		private final ACCESSTS1 ACCESS5;
		private final ACCESSTS1 ACCESS6;
		
		/**
		 * 从尾部向前查找e，返回其索引，找不到返回-1
		 */
		public long lastIndexOf(E e) {
			if (0 == ACCESS3.get() && ACCESS5.ACCESS3.get() == 0)
				return -1;
			ACCESS5.ACCESSAAA02(); 
			ACCESS6.ACCESSAAA02();
			try {
				ACCES9SI1 t = ACCESS1;
				for (long i = ACCESS3.get() - 1; t != null; i--, t = t.ACCESS11) {
					if (equals(e, t.ACCESS22))
						return i;
				}
				return -1;
			} finally {
				ACCESS6.ACCESSA011();
				ACCESS5.ACCESSA011();
			}
		}
		
		/**
		 * 查询列表个有多少e这个元素
		 * @param e 被查询的元素
		 * @return 查询结果
		 */
		public long allIndexOf(E e) {
			if (0 == ACCESS3.get() && ACCESS5.ACCESS3.get() == 0)
				return 0;
			ACCESS5.ACCESSAAA02();
			ACCESS6.ACCESSAAA02();
			try {
				return allIndexOf0(e);
			} finally {
				ACCESS6.ACCESSA011();
				ACCESS5.ACCESSA011();
			}
		}
		
		/**
		 * 保留首次出现的元素，删除其后的重复元素
		 */
		public long uniqueHead() {
			long removeNumber = 0;
			ACCES9SI1 n = ACCESS0.ACCESS33;
			ACCESS5.ACCESSAAA02();
			ACCESS6.ACCESSAAA02();
			try {
				n = ACCESS0.ACCESS33;
				while (n != null) {
					E ee = n.ACCESS22;
					ACCES9SI1 next = n.ACCESS33;
					while (next != null) {
						if (equals(ee, next.ACCESS22)) {
							ACCES9SI1 oldNext = next.ACCESS33;
							connect(next);
							next = oldNext;
							sizeDec();
							removeNumber++;
						} else { next = next.ACCESS33; }
					}
					n = n.ACCESS33;
				}
				return removeNumber;
			} finally {
				ACCESS6.ACCESSA011();
				ACCESS5.ACCESSA011();
			}			
		}
		
		/**
		 * 保留最后出现的元素，删除其前的重复元素
		 */
		public long uniqueTail() {
			long removeNumber = 0;
			ACCESS5.ACCESSAAA02();
			ACCESS6.ACCESSAAA02();
			try {				
				ACCES9SI1 p = ACCESS1;
				while (p != null) {
					E ee = p.ACCESS22;
					ACCES9SI1 prev = p.ACCESS11;
					while (prev != null) {
						if (equals(ee, prev.ACCESS22)) {
							ACCES9SI1 oldNext = prev.ACCESS11;
							connect(prev);
							prev = oldNext;
							sizeDec();
							removeNumber++;
						} else { prev = prev.ACCESS11; }
					}
					p = p.ACCESS11;
				}
				return removeNumber;
			} finally {
				ACCESS6.ACCESSA011();
				ACCESS5.ACCESSA011();
			}
		}
		
		/**
		 * 删除所有出现过重复的元素（包括其本身）
		 */
		public long uniqueAll() {
			boolean contains = false;
			long removeNumber = 0;
			ACCESS5.ACCESSAAA02();
			ACCESS6.ACCESSAAA02();
			try {
				 ACCES9SI1 n = ACCESS0.ACCESS33;
				 while (n != null) {
					 E ee = n.ACCESS22;
					 ACCES9SI1 next = n.ACCESS33;
					 while (true) {
						 if (next == null) {
							 if (contains) {
								ACCES9SI1 oldNext = n.ACCESS33;
								connect(n);
								n = oldNext;
								sizeDec();
								removeNumber++;
							 } else { n = n.ACCESS33; }
							contains = false;
							break;
						 }
						 if (equals(ee, next.ACCESS22)) {
							 if (!contains) { contains = true; }
							 ACCES9SI1 oldNext = next.ACCESS33;
							 connect(next);
							 next = oldNext;
							 sizeDec();
							 removeNumber++;
						 } else { next = next.ACCESS33; }
					 }
				 }
				return removeNumber;
			} finally {
				ACCESS6.ACCESSA011();
				ACCESS5.ACCESSA011();
			}
		}
		
		/**
		 * 翻转list
		 */
		public void reverse() {
			if (0 == ACCESS3.get() && ACCESS5.ACCESS3.get() == 0)
				return;
			ACCESS5.ACCESSAAA02();
			ACCESS6.ACCESSAAA02();	
			try {
				for (long i = 0; i < ACCESS3.get(); i++) {
					E e = pollLast0();
					ACCESS3.decrementAndGet();
					add0(i, e);
					ACCESS3.incrementAndGet();
				}
			} finally {
				ACCESS6.ACCESSA011();
				ACCESS5.ACCESSA011();
			}
		}
		
		private class Itr implements Iterator<E> {
						
			private final MiniLinkedList<E> mlist = new MiniLinkedList<>();
			
			private E e = null;
			private long cursor = 0;
			
			private Itr() {
				ACCES9SI1 h = null;
				ACCESS5.ACCESSAAA02();
				ACCESS6.ACCESSAAA02();
				try {
					h = ACCESS0;
					while (h.ACCESS33 != null) {
						mlist.add(h.ACCESS33.ACCESS22);
						h = h.ACCESS33;
					}
					e = mlist.getFirst();
				} finally {
					ACCESS6.ACCESSA011();
					ACCESS5.ACCESSA011();
				}
			}
			
			@Override
			public boolean hasNext() { return cursor < mlist.size; }

			@Override
			public E next() {
				e = mlist.get(cursor++);
				return e;
			}

			@Override
			public void remove() {
				ACCESS5.ACCESSAAA02();
				ACCESS6.ACCESSAAA02();
				try {
					if (remove0(e))
						if (sizeDec()) {
							ACCESS5.ACCESSA01A9();
						}
				} finally {
					ACCESS6.ACCESSA011();
					ACCESS5.ACCESSA011();
				}	
			}
		}
		
		public Iterator<E> iterator() { return new Itr(); }
		
		/**
		 * equals判断
		 */
		private boolean equals(E e1, E e2) {
			if (e1 != null) return e1.equals(e2);
			else { if (e1 == e2) return true; else return false; }
		}
		
		/**
		 * 断开节点n
		 */
		private E connect(ACCES9SI1 n) {
			ACCES9SI1 prev = n.ACCESS11;
			ACCES9SI1 next = n.ACCESS33;
			if (prev == null) { ACCESS0 = next; } else { prev.ACCESS33 = next; }
			if (next == null) { ACCESS1 = prev; } else { next.ACCESS11 = prev; }
			
			E e = n.ACCESS22;
			n.ACCESS11 = null; n.ACCESS22 = null; n.ACCESS33 = null;
			return e;
		}
		
		private boolean sizeInc() {
			long s = ACCESS3.getAndIncrement();
			if (s + 1 < ACCESS2) {
				ACCESS5.ACCESSA01A9();
			}
			if (s == 0) return true; else return false;
		}
		
		private boolean sizeDec() {
			long s = ACCESS3.getAndDecrement();
			if (s > 1) {
				ACCESS6.ACCESSA01A9();
			}
			if (s == ACCESS2) return true; else return false;
		}
		
		private void putSignal() {
			ACCESS5.ACCESSAAA02();
			try {
				ACCESS5.ACCESSA01A9();
			} finally {
				ACCESS5.ACCESSA011();
			}
		}
		
		private void takeSignal() {
			ACCESS6.ACCESSAAA02();
			try {
				ACCESS6.ACCESSA01A9();
			} finally {
				ACCESS6.ACCESSA011();
			}
		}
		
		private E get0(long index) {
			if (0 == ACCESS3.get() || index >= ACCESS3.get()) return null;
			ACCES9SI1 ht = null;
			if (index > 2 && index >= ACCESS3.get() / 2) {
				ht = ACCESS1;
				for (long i = ACCESS3.get() - 1; i > index; i--) {
					if (ht == null) return null;
					ht = ht.ACCESS11;
				}
			} else {
				ht = ACCESS0.ACCESS33;
				for (long i = 0; i < index; i++) {
					if (ht == null) return null;
					ht = ht.ACCESS33;
				}
			}
			if (ht != null)
				return ht.ACCESS22;
			 else 
				return null;
		}
		
		private boolean addFirst0(ACCES9SI1 node) {
			if (ACCESS3.get() >= ACCESS2)
				throw new Error("size exceeds maximum");
			if (ACCESS0.ACCESS33 == null) {
				ACCESS1.ACCESS33 = node;
				node.ACCESS11 = ACCESS1;
				ACCESS1 = node;
			} else {
				node.ACCESS33 = ACCESS0.ACCESS33;
				node.ACCESS11 = ACCESS0;
				ACCESS0.ACCESS33.ACCESS11 = node;
				ACCESS0.ACCESS33 = node;
			}
			return true;
		}
		
		private boolean addLast0(ACCES9SI1 node) {
			if (ACCESS3.get() >= ACCESS2)
				throw new Error("size exceeds maximum");
			ACCESS1.ACCESS33 = node;
			node.ACCESS11 = ACCESS1;
			ACCESS1 = node;
			return true;
		}
		
		private boolean add0(long index, E e) {
			if (ACCESS3.get() >= ACCESS2)
				throw new Error("size exceeds maximum");
			if (index > ACCESS3.get()) return false;
			ACCES9SI1 node = new ACCES9SI1(e);
			if (index == 0)  {
				addFirst0(node);
				return true;
			}
			if (index == ACCESS3.get() && 0 < ACCESS3.get()) {
				addLast0(node);
				return true;
			}
			ACCES9SI1 ht = null;
			if (index > 2 && index >= ACCESS3.get() / 2) {
				ht = ACCESS1;
				for (long i = ACCESS3.get() - 1; i > index; i--) {
					if (ht == null) return false;
					ht = ht.ACCESS11;
				}
			} else {
				ht = ACCESS0.ACCESS33;
				for (long i = 0; i < index; i++) {
					if (ht == null) return false;
					ht = ht.ACCESS33;
				}
			}
			if (ht != null) {
				node.ACCESS11 = ht.ACCESS11;
				ht.ACCESS11 = node;
				node.ACCESS33 = ht;
				node.ACCESS11.ACCESS33 = node;
				return true;
			} else return false;
		}
		
		private boolean removeFirst0() {
			if (0 == ACCESS3.get()) return false;
			ACCES9SI1 next = ACCESS0.ACCESS33;
			ACCESS0.ACCESS33.ACCESS11 = null;
			ACCESS0.ACCESS33.ACCESS22 = null;
			ACCESS0.ACCESS33 = null;
			ACCESS0 = next;
			return true;
		}
		
		private boolean removeLast0() {
			if (0 == ACCESS3.get()) return false;
			ACCES9SI1 prev = ACCESS1.ACCESS11;
			ACCESS1.ACCESS22 = null;
			prev.ACCESS33 = null;
			ACCESS1 = prev;
			return true;
		}
		
		private boolean remove0(E e) {
			ACCES9SI1 n = ACCESS0.ACCESS33;
			while (n != null) {
				if (equals(e, n.ACCESS22))
				{
					connect(n);
					break;
				}
				n = n.ACCESS33;
			}
			if (n != null)
				return true;
			else return false;
		}
		
		private boolean removeLast0(E e) {
			ACCES9SI1 t = ACCESS1;
			while (t != null) {
				if (equals(e, t.ACCESS22)) {
					connect(t);
					break;
				}
				t = t.ACCESS11;
			}
			if (t != null)
				return true;
			else return false;
		}
		
		private long removeAll0(E e) {
			long removeNumber = 0;
			ACCES9SI1 h = ACCESS0;
			ACCES9SI1 n = h.ACCESS33;
			E ee;
			ACCES9SI1 next = null;
			while (n != null) {				
				ee = n.ACCESS22;
				if (equals(ee, e)) {
					next = n.ACCESS33;
					connect(n);
					n = next;
					sizeDec();
					removeNumber++;
				} else n = n.ACCESS33;
			}
			return removeNumber;
		}
		
		private boolean remove0(long index) {
			if (0 == ACCESS3.get() || index >= ACCESS3.get()) return false;
			ACCES9SI1 ht = null;
			if (index > 2 && index >= ACCESS3.get() / 2) {
				ht = ACCESS1;
				for (long i = ACCESS3.get() - 1; i > index; i--) {
					if (ht == null) return false;
					ht = ht.ACCESS11;
				}
			} else {
				ht = ACCESS0.ACCESS33;
				for (long i = 0; i < index; i++) {
					if (ht == null) return false;
					ht = ht.ACCESS33;
				}
			}
			if (ht != null) {
				connect(ht);
				return true;
			} else { return false; }
		}
		
		private boolean remove0(long index, E e) {
			if (0 == ACCESS3.get() || index >= ACCESS3.get()) return false;
			ACCES9SI1 ht = null;
			if (index > 2 && index >= ACCESS3.get() / 2) {
				ht = ACCESS1;
				for (long i = ACCESS3.get() - 1; i > index; i--) {
					if (ht == null) return false;
					ht = ht.ACCESS11;
				}
			} else {
				ht = ACCESS0.ACCESS33;
				for (long i = 0; i < index; i++) {
					if (ht == null) return false;
					ht = ht.ACCESS33;
				}
			}
			if (ht != null && equals(e, ht.ACCESS22)) {
				connect(ht);
				return true;
			} else { return false; }
		}
		
		
		private E pollFirst0() {
			ACCES9SI1 next = ACCESS0.ACCESS33;
			E e = next.ACCESS22;
			ACCESS0.ACCESS33.ACCESS11 = null;
			ACCESS0.ACCESS33.ACCESS22 = null;
			ACCESS0.ACCESS33 = null;
			ACCESS0 = next;
			return e;
		}
		
		private E pollLast0() {
			ACCES9SI1 prev = ACCESS1.ACCESS11;
			E e = ACCESS1.ACCESS22;
			prev.ACCESS33 = null;
			ACCESS1.ACCESS22 = null;
			ACCESS1 = prev;
			return e;
		}
		
		private boolean contains0(E e) {
			ACCES9SI1 h = ACCESS0;
			while (h.ACCESS33 != null) {
				if (equals(e, h.ACCESS33.ACCESS22))
					return true;
				h = h.ACCESS33;
			}
			return false;
		}
		
		private long allIndexOf0(E e) {
			long findNumber = 0;
			ACCES9SI1 h = ACCESS0;
			while (h.ACCESS33 != null) {
				if (equals(e, h.ACCESS33.ACCESS22))
					findNumber++;
				h = h.ACCESS33;
			}
			return findNumber;
		}
	}
	
	/**
	 * 类似ConcurrentMap功能的HashMap
	 * @param <K> 键的类型
	 * @param <V> 值的类型
	 */
	public static class HashMap<K , V> {
		
		private class ACCES9SI1 {
			private int ACCESS1A1;
			private K ACCESS22;
			volatile V ACCESS33;
			volatile ACCES9SI1 ACCESS66;
			private int ACCESS99;
			
			private ACCES9SI1() {}
			
			private ACCES9SI1(K k, V v, int h) {
				ACCESS22 = k; ACCESS1A1 = h;
				ACCESS12.lazySet(this, v);
			}
		}
		
		private volatile AtomicReferenceArray<ACCES9SI1> ACCESS0;
		private volatile AtomicReferenceArray<ACCES9SI1> ACCESS1;
		private volatile int ACCESS2;
		private volatile long ACCESS3;
		private final ACCESSY111881 ACCESS5 = new ACCESSY111881();
		private final LongAdder ACCESS6 = new LongAdder();
		private final AtomicInteger ACCESS8 = new AtomicInteger();
		private final AtomicReference<Thread> ACCESS9 = new AtomicReference<>();
		
		private static volatile long ACCESS10;
		private static final int ACCESS11 = 64;
		private final AtomicReferenceFieldUpdater<ACCES9SI1, Object> ACCESS12 = 
				AtomicReferenceFieldUpdater.newUpdater(ACCES9SI1.class, Object.class, "ACCESS33");
		private final AtomicReferenceFieldUpdater<ACCES9SI1, ACCES9SI1> ACCESS13 = 
				AtomicReferenceFieldUpdater.newUpdater(ACCES9SI1.class, ACCES9SI1.class, "ACCESS66");
		
		public HashMap() { ACCESS10 = 1024 * 1024 * 1024; ACCESS3 = 16; ACCESS0 = new AtomicReferenceArray<ACCES9SI1>(16); }
		
		public long size() { return ACCESS6.sum(); }
		public boolean isEmpty() {
			if (0 == ACCESS6.sum()) return true; else return false;
		}
		
		public V get(K key) {
			if (key == null) throw new NullPointerException("key is null");
			int hash = ACCESSHA1(key.hashCode());
			OUT: while (true) {
				try {
					AtomicReferenceArray<ACCES9SI1> oldTable = ACCESS0;
					int index = ACCESS115(hash, oldTable.length());
					ACCES9SI1 bucket = oldTable.get(index);
					ACCES9SI1 p;
					if (bucket != null && bucket.ACCESS99 == 0) {
						if (!(bucket instanceof ACCESSORT1)) {
							p = bucket;
							while (p != null) {
								if (hash == p.ACCESS1A1 && key.equals(p.ACCESS22)) {
									if (oldTable != ACCESS0) continue OUT;
									return p.ACCESS33;
								}
								p = p.ACCESS66;
							}
						} else {
							ACCESSORT1 tb = (ACCESSORT1) bucket;
							V v = (V) tb.get(key, hash);
							if (v != null)
								if (oldTable != ACCESS0) continue OUT; else return v;
						}
					}
					if (1 == ACCESS5.ACCESSY1.get())
					{
						if (!ACCESS110())
							ACCESS5.ACCESS918(Thread.currentThread());
					} else
						if (!ACCESS116(bucket, index, oldTable)) return null;
				} catch (ArrayIndexOutOfBoundsException | NullPointerException e) {}
			}
		}
		
	}
}
