package guard.earth;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class EarthTech {
	public static class Map<K, V> {
		private ACCES9SI1 head;
		private ACCES9SI1 tail;
		// node last returned by get(), cached for sequential access
		private ACCES9SI1 getACCES9SI1 = null;
		private long size = 0;
		// index of getACCES9SI1, -1 when the cache is invalid
		private long getNumber = 0;
		private static final long maxSize = 0x7fffffffffffffffL;

		private class ACCES9SI1 {
			private ACCES9SI1 prev;
			private K key;
			private V value;
			private ACCES9SI1 next;

			private ACCES9SI1(K key, V value) {
				this.key = key;
				this.value = value;
			}
		}

		public Map() {
			ACCES9SI1 node = new ACCES9SI1(null, null);
			this.head = node;
			this.tail = node;
		}

		private void setGetNumber() {
			if (-1 != getNumber) {
				getNumber = -1;
			}
		}

		public long size() {
			return size;
		}

		public void put(K key, V value) {
			if (size == maxSize) {
				throw new Error("size exceeds maximum");
			}
			setGetNumber();
			ACCES9SI1 node = new ACCES9SI1(key, value);
			tail.next = node;
			node.prev = tail;
			tail = node;
			size += 1;
		}

		public Bean<K, V> poll() {
			if (0 >= size) {
				return null;
			}
			setGetNumber();
			ACCES9SI1 node = head.next;
			Bean<K, V> bean = new Bean<K, V>(node.key, node.value);
			head.next.prev = null;
			head.next.key = null;
			head.next.value = null;
			head.next = null;
			head = node;
			size -= 1;
			return bean;
		}

		public Bean<K, V> getFirst() {
			if (0 < size) {
				return new Bean<K, V>(head.next.key, head.next.value);
			}
			return null;
		}

		public Bean<K, V> get(long index) {
			if (0 == size || index < 0L || index >= size) {
				return null;
			}
			if (-1 != getNumber) {
				if (index == getNumber + 1) {
					getACCES9SI1 = getACCES9SI1.next;
					getNumber = index;
					return new Bean<K, V>(getACCES9SI1.key, getACCES9SI1.value);
				}
				if (index == getNumber) {
					return new Bean<K, V>(getACCES9SI1.key, getACCES9SI1.value);
				}
				if (index == getNumber - 1) {
					getACCES9SI1 = getACCES9SI1.prev;
					getNumber = index;
					return new Bean<K, V>(getACCES9SI1.key, getACCES9SI1.value);
				}
			}
			ACCES9SI1 ht;
			// walk from whichever end is closer
			if (index > 2L && index >= (size / 2)) {
				ht = tail;
				for (long cs = size - 1; cs > index; cs -= 1) {
					if (null == ht) {
						return null;
					}
					ht = ht.prev;
				}
			} else {
				ht = head.next;
				for (long cs = 0L; cs < index; cs += 1) {
					if (null == ht) {
						return null;
					}
					ht = ht.next;
				}
			}
			if (null != ht) {
				getACCES9SI1 = ht;
				getNumber = index;
				return new Bean<K, V>(ht.key, ht.value);
			}
			return null;
		}
	}

	public static class Bean<K, V> {
		public K key;
		public V value;

		public Bean() {
		}

		public Bean(K key, V value) {
			this.key = key;
			this.value = value;
		}

		public K getKey() {
			return key;
		}

		public void setKey(K key) {
			this.key = key;
		}

		public V getValue() {
			return value;
		}

		public void setValue(V value) {
			this.value = value;
		}
	}

	// Lock-free linked queue; a node whose next points to itself has been unlinked from the head.
	private static class ACCESSHJBV<E> {
		private final AtomicReference<ACCES9SI1> ACCESSUUU1 = new AtomicReference<>();
		private final AtomicReference<ACCES9SI1> ACCESSUUU2 = new AtomicReference<>();
		private static final AtomicReferenceFieldUpdater<ACCESSHJBV.ACCES9SI1, Object> ACCESSUUU3 =
				AtomicReferenceFieldUpdater.newUpdater(ACCES9SI1.class, Object.class, "ACCESSUUUA1");
		private static final AtomicReferenceFieldUpdater<ACCESSHJBV.ACCES9SI1, ACCESSHJBV.ACCES9SI1> nACCESSUUU6 =
				AtomicReferenceFieldUpdater.newUpdater(ACCES9SI1.class, ACCES9SI1.class, "ACCESSUUUA2");

		private class ACCES9SI1 {
			volatile E ACCESSUUUA1;
			volatile ACCES9SI1 ACCESSUUUA2;

			private ACCES9SI1(E x) {
				ACCESSHJBV.ACCESSUUU3.lazySet(this, x);
			}
		}

		private ACCESSHJBV() {
			ACCES9SI1 node = new ACCES9SI1(null);
			ACCESSUUU1.set(node);
			ACCESSUUU2.set(node);
		}

		private E ACCESSHGH() {
			ACCES9SI1 h = ACCESSUUU1.get();
			ACCES9SI1 p = h;
			E x;
			ACCES9SI1 q;
			while (true) {
				if ((x = p.ACCESSUUUA1) != null || (q = p.ACCESSUUUA2) == null) {
					break;
				}
				if (p == q) {
					p = h = ACCESSUUU1.get();
					q = null;
				} else p = q;
			}
			ACCESSUUU36(h, p);
			return x;
		}

		private boolean contains(E o) {
			if (null == o) {
				return false;
			}
			for (ACCES9SI1 q = ACCESSUUU11(); q != null; q = ACCESSUUU22(q)) {
				E item = q.ACCESSUUUA1;
				if (item != null && o.equals(item)) {
					return true;
				}
			}
			return false;
		}

		private void ACCESSBG1(E x) {
			boolean interrupted = false;
			Thread current = null;
			ACCES9SI1 newNode = new ACCES9SI1(x);
			ACCES9SI1 q, t = ACCESSUUU2.get();
			for (ACCES9SI1 p = t; ; ) {
				q = p.ACCESSUUUA2;
				if (q == null) {
					if (nACCESSUUU6.compareAndSet(p, null, newNode)) {
						if (p != t) {
							ACCESSUUU2.compareAndSet(t, newNode);
						}
						if (interrupted) {
							current.interrupt();
						}
						return;
					} else {
						// remember a pending interrupt and restore it once the node is linked
						if (current == null) {
							current = Thread.currentThread();
						}
						if (current.isInterrupted()) {
							interrupted = true;
							Thread.interrupted();
						}
					}
					synchronized (this) {
						for (int i = 0; i < 90; i++) {
							Thread.onSpinWait();
						}
					}
				} else if (p == q) {
					p = (t != (t = ACCESSUUU2.get())) ? t : ACCESSUUU1.get();
				} else {
					p = (p != t && t != (t = ACCESSUUU2.get())) ? t : q;
				}
			}
		}

		private E ACCESSTUY() {
			E x;
			boolean interrupted = false;
			Thread current = null;
			for (; ; ) {
				ACCES9SI1 q, h = ACCESSUUU1.get();
				for (ACCES9SI1 p = h; ; ) {
					if ((x = p.ACCESSUUUA1) != null) {
						if (ACCESSUUU3.compareAndSet(p, x, null)) {
							if (p != h) {
								ACCES9SI1 node = p.ACCESSUUUA2;
								if (null != node) {
									ACCESSUUU36(h, node);
								} else {
									ACCESSUUU36(h, p);
								}
							}
							if (interrupted) {
								current.interrupt();
							}
							return x;
						} else {
							if (current == null) {
								current = Thread.currentThread();
							}
							if (current.isInterrupted()) {
								interrupted = true;
								Thread.interrupted();
							}
						}
						synchronized (this) {
							for (int i = 0; i < 90; i++) {
								Thread.onSpinWait();
							}
						}
					}
					if ((q = p.ACCESSUUUA2) == null) {
						ACCESSUUU36(h, p);
						if (interrupted) {
							current.interrupt();
						}
						return null;
					} else if (p == q) {
						break;
					} else {
						p = q;
					}
				}
			}
		}

		private E ACCESSt1() {
			for (; ; ) {
				ACCES9SI1 q, h = ACCESSUUU1.get();
				for (ACCES9SI1 p = h; ; ) {
					E x = p.ACCESSUUUA1;
					if (x != null) {
						if (ACCESSUUU3.compareAndSet(p, x, null)) {
							if (p != h) {
								ACCES9SI1 node = p.ACCESSUUUA2;
								if (null != node) {
									ACCESSUUU36(h, node);
								} else {
									ACCESSUUU36(h, p);
								}
							}
							return x;
						} else {
							return null;
						}
					}
					if ((q = p.ACCESSUUUA2) == null) {
						ACCESSUUU36(h, p);
						return null;
					} else if (p == q) {
						break;
					} else {
						p = q;
					}
				}
			}
		}

		private boolean ACCESSr1(E o) {
			if (o == null) {
				return false;
			}
			for (ACCES9SI1 pred = null, q = ACCESSUUU11(); q != null; ) {
				E item = q.ACCESSUUUA1;
				boolean removed = false;
				if (item != null) {
					if (o.equals(item)) {
						removed = ACCESSUUU3.compareAndSet(q, item, null);
					} else {
						pred = q;
						q = ACCESSUUU22(q);
						continue;
					}
				}
				ACCES9SI1 next = ACCESSUUU22(q);
				// unlink the emptied node
				if (pred != null && next != null) {
					nACCESSUUU6.compareAndSet(pred, q, next);
				}
				if (removed) {
					return true;
				}
				pred = q;
				q = next;
			}
			return false;
		}

		private java.util.LinkedList<E> removeAll(java.util.LinkedList<E> list) {
			for (; ; ) {
				E e = ACCESSTUY();
				if (e == null) {
					return list;
				} else {
					list.add(e);
				}
			}
		}

		public java.util.LinkedList<E> toList(java.util.LinkedList<E> list) {
			E x = null;
			for (ACCES9SI1 h = ACCESSUUU11(); h != null; ) {
				x = h.ACCESSUUUA1;
				if (x != null) {
					list.add(x);
				}
				ACCES9SI1 n = h.ACCESSUUUA2;
				if (h == n) {
					h = ACCESSUUU1.get();
				} else {
					h = n;
				}
			}
			return list;
		}

		private ACCES9SI1 ACCESSUUU11() {
			ACCES9SI1 h = ACCESSUUU1.get();
			ACCES9SI1 p = h;
			boolean hasItem;
			ACCES9SI1 q;
			while (true) {
				hasItem = p.ACCESSUUUA1 != null;
				if (hasItem || (q = p.ACCESSUUUA2) == null) {
					break;
				}
				if (p == q) {
					p = h = ACCESSUUU1.get();
				} else {
					p = q;
				}
			}
			ACCESSUUU36(h, p);
			return hasItem ? p : null;
		}

		private ACCES9SI1 ACCESSUUU22(ACCES9SI1 p) {
			ACCES9SI1 q = p.ACCESSUUUA2;
			return p == q ? ACCESSUUU1.get() : q;
		}

		private void ACCESSUUU36(ACCES9SI1 h, ACCES9SI1 p) {
			if (h != p && ACCESSUUU1.compareAndSet(h, p)) {
				nACCESSUUU6.lazySet(h, h);
			}
		}
	}

	private static class MiniLinkedList<E> {

		private class ACCES9SI1 {
			private ACCES9SI1 prev;
			private E e;
			private ACCES9SI1 next;

			private ACCES9SI1(E e) {
				this.e = e;
			}
		}

		private ACCES9SI1 head;
		private ACCES9SI1 tail;
		private ACCES9SI1 getACCES9SI1;
		private long size = 0;
		private long getNumber = 0;

		private MiniLinkedList() {
			ACCES9SI1 node = new ACCES9SI1(null);
			this.head = node;
			this.tail = node;
		}

		private void setGetNumber() {
			if (-1 != getNumber) {
				getNumber = -1;
			}
		}

		private void add(E e) {
			setGetNumber();
			ACCES9SI1 node = new ACCES9SI1(e);
			tail.next = node;
			node.prev = tail;
			tail = node;
			size += 1;
		}

		private E poll() {
			if (0 == size) {
				return null;
			}
			setGetNumber();

			ACCES9SI1 node = head.next;
			E e = node.e;
			head.next.prev = null;
			head.next.e = null;
			head.next = null;
			head = node;
			size -= 1;
			return e;
		}

		private E getFirst() {
			return 0 < size ? head.next.e : null;
		}

		private E get(long index) {
			if (0 == size || index < 0L || index >= size) {
				return null;
			}
			if (-1 != getNumber) {
				if (index == getNumber + 1) {
					getACCES9SI1 = getACCES9SI1.next;
					getNumber = index;
					return getACCES9SI1.e;
				}
				if (index == getNumber) {
					return getACCES9SI1.e;
				}
				if (index == getNumber - 1) {
					getACCES9SI1 = getACCES9SI1.prev;
					getNumber = index;
					return getACCES9SI1.e;
				}
			}
			ACCES9SI1 ht = null;
			if (index > 2L && index >= (size / 2)) {
				ht = tail;
				for (long cs = size - 1; cs > index; cs -= 1) {
					if (null == ht) {
						return null;
					}
					ht = ht.prev;
				}
			} else {
				ht = head.next;
				for (long cs = 0L; cs < index; cs += 1) {
					if (null == ht) {
						return null;
					}
					ht = ht.next;
				}
			}

			if (null != ht) {
				getACCES9SI1 = ht;
				getNumber = index;
				return ht.e;
			}
			return null;
		}

		private E pollLast() {
			ACCES9SI1 prev = tail.prev;
			E e = tail.e;
			tail.e = null;
			prev.next = null;
			tail = prev;
			size -= 1;
			return e;
		}

		private void clear() {
			ACCES9SI1 node = new ACCES9SI1(null);
			this.head = node;
			this.tail = node;
			this.getACCES9SI1 = null;
			this.size = 0;
			this.getNumber = 0;
		}

	}

	private static class ACCESSTS1 {

		private class ACCESS22 {
			private ACCESS11 ACCESS11;
			private ACCESS22 ACCESS22;

			private ACCESS22(ACCESS11 owner) {
				ACCESS11 = owner;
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

			private ACCESSA01A(Thread thread) {
				ACCESS22 = thread;
			}
		}

		private interface IsFair {
			boolean tryLock();

			boolean tryLock(Thread thread, long timeout);

			void lock();

			void lock(Thread thread);

			boolean lockInterruptibly(Thread thread);

			int lockInterruptibly(Thread thread, long timeout);
		}

		private volatile ACCESS22 ACCESS1;
		private ACCESS22 ACCESS2;
		private final AtomicInteger ACCESS3 = new AtomicInteger();
		private final AtomicReference<ACCESSA01A> ACCESS5 = new AtomicReference<>();
		private final AtomicReference<ACCESSA01A> ACCESS6 = new AtomicReference<>();
		private final IsFair ACCESS8;
		private static final AtomicIntegerFieldUpdater<ACCESSA01A> ACCESS9 =
				AtomicIntegerFieldUpdater.newUpdater(ACCESSA01A.class, "ACCESS66");

		private ACCESSTS1(boolean isFair) {
			ACCESSA01A node = new ACCESSA01A();
			ACCESS5.set(node);
			ACCESS6.set(node);
			if (!isFair) {
				ACCESS8 = new Nonfair();
			} else {
				ACCESS8 = new Fair();
			}
		}

		private class Fair implements IsFair {

			@Override
			public boolean tryLock() {
				if (!ACCESSTS1.this.isNeedInQueue() && ACCESSTS1.this.ACCESS3.get() == 0) {
					if (ACCESSTS1.this.ACCESS3.compareAndSet(0, 1)) {
						return true;
					}
				}
				return false;
			}

			// timeout in milliseconds
			@Override
			public boolean tryLock(Thread thread, long timeout) {
				if (tryLock()) {
					return true;
				}
				if (timeout <= 0) {
					return false;
				}
				return ACCESSTS1.this.ACCESSMY1(thread, timeout * 1000000L);
			}

			@Override
			public void lock() {
				if (tryLock()) {
					return;
				}
				ACCESSTS1.this.ACCESSAAA01(Thread.currentThread());
			}

			@Override
			public void lock(Thread thread) {
				if (tryLock()) {
					return;
				}
				ACCESSTS1.this.ACCESSAAA01(thread);
			}

			@Override
			public boolean lockInterruptibly(Thread thread) {
				if (thread.isInterrupted()) {
					return false;
				}
				if (tryLock()) {
					return true;
				}
				return ACCESSTS1.this.ACCESSAAA02(thread);
			}

			// returns 0 when locked, 1 when interrupted, 2 when the timeout is not positive
			@Override
			public int lockInterruptibly(Thread thread, long timeout) {
				if (thread.isInterrupted()) {
					return 1;
				}
				if (tryLock()) {
					return 0;
				}
				if (timeout <= 0) {
					return 2;
				}
				return ACCESSTS1.this.ACCESSAAA09(thread, timeout * 1000000L);
			}
		}
	}
}
