package guard.earth;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.locks.LockSupport;

public class EarthTech {
	public static class Lock {

		private Thread owner;
		private long holdCount = 0;
		private final ACCESSTS1 sync;
		private static final long MAX_COUNT = Long.MAX_VALUE;

		public Lock(boolean isFair) {
			if (!isFair) sync = new ACCESSTS1(false);
			else sync = new ACCESSTS1(true);

		}

		public boolean isWinner() {
			if (Thread.currentThread() == owner) return true;
			return false;
		}

		public boolean isLocked() {
			return sync.isLocked();
		}

		public boolean isExistQueue() {
			return sync.isExistQueue();
		}

		public boolean isExistQueue(Thread thread) {
			return sync.isExistQueue(thread);
		}

		public boolean tryLock() {
			Thread current = Thread.currentThread();
			if (current == owner) {
				if (holdCount == MAX_COUNT) throw new Error("Max lock count exceeded");
				holdCount++;
				return true;
			} else if (sync.ACCESS8.tryLock()) {
				owner = current;
				return true;
			}
			return false;
		}

		public boolean tryLock(long time) {
			Thread current = Thread.currentThread();
			if (current == owner) {
				if (holdCount == MAX_COUNT) throw new Error("Max lock count exceeded");
				holdCount++;
				return true;
			} else if (sync.ACCESS8.tryLock(current, time)) {
				owner = current;
				return true;
			}
			return false;
		}

		public void lock() {
			Thread current = Thread.currentThread();
			if (current == owner) {
				if (holdCount == MAX_COUNT) throw new Error("Max lock count exceeded");
				holdCount++;
			} else {
				sync.ACCESS8.lock(current);
				owner = current;
			}
		}

		public boolean lockInterruptibly() {
			Thread current = Thread.currentThread();
			if (current.isInterrupted()) return false;
			else if (current == owner) {
				if (holdCount == MAX_COUNT) throw new Error("Max lock count exceeded");
				holdCount++;
			} else if (sync.ACCESS8.lockInterruptibly(current)) {
				owner = current;
				return true;
			}
			return false;
		}

		// Returns 0 when acquired, 1 when interrupted, otherwise the failure code of the sync
		public int lockInterruptibly(long time) {
			Thread current = Thread.currentThread();
			if (current.isInterrupted()) return 1;
			else if (current == owner) {
				if (holdCount == MAX_COUNT) throw new Error("Max lock count exceeded");
				holdCount++;
			} else {
				int result = sync.ACCESS8.lockInterruptibly(current, time);
				if (result == 0) {
					owner = current;
					return 0;
				} else return result;
			}
			return 0;
		}

		public void unlock() {
			if (Thread.currentThread() == owner) {
				if (0 == holdCount) {
					owner = null;
					sync.ACCESSA011();
				} else {
					--holdCount;
				}
			}
		}

		public void await() {
			Thread current = Thread.currentThread();
			if (current == owner) {
				long savedHolds = holdCount;
				owner = null;
				if (holdCount != 0) holdCount = 0;
				sync.ACCESSAA015(current);
				owner = current;
				holdCount = savedHolds;
			} else throw new Error("No lock was obtained");
		}

		public boolean await(long time) {
			Thread current = Thread.currentThread();
			if (current == owner) {
				long savedHolds = holdCount;
				owner = null;
				if (holdCount != 0) holdCount = 0;
				if (sync.ACCESSA015(current, time * 1000000)) {
					owner = current;
					holdCount = savedHolds;
					return true;
				}
			} else throw new Error("No lock was obtained");
			return false;
		}

		public boolean awaitInterruptibly() {
			Thread current = Thread.currentThread();
			if (current == owner) {
				long savedHolds = holdCount;
				owner = null;
				if (holdCount != 0) holdCount = 0;
				if (sync.ACCESSA0156(current)) {
					owner = current;
					holdCount = savedHolds;
					return true;
				}
			} else throw new Error("No lock was obtained");
			return false;
		}

		public int awaitInterruptibly(long time) {
			Thread current = Thread.currentThread();
			if (current == owner) {
				long savedHolds = holdCount;
				owner = null;
				if (holdCount != 0) holdCount = 0;
				int status = sync.ACCESSA01518(current, time * 1000000);
				if (status == 0) {
					owner = current;
					holdCount = savedHolds;
					return 0;
				} else return status;
			} else throw new Error("No lock was obtained");
		}

		public void signal() {
			if (Thread.currentThread() == owner) sync.ACCESSA01A9();
			else throw new Error("No lock was obtained");
		}

		public void signalAll() {
			if (Thread.currentThread() == owner) sync.ACCESSA01A11();
			else throw new Error("No lock was obtained");
		}
	}

	public static class SpinLock {
		volatile int state;
		private QueueNode tail;
		private volatile QueueNode head;
		private final Object monitor = new Object();


		private static final AtomicIntegerFieldUpdater<SpinLock> STATE_UPDATER =
				AtomicIntegerFieldUpdater.newUpdater(SpinLock.class, "state");

		public boolean tryLock() {
			if (state == 0 && STATE_UPDATER.compareAndSet(this, 0, 1)) return true;
			return false;

		}

		public boolean tryLock(long time) {
			if (state == 0 && STATE_UPDATER.compareAndSet(this, 0, 1)) return true;
			else if (time <= 0) return false;
			return acquireTimed(Thread.currentThread(), time * 1000000);
		}

		public void lock() {
			if (state == 0 && STATE_UPDATER.compareAndSet(this, 0, 1)) return;
			else {
				acquire(Thread.currentThread());
			}
		}

		private void lockOn(Thread thread) {
			if (state == 0 && STATE_UPDATER.compareAndSet(this, 0, 1)) return;
			else {
				acquire(thread);
			}
		}

		public boolean lockInterruptibly() {
			Thread thread = Thread.currentThread();
			if (thread.isInterrupted()) return false;
			else if (state == 0 && STATE_UPDATER.compareAndSet(this, 0, 1))
				return true;
			else return acquireInterruptibly(thread);
		}

		// Returns 0 when acquired, 1 when interrupted, 2 when timed out
		public int lockInterruptibly(long time) {
			Thread thread = Thread.currentThread();
			if (thread.isInterrupted()) return 1;
			else if (state == 0 && STATE_UPDATER.compareAndSet(this, 0, 1))
				return 0;
			else if (time <= 0) return 2;
			else return acquireTimedStatus(thread, time * 1000000);
		}

		private void selfInterruptIf(boolean isInterrupted, Thread thread) {
			if (isInterrupted) thread.interrupt();
		}

		// Spins with a doubling back-off that falls back to 30 once it reaches 1390
		private void acquire(Thread thread) {
			boolean interrupted = false;
			int spins = 2;
			for (; ; ) {
				if (state == 0 && STATE_UPDATER.compareAndSet(this, 0, 1)) {
					selfInterruptIf(interrupted, thread);
					return;
				} else {
					if (thread.isInterrupted()) {
						interrupted = true;
						Thread.interrupted();
					}
					synchronized (monitor) {
						for (int i = 0; i < spins; i++) {
							spin();
						}
					}
					if (spins < 1390) {
						spins *= 2;
					} else spins = 30;
				}
			}
		}

		private boolean acquireInterruptibly(Thread thread) {
			int spins = 2;
			for (; ; ) {
				if (state == 0 && STATE_UPDATER.compareAndSet(this, 0, 1)) {
					return true;
				} else {
					synchronized (monitor) {
						for (int i = 0; i < spins; i++) {
							spin();
						}
					}
					if (thread.isInterrupted()) return false;
					else if (spins < 1390) {
						spins *= 2;
					} else spins = 30;
				}
			}
		}

		private boolean acquireTimed(Thread thread, long time) {
			int spins = 2;
			boolean interrupted = false;
			long deadline = System.nanoTime() + time;
			for (; ; ) {
				if (state == 0 && STATE_UPDATER.compareAndSet(this, 0, 1)) {
					selfInterruptIf(interrupted, thread);
					return true;
				} else {
					if (thread.isInterrupted()) {
						interrupted = true;
						Thread.interrupted();
					}
					synchronized (monitor) {
						for (int i = 0; i < spins; i++) {
							spin();
						}
					}
					time = deadline - System.nanoTime();
					if (time <= 0) return false;
					else if (spins < 1390) {
						spins *= 2;
					} else spins = 30;
				}
			}
		}

		private int acquireTimedStatus(Thread thread, long time) {
			int spins = 2;
			long deadline = System.nanoTime() + time;
			for (; ; ) {
				if (state == 0 && STATE_UPDATER.compareAndSet(this, 0, 1)) {
					return 0;
				} else {
					synchronized (monitor) {
						for (int i = 0; i < spins; i++) {
							spin();
						}
					}
					if (thread.isInterrupted()) return 1;
					time = deadline - System.nanoTime();
					if (time <= 0) return 2;
					else if (spins < 1390) {
						spins *= 2;
					} else spins = 30;
				}
			}
		}

		public void unlock() {
			STATE_UPDATER.lazySet(this, 0);
		}

		public void await() {
			Thread current = Thread.currentThread();
			WaitNode node = new WaitNode(current);
			enqueue(node);
			this.unlock();
			boolean isInterrupted = false;
			while (node.signalled.get() == 0) {
				LockSupport.park();
				if (current.isInterrupted()) {
					Thread.interrupted();
					if (!isInterrupted) {
						isInterrupted = true;
					}
				}
			}
			acquire(current);
			if (isInterrupted && !current.isInterrupted()) current.interrupt();
		}

		private boolean awaitTimedOn(Thread thread, long time) {
			if (time <= 0) {
				this.unlock();
				return false;
			} else time *= 1000000;
			long deadline = System.nanoTime() + time;
			WaitNode node = new WaitNode(thread);
			enqueue(node);
			this.unlock();
			boolean isInterrupted = false;
			while (node.signalled.get() == 0) {
				time = deadline - System.nanoTime();
				if (time <= 0) {
					// A signal raced with the timeout: pass it on to the next waiter
					if (!node.signalled.compareAndSet(0, 1)) {
						wakeNext();
					}
					return false;
				}
				LockSupport.park();
				time = deadline - System.nanoTime();
				if (time <= 0) {
					if (!node.signalled.compareAndSet(0, 1)) {
						wakeNext();
					}
					return false;
				}
				if (thread.isInterrupted()) {
					Thread.interrupted();
					if (!isInterrupted) {
						isInterrupted = true;
					}
				}
			}
			return acquireTimed(thread, time);
		}

		private boolean awaitInterruptiblyOn(Thread thread) {
			if (thread.isInterrupted()) {
				this.unlock();
				return false;
			}
			WaitNode node = new WaitNode(thread);
			enqueue(node);
			this.unlock();
			while (true) {
				if (node.signalled.get() != 0) return acquireInterruptibly(thread);
				LockSupport.park();
				if (thread.isInterrupted()) {
					if (!node.signalled.compareAndSet(0, 1)) {
						wakeNext();
					}
					return false;
				}
			}
		}

		private synchronized void wakeNext() {
			QueueNode node = head;
			if (node != null) {
				while (node != null) {
					WaitNode waiter = node.waiter;
					if (waiter == null) return;
					else if (waiter.signalled.get() == 0 && waiter.signalled.compareAndSet(0, 1)) {
						LockSupport.unpark(waiter.thread);
						return;
					} else {
						node = node.next;
					}
				}
			}
		}

		public void signal() {
			if (head != null) {
				synchronized (this) {
					while (true) {
						if (head == null) break;
						WaitNode waiter = dequeue();
						if (waiter.signalled.get() == 0 && waiter.signalled.compareAndSet(0, 1)) {
							LockSupport.unpark(waiter.thread);
							break;
						}
					}
				}
			}
		}

		public void signalAll() {
			if (head != null) {
				synchronized (this) {
					while (true) {
						if (head == null) break;
						WaitNode waiter = dequeue();
						if (waiter.signalled.get() == 0 && waiter.signalled.compareAndSet(0, 1)) {
							LockSupport.unpark(waiter.thread);
						}
					}
				}
			}
		}

		private void enqueue(WaitNode waiter) {
			QueueNode node = new QueueNode(waiter);
			synchronized (this) {
				if (tail != null) {
					tail.next = node;
					tail = node;
				} else {
					head = node;
					tail = node;
				}
			}
		}

		private WaitNode dequeue() {
			WaitNode waiter = head.waiter;
			QueueNode nextHead = head.next;
			head.waiter = null;
			head.next = null;
			if (nextHead == null) {
				head = null;
				tail = null;
			} else head = nextHead;
			return waiter;
		}

		private void spin() {
			Thread.onSpinWait();
		}


		private class WaitNode {
			private final Thread thread;
			private final AtomicInteger signalled = new AtomicInteger();

			private WaitNode(Thread t) {
				this.thread = t;
			}
		}

		private class QueueNode {
			private WaitNode waiter;
			private QueueNode next;

			private QueueNode(WaitNode w) {
				this.waiter = w;
			}
		}
	}

	public static class ReentrantSpinLock {
		private Thread owner;
		private long holdCount = 0;
		private final SpinLock spinLock = new SpinLock();
		private static final long MAX_COUNT = Long.MAX_VALUE;

		public boolean isWinner() {
			if (Thread.currentThread() == owner) return true;
			return false;
		}

		public boolean tryLock() {
			Thread current = Thread.currentThread();
			if (current == owner) {
				if (holdCount == MAX_COUNT) throw new Error("Max lock count exceeded");
				holdCount++;
				return true;
			} else if (spinLock.tryLock()) {
				owner = current;
				return true;
			}
			return false;
		}

		public boolean tryLock(long time) {
			Thread current = Thread.currentThread();
			if (current == owner) {
				if (holdCount == MAX_COUNT) throw new Error("Max lock count exceeded");
				holdCount++;
				return true;
			} else if (spinLock.tryLock(time)) {
				owner = current;
				return true;
			}
			return false;
		}

		public void lock() {
			Thread current = Thread.currentThread();
			if (current == owner) {
				if (holdCount == MAX_COUNT) throw new Error("Max lock count exceeded");
				holdCount++;
			} else {
				spinLock.lock();
				owner = current;
			}
		}

		public boolean lockInterruptibly() {
			Thread current = Thread.currentThread();
			if (current == owner) {
				if (holdCount == MAX_COUNT) throw new Error("Max lock count exceeded");
				holdCount++;
			} else if (spinLock.lockInterruptibly()) {
				owner = current;
				return true;
			}
			return false;
		}

		public int lockInterruptibly(long time) {
			Thread current = Thread.currentThread();
			if (current == owner) {
				if (holdCount == MAX_COUNT) throw new Error("Max lock count exceeded");
				holdCount++;
			} else {
				int state = spinLock.lockInterruptibly(time);
				if (state == 0) {
					owner = current;
					return 0;
				} else return state;
			}
			return 0;
		}

		public void unlock() {
			if (Thread.currentThread() == owner) {
				if (0 == holdCount) {
					owner = null;
					spinLock.unlock();
				} else {
					--holdCount;
				}
			}
		}

		public void await() {
			Thread current = Thread.currentThread();
			if (current == owner) {
				long savedHolds = holdCount;
				owner = null;
				if (holdCount != 0) holdCount = 0;
				spinLock.await();
				owner = current;
				holdCount = savedHolds;
			} else throw new Error("No lock was obtained");
		}

		public boolean await(long time) {
			Thread current = Thread.currentThread();
			if (current == owner) {
				long savedHolds = holdCount;
				owner = null;
				if (holdCount != 0) holdCount = 0;
				if (spinLock.awaitTimedOn(current, time)) {
					owner = current;
					holdCount = savedHolds;
					return true;
				}
			} else throw new Error("No lock was obtained");
			return false;
		}

		public boolean awaitInterruptibly() {
			Thread current = Thread.currentThread();
			if (current == owner) {
				long savedHolds = holdCount;
				owner = null;
				if (holdCount != 0) holdCount = 0;
				if (spinLock.awaitInterruptiblyOn(current)) {
					owner = current;
					holdCount = savedHolds;
					return true;
				}
			} else throw new Error("No lock was obtained");
			return false;
		}

		public void signal() {
			if (Thread.currentThread() == owner) spinLock.signal();
			else throw new Error("No lock was obtained");
		}

		public void signalAll() {
			if (Thread.currentThread() == owner) spinLock.signalAll();
			else throw new Error("No lock was obtained");
		}
	}
}
