package guard.earth;
import java.util.concurrent.atomic.AtomicLong;

public class EarthTech {

	/**
	 * Linked list guarded by a separate put lock and take lock, with blocking
	 * put and take operations.
	 */
	public static class BlockingList<E> {

		private class Node {
			private Node prev;
			private E item;
			private Node next;

			private Node(E item) {
				this.item = item;
			}
		}

		private Node head, tail;
		private long capacity = Long.MAX_VALUE;
		private final AtomicLong count;
		private final SignalLock putLock;
		private final SignalLock takeLock;

		public E peek() {
			if (0L == count.get() && 0 == putLock.pending.get())
				return null;
			while (true) {
				takeLock.lock();
				try {
					if (0L == count.get()) {
						if (1 == putLock.pending.get()) {
							continue;
						} else {
							return null;
						}
					} else {
						return head.next.item;
					}
				} finally {
					takeLock.unlock();
				}
			}
		}

		public E peekFirst() {
			return this.peek();
		}

		public E peekLast() {
			if (0L == count.get() && 0 == putLock.pending.get())
				return null;
			putLock.lock();
			takeLock.lock();
			try {
				return 0L < count.get() ? tail.item : null;
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
		}

		public boolean offer(E e) {
			Node node = new Node(e);
			boolean isSignal = false;
			putLock.lock();
			try {
				if (count.get() >= capacity)
					return false;
				this.addLast0(node);
				isSignal = this.sizeInc();
			} finally {
				putLock.unlock();
			}

			if (isSignal) {
				this.takeSignal();
			}
			return true;
		}

		public boolean offerFirst(E e) {
			Node node = new Node(e);
			putLock.lock();
			takeLock.lock();
			try {
				if (count.get() >= capacity)
					return false;
				this.addFirst0(node);
				if (this.sizeInc())
					takeLock.signal();
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
			return true;
		}

		public boolean offerLast(E e) {
			return this.offer(e);
		}

		public void add(E e) {
			Node node = new Node(e);
			boolean isSignal = false;
			putLock.lock();

			try {
				this.addLast0(node);
				isSignal = this.sizeInc();
			} finally {
				putLock.unlock();

			}
			if (isSignal)
				this.takeSignal();
		}

		public void addFirst(E e) {
			Node node = new Node(e);
			putLock.lock();
			takeLock.lock();
			try {
				this.addFirst0(node);
				if (this.sizeInc())
					takeLock.signal();
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
		}

		public void addLast(E e) {
			this.add(e);
		}

		public boolean add(long index, E e) {
			if (index < 0L)
				return false;

			putLock.lock();
			takeLock.lock();
			try {
				if (!this.add0(index, e))
					return false;
				if (this.sizeInc())
					takeLock.signal();
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
			return true;
		}

		public void push(E e) {
			this.addFirst(e);
		}

		public void put(E e) {
			Node node = new Node(e);
			boolean isSignal = false;
			Thread t = Thread.currentThread();
			putLock.lock();

			try {
				for (;;) {
					if (count.get() < capacity) {
						this.addLast0(node);
						isSignal = this.sizeInc();
						break;
					}
					this.putLock.await(t);
				}
			} finally {
				putLock.unlock();
			}

			if (isSignal) {
				this.takeSignal();
			}
		}

		public boolean put(E e, long time) {
			if (time <= 0L)
				return this.offer(e);
			Thread thread = Thread.currentThread();
			long endTime = System.nanoTime() + time * 1000000L;
			Node node = new Node(e);
			boolean success = true;
			boolean isSignal = false;
			if (putLock.mutex.tryLock(thread, time)) {
				try {
					for (;;) {
						if (count.get() < capacity) {
							this.addLast0(node);
							isSignal = this.sizeInc();
							return true;
						}

						if ((time = endTime - System.nanoTime()) <= 0L) {
							return false;
						} else {
							if (!putLock.awaitTime(thread, time)) {
								success = false;
								return false;
							}
						}

						time = endTime - System.nanoTime();
						if (time <= 0L) {
							return false;
						}
					}
				} finally {
					if (success) {
						putLock.unlock();
						if (isSignal)
							this.takeSignal();
					}
				}
			} else {
				return false;
			}
		}

		public boolean putInterruptibly(E e) {
			Thread thread = Thread.currentThread();
			Node node = new Node(e);
			boolean success = true;
			boolean isSignal = false;
			if (putLock.mutex.lockInterruptibly(thread)) {

				try {
					for (;;) {
						if (count.get() < capacity) {
							addLast0(node);
							isSignal = sizeInc();
							break;
						} else {

							if (!putLock.awaitCheck(thread)) {
								success = false;
								return false;
							}
						}
					}
				} finally {
					if (success) {
						putLock.unlock();
					}
				}

				if (isSignal)
					this.takeSignal();
				return true;
			} else {
				return false;
			}
		}

		public E pop() {
			return this.poll();
		}

		public boolean remove() {
			boolean isSignal = false;
			if (0L == count.get() && 0 == putLock.pending.get())
				return false;
			removeFirst: while (true) {
				takeLock.lock();
				try {
					if (0L == count.get()) {
						if (1 == putLock.pending.get()) {
							continue removeFirst;
						} else {
							return false;
						}
					} else {
						if (this.removeFirst0()) {
							isSignal = this.sizeDec();
						} else {
							continue removeFirst;
						}
					}
				} finally {
					takeLock.unlock();
					if (isSignal) {
						this.putSignal();
					}
				}
				return true;
			}
		}

		public boolean removeFirst() {
			return this.remove();
		}

		public boolean removeLast() {
			if (0L == count.get() && 0 == putLock.pending.get())
				return false;
			putLock.lock();
			takeLock.lock();
			try {
				if (!this.removeLast0())
					return false;
				if (this.sizeDec())
					this.putLock.signal();
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
			return true;
		}

		public boolean remove(E e) {
			if (0L == count.get() && 0 == putLock.pending.get())
				return false;
			putLock.lock();
			takeLock.lock();
			try {
				if (!this.remove0(e))
					return false;
				if (this.sizeDec())
					this.putLock.signal();
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
			return true;
		}

		public boolean removeFirst(E e) {
			return this.remove(e);
		}

		public boolean removeLast(E e) {
			if (0L == count.get() && 0 == putLock.pending.get())
				return false;
			putLock.lock();
			takeLock.lock();
			try {
				if (!this.removeLast0(e))
					return false;
				if (this.sizeDec())
					this.putLock.signal();
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
			return true;
		}

		public long removeAll(E e) {
			long count = 0L;
			if (0L == this.count.get() && 0 == putLock.pending.get())
				return count;
			putLock.lock();
			takeLock.lock();
			try {
				count = this.removeAll0(e);
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
			return count;
		}

		public boolean remove(long index) {
			if (index < 0L)
				return false;
			if (0L == count.get() && 0 == putLock.pending.get())
				return false;
			putLock.lock();
			takeLock.lock();
			try {
				if (!this.remove0(index))
					return false;
				if (this.sizeDec())
					this.putLock.signal();
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
			return true;
		}

		public boolean remove(long index, E e) {
			if (index < 0L)
				return false;
			if (0L == count.get() && 0 == putLock.pending.get())
				return false;
			putLock.lock();
			takeLock.lock();
			try {
				if (!this.remove0(index, e))
					return false;
				if (this.sizeDec())
					this.putLock.signal();
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
			return true;
		}

		public boolean removeRange(long x, long y) {
			if (x < 0L)
				x = 0L;
			if (0L == count.get() && 0 == putLock.pending.get())
				return false;
			putLock.lock();
			takeLock.lock();
			try {
				if (x >= count.get() && y >= count.get())
					return false;
				if (y >= count.get())
					y = count.get() - 1L;
				long x2y = y - x;
				if (x2y < 0L || count.get() == 0L)
					return false;
				x2y++;
				Node h = head.next;
				for (long i = 0L; i < x; i++) {
					h = h.next;
				}
				Node next = null;
				for (long i = 0L; i < x2y; i++) {
					next = h.next;
					this.connect(h);
					h = next;
					if (this.sizeDec()) {
						putLock.signal();
					}
				}
				return true;
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
		}

		public boolean removeHead(E e) {
			boolean isSignal = false;
			if (0L == count.get() && 0 == putLock.pending.get())
				return false;
			removeFirst: while (true) {
				takeLock.lock();
				try {
					if (0L == count.get()) {
						if (1 == putLock.pending.get()) {
							continue removeFirst;
						} else {
							return false;
						}
					} else {
						if (equals(e, head.next.item)) {
							this.removeFirst0();
							isSignal = this.sizeDec();
						} else {
							return false;
						}
					}
				} finally {
					takeLock.unlock();
					if (isSignal) {
						this.putSignal();
					}
				}
				return true;
			}
		}

		public boolean removeTail(E e) {
			if (0L == count.get() && 0 == putLock.pending.get())
				return false;
			putLock.lock();
			takeLock.lock();
			try {
				if (0L == count.get())
					return false;
				if (equals(e, tail.item)) {
					this.removeLast0();
					if (this.sizeDec()) {
						this.putLock.signal();
					}
				} else {
					return false;
				}
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
			return true;
		}

		public void removeAll() {
			this.clear();
		}

		public void clear() {
			long count = 0L;
			if (0L == this.count.get() && 0 == putLock.pending.get())
				return;
			putLock.lock();
			takeLock.lock();
			try {
				Node h = head;
				for (Node next = h.next; next != null; next = next.next) {
					next.prev = null;
					next.item = null;
					h.next = null;
					count++;
				}
				tail = head;
				this.count.set(0L);
				while (count > 0L) {
					this.putLock.signal();
					count--;
				}
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
		}

		public E poll() {
			boolean isSignal = false;
			if (0L == count.get() && 0 == putLock.pending.get())
				return null;
			removeFirst: while (true) {
				takeLock.lock();
				try {
					if (0L == count.get()) {
						if (1 == putLock.pending.get()) {
							continue removeFirst;
						} else {
							return null;
						}
					} else {
						E e = this.pollFirst0();

						isSignal = this.sizeDec();
						return e;
					}
				} finally {
					takeLock.unlock();
					if (isSignal) {
						this.putSignal();
					}
				}
			}
		}

		public E pollFirst() {
			return this.poll();
		}

		public E pollLast() {
			if (0L == count.get() && 0 == putLock.pending.get())
				return null;
			putLock.lock();
			takeLock.lock();
			try {
				if (0L == count.get()) {
					return null;
				} else {
					E e = this.pollLast0();

					if (this.sizeDec()) {
						this.putLock.signal();
					}
					return e;
				}
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
		}

		public E poll(long index) {
			if (index < 0L)
				return null;
			if (0L == count.get() && 0 == putLock.pending.get())
				return null;
			putLock.lock();
			takeLock.lock();
			try {
				if (0L == count.get())
					return null;
				if (index >= count.get())
					return null;
				Node ht = null;
				if (index > 2L && index >= count.get() / 2L) {
					ht = tail;
					for (long i = count.get() - 1L; i > index; i--) {
						if (ht != null) {
							ht = ht.prev;
						} else {
							return null;
						}
					}
				} else {
					ht = head.next;
					for (long i = 0L; i < index; i++) {
						if (ht != null) {
							ht = ht.next;
						} else {
							return null;
						}
					}
				}
				if (ht == null)
					return null;
				E e = ht.item;
				this.connect(ht);
				if (this.sizeDec()) {
					this.putLock.signal();
				}
				return e;
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
		}

		public E take() {
			boolean isSignal = false;
			Thread t = Thread.currentThread();
			takeLock.lockInterruptibly(t);
			E e;
			try {
				for (;;) {
					if (0L != count.get()) {
						break;
					}

					takeLock.await(t);
				}
				e = this.pollFirst0();

				isSignal = this.sizeDec();
			} finally {
				takeLock.unlock();
			}
			if (isSignal) {
				this.putSignal();
			}
			return e;
		}

		public E take(long time) {
			if (time <= 0L)
				return this.poll();
			boolean success = true;
			boolean isSignal = false;
			Thread t = Thread.currentThread();
			long endTime = System.nanoTime() + time * 1000000L;
			if (takeLock.mutex.tryLock(t, time)) {
				try {
					for (;;) {
						if (0L != count.get()) {
							E e = this.pollFirst0();
							isSignal = this.sizeDec();
							return e;
						}
						if ((time = endTime - System.nanoTime()) <= 0L) {
							return null;
						} else {
							if (!takeLock.awaitTime(t, time)) {
								success = false;
								return null;
							}
						}
						time = endTime - System.nanoTime();
						if (time <= 0L) {
							return null;
						}
					}
				} finally {
					if (success) {
						takeLock.unlock();
						if (isSignal)
							this.putSignal();
					}
				}
			} else {
				return null;
			}
		}

		public E takeInterruptibly() {
			boolean success = true;
			boolean isSignal = false;
			Thread t = Thread.currentThread();

			if (takeLock.mutex.lockInterruptibly(t)) {
				try {
					for (;;) {
						if (0L != count.get()) {
							E e = this.pollFirst0();
							isSignal = this.sizeDec();
							return e;
						}
						if (!takeLock.awaitCheck(t)) {
							success = false;
							return null;
						}
					}
				} finally {
					if (success) {
						takeLock.unlock();
						if (isSignal) {
							this.putSignal();
						}
					}
				}
			} else {
				return null;
			}
		}

		public boolean contains(E e) {
			if (0L == count.get() && 0 == putLock.pending.get())
				return false;
			pog: while (true) {
				takeLock.lock();
				try {
					if (0L == count.get()) {
						if (1 == putLock.pending.get()) {
							continue pog;
						} else {
							return false;
						}
					} else {
						return this.contains0(e);
					}
				} finally {
					takeLock.unlock();
				}
			}
		}

		public boolean notContainsAdd(E e) {
			Node node = new Node(e);
			putLock.lock();
			takeLock.lock();
			try {
				if (contains0(e)) {
					node = null;
					return false;
				} else {
					this.addLast0(node);
					
					if(this.sizeInc())
						takeLock.signal();
					
					return true;
				}
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
		}
		
		public boolean compareAndSwap(long index, E expect, E update) {
			if (index < 0L)
				return false;
			if (0L == count.get() && 0 == putLock.pending.get())
				return false;
			putLock.lock();
			takeLock.lock();
			try {
				if (0L == count.get())
					return false;
				if (index >= count.get())
					return false;
				Node ht = null;
				if (index > 2L && index >= count.get() / 2L) {
					ht = tail;
					for (long i = count.get() - 1L; i > index; i--) {
						if (ht != null) {
							ht = ht.prev;
						} else {
							return false;
						}
					}
				} else {
					ht = head.next;
					for (long i = 0L; i < index; i++) {
						if (ht != null) {
							ht = ht.next;
						} else {
							return false;
						}
					}
				}
				if (ht == null)
					return false;
				if(equals(expect, ht.item)) {
					ht.item = update;
				} else {
					return false;
				}
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
			return true;
		}

		public boolean set(long index, E e) {
			if (index < 0L)
				return false;
			if (0L == count.get() && 0 == putLock.pending.get())
				return false;
			putLock.lock();
			takeLock.lock();
			try {
				if (0L == count.get())
					return false;
				if (index >= count.get())
					return false;
				Node ht = null;
				if (index > 2L && index >= count.get() / 2L) {
					ht = tail;
					for (long i = count.get() - 1L; i > index; i--) {
						if (ht != null) {
							ht = ht.prev;
						} else {
							return false;
						}
					}
				} else {
					ht = head.next;
					for (long i = 0L; i < index; i++) {
						if (ht != null) {
							ht = ht.next;
						} else {
							return false;
						}
					}
				}
				if (ht == null)
					return false;
				ht.item = e;
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
			return true;
		}

		public long indexOf(E e) {
			long index = 0L;
			if (0L == count.get() && 0 == putLock.pending.get())
				return -1L;
			putLock.lock();
			takeLock.lock();
			try {
				Node h = head;
				while (h.next != null) {
					if (equals(e, h.next.item)) {
						return index;
					} else {
						index++;
					}
					h = h.next;
				}
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
			return -1L;
		}
	}
}
