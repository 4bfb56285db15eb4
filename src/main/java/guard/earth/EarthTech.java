package guard.earth;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.atomic.LongAdder;
import java.util.concurrent.locks.LockSupport;

/**
 * 地球科技
 */
/**
 * 
 * <p>
 * EarthTech类用双向链表的形式存储一组数据，并用散列表为链表中的节点建立索引。
 * </p>
 */
/**
 * EarthTech库的一些类
 * 如：堵塞队列和类似于ConcurrentMap的类等。
 */
@SuppressWarnings("all")
public class EarthTech {
	public static class Lock {

		private Thread owner;
		private long holdCount = 0;
		private final Sync sync;
		private static final long MAX_COUNT = Long.MAX_VALUE;

		public Lock(boolean isFair) {
			if (!isFair) sync = new Sync(false);
			else sync = new Sync(true);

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
			} else if (sync.mutex.tryLock()) {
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
			} else if (sync.mutex.tryLock(current, time)) {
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
				sync.mutex.lock(current);
				owner = current;
			}
		}

		public boolean lockInterruptibly() {
			Thread current = Thread.currentThread();
			if (current.isInterrupted()) return false;
			else if (current == owner) {
				if (holdCount == MAX_COUNT) throw new Error("Max lock count exceeded");
				holdCount++;
				return true;
			} else if (sync.mutex.lockInterruptibly(current)) {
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
				int result = sync.mutex.lockInterruptibly(current, time);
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
					sync.unlock();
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
				sync.await(current);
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
				if (sync.awaitNanos(current, time * 1000000)) {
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
				if (sync.awaitInterruptibly(current)) {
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
				int status = sync.awaitInterruptibly(current, time * 1000000);
				if (status == 0) {
					owner = current;
					holdCount = savedHolds;
					return 0;
				} else return status;
			} else throw new Error("No lock was obtained");
		}

		public void signal() {
			if (Thread.currentThread() == owner) sync.signal();
			else throw new Error("No lock was obtained");
		}

		public void signalAll() {
			if (Thread.currentThread() == owner) sync.signalAll();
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
					if (time <= 0) {
						selfInterruptIf(interrupted, thread);
						return false;
					} else if (spins < 1390) {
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
					selfInterruptIf(isInterrupted, thread);
					return false;
				}
				LockSupport.parkNanos(time);
				time = deadline - System.nanoTime();
				if (time <= 0) {
					if (!node.signalled.compareAndSet(0, 1)) {
						wakeNext();
					}
					selfInterruptIf(isInterrupted, thread);
					return false;
				}
				if (thread.isInterrupted()) {
					Thread.interrupted();
					if (!isInterrupted) {
						isInterrupted = true;
					}
				}
			}
			boolean acquired = acquireTimed(thread, time);
			selfInterruptIf(isInterrupted, thread);
			return acquired;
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
				return true;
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

    /**
     * 先进先出读写锁，读锁返回版本号，由 readUnlock 校验。
     * 只支持写锁重入
     */
    public static class RWLock {
        // 写锁
        private final Lock lock;
        // 版本号，每次获得写锁时递增
        private final AtomicInteger version;
        // 等待读的线程队列
        private final LinkedList<WaitNode> readWaiters;
        // 等待结点状态的原子更新器
        private static final AtomicIntegerFieldUpdater<WaitNode> STATUS_UPDATER = AtomicIntegerFieldUpdater.newUpdater(WaitNode.class, "status");

        public RWLock(boolean isFair) {
            if (!isFair) {
                this.lock = new Lock(false);
            } else {
                this.lock = new Lock(true);
            }
            version = new AtomicInteger();
            readWaiters = new LinkedList<>();
        }

        /**
         * 读锁：等待写锁释放后返回当前版本号
         */
        public int readLock() {

            //如果当前线程持有写锁，直接返回版本号
            if (lock.isWinner()) {
                return version.get();
            }

            Thread thread = null;
            WaitNode node = null;
            boolean interrupted = false;

            //非持有线程会在这里自旋
            while (true) {
                int stamp = version.get();

                if (0L == lock.sync.state.get()) {
                    if (node != null) {
                        readWaiters.remove(node);

                        if (interrupted) {
                            thread.interrupt();
                        }
                        node = null;
                    }
                    return stamp;
                }

                if (node != null && 1 == node.status && !STATUS_UPDATER.compareAndSet(node, 1, 0)) {
                    continue;
                }
                //首次等待时入队
                if (node == null) {
                    thread = Thread.currentThread();
                    node = new WaitNode(thread);
                    readWaiters.add(node);
                }
                //清除中断标记，返回前再恢复
                if (thread.isInterrupted()) {
                    Thread.interrupted();
                    if (!interrupted) {
                        interrupted = true;
                    }
                }

                 if (1L == lock.sync.state.get() && node.status == 0) {
                    LockSupport.park();
                }
            }
        }

        public boolean readUnlock(int check) {
            if (lock.isWinner()) {
                return true;
            }
            if (wakeReader() && check == version.get() && version.compareAndSet(check, check) && 0L == lock.sync.state.get()) {
                return true;
            }
            return false;
        }

        // 写锁未被持有时唤醒队头等待的读线程
        private boolean wakeReader() {
            if (0L == lock.sync.state.get()) {
                WaitNode waiter;
                if ((waiter = readWaiters.peek()) != null && waiter.status == 0) {
                    if (1L == lock.sync.state.get()) {
                        return false;
                    }
                    STATUS_UPDATER.compareAndSet(waiter, 0, 1);
                    LockSupport.unpark(waiter.thread);
                }

                if (0L == lock.sync.state.get()) {
                    return true;
                }
            }
            return false;
        }

        public boolean isWinner() {
            if (Thread.currentThread() == lock.owner) {
                return true;
            }
            return false;
        }

        public boolean isLocked() {
            return lock.isLocked();
        }

        // 递增版本号
        private void nextVersion() {
            //查看版本是否过大
            if (version.get() < 100000000) {
                version.incrementAndGet();
            } else {
                version.getAndSet(0);
            }
        }

        public boolean tryWriteLock() {
            if (lock.tryLock()) {
                nextVersion();
                return true;
            }
            return false;
        }

        public boolean tryWriteLock(long time) {
            if (lock.tryLock(time)) {
                nextVersion();
                return true;
            }
            return false;
        }

        public void writeLock() {
            lock.lock();
            nextVersion();
        }

        public boolean writeLockInterruptibly() {
            if (lock.lockInterruptibly()) {
                nextVersion();
                return true;
            }
            return false;
        }

        public int writeLockInterruptibly(long time) {
            int code = lock.lockInterruptibly(time);
            if (code == 0) {
                nextVersion();
                return code;
            }
            return code;
        }

        public void writeUnlock() {
            if (Thread.currentThread() == lock.owner) {
                //无重入
                if (0L == lock.holdCount) {
                    lock.owner = null;
                    lock.sync.unlock();
                    wakeReader();
                } else {
                    lock.holdCount--;
                }
            }
        }

        public void await() {
            lock.await();
            nextVersion();
        }

        public boolean await(long time) {
            if (lock.await(time)) {
                nextVersion();
                return true;
            }
            return false;
        }

        public boolean awaitInterruptibly() {
            if (lock.awaitInterruptibly()) {
                nextVersion();
                return true;
            }
            return false;
        }

        public int awaitInterruptibly(long time) {
            int code = lock.awaitInterruptibly(time);
            if (code == 0) {
                nextVersion();
                return code;
            }
            return code;
        }

        public void signal() {
            lock.signal();
        }

        public void signalAll() {
            lock.signalAll();
        }

        /**
         * 普通结点
         */
        private class WaitNode {
            // 结点所对应的线程
            private Thread thread;
            // 等待状态
            volatile int status;

            private WaitNode(Thread t) {
                thread = t;
            }
        }
    }

    /**
     * 先进先出的信号量
     */
    public static class Semaphore {
        /**
         * 最大许可数
         */
        private final long maxPermits;
        /**
         * 许可数，使用AtomicLong方便多线程下流控
         */
        private final AtomicLong permits;
        // 等待队列头结点
        private final AtomicReference<Node> head = new AtomicReference<>();
        // 等待队列尾结点
        private final AtomicReference<Node> tail = new AtomicReference<>();

        // 结点状态的原子更新器
        private static final AtomicIntegerFieldUpdater<Node> STATUS_UPDATER =
                AtomicIntegerFieldUpdater.newUpdater(Node.class, "waitStatus");

        public Semaphore(long permitNumber) {
            Node node = new Node();
            this.head.set(node);
            this.tail.set(node);
            if (permitNumber <= 1) {
                maxPermits = 1L;
                permits = new AtomicLong(1L);
            } else {
                maxPermits = permitNumber;
                permits = new AtomicLong(permitNumber);
            }
        }

        public long getPermitSize() {
            return permits.get();
        }

        /**
         * 尝试获取信号量
         *
         * @return true获取到信号量,false未获取到信号量
         */
        public boolean tryAcquire() {
            long available = permits.get();

            if (available > 0 && permits.compareAndSet(available, available - 1)) {
                return true;
            }
            return false;
        }

        /**
         * 尝试指定时间获取信号量
         *
         * @param timeout 阻塞毫秒时间
         * @return true获取到信号量,false超时未获取到信号量
         */
        public boolean tryAcquire(long timeout) {
            boolean interrupted = tryAcquire();

            if (interrupted) {
                return true;
            }

            if (timeout <= 0) {
                return false;
            }

            long deadline = System.nanoTime() + timeout * 1000 * 1000;

            long available;
            Thread current = Thread.currentThread();
            int spins = 2;
            for (int i = 0; i < 23; i++) {
                available = permits.get();
                if (available > 0 && permits.compareAndSet(available, available - 1)) {
                    if (interrupted) {
                        current.interrupt();
                    }
                    return true;
                } else if (current.isInterrupted()) {
                    interrupted = true;
                    Thread.interrupted();
                }

                synchronized (permits) {
                    for (int k = 0; k < spins; ++k) {
                        spin();
                    }
                }

                timeout = deadline - System.nanoTime();
                if (timeout <= 0) {
                    if (interrupted) {
                        current.interrupt();
                    }
                    return false;
                }

                if (spins < 1390) {
                    spins = (spins << 1);
                } else {
                    spins = 30;
                }
            }
            if (interrupted) {
                current.interrupt();
            }
            return tryAcquireQueued(current, timeout);
        }

        /**
         * 获取信号量，不响应中断
         */
        public void acquire() {
            //先尝试快速获取
            long available = permits.get();
            if (available > 0 && permits.compareAndSet(available, available - 1)) {
                return;
            }

            // 自旋获取信号量
            Thread current = Thread.currentThread();
            boolean interrupted = false;
            int spins = 2;
            for (int i = 0; i < 23; i++) {
                available = permits.get();
                if (available > 0 && permits.compareAndSet(available, available - 1)) {
                    if (interrupted) {
                        current.interrupt();
                    }
                    return;
                } else if (current.isInterrupted()) {
                    interrupted = true;
                    Thread.interrupted();
                }

                synchronized (permits) {
                    for (int k = 0; k < spins; ++k) {
                        spin();
                    }
                }

                if (spins < 1390) {
                    spins = (spins << 1);
                } else {
                    spins = 30;
                }
            }

            // 若还未获取到信号量则将当前结点加入队列
            if (interrupted) {
                current.interrupt();
            }
            acquireQueued(current);
        }

        /**
         * 获取指定数量(permitNumber)的信号量，响应中断（中断返回false）
         *
         * @param permitNumber 表示获取的信号个数
         * @return true表示获取到信号量，false表示未获取到信号量
         */
        public boolean acquireInterruptibly(long permitNumber) {
            if (permitNumber <= 0 || permitNumber > maxPermits) {
                return false;
            }

            //先尝试快速获取
            long available = permits.get();
            if (available >= permitNumber && permits.compareAndSet(available, available - permitNumber)) {
                return true;
            }

            // 自旋获取信号量
            Thread current = Thread.currentThread();
            int spins = 2;
            for (int i = 0; i < 23; i++) {
                available = permits.get();
                if (available >= permitNumber && permits.compareAndSet(available, available - permitNumber)) {
                    return true;
                } else if (current.isInterrupted()) {
                    return false;
                }
                synchronized (permits) {
                    for (int k = 0; k < spins; ++k) {
                        spin();
                    }
                }

                if (spins < 1390) {
                    spins = (spins << 1);
                } else {
                    spins = 30;
                }
            }

            // 若还未获取到信号量则入队等待
            return acquireQueuedInterruptibly(permitNumber, current);
        }

        /**
         * 释放信号量
         */
        public void release() {
            long available = permits.get();
            long next = available + 1;
            //是否小于最大值，如果没添加成功，通过自旋一直到添加成功
            if (next > maxPermits || !permits.compareAndSet(available, next)) {
                // 若原子更新许可数失败，说明有其他线程也在更新许可数
                //自旋直到成功更新许可数
                Thread current = Thread.currentThread();
                int spins = 2;
                boolean interrupted = false;
                for (; ; ) {
                    available = permits.get();
                    next = available + 1;

                    if (next > maxPermits) {
                        throw new Error("permitNumber=" + next + "，permitNumber size exceeds maximum");
                    }

                    if (permits.compareAndSet(available, next)) {
                        if (interrupted) {
                            current.interrupt();
                        }
                        break;
                    } else if (current.isInterrupted()) {
                        interrupted = true;
                        Thread.interrupted();
                    }

                    synchronized (permits) {
                        for (int k = 0; k < spins; ++k) {
                            spin();
                        }
                    }

                    if (spins < 1390) {
                        spins = (spins << 1);
                    } else {
                        spins = 30;
                    }
                }
            }

            Node node = head.get().next;
            if (node != null && 1 == node.waitStatus) {
                //唤醒头节点的后继
                unparkIfFirst(node);
            }
        }

        /**
         * 释放指定数量的信号量
         */
        public void release(long permitNumber) {
            if (permitNumber <= 0) {
                return;
            }

            if (permitNumber > maxPermits) {
                throw new Error("permitNumber size exceeds maximum");
            }

            long available = permits.get();
            long next = available + permitNumber;
            //是否小于最大值，如果没添加成功，通过自旋一直到添加成功
            if (next > maxPermits || !permits.compareAndSet(available, next)) {
                // 若原子更新许可数失败，说明有其他线程也在更新许可数
                //自旋直到成功更新许可数
                Thread current = Thread.currentThread();
                boolean interrupted = false;
                int spins = 2;
                for (; ; ) {
                    available = permits.get();
                    next = available + permitNumber;

                    if (next > maxPermits) {
                        throw new Error("permitNumber=" + next + "，permitNumber size exceeds maximum");
                    }

                    if (permits.compareAndSet(available, next)) {
                        if (interrupted) {
                            current.interrupt();
                        }
                        break;
                    } else if (current.isInterrupted()) {
                        interrupted = true;
                        Thread.interrupted();
                    }

                    synchronized (permits) {
                        for (int k = 0; k < spins; ++k) {
                            spin();
                        }
                    }

                    if (spins < 1390) {
                        spins = (spins << 1);
                    } else {
                        spins = 30;
                    }
                }
            }

            Node node = head.get().next;
            if (node != null && 1 == node.waitStatus) {
                //唤醒头节点的后继
                unparkIfFirst(node);
            }
        }

        /**
         * 入队获取信号量，不响应中断
         */
        private void acquireQueued(Thread waiter) {
            Node node = addWaiter(waiter);
            boolean interrupted = false;
            for (; ; ) {
                long available;
                if (node == head.get().next
                        && (available = permits.get()) > 0
                        && permits.compareAndSet(available, available - 1)) {
                    head.get().next = null;
                    head.set(node);
                    if (permits.get() > 0) {
                        unparkIfFirst(node.next);
                    }
                    if (interrupted) {
                        waiter.interrupt();
                    }
                    return;
                } else if (1 == node.waitStatus) {
                    //条件不满足进入阻塞
                    if (waiter.isInterrupted()) {
                        Thread.interrupted();
                        if (!interrupted) {
                            interrupted = true;
                        }
                    }
                    LockSupport.park();
                } else {
                    //未更新过状态则更新状态
                    STATUS_UPDATER.compareAndSet(node, 0, 1);
                }
            }
        }

        /**
         * 入队限时获取信号量，不响应中断
         * true表示获取到信号量,false表示超时未获取到信号量
         */
        private boolean tryAcquireQueued(Thread waiter, long timeout) {
            long deadline = System.nanoTime() + timeout;
            Node node = addCancellableWaiter(waiter);
            boolean interrupted = false;
            for (; ; ) {
                long available;
                if (node == head.get().next
                        && (available = permits.get()) > 0
                        && permits.compareAndSet(available, available - 1)) {
                    head.get().next = null;
                    head.set(node);
                    if (permits.get() > 0) {
                        unparkIfFirst(node.next);
                    }
                    //置空线程引用
                    node.thread = null;

                    if (interrupted) {
                        waiter.interrupt();
                    }
                    return true;
                } else if (1 == node.waitStatus) {
                    //条件不满足进入阻塞
                    if (waiter.isInterrupted()) {
                        Thread.interrupted();
                        if (!interrupted) {
                            interrupted = true;
                        }
                    }
                    timeout = deadline - System.nanoTime();
                    if (timeout <= 0) {
                        //超时则取消等待
                        cancel(node);
                        if (interrupted) {
                            waiter.interrupt();
                        }
                        return false;
                    }
                    LockSupport.parkNanos(timeout);
                    timeout = deadline - System.nanoTime();
                    if (timeout <= 0) {
                        cancel(node);
                        if (interrupted) {
                            waiter.interrupt();
                        }
                        return false;
                    }
                } else {
                    //未更新过状态则更新状态
                    STATUS_UPDATER.compareAndSet(node, 0, 1);
                }
            }
        }

        /**
         * 入队获取指定数量信号量，响应中断
         */
        private boolean acquireQueuedInterruptibly(long permitNumber, Thread waiter) {
            Node node = addCancellableWaiter(waiter);
            for (; ; ) {
                long available;
                if (node == head.get().next
                        && (available = this.permits.get()) >= permitNumber
                        && this.permits.compareAndSet(available, available - permitNumber)) {
                    head.get().next = null;
                    head.set(node);
                    if (permits.get() > 0) {
                        unparkIfFirst(node.next);
                    }
                    node.prev = null;
                    node.thread = null;
                    return true;
                } else if (1 == node.waitStatus) {
                    //条件不满足进入阻塞
                    LockSupport.park();
                    if (waiter.isInterrupted()) {
                        cancel(node);
                        return false;
                    }
                } else {
                    //未更新过状态则更新状态
                    STATUS_UPDATER.compareAndSet(node, 0, 1);
                }
            }
        }

        // 入队，不记录前驱
        private Node addWaiter(Thread waiter) {
            Node node = new Node(waiter);
            Node old;
            do {
                old = tail.get();
            } while (!tail.compareAndSet(old, node));
            old.next = node;
            return node;
        }

        // 入队，记录前驱以便取消
        private Node addCancellableWaiter(Thread waiter) {
            Node node = new Node(waiter);
            Node old;
            do {
                old = tail.get();
                node.prev = old;
            } while (!tail.compareAndSet(old, node));
            old.next = node;
            return node;
        }

        /**
         * 取消等待，将节点移出队列，不再唤醒
         */
        private void cancel(final Node node) {
            //先标识取消
            node.cancelled = true;

            Node successor = null;
            boolean removeBeforeHead = false;
            synchronized (this) {
                Node pred;
                /*
                 * 有后继则直接摘除；否则为尾节点，将尾指针退回前驱
                 */
                for (; ; ) {
                    if (!removeBeforeHead && node == head.get().next) {
                        removeBeforeHead = true;
                    }

                    pred = node.prev;
                    successor = node.next;

                    if (successor != null) {
                        if (pred != null) {
                            pred.next = successor;
                        }
                        if (successor != null) {
                            successor.prev = pred;
                        }
                        break;
                    }

                    pred.next = null;

                    if (tail.compareAndSet(node, pred)) {
                        break;
                    }
                }

            }

            if ((removeBeforeHead || (successor != null && successor == head.get().next))) {
                unparkIfFirst(successor);
            }

            node.prev = null;
            node.next = null;
            node.thread = null;
        }

        // 唤醒排在头节点之后的等待节点
        private void unparkIfFirst(Node node) {
            if (node == null || node.cancelled) {
                return;
            }

            if (1 == node.waitStatus && node == head.get().next) {
                STATUS_UPDATER.compareAndSet(node, 1, 0);
                if (node == head.get().next) {
                    LockSupport.unpark(node.thread);
                }
            }
        }

        // 自旋等待
        private void spin() {
            Thread.onSpinWait();
        }

        private class Node {
            // 前驱节点
            private Node prev;

            // 节点对应的线程
            private Thread thread;
            // 后继节点
            private volatile Node next;

            // 是否已取消
            private volatile boolean cancelled;

            // 节点状态
            // 1表示等待唤醒，0表示未设置
            volatile int waitStatus;

            private Node() {
            }

            private Node(Thread waiter) {
                this.thread = waiter;
            }
        }

    }


    /**
     * 基于数组的列表，读操作先无锁尝试
     */
    public static class ArrayList<E> {
        public ArrayList() {
            this.elementData = new Object[8];
        }

        public ArrayList(int length) {
            this.elementData = new Object[length];
        }

        private int shrinkThreshold;
        // 元素个数
        private volatile int size;
        // 最大元素个数
        private volatile int maxSize=Integer.MAX_VALUE;

        /**
         * 元素数组
         */
        private volatile Object[] elementData;

        /**
         * 等待线程队列
         */
        private final LinkedList<ArrayList<E>.WaitNode> putWaiters = new LinkedList<>();

        private final SpinLock lock=new SpinLock();

        private class WaitNode {


            private Thread thread;
            private volatile int signalled;

            private WaitNode(Thread thread) {
                this.thread = thread;
            }
        }

        public boolean setMaxSize(int maxSize){
            if (maxSize<=0) {
                return false;
            }
            lock.lock();
            try {
                if (maxSize>=size) {
                    this.maxSize=maxSize;
                    return true;
                }
            } finally {
                lock.unlock();
            }
            return false;
        }

        public int size(){
            return this.size;
        }

        public int remainingSize() {
            lock.lock();
            try {
                return maxSize-size;
            } finally {
                lock.unlock();
            }
        }

        public int maxSize(){
            return this.maxSize;
        }

        public int length() {
            return this.elementData.length;
        }

        public boolean isEmpty(){
            if (this.size==0) {
                return true;
            }
            return false;
        }



        public E element(){
            return get(0);
        }

        public E get() {
            return get(0);
        }

        public E getFirst() {
            return get(0);
        }

        public E getLast() {
            return peekLast();
        }

        public E get(int index){
            if (index<0) {
                return null;
            }
            try {
                //先无锁读取，数组未被替换时直接返回
                Object[] oldElementData=this.elementData;
                if (oldElementData.length>index) {
                    E e = this.oldGet0(oldElementData, index);
                    if (e!=null&& oldElementData==this.elementData) {
                        return e;
                    }
                } else if (index>=this.size&& oldElementData==this.elementData) {
                    return null;
                }
            } catch (ArrayIndexOutOfBoundsException e) {
            }
            lock.lock();
            try {
                return get0(index);
            } finally {
                lock.unlock();
            }
        }

        public E peek(){
            return get(0);
        }

        public E peekFirst() {
            return get(0);
        }


		
		
		/**
	     * 以get(size - 1)方式获取ArrayList最后的元素
	     */
		public E peekLast() {
	    	try {
				int index = size - 1;
	            Object[] oldElementData = elementData;
				if (oldElementData.length > index) {
					E e = oldGet0(oldElementData, index);
					if (e != null && oldElementData == elementData) {
						return e;
					}
				} else if (index >= size && oldElementData == elementData) {
					return null;
				}
			} catch (ArrayIndexOutOfBoundsException e) {
			}
	    	lock.lock();
            try {
            	return size > 0 ? get0(size - 1) : null;
            } finally {
                lock.unlock();
            }
	    }
		
		/**
	     * ArrayList未满时把元素加入到尾部，已满返回false
	     */
		public boolean offer(E e) {
			lock.lock();
            try {
            	if(size >= maxSize){
            		return false;  
            	}
            	addLast0(e);
            } finally {
                lock.unlock();
            }
            return true;
		}
		
		/**
	     * ArrayList未满时把元素加入到头部，已满返回false
	     */
		public boolean offerFirst(E e) {
			lock.lock();
            try {
            	if(size >= maxSize){
            		return false;  
            	}
            	addFirst0(e);
            } finally {
                lock.unlock();
            }
            return true;
		}
		
		/**
	     * 与offer一样，ArrayList未满时把元素加入到尾部
	     */
		public boolean offerLast(E e) {
			return offer(e);
		}

		/**
	     * 把元素加入到ArrayList尾部
	     */
		public void add(E e) {
			lock.lock();
            try {
            	addLast0(e);
            } finally {
                lock.unlock();
            }
		}
		
		/**
	     * 把元素加入到ArrayList头部
	     */
		public void addFirst(E e) {
			lock.lock();
            try {
            	addFirst0(e);
            } finally {
                lock.unlock();
            }
		}

		/**
	     * 把元素加入到ArrayList尾部
	     */
		public void addLast(E e) {
			add(e);
		}
		
		/**
	     * 把元素加入到ArrayList指定索引的位置
	     */
		public boolean add(int index, E e) {
			if(index < 0){
				return false;
			}
			lock.lock();
            try {
            	return add0(index, e);
            } finally {
                lock.unlock();
            }
		}
		
		/**
	     * 把元素加入到ArrayList头部
	     */
		public void push(E e) {
			addFirst(e);
		}
		
		/**
	     * 以类似阻塞队列的方式put e到ArrayList尾部
	     */
		public void put(E e) {
			Thread thread = Thread.currentThread();
	        WaitNode node = null;
	        boolean isInterrupted = false;
	        lock.lock();
            try {
            	while (size >= maxSize) {
		             if(node == null){
		            	 node = new WaitNode(thread);
		             }
		             putWaiters.add(node);
		             if (node.signalled != 0) {
		            	 node.signalled = 0;
		             }
		             lock.unlock();
		             while(node.signalled == 0) {
		                 if (thread.isInterrupted()) {
		                	 isInterrupted = true;
		                     Thread.interrupted();
		                 }
		                 LockSupport.park();
				     }
		             lock.lock();
                }
	            addLast0(e);
            } finally {
                lock.unlock();
            }
            if (isInterrupted) {
                thread.interrupt();
            }
		}
		
		/**
	     * 与poll一样取出并移除头部元素
	     */
		public E pop() {
			return poll();
		}

		/**
	     * 移除ArrayList头部元素
	     */
		public boolean remove() {
			lock.lock();
            try {
				return removeFirst0();
            } finally {
                lock.unlock();
            }
		}
		
		/**
	     * 与remove一样移除ArrayList第一个元素
	     */
		public boolean removeFirst() {
			return remove();
		}
		
		/**
	     * 移除ArrayList最后一个元素
	     */
		public boolean removeLast() {
			lock.lock();
            try {
				return removeLast0();
            } finally {
                lock.unlock();
            }
		}

		/**
	     * 移除ArrayList中第一个等于e的元素
	     */
		public boolean remove(E e) {
			if (size == 0 && lock.state == 0) {
				return false;
			}
			lock.lock();
            try {
            	return remove0(e);
            } finally {
                lock.unlock();
            }
		}
		
		/**
	     * 移除ArrayList中第一个等于e的元素
	     */
		public boolean removeFirst(E e) {
			return remove(e);
		}

		/**
	     * 移除ArrayList中最后一个等于e的元素
	     */
		public boolean removeLast(E e) {
			if (size == 0 && lock.state == 0) {
				return false;
			}
			lock.lock();
            try {
            	return removeLast0(e);
            } finally {
                lock.unlock();
            }
		}
		
		/**
	     * 移除ArrayList中等于e的所有元素
	     */
		public int removeAll(E e) {
			if (size == 0 && lock.state == 0) {
				return 0;
			}
			lock.lock();
            try {
            	return removeAll0(e);
            } finally {
                lock.unlock();
            }
		}
		
		/**
	     * 移除索引index的元素
	     */
		public boolean remove(int index) {
			if(index < 0){
				return false;
			}
			if (size == 0 && lock.state == 0) {
				return false;
			}
			lock.lock();
            try {
            	return remove0(index);
            } finally {
                lock.unlock();
            }
		}

		/**
	     * 移除索引index等于e的元素
	     */
		public boolean remove(int index, E e) {
			if(index < 0){
				return false;
			}
			if (size == 0 && lock.state == 0) {
				return false;
			}
			lock.lock();
            try {
            	return remove0(index, e);
            } finally {
                lock.unlock();
            }
		}

		/**
	     * 移除ArrayList中从索引x到索引y的元素
	     */
		public boolean removeRange(int x, int y) {
			if(x < 0){x = 0;}
			if (size == 0 && lock.state == 0) {
				return false;
			}
			lock.lock();
            try {
            	if (x >= size && y >= size) {
            		return false;
            	}
				if (y >= size) {
					y = size - 1;
				}
            	long result = y - x;
            	if (result < 0 || size == 0) {
					return false;
				}
	            result += 1;
	            for(long i = 0; i < result; i++){
	            	remove0(x);
	            }
	            return true;
            } finally {
                lock.unlock();
            }
		}
		
		/**
	     * 如果ArrayList头部元素等于e则移除
	     */
		public boolean removeHead(E e) {
			if (size == 0 && lock.state == 0) {
				return false;
			}
			lock.lock();
            try {
            	if (size == 0) {
					return false;
				}
            	if (!equals(e, get0(0))) {
					return false;
				}
            	return removeFirst0();
            } finally {
                lock.unlock();
            }
		}
		
		/**
	     * 如果ArrayList尾部元素等于e则移除
	     */
		public boolean removeTail(E e) {
			if (size == 0 && lock.state == 0) {
				return false;
			}
			lock.lock();
            try {
            	if (size == 0) {
					return false;
				}
            	if (!equals(e, get0(size - 1))) {
					return false;
				}
            	return removeLast0();
            } finally {
                lock.unlock();
            }
		}
		
		/**
	     * 移除ArrayList所有的元素
	     */
		public void removeAll() {
			clear();
		}
		
		/**
	     * 清空ArrayList中的元素
	     */
		public void clear() {
			if (size == 0 && lock.state == 0) {
				return;
			}
			lock.lock();
            try {
            	int s = size;
            	size = 0;
            	for(int i = 0; i < size; i++){
    				elementData[i] = null;
    			}
            	elementData = new Object[0];
            	for(;s > 0;s--) {
	            	WaitNode node = putWaiters.poll();
	     	        if(node == null){
	     	        	break;
	     	        }
	     	        node.signalled = 1;
	                LockSupport.unpark(node.thread);
	     	    }
            } finally {
                lock.unlock();
            }
		}
		
		/**
	     * 以类似并发队列的方式poll ArrayList中的头部元素
	     */
		public E poll() {
			if (size == 0 && lock.state == 0) {
				return null;
			}
			lock.lock();
			try {
				return pollFirst0();
			} finally {
				lock.unlock();
			}
		}

		/**
	     * 与poll一样以类似并发队列的方式poll ArrayList中的头部元素
	     */
		public E pollFirst() {
			return poll();
		}
		
		/**
	     * poll ArrayList中的尾部元素
	     */
		public E pollLast() {
			if (size == 0 && lock.state == 0) {
				return null;
			}
			lock.lock();
			try {
				if (size == 0) {
					return null;
				}
				return pollLast0();
			} finally {
				lock.unlock();
			}
		}

		/**
	     * poll ArrayList中指定索引的元素
	     */
		public E poll(int index) {
			if(index < 0){
				return null;
			}
			if (size == 0 && lock.state == 0) {
				return null;
			}
			lock.lock();
            try {
            	return poll0(index);
            } finally {
                lock.unlock();
            }
		}

		/**
	     * 以可阻塞的方式poll ArrayList中的头部元素
	     */
		public E take() {
			lock.lock();
            try {
            	while (size == 0) {
					lock.await();
				}
            	return pollFirst0();
            } finally {
                lock.unlock();
            }
		}
		
		/**
	     * 以time毫秒内可阻塞的方式poll ArrayList中的头部元素，超时返回null
	     */
		public E take(long time) {
			if (time <= 0) {
				return poll();
			}
			Thread thread = Thread.currentThread();
			long endTime = System.nanoTime() + time * 1000000;
			boolean success = true;
			if (lock.tryLock(time)) {
	            try {
	            	do {
	            		if (size != 0) {
	            			return pollFirst0();
	            		}
	            		if ((time = endTime - System.nanoTime()) <= 0) {
							return null;
						}
	            		if (!lock.awaitTimedOn(thread, time / 1000000)) {
	            			success = false;
	            			return null;
		    			}
	            	} while((time = endTime - System.nanoTime()) > 0);
	            	return null;
	            } finally {
					if (success) {
						lock.unlock();
					}
	            }
			}
            return null;
		}
		
		/**
	     * 以可中断的阻塞方式poll ArrayList中的头部元素
	     */
		public E takeInterruptibly() {
			boolean success = true;
			Thread thread = Thread.currentThread();
			if (lock.lockInterruptibly()) {
	            try {
	            	do {
	            		if (size != 0) {
	            			return pollFirst0();
	            		}
	            	} while(lock.awaitInterruptiblyOn(thread));
            		success = false;
	    			return null;
	            } finally {
					if (success) {
						lock.unlock();
					}
	            }
			}
            return null;
		}

		/**
	     * ArrayList中是否包含元素e
	     */
		public boolean contains(E e) {
			if (size == 0 && lock.state == 0) {
				return false;
			}
			lock.lock();
            try {
            	return contains0(e);
            } finally {
                lock.unlock();
            }
		}
		
		/**
	     * 如果ArrayList中不包含元素e则添加并返回true，已包含则返回false
	     */
		public boolean notContainsAdd(E e) {
			lock.lock();
            try {
            	if (contains0(e)) {
					return false;
				} else {
					addLast0(e);
				}
            } finally {
                lock.unlock();
            }
            return true;
		}

		/**
	     * 索引index的元素等于expect时替换为update
	     */
		public boolean compareAndSwap(int index, E expect, E update) {
			if(index < 0){
				return false;
			}
			if (size == 0 && lock.state == 0) {
				return false;
			}
			lock.lock();
            try {
            	if (size == 0 || index >= size) {
					return false;
				} else if (!equals(expect, get0(index))) {
					return false;
				} else {
					elementData[index] = update;
				}
            } finally {
                lock.unlock();
            }
            return true;
		}

		/**
	     * 设置ArrayList中指定索引的元素e
	     */
		public boolean set(int index, E e) {
			if(index < 0){
				return false;
			}
			if (size == 0 && lock.state == 0) {
				return false;
			}
			lock.lock();
            try {
            	if (size == 0 || index >= size) {
					return false;
				} else {
					elementData[index] = e;
				}
            } finally {
                lock.unlock();
            }
            return true;
		}
		
		/**
	     * 在ArrayList中查找元素e首次出现的索引
	     */
		public int indexOf(E e) {
			if (size == 0 && lock.state == 0) {
				return -1;
			}
			lock.lock();
            try {
            	if(e != null) {
                    for(int i = 0; i < size; i++) {
                    	if(e.equals(elementData[i])) {
                    		return i;
                    	}
                    }
                }else {
                    for(int i = 0; i < size; i++){
                    	if(elementData[i] == null){
                    		return i;
                    	}
                    }
                }
            	return -1;
            } finally {
                lock.unlock();
            }
		}

		/**
	     * 在ArrayList中查找元素e第appearNumber次出现的索引位置
	     */
		public int indexOf(E e, int appearNumber) {
			if (size == 0 && lock.state == 0) {
				return -1;
			}
			lock.lock();
            try {
            	return indexOf0(e, appearNumber);
            } finally {
                lock.unlock();
            }
		}

		/**
	     * 在ArrayList中删除元素e第appearNumber次出现的索引位置
	     */
		public boolean removeIndexOf(E e, int appearNumber) {
			if (size == 0 && lock.state == 0) {
				return false;
			}
			lock.lock();
            try {
            	return removeIndexOf0(e, appearNumber);
            } finally {
                lock.unlock();
            }
		}
		
		/**
	     * 在ArrayList中查找元素e最后一次出现的索引位置
	     */
		public int lastIndexOf(E e) {
			if (size == 0 && lock.state == 0) {
				return -1;
			}
			lock.lock();
            try {
            	if(e != null) {
                    for(int i = size - 1; i != -1; i--) {
                    	if(e.equals(elementData[i])) {
                    		return i;
                    	}
                    }
                } else {
                    for(int i = size - 1; i != -1; i--) {
                    	if(elementData[i] == null){
                    		return i;
                    	}
                    }
                }
            	return -1;
            } finally {
                lock.unlock();
            }
		}
		
		/**
	     * 在ArrayList中查找元素e个数
	     */
		public int allIndexOf(E e) {
			if (size == 0 && lock.state == 0) {
				return 0;
			}
			lock.lock();
            try {
            	return allIndexOf0(e);
            } finally {
                lock.unlock();
            }
		}

		/**
	     * 删除ArrayList中所有重复的非null元素，保留首次出现的元素
	     */
		public int uniqueHead() {
			int removeNumber = 0;
			boolean contains = false;
			if (size == 0 && lock.state == 0) {
				return removeNumber;
			}
			lock.lock();
            try {
            	for(int i = 0; i < size; i++) {
            		if(elementData[i] == null){
            			continue;
            		}
            		E e = get0(i);
            		for(int j = i + 1; j < size; j++) {
                		if(elementData[j] != null){
                			if(equals(e, get0(j))){
                    			if (contains == false) {
    								contains = true;
    							}
                    			if(remove0(j)){
                        			removeNumber++;
                        		}
                    		}
                		}
                	}
            		if (contains) {
            			contains = false;
            			i--;
					}
            	}
            	return removeNumber;
            } finally {
                lock.unlock();
            }
		}
		
		/**
	     * 删除ArrayList中所有重复的元素，保留最后出现的元素
	     */
		public int uniqueTail() {
			int removeNumber = 0;
			if (size == 0 && lock.state == 0) {
				return removeNumber;
			}
			lock.lock();
            try {
            	for(int i = 0; i < size; i++) {
            		E e = get0(i);
            		int allIndexOf = allIndexOf0(e);
            		if(allIndexOf <= 1){
        				continue;
        			}
            		for(int k = 1; k < allIndexOf; k++){
        				remove0(indexOf0(e,1));
        				removeNumber++;
        			}
            		i--;
            	}
            	return removeNumber;
            } finally {
                lock.unlock();
            }
		}

		/**
	     * 对每个非null元素调用uniqueAll0删除重复的元素
	     */
		public int uniqueAll() {
			int removeNumber = 0;
			int tempRemoveNumber = 0;
			boolean contains = false;
			if (size == 0 && lock.state == 0) {
				return removeNumber;
			}
			lock.lock();
            try {
            	for(int i = 0; i < size; i++) {
            		if(elementData[i] == null){
            			continue;
            		}
            		
            		tempRemoveNumber = uniqueAll0(get0(i), i);
            		
            		if(tempRemoveNumber == 0) {
            			continue;
            		}
            		
            		if (contains == false) {
            			contains = true;
					}
        			
        			removeNumber += tempRemoveNumber;
            		
            		if (contains) {
            			contains = false;
            			i--;
					}
            	}
            	return removeNumber;
            } finally {
                lock.unlock();
            }
		}
		
		/**
	     * 反向排列ArrayList中的元素
	     */
		public void reverse() {
			if (size == 0 && lock.state == 0) {
				return;
			}
			lock.lock();
            try {
            	for(int i = 0; i < size; i++){
    				E e = pollLast0();
    				add0(i, e);
    			}
            } finally {
                lock.unlock();
            }
		}

		/**
	     * ArrayList的迭代器
	     */
		public Iterator<E> iterator() {
	        return new Itr();
	    }
		
		/**
	     * ArrayList的内部迭代器实现类，遍历创建时的元素快照
	     */
		private class Itr implements Iterator<E> {

			private final MiniLinkedList<E> mlist = new MiniLinkedList<E>();
			private E e = null;
	    	private long cursor = 0;
			
			private Itr() {
				lock.lock();
	            try {
	            	for(int i = 0; i < size; i++){
	    				mlist.add(get0(i));
	    			}
	            } finally {
	                lock.unlock();
	            }
			}
			
	        public boolean hasNext() {
	        	return cursor < mlist.size;
	        }

	        public E next() {
	            return e = mlist.get(cursor++);
	        }

	        public void remove() {
	        	lock.lock();
	            try {
	            	ArrayList.this.remove0(e);
	            } finally {
	                lock.unlock();
	            }
	        }
	    }
		
		private void sizeInc() {
	        int s = size++;
	        if((s + 1) < maxSize){
	        	WaitNode node = putWaiters.poll();
	 	        if(node != null){
	 	        	node.signalled = 1;
	 	            LockSupport.unpark(node.thread);
	 	        }
	        }
	        if(s == 0){
	        	lock.signal();
	        }
	    }
		
		private void sizeDec() {
	        int s = size--;
	        if (s > 1) {
				lock.signal();
			}
	        if(s == maxSize){
	        	WaitNode node = putWaiters.poll();
	 	        if(node != null){
	 	        	node.signalled = 1;
	 	            LockSupport.unpark(node.thread);
	 	        }
	        }
	        removeLength();
	    }
		
		private void addLength() {
			int length = elementData.length;
			if (size >= length) {
				if (size >= maxSize) {
					return;
				}
				int newSize = size <= 7 ? 8 : size;
				newSize = newSize * 2;
				if(newSize >= maxSize){
					newSize = maxSize;
				}
				try{
					elementData = Arrays.copyOf(elementData, newSize);
				}catch (Throwable e) {
					throw new Error("java.lang.OutOfMemoryError: Java heap space");
				}
				shrinkThreshold = elementData.length / 4;
			}
		}

		private void removeLength() {
			if (size <= shrinkThreshold) {
				if(size <= 8){
					return;
				}
	            int newLength = elementData.length / 2;
				elementData = Arrays.copyOf(elementData, newLength);
				if(8 <= elementData.length) {
					shrinkThreshold = elementData.length / 4;
				}
			}
		}
		
		private boolean equals(E e1, E e2){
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
		
		private int indexOf0(E e, int appearNumber) {
			if (e != null) {
				for (int i = 0; i < size; i++) {
					if (e.equals(elementData[i])) {
						if (--appearNumber == 0) {
							return i;
						}
					}
				}
			} else {
				for (int i = 0; i < size; i++) {
					if (elementData[i] == null) {
						if (--appearNumber == 0) {
							return i;
						}
					}
				}
			}
			return -1;
		}

		private boolean removeIndexOf0(E e, int appearNumber) {
			if (e != null) {
				for (int i = 0; i < size; i++) {
					if (e.equals(elementData[i])) {
						if (--appearNumber == 0) {
							remove0(i);
							return true;
						}
					}
				}
			} else {
				for (int i = 0; i < size; i++) {
					if (elementData[i] == null) {
						if (--appearNumber == 0) {
							remove0(i);
							return true;
						}
					}
				}
			}
			return false;
		}
		
		@SuppressWarnings("unchecked")
		private E get0(int index) {
			if(index >= size){
	    		return null;
	    	}
			return (E) elementData[index];
		}

		// peekLast中读取旧数组时不加锁
		@SuppressWarnings("unchecked")
		private E oldGet0(Object[] elementData, int index) {
			return (E) elementData[index];
		}
		
		private void addFirst0(E e) {
			add0(0, e);
		}
		
		private void addLast0(E e) {
			if(size >= maxSize){
            	throw new Error("size exceeds maximum");
            }
			addLength();
            elementData[size] = e;
            // 重新写入volatile字段以发布数组的修改
            elementData = elementData;
            sizeInc();
		}
		
		private boolean add0(int index, E e){
			if(size >= maxSize){
            	throw new Error("size exceeds maximum");
            }
			if(index > size){
				return false;
			}
			addLength();
			System.arraycopy(elementData, index, elementData, index + 1, size - index);
			elementData[index] = e;
			elementData = elementData;
			sizeInc();
            return true;
		}
		
		private boolean removeFirst0(){
			return remove0(0);
		}
		
		private boolean removeLast0(){
			return remove0(size - 1);
		}
		
		private boolean remove0(E e){
			if(e != null) {
                for(int i = 0; i < size; i++) {
                	if(e.equals(elementData[i])){
                        return remove0(i);
                    }
                }
            }else {
	            for(int i = 0; i < size; i++){
	                if(elementData[i] == null){
	                	return remove0(i);
	                }
	            }
            }
            return false;
		}
		
		private boolean removeLast0(E e){
			if(e != null) {
                for(int i = size - 1; i != -1; i--) {
                	if(e.equals(elementData[i])){
                        return remove0(i);
                    }
                }
            }else {
	            for(int i = size - 1; i != -1; i--){
	                if(elementData[i] == null){
	                	return remove0(i);
	                }
	            }
            }
            return false;
		}
		
		private int removeAll0(E e){
			int i = 0;
			int removeNumber = 0;
			if(e != null) {
                while(i < size) {
                	if(e.equals(elementData[i])){
                        remove0(i);
                        removeNumber++;
                    } else {
                    	i++;
                    }
                }
            }else {
	            while(i < size){
	                if(elementData[i] == null){
	                	remove0(i);
	                	removeNumber++;
	                } else {
                    	i++;
                    }
	            }
            }
			return removeNumber;
		}
		


    private boolean remove0(int index) {
      if (size != 0 && index < size) {
        elementData[index] = null;
        int length = size - 1;
        if (size < elementData.length) {
          System.arraycopy(elementData, index + 1, elementData, index, length - index + 1);
        } else {
          System.arraycopy(elementData, index + 1, elementData, index, length - index);
          elementData[length] = null;
          elementData = elementData;
        }
        sizeDec();
        return true;
      }
      return false;
    }

    private boolean remove0(int index, E e) {
      if (size != 0 && index < size) {
        if (equals(get0(index), e)) {
          remove0(index);
          return true;
        }
        return false;
      }
      return false;
    }

    private E pollFirst0() {
      if (size == 0) {
        return null;
      }
      E e = get0(0);
      elementData[0] = null;
      System.arraycopy(elementData, 1, elementData, 0, elementData.length - 1);
      elementData[size - 1] = null;
      sizeDec();
      return e;
    }

    private E pollLast0() {
      if (size == 0) {
        return null;
      }
      int newSize = size - 1;
      E e = get0(newSize);
      elementData[newSize] = null;
      System.arraycopy(elementData, 0, elementData, 0, newSize);
      sizeDec();
      return e;
    }

    private E poll0(int index) {
      if (size != 0 && index < size) {
        if (index == size - 1) {
          return pollLast0();
        }
        E e = get0(index);
        elementData[index] = null;
        int length = elementData.length - 1;
        System.arraycopy(elementData, index + 1, elementData, index, length - index);
        elementData[size - 1] = null;
        sizeDec();
        return e;
      }
      return null;
    }

    private boolean contains0(E e) {
      if (e != null) {
        for (int i = 0; i < size; i++) {
          if (e.equals(elementData[i])) {
            return true;
          }
        }
        return false;
      }
      for (int i = 0; i < size; i++) {
        if (elementData[i] == null) {
          return true;
        }
      }
      return false;
    }

    private int allIndexOf0(E e) {
      int findNumber = 0;
      for (int i = 0; i < size; i++) {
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
        while (i < size) {
          if (e.equals(elementData[i])) {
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
        while (i < size) {
          if (elementData[i] == null) {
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


    }

	public interface Iterator<E> {
        public boolean hasNext();

        public E next();

        public void remove();
    }

   /**
    * interconnected node between node
    */
  public static class LinkedList<E> {
    private int firstIndexCountdown = fixedIndexNumber1;
    private int secondIndexCountdown = fixedIndexNumber2;
    private int firstIndexSpan = fixedIndexNumber1;
    private int secondIndexSpan = fixedIndexNumber2;
    private long maxSize = Long.MAX_VALUE;
    private long size;
    private Node header;
    private Node tail;
    private Node previousTail;
    private Node indexedTail;
    private IndexOne lastIndexOne;
    private IndexTwo lastIndexTwo;
    private final SpinLock lock;
    private final Table<E, Node> hashIndex;

    private static final int fixedIndexNumber1 = 61;
    private static final int fixedIndexNumber2 = 15;
    private static final int fixedAddIndexNumber1 = 300;
    private static final int fixedAddIndexNumber2 = 5;
    private static final long splitNumber = 15;
    private static final long doubleSplitNumber = 30;

    public LinkedList() {
      final Node node = new Node(null);
      node.firstIndexNum = -255;
      node.secondIndexNum = -255;
      header = node;
      tail = node;
      size = 0;
      lock = new SpinLock();
      hashIndex = new Table<>();
    }

    /**
     * 队列容量不能小于当前元素数量
     *
     * @param maxSize 至少为1，过小队列无意义
     */
    public boolean setMaxSize(long maxSize) {
      if (maxSize > 0) {
        lock.lock();
        try {
          if (maxSize < size) {
            return false;
          }
          this.maxSize = maxSize;
          return true;
        } finally {
          lock.unlock();
        }
      }
      return false;
    }

    public long size() {
      lock.lock();
      try {
        return size;
      } finally {
        lock.unlock();
      }
    }

    public long remainingSize() {
      lock.lock();
      try {
        return (maxSize - size);
      } finally {
        lock.unlock();
      }
    }

    public long maxSize() {
      lock.lock();
      try {
        return maxSize;
      } finally {
        lock.unlock();
      }
    }

    public boolean isEmpty() {
      lock.lock();
      try {
        return 0 == size;
      } finally {
        lock.unlock();
      }
    }

    public E element() {
      return peek();
    }

    public E get() {
      lock.lock();
      try {
        if (0 == size) {
          return null;
        }
        return header.next.item;
      } finally {
        lock.unlock();
      }
    }

    public E getFirst() {
      lock.lock();
      try {
        if (0 == size) {
          return null;
        }
        return header.next.item;
      } finally {
        lock.unlock();
      }
    }

    public E getLast() {
      lock.lock();
      try {
        return 0 < size ? tail.item : null;
      } finally {
        lock.unlock();
      }
    }

    public E get(long index) {
      if (index < 0) {
        return null;
      }
      lock.lock();
      try {
        return get0(index);
      } finally {
        lock.unlock();
      }
    }

    public E peek() {
      lock.lock();
      try {
        if (0 == size) {
          return null;
        }
        return header.next.item;
      } finally {
        lock.unlock();
      }
    }

    public E peekFirst() {
      lock.lock();
      try {
        if (0 == size) {
          return null;
        }
        return header.next.item;
      } finally {
        lock.unlock();
      }
    }

    public E peekLast() {
      lock.lock();
      try {
        return 0 < size ? tail.item : null;
      } finally {
        lock.unlock();
      }
    }

    /**
     * 队列已满时直接返回false
     */
    public boolean offer(E e) {
      Node node = new Node(e);
      lock.lock();
      try {
        if (size >= maxSize) {
          return false;
        }
        addLast0(node);
        size += 1;
      } finally {
        lock.unlock();
      }
      return true;
    }

    public boolean offerFirst(E e) {
      Node node = new Node(e);
      lock.lock();
      try {
        if (size >= maxSize) {
          return false;
        }
        addFirst0(node);
        size += 1;
      } finally {
        lock.unlock();
      }
      return true;
    }

    public boolean offerLast(E e) {
      return offer(e);
    }

    public void add(E e) {
      Node node = new Node(e);
      lock.lock();
      try {
        addLast0(node);
        size += 1;
      } finally {
        lock.unlock();
      }
    }

    public void addFirst(E e) {
      Node node = new Node(e);
      lock.lock();
      try {
        addFirst0(node);
        size += 1;
      } finally {
        lock.unlock();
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
      lock.lock();
      try {
        if (add0(index, e) == false) {
          return false;
        }
        size += 1;
      } finally {
        lock.unlock();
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
      lock.lock();
      try {
        if (removeFirst0() == false) {
          return false;
        }
        size -= 1;
      } finally {
        lock.unlock();
      }
      return true;
    }

    public boolean removeFirst() {
      return remove();
    }

    public boolean removeLast() {
      lock.lock();
      try {
        if (removeLast0() == false) {
          return false;
        }
        size -= 1;
      } finally {
        lock.unlock();
      }
      return true;
    }

    /**
     * 只删除第一个相同对象的node
     */
    public boolean remove(E e) {
      lock.lock();
      try {
        if (remove0(e) == false) {
          return false;
        }
        size -= 1;
      } finally {
        lock.unlock();
      }
      return true;
    }

    public boolean removeFirst(E e) {
      return remove(e);
    }

    public boolean removeLast(E e) {
      lock.lock();
      try {
        if (removeLast0(e) == false) {
          return false;
        }
        size -= 1;
      } finally {
        lock.unlock();
      }
      return true;
    }

    /**
     * 清除所有与目标对象相同的数据
     */
    public long removeAll(E e) {
      lock.lock();
      try {
        return removeAll0(e);
      } finally {
        lock.unlock();
      }
    }

    public boolean remove(long index) {
      if (index < 0) {
        return false;
      }
      lock.lock();
      try {
        if (remove0(index) == false) {
          return false;
        }
        size -= 1;
      } finally {
        lock.unlock();
      }
      return true;
    }

    public boolean remove(long index, E e) {
      if (index < 0) {
        return false;
      }
      lock.lock();
      try {
        if (remove0(index, e) == false) {
          return false;
        }
        size -= 1;
      } finally {
        lock.unlock();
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
      lock.lock();
      try {
        if (x >= size && y >= size) {
          return false;
        }
        if (y >= size) {
          y = (size - 1);
        }
        long result = y - x;
        if (result < 0 || size == 0) {
          return false;
        }
        ++result;
        Node h = getIndexNode(x);
        Node next = null;
        if (hashIndex.count > 0) {
          this.addListNode();
          for (long i = 0; i < result; ++i) {
            next = h.next;
            hashIndex.removeIndex(h.item, h);
            removeSkip(h, false);
            connect(h);
            h = next;
            --size;
          }
          if (size > 0) {
            previousTail = tail;
          } else {
            previousTail = null;
          }
          return true;
        }
        for (long i = 0; i < result; ++i) {
          next = h.next;
          removeSkip(h, false);
          connect(h);
          h = next;
          --size;
        }
        return true;
      } finally {
        lock.unlock();
      }
    }

    public boolean removeHead(E e) {
      lock.lock();
      try {
        if (0 == size) {
          return false;
        }
        if (equals(e, header.next.item) == false) {
          return false;
        }
        removeFirst0();
        size -= 1;
      } finally {
        lock.unlock();
      }
      return true;
    }

    public boolean removeTail(E e) {
      lock.lock();
      try {
        if (0 == size) {
          return false;
        }
        if (equals(e, tail.item) == false) {
          return false;
        }
        removeLast0();
        size -= 1;
      } finally {
        lock.unlock();
      }
      return true;
    }

    public void removeAll() {
      clear();
    }

    public void clear() {
      long i = 0;
      lock.lock();
      try {
        Node h = header;
        for (Node next = h.next; next != null; next = next.next) {
          next.prev = null;
          next.item = null;
          h.next = null;
          ++i;
        }
        final Node node = new Node(null);
        node.firstIndexNum = -255;
        node.secondIndexNum = -255;
        header = node;
        tail = node;
        size = 0;
        hashIndex.clear();
        firstIndexCountdown = fixedIndexNumber1;
        secondIndexCountdown = fixedIndexNumber2;
        firstIndexSpan = fixedIndexNumber1;
        secondIndexSpan = fixedIndexNumber2;
        lastIndexOne = null;
        lastIndexTwo = null;
        previousTail = null;
        indexedTail = null;
        // 每清除一个node就唤醒一次等待的线程
        while (i > 0) {
          lock.signal();
          --i;
        }
      } finally {
        lock.unlock();
      }
    }

    public E poll() {
      lock.lock();
      try {
        if (0 == size) {
          return null;
        }
        E e = pollFirst0();
        size -= 1;
        return e;
      } finally {
        lock.unlock();
      }
    }

    public E pollFirst() {
      return poll();
    }

    public E pollLast() {
      lock.lock();
      try {
        if (0 == size) {
          return null;
        }
        E e = pollLast0();
        size -= 1;
        return e;
      } finally {
        lock.unlock();
      }
    }

    public E poll(long index) {
      if (index < 0) {
        return null;
      }
      lock.lock();
      try {
        if (0 == size || index >= size) {
          return null;
        }
        if (index == 0) {
          E e = pollFirst0();
          size -= 1;
          return e;
        }
        if (index == size - 1) {
          E e = pollLast0();
          size -= 1;
          return e;
        }
        Node ht = getIndexNode(index);
        if (ht == null) {
          return null;
        }
        E e = ht.item;
        if (previousTail != null) {
          addListNode();
          if (previousTail == ht) {
            if (ht.prev != header) {
              previousTail = ht.prev;
            } else {
              previousTail = null;
            }
          }
          hashIndex.removeIndex(ht.item, ht);
        }
        removeSkip(ht, true);
        connect(ht);
        size -= 1;
        return e;
      } finally {
        lock.unlock();
      }
    }

    public boolean contains(E e) {
      lock.lock();
      try {
        return contains0(e);
      } finally {
        lock.unlock();
      }
    }

    /**
     * 如果队列没有该对象就加入，有就返回false
     */
    public boolean notContainsAdd(E e) {
      Node node = new Node(e);
      lock.lock();
      try {
        if (contains0(e)) {
          node = null;
          return false;
        }
        addLast0(node);
        size += 1;
      } finally {
        lock.unlock();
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
      lock.lock();
      try {
        if (0 == size || index >= size) {
          return false;
        }
        Node ht = getIndexNode(index);
        if (ht == null || equals(expect, ht.item) == false) {
          return false;
        }
        if (previousTail != null) {
          addListNode();
          hashIndex.removeIndex(ht.item, ht);
        }
        ht.item = update;
        if ((index > 2) && (index >= (size / 2))) {
          Node n = ht.next;
          while (n != null) {
            if (equals(n.item, ht.item)) {
              if (previousTail != null) {
                hashIndex.putIndex(ht.item, ht, n, true);
              }
              return true;
            }
            n = n.next;
          }
          if (previousTail != null) {
            hashIndex.put(ht.item, ht, false);
          }
        } else {
          Node n = ht.prev;
          while (n != null) {
            if (equals(n.item, ht.item) && n != header) {
              if (previousTail != null) {
                hashIndex.putIndex(ht.item, ht, n);
              }
              return true;
            }
            n = n.prev;
          }
          if (previousTail != null) {
            hashIndex.put(ht.item, ht, true);
          }
        }
        return true;
      } finally {
        lock.unlock();
      }
    }

    public boolean set(long index, E e) {
      if (index < 0) {
        return false;
      }
      lock.lock();
      try {
        if (0 == size || index >= size) {
          return false;
        }
        Node ht = getIndexNode(index);
        if (ht == null) {
          return false;
        }
        if (previousTail != null) {
          addListNode();
          hashIndex.removeIndex(ht.item, ht);
        }
        ht.item = e;
        if ((index > 2) && (index >= (size / 2))) {
          Node n = ht.next;
          while (n != null) {
            if (equals(n.item, ht.item)) {
              if (previousTail != null) {
                hashIndex.putIndex(ht.item, ht, n, true);
              }
              return true;
            }
            n = n.next;
          }
          if (previousTail != null) {
            hashIndex.put(ht.item, ht, false);
          }
        } else {
          Node n = ht.prev;
          while (n != null) {
            if (equals(n.item, e) && n != header) {
              if (previousTail != null) {
                hashIndex.putIndex(ht.item, ht, n);
              }
              return true;
            }
            n = n.prev;
          }
          if (previousTail != null) {
            hashIndex.put(ht.item, ht, true);
          }
        }
        return true;
      } finally {
        lock.unlock();
      }
    }

    /**
     * 搜索到第一个有相同对象的node，以index类型返回
     */
    public long indexOf(E e) {
      lock.lock();
      try {
        if (0 == size) {
          return -1;
        } else {
          long index = 0;
          Node h = header;
          while (h.next != null) {
            if (equals(e, h.next.item)) {
              return index;
            }
            h = h.next;
            ++index;
          }
          return -1;
        }
      } finally {
        lock.unlock();
      }
    }

    /**
     * 搜索到最后一个有相同对象的node，以index类型返回
     */
    public long lastIndexOf(E e) {
      lock.lock();
      try {
        if (0 == size) {
          return -1;
        } else {
          Node t = tail;
          long index = size - 1;
          while (t != null) {
            if (equals(e, t.item)) {
              return index;
            }
            t = t.prev;
            --index;
          }
          return -1;
        }
      } finally {
        lock.unlock();
      }
    }

    public long allIndexOf(E e) {
      lock.lock();
      try {
        return allIndexOf0(e);
      } finally {
        lock.unlock();
      }
    }


        public long uniqueHead() {
            long removeNumber = 0;
            lock.lock();
            try {
                if (0 == size) {
                    return 0;
                }
                if (previousTail != null) {
                    addListNode();
                }
                Node n = header.next;
                boolean find = false;
                while(n != null) {
                    E ele = n.item;
                    Node next = n.next;
                    while(next != null) {
                        if (equals(ele, next.item)) {
                            if (previousTail == next) {
                                if (next.prev != header) {
                                    previousTail = next.prev;
                                } else {
                                    previousTail = null;
                                }
                            }
                            removeSkip(next, false);
                            Node oldNext = next.next;
                            if (!find) {
                                find = true;
                                if (previousTail != null) {
                                    hashIndex.unique(ele, 1);
                                }
                            }
                            
                            connect(next);
                            next = oldNext;
                            --size;
                            ++removeNumber;
                        } else {
                            next = next.next;
                        }
                    }
                    n = n.next;
                    find = false;
                }
                return removeNumber;
            } finally {
                lock.unlock();
            }
        }
        
        public long uniqueTail() {
            long removeNumber = 0;
            lock.lock();
            try {
                if (0 == size) {
                    return 0;
                }
                if (previousTail != null) {
                    addListNode();
                }
                Node p = tail;
                boolean find = false;
                while(p != null) {
                    E ele = p.item;
                    Node prev = p.prev;
                    while (prev != null) {
                        if (equals(ele, prev.item) && prev != header) {
                            if (previousTail == prev) {
                                if (prev.prev != header) {
                                    previousTail = prev.prev;
                                } else {
                                    previousTail = null;
                                }
                            }
                            removeSkip(prev, false);
                            Node oldNext = prev.prev;
                            if (!find) {
                                find = true;
                                if (previousTail != null) {
                                    hashIndex.unique(ele, 2);
                                }
                            }
                            
                            connect(prev);
                            prev = oldNext;
                            --size;
                            ++removeNumber;
                        } else {
                            prev = prev.prev;
                        }
                    }
                    p = p.prev;
                    find = false;
                }
                return removeNumber;
            } finally {
                lock.unlock();
            }
        }
        
        public long uniqueAll() {
            boolean contains = false;
            long removeNumber = 0;
            lock.lock();
            try {
                if (0 == size) {
                    return 0;
                }
                if (previousTail != null) {
                    addListNode();
                }
                Node n = header.next;
                while (n != null) {
                    E ele = n.item;
                    Node next = n.next;
                    while (next != null) {
                        if (equals(ele, next.item)) {
                            if (previousTail == next) {
                                if (next.prev != header) {
                                    previousTail = next.prev;
                                } else {
                                    previousTail = null;
                                }
                            }
                            if (!contains) {
                                contains = true;
                            }
                            removeSkip(next, false);
                            Node oldNext = next.next;
                            if (previousTail != null) {
                                hashIndex.unique(ele, 3);
                            }
                            
                            connect(next);
                            next = oldNext;
                            --size;
                            ++removeNumber;
                        } else {
                            next = next.next;
                        }
                    }
                    
                    if (contains) {
                        if (previousTail == n) {
                            if (n.prev != header) {
                                previousTail = n.prev;
                            } else {
                                previousTail = null;
                            }
                        }
                        removeSkip(n, false);
                        Node oldNext = n.next;
                        
                        connect(n);
                        n = oldNext;
                        --size;
                        ++removeNumber;
                    } else {
                        n = n.next;
                    }
                    contains = false;
                }
                return removeNumber;
            } finally {
                lock.unlock();
            }
        }

        public void reverse() {
            lock.lock();
            try {
                if (hashIndex != null) {
                    hashIndex.clear();
                }
                if (1L < size) {
                    E e;
                    for (long i = 0; i < size; i++) {
                        e = pollLast0();
                        --size;
                        add0(i, e);
                        ++size;
                    }
                }
            } finally {
                lock.unlock();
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
                Node h = null;
                lock.lock();
                try {
                    h = header;
                    while (h.next != null) {
                        mlist.add(h.next.item);
                        h = h.next;
                    }
                    e = mlist.getFirst();
                } finally {
                    lock.unlock();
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
                lock.lock();
                try {
                    if (remove0(e)) {
                        --size;
                    }
                } finally {
                    lock.unlock();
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
        
        private E connect(Node n) {
            Node prev = n.prev;
            Node next = n.next;
            if (prev != null) {
                prev.next = next;
            } else {
                header = next;
            }
            
            if (next != null) {
                next.prev = prev;
            } else {
                tail = prev;
            }
            E e = n.item;
            n.prev = null;
            n.item = null;
            n.next = null;
            
            return e;
        }
        
        private void addFirstSkip(Node n) {
            if (indexedTail == null) return;
            addIndex();
            if (n.next.firstIndexNum > 0 || n.next.firstIndex.node == null) {
                n.firstIndex = n.prev.firstIndex;
            } else {
                n.firstIndex = n.next.firstIndex;
            }
            if (n.next.secondIndexNum > 0 || n.next.secondIndex.node == null) {
                if (n.prev.secondIndex.node == null) {
                    if (n.firstIndex.node.firstIndex.node != null) {
                        n.secondIndex = new IndexTwo(n.prev);
                    } else {
                        n.secondIndex = lastIndexTwo;
                    }
                } else {
                    n.secondIndex = n.prev.secondIndex;
                }
            } else {
                n.secondIndex = n.next.secondIndex;
            }
            ++(n.firstIndex.node.firstIndexNum);
            ++(n.secondIndex.node.secondIndexNum);
            Node node;
            Node oldIndexNode;
            long excessNumber = splitNumber * 2;
            long oldNumber = splitNumber;
            // Split the index block once it grows past twice the split size
            if (n.secondIndex.node.secondIndexNum > excessNumber) {
                oldIndexNode = n.secondIndex.node;
                if (n.secondIndex.node.secondIndex.node != null) {
                    node = getSplitNode(n.secondIndex.node.secondIndex.node);
                } else if (n.firstIndex.node.firstIndex.node != null) {
                    node = getSplitNode(n.firstIndex.node.firstIndex.node);
                } else {
                    node = getSplitNode(tail);
                    tail.secondIndex = tail.prev.secondIndex;
                }
                long splitNumber = LinkedList.splitNumber;
                if (node == n) {
                    node = node.next;
                    n.secondIndex = n.prev.secondIndex; // To the left
                    splitNumber = LinkedList.splitNumber - 1;
                }
                if (oldIndexNode.secondIndex.node != null) {
                    node.secondIndexNum = splitNumber;
                    node.secondIndex = new IndexTwo(oldIndexNode.secondIndex.node);
                    node.next.secondIndex.node = node;
                    oldIndexNode.secondIndex.node = node;
                    oldIndexNode.secondIndexNum -= splitNumber;
                } else {
                    node.secondIndexNum = splitNumber;
                    node.secondIndex = new IndexTwo(oldIndexNode.secondIndex.node);
                    oldIndexNode.secondIndex.node = node;
                    oldIndexNode.secondIndexNum -= splitNumber;
                    
                    node.next.secondIndex.node = node;
                    if (n.firstIndex.node.firstIndex.node == null) {
                        lastIndexTwo = node.next.secondIndex;
                        secondIndexCountdown = secondIndexSpan;
                    }
                }
            }
        }
        
        private void removeSkip(LinkedList<E>.Node node, boolean indexUpdate) {
            if (indexedTail == null) return;

            // If one remaining
            if (size == 1L) {
                header.item = null;
                node.firstIndexNum = -255L;
                node.secondIndexNum = -255L;
                node.firstIndex = null;
                node.secondIndex = null;
                lastIndexOne = null;
                lastIndexTwo = null;
                indexedTail = null;

                firstIndexSpan = fixedIndexNumber1;
                secondIndexSpan = fixedIndexNumber2;
                firstIndexCountdown = fixedIndexNumber1;
                secondIndexCountdown = fixedIndexNumber2;
                return;
            }

            // Add an index unless the current node is the tail
            if (indexedTail != tail) addIndex();

            LinkedList<E>.Node temp;

            // Locate the right side of the index
            if (node == indexedTail) {
                if (node.prev == null || node.prev == header)
                    indexedTail = null;
                else
                    indexedTail = node.prev;
            }

            // Determine if the node is shared or if there is a node after
            if (node.firstIndexNum <= 0 && node.firstIndex.node != null) {
                if (node.firstIndex.node.firstIndex.node != null) {
                    if (node.secondIndex.node == null) {
                        // If node has node after the shared up node and it does not share a down index
                        if (node.secondIndexNum > 0) {
                            // Make twin left node to be removed as down index
                            node.prev.secondIndex.node.secondIndex.node = node.next;

                            // Make the twin left node share the down index
                            node.next.secondIndex = node.secondIndex;

                            // Adjust down count by removing it in the twin and the twin's twin
                            node.next.secondIndexNum = node.secondIndexNum - 1;
                            if (node.secondIndexNum > 1)
                                // Make twin's twin down index M node to twin
                                node.next.next.secondIndex.node = node.next;
                        }
                        // No down count
                        else {
                            // Clear the down index of the left node's down node
                            node.prev.secondIndex.node.secondIndex.node = null;

                            // Decrement the down count of left node
                            node.prev.secondIndex.node.secondIndexNum--;
                        }
                    }

                        // Node shares a down index
                    else {
                        if (node.secondIndexNum > 0) {
                            /* To compress:
                             * (  )  (  )  (  )(  )(M)  ( )  (R)  ( )( )(  )   (  )( )
                             * From left side of right node going up to skipped up node:
                             *   Make right node down shared from shared up node of right node
                             *   Increment down count of shared up node of right node
                             *   Make twin right node down shared from shared up node of right node
                             *   Make left node of skipped up node down shared from skipped up node
                             * */
                            if (node.secondIndexNum > 2) {
                                node.next.secondIndex = node.secondIndex;
                                node.next.secondIndexNum = node.secondIndexNum - 1;
                                node.next.next.secondIndex.node = node.next;
                                node.prev.secondIndex.node.secondIndex.node = node.next;
                            }

                            /*
                             * (  )  (  )  (  )(R)(M)  ( )  (R)  ( )( )(  )   (  )( )
                             */
                            else {
                                node.prev.secondIndex.node.secondIndex = node.secondIndex;
                                node.prev.secondIndex.node.secondIndexNum++;
                                node.next.secondIndex = node.prev.secondIndex;
                            }
                        }/*
                        * (  )  (  )  (  )( )( )  (m)  ( )( )(R)   (  )( )
                        * */
                        else {
                            if (node.secondIndex.node.secondIndexNum > 2) {
                                node.secondIndex.node.secondIndexNum--;
                            }/*
                            * (  )  (  )  (  )( )( )  (m)  ( )( )(  )   ( )(R)
                            * */
                            else if (node.secondIndex.node.secondIndex.node != null) {
                                temp = node.secondIndex.node.secondIndex.node;
                                node.secondIndex.node.secondIndexNum = node.secondIndex.node.secondIndexNum + temp.secondIndexNum - 1;
                                node.secondIndex.node.secondIndex = temp.secondIndex;

                                if (temp.secondIndexNum > 0) {
                                    temp.secondIndex = temp.next.secondIndex;
                                    temp.secondIndex.node = node.secondIndex.node;
                                    temp.secondIndexNum = 0;
                                } else {
                                    temp.secondIndex = new IndexTwo(node.secondIndex.node);
                                }

                            }/*
                            * (  )  ( )  (  )( )( )  (m)  ( )( )(  )    ( )
                            * */
                            else if (node.firstIndex.node.firstIndexNum > 2) {
                                node.secondIndex.node.secondIndexNum--;
                            }
                        }
                    }
                    node.firstIndex.node.firstIndexNum--;
                    if (1 >= node.firstIndex.node.firstIndexNum) {
                        // If left up unshared from the shared up right. Share left.
                        if (node.firstIndex.node.prev.firstIndexNum != -255L) {
                            if (node.secondIndex.node.prev.secondIndex.node != null) {
                                node.secondIndex.node.secondIndex = node.secondIndex.node.prev.secondIndex;
                                node.secondIndex.node.prev.secondIndex.node.secondIndexNum++;
                            } else {
                                node.secondIndex.node.secondIndex = new IndexTwo(node.secondIndex.node.prev);
                                node.secondIndex.node.prev.secondIndexNum++;
                            }
                            node.secondIndex.node.secondIndexNum = 0;

                            node.firstIndex.node.prev.firstIndex.node.firstIndex = node.firstIndex.node.firstIndex;
                            node.firstIndex.node.prev.firstIndex.node.firstIndexNum++;
                            node.firstIndex.node.firstIndex = node.firstIndex.node.prev.firstIndex;

                            node.firstIndex.node.firstIndexNum = 0;
                        }
                        // Put left up to right down
                        else {
                            if (node.firstIndex.node.firstIndex.node.firstIndex.node != null) {
                                temp = node.firstIndex.node.firstIndex.node;
                                node.secondIndex.node.secondIndex = temp.secondIndex;
                                node.secondIndex.node.secondIndexNum = node.secondIndex.node.secondIndexNum + temp.secondIndexNum;
                                temp.secondIndex = temp.next.secondIndex;
                                temp.secondIndex.node = node.secondIndex.node;
                                temp.secondIndexNum = 0;

                                temp = node.firstIndex.node.firstIndex.node;
                                node.firstIndex.node.firstIndexNum = temp.firstIndexNum + 1;
                                temp.firstIndexNum = 0;
                                node.firstIndex.node.firstIndex = temp.firstIndex;
                                temp.firstIndex = temp.next.firstIndex;
                                temp.firstIndex.node = node.firstIndex.node;
                            } else {
                                temp = node.firstIndex.node.firstIndex.node;
                                node.secondIndex.node.secondIndex = temp.secondIndex;
                                node.secondIndex.node.secondIndexNum = node.secondIndex.node.secondIndexNum + temp.secondIndexNum;
                                if (temp.secondIndex.node != null) {
                                    temp.secondIndex = temp.next.secondIndex;
                                    temp.secondIndex.node = node.secondIndex.node;
                                } else {
                                    lastIndexTwo.node = node.secondIndex.node;
                                    if (temp.secondIndexNum > 0) {
                                        temp.secondIndex = temp.next.secondIndex;
                                    } else {
                                        temp.secondIndex = lastIndexTwo;
                                    }
                                }
                                temp.secondIndexNum = 0;

                                lastIndexOne.node = node.firstIndex.node;
                                temp = node.firstIndex.node.firstIndex.node;
                                node.firstIndex.node.firstIndex = temp.firstIndex;
                                node.firstIndex.node.firstIndexNum = temp.firstIndexNum + 1;
                                if (temp.firstIndexNum > 0) {
                                    temp.firstIndex = temp.next.firstIndex;
                                } else {
                                    temp.firstIndex = lastIndexOne;
                                }
                                temp.firstIndexNum = 0;
                            }
                        }
                        node.firstIndexNum = -255L;
                        node.secondIndexNum = -255L;
                        node.firstIndex = null;
                        node.secondIndex = null;

                        return;
                    }
                }

/* Node is past the current shared node, but none in front to share
* Node does not share
*
* share node does not have down pointer
* |----->(m)-(|)-----(R)
* (  )-(*)-------------
* Compress to:
* |----->(m)---------(R)
* (  )-------(*)-------
*
* (  )-(  )-(m)-(|)-(R)
* (  )-(  )-(*)-------
* Compress to:
* (  )-(  )-(m)---(R)
* (  )-(  )-(*)-----
*
* share node does have down pointer
* (  )-(  )-(m)-(|)-(R)
* (  )-(  )-(  )---(*)
* Compress to:
* |------------->(m)-(R)
* (  )-(  )---(  )---(*)
*
* |----------->(m)-(R)
* (  )---(  )---(  )------>(*)
* Compress to:
* (  )---(  )---(  )------>(m)(R)
* */
                else {
                    if (node.secondIndex.node == null) {
                        if (node.secondIndexNum > 0) {
                            // Make twin right node down to the twin left node
                            node.next.secondIndex.node = node.next;

                            // Make twin left node share the down right node
                            node.next.secondIndex = node.secondIndex;

                            // Twin down count is one less than the removed node's
                            node.next.secondIndexNum = node.secondIndexNum - 1;

                            // If left up unshared from the down up. Share right node.
                            if (node.firstIndexNum == 0) {
                                node.prev.secondIndex.node.secondIndex.node = node.next;
                            }
                            // If right down unshared from the shared right up. Share twin left.
                            lastIndexTwo.node = node.next;
                        }
                        // No node share down
                        else {
                            lastIndexTwo = node.prev.secondIndex;
                            // Make the down index of the left node's down node the removed node's down index
                            node.prev.secondIndex.node.secondIndex = node.secondIndex;

                            // Decrement the down count of left node
                            node.prev.secondIndex.node.secondIndexNum--;
                        }
                    }
                    // Node shares a down index
                    else if (node.secondIndexNum > 0) {
                        if (node.secondIndexNum > 2) {
                            node.prev.secondIndex.node.secondIndex.node = node.next;
                            node.next.secondIndex.node = node.next;
                            node.next.secondIndex = node.secondIndex;
                            node.next.secondIndexNum = node.secondIndexNum - 1;
                        } else {
                            node.prev.secondIndex.node.secondIndex = node.secondIndex;
                            node.prev.secondIndex.node.secondIndexNum++;
                            node.next.secondIndex = node.prev.secondIndex;
                        }
                    } else if (node.secondIndex.node.secondIndexNum > 2) {
                        node.secondIndex.node.secondIndexNum--;
                    } else if (node.secondIndex.node.secondIndex.node != null) {
                        temp = node.secondIndex.node.secondIndex.node;
                        node.secondIndex.node.secondIndexNum = temp.secondIndexNum + 1;
                        node.secondIndex.node.secondIndex = temp.secondIndex;
                        if (temp.secondIndex.node != null) {
                            temp.secondIndex = temp.next.secondIndex;
                            temp.secondIndex.node = node.secondIndex.node;
                        } else if (temp.secondIndexNum > 0) {
                            temp.secondIndex = temp.next.secondIndex;
                            temp.secondIndex.node = node.secondIndex.node;
                            lastIndexTwo.node = node.secondIndex.node;
                        } else {
                            temp.secondIndex = new IndexTwo(node.secondIndex.node);
                            lastIndexTwo = temp.secondIndex;
                        }
                        temp.secondIndexNum = 0;
                    } else {
                        node.secondIndex.node.secondIndexNum--;
                    }
                    node.firstIndex.node.firstIndexNum--;
                }
            }

            // Node does not share and node has up pointer
            else if (node.firstIndex.node != null) {

                // Node shares down index
                if (node.secondIndex.node != null) {
                    if (node.secondIndexNum > 2) {// *(m)  heavy share
                        node.next.secondIndex.node = node.next;
                        node.next.secondIndex = node.secondIndex;
                        node.next.secondIndexNum = node.secondIndexNum - 1;
                    } else {// (m)* heavy down share
                        node.next.secondIndex = node.secondIndex.node.secondIndex;
                        // * has different up pointers
                        if (node.secondIndex.node.secondIndex.node != null) {
                            node.next.secondIndexNum = node.secondIndex.node.secondIndexNum + 1;
                            // * has 2 up pointers
                        } else {
                            node.next.secondIndexNum = node.secondIndexNum + node.secondIndex.node.secondIndexNum - 1;
                        }
                        // Swap pointers in * with twin
                        if (node.secondIndex.node.secondIndexNum > 0) {
                            node.secondIndex.node.next.secondIndex.node = node.next;
                            node.secondIndex.node.secondIndex = node.secondIndex.node.next.secondIndex;
                        }
                        // Put up pointer only on twin
                        else {
                            node.secondIndex.node.secondIndex = new IndexTwo(node.next);
                        }
                        node.secondIndex.node.secondIndexNum = 0;
                    }
                }
                // Does not contain a down pointer
                else {
                    if (node.firstIndexNum > 2) {// *(m)  heavy share
                        node.next.secondIndex.node = node.next;
                        node.next.secondIndex = node.secondIndex;
                        node.next.secondIndexNum = node.secondIndexNum - 1;
                    }
                }

/*compress
* (  )  ( )  (  )( )( )  (m)  ( )( )(  )    ( )
* */
                if (node.firstIndexNum <= 2) {
                    if (header.next != node) {
                        if (node.prev.secondIndex.node != null) {
                            node.next.secondIndex = node.prev.secondIndex;
                            node.prev.secondIndex.node.secondIndexNum++;
                        } else {
                            node.next.secondIndex = new IndexTwo(node.prev);
                            node.prev.secondIndexNum++;
                        }

                        node.prev.firstIndex.node.firstIndex = node.firstIndex;
                        node.prev.firstIndex.node.firstIndexNum++;
                        node.next.firstIndex = node.prev.firstIndex;
                    }
                    // Right side, M node has up pointer
                    else {
                        if (node.firstIndex.node.firstIndex.node != null) { // Right side, M node has up pointer and up node has up pointer
                            node.next.secondIndex = node.firstIndex.node.secondIndex;
                            node.next.secondIndexNum = node.firstIndex.node.secondIndexNum + 1;
                            node.firstIndex.node.secondIndex = node.firstIndex.node.next.secondIndex;
                            node.firstIndex.node.secondIndexNum = 0;
                            node.firstIndex.node.next.secondIndex.node = node.next;

                            node.next.firstIndex = node.firstIndex.node.firstIndex;
                            node.next.firstIndexNum = node.firstIndex.node.firstIndexNum + 1;
                            node.firstIndex.node.firstIndex = node.firstIndex.node.next.firstIndex;
                            node.firstIndex.node.firstIndexNum = 0;
                            node.firstIndex.node.next.firstIndex.node = node.next;
                        } else { // Right side, M node has up pointer and up node does not have up pointer
                            node.next.secondIndex = node.firstIndex.node.secondIndex;
                            node.next.secondIndexNum = node.firstIndex.node.secondIndexNum + 1;
                            if (node.firstIndex.node.secondIndex.node != null) {// Right side, M node has up pointer and up node does not have up pointer and up node has down pointer
                                node.firstIndex.node.secondIndex = node.firstIndex.node.next.secondIndex;
                                node.firstIndex.node.next.secondIndex.node = node.next;
                            } else {
                                if (node.firstIndex.node.secondIndexNum > 0) {
                                    if (node.firstIndex.node.secondIndexNum > 0) {
                                        lastIndexTwo = node.firstIndex.node.next.secondIndex;
                                    } else {
                                        lastIndexTwo = new IndexTwo(node.next);
                                    }
                                    node.firstIndex.node.secondIndex = lastIndexTwo;
                                    lastIndexTwo.node = node.next;
                                } else {
                                    lastIndexTwo = new IndexTwo(node.next);
                                    node.firstIndex.node.secondIndex = lastIndexTwo;
                                }
                            }
                            node.firstIndex.node.secondIndexNum = 0;

                            node.next.firstIndex = node.firstIndex.node.firstIndex;
                            node.next.firstIndexNum = node.firstIndex.node.firstIndexNum + 1;
                            if (node.firstIndex.node.firstIndexNum > 0) {
                                node.firstIndex.node.firstIndex = lastIndexOne;
                                lastIndexOne.node = node.next;
                            } else {
                                lastIndexOne = new IndexOne(node.next);
                                node.firstIndex.node.firstIndex = lastIndexOne;
                            }
                            node.firstIndex.node.firstIndexNum = 0;
                        }
                    }

                    node.firstIndexNum = -255L;
                    node.secondIndexNum = -255L;
                    node.firstIndex = null;
                    node.secondIndex = null;
                }
                // Made (*) * of M node up node
                else {
                    if (header.next != node) {
                        node.prev.firstIndex.node.firstIndex.node = node.next;
                    }
                    node.next.firstIndex.node = node.next;
                    node.next.firstIndex = node.firstIndex;
                    node.next.firstIndexNum = node.firstIndexNum - 1;
                }
            }/*
            * (  )---(  )------>(*)----->(  )---(R)
            * Compress to:
            * (  )---(  )------>(M)----->(  )---(R)
            */

            // Node has up share and does not navigate up
            else if (node.firstIndexNum > 0) {

                // Node shares down index
                if (node.secondIndex.node != null) {
                    if (node.secondIndexNum > 2) {// *(m)  heavy share
                        node.next.secondIndex = node.secondIndex;
                        node.next.next.secondIndex.node = node.next;
                        node.next.secondIndexNum = node.secondIndexNum - 1;
                    } else if (node.secondIndex.node.secondIndex.node != null) {
                        node.next.secondIndex = node.secondIndex.node.secondIndex;
                        node.next.secondIndexNum = node.secondIndex.node.secondIndexNum + 1;
                        node.secondIndex.node.next.secondIndex.node = node.next;
                        node.secondIndex.node.secondIndex = node.secondIndex.node.next.secondIndex;
                        node.secondIndex.node.secondIndexNum = 0;
                    } else {
                        node.next.secondIndex = node.secondIndex.node.secondIndex;
                        node.next.secondIndexNum = node.secondIndex.node.secondIndexNum + 1;
                        if (node.secondIndex.node.secondIndexNum > 0) {// M node down is * and * has been navigated more than once
                            node.secondIndex.node.next.secondIndex.node = node.next;
                            node.secondIndex.node.secondIndex = node.secondIndex.node.next.secondIndex;
                            node.secondIndex.node.secondIndexNum = 0;
                        } else {//* half point
                            node.secondIndex.node.secondIndex = new IndexTwo(node.next);
                        }
                        lastIndexTwo = node.secondIndex.node.secondIndex;
                    }
                }
                // Does not contain a down pointer
                else if (node.secondIndexNum > 0) {
                    node.next.secondIndex = node.secondIndex;
                    if (node.secondIndexNum > 1) {
                        tail.secondIndex.node = node.next;
                    }
                    node.next.secondIndexNum = node.secondIndexNum - 1;
                    lastIndexTwo.node = node.next;
                }

                node.next.firstIndex = node.firstIndex;
                node.next.firstIndexNum = node.firstIndexNum - 1;
                lastIndexOne.node = node.next;
                if (node != header.next)
                    node.prev.firstIndex.node.firstIndex.node = node.next;
            }/*
            * ----------->(*)-(  )
            * ( )----->(  )-----(R)
            * Compress to:
            * ----------->(M)-(  )
            * ( )----->(*)-----(R)
            */
            else if (node != header.next) {
                node.prev.firstIndex.node.firstIndexNum--;
                if (node.prev.firstIndex.node.firstIndexNum > 1) {
                    if (node.prev.secondIndex.node != null) {
                        node.prev.secondIndex.node.secondIndexNum--;
                        node.prev.secondIndex = new IndexTwo(null);
                        lastIndexTwo = new IndexTwo(node.prev);
                    } else {
                        node.prev.prev.secondIndex.node.secondIndex.node = null;
                        node.prev.prev.secondIndex.node.secondIndexNum--;
                        lastIndexTwo = new IndexTwo(node.prev);
                    }

                    node.prev.firstIndex.node.firstIndex.node = node.prev;
                    node.prev.firstIndex = new IndexOne(null);
                    lastIndexOne = new IndexOne(node.prev);
                }
                // Made (*) * of M node up node
                else {
                    lastIndexTwo = node.prev.secondIndex;
                    node.prev.firstIndex.node.firstIndex = node.firstIndex;
                    lastIndexOne = node.prev.firstIndex;
                }
            }/*
            * (m) Remove the only values
            * */
            else {
                firstIndexSpan = fixedIndexNumber1;
                secondIndexSpan = fixedIndexNumber2;
                firstIndexCountdown = fixedIndexNumber1;
                secondIndexCountdown = fixedIndexNumber2;
                node.firstIndex = null;
                node.secondIndex = null;
                lastIndexOne = null;
                lastIndexTwo = null;
                indexedTail = null;
            }

            node.firstIndexNum = -255L;
            node.secondIndexNum = -255L;
            node.firstIndex = null;
            node.secondIndex = null;
        }
        private LinkedList<E>.Node getPrev20(LinkedList<E>.Node temp) {
            // 原地复用，减少创建
            temp = temp.prev;
            temp = temp.prev;
            temp = temp.prev; // 找到附近的节点
            temp = temp.prev;
            temp = temp.prev;
            temp = temp.prev;
            temp = temp.prev;
            temp = temp.prev;
            temp = temp.prev;
            temp = temp.prev;
            temp = temp.prev;
            temp = temp.prev;
            temp = temp.prev;
            temp = temp.prev;
            temp = temp.prev;
            temp = temp.prev;
            temp = temp.prev;
            temp = temp.prev;
            temp = temp.prev;
            return temp.prev;
        }

        private LinkedList<E>.Node getPrev6(LinkedList<E>.Node temp) {
            // 原地复用，减少创建
            temp = temp.prev;
            temp = temp.prev;
            temp = temp.prev; // 找到附近的节点
            temp = temp.prev;
            temp = temp.prev;
            return temp.prev;
        }

        private LinkedList<E>.Node getNext20(LinkedList<E>.Node temp) {
            // 原地复用，减少创建
            temp = temp.next;
            temp = temp.next;
            temp = temp.next; // 找到附近的节点
            temp = temp.next;
            temp = temp.next;
            temp = temp.next;
            temp = temp.next;
            temp = temp.next;
            temp = temp.next;
            temp = temp.next;
            temp = temp.next;
            temp = temp.next;
            temp = temp.next;
            temp = temp.next;
            temp = temp.next;
            temp = temp.next;
            temp = temp.next;
            temp = temp.next;
            temp = temp.next;
            return temp.next;
        }

        private LinkedList<E>.Node getNext6(LinkedList<E>.Node temp) {
            // 原地复用，减少创建
            temp = temp.next;
            temp = temp.next;
            temp = temp.next; // 找到附近的节点
            temp = temp.next;
            temp = temp.next;
            return temp.next;
        }

        private LinkedList<E>.Node getlowCost1(long indexTemp, LinkedList<E>.Node temp) {
            // 原地复用，减少创建
            while (true) {
                if (0L == indexTemp) {
                    return temp;
                } else if (20L > indexTemp) {
                    break;
                }

                temp = getNext20(temp);
                indexTemp -= 20L;
            }

            while (true) {
                // 找到整除附近的节点
                if (0L == indexTemp) {
                    return temp;
                } else if (6L > indexTemp) {
                    break;
                }

                temp = getNext6(temp);
                indexTemp -= 6L;
            }

            // 逐个查找剩余的节点
            while (0L != indexTemp--) {
                temp = temp.next;
            }

            return temp;
        }

        private LinkedList<E>.Node getlowCost2(long indexTemp, LinkedList<E>.Node temp) {

            while (true) {
                // 原地复用，减少创建
                if (0L == indexTemp) {
                    return temp;
                } else if (20L > indexTemp) {
                    break;
                }

                temp = getPrev20(temp);
                indexTemp -= 20L;
            }

            while (true) {
                // 找到整除附近的节点
                if (0L == indexTemp) {
                    return temp;
                } else if (6L > indexTemp) {
                    break;
                }

                temp = getPrev6(temp);
                indexTemp -= 6L;
            }

            while (0L != indexTemp--) {
                temp = temp.prev; // 逐个查找剩余的节点
            }

            return temp;

        }

        private LinkedList<E>.Node getIndexBackward(long indexTemp, LinkedList<E>.Node temp) {
            // 原地复用，减少创建
            while (true) {
                if (0L == indexTemp) {
                    return temp;
                } else if (temp.secondIndexNum <= indexTemp) {
                    if (temp.secondIndex.node != null) {
                        indexTemp = indexTemp - temp.secondIndexNum;
                        temp = temp.secondIndex.node;
                    } else
                        break;
                } else
                    break;
            }

            if (indexTemp <= (temp.secondIndexNum / 2L) || temp.secondIndex.node == null)
                return getlowCost1(indexTemp, temp); // 顺序查找

            return getIndexForward2(indexTemp, temp);
        }

        private LinkedList<E>.Node getIndexForward1(long indexTemp, LinkedList<E>.Node temp) {
            // 原地复用，减少创建
            if (0L == indexTemp) {
                return temp;
            } else if (temp.prev.secondIndex.node == null) {
                temp = temp.prev;
                indexTemp = indexTemp - 1L;
            } else if (temp.prev.secondIndex.node.secondIndex.node == null) {
                if (indexTemp > (temp.prev.secondIndex.node.secondIndexNum + 1L)) {
                    temp = temp.prev.secondIndex.node;
                    indexTemp = indexTemp - temp.secondIndexNum - 1L;
                } else if (indexTemp >= (temp.prev.secondIndex.node.secondIndexNum / 2L)) {
                    indexTemp = (temp.prev.secondIndex.node.secondIndexNum + 1L) - indexTemp;
                    temp = temp.prev.secondIndex.node;
                    return getlowCost1(indexTemp, temp); // 顺序查找
                }
            } else
                indexTemp = indexTemp - 1L;

            while (true) {
                // 原地复用，减少创建
                if (0L == indexTemp) {
                    return temp;
                } else if (indexTemp < temp.prev.secondIndex.node.secondIndexNum)
                    break;

                indexTemp = indexTemp - temp.prev.secondIndex.node.secondIndexNum;
                temp = temp.prev.secondIndex.node;

                if (0L == indexTemp)
                    return temp;
            }

            if (0L == indexTemp)
                return temp;
            else if (indexTemp <= (temp.prev.secondIndex.node.secondIndexNum / 2L))
                return getlowCost2(indexTemp, temp); // 顺序查找

            temp = temp.prev.secondIndex.node;
            indexTemp = temp.secondIndexNum - indexTemp;

            return getlowCost1(indexTemp, temp); // 顺序查找
        }

        private LinkedList<E>.Node getIndexTailForward(long indexTemp) {

            if (indexTemp == (size - 1L)) return tail;
            LinkedList<E>.Node temp = tail;
            if (temp.secondIndex.node == null) {
                indexTemp = (size - indexTemp) - 1L;
            } else if (temp.secondIndex.node.secondIndex.node == null) {
                indexTemp = size - indexTemp;
                if (indexTemp <= temp.secondIndex.node.secondIndexNum) {
                    if (indexTemp <= (temp.secondIndex.node.secondIndexNum / 2L))
                        return getlowCost2(indexTemp - 1L, temp); // 顺序查找
                    temp = temp.secondIndex.node;
                    indexTemp = temp.secondIndexNum - indexTemp;
                    indexTemp += 1L;
                    return getlowCost1(indexTemp, temp); // 顺序查找
                }
                indexTemp = indexTemp - 1L;
                indexTemp = indexTemp - temp.secondIndex.node.secondIndexNum;
                temp = temp.secondIndex.node;
            }

            while (true) {
                // 原地复用，减少创建
                if (0L == indexTemp) {
                    return temp;
                } else if (temp.prev.secondIndex.node.secondIndexNum > indexTemp) {
                    break;
                }
                indexTemp = indexTemp - temp.prev.secondIndex.node.secondIndexNum;
                temp = temp.prev.secondIndex.node;
            }

            if (indexTemp <= (temp.prev.secondIndex.node.secondIndexNum / 2L))
                return getlowCost2(indexTemp, temp); // 顺序查找

            temp = temp.prev.secondIndex.node;
            indexTemp = temp.secondIndexNum - indexTemp;

            return getlowCost1(indexTemp, temp); // 顺序查找
        }

        private LinkedList<E>.Node getIndexForward2(long indexTemp, LinkedList<E>.Node temp) {
            indexTemp = temp.secondIndexNum - indexTemp;
            temp = temp.secondIndex.node;

            while (true) {
                // 原地复用，减少创建
                if (0L == indexTemp) {
                    return temp;
                } else if (indexTemp < temp.prev.secondIndex.node.secondIndexNum)
                    break;

                if (temp.prev.secondIndex.node.secondIndex.node != null) {
                    indexTemp -= temp.prev.secondIndex.node.firstIndexNum;
                } else {
                    indexTemp = indexTemp - temp.prev.secondIndex.node.firstIndexNum - 2L;
                }
                temp = temp.prev.secondIndex.node;
            }

            if (indexTemp >= (temp.prev.secondIndex.node.secondIndexNum / 2L))
                return getlowCost2(indexTemp, temp); // 顺序查找

            temp = temp.prev.secondIndex.node;
            indexTemp = temp.secondIndexNum - indexTemp;

            return getlowCost1(indexTemp, temp); // 顺序查找
        }

        private LinkedList<E>.Node getIndexNode(long index) {
            if (indexedTail != tail) {
                addIndex();
            }
            LinkedList<E>.Node temp;
            long indexTemp = index;
            long bf = index;
            if (index < (size / 2L)) {
                // 从头部开始查找
                temp = header.next;
                if (temp.firstIndex.node != null) {
                    do {
                        if (0L == indexTemp) {
                            return temp;
                        } else if (temp.firstIndexNum > indexTemp) {
                            if (indexTemp < (temp.firstIndexNum / 2L))
                                return getIndexBackward(indexTemp, temp);
                            indexTemp = temp.firstIndexNum - indexTemp;
                            temp = temp.firstIndex.node;
                            return getIndexForward1(indexTemp, temp);
                        }
                        indexTemp -= temp.firstIndexNum;
                        temp = temp.firstIndex.node;

                        if (0L == indexTemp)
                            return temp;
                    } while (temp.firstIndex.node != null);
                }
                if (indexTemp <= (temp.firstIndexNum / 2L))
                    return getIndexBackward(indexTemp, temp); // 顺序查找

                return getIndexTailForward(bf);
            }

            // 从尾部开始查找
            index += 1L;
            indexTemp = size - index;
            if (lastIndexOne.node.firstIndexNum < indexTemp) {
                temp = lastIndexOne.node;
                indexTemp -= lastIndexOne.node.firstIndexNum;
                while (true) {
                    // 原地复用，减少创建
                    if (temp.prev.firstIndex.node.firstIndexNum == indexTemp) {
                        return temp.prev.firstIndex.node;
                    } else if (temp.prev.firstIndex.node.firstIndexNum < indexTemp) {

                        temp = temp.prev.firstIndex.node;
                        indexTemp -= temp.firstIndexNum;
                        continue;
                    }
                    break;
                }

                if (indexTemp > (temp.prev.firstIndex.node.firstIndexNum / 2L)) {
                    return getIndexBackward(temp.prev.firstIndex.node.firstIndexNum - indexTemp,
                            temp.prev.firstIndex.node); // 顺序查找
                }

                return getIndexForward1(indexTemp, temp);
            } else if (tail.firstIndex.node == null)
                return tail;

            if (indexTemp < (tail.firstIndex.node.firstIndexNum / 2L))
                return getIndexTailForward(bf);
            index = tail.firstIndex.node.firstIndexNum - indexTemp;
            return getIndexBackward(index, tail.firstIndex.node);
        }

        private E get0(long index) {
            if (0L == size || index >= size)
                return null;
            LinkedList<E>.Node temp = getIndexNode(index);
            return (temp != null) ? temp.item : null;
        }

        private LinkedList<E>.Node getSplitNode(LinkedList<E>.Node temp) {
            // 将 temp 之前的节点划入同一个块
            LinkedList<E>.IndexTwo in = new IndexTwo(temp);
            temp = temp.prev;
            temp.secondIndex = in; // 16
            temp = temp.prev;
            temp.secondIndex = in; // 15
            temp = temp.prev;
            temp.secondIndex = in; // 14
            temp = temp.prev;
            temp.secondIndex = in; // 13
            temp = temp.prev;
            temp.secondIndex = in; // 12
            temp = temp.prev;
            temp.secondIndex = in; // 11
            temp = temp.prev;
            temp.secondIndex = in; // 10
            temp = temp.prev;
            temp.secondIndex = in; // 9
            temp = temp.prev;
            temp.secondIndex = in; // 8
            temp = temp.prev;
            temp.secondIndex = in; // 7
            temp = temp.prev;
            temp.secondIndex = in; // 6
            temp = temp.prev;
            temp.secondIndex = in; // 5
            temp = temp.prev;
            temp.secondIndex = in; // 4
            temp = temp.prev;
            temp.secondIndex = in; // 3
            temp = temp.prev;
            temp.secondIndex = in; // 2
            if (((in.node.firstIndexNum) > 0L) || in.node.firstIndex.node == null) {
                temp = temp.prev;
                temp.secondIndex = in; // 1
            }
            in.node = temp;

            return temp;
        }

        private void addListNode() {
            if (tail != previousTail) {
                LinkedList<E>.Node temp = previousTail != null ? previousTail : header;
                if (temp.next != null) {
                    hashIndex.putAll(temp.next);
                    previousTail = tail;
                }
            }
        }
        private class Node {
            // previous node
            private LinkedList<E>.Node prev;
            // item
            private E item;
            // next node
            private LinkedList<E>.Node next;

            // upper-level index and its node count
            private LinkedList<E>.IndexOne firstIndex;
            private long firstIndexNum;
            // lower-level index and its node count
            private LinkedList<E>.IndexTwo secondIndex;
            private long secondIndexNum;

            private Node(E ee) {
                this.item = ee;
            }
        }

        private class IndexOne {
            private LinkedList<E>.Node node;

            private IndexOne(LinkedList<E>.Node n) {
                node = n;
            }
        }

        private class IndexTwo {
            private LinkedList<E>.Node node;

            private IndexTwo(LinkedList<E>.Node n) {
                node = n;
            }
        }

        private boolean addFirst0(LinkedList<E>.Node node) {
            if (size >= maxSize) throw new Error("size exceeds maximum");
            if (header.next == null) {
                tail.next = node;
                node.prev = tail;
                tail = node;
            } else {
                node.next = header.next;
                node.prev = header;
                header.next.prev = node;
                header.next = node;
            }
            if (0 < size && indexedTail != null) {
                addIndex();
                node.firstIndex = node.next.firstIndex;
                node.firstIndexNum = node.next.firstIndexNum + 1;
                node.next.firstIndexNum = 0;
                if (node.firstIndex.node != null) {
                    node.next.firstIndex = node.next.next.firstIndex;
                    node.next.firstIndex.node = node;
                    node.firstIndex.node.prev.firstIndex.node = node;
                    node.secondIndex = node.next.secondIndex;
                    node.secondIndexNum = node.next.secondIndexNum + 1;
                    node.next.secondIndex = node.next.next.secondIndex;
                    node.next.secondIndex.node = node;
                    node.next.secondIndexNum = 0;
                    if (node.secondIndex.node != null) {
                        if (node.secondIndexNum > doubleSplitNumber) {
                            LinkedList<E>.Node split = getSplitNode(node.secondIndex.node);
                            split.secondIndex = new IndexTwo(node.secondIndex.node);
                            node.secondIndex.node = split;
                            split.secondIndexNum = splitNumber;
                            node.secondIndexNum = node.secondIndexNum - splitNumber;
                        }
                    } else {
                        if (node.secondIndexNum > doubleSplitNumber) {
                            LinkedList<E>.Node split = getSplitNode(node.firstIndex.node);
                            split.secondIndex = new IndexTwo(null);
                            node.secondIndex.node = split;
                            split.secondIndexNum = splitNumber;
                            node.secondIndexNum = node.secondIndexNum - splitNumber;
                        }
                    }
                } else {
                    lastIndexOne.node = node;
                    node.next.firstIndex = lastIndexOne;
                    if (node.firstIndexNum > 60 && firstIndexCountdown-- <= 0) {
                        tail.firstIndex = new IndexOne(null);
                        firstIndexCountdown = ++firstIndexSpan;
                        lastIndexOne = new IndexOne(tail);
                        lastIndexTwo = new IndexTwo(tail);
                        if (node.next.secondIndex.node != null) {
                            if (node.next.secondIndex.node.secondIndex.node != null) {
                                node.secondIndex = node.next.secondIndex;
                                node.secondIndexNum = node.next.secondIndexNum + 1;
                                node.next.secondIndex = node.next.next.secondIndex;
                                node.next.secondIndex.node = node;
                                if (tail.secondIndex.node != null) {
                                    --tail.secondIndex.node.secondIndexNum;
                                    tail.secondIndex = new IndexTwo(null);
                                } else {
                                    tail.prev.secondIndex.node.secondIndex.node = null;
                                    --tail.prev.secondIndex.node.secondIndexNum;
                                }
                            } else {
                                if (tail != node.next.secondIndex.node) {
                                    node.secondIndex = node.next.secondIndex;
                                    node.secondIndexNum = node.next.secondIndexNum + 1;
                                    node.next.secondIndex = node.next.next.secondIndex;
                                    node.next.secondIndex.node = node;
                                    --tail.secondIndex.node.secondIndexNum;
                                } else {
                                    node.secondIndex = new IndexTwo(null);
                                    node.secondIndexNum = node.next.secondIndexNum;
                                    node.next.secondIndex = node.next.next.secondIndex;
                                    node.next.secondIndex.node = node;
                                }
                            }
                            node.next.secondIndexNum = 0;
                        } else {
                            node.secondIndex = node.next.secondIndex;
                            node.secondIndexNum = node.next.secondIndexNum;
                            if (tail != node.next) {
                                node.next.secondIndex = node.next.next.secondIndex;
                                node.next.secondIndex.node = node;
                            }
                            node.next.secondIndexNum = 0;
                        }
                        node.firstIndex.node = tail;
                        tail.secondIndex = new IndexTwo(null);
                    } else {
                        node.secondIndex = node.next.secondIndex;
                        node.secondIndexNum = node.next.secondIndexNum + 1;
                        if (node.secondIndex.node != null) {
                            node.next.secondIndex = node.next.next.secondIndex;
                            node.next.secondIndex.node = node;
                            node.next.secondIndexNum = 0;
                            if (node.secondIndexNum > doubleSplitNumber) {
                                LinkedList<E>.Node split = getSplitNode(node.secondIndex.node);
                                split.secondIndex = new IndexTwo(node.secondIndex.node);
                                node.secondIndex.node = split;
                                node.secondIndexNum = node.secondIndexNum - splitNumber;
                                split.secondIndexNum = splitNumber;
                            }
                        } else {
                            if (node.secondIndexNum > doubleSplitNumber) {
                                node.next.secondIndex = node.next.next.secondIndex;
                                node.next.secondIndex.node = node;
                                node.next.secondIndexNum = 0;
                                LinkedList<E>.Node split = getSplitNode(tail);
                                tail.secondIndex = tail.prev.secondIndex;
                                split.secondIndex = new IndexTwo(null);
                                node.secondIndex.node = split;
                                node.secondIndexNum = node.secondIndexNum - splitNumber;
                                split.secondIndexNum = splitNumber;
                                lastIndexTwo = split.next.secondIndex;
                                secondIndexCountdown = 16;
                            } else {
                                lastIndexTwo.node = node;
                                node.next.secondIndex = lastIndexTwo;
                                node.next.secondIndexNum = 0;
                            }
                        }
                    }
                }
            }
            if (0 < hashIndex.count) hashIndex.put(node.item, node, true);
            return true;
        }

        private boolean addLast0(LinkedList<E>.Node node) {
            if (size >= maxSize) throw new Error("size exceeds maximum");
            tail.next = node;
            node.prev = tail;
            tail = node;
            return true;
        }

        private void addIndex() {
            LinkedList<E>.Node n;
            if (indexedTail == null) {
                if (header.firstIndexNum != -255) {
                    header.firstIndexNum = -255;
                    header.secondIndexNum = -255;
                }
                n = header.next;
                lastIndexOne = new IndexOne(n);
                lastIndexTwo = new IndexTwo(n);
                firstIndexCountdown = firstIndexSpan = fixedIndexNumber1;
                secondIndexCountdown = fixedIndexNumber2;
                n.firstIndex = new IndexOne(null);
                n.secondIndex = new IndexTwo(null);
                n = n.next;
                if (n == null) {
                    indexedTail = header.next;
                    return;
                }
            }else if(indexedTail == tail){
                return;
            }else{
                n = indexedTail.next;
                firstIndexCountdown += 2;
                secondIndexCountdown += 2;
            }
            while (true) {
                if (--firstIndexCountdown <= 0 && lastIndexOne.node.firstIndexNum > 61) {
                    secondIndexSpan = fixedIndexNumber2;
                    secondIndexCountdown = fixedIndexNumber2;
                    ++lastIndexOne.node.firstIndexNum;
                    lastIndexOne.node.firstIndex.node = n;
                    n.firstIndex = new IndexOne(null);
                    n.secondIndex = new IndexTwo(null);
                    lastIndexOne = new IndexOne(n);
                    lastIndexTwo = new IndexTwo(n);
                    if (firstIndexSpan >= fixedIndexNumber1) {
                        if (firstIndexSpan + fixedAddIndexNumber1 < 500000) {
                            firstIndexSpan += fixedAddIndexNumber1;
                        }
                    } else {
                        firstIndexSpan = fixedIndexNumber1;
                    }
                    firstIndexCountdown = firstIndexSpan;
                } else {
                    n.firstIndex = lastIndexOne;
                    ++lastIndexOne.node.firstIndexNum;
                    if (--secondIndexCountdown <= 0 && lastIndexTwo.node.secondIndexNum > 15) {
                        lastIndexTwo.node.secondIndex.node = n;
                        ++lastIndexTwo.node.secondIndexNum;
                        n.secondIndex = new IndexTwo(null);
                        if (secondIndexSpan >= fixedIndexNumber2) {
                            if (secondIndexSpan + fixedAddIndexNumber2 < 300) {
                                secondIndexSpan += fixedAddIndexNumber2;
                            }
                        } else {
                            secondIndexSpan = fixedIndexNumber2;
                        }
                        secondIndexCountdown = secondIndexSpan;
                        lastIndexTwo = new IndexTwo(n);
                    } else {
                        n.secondIndex = lastIndexTwo;
                        ++lastIndexTwo.node.secondIndexNum;
                    }
                }
                if (n.next == null) {
                    indexedTail = n;
                    return;
                }
                n = n.next;
            }
        }

        private boolean add0(long index, E e) {
            if (size >= maxSize) throw new Error("size exceeds maximum");
            if (index > size) return false;
            LinkedList<E>.Node node = new Node(e), n;
            if (index == 0) {
                return addFirst0(node);
            }
            if (index == size && 0 < size) {
                return addLast0(node);
            }
            if ((n = getIndexNode(index)) == null) return false;
            if (previousTail != null) {
                addListNode();
            }
            node.prev = n.prev;
            n.prev = node;
            node.next = n;
            node.prev.next = node;
            addFirstSkip(node);
            if (index > 2 && index >= size / 2) {
                n = node.next;
                for (; n != null; n = n.next) {
                    if (equals(n.item, e)) {
                        if(0 < hashIndex.count) {
                            hashIndex.putIndex(node.item, node, n, true);
                            previousTail = tail;
                        }
                        return true;
                    }
                }
                if(0 < hashIndex.count) {
                    hashIndex.put(node.item, node, false);
                    previousTail = tail;
                }
                return true;
            }
            n = node.prev;
            for (; n != null; n = n.prev) {
                if (equals(n.item, e) && n != header) {
                    if(0 < hashIndex.count) {
                        hashIndex.putIndex(node.item, node, n);
                        previousTail = tail;
                    }
                    return true;
                }
            }
            if(0 < hashIndex.count) {
                hashIndex.put(node.item, node, true);
                previousTail = tail;
            }
            return true;
        }

        private boolean removeFirst0() {
            if (0 == size) return false;
            LinkedList<E>.Node next = header.next;
            removeSkip(next, false);
            if (0 < hashIndex.count) {
                hashIndex.remove(next.item, true);
                if (previousTail == next) {
                    previousTail = null;
                }
            }
            header.next.prev = null;
            header.next.item = null;
            header.next = null;
            header = next;
            return true;
        }

        private boolean removeLast0() {
            if (0 == size) return false;
            removeSkip(tail, true);
            LinkedList<E>.Node prev = tail.prev;
            if (tail == previousTail) {
                hashIndex.remove(tail.item, false);
                if (1 == size) {
                    previousTail = null;
                } else {
                    previousTail = previousTail.prev;
                }
            }
            tail.item = null;
            prev.next = null;
            tail = prev;
            return true;
        }

        private boolean remove0(E e) {
            if (0 == size) return false;
            addListNode();
            LinkedList<E>.Node n = hashIndex.remove(e, true);
            if (n != null) {
                if (previousTail == n) {
                    if (1 == size) {
                        previousTail = null;
                    } else if (n == header.next) {
                        previousTail = null;
                    } else {
                        previousTail = previousTail.prev;
                    }
                }
                removeSkip(n, false);
                connect(n);
                return true;
            }
            return false;
        }

        private boolean removeLast0(E e) {
            if (0 == size) return false;
            addListNode();
            LinkedList<E>.Node n = hashIndex.remove(e, false);
            if (n != null) {
                if (previousTail == n) {
                    if (n.prev != header) {
                        previousTail = n.prev;
                    }else{
                        previousTail = null;
                    }
                }
                removeSkip(n, false);
                connect(n);
                return true;
            }
            return false;
        }

        private long removeAll0(E e) {
            if (0 == size) return 0;
            long removeNumber = 0;
            addListNode();
            LinkedList<E>.Node n;
            while (true) {
                if ((n = hashIndex.remove(e, true)) != null) {
                    if (previousTail == n) {
                        if (n.prev != header) {
                            previousTail = n.prev;
                        }else {
                            previousTail = null;
                        }
                    }
                    removeSkip(n, false);
                    connect(n);
                    --size;
                    ++removeNumber;
                } else {
                    break;
                }
            }
            return removeNumber;
        }

        private boolean remove0(long index) {
            if (0 == size || index >= size) return false;
            if (index == 0) {
                return removeFirst0();
            }
            if (index == size - 1) {
                return removeLast0();
            }
            LinkedList<E>.Node n = getIndexNode(index);
            if (n != null) {
                if (0 < hashIndex.count) {
                    addListNode();
                    hashIndex.removeIndex(n.item, n);
                    if (previousTail == n) {
                        if (1 == size) {
                            previousTail = null;
                        } else {
                            previousTail = previousTail.prev;
                        }
                    }
                }
                removeSkip(n, true);
                connect(n);
                return true;
            }
            return false;
        }
      private boolean remove0(long index, E element) {
         if (0L == size) {
            return false;
         }
         if (index >= size) {
            return false;
         }
         Node node = getIndexNode(index);
         if (node == null || !equals(element, node.item)) {
            return false;
         }
         if (0L < hashIndex.count) {
            addListNode();
            hashIndex.removeIndex(node.item, node);
            if (previousTail == node) {
               if (node.prev != header) {
                  previousTail = node.prev;
               } else {
                  previousTail = null;
               }
            }
         }
         removeSkip(node, true);
         connect(node);
         return true;
      }

      private E pollFirst0() {
         Node next = header.next;
         E e = next.item;
         removeSkip(next,false);
         if (0L < hashIndex.count) {
            hashIndex.remove(e, true);
            if (previousTail == next) {
               previousTail = null;
            }
         }
         // the removed first node becomes the new header
         header.next.prev = null;
         header.next.item = null;
         header.next = null;
         header = next;
         return e;
      }

      private E pollLast0() {
         Node prev = tail.prev;
         E e = tail.item;
         removeSkip(tail, false);
         if (tail == previousTail) {
            hashIndex.remove(e, false);
            if (1L == size) {
               previousTail = null;
            } else {
               previousTail = previousTail.prev;
            }
         }
         tail.item = null;
         prev.next = null;
         tail = prev;
         return e;
      }

      private boolean contains0(E e) {
         if (0L == size) {
            return false;
         }
         addListNode();
         return hashIndex.containsKey(e);
      }

      private long allIndexOf0(E e) {
         if (0L == size) {
            return 0L;
         }
         addListNode();
         return hashIndex.containsAllKey(e);
      }

      /**
       * define a storage container
       *
       * @param <E>
       * @param <N>
       */
      private class Table<K, N> {

         /**
          * table
          */
         private Bin[] buckets = new LinkedList.Table.Bin[8];
         /**
          * count entry that table container size
          */
         private long count;
         /**
          * threshold
          */
         private int threshold = 8;
         /**
          * shrink threshold
          */
         private long shrinkThreshold = 0;
         /**
          * max capacity
          */
         private int maxCapacity = 1 << 30;

         /**
          * Rebuilds the table; its length grows by a factor of 4
          *
          * @param node
          */
         private void putAll(Node node) {

            if (size <= buckets.length) {
               while (node != null) {
                  put(node.item, node, false);
                  node = node.next;
               }
               return;
            }
            if (size >= maxCapacity) {
               return;
            }
            node = header.next;
            int newLength = buckets.length;
            for (; ; ) {
               if (size > newLength) {
                  newLength <<= 2;
                  if (newLength > maxCapacity) {
                     newLength = maxCapacity;
                     break;
                  }
               } else {
                  break;
               }
            }
            Bin[] newTable;
            try {
               newTable = new LinkedList.Table.Bin[newLength];
            } catch (Throwable e1) {
               try {
                  newTable = new LinkedList.Table.Bin[newLength /= 2];
               } catch (Throwable e2) {
                  if (maxCapacity < newLength) {
                     maxCapacity = newLength;
                  }
                  return;
               }
            }
            newLength = newTable.length;
            count = 0;
            while (node != null) {
               int hash = node.item != null ? hash(node.item.hashCode()) : 0;
               int i = getIndex(hash, newLength);
               if (newTable[i] == null) {
                  newTable[i] = new Bin(null, null);
               }
               if (newTable[i] instanceof SubTable) {
                  SubTable hn = (SubTable) newTable[i];
                  hn.put(node.item, node, hash, false);
               } else {
                  Entry addNode = new Entry();
                  addNode.set(node, hash);
                  newTable[i].add(addNode, false, true);
                  if (newTable[i].size > 8) {
                     SubTable hn = new SubTable();
                     for (Entry entry = newTable[i].first; entry != null; entry = entry.next) {
                        hn.put(entry.node.item, entry.node, entry.hash, false);
                     }
                     newTable[i] = hn;
                  }
               }
               node = node.next;
            }
            threshold = newLength;
            shrinkThreshold = newLength >> 3;
            if (shrinkThreshold < 0) {
               shrinkThreshold = 0;
            }
            buckets = newTable;
            count = size;

         }

         private void put(E key, Node value, boolean headOrTail) {
            int hash = key != null ? hash(key.hashCode()) : 0;
            Entry newEntry = new Entry();
            newEntry.set(value, hash);
            int i = getIndex(hash, buckets.length);
            Bin bucket = buckets[i];
            if (bucket == null) {
               buckets[i] = new Bin(null, null);
               buckets[i].add(newEntry, headOrTail, true);
            } else if (bucket instanceof SubTable) {
               SubTable hn = (SubTable) bucket;
               hn.put(key, value, hash, headOrTail);
            } else {
               bucket.add(newEntry, headOrTail, true);
               if (bucket.size > 7) {
                  SubTable hn = new SubTable();
                  for (Entry entry = bucket.first; entry != null; entry = entry.next) {
                     hn.put(entry.node.item, entry.node, entry.hash, false);
                  }
                  buckets[i] = hn;
               }
            }
            if ((count += 1L) > threshold) {
               addCapacity(threshold);
            }
         }

         private void putIndex(E key, Node value, N prev) {
            int hash = key != null ? hash(key.hashCode()) : 0;
            Entry newEntry = new Entry();
            newEntry.set(value, hash);
            int i = getIndex(hash, buckets.length);
            Bin bucket = buckets[i];
            if (bucket == null) {
               buckets[i] = new Bin(null, null);
               buckets[i].add(newEntry, true, true);
            } else if (bucket instanceof SubTable) {
               SubTable hn = (SubTable) bucket;
               hn.putIndex(key, value, hash, prev);
            } else {
               bucket.addIndex(newEntry, prev, true);
               if (bucket.size > 7) {
                  SubTable hn = new SubTable();
                  for (Entry entry = bucket.first; entry != null; entry = entry.next) {
                     hn.put(entry.node.item, entry.node, entry.hash, false);
                  }
                  buckets[i] = hn;
               }
            }
            if ((count += 1L) > threshold) {
               addCapacity(threshold);
            }
         }

         private void putIndex(E key, Node value, N prev, boolean pravOrNext) {
            int hash = key != null ? hash(key.hashCode()) : 0;
            Entry newEntry = new Entry();
            newEntry.set(value, hash);
            int i = getIndex(hash, buckets.length);
            Bin bucket = buckets[i];
            if (bucket == null) {
               buckets[i] = new Bin(null, null);
               buckets[i].add(newEntry, true, true);
            } else if (bucket instanceof SubTable) {
               SubTable hn = (SubTable) bucket;
               hn.putIndex(key, value, hash, prev, pravOrNext);
            } else {
               if (pravOrNext) {
                  bucket.addIndexNext(newEntry, prev, true);
               } else {
                  bucket.addIndex(newEntry, prev, true);
               }
               if (bucket.size > 7) {
                  SubTable hn = new SubTable();
                  for (Entry entry = bucket.first; entry != null; entry = entry.next) {
                     hn.put(entry.node.item, entry.node, entry.hash, false);
                  }
                  buckets[i] = hn;
               }
            }
            if ((count += 1L) > threshold) {
               addCapacity(threshold);
            }
         }

         private Node remove(E key, boolean headOrTail) {
            boolean isSuccRemove = false;
            Node v = null;
            int hash = key != null ? hash(key.hashCode()) : 0;
            Bin bucket = buckets[getIndex(hash, buckets.length)];
            if (bucket != null) {
               if (bucket instanceof SubTable) {
                  SubTable hn = (SubTable) bucket;
                  v = hn.remove(key, hash, headOrTail);
                  if (v != null) {
                     isSuccRemove = true;
                  }
               } else {
                  if (headOrTail) {
                     for (Entry entry = bucket.first; entry != null; entry = entry.next) {
                        if (hash == entry.hash && equals(key, entry.node.item)) {
                           v = entry.node;
                           isSuccRemove = true;
                           bucket.remove(entry, true);
                           break;
                        }
                     }
                  } else {
                     for (Entry entry = bucket.last; entry != null; entry = entry.prev) {
                        if (hash == entry.hash && equals(key, entry.node.item)) {
                           v = entry.node;
                           isSuccRemove = true;
                           bucket.remove(entry, true);
                           break;
                        }
                     }
                  }
               }
               if (isSuccRemove) {
                  if (count-- < shrinkThreshold) {
                     removeCapacity(v);
                  }
                  return v;
               }
            }
            return null;
         }

         private Node removeIndex(E key, N value) {
            boolean isSuccRemove = false;
            Node v = null;
            int hash = key != null ? hash(key.hashCode()) : 0;
            Bin bucket = buckets[getIndex(hash, buckets.length)];
            if (bucket != null) {
               if (bucket instanceof SubTable) {
                  SubTable hn = (SubTable) bucket;
                  v = hn.removeIndex(key, hash, value);
                  if (v != null) {
                     isSuccRemove = true;
                  }
               } else {
                  for (Entry entry = bucket.first; entry != null; entry = entry.next) {
                     if (hash == entry.hash && equals(key, entry.node.item) && value == entry.node) {
                        v = entry.node;
                        isSuccRemove = true;
                        bucket.remove(entry, true);
                        break;
                     }
                  }
               }
               if (isSuccRemove) {
                  if (count-- < shrinkThreshold) {
                     removeCapacity(v);
                  }
                  return v;
               }
            }
            return null;
         }

         private void unique(E key, int headOrTailOrAll) {
            int hash = key != null ? hash(key.hashCode()) : 0;
            Bin bucket = buckets[getIndex(hash, buckets.length)];
            if (bucket == null) {
               return;
            }
            if (bucket instanceof SubTable) {
               SubTable hn = (SubTable) bucket;
               count -= hn.unique(key, headOrTailOrAll);
               return;
            }
            boolean found = false;
            if (headOrTailOrAll == 1) {
               for (Entry entry = bucket.first; entry != null; entry = entry.next) {
                  if (hash == entry.hash && equals(key, entry.node.item)) {
                     if (!found) {
                        found = true;
                     } else {
                        count--;
                        bucket.remove(entry, true);
                     }
                  }
               }
            } else if (headOrTailOrAll == 2) {
               for (Entry entry = bucket.last; entry != null; entry = entry.prev) {
                  if (hash == entry.hash && equals(key, entry.node.item)) {
                     if (!found) {
                        found = true;
                     } else {
                        count--;
                        bucket.remove(entry, true);
                     }
                  }
               }
            } else {
               for (Entry entry = bucket.last; entry != null; entry = entry.prev) {
                  if (hash == entry.hash && equals(key, entry.node.item)) {
                     count--;
                     bucket.remove(entry, true);
                  }
               }
            }
         }

         private boolean containsKey(E key) {
            int hash = key != null ? hash(key.hashCode()) : 0;
            Bin bucket = buckets[getIndex(hash, buckets.length)];
            if (bucket != null) {
               if (bucket instanceof SubTable) {
                  SubTable hn = (SubTable) bucket;
                  if (hn.containsKey(key, hash)) {
                     return true;
                  }
               } else {
                  for (Entry entry = bucket.first; entry != null; entry = entry.next) {
                     if (hash == entry.hash && equals(key, entry.node.item)) {
                        return true;
                     }
                  }
                  return false;
               }
            }
            return false;
         }

         private long containsAllKey(E key) {
            int hash = key != null ? hash(key.hashCode()) : 0;
            Bin bucket = buckets[getIndex(hash, buckets.length)];
            if (bucket != null) {
               if (bucket instanceof SubTable) {
                  SubTable hn = (SubTable) bucket;
                  return hn.containsAllKey(key, hash);
               } else {
                  int findNumber = 0;
                  for (Entry entry = bucket.first; entry != null; entry = entry.next) {
                     if (hash == entry.hash && equals(key, entry.node.item)) {
                        findNumber++;
                     }
                  }
                  return findNumber;
               }
            }
            return 0L;
         }

         private void clear() {
            this.buckets = new LinkedList.Table.Bin[8];
            // 最小可用容量为8
            this.threshold = 8;
            this.shrinkThreshold = 0L;
            this.count = 0L;
            previousTail = null;
         }


			private class Bin {

				private Entry first;

				private Entry last;

				private int size;

				private Bin() {
				}

				private Bin(Entry first, Entry last) {
					this.first = first;
					this.last = last;
				}

				private void add(Entry n, boolean headOrTail, boolean isAddSize) {
					if (first != null) {
						if (headOrTail) {
							n.next = first;
							first.prev = n;
							if (first.next == null) {
								last =first;
							}
							first = n;
						} else {
							last.next = n;
							n.prev = last;
							last = n;
						}
					} else {
						first = n;
						last = n;
					}
					if (isAddSize) {
						size++;
					}
				}

				private void addIndex(Entry n, N prev, boolean isAddSize) {
					if (first != null) {
						Entry l = first;
						while (l != null) {
							if (prev == l.node) {
								n.prev = l;
								if (l.next != null) {
									n.next = l.next;
									l.next.prev = n;
									l.next = n;
								} else {
									l.next = n;
									last= n;
								}
								if (isAddSize) {
									size++;
								}
								return;
							}
							l = l.next;
						}
						last.next = n;
						n.prev = last;
						last = n;
					} else {
						first = n;
						last = n;
					}
					if (isAddSize) {
						size++;
					}
				}
				
				private void addIndexNext(Entry n, N prev, boolean isAddSize) {
					if (first != null) {
						Entry l = first;
						while (l != null) {
							if (prev == l.node) {
								n.next = l;
								if (l.prev != null) {
									n.prev = l.prev;
									l.prev.next = n;
								} else {
									first = n;
								}
								l.prev = n;
								if (isAddSize) {
									size++;
								}
								return;
							}
							l = l.next;
						}
						last.next = n;
						n.prev = last;
						last = n;
					} else {
						first = n;
						last = n;
					}
					if (isAddSize) {
						size++;
					}
				}

				private void remove(Entry n, boolean isDecrementSize) {
					if (n.prev != null) {
						n.prev.next = n.next;
					} else {
						first = n.next;
					}
					if (n.next != null) {
						n.next.prev = n.prev;
					} else {
						last = n.prev;
					}
					if (isDecrementSize) {
						size--;
					}
				}

			}

			/**
			 * <p>
			 * 当一个桶中的元素过多时，用它代替该桶，作为第二层散列表。
			 * </p>
			 */
			private class SubTable extends Bin {
				private Bin[] bins = new LinkedList.Table.Bin[16];
				private long count;
				private int maxTableLength2 = 1 << 29;

				private void put(E key, Node value, int hash,
						boolean headOrTail) {
					Entry newEntry = new Entry();
					newEntry.set(value, hash);
					int length = this.bins.length;
					int i = getIndex(hash, length);
					if (this.bins[i] == null) {
						this.bins[i] = new Bin();
						this.bins[i].add(newEntry, headOrTail, true);
					} else {
						Bin list = this.bins[i];
						if (list instanceof TreeBin) {
							TreeBin tree = (TreeBin) list;
							tree.put(key, value, hash, headOrTail);
						} else {
							list.add(newEntry, headOrTail, true);
							if (list.size > 7) {
								TreeBin tree = new TreeBin();
								Entry ll = list.first;
								while (ll != null) {
									tree.put(ll.node.item, ll.node, ll.hash,
											false);
									ll = ll.next;
								}
								this.bins[i] = tree;
							}
						}
					}
					this.count++;
					if (this.count > length && length < this.maxTableLength2) {
						addCapacity();
					}
				}
				
				private void putIndex(E key, Node value, int hash,N prev) {
					Entry newEntry = new Entry();
					newEntry.set(value, hash);
					int length = this.bins.length;
					int i = getIndex(hash, length);
					if (this.bins[i] == null) {
						this.bins[i] = new Bin();
						this.bins[i].add(newEntry, true, true);
					} else {
						Bin list = this.bins[i];
						if (list instanceof TreeBin) {
							TreeBin tree = (TreeBin) list;
							tree.putIndex(key, value, hash, prev);
						} else {
							list.addIndex(newEntry, prev, true);
							if (list.size > 8) {
								TreeBin tree = new TreeBin();
								Entry ll = list.first;
								while (ll != null) {
									tree.put(ll.node.item, ll.node, ll.hash,
											false);
									ll = ll.next;
								}
								this.bins[i] = tree;
							}
						}
					}
					this.count++;
					if (this.count > length && length < this.maxTableLength2) {
						addCapacity();
					}
				}
				
				
				private void putIndex(E key, Node value, int hash,N prev,boolean pravOrNext) {
					Entry newEntry = new Entry();
					newEntry.set(value, hash);
					int length = this.bins.length;
					int i = getIndex(hash, length);
					if (this.bins[i] == null) {
						this.bins[i] = new Bin();
						this.bins[i].add(newEntry, true, true);
					} else {
						Bin list = this.bins[i];
						if (list instanceof TreeBin) {
							TreeBin tree = (TreeBin) list;
							tree.putIndex(key, value, hash, prev,pravOrNext);
						} else {
							if(pravOrNext) {
								list.addIndexNext(newEntry, prev, true);
							}else {
								list.addIndex(newEntry, prev, true);
							}
							if (list.size > 8) {
								TreeBin tree = new TreeBin();
								Entry ll = list.first;
								while (ll != null) {
									tree.put(ll.node.item, ll.node, ll.hash,
											false);
									ll = ll.next;
								}
								this.bins[i] = tree;
							}
						}
					}
					this.count++;
					if (this.count > length && length < this.maxTableLength2) {
						addCapacity();
					}
				}
				

				private Node remove(E key, int hash, boolean headOrTail) {
					Node removed = null;
					Bin list = this.bins[getIndex(hash, this.bins.length)];
					if (list != null) {
						if (list instanceof TreeBin) {
							TreeBin tree = (TreeBin) list;
							removed = tree.remove(key, hash, headOrTail);
							if (removed != null) {
								this.count--;
								return removed;
							}
						} else {
							if (headOrTail) {
								Entry ll = list.first;
								while (ll != null) {
									if ((hash == ll.hash)
											&& (Table.this.equals(key, ll.node.item))) {
										removed = ll.node;
										list.remove(ll, true);
										this.count--;
										return removed;
									}
									ll = ll.next;
								}
							} else {
								Entry ll = list.last;
								while (ll != null) {
									if ((hash == ll.hash)
											&& (Table.this.equals(key, ll.node.item))) {
										removed = ll.node;
										list.remove(ll, true);
										this.count--;
										return removed;
									}
									ll = ll.prev;
								}
							}
							return null;
						}
					}
					return null;
				}
				
				private Node removeIndex(E key, int hash, N value) {
					Node removed = null;
					Bin list = this.bins[getIndex(hash, this.bins.length)];
					if (list != null) {
						if (list instanceof TreeBin) {
							TreeBin tree = (TreeBin) list;
							removed = tree.removeIndex(key, hash,value);
							if (removed != null) {
								this.count--;
								return removed;
							}
						} else {
								Entry ll = list.first;
								while (ll != null) {
									if ((hash == ll.hash)
											&& (Table.this.equals(key, ll.node.item)) && (value == ll.node)) {
										removed = ll.node;
										list.remove(ll, true);
										this.count--;
										return removed;
									}
									ll = ll.next;
								}
							return null;
						}
					}
					return null;
				}


				// 扩充容量
				private void addCapacity() {
					int length = bins.length;
					Bin[] newTable;
					try {
						newTable = new LinkedList.Table.Bin[length * 2];
					} catch (Throwable e) {
						if (maxTableLength2 < length) {
							maxTableLength2 = length;
						}
						return;
					}
					int newLenth = newTable.length;
					for (int l = 0; l < length; l++) {
						Bin list = bins[l];
						if (list != null) {
							if (list instanceof TreeBin) {
								TreeBin ha = (TreeBin) list;
								int arrayLenth = ha.table.length;
								for (int l2 = 0; l2 < arrayLenth; l2++) {
									Bin list2 = ha.table[l2];
									if (list2 != null) {
										for (Entry ll = list2.first; ll != null; ll = ll.next) {
											int i = getIndex(ll.hash,
													newLenth);
											Entry n = new Entry();
											n.set(ll.node, ll.hash);
											if (newTable[i] == null) {
												newTable[i] = new Bin(
														null, null);
											}
											newTable[i].add(n, false, true);
										}
									}

								}
							} else {
								for (Entry ll = list.first; ll != null; ll = ll.next) {
									int i = getIndex(ll.hash, newLenth);
									Entry n = new Entry();
									n.set(ll.node, ll.hash);
									if (newTable[i] == null) {
										newTable[i] = new Bin(
												null, null);
									}
									newTable[i].add(n, false, true);
								}
							}
						}
					}
					bins = newTable;
				}

				// 该键对应的节点只保留一个，多余节点删除(头,尾,全部)
				private long unique(E key, int headOrTailOrAll) {
					int hash = key != null ? Table.this.hash(key.hashCode()) : 0;
					Bin list = bins[getIndex(
							hash, bins.length)];
					if (list != null) {
						long removeNumber = 0;
						if (list instanceof TreeBin) {
							TreeBin ha = (TreeBin) list;
							removeNumber = ha.unique(key, headOrTailOrAll);
							if (removeNumber != 0) {
								count -= removeNumber;
							}
							return removeNumber;
						} else {
							boolean ondFind = false;
							if (headOrTailOrAll == 1) { // 头保留,尾删除
								for (Entry ll = list.first; ll != null; ll = ll.next) {
									if (hash == ll.hash
											&& equals(key, ll.node.item)) {
										if (!ondFind) {
											ondFind = true;
										} else {
											list.remove(ll, true);
											count--;
											removeNumber++;
										}
									}
								}
								return removeNumber;
							} else if (headOrTailOrAll == 2) { // 尾保留,头删除
								for (Entry ll = list.last; ll != null; ll = ll.prev) {
									if (hash == ll.hash
											&& equals(key, ll.node.item)) {
										if (!ondFind) {
											ondFind = true;
										} else {
											list.remove(ll, true);
											count--;
											removeNumber++;
										}
									}
								}
								return removeNumber;
							} else { // 全部删除
								for (Entry ll = list.last; ll != null; ll = ll.prev) {
									if (hash == ll.hash
											&& equals(key, ll.node.item)) {
										list.remove(ll, true);
										count--;
										removeNumber++;
									}
								}
								return removeNumber;
							}
						}
					}
					return 0;
				}

				private boolean containsKey(E key, int hash) {
					Bin list = bins[getIndex(
							hash, bins.length)];
					if (list != null) {
						if (list instanceof TreeBin) {
							TreeBin ha = (TreeBin) list;
							return ha.containsKey(key, hash);
						} else {
							for (Entry ll = list.first; ll != null; ll = ll.next) {
								if (hash == ll.hash
										&& equals(key, ll.node.item)) {
									return true;
								}
							}
							return false;
						}
					}
					return false;
				}

				private long containsAllKey(E key, int hash) {
					Bin list = bins[getIndex(
							hash, bins.length)];
					if (list != null) {
						if (list instanceof TreeBin) {
							TreeBin ha = (TreeBin) list;
							return ha.containsAllKey(key, hash);
						} else {
							long findNumber = 0;
							for (Entry ll = list.first; ll != null; ll = ll.next) {
								if (hash == ll.hash
										&& equals(key, ll.node.item)) {
									findNumber++;
								}
							}
							return findNumber;
						}
					}
					return 0;
				}

				private int getIndex(int h, int length) {
					return h & (length - 1);
				}

				private boolean equals(Object o1, Object o2) {
					if (o1 != null) {
						return o1.equals(o2);
					} else if (o1 == o2) {
						return true;
					}
					return false;
				}

				// 二级散列表,挂在一级散列桶上
				private class TreeBin extends
						Bin {
					// 散列桶
					private Bin[] table = new LinkedList.Table.Bin[1 << 4];
					private long count; // 散列元素个数
					private int maxTableLength3 = 1 << 28;

					private TreeBin() {
						super();
					}

					private void put(E key, Node value,
							int hash, boolean headOrTail) {
						Entry newNode = new Entry();
						newNode.set(value, hash);
						int length = table.length;
						int i = getIndex(hash, length);
						if (table[i] == null) {
							table[i] = new Bin(
									null, null);
						}
						table[i].add(newNode, headOrTail, false);
						if ((count += 1) > length && length < maxTableLength3) {
							addCapacity();
						}
					}

					private void putIndex(E key, Node value,
							int hash, N prev) {
						Entry newNode = new Entry();
						newNode.set(value, hash);
						int length = table.length;
						int i = getIndex(hash, length);
						if (table[i] == null) {
							table[i] = new Bin(
									null, null);
						}
						table[i].addIndex(newNode, prev, false);
						if ((count += 1) > length && length < maxTableLength3) {
							addCapacity();
						}
					}

					private void putIndex(E key, Node value,
							int hash, N prev, boolean pravOrNext) {
						Entry newNode = new Entry();
						newNode.set(value, hash);
						int length = table.length;
						int i = getIndex(hash, length);
						if (table[i] == null) {
							table[i] = new Bin(
									null, null);
							table[i].add(newNode, true, false);
						} else {
							Bin list = table[i];
							if (pravOrNext) {
								list.addIndexNext(newNode, prev, false);
							} else {
								list.addIndex(newNode, prev, false);
							}
						}
						if ((count += 1) > length && length < maxTableLength3) {
							addCapacity();
						}
					}

					// 删除[散列]指定值节点
					private Node remove(E key, int hash,
							boolean headOrTail) {
						Node v = null;
						Bin list = table[getIndex(
								hash, table.length)];
						if (list != null) {
							if (headOrTail) {
								for (Entry ll = list.first; ll != null; ll = ll.next) {
									if (hash == ll.hash
											&& equals(key, ll.node.item)) {
										v = ll.node;
										list.remove(ll, false);
										count--;
										return v;
									}
								}
								return null;
							} else {
								for (Entry ll = list.last; ll != null; ll = ll.prev) {
									if (hash == ll.hash
											&& equals(key, ll.node.item)) {
										v = ll.node;
										list.remove(ll, false);
										count--;
										return v;
									}
								}
								return null;
							}
						}
						return null;
					}

					// 删除[散列]指定值节点
					private Node removeIndex(E key, int hash,
							N value) {
						Node v = null;
						Bin list = table[getIndex(
								hash, table.length)];
						if (list != null) {
							for (Entry ll = list.first; ll != null; ll = ll.next) {
								if (hash == ll.hash
										&& equals(key, ll.node.item)
										&& (value == ll.node)) {
									v = ll.node;
									list.remove(ll, false);
									count--;
									return v;
								}
							}
							return null;
						}
						return null;
					}

					// 扩充容量
					private void addCapacity() {
						int length = table.length;
						Bin[] newTable;
						try {
							newTable = new LinkedList.Table.Bin[length * 2];
						} catch (Throwable e1) {
							if (maxTableLength3 < length) {
								maxTableLength3 = length;
							}
							return;
						}
						int newLenth = newTable.length;
						for (int l = 0; l < length; l++) {
							if (table[l] != null) {
								for (Entry ll = table[l].first; ll != null; ll = ll.next) {
									int i = getIndex(ll.hash, newLenth);
									Entry n = new Entry();
									n.set(ll.node, ll.hash);
									if (newTable[i] == null) {
										newTable[i] = new Bin(
												null, null);
									}
									newTable[i].add(n, false, false);
								}
							}
						}
						table = newTable;
					}

					// 该键对应的节点只保留一个，多余节点删除(头,尾,全部)
					private long unique(E key, int headOrTailOrAll) {
						int hash = key != null ? Table.this.hash(key.hashCode()) : 0;
						Bin list = table[getIndex(
								hash, table.length)];
						if (list != null) {
							boolean ondFind = false;
							long removeNumber = 0;
							if (headOrTailOrAll == 1) { // 头保留,尾删除
								for (Entry ll = list.first; ll != null; ll = ll.next) {
									if (hash == ll.hash
											&& equals(key, ll.node.item)) {
										if (!ondFind) {
											ondFind = true;
										} else {
											list.remove(ll, false);
											count--;
											removeNumber++;
										}
									}
								}
								return removeNumber;
							} else if (headOrTailOrAll == 2) { // 尾保留,头删除
								for (Entry ll = list.last; ll != null; ll = ll.prev) {
									if (hash == ll.hash
											&& equals(key, ll.node.item)) {
										if (!ondFind) {
											ondFind = true;
										} else {
											list.remove(ll, false);
											count--;
											removeNumber++;
										}
									}
								}
								return removeNumber;
							} else { // 全部删除
								for (Entry ll = list.last; ll != null; ll = ll.prev) {
									if (hash == ll.hash
											&& equals(key, ll.node.item)) {
										list.remove(ll, false);
										count--;
										removeNumber++;
									}
								}
								return removeNumber;
							}
						}
						return 0;
					}

					private boolean containsKey(E key, int hash) {
						int i = getIndex(hash, table.length);
						if (table[i] == null) {
							return false;
						}
						for (Entry ll = table[i].first; ll != null; ll = ll.next) {
							if (hash == ll.hash && equals(key, ll.node.item)) {
								return true;
							}
						}
						return false;
					}

					private long containsAllKey(E key, int hash) {
						int i = getIndex(hash, table.length);
						long findNumber = 0;
						if (table[i] == null) {
							return findNumber;
						}
						for (Entry ll = table[i].first; ll != null; ll = ll.next) {
							if (hash == ll.hash && equals(key, ll.node.item)) {
								findNumber++;
							}
						}
						return findNumber;
					}

					private int getIndex(int h, int length) {
						return h & (length - 1);
					}

					private boolean equals(Object o1, Object o2) {
						if (o1 != null) {
							return o1.equals(o2);
						} else if (o1 == o2) {
							return true;
						}
						return false;
					}
				}
			}

			private void addCapacity(int tempCapacity) {
				if ((tempCapacity != this.threshold) || (this.threshold >= this.maxCapacity) || (this.count <= this.threshold))
					return;
				int oldLength = this.buckets.length;
				int newLength = oldLength * 2;
				Bin[] newTable;
				try {
					newTable = new LinkedList.Table.Bin[newLength];
				} catch (Throwable e1) {
					// 分配失败时再试一次，仍失败则把上限限制为当前长度
					try {
						newTable = new LinkedList.Table.Bin[newLength = oldLength * 2];
					} catch (Throwable e2) {
						if (this.maxCapacity < oldLength) {
							this.maxCapacity = oldLength;
						}
						return;
					}
				}
				newLength = newTable.length;
				this.count = 0L;
				Node h = LinkedList.this.header.next;
				while (h != null) {
					this.count++;
					int hash = h.item != null ? hash(h.item.hashCode()) : 0;
					int i = getIndex(hash, newLength);
					if (newTable[i] == null) {
						newTable[i] = new Bin();
					}
					if ((newTable[i] instanceof SubTable)) {
						SubTable sub = (SubTable) newTable[i];
						sub.put(h.item, h, hash, false);
					} else {
						Entry newEntry = new Entry();
						newEntry.set(h, hash);
						newTable[i].add(newEntry, false, true);
						if (newTable[i].size > 8) {
							SubTable sub = new SubTable();
							Entry ll = newTable[i].first;
							while (ll != null) {
								sub.put(ll.node.item, ll.node, ll.hash, false);
								ll = ll.next;
							}
							newTable[i] = sub;
						}
					}
					h = h.next;
				}
				this.threshold = newLength;
				this.shrinkThreshold = (oldLength / 4);
				if (this.shrinkThreshold < 0L) {
					this.shrinkThreshold = 0L;
				}
				this.buckets = newTable;
				LinkedList.this.previousTail=LinkedList.this.tail;
			}

			private void removeCapacity(Node removeNode) {
				if ((this.buckets.length <= 4) || (this.threshold >= this.maxCapacity) || (this.count >= this.shrinkThreshold))
					return;
				int oldLength = this.buckets.length;
				int newLength = oldLength / 2;
				if (newLength <= 8) {
					this.shrinkThreshold = 0L;
					return;
				}
				Bin[] newTable = new LinkedList.Table.Bin[newLength];
				newLength = newTable.length;
				this.count = 0L;
				Node h = LinkedList.this.header.next;
				int hash = 0;
				while (h != null) {
					if(h!=removeNode) {
						hash = h.item != null ? hash(h.item.hashCode()) : 0;
						int i = getIndex(hash, newLength);
						Entry newEntry = new Entry();
						newEntry.set(h, hash);
						if (newTable[i] == null) {
							newTable[i] = new Bin();
						}
						if ((newTable[i] instanceof SubTable)) {
							SubTable sub = (SubTable) newTable[i];
							sub.put(h.item, h, hash, false);
						} else {
							newEntry = new Entry();
							newEntry.set(h, hash);
							newTable[i].add(newEntry, false, true);
							if (newTable[i].size > 8) {
								SubTable sub = new SubTable();
								Entry ll = newTable[i].first;
								while (ll != null) {
									sub.put(ll.node.item, ll.node, ll.hash,
											false);
									ll = ll.next;
								}
								newTable[i] = sub;
							}
						}
						this.count++;
					}
					
					h = h.next;
				}
				this.threshold = newLength;
				this.shrinkThreshold = (oldLength / 4);
				if (this.shrinkThreshold <= 0L) {
					this.shrinkThreshold = 0L;
				}
				this.buckets = newTable;
				LinkedList.this.previousTail=LinkedList.this.tail;
			}

			private int hash(int h) {
				return h ^ h >>> 16;
			}

			private int getIndex(int h, int length) {
				return h & length - 1;
			}

			private boolean equals(Object o1, Object o2) {
				if (o1 != null) {
					return o1.equals(o2);
				}
				if (o1 == o2) {
					return true;
				}
				return false;
			}

			private class Entry {
				private Entry prev;
				private int hash;
				private Node node;
				private Entry next;

				private void set(Node node, int hash) {
					this.hash = hash;
					this.node = node;
				}
			}

      }
  }

	/**
	 * Linked list guarded by a separate put lock and take lock, with blocking
	 * put and take operations.
	 */
	
	/**
	 * 堵塞List
	 * @param <E> 元素类型
	 */
	public static class BlockingList<E> {
		
		private class Node {			
			private Node prev;
			private E item;
			private Node next;
			
			private Node(E e) {
				item = e;
			}
		}
		
		private Node head;
		private Node tail;
		
		private long maxSize = Long.MAX_VALUE;
		
		private final AtomicLong count;

		private final Sync putLock;
		private final Sync takeLock;
		
		/**
		 * 从尾部向前查找e，返回其索引，找不到返回-1
		 */
		public long lastIndexOf(E e) {
			if (0 == count.get() && putLock.state.get() == 0)
				return -1;
			putLock.lock(); 
			takeLock.lock();
			try {
				Node t = tail;
				for (long i = count.get() - 1; t != null; i--, t = t.prev) {
					if (equals(e, t.item))
						return i;
				}
				return -1;
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
		}
		
		/**
		 * 查询列表个有多少e这个元素
		 * @param e 被查询的元素
		 * @return 查询结果
		 */
		public long allIndexOf(E e) {
			if (0 == count.get() && putLock.state.get() == 0)
				return 0;
			putLock.lock();
			takeLock.lock();
			try {
				return allIndexOf0(e);
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
		}
		
		/**
		 * 保留首次出现的元素，删除其后的重复元素
		 */
		public long uniqueHead() {
			long removeNumber = 0;
			Node n = head.next;
			putLock.lock();
			takeLock.lock();
			try {
				n = head.next;
				while (n != null) {
					E ee = n.item;
					Node next = n.next;
					while (next != null) {
						if (equals(ee, next.item)) {
							Node oldNext = next.next;
							connect(next);
							next = oldNext;
							sizeDec();
							removeNumber++;
						} else { next = next.next; }
					}
					n = n.next;
				}
				return removeNumber;
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}			
		}
		
		/**
		 * 保留最后出现的元素，删除其前的重复元素
		 */
		public long uniqueTail() {
			long removeNumber = 0;
			putLock.lock();
			takeLock.lock();
			try {				
				Node p = tail;
				while (p != head) {
					E ee = p.item;
					Node prev = p.prev;
					while (prev != head) {
						if (equals(ee, prev.item)) {
							Node oldNext = prev.prev;
							connect(prev);
							prev = oldNext;
							sizeDec();
							removeNumber++;
						} else { prev = prev.prev; }
					}
					p = p.prev;
				}
				return removeNumber;
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
		}
		
		/**
		 * 删除所有出现过重复的元素（包括其本身）
		 */
		public long uniqueAll() {
			boolean contains = false;
			long removeNumber = 0;
			putLock.lock();
			takeLock.lock();
			try {
				 Node n = head.next;
				 while (n != null) {
					 E ee = n.item;
					 Node next = n.next;
					 while (true) {
						 if (next == null) {
							 if (contains) {
								Node oldNext = n.next;
								connect(n);
								n = oldNext;
								sizeDec();
								removeNumber++;
							 } else { n = n.next; }
							contains = false;
							break;
						 }
						 if (equals(ee, next.item)) {
							 if (!contains) { contains = true; }
							 Node oldNext = next.next;
							 connect(next);
							 next = oldNext;
							 sizeDec();
							 removeNumber++;
						 } else { next = next.next; }
					 }
				 }
				return removeNumber;
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
		}
		
		/**
		 * 翻转list
		 */
		public void reverse() {
			if (0 == count.get() && putLock.state.get() == 0)
				return;
			putLock.lock();
			takeLock.lock();	
			try {
				for (long i = 0; i < count.get(); i++) {
					E e = pollLast0();
					count.decrementAndGet();
					add0(i, e);
					count.incrementAndGet();
				}
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
		}
		
		private class Itr implements Iterator<E> {
						
			private final MiniLinkedList<E> mlist = new MiniLinkedList<>();
			
			private E e = null;
			private long cursor = 0;
			
			private Itr() {
				Node h = null;
				putLock.lock();
				takeLock.lock();
				try {
					h = head;
					while (h.next != null) {
						mlist.add(h.next.item);
						h = h.next;
					}
					e = mlist.getFirst();
				} finally {
					takeLock.unlock();
					putLock.unlock();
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
				putLock.lock();
				takeLock.lock();
				try {
					if (remove0(e))
						if (sizeDec()) {
							putLock.signal();
						}
				} finally {
					takeLock.unlock();
					putLock.unlock();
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
		private E connect(Node n) {
			Node prev = n.prev;
			Node next = n.next;
			if (prev == null) { head = next; } else { prev.next = next; }
			if (next == null) { tail = prev; } else { next.prev = prev; }
			
			E e = n.item;
			n.prev = null; n.item = null; n.next = null;
			return e;
		}
		
		private boolean sizeInc() {
			long s = count.getAndIncrement();
			if (s + 1 < maxSize) {
				putLock.signal();
			}
			if (s == 0) return true; else return false;
		}
		
		private boolean sizeDec() {
			long s = count.getAndDecrement();
			if (s > 1) {
				takeLock.signal();
			}
			if (s == maxSize) return true; else return false;
		}
		
		private void putSignal() {
			putLock.lock();
			try {
				putLock.signal();
			} finally {
				putLock.unlock();
			}
		}
		
		private void takeSignal() {
			takeLock.lock();
			try {
				takeLock.signal();
			} finally {
				takeLock.unlock();
			}
		}
		
		private E get0(long index) {
			if (0 == count.get() || index >= count.get()) return null;
			Node ht = null;
			if (index > 2 && index >= count.get() / 2) {
				ht = tail;
				for (long i = count.get() - 1; i > index; i--) {
					if (ht == null) return null;
					ht = ht.prev;
				}
			} else {
				ht = head.next;
				for (long i = 0; i < index; i++) {
					if (ht == null) return null;
					ht = ht.next;
				}
			}
			if (ht != null)
				return ht.item;
			 else 
				return null;
		}
		
		private boolean addFirst0(Node node) {
			if (count.get() >= maxSize)
				throw new Error("size exceeds maximum");
			if (head.next == null) {
				tail.next = node;
				node.prev = tail;
				tail = node;
			} else {
				node.next = head.next;
				node.prev = head;
				head.next.prev = node;
				head.next = node;
			}
			return true;
		}
		
		private boolean addLast0(Node node) {
			if (count.get() >= maxSize)
				throw new Error("size exceeds maximum");
			tail.next = node;
			node.prev = tail;
			tail = node;
			return true;
		}
		
		private boolean add0(long index, E e) {
			if (count.get() >= maxSize)
				throw new Error("size exceeds maximum");
			if (index > count.get()) return false;
			Node node = new Node(e);
			if (index == 0)  {
				addFirst0(node);
				return true;
			}
			if (index == count.get() && 0 < count.get()) {
				addLast0(node);
				return true;
			}
			Node ht = null;
			if (index > 2 && index >= count.get() / 2) {
				ht = tail;
				for (long i = count.get() - 1; i > index; i--) {
					if (ht == null) return false;
					ht = ht.prev;
				}
			} else {
				ht = head.next;
				for (long i = 0; i < index; i++) {
					if (ht == null) return false;
					ht = ht.next;
				}
			}
			if (ht != null) {
				node.prev = ht.prev;
				ht.prev = node;
				node.next = ht;
				node.prev.next = node;
				return true;
			} else return false;
		}
		
		private boolean removeFirst0() {
			if (0 == count.get()) return false;
			Node next = head.next;
			head.next.prev = null;
			head.next.item = null;
			head.next = null;
			head = next;
			return true;
		}
		
		private boolean removeLast0() {
			if (0 == count.get()) return false;
			Node prev = tail.prev;
			tail.item = null;
			prev.next = null;
			tail = prev;
			return true;
		}
		
		private boolean remove0(E e) {
			Node n = head.next;
			while (n != null) {
				if (equals(e, n.item))
				{
					connect(n);
					break;
				}
				n = n.next;
			}
			if (n != null)
				return true;
			else return false;
		}
		
		private boolean removeLast0(E e) {
			Node t = tail;
			while (t != head) {
				if (equals(e, t.item)) {
					connect(t);
					break;
				}
				t = t.prev;
			}
			if (t != head)
				return true;
			else return false;
		}
		
		private long removeAll0(E e) {
			long removeNumber = 0;
			Node h = head;
			Node n = h.next;
			E ee;
			Node next = null;
			while (n != null) {				
				ee = n.item;
				if (equals(ee, e)) {
					next = n.next;
					connect(n);
					n = next;
					sizeDec();
					removeNumber++;
				} else n = n.next;
			}
			return removeNumber;
		}
		
		private boolean remove0(long index) {
			if (0 == count.get() || index >= count.get()) return false;
			Node ht = null;
			if (index > 2 && index >= count.get() / 2) {
				ht = tail;
				for (long i = count.get() - 1; i > index; i--) {
					if (ht == null) return false;
					ht = ht.prev;
				}
			} else {
				ht = head.next;
				for (long i = 0; i < index; i++) {
					if (ht == null) return false;
					ht = ht.next;
				}
			}
			if (ht != null) {
				connect(ht);
				return true;
			} else { return false; }
		}
		
		private boolean remove0(long index, E e) {
			if (0 == count.get() || index >= count.get()) return false;
			Node ht = null;
			if (index > 2 && index >= count.get() / 2) {
				ht = tail;
				for (long i = count.get() - 1; i > index; i--) {
					if (ht == null) return false;
					ht = ht.prev;
				}
			} else {
				ht = head.next;
				for (long i = 0; i < index; i++) {
					if (ht == null) return false;
					ht = ht.next;
				}
			}
			if (ht != null && equals(e, ht.item)) {
				connect(ht);
				return true;
			} else { return false; }
		}
		
		
		private E pollFirst0() {
			Node next = head.next;
			E e = next.item;
			head.next.prev = null;
			head.next.item = null;
			head.next = null;
			head = next;
			return e;
		}
		
		private E pollLast0() {
			Node prev = tail.prev;
			E e = tail.item;
			prev.next = null;
			tail.item = null;
			tail = prev;
			return e;
		}
		
		private boolean contains0(E e) {
			Node h = head;
			while (h.next != null) {
				if (equals(e, h.next.item))
					return true;
				h = h.next;
			}
			return false;
		}
		
		private long allIndexOf0(E e) {
			long findNumber = 0;
			Node h = head;
			while (h.next != null) {
				if (equals(e, h.next.item))
					findNumber++;
				h = h.next;
			}
			return findNumber;
		}

		public BlockingList() {
			BlockingList<E>.Node node = new Node(null);
			head = node; // 头指针指向哨兵节点
			tail = node; // 尾指针指向哨兵节点
			putLock = new Sync(false);
			takeLock = new Sync(false);
			count = new AtomicLong();
		}

		public boolean setMaxSize(long maxSize) { // 改变最大值
			if (maxSize > 0) {
				putLock.lock();
				takeLock.lock();
				try {
					if (maxSize < count.get()) {
						return false;
					}
					this.maxSize = maxSize;
				} finally {
					takeLock.unlock();
					putLock.unlock();
				}
				return true;
			}
			return false;
		}

		public long size() { // 当前大小
			return count.get();
		}

		public long remainingSize() { // 剩余大小
			putLock.lock();
			try {
				return maxSize - count.get();
			} finally {
				putLock.unlock();
			}
		}

		public long maxSize() { // 返回最大值
			putLock.lock();
			try {
				return maxSize;
			} finally {
				putLock.unlock();
			}
		}

		public boolean isEmpty() {
			if (0 == count.get() && putLock.state.get() == 0) {
				return true;
			} else {
				do {
					takeLock.lock();
					try {
						if (0 != count.get()) {
							return false;
						}
						if (1 != putLock.state.get()) {
							return true;
						}
					} finally {
						takeLock.unlock();
					}
				} while (true);
			}
		}

		public E element() {
			return peek(); // 获取头元素
		}

		public E get() {
			return peek(); // 获取头元素
		}

		public E getFirst() {
			return peek(); // 获取头元素
		}

		public E getLast() {
			return peekLast();
		}

		public E get(long index) {
			if (index < 0) {
				return null;
			} else if (0 == count.get() && putLock.state.get() == 0) {
				return null;
			}
			putLock.lock();
			takeLock.lock();
			try {
				return get0(index); // 获取指定下标的元素
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
		}
		public E peek() {
			if (0L == count.get() && 0 == putLock.state.get())
				return null;
			while (true) {
				takeLock.lock();
				try {
					if (0L == count.get()) {
						if (1 == putLock.state.get()) {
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
			if (0L == count.get() && 0 == putLock.state.get())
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
				if (count.get() >= maxSize)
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
				if (count.get() >= maxSize)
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
					if (count.get() < maxSize) {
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
						if (count.get() < maxSize) {
							this.addLast0(node);
							isSignal = this.sizeInc();
							return true;
						}

						if ((time = endTime - System.nanoTime()) <= 0L) {
							return false;
						} else {
							if (!putLock.awaitNanos(thread, time)) {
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
						if (count.get() < maxSize) {
							addLast0(node);
							isSignal = sizeInc();
							break;
						} else {

							if (!putLock.awaitInterruptibly(thread)) {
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
			if (0L == count.get() && 0 == putLock.state.get())
				return false;
			removeFirst: while (true) {
				takeLock.lock();
				try {
					if (0L == count.get()) {
						if (1 == putLock.state.get()) {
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
			if (0L == count.get() && 0 == putLock.state.get())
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
			if (0L == count.get() && 0 == putLock.state.get())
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
			if (0L == count.get() && 0 == putLock.state.get())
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
			long removed = 0L;
			if (0L == this.count.get() && 0 == putLock.state.get())
				return removed;
			putLock.lock();
			takeLock.lock();
			try {
				removed = this.removeAll0(e);
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
			return removed;
		}

		public boolean remove(long index) {
			if (index < 0L)
				return false;
			if (0L == count.get() && 0 == putLock.state.get())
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
			if (0L == count.get() && 0 == putLock.state.get())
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
			if (0L == count.get() && 0 == putLock.state.get())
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
			if (0L == count.get() && 0 == putLock.state.get())
				return false;
			removeFirst: while (true) {
				takeLock.lock();
				try {
					if (0L == count.get()) {
						if (1 == putLock.state.get()) {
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
			if (0L == count.get() && 0 == putLock.state.get())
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
			long removed = 0L;
			if (0L == this.count.get() && 0 == putLock.state.get())
				return;
			putLock.lock();
			takeLock.lock();
			try {
				Node h = head;
				for (Node next = h.next; next != null; next = next.next) {
					next.prev = null;
					next.item = null;
					h.next = null;
					removed++;
				}
				tail = head;
				this.count.set(0L);
				while (removed > 0L) {
					this.putLock.signal();
					removed--;
				}
			} finally {
				takeLock.unlock();
				putLock.unlock();
			}
		}

		public E poll() {
			boolean isSignal = false;
			if (0L == count.get() && 0 == putLock.state.get())
				return null;
			removeFirst: while (true) {
				takeLock.lock();
				try {
					if (0L == count.get()) {
						if (1 == putLock.state.get()) {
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
			if (0L == count.get() && 0 == putLock.state.get())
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
			if (0L == count.get() && 0 == putLock.state.get())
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
			takeLock.lock(t);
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
							if (!takeLock.awaitNanos(t, time)) {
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
						if (!takeLock.awaitInterruptibly(t)) {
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
			if (0L == count.get() && 0 == putLock.state.get())
				return false;
			pog: while (true) {
				takeLock.lock();
				try {
					if (0L == count.get()) {
						if (1 == putLock.state.get()) {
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
			if (0L == count.get() && 0 == putLock.state.get())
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
			if (0L == count.get() && 0 == putLock.state.get())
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
			if (0L == count.get() && 0 == putLock.state.get())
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

	
	/**
	 * 类似ConcurrentMap功能的HashMap
	 * @param <K> 键的类型
	 * @param <V> 值的类型
	 */
	public static class HashMap<K , V> {
		
		private volatile AtomicReferenceArray<Node> table;
		private volatile AtomicReferenceArray<Node> nextTable;
		private volatile int shrinkThreshold;
		private volatile long capacity;
		private final ResizeLock resizeLock = new ResizeLock();
		private final LongAdder count = new LongAdder();
		private final AtomicInteger helperCount = new AtomicInteger();
		private final AtomicReference<Thread> shrinkingThread = new AtomicReference<>();
		
		private static volatile long maxCapacity;
		private static final int MIN_SHRINK_LENGTH = 64;
		
		public HashMap() { maxCapacity = 1024 * 1024 * 1024; capacity = 16; table = new AtomicReferenceArray<Node>(16); }
		
		public long size() { return count.sum(); }
		public boolean isEmpty() {
			if (0 == count.sum()) return true; else return false;
		}
		
		public V get(K key) {
			if (key == null) throw new NullPointerException("key is null");
			int hash = spread(key.hashCode());
			OUT: while (true) {
				try {
					AtomicReferenceArray<Node> oldTable = table;
					int index = indexFor(hash, oldTable.length());
					Node bucket = oldTable.get(index);
					Node p;
					if (bucket != null && bucket.status == 0) {
						if (!(bucket instanceof SubTable)) {
							p = bucket;
							while (p != null) {
								if (hash == p.hash && key.equals(p.key)) {
									if (oldTable != table) continue OUT;
									return p.value;
								}
								p = p.next;
							}
						} else {
							SubTable tb = (SubTable) bucket;
							V v = tb.get(key, hash);
							if (v != null)
								if (oldTable != table) continue OUT; else return v;
						}
					}
					if (1 == resizeLock.resizing.get())
					{
						if (!helpResize())
							resizeLock.awaitUnlock(Thread.currentThread());
					} else
						if (!needsRetry(bucket, index, oldTable)) return null;
				} catch (ArrayIndexOutOfBoundsException | NullPointerException e) {}
			}
		}
		
    public V put(K key/*not null*/, V value/*not null*/){
      if(key != null && value != null){
        int hash = spread(key.hashCode());
        Thread thread = null;
        HashMap<K, V>.Node newNode = new Node(key, value, hash);
        AtomicReferenceArray<HashMap<K, V>.Node> tab;
        // index doubles as a status code: -1 the bin was treeified, -2 the bin is being moved
        int index;
        while(true){
          tab = table;
          index = indexFor(hash, tab.length());
          HashMap<K, V>.Node head = tab.get(index);
          if(head != null){
            synchronized (head){
              if(tab != table){
                continue;
              }
              if(head.status == 0){
                if(!(head instanceof SubTable)){
                  HashMap<K, V>.Node node = head;
                  int binCount = 0;
                  while(true){
                    if(hash == node.hash && key.equals(node.key)){
                      V old = node.value;
                      node.value = value;
                      return old;
                    }
                    if(node.next == null){
                      break;
                    }
                    node = node.next;
                    binCount++;
                  }
                  node.next = newNode;
                  if(binCount > 5 && resizeLock.resizing.get() == 0){
                    HashMap<K, V>.SubTable bin = new SubTable();
                    bin.addAll(head);
                    head.status = 1;
                    tab.set(index, bin);
                    index = -1;
                  }
                }else {
                  V old = ((SubTable) head).put(newNode, hash);
                  if(old != null){
                    return old;
                  }
                }
              }else {
                index = -2;
              }
            }
            if(index == -2){
              if(1 == resizeLock.resizing.get() && !helpResize()){
                if(thread == null){
                  thread = Thread.currentThread();
                }
                resizeLock.awaitUnlock(thread);
              }
              continue;
            }
          }else if(!tab.compareAndSet(index, null, newNode)){
            continue;
          }
          break;
        }
        count.increment();
        if(index == -1 && capacity < maxCapacity && capacity * 2L < count.sum()){
          grow(tab);
        }
        return null;
      }
      throw new NullPointerException("key or value is null");
    }

    public boolean notContainsPut(K key/*not null*/, V value/*not null*/){
      if(key != null && value != null){
        int hash = spread(key.hashCode());
        Thread thread = null;
        HashMap<K, V>.Node newNode = new Node(key, value, hash);
        AtomicReferenceArray<HashMap<K, V>.Node> tab;
        // index doubles as a status code: -1 the bin was treeified, -2 the bin is being moved
        int index;
        while(true){
          tab = table;
          index = indexFor(hash, tab.length());
          HashMap<K, V>.Node head = tab.get(index);
          if(head != null){
            synchronized (head){
              if(tab != table){
                continue;
              }
              if(head.status == 0){
                if(!(head instanceof SubTable)){
                  HashMap<K, V>.Node node = head;
                  int binCount = 0;
                  while(true){
                    if(hash == node.hash && key.equals(node.key)){
                      return false;
                    }
                    if(node.next == null){
                      break;
                    }
                    node = node.next;
                    binCount++;
                  }
                  node.next = newNode;
                  if(binCount > 5 && resizeLock.resizing.get() == 0){
                    HashMap<K, V>.SubTable bin = new SubTable();
                    bin.addAll(head);
                    head.status = 1;
                    tab.set(index, bin);
                    index = -1;
                  }
                }else if(!((SubTable) head).notContainsPut(newNode, hash)){
                  return false;
                }
              }else {
                index = -2;
              }
            }
            if(index == -2){
              if(1 == resizeLock.resizing.get() && !helpResize()){
                if(thread == null){
                  thread = Thread.currentThread();
                }
                resizeLock.awaitUnlock(thread);
              }
              continue;
            }
            break;
          }
          if(tab.compareAndSet(index, null, newNode)){
            break;
          }
        }
        count.increment();
        if(index == -1 && capacity < maxCapacity && capacity * 2L < count.sum()){
          grow(tab);
        }
        return true;
      }
      throw new NullPointerException("key or value is null");
    }

    public V remove(K key){
      if(key == null){
        throw new NullPointerException("key is null");
      }
      int hash = spread(key.hashCode());
      Thread thread = null;
      V removedValue = null;
      while(true){
        AtomicReferenceArray<HashMap<K, V>.Node> tab = table;
        // index doubles as a status code: -1 not found, -2 removed,
        // -3 removed and the tree bin is empty, -4 the bin is being moved
        int index = indexFor(hash, tab.length());
        HashMap<K, V>.Node head = tab.get(index);
        if(head != null){
          synchronized (head){
            if(tab != table){
              continue;
            }
            if(head.status == 0){
              if(!(head instanceof SubTable)){
                HashMap<K, V>.Node predecessor = null;
                for(HashMap<K, V>.Node node = head; node != null; node = node.next){
                  if(hash == node.hash && key.equals(node.key)){
                    removedValue = node.value;
                    if(head == node){
                      node.status = 1;
                      tab.set(index, head.next);
                    }else {
                      predecessor.next = node.next;
                    }
                    index = -2;
                    break;
                  }
                  predecessor = node;
                }
              }else {
                HashMap<K, V>.SubTable bin = (SubTable) head;
                if(thread == null){
                  thread = Thread.currentThread();
                }
                HashMap<K, V>.Node node = bin.remove(key, hash, thread);
                if(node != null){
                  removedValue = node.value;
                  index = -2;
                  if(0L == bin.count){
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
            count.decrement();
            if(thread == null){
              thread = Thread.currentThread();
            }
            if(-3 == index && shrinkingThread.get() == null && shrinkingThread.compareAndSet(null, thread)){
              if(32 <= shrinkThreshold && count.sum() < shrinkThreshold){
                shrink(tab);
              }
              shrinkingThread.lazySet(null);
            }
            return removedValue;
          }
          if(-4 == index){
            if(1 == resizeLock.resizing.get() && !helpResize()){
              if(thread == null){
                thread = Thread.currentThread();
              }
              resizeLock.awaitUnlock(thread);
            }
            continue;
          }
        }else if(needsRetry(head, index, tab)){
          continue;
        }
        if(-1 == index){
          return null;
        }
        if(tab == table){
          return null;
        }
      }
    }

    public boolean remove(K key, V value){
      if(key != null && value != null){
        int hash = spread(key.hashCode());
        Thread thread = null;
        while(true){
          AtomicReferenceArray<HashMap<K, V>.Node> tab = table;
          // index doubles as a status code: -1 not found, -2 removed,
          // -3 removed and the tree bin is empty, -4 the bin is being moved
          int index = indexFor(hash, tab.length());
          HashMap<K, V>.Node head = tab.get(index);
          if(head != null){
            synchronized (head){
              if(tab != table){
                continue;
              }
              if(head.status == 0){
                if(!(head instanceof SubTable)){
                  HashMap<K, V>.Node predecessor = null;
                  for(HashMap<K, V>.Node node = head; node != null; node = node.next){
                    if(hash == node.hash && key.equals(node.key) && value.equals(node.value)){
                      if(head == node){
                        node.status = 1;
                        tab.set(index, head.next);
                      }else {
                        predecessor.next = node.next;
                      }
                      index = -2;
                      break;
                    }
                    predecessor = node;
                  }
                }else {
                  HashMap<K, V>.SubTable bin = (SubTable) head;
                  if(thread == null){
                    thread = Thread.currentThread();
                  }
                  if(bin.remove(key, value, hash, thread)){
                    index = -2;
                    if(0L == bin.count){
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
              count.decrement();
              if(thread == null){
                thread = Thread.currentThread();
              }
              if(-3 == index && shrinkingThread.get() == null && shrinkingThread.compareAndSet(null, thread)){
                if(32 <= shrinkThreshold && count.sum() < shrinkThreshold){
                  shrink(tab);
                }
                shrinkingThread.lazySet(null);
              }
              return true;
            }
            if(-4 == index){
              if(1 == resizeLock.resizing.get() && !helpResize()){
                if(thread == null){
                  thread = Thread.currentThread();
                }
                resizeLock.awaitUnlock(thread);
              }
              continue;
            }
          }else if(needsRetry(head, index, tab)){
            continue;
          }
          if(-1 == index){
            return false;
          }
          if(tab == table){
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
      HashMap<K, V>.Node predecessor = null;
      HashMap<K, V>.Node first = null;
      HashMap<K, V>.Node skip = null;
      long removed = 0L;
      long treeRemoved = 0L;
      boolean headRemoved = false;
      resizeLock.lock();
      try{
        int tableLength = table.length();
        for(int index = 0; index < tableLength; index++){
          HashMap<K, V>.Node head = table.get(index);
          if(head != null){
            synchronized (head){
              if(head != table.get(index)){
                index--;
              }else if(head.status <= 0){
                if(!(head instanceof SubTable)){
                  HashMap<K, V>.Node node = head;
                  while(true){
                    if(node == null){
                      if(headRemoved){
                        table.set(index, first);
                      }
                      predecessor = null;
                      first = null;
                      headRemoved = false;
                      break;
                    }
                    if(value.equals(node.value)){
                      removed += 1L;
                      if(head == node){
                        node.status = 1;
                        // the new head is the first following node that does not match
                        for(skip = node.next; skip != null
                            && value.equals(skip.value); skip = skip.next){}
                        first = skip;
                        headRemoved = true;
                      }else if(predecessor != null){
                        predecessor.next = node.next;
                      }
                    }else {
                      predecessor = node;
                    }
                    node = node.next;
                  }
                }else {
                  HashMap<K, V>.SubTable bin = (SubTable) head;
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
        resizeLock.unlock();
      }
      long result = removed;
      if(0L < removed){
        for(; removed > 0L && 0L < count.sum(); removed -= 1L){
          count.decrement();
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
            AtomicReferenceArray<HashMap<K, V>.Node> tab = table;
            int tableLength = tab.length();
            for(int index = 0; index < tableLength; index++){
              HashMap<K, V>.Node head = tab.get(index);
              if(head != null){
                if(!(head instanceof SubTable)){
                  for(HashMap<K, V>.Node node = head; node != null; node = node.next){
                    if(value.equals(node.value)){
                      return true;
                    }
                  }
                  continue;
                }
                HashMap<K, V>.SubTable bin = (SubTable) head;
                if(bin.containsValue(value)){
                  return true;
                }
              }
            }
            if(nextTable == null && 1 != resizeLock.resizing.get() && tab == table){
              return false;
            }
            if(1 == resizeLock.resizing.get() && !helpResize()){
              if(awaitThread == null){
                awaitThread = Thread.currentThread();
              }
              resizeLock.awaitUnlock(awaitThread);
            }
          }
        }catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
          // scan again from the start
        }
      }
    }

    public boolean compareAndSwap(K k/*not null*/, V expect/*not null*/, V newValue/*not null*/){
      if(k != null && expect != null && newValue != null){
        int hash = spread(k.hashCode());
        boolean moving = false;
        Thread thread = null;
        while(true){
          AtomicReferenceArray<HashMap<K, V>.Node> tab = table;
          int index = indexFor(hash, tab.length());
          HashMap<K, V>.Node head = tab.get(index);
          if(head != null){
            synchronized (head){
              if(tab != table){
                continue;
              }
              if(head.status == 0){
                if(head instanceof SubTable){
                  HashMap<K, V>.SubTable bin = (SubTable) head;
                  return bin.compareAndSwap(k, expect, newValue, hash);
                }
                for(HashMap<K, V>.Node node = head; node != null; node = node.next){
                  if(hash == node.hash && k.equals(node.key) && expect.equals(node.value)){
                    node.value = newValue;
                    return true;
                  }
                }
                return false;
              }
              moving = true;
            }
            if(moving){
              if(1 == resizeLock.resizing.get() && !helpResize()){
                if(thread == null){
                  thread = Thread.currentThread();
                }
                resizeLock.awaitUnlock(thread);
              }
              continue;
            }
          }
          if(!needsRetry(head, index, tab)){
            return false;
          }
        }
      }
      throw new NullPointerException("parameter is null");
    }

    public void clear(){
      HashMap<K, V>.Node resetNode = new Node(null, null);
      resetNode.status = 3;
      resizeLock.lock();
      try{
        int tableLength = table.length();
        for(int index = 0; index < tableLength; index++){
          HashMap<K, V>.Node head = table.get(index);
          if(head != null){
            synchronized (head){
              if(head.status <= 0 && head == table.get(index)){
                head.status = 3;
                table.set(index, resetNode);
              }else {
                index--;
              }
            }
          }else if(!table.compareAndSet(index, null, resetNode)){
            index--;
          }
        }
        capacity = 16L;
        shrinkingThread.lazySet(null);
        helperCount.lazySet(0);
        shrinkThreshold = 0;
        count.reset();
        table = new AtomicReferenceArray<>(16);
      }finally{
        resizeLock.unlock();
      }
    }

    public Map<K,V> toMap(){
      Map<K,V> map = new Map<>();
      resizeLock.lock();
      try{
        AtomicReferenceArray<HashMap<K, V>.Node> tab = table;
        int len = tab.length();
        for(int index = 0; index < len; index++){
          HashMap<K, V>.Node head = tab.get(index);
          if(head != null){
            synchronized(head){
              if(head.status > 0){
                index--;
              }else if(!(head instanceof SubTable)){
                for(HashMap<K, V>.Node node = head; node != null; node = node.next){
                  map.put(node.key, node.value);
                }
              }else {
                HashMap<K, V>.SubTable bin = (SubTable) head;
                bin.addMap(map);
              }
            }
          }
        }
        return map;
      }finally {
        resizeLock.unlock();
      }
    }

    private boolean needsRetry(HashMap<K, V>.Node node, int index,
        AtomicReferenceArray<HashMap<K, V>.Node> oldTable) {
      if(nextTable == null && 1 != resizeLock.resizing.get() && oldTable == table) {
        AtomicReferenceArray<HashMap<K, V>.Node> current = table;
        int tableLength = current.length();
        if(node != null) {
          if(node.status > 0) {
            return true;
          }
          if(tableLength <= index || node != current.get(index)) {
            return true;
          }
        }else if(tableLength <= index || current.get(index) != null) {
          return true;
        }
        if(oldTable != table){
          return true;
        }
        return false;
      }
      return true;
    }
		private void grow(AtomicReferenceArray<Node> oldTable) {
			if (resizeLock.tryLock()) {
				try {
					if (oldTable != table || nextTable != null || capacity >= maxCapacity) {
						return;
					}
					int oldLength = table.length();
					int newLenth = oldLength * 2;

					long s = count.sum();
					if(s*2<newLenth) {
						return;
					}
					if (s <= 1024l*1024l*2) {
						if (s <= 1024l*4) {
							if (s <= 32) {
								newLenth = 64;
							} else if (s <= 64) {
								newLenth = 128;
							} else if (s <= 128) {
								newLenth = 256;
							} else if (s <= 256) {
								newLenth = 512;
							} else if (s <= 512) {
								newLenth = 1024;
							} else if (s <= 1024) {
								newLenth = 2048;
							} else if (s <= 2048) {
								newLenth = 1024 * 4;
							} else {
								newLenth = 1024 * 8;
							}
						} else {
							if (s <= 1024*8) {
								newLenth = 1024 * 16;
							} else if (s <= 1024*16) {
								newLenth = 1024 * 32;
							} else if (s <= 1024*32) {
								newLenth = 1024 * 64;
							} else if (s <= 1024*64) {
								newLenth = 1024 * 128;
							} else if (s <= 1024*128) {
								newLenth = 1024 * 256;
							} else if (s <= 1024*256) {
								newLenth = 1024 * 512;
							} else if (s <= 1024*512) {
								newLenth = 1024 * 1024;
							} else if (s <= 1024*1024) {
								newLenth = 1024 * 1024 * 2;
							} else {
								newLenth = 1024 * 1024 * 4;
							}
						}
					} else {
						if (s <= 1024*1024*4) {
							if (s <= 1024*128) {
								newLenth = 1024 * 256;
							} else if (s <= 1024*256) {
								newLenth = 1024*512;
							} else if (s <= 1024*512) {
								newLenth = 1024*1024;
							} else if (s <= 1024*1024) {
								newLenth = 1024 * 1024 * 2;
							} else if (s <= 1024*1024*2) {
								newLenth = 1024 * 1024 * 4;
							} else {
								newLenth = 1024 * 1024 * 8;
							}
						} else {
							if (s <= 1024*1024*8) {
								newLenth = 1024 * 1024 * 16;
							} else if (s <= 1024*1024*16) {
								newLenth = 1024 * 1024 * 32;
							} else if (s <= 1024*1024*32) {
								newLenth = 1024 * 1024 * 64;
							} else if (s <= 1024*1024*64) {
								newLenth = 1024 * 1024 * 128;
							} else if (s <= 1024*1024*128) {
								newLenth = 1024 * 1024 * 256;
							} else if (s <= 1024*1024*256) {
								newLenth = 1024 * 1024 * 512;
							} else {
								newLenth = 1024 * 1024 * 1024;
							}
						}
					}
					
					
					
					AtomicReferenceArray<Node> newTable=null;
					try {
						newTable = new AtomicReferenceArray<Node>(newLenth);
					} catch (Throwable e1) {
						newLenth = oldLength * 2;
						try {
							newTable = new AtomicReferenceArray<Node>(newLenth);
						} catch (Throwable e2) {
							return;
						}
					}

					nextTable = newTable;

					newLenth = newTable.length();
					newTable = updateTable1(newTable, oldLength);
					capacity = newLenth;
					nextTable = null;
					if (newLenth > 64) {
						shrinkThreshold = newLenth / 4;
					} else {
						shrinkThreshold = 0;
					}
					table = newTable;
					return;
				} finally {
					helperCount.lazySet(0);
					resizeLock.unlock();
				}
			}
			helpTransfer(capacity);
			
		}

		private void shrink(AtomicReferenceArray<Node> oldTable) {
			resizeLock.lock();
			try {
				if (oldTable != table || shrinkThreshold <= 64) {
					return;
				}
				int oldLength = table.length();
				if (oldLength <= 64) {
					return;
				}
				long s = count.sum();
				if(s>=shrinkThreshold*2) {
					return;
				}
				int newLenth = oldLength / 4;
				if (s <= 1024*64) {
					if (s <= 1024*2) {
						if (s <= 128) {
							newLenth = 64;
						} else if (s <= 256) {
							newLenth = 128;
						} else if (s <= 512) {
							newLenth = 256;
						} else if (s <= 1024) {
							newLenth = 512;
						} else {
							newLenth = 1024;
						}
					} else {
						if (s <= 1024*4) {
							newLenth = 1024*2;
						} else if (s <= 1024*8) {
							newLenth = 1024*4;
						} else if (s <= 1024*16) {
							newLenth = 1024*8;
						} else if (s <= 1024*32) {
							newLenth = 1024*16;
						} else {
							newLenth = 1024*32;
						}
					}
				} else {
					if (s <= 1024*1024*4) {
						if (s <= 1024*128) {
							newLenth = 1024*64;
						} else if (s <= 1024*256) {
							newLenth = 1024*128;
						} else if (s <= 1024*512) {
							newLenth = 1024*256;
						} else if (s <= 1024*1024) {
							newLenth = 1024*512;
						} else if (s <= 1024*1024*2) {
							newLenth = 1024*1024;
						} else if (s <= 1024*1024*4) {
							newLenth = 1024*1024*2;
						} else {
							newLenth = 1024*1024*4;
						}
					} else {
						if (s <= 1024*1024*8) {
							newLenth = 1024*1024*4;
						} else if (s <= 1024*1024*16) {
							newLenth = 1024*1024*8;
						} else if (s <= 1024*1024*32) {
							newLenth = 1024*1024*16;
						} else if (s <= 1024*1024*64) {
							newLenth = 1024*1024*32;
						} else if (s <= 1024*1024*128) {
							newLenth = 1024*1024*64;
						} else if (s <= 1024*1024*256) {
							newLenth = 1024*1024*128;
						} else if (s <= 1024*1024*512) {
							newLenth = 1024*1024*256;
						} else {
							newLenth = 1024*1024*512;
						}
					}
				}
				
				AtomicReferenceArray<Node> newTable;
				try {
					newTable = new AtomicReferenceArray<Node>(newLenth);
				} catch (Throwable e1) {
					newLenth = oldLength * 2;
					try {
						newTable = new AtomicReferenceArray<Node>(newLenth);
					} catch (Throwable e2) {
						return;
					}
				}

				nextTable = newTable;

				newTable = updateTable1(newTable, oldLength);
				newLenth = newTable.length();
				capacity = newLenth;
				nextTable = null;
				newLenth = newLenth / 4;
				if (newLenth >= 64) {
					shrinkThreshold = newLenth;
				} else {
					shrinkThreshold = 0;
				}
				table = newTable;
			} finally {
				helperCount.lazySet(0);
				resizeLock.unlock();
			}
		}
		private void helpTransfer(long tempCapacity) {
			if (resizeLock.tryLockTransfer()) {
				try {
					AtomicReferenceArray<Node> oldTable =table;
					int nopNumber = 2;
					while(true) {
						AtomicReferenceArray<Node> newTable = nextTable;
						if (newTable != null && oldTable == table) {
							helpTransferFromEnd(newTable, oldTable);
							break;
						}else {
							if (newTable != null&&resizeLock.resizing.get()!=0&&oldTable==table) {
								
								for(int i2=0;i2<nopNumber;i2++) {
									Thread.onSpinWait();
								}
								if(nopNumber<1390) {
									nopNumber*=2;
									continue;
								}
								nopNumber=30;
							}else {
								break;
							}
						}
						
					}
				}	finally {
					resizeLock.unlockTransfer();
				}
			}
			
		}

		private AtomicReferenceArray<Node> updateTable1(AtomicReferenceArray<Node> newTable, int oldLength) {
			
			int newLenth = newTable.length();
			// placeholder put into empty buckets
			Node m = new Node(null,null);
			m.status=3;
			Node n = null;
			int i=0;
			for (int l = 0; l < oldLength; l++) {
				Node list = table.get(l);
				if(list==null) {
					
					if (!table.compareAndSet(l, null, m)) {
						l--;
						continue;
					}else {
						continue;
					}
					
				}
				if(2==list.status) {
					continue;
				}
				synchronized (list) {
					if (list.status > 0) {
						if(1==list.status) {
							l--;
							continue;
						}
						if(3==list.status) {
							break;
						}
						continue;
					}
					list.status=3;
					if(list instanceof SubTable) {
						SubTable hn = (SubTable)list;
						AtomicReferenceArray<Node> table2 = hn.table;
						MiniLinkedList<Node> miniList = null;
						int oldLength2 = table2.length();
						loop2:for (int l2 = 0; l2 < oldLength2; l2++) {
							Node list2 = table2.get(l2);
							if (list2 == null) {
								continue;
							}
							if(list2 instanceof TreeBin) {
								miniList = ((TreeBin) list2).toLinkedList();
								while((n=miniList.poll())!=null) {
									i = indexFor(n.hash, newLenth);
									
									if (n.next != null) {
										NEXT_UPDATER.lazySet(n, null);
									}
									
									if (newTable.get(i) == null) {
										if(newTable.compareAndSet(i, null, n)) {
											continue;
										}
									}
									synchronized (newTable.get(i)) {
										NEXT_UPDATER.lazySet(n, newTable.get(i).next);
										NEXT_UPDATER.lazySet(newTable.get(i), n);
									}
								}
								miniList=null;
								continue loop2;
							}
							for (Node ll = list2; ll != null; ll = ll.next) {
								i = indexFor(ll.hash, newLenth);
								n = new Node(ll.key, ll.value, ll.hash);
								if (newTable.get(i) == null) {
									if(newTable.compareAndSet(i, null, n)) {
										continue;
									}
								}
								synchronized (newTable.get(i)) {
									NEXT_UPDATER.lazySet(n, newTable.get(i).next);
									NEXT_UPDATER.lazySet(newTable.get(i), n);
								}
							}
						}
						continue;
					}
					for (Node ll = list; ll != null; ll = ll.next) {
						i = indexFor(ll.hash, newLenth);
						n = new Node(ll.key, ll.value, ll.hash);
						if (newTable.get(i) == null) {
							if(newTable.compareAndSet(i, null, n)) {
								continue;
							}
						}
						synchronized (newTable.get(i)) {
							NEXT_UPDATER.lazySet(n, newTable.get(i).next);
							NEXT_UPDATER.lazySet(newTable.get(i), n);
						}
					}
				}
				
			}
			return newTable;
		}

		private void helpTransferFromEnd(AtomicReferenceArray<Node> newTable, AtomicReferenceArray<Node> oldTable) {
			
			int newLenth = newTable.length();
			// placeholder put into empty buckets
			Node m = new Node(null,null);
			m.status=3;
			for (int l = oldTable.length() - 1; l > 0; l--) {
				Node list = oldTable.get(l);
				if(list==null) {
					
					if (!oldTable.compareAndSet(l, null, m)) {
						l++;
						continue;
					}else {
						continue;
					}
					
				}else {
					if(2==list.status) {
						list.status=3;
						continue;
					}
				}
				
				synchronized (list) {
					if (list.status > 0) {
						if(1==list.status) {
							l++;
							continue;
						}else{
							if(2==list.status) {
								list.status=3;
								continue;
							}
						}
						break;
					}
					if(list instanceof SubTable) {
						SubTable hn = (SubTable)list;
						AtomicReferenceArray<Node> table2 = hn.table;
						MiniLinkedList<Node> miniList = null;
						int oldLength2 = table2.length();
						loop2:for (int l2 = 0; l2 < oldLength2; l2++) {
							Node list2 = table2.get(l2);
							if (list2 == null) {
								continue;
							}
							if(list2 instanceof TreeBin) {
								miniList = ((TreeBin) list2).toLinkedList();
								Node n;
								while((n=miniList.poll())!=null) {
									int i = indexFor(n.hash, newLenth);
									
									if (n.next != null) {
										NEXT_UPDATER.lazySet(n, null);
									}
									
									if (newTable.get(i) == null) {
										if(newTable.compareAndSet(i, null, n)) {
											continue;
										}
									}
									synchronized (newTable.get(i)) {
										NEXT_UPDATER.lazySet(n, newTable.get(i).next);
										NEXT_UPDATER.lazySet(newTable.get(i), n);
									}
								}
								miniList=null;
								continue loop2;
							}
							for (Node ll = list2; ll != null; ll = ll.next) {
								int i = indexFor(ll.hash, newLenth);
								Node n = new Node(ll.key, ll.value, ll.hash);
								if (newTable.get(i) == null) {
									if(newTable.compareAndSet(i, null, n)) {
										continue;
									}
								}
								synchronized (newTable.get(i)) {
									NEXT_UPDATER.lazySet(n, newTable.get(i).next);
									NEXT_UPDATER.lazySet(newTable.get(i), n);
								}
							}
						}
						list.status=3;
						continue;
					}
					for (Node ll = list; ll != null; ll = ll.next) {
						int i = indexFor(ll.hash, newLenth);
						Node n = new Node(ll.key, ll.value, ll.hash);
						if (newTable.get(i) == null) {
							if(newTable.compareAndSet(i, null, n)) {
								continue;
							}
						}
						synchronized (newTable.get(i)) {
							NEXT_UPDATER.lazySet(n, newTable.get(i).next);
							NEXT_UPDATER.lazySet(newTable.get(i), n);
						}
					}
					list.status=3;
				}
				
			}
		}
		private boolean helpResize() {
			if(resizeLock.transferring.get()==0) {
				helpTransfer(capacity);
			}
			if(helperCount.get()==0&&helperCount.compareAndSet(0, 1)) {
					helpTransferUpFromMiddle();
					return true;
			}
			if(1==helperCount.get()&&helperCount.compareAndSet(1, 2)) {
				helpTransferDownFromMiddle();
				return true;
			}
			
			return false;
		
			
	
		}
		private void helpTransferDownFromMiddle() {
			int i=0;
			AtomicReferenceArray<Node> oldTable = null;
			SubTable hn = null;
			int nopNumber = 2;
			oldTable = table;
			while(true) {
				AtomicReferenceArray<Node> newTable = nextTable;
				if (newTable == null || resizeLock.resizing.get() == 0 || oldTable != table) {
					break;
				}
				if ( newTable != null && oldTable==table) {
					int newLenth = newTable.length();
					// placeholder put into empty buckets
					Node m = new Node(null,null);
					m.status=2;
					Node n = null;
					int otemp = oldTable.length();
					int temp = otemp/2;
					for (int l = temp; l > 0; l--) {
						Node list = oldTable.get(l);
						if(list==null) {
							
							if (!oldTable.compareAndSet(l, null, m)) {
								l++;
								continue;
							}else {
								continue;
							}
							
						}
						synchronized (list) {
							if (list.status > 0) {
								if(1==list.status) {
									l++;
									continue;
								}
								break;
							}
							if(list instanceof SubTable) {
								hn = (SubTable)list;
								AtomicReferenceArray<Node> table2 = hn.table;
								MiniLinkedList<Node> miniList = null;
								int oldLength2 = table2.length();
								loop2:for (int l2 = 0; l2 < oldLength2; l2++) {
									Node list2 = table2.get(l2);
									if (list2 == null) {
										continue;
									}
									if(list2 instanceof TreeBin) {
										miniList = ((TreeBin) list2).toLinkedList();
										while((n=miniList.poll())!=null) {
											i = indexFor(n.hash, newLenth);
											
											if (n.next != null) {
												NEXT_UPDATER.lazySet(n, null);
											}
											
											if (newTable.get(i) == null) {
												if(newTable.compareAndSet(i, null, n)) {
													continue;
												}
											}
											synchronized (newTable.get(i)) {
												NEXT_UPDATER.lazySet(n, newTable.get(i).next);
												NEXT_UPDATER.lazySet(newTable.get(i), n);
											}
										}
										miniList=null;
										continue loop2;
									}
									for (Node ll = list2; ll != null; ll = ll.next) {
										i = indexFor(ll.hash, newLenth);
										n = new Node(ll.key, ll.value, ll.hash);
										if (newTable.get(i) == null) {
											if(newTable.compareAndSet(i, null, n)) {
												continue;
											}
										}
										synchronized (newTable.get(i)) {
											NEXT_UPDATER.lazySet(n, newTable.get(i).next);
											NEXT_UPDATER.lazySet(newTable.get(i), n);
										}
									}
								}
								list.status=2;
								continue;
							}
							for (Node ll = list; ll != null; ll = ll.next) {
								i = indexFor(ll.hash, newLenth);
								n = new Node(ll.key, ll.value, ll.hash);
								if (newTable.get(i) == null) {
									if(newTable.compareAndSet(i, null, n)) {
										continue;
									}
								}
								synchronized (newTable.get(i)) {
									NEXT_UPDATER.lazySet(n, newTable.get(i).next);
									NEXT_UPDATER.lazySet(newTable.get(i), n);
								}
							}
							list.status=2;
						}
						
					}
					break;
				}
				
				for(int i2=0;i2<nopNumber;i2++) {
					Thread.onSpinWait();
				}
				if(nopNumber<1390) {
					nopNumber*=2;
					continue;
				}
				nopNumber=30;
				
			}
		}
	
        private void helpTransferUpFromMiddle() {
            int newLenth, otemp, temp, oldLength2;
            AtomicReferenceArray<HashMap<K, V>.Node> newTable;
            AtomicReferenceArray<HashMap<K, V>.Node> oldTable = table;
            int nopNumber = 2;
            while ((newTable = nextTable) != null && resizeLock.resizing.get() != 0 && table == oldTable) {
                int i;
                if (newTable != null && table == oldTable) {
                    newLenth = newTable.length();
                    HashMap<K, V>.Node forwarder = new Node(null, null);
                    forwarder.status = 2;
                    HashMap<K, V>.Node n = null;
                    otemp = oldTable.length();
                    temp = otemp / 2;
                    for (int l = temp; l < otemp; l++) {
                        HashMap<K, V>.Node list = oldTable.get(l);
                        if (list != null) {
                            synchronized (list) {
                                if (list.status <= 0) {
                                    if (list instanceof SubTable) {
                                        HashMap<K, V>.SubTable hn = (SubTable) list;
                                        AtomicReferenceArray<HashMap<K, V>.Node> table = hn.table;
                                        oldLength2 = table.length();
                                        l3:
                                        for (int l2 = 0; l2 < oldLength2; l2++) {
                                            HashMap<K, V>.Node list2 = table.get(l2);
                                            if (list2 != null) {
                                                if (list2 instanceof TreeBin) {
                                                    MiniLinkedList<HashMap<K, V>.Node> miniList = ((TreeBin) list2).toLinkedList();
                                                    while (true) {
                                                        n = miniList.poll();
                                                        if (n == null) {
                                                            miniList=null;
                                                            continue l3;
                                                        }
                                                        i = indexFor(n.hash, newLenth);
                                                        if (n.next != null) {
                                                            NEXT_UPDATER.lazySet(n, null);
                                                        }
                                                        if (!((newTable.get(i) == null) && (newTable.compareAndSet(i, null, n)))) {
                                                            synchronized (newTable.get(i)) {
                                                                NEXT_UPDATER.lazySet(n, newTable.get(i).next);
                                                                NEXT_UPDATER.lazySet(newTable.get(i), n);
                                                            }
                                                        }
                                                    }
                                                }

                                                for (HashMap<K, V>.Node ll = list2; ll != null; ll = ll.next) {
                                                    i = indexFor(ll.hash, newLenth);
                                                    n = new Node(ll.key, ll.value, ll.hash);
                                                    if (!((newTable.get(i) == null) && (newTable.compareAndSet(i, null, n)))) {
                                                        synchronized (newTable.get(i)) {
                                                            NEXT_UPDATER.lazySet(n, newTable.get(i).next);
                                                            NEXT_UPDATER.lazySet(newTable.get(i), n);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        for (HashMap<K, V>.Node ll = list; ll != null; ll = ll.next) {
                                            i = indexFor(ll.hash, newLenth);
                                            n = new Node(ll.key, ll.value, ll.hash);
                                            if (!((newTable.get(i) == null) && (newTable.compareAndSet(i, null, n)))) {
                                                synchronized (newTable.get(i)) {
                                                    NEXT_UPDATER.lazySet(n, newTable.get(i).next);
                                                    NEXT_UPDATER.lazySet(newTable.get(i), n);
                                                }
                                            }
                                        }
                                    }
                                    // bucket has been copied into the new table
                                    list.status = 2;
                                } else if (1 == list.status) {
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

        private int indexFor(int h, int length) {
            return (length - 1) & h;
        }

		// 结点元素：保存键、值、哈希值以及下一个结点
		private class Node {

			private int hash; // 元素的哈希值
			private K key; // 元素的键
			volatile V value; // 元素的值
			volatile Node next; // 下一个结点元素
			private int status; // 大于0时表示此结点正在被更新

			private Node() {
			}

			//生成结点元素
			private Node(K key, V value, int hash) {
				this.key = key;
				this.hash = hash;
				VALUE_UPDATER.lazySet(this, value);
			}

			Node(Node si, Node si1) {
				this();
			}

		}

		// 原子更新结点的下一个元素
		private static final AtomicReferenceFieldUpdater<HashMap.Node, HashMap.Node> NEXT_UPDATER =
				AtomicReferenceFieldUpdater.newUpdater(HashMap.Node.class, HashMap.Node.class, "next");

		// 用于保存整个表格，桶中元素较多时转换为树结点
		private class SubTable extends Node {
			private long threshold; // 扩容阈值
			private long count = 0;// 元素计数
			private long shrinkThreshold; // 缩容阈值
			private volatile AtomicReferenceArray<Node> table;// 存储结点的数组
			private static final int MAX_LENGTH = 1 << 29; // 整个表的最大长度，达到后不再扩容
			private static final int MIN_SHRINK_LENGTH = 32; // 新长度小于32时不再缩容

			//初始容量为8，扩容阈值为16，缩容阈值为8
			private SubTable() {
				super();
				threshold = 16;
				shrinkThreshold = 8;// 初始化缩容阈值
				table = new AtomicReferenceArray<Node>(8);
			}

			// 无锁读取，表被替换或并发修改时重新读取
			private V get(K key, int hash) {
				retry: for (;;) {
					try {
						AtomicReferenceArray<Node> table = this.table;
						int i = indexFor(hash, table.length());// 计算元素索引
						Node e = table.get(i);
						if (e != null) {
							if (e instanceof TreeBin) {
								V v = ((TreeBin) e).get(key);
								if (v != null) {
									if (table != this.table) {
										continue;
									}
									return v;
								}
							} else {
								for (Node n = e; n != null; n = n.next)
								{
									if (hash == n.hash && key.equals(n.key)) {
										if (table != this.table) { // 表已被替换，重新读取
											continue retry;
										}
										return n.value;
									}
								}
							}
						}

						// 判断有没有其他线程正在修改这里
						if (isUpdate(e, i, table))
							continue;
						if (e != null && e instanceof TreeBin) {
							V v = ((TreeBin) e).get(key);
							if (v != null) {
								return v;
							}
						}
						// 同样判断期间有没有别人修改
						if (!isUpdate(e, i, table))
							return null;
					} catch (ArrayIndexOutOfBoundsException | NullPointerException e) { // 并发修改表时可能发生，重新读取
						continue;
					}
				}
			}

			// 将链表中的元素复制后逐个加入当前表
			private void addAll(Node e) {
				AtomicReferenceArray<Node> table = this.table;
				int len = table.length();
				for (; e != null; e = e.next) {
					Node n = new Node(e.key, e.value, e.hash);
					int i = indexFor(e.hash, len);
					Node m = table.get(i);
					if (m == null)
						table.lazySet(i, n);
					else {
						if (m.next != null)
							n.next = m.next;
						m.next = n; // 插入到头结点之后
					}
					count += 1;
				}

			}

			// 添加数据，键已存在时替换值并返回旧值
			private V put(Node node, int hash) {
				V ov;
				AtomicReferenceArray<Node> table = this.table;
				int len = table.length(), i = HashMap.this.indexFor(hash, len);// 计算索引位置
				Node n = table.get(i);// 想要插入数据的索引位置
				if (n == null)
					table.set(i, node);// 位置为空直接放入
				else if (n instanceof TreeBin) { // 该位置是树结点，放入树中
					TreeBin treen = (TreeBin) n;
					ov = treen.put(node);
					if (ov != null)
						return ov;// 返回旧值
				} else { // 此索引位置为单链表
					int num = 0;// 计算该索引位置下链表有多少元素
					K key = node.key;
					Node e = n;
					for (;; num++) {
						if (hash == e.hash && key.equals(e.key)) { // 键已存在，替换值
							ov = e.value;
							e.value = node.value;
							return ov;
						}
						if (e.next == null)
							break;
						else
							e = e.next;
					}
					e.next = node;// 加到链表末尾
					if (num > 7) { // 链表过长时转换为树结点
						TreeBin tree = new TreeBin();
						e = n;
						while (e != null) {
							tree.put(new Node(e.key, e.value, e.hash));
							e = e.next;
						}
						table.set(i, tree);
					}
				}
				count++;// 总的元素量增大
				if (count > threshold && len < MAX_LENGTH)// 当元素个数大于扩容阈值，并且表长度小于最大值
					addCapacity(len);// 扩容
				return null;
			}

			// 键不存在时才添加，添加成功返回true
			public boolean notContainsPut(Node node, int hash) { 
				Node m;
				boolean b = false;
				AtomicReferenceArray<Node> table = this.table;
				int len = table.length(), i = HashMap.this.indexFor(hash, len);// 计算索引位置
				m = table.get(i);// 根据索引获取老数据
				if (m == null)
					table.set(i, node);// 若为空直接插入新数据
				else if (m instanceof TreeBin) {
					TreeBin treen = (TreeBin) m;
					b = treen.notContainsPut(node);
					if (!b)
						return false;// 该键已经存在树中
				} else { 
					int num = 0;// 计算链表中的元素个数
					
					K key = node.key;
					Node e = m;
					for (;; num++) {
						if (hash == e.hash && key.equals(e.key))
							return false;
						if (e.next == null)
							break;
						else
							e = e.next;
					}
					e.next = node;// 加到链表末尾
					b = true;
					if (num > 2) { // 转换为树结点
						TreeBin tree = new TreeBin();
						e = m;
						while (e != null) {
							tree.put(new Node( e.key,e.value, e.hash));
							e = e.next;
						}
						table.set(i, tree);
					}
				}
				count++;// 总的元素量增大
				if (count > len && len < MAX_LENGTH)// 当元素个数大于表长度，并且表长度小于最大值
					addCapacity(len);// 扩容
				return true;
			}

			// 删除键对应的结点，返回被删除的结点
			private Node remove(K key, int hash, Thread lockee) {
				Node oe = null;
				AtomicReferenceArray<Node> table = this.table;
				int len = table.length(), i = indexFor(hash, len);// 计算索引位置
				Node e = table.get(i);
				if (e != null) {
					if (!(e instanceof TreeBin)) {
						Node p = null;// 上一个结点
						for (; e != null; e = e.next) {
							if (hash == e.hash && key.equals(e.key)) {
								if (table.get(i) == e)// 被删除的是头结点
									table.set(i, e.next);
								else
									p.next = e.next;
								oe = e;
								break;
							}
							p = e;// 保存上一个结点
						}
					} else {
						TreeBin tree = (TreeBin) e;
						oe = tree.remove(key);
					}
				}
				if (oe != null) {
					count--;// 总的元素量变小了
					if (count < shrinkThreshold)// 当元素个数小于缩容阈值
						removeCapacity(len);// 缩容
					return oe;
				} else
					return null;
			}

			// 键和值都相同时才删除
			private boolean remove(K key, V value, int hash, Thread lockee) {
				Node p = null;
				boolean b = false;
				AtomicReferenceArray<Node> table = this.table;
				int len = table.length(), i = indexFor(hash, len);// 计算索引位置
				Node e = table.get(i);
				if (e != null) {
					if (!(e instanceof TreeBin)) {// 遍历链表寻找元素
						for (; e != null; e = e.next) {
							if (hash == e.hash && key.equals(e.key) && value.equals(e.value)) {
								if (table.get(i) == e)// 被删除的是头结点
									table.set(i, e.next);
								else
									p.next = e.next;
								b = true;
								break;
							}
							p = e;// 保存上一个结点
						}
					} else {
						TreeBin tree = (TreeBin) e;
						b = tree.remove(key, value);
					}
				}
				if (b) {
					count--;// 总的元素量变小了
					if (count < shrinkThreshold)// 当元素个数小于缩容阈值
						removeCapacity(len);// 缩容
					return b;
				} else
					return false;
			}

			// 删除所有值相同的元素，返回删除的个数
			@SuppressWarnings("unchecked")
			private long removeAll(V value) {

				int n = 0;
				AtomicReferenceArray<Node> table = this.table;
				int len = table.length();
				long c = 0;
				Node e;
				Node p = null;
				Node m = null;
				Node nm = m;
				boolean b = false;
				boolean r = false;
				while (n < len) {
					e = table.get(n);
					if (e != null) {
						if (!(e instanceof TreeBin)) {// 遍历链表寻找元素
							for (; e != null; e = e.next) {
								if (value.equals(e.value)) {
									count--;
									c++;
									if (table.get(n) == e) {
										nm = e.next;
										while (nm != null && value.equals(nm.value))
											nm = nm.next;
										m = nm;// 头结点被删除后的新头结点，没有则为null
										r = true;// 头结点被删除
									}
									if (p != null) {
										p.next = e.next;
										b = true;
									}
								}

								if (b) {
									b = false;
								} else
									p = e;// 保存上一个结点
							}
							if (r) {
								table.set(n, m);// 设置新的头结点
								r = false;
							}
							p = null;
							m = null;

						} else {
							TreeBin tree = (TreeBin) e;
							long removed = tree.removeAll(value);
							count -= removed;
							c += removed;
						}
					}
					n++;
				}
				if (count < shrinkThreshold)// 当元素个数小于缩容阈值
					removeCapacity(len);// 缩容
				return c;
			}

			
			
			private boolean containsValue(V value) {
				for (;;) {
					try {
						AtomicReferenceArray<Node> table = this.table;
						int size = table.length();

						Node e;
						TreeBin tree;
						for (int n = 0; n < size; n++) {
							e = table.get(n);
							if (e != null) {
								if (!(e instanceof TreeBin)) {// 遍历链表寻找元素
									for (; e != null; e = e.next) {
										if (value.equals(e.value))
											return true;
									}
								} else {
									tree = (TreeBin) e;
									if (tree.containsValue(value))
										return true;
									if (tree.containsValue(value))
										return true;
								}
							}
						}
						// 遍历期间表被修改时重新遍历
						if (isUpdate(table.get(0), 0, table))
							continue;
						return false;
					} catch (ArrayIndexOutOfBoundsException | NullPointerException e1) {

					}
				}
			}

			
			
			// 键存在且值等于旧值时替换为新值
			private boolean compareAndSwap(K key, V oldV, V newV, int hash) {
				Node n;
				TreeBin tree;
				boolean b = false;
				AtomicReferenceArray<Node> table = this.table;
				int len = table.length(), i = HashMap.this.indexFor(hash, len);// 计算索引位置
				n = table.get(i);
				if (n != null) {
					if (n instanceof TreeBin) {
						tree = (TreeBin) n;
						b = tree.compareAndSwap(key, oldV, newV);
					} else {
						for (; n != null; n = n.next) {
							if (hash == n.hash && key.equals(n.key)) {// 键相同，还需比较值
								if (oldV.equals(n.value)) {
									n.value = newV;
									return true;
								}
							}
						}
					}
				}
				if (!b)
					return false;
				else
					return true;
			}

			

			// 增加容量
			private void addCapacity(int oldLenth) {
				int newLenth = oldLenth * 2;
				AtomicReferenceArray<Node> newTable;
				try {
					newTable = new AtomicReferenceArray<Node>(newLenth);
				} catch (Throwable e) {
					return;
				}
				updateTable2(newTable, oldLenth);// 更新表

				threshold = newLenth * 2;
				if (newLenth >= MIN_SHRINK_LENGTH)
					shrinkThreshold = newLenth / 4;
				else
					shrinkThreshold = 0; // 不再缩容
			}

			// 将所有元素加入指定的map
			private void addMap(Map<K, V> s) {
				Node e;
				TreeBin tree;
				AtomicReferenceArray<Node> table = this.table;
				int len = table.length();
				for (int n = 0; n < len; n++) {
					e = table.get(n);
					if (e != null) {
						if (!(e instanceof TreeBin)) {// 遍历链表
							for (; e != null; e = e.next) {
								s.put(e.key, e.value);
							}
						} else {
							tree = (TreeBin) e;
							tree.addMap(s);
						}
					}
				}
			}

			// 缩小容量，新长度为原来的四分之一
			private void removeCapacity(int oldLenth) {

				int newLenth = oldLenth / 4;
				AtomicReferenceArray<Node> newTable;
				try {
					newTable = new AtomicReferenceArray<Node>(newLenth);
				} catch (Throwable e) {
					return;
				}
				updateTable2(newTable, oldLenth);
				if (newLenth >= MIN_SHRINK_LENGTH)
					shrinkThreshold = newLenth / 4;
				else
					shrinkThreshold = 0; // 不再缩容
			}

			
 
			//将所有元素移到新表，然后替换旧表
			@SuppressWarnings("unchecked")
			private void updateTable2(AtomicReferenceArray<Node> newTable, int oldLenth) {
				MiniLinkedList<Node> miniList = null;
				Node e, m = null, nm;
				int newLenth = newTable.length();
				AtomicReferenceArray<Node> table = this.table;
				boolean b;
				for (int n = 0; n < oldLenth; n++) {
					e = table.get(n);
					if (e != null) {
						if (e instanceof TreeBin) {// 树结点先转换为链表
							miniList = ((TreeBin) e).toLinkedList();
							b = true;
							while (b) {
								m = miniList.poll();// 取出并删除链表的第一个元素
								if (m != null) {
									int i = indexFor(m.hash, newLenth);// 计算索引位置

									if (m.next != null)
										NEXT_UPDATER.lazySet(m, null);
									if (newTable.get(i) == null)
										newTable.lazySet(i, m);
									else {
										NEXT_UPDATER.lazySet(m, newTable.get(i).next);
										NEXT_UPDATER.lazySet(newTable.get(i), m);
									}

								} else {
									miniList = null;
									b = false;
								}

							}
						} else {
							for (m = e; m != null; m = m.next) {// 遍历链表，复制每个结点
								int i = indexFor(m.hash, newLenth);
								nm = new Node(m.key, m.value, m.hash);
								if (newTable.get(i) == null)// 该位置为空直接放入
									newTable.lazySet(i, nm);
								else {// hash冲突情况下插入到头结点之后
									NEXT_UPDATER.lazySet(nm, newTable.get(i).next);
									NEXT_UPDATER.lazySet(newTable.get(i), nm);
								}
							}
						}
					}
				}
				// 用新表替换旧表
				this.table = newTable;
			}

			
			//检测读取期间表或该位置是否被其他线程修改
			private boolean isUpdate(Node e, int i, AtomicReferenceArray<Node> table) {
				AtomicReferenceArray<Node> tableNow = this.table;
				int len = tableNow.length();

				if (table != tableNow)// 表已被替换
					return true;
				if (e != null) {
					if (e.status > 0)
						return true;
					else if (len <= i || e != tableNow.get(i))
						return true;
				} else {
					if (len <= i || tableNow.get(i) != null)
						return true;
				}
				// 再次检查表是否已被替换
				return table != this.table;
			}
		}

		

    // Node value updater
    private static final AtomicReferenceFieldUpdater<HashMap.Node, Object> VALUE_UPDATER = AtomicReferenceFieldUpdater
                                                                                    .newUpdater(HashMap.Node.class, Object.class,
                                                                                        "value");
    // HashMap's inner tree class
    private class TreeBin extends HashMap<K, V>.Node {

      private volatile HashMap<K, V>.TreeBin.TreeNode root;

      private TreeBin() {
        super();
        root = null;
      }

      // Builds a tree holding the given node as its root
      private TreeBin(HashMap<K, V>.Node node) {
        super();
        this.root = new TreeNode(node);
      }

      private V put(HashMap<K, V>.Node ins) {

        if (root == null) {
          root = new TreeNode(ins);
          return null;
        }

        var ko = (Comparable<? super K>) ins.key;
        V origin = null;
        var prev = (TreeNode) null;
        var curr = root;

        while (curr != null) {
          int i = ko.compareTo(curr.node.key);
          if (i < 0) {
            prev = curr;
            curr = curr.left;
          } else if (i > 0) {
            prev = curr;
            curr = curr.right;
          } else {
            origin = curr.node.value;
            curr.node = ins;
            return origin;
          }
        }

        if (ko.compareTo(prev.node.key) < 0) {
          prev.left = new TreeNode(ins);
        } else {
          prev.right = new TreeNode(ins);
        }

        return null;
      }

      private boolean notContainsPut(HashMap<K, V>.Node ins) {

        if (root == null) {
          root = new TreeNode(ins);
          return true;
        }

        var ko = (Comparable<? super K>) ins.key;

        var prev = (TreeNode) null;
        var curr = root;

        while (curr != null) {
          int i = ko.compareTo(curr.node.key);
          if (i < 0) {
            prev = curr;
            curr = curr.left;
          } else if (i > 0) {
            prev = curr;
            curr = curr.right;
          } else {
            return false;
          }
        }

        if (ko.compareTo(prev.node.key) < 0) {
          prev.left = new TreeNode(ins);
        } else {
          prev.right = new TreeNode(ins);
        }

        return true;
      }

      // Removes the entry for key; an entry with two children is replaced by its in-order predecessor
      private HashMap<K, V>.Node remove(K key) {

        if (root == null) {
          return null;
        }

        var ko = (Comparable<? super K>) key;

        var prev = (TreeNode) null;
        var curr = root;

        while (curr != null) {
          int i = ko.compareTo(curr.node.key);
          if (i < 0) {
            prev = curr;
            curr = curr.left;
          } else if (i > 0) {
            prev = curr;
            curr = curr.right;
          } else {
            break;
          }
        }

        if (curr == null) {
          return null;
        }

        var node = curr.node;
        curr.node = null;

        if (curr.left != null && curr.right != null) {
          var old = curr;
          prev = curr;
          curr = curr.left;
          while (curr.right != null) {
            prev = curr;
            curr = curr.right;
          }

          old.node = curr.node;
        }

        var next = curr.left;

        if (next == null) {
          next = curr.right;
        }

        if (prev == null) {
          root = next;
        } else if (prev.left == curr) {
          prev.left = next;
        } else {
          prev.right = next;
        }
        return node;
      }

      private boolean remove(K key, V value) {

        if (root == null) {
          return false;
        }

        var ko = (Comparable<? super K>) key;

        var prev = (TreeNode) null;
        var curr = root;

        while (curr != null) {
          int i = ko.compareTo(curr.node.key);
          if (i < 0) {
            prev = curr;
            curr = curr.left;
          } else if (i > 0) {
            prev = curr;
            curr = curr.right;
          } else {
            if (value.equals(curr.node.value)) {
              break;
            }

            return false;
          }
        }

        if (curr == null) {
          return false;
        }

        if (curr.left != null && curr.right != null) {
          var old = curr;
          prev = curr;
          curr = curr.left;
          while (curr.right != null) {
            prev = curr;
            curr = curr.right;
          }

          old.node = curr.node;
        }

        var next = curr.left;

        if (next == null) {
          next = curr.right;
        }

        if (prev == null) {
          root = next;
        } else if (prev.left == curr) {
          prev.left = next;
        } else {
          prev.right = next;
        }
        return true;
      }

      private long removeAll(V value) {

        long removeNumber = 0L;
        var stack = new MiniLinkedList<HashMap<K, V>.TreeBin.TreeNode>();

        findValue : while (true) {
          var node = root;
          stack.clear();

          while (true) {
            while (node != null) {
              stack.add(node);
              node = node.left;
            }

            if (stack.size > 0L) {

              node = stack.pollLast();

              if (node.node.value.equals(value)) {

                remove(node.node.key);
                removeNumber++;

                continue findValue;
              } else {
                node = node.right;
              }
            } else {
              return removeNumber;
            }
          }
        }
      }

      private boolean compareAndSwap(K key, V expect, V update) {
        var ko = (Comparable<? super K>) key;
        var curr = root;

        while (true) {
          if (curr == null) {
            return false;
          }

          int i = ko.compareTo(curr.node.key);

          if (i < 0) {
            curr = curr.left;
          } else if (i > 0) {
            curr = curr.right;
          } else {
            break;
          }
        }

        if (expect.equals(curr.node.value)) {
          curr.node.value = update;
          return true;
        }

        return false;
      }

      private V get(K key) {

        var ko = (Comparable<? super K>) key;
        var curr = root;

        while (curr != null) {
          int i = ko.compareTo(curr.node.key);
          if (i < 0) {
            curr = curr.left;
          } else if (i > 0) {
            curr = curr.right;
          } else {
            return curr.node.value;
          }
        }

        return null;
      }

      private boolean containsValue(V value) {

        var stack = new MiniLinkedList<HashMap<K, V>.TreeBin.TreeNode>();
        var curr = root;

        while (true) {
          while (curr != null) {
            stack.add(curr);
            curr = curr.left;
          }

          if (stack.size > 0L) {
            curr = stack.pollLast();
            if (curr.node.value.equals(value)) {
              return true;
            } else {
              curr = curr.right;
            }
          } else {
            return false;
          }
        }
      }

      private void addMap(Map<K, V> map) {

        var stack = new MiniLinkedList<HashMap<K, V>.TreeBin.TreeNode>();
        var curr = root;

        while (curr != null || stack.size > 0L) {
          while (curr != null) {
            stack.add(curr);
            curr = curr.left;
          }

          curr = stack.pollLast();
          map.put(curr.node.key, curr.node.value);
          curr = curr.right;
        }
      }

      private MiniLinkedList<HashMap<K, V>.Node> toLinkedList() {

        var list = new MiniLinkedList<HashMap<K, V>.Node>();
        var stack = new MiniLinkedList<HashMap<K, V>.TreeBin.TreeNode>();
        var curr = root;

        while (curr != null || stack.size > 0L) {

          while (curr != null) {
            stack.add(curr);
            curr = curr.left;
          }

          curr = stack.poll();
          list.add(curr.node);
          curr = curr.right;
        }

        return list;
      }

      // Tree entry: the stored node with its left and right children
      private class TreeNode {

        private volatile HashMap<K, V>.Node node;
        private volatile HashMap<K, V>.TreeBin.TreeNode   left;
        private volatile HashMap<K, V>.TreeBin.TreeNode   right;

        private TreeNode(HashMap<K, V>.Node node) {
          this.node = node;
        }
      }
    }

    private class ResizeLock {

      private final AtomicInteger resizing = new AtomicInteger();
      private final AtomicInteger transferring = new AtomicInteger();

      private final LinkedQueue<Thread> waiters = new LinkedQueue<>();

      private boolean tryLock() {
        if (resizing.get() == 0 && resizing.compareAndSet(0, 1)) {
          return true;
        }
        return false;
      }

      private boolean tryLockTransfer() {
        if (transferring.get() == 0 && transferring.compareAndSet(0, 1)) {
          return true;
        }
        return false;
      }

      private void lock() {

        var thread = Thread.currentThread();

        int spin = 2;
        var interrupted = false;

        while (true) {

          if (resizing.get() == 0 && resizing.compareAndSet(0, 1)) {
            if (interrupted) {
              thread.interrupt();
            }
            return;
          }

          if (thread.isInterrupted()) {
            interrupted = true;
            Thread.interrupted();
          }

          synchronized (transferring) {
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

      private void unlock() {

        resizing.set(0);
        var t = waiters.peek();
        if (t != null) {
          LockSupport.unpark(t);
        }
      }

      private void unlockTransfer() {

        transferring.set(0);
        var t = waiters.peek();
        if (t != null) {
          LockSupport.unpark(t);
        }
      }

      private void awaitUnlock(Thread thread) {

        var interrupted = false;

        //quick check
        if (resizing.get() == 0 && HashMap.this.nextTable == null) {
          return;
        }

        waiters.offer(thread);

        while (true) {
          //check waked
          if (resizing.get() == 0 && HashMap.this.nextTable == null) {
            break;
          }

          // handle interrupt
          if (thread.isInterrupted()) {
            interrupted = true;
            Thread.interrupted();
          }

          // park unless this thread is the head
          if (1 == resizing.get()) {
            if (thread != waiters.peek()) {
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
        waiters.remove(thread);
        // resume head
        if (resizing.get() == 0 && HashMap.this.nextTable == null) {
          LockSupport.unpark(waiters.peek());
        }
      }
    }

    // Mixes the high bits of the hash into the low bits
    private int spread(int h) {

      return (h ^ (h >>> 16));
    }
	}

    public static class FastList<E> {

        private volatile LinkedQueue<E>[] queues;

        private final LinkedQueue<Waiter> waiters = new LinkedQueue<>();

        private static final int BUCKET_COUNT = 16;

        private static final long PARK_NANOS = 156L * 6_000_000L;

        private static final AtomicIntegerFieldUpdater<Waiter>
                HINT_UPDATER = AtomicIntegerFieldUpdater.newUpdater(Waiter.class, "hint");

        private static final AtomicIntegerFieldUpdater<Waiter>
                STATE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(Waiter.class, "state");


        public FastList() {
            LinkedQueue[] newBuckets = new LinkedQueue[BUCKET_COUNT];
            for (int i = 0; i < BUCKET_COUNT; i++) {
                newBuckets[i] = new LinkedQueue<E>();
            }
            queues = newBuckets;
        }

        public void add(E e) {
            if (null == e)
                return;

            int slot = currentSlot();
            queues[slot].offer(e);

            Waiter waiter = waiters.peek();
            if (null == waiter)
                return;

            // wake a parked taker and hint the bucket that was just filled
            int state = waiter.state;
            if ((1 == state) && STATE_UPDATER.compareAndSet(waiter, 1, 0)) {
                if (-2 != waiter.hint)
                    HINT_UPDATER.lazySet(waiter, slot);
                LockSupport.unpark(waiter.thread);
            }
        }

        public E take() {
            Thread me             = Thread.currentThread();
            LinkedQueue[] buckets  = queues;
            int index             = slotOf(me);
            LinkedQueue<E> self    = buckets[index];
            E e                   = self.poll();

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

                e = (E) ((attempts < BUCKET_COUNT) ? buckets[index].poll() : buckets[index].pollOnce());

                if (null != e) {
                    selfInterruptIf(isInterrupted, me);
                    return e;
                }

                if (++attempts > BUCKET_COUNT) {
                    if (attempts % (BUCKET_COUNT / 2) == 0) {
                        spins = spin(spins);
                    }
                    if (attempts > BUCKET_COUNT * 10)
                        return awaitTake(me, isInterrupted);
                }
            }
        }

        private E awaitTake(final Thread t, boolean isInterrupted) {
            LinkedQueue[] buckets = queues;
            Waiter waiter = new Waiter(t);
            HINT_UPDATER.lazySet(waiter, -1);
            waiters.offer(waiter);

            E e = null;
            Waiter head = null;
            while (null == e) {
                if (t.isInterrupted()) {
                    isInterrupted = true;
                    Thread.interrupted();
                }

                // first round only marks the waiter as parkable, later rounds park
                if (0 == waiter.state) {
                    waiter.state = 1;
                } else {
                    head = waiters.peek();
                    if (t == head.thread) {
                        LockSupport.parkNanos(PARK_NANOS);
                    } else
                        LockSupport.parkNanos(PARK_NANOS);
                }

                for (int k = 0; k < BUCKET_COUNT; k++) {
                    int hint = waiter.hint;
                    if (-1 < hint) {
                        e = (E) buckets[hint].pollOnce();
                        if (null != e)
                            break;
                        HINT_UPDATER.lazySet(waiter, -1);
                    }

                    e = (E) buckets[k].pollOnce();
                    if (null != e)
                        break;
                }
            }

            waiters.remove(waiter);
            head = waiters.peek();
            if (null != head)
                LockSupport.unpark(head.thread);
            if (isInterrupted)
                t.interrupt();
            return e;
        }

        public E take(long time) {
            if (0 > time) return null;

            Thread me             = Thread.currentThread();
            LinkedQueue[] buckets  = queues;
            int index             = slotOf(me);
            LinkedQueue<E> self    = buckets[index];
            E e                   = self.poll();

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

                e = (E) ((attempts < BUCKET_COUNT) ? buckets[index].poll() : buckets[index].pollOnce());

                if (null != e) {
                    selfInterruptIf(isInterrupted, me);
                    return e;
                }

                if (++attempts > BUCKET_COUNT) {
                    if (attempts % (BUCKET_COUNT / 2) == 0) {
                        spins = spin(spins);
                    }

                    time = endTime - System.nanoTime();
                    if (0 >= time) {
                        selfInterruptIf(isInterrupted, me);
                        return null;
                    }

                    if (attempts > BUCKET_COUNT * 10)
                        return awaitTake(me, time, isInterrupted);

                }
            }
        }

        private E awaitTake(final Thread t, long time, boolean isInterrupted) {
            long endTime = System.nanoTime() + time;

            LinkedQueue[] buckets = queues;
            Waiter waiter = new Waiter(t);
            HINT_UPDATER.lazySet(waiter, -1);
            waiters.offer(waiter);

            E e = null;
            while (null == e) {
                if (t.isInterrupted()) {
                    isInterrupted = true;
                    Thread.interrupted();
                }

                // first round only marks the waiter as parkable, later rounds park
                if (0 == waiter.state) {
                    waiter.state = 1;
                } else {
                    time = endTime - System.nanoTime();
                    if (0 >= time) break;
                    LockSupport.parkNanos(time);
                    time = endTime - System.nanoTime();
                    if (0 >= time) break;
                }

                for (int k = 0; k < BUCKET_COUNT; k++) {
                    int hint = waiter.hint;
                    if (-1 < hint) {
                        e = (E) buckets[hint].pollOnce();
                        if (null != e)
                            break;
                        HINT_UPDATER.lazySet(waiter, -1);
                    }

                    e = (E) buckets[k].pollOnce();
                    if (null != e)
                        break;
                }
            }

            waiters.remove(waiter);
            Waiter head = waiters.peek();
            if (null != head)
                LockSupport.unpark(head.thread);

            if (isInterrupted)
                t.interrupt();

            return e;
        }

        public E takeInterruptibly() {
            Thread t             = Thread.currentThread();
            if (t.isInterrupted()) return null;

            LinkedQueue[] buckets = queues;
            int index            = slotOf(t);
            LinkedQueue<E> self   = buckets[index];
            E e                  = self.poll();

            if (null != e)
                return e;

            int spins = 128, attempts = 0;
            while(true) {
                index = (index < 15) ? index + 1 : 0;
                if (t.isInterrupted()) return null;
                e = (E) ((attempts < BUCKET_COUNT) ? buckets[index].poll() : buckets[index].pollOnce());
                if (null != e) return e;
                if (++attempts > BUCKET_COUNT) {
                    if (attempts % (BUCKET_COUNT / 2) == 0) {
                        spins = spin(spins);
                    }
                    if (attempts > BUCKET_COUNT * 10)
                        return awaitTakeInterruptibly(t);
                }
            }
        }

        private E awaitTakeInterruptibly(final Thread t) {
            LinkedQueue[] buckets = queues;
            Waiter waiter = new Waiter(t);
            HINT_UPDATER.lazySet(waiter, -1);
            waiters.offer(waiter);

            E e = null;
            Waiter head = null;
            while (null == e) {
                if (t.isInterrupted()) break;
                // first round only marks the waiter as parkable, later rounds park
                if (0 == waiter.state) {
                    waiter.state = 1;
                } else {
                    head = waiters.peek();
                    if (t == head.thread) {
                        LockSupport.parkNanos(PARK_NANOS);
                    } else
                        LockSupport.parkNanos(PARK_NANOS);
                }

                if (t.isInterrupted()) break;

                for (int k = 0; k < BUCKET_COUNT; k++) {
                    int hint = waiter.hint;
                    if (-1 < hint) {
                        e = (E) buckets[hint].pollOnce();
                        if (null != e)
                            break;
                        HINT_UPDATER.lazySet(waiter, -1);
                    }

                    e = (E) buckets[k].pollOnce();
                    if (null != e)
                        break;
                }
            }

            waiters.remove(waiter);
            head = waiters.peek();
            if (null != head)
                LockSupport.unpark(head.thread);
            return e;
        }

        public boolean contains(E e) {
            if (null == e) return false;

            LinkedQueue[] buckets = queues;
            if (buckets[currentSlot()].contains(e)) return true;
            for (int i = 0; i < BUCKET_COUNT; i++) {
                if (buckets[i].contains(e))
                    return true;
            }
            return false;
        }

        public boolean remove(E e) {
            if (null == e) return false;

            LinkedQueue[] buckets = queues;
            if (buckets[currentSlot()].remove(e)) return true;
            for (int i = 0; i < BUCKET_COUNT; i++) {
                if (buckets[i].remove(e))
                    return true;
            }
            return false;
        }

        public java.util.LinkedList<E> removeAll() {
            java.util.LinkedList<E> result = new java.util.LinkedList<>();

            LinkedQueue[] buckets = queues;
            for (int i = 0; i < BUCKET_COUNT; i++) {
                buckets[i].removeAll(result);
            }
            return result;
        }

        public java.util.LinkedList<E> toList() {
            java.util.LinkedList<E> result = new java.util.LinkedList<>();

            LinkedQueue[] buckets = queues;
            for (int i = 0; i < BUCKET_COUNT; i++) {
                buckets[i].toList(result);
            }
            return result;
        }

        /**
         * Swaps in fresh buckets, then drains the old ones.
         */
        public void clear() {
            LinkedQueue[] fresh = new LinkedQueue[BUCKET_COUNT];
            for (int i = 0; i < BUCKET_COUNT; i++) {
                fresh[i] = new LinkedQueue<E>();
            }
            LinkedQueue[] old = queues;
            queues = fresh;

            for (int round = 0; round < 2; round++)
                for (int i = 0; i < BUCKET_COUNT; i++) {
                    LinkedQueue<E> bucket = old[i];
                    while (bucket.poll() != null)
                        ;
                }
        }

        private int spin(int spins) {
            synchronized (waiters) {
                for (int i = 0; i < spins; i++) {
                    Thread.onSpinWait();
                }
            }

            return spins < 1390 ? spins * 2 : 128;
        }

        private void selfInterruptIf(boolean isInterrupted, Thread t) {
            if (isInterrupted)
                t.interrupt();
        }

        private static class Waiter {
            private final Thread thread;
            volatile int hint;
            volatile int state;
            private Waiter(Thread t) {
                thread = t;
            }
        }

        private int currentSlot() {
            int h = Thread.currentThread().hashCode();
            h ^= h >>> 16;
            return h & (BUCKET_COUNT - 1);
        }

        private int slotOf(Thread t) {
            int h = t.hashCode();
            h ^= h >>> 16;
            return h & (BUCKET_COUNT - 1);
        }

    }

    public static class ThreadPool {
        private final int maxCoreIndex, stealScanLimit;
        private final Core[] cores;
        private volatile boolean daemon;
        private static final AtomicIntegerFieldUpdater<Task> TASK_STATE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(Task.class, "state");
        private static final AtomicIntegerFieldUpdater<Core> STEALING_UPDATER = AtomicIntegerFieldUpdater.newUpdater(Core.class, "stealing");
        private static final AtomicReferenceFieldUpdater<Core, Thread> PARKED_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Core.class, Thread.class, "parkedThread");
        private static final long IDLE_TIMEOUT_NANOS = 300000000000L;

        public ThreadPool(int threadMaxSize) {
            if (threadMaxSize < 1) {
                int n = Runtime.getRuntime().availableProcessors() * 3;
                if (n > Integer.MAX_VALUE || n <= 0) {
                    threadMaxSize = Runtime.getRuntime().availableProcessors();
                } else {
                    threadMaxSize = n;
                }
            }
            this.maxCoreIndex = threadMaxSize - 1;
            if (threadMaxSize > 20) {
                if (threadMaxSize % 2 == 0) {
                    this.stealScanLimit = threadMaxSize / 2 - 1;
                } else {
                    this.stealScanLimit = threadMaxSize / 2;
                }
            } else {
                this.stealScanLimit = this.maxCoreIndex;
            }
            this.cores = new Core[threadMaxSize];
            for (int i = 0; i < threadMaxSize; i++) {
                this.cores[i] = new Core(i, this);
            }
            for (int i = 0; i < threadMaxSize; i++) {
                this.cores[i].startWorker();
            }
            this.daemon = false;
        }

        public void execute(Runnable r) {
            if (r == null) {
                return;
            }
            Thread current = Thread.currentThread();
            this.cores[coreIndex(current)].enqueue(current, new Task(r));
        }

        public <T> Future<T> submit(Runnable r) {
            if (r == null) {
                return null;
            }
            Thread current = Thread.currentThread();
            return this.cores[coreIndex(current)].submit(current, r);
        }

        public <T> Future<T> submit(Callable<T> c) {
            if (c == null) {
                return null;
            }
            Thread current = Thread.currentThread();
            return this.cores[coreIndex(current)].submit(current, c);
        }

        public void setDaemon(boolean daemon) {
            Thread thread = Thread.currentThread();
            Core[] coreArray = this.cores;
            int len = coreArray.length;
            synchronized (this.cores) {
                if (daemon == this.daemon) {
                    return;
                }
                this.daemon = daemon;
                for (int i = 0; i < len; i++) {
                    coreArray[i].stopWorker(thread, true);
                }
            }
        }

        public long getThreadCount() {
            int size = 0;
            Core[] coreArray = this.cores;
            int len = coreArray.length;
            for (int i = 0; i < len; i++) {
                if (coreArray[i].worker != null) {
                    size++;
                }
            }
            return size;
        }

        public void clear() {
            Thread thread = Thread.currentThread();
            Core[] coreArray = this.cores;
            int len = coreArray.length;
            synchronized (this.cores) {
                for (int i = 0; i < len; i++) {
                    coreArray[i].stopWorker(thread, true);
                }
            }
        }

        private int coreIndex(Thread thread) {
            int h = thread.hashCode();
            return this.maxCoreIndex & (h ^ (h >>> 16));
        }

        private class Core {
            private final int index;
            private final SpinLock lock;
            volatile Thread parkedThread;
            volatile long taskCount;
            volatile int stealing;
            private volatile ThreadCore worker;
            private Task tasks;
            private int lastVictim = -1;

            private Core(int indexx, ThreadPool tpl) {
                this.index = indexx;
                this.lock = new SpinLock();
            }

            private <T> Future<T> submit(Thread thread, Object o) {
                Future<T> f = new Future<>(new Task(o, thread), this);
                enqueue(thread, f.task);
                return f;
            }

            private boolean enqueue(Thread currentThread, Task task) {
                boolean needWake = false;
                this.lock.lockOn(currentThread);
                try {
                    if (this.worker == null) {
                        if (this.parkedThread != null) {
                            LockSupport.unpark(this.parkedThread);
                            this.parkedThread = null;
                        }
                        startWorker();
                    }
                    if (this.tasks == null) {
                        this.tasks = task;
                    } else {
                        task.next = this.tasks.next;
                        this.tasks.next = task;
                    }
                    if (0L == this.taskCount++) {
                        needWake = true;
                    }
                } finally {
                    this.lock.unlock();
                }
                if (needWake) {
                    currentThread = this.parkedThread;
                    if (currentThread != null && PARKED_UPDATER.compareAndSet(this, currentThread, null)) {
                        LockSupport.unpark(currentThread);
                    }
                } else {
                    if ((currentThread = this.parkedThread) != null && PARKED_UPDATER.compareAndSet(this, currentThread, null)) {
                        LockSupport.unpark(currentThread);
                    }
                }
                return true;
            }

            // Takes up to ten queued tasks at once as a linked chain.
            private Task takeTasks(Thread thread) {
                Task task;
                if (0L == this.taskCount) {
                    return awaitWork(thread);
                }
                this.lock.lockOn(thread);
                try {
                    if (0L == this.taskCount) {
                        return null;
                    }
                    task = this.tasks;
                    if (10L < this.taskCount) {
                        this.taskCount -= 10L;
                        Task tenth = this.tasks.next.next.next.next.next.next.next.next.next;
                        this.tasks = tenth.next;
                        tenth.next = null;
                    } else {
                        this.taskCount = 0L;
                        this.tasks = null;
                    }
                } finally {
                    this.lock.unlock();
                }
                return task;
            }

            private Task stealTasks(Thread thread) {
                Task task;
                this.lock.lockOn(thread);
                try {
                    if (0L == this.taskCount) {
                        return null;
                    }
                    task = this.tasks;
                    if (10L < this.taskCount) {
                        this.taskCount -= 10L;
                        Task tenth = this.tasks.next.next.next.next.next.next.next.next.next;
                        this.tasks = tenth.next;
                        tenth.next = null;
                    } else {
                        this.taskCount = 0L;
                        this.tasks = null;
                        return task;
                    }
                } finally {
                    this.lock.unlock();
                }
                return task;
            }

            // Steals work from other cores; otherwise spins (core 0) or parks until work arrives or the idle timeout ends.
            private Task awaitWork(Thread thread) {
                Core[] cores = ThreadPool.this.cores;
                if (-1 != this.lastVictim) {
                    Core victim = cores[this.lastVictim];
                    if (0L != victim.taskCount) {
                        Task task = victim.stealTasks(thread);
                        if (task != null) {
                            return task;
                        } else {
                            this.lastVictim = -1;
                        }
                    }
                }
                if (1 == this.stealing) {
                    Core victim = null;
                    Task task;
                    int victimIndex = index;
                    int maxVictim = ThreadPool.this.maxCoreIndex;
                    int scanLimit = ThreadPool.this.stealScanLimit;
                    for (int i = 0; i < scanLimit; i++) {
                        if (0L != this.taskCount) return null;
                        if (victimIndex < maxVictim) {
                            ++victimIndex;
                        } else {
                            victimIndex = 0;
                        }
                        victim = cores[victimIndex];
                        if (0L != victim.taskCount) {
                            task = victim.stealTasks(thread);
                            if (task != null) {
                                if (victimIndex != this.lastVictim) {
                                    this.lastVictim = victimIndex;
                                    STEALING_UPDATER.lazySet(this, 0);
                                }
                                return task;
                            }
                        }
                    }
                    if (1 == this.stealing) {
                        STEALING_UPDATER.lazySet(this, 0);
                    }
                }
                if (0L == this.taskCount) {
                    int victimIndex;
                    Core victim;
                    int coreCount = cores.length;
                    if (this.index == 0 && 1 < coreCount) {
                        int round = 0;
                        int spins = 1;
                        while (0L == this.taskCount) {
                            for (victimIndex = 0; victimIndex < spins; victimIndex++)
                                Thread.onSpinWait();
                            if (spins < 1390) {
                                spins *= 2;
                            } else {
                                spins = 30;
                            }
                            if (0L != this.taskCount || (this.worker != null && this.worker.stopped)) return null;
                            for (int i = coreCount - 1; i > -1; i--) {
                                victim = cores[i];
                                if (victim.taskCount > Integer.MAX_VALUE) {
                                    victimIndex = Integer.MAX_VALUE;
                                } else {
                                    victimIndex = (int) victim.taskCount;
                                }
                                if (10 < victimIndex) {
                                    if ((victimIndex /= 10) > Integer.MAX_VALUE) {
                                        victimIndex = Integer.MAX_VALUE;
                                    } else if (coreCount <= 1) {
                                        victimIndex = 1;
                                    } else if (victimIndex >= coreCount) {
                                        victimIndex = coreCount;
                                    }
                                    for (int ii = 0; ii < victimIndex; ii++) {
                                        victim = cores[i--];
                                        if (victim.stealing == 0) {
                                            STEALING_UPDATER.lazySet(victim, 1);
                                        }
                                        if (victim.parkedThread != null) {
                                            LockSupport.unpark(victim.parkedThread);
                                        }
                                        if (i < 0) {
                                            i = cores.length - 1;
                                            round++;
                                        }
                                        if (round > ThreadPool.this.maxCoreIndex)
                                            return null;
                                    }
                                }
                            }
                        }
                        return null;
                    }
                    long time = IDLE_TIMEOUT_NANOS;
                    long endTime = System.nanoTime() + time;
                    while (0L == this.taskCount) {
                        if (this.parkedThread == null) {
                            this.parkedThread = thread;
                            continue;
                        }
                        LockSupport.parkNanos(time);
                        if ((time = endTime - System.nanoTime()) <= 0L &&
                                0L == this.taskCount && this.lock.state == 0) {
                            stopWorker(thread, false);
                            return null;
                        }
                        ThreadCore tce = this.worker;
                        if (tce != null && tce.stopped) {
                            return null;
                        }
                        if (1 == this.stealing) {
                            PARKED_UPDATER.lazySet(this, null);
                            return null;
                        }
                    }
                    return null;
                }
                return null;
            }

            private void stopWorker(Thread thread, boolean isAdmin) {
                this.lock.lockOn(thread);
                try {
                    ThreadCore tce = this.worker;
                    if (isAdmin) {
                        if (tce == null) {
                            return;
                        }
                    } else if ((0L != this.taskCount) || (tce == null)) {
                        return;
                    }
                    tce.stopped = true;
                    LockSupport.unpark(tce);
                    tce.realInterrupt();
                } finally {
                    this.lock.unlock();
                }
            }

            private void startWorker() {
                this.worker = new ThreadCore();
                if (ThreadPool.this.daemon) {
                    this.worker.setDaemon(ThreadPool.this.daemon);
                }
                worker.start();
            }

            private boolean cancel(Task task) {
                int current;
                do {
                    current = task.state;
                    if (2 > current) {
                        if (TASK_STATE_UPDATER.compareAndSet(task, current, 2)) {
                            LockSupport.unpark(task.owner);
                            return true;
                        }
                    } else if (2 == current) {
                        return true;
                    }
                } while (2 >= current);
                return false;
            }

            private class ThreadCore extends Thread {
                private volatile boolean stopped = false;

                @Override
                public void interrupt() {
                }

                private final void realInterrupt() {
                    super.interrupt();
                }

                @Override
                public void run() {
                    Thread self = Thread.currentThread();
                    while (!this.stopped) {
                        Task task = takeTasks(self);
                        while (task != null) {
                            if (task.owner != null) {
                                int taskState = task.state;
                                if (taskState == 0 && TASK_STATE_UPDATER.compareAndSet(task, taskState, 3)) {
                                    taskState = 0;
                                } else if (1 == (taskState = task.state)
                                        && TASK_STATE_UPDATER.compareAndSet(task, taskState, 4)) {
                                    taskState = 1;
                                } else if (2 == task.state) {
                                    if (task.next == null) {
                                        break;
                                    } else {
                                        task = task.next;
                                        continue;
                                    }
                                }
                            }
                            try {
                                if (task.value instanceof Runnable) {
                                    ((Runnable) task.value).run();
                                } else {
                                    task.value = ((Callable) task.value).call();
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                if (!(task.value instanceof Runnable)) {
                                    task.value = null;
                                }
                            }
                            if (task.owner != null) {
                                if (3 == task.state) {
                                    TASK_STATE_UPDATER.compareAndSet(task, 3, 5);
                                }
                                if (4 == task.state) {
                                    task.state = 5;
                                    LockSupport.unpark(task.owner);
                                }
                            }
                            task = task.next;
                        }
                    }
                    Core.this.lock.lock();
                    try {
                        Core.this.parkedThread = null;
                        if (0L == Core.this.taskCount) {
                            Core.this.worker = null;
                        } else {
                            Core.this.startWorker();
                        }
                    } finally {
                        Core.this.lock.unlock();
                    }
                }
            }
        }

        private class Task {
            // 0 new, 1 awaited, 2 cancelled, 3 running, 4 running and awaited, 5 done
            volatile int state;
            private Thread owner;
            private Object value;
            private Task next;

            private Task(Object oo) {
                this.value = oo;
            }

            private Task(Object oo, Thread tt) {
                this.owner = tt;
                this.value = oo;
            }
        }
    }

    public static class Future<V> {
        private final ThreadPool.Task task;
        private final ThreadPool.Core core;

        public Future(ThreadPool.Task n, ThreadPool.Core t) {
            this.task = n;
            this.core = t;
        }

        public boolean cancel() {
            if ((this.task.owner != null) && 3 > this.task.state) {
                return this.core.cancel(this.task);
            }
            return false;
        }

        public boolean await() {
            Thread thread = Thread.currentThread();
            boolean isInterrupted = false;
            do {
                if (thread.isInterrupted()) {
                    if (!isInterrupted) {
                        isInterrupted = true;
                    }
                    Thread.interrupted();
                }
                if (this.task.state == 0) {
                    ThreadPool.TASK_STATE_UPDATER.compareAndSet(this.task, 0, 1);
                } else if (1 == this.task.state) {
                    LockSupport.park();
                }
                if (3 == this.task.state) {
                    ThreadPool.TASK_STATE_UPDATER.compareAndSet(this.task, 3, 4);
                }
                if (2 == this.task.state) {
                    interrupted(isInterrupted, thread);
                    return false;
                }
            } while (5 != this.task.state);
            interrupted(isInterrupted, thread);
            return true;
        }

        public int await(long time) {
            if (time <= 0L) {
                if (5 == this.task.state) {
                    return 0;
                } else {
                    return 1;
                }
            }
            boolean isInterrupted = false;
            long endTime = System.nanoTime() + time * 1000000L;
            Thread thread = Thread.currentThread();
            do {
                if (thread.isInterrupted()) {
                    if (!isInterrupted) {
                        isInterrupted = true;
                    }
                    Thread.interrupted();
                }
                if (this.task.state == 0) {
                    ThreadPool.TASK_STATE_UPDATER.compareAndSet(this.task, 0, 1);
                } else if (1 == this.task.state || 4 == this.task.state) {
                    if ((time = endTime - System.nanoTime()) <= 0L) {
                        interrupted(isInterrupted, thread);
                        return 1;
                    }
                    LockSupport.parkNanos(time);
                }
                if (3 == this.task.state) {
                    ThreadPool.TASK_STATE_UPDATER.compareAndSet(this.task, 3, 4);
                }
                if (2 == this.task.state) {
                    interrupted(isInterrupted, thread);
                    return 2;
                }
            } while (5 != this.task.state);
            interrupted(isInterrupted, thread);
            return 0;
        }

        public int awaitInterruptibly() {
            Thread thread = Thread.currentThread();
            do {
                if (thread.isInterrupted()) {
                    return 1;
                }
                if (this.task.state == 0) {
                    ThreadPool.TASK_STATE_UPDATER.compareAndSet(this.task, 0, 1);
                } else if (1 == this.task.state) {
                    LockSupport.park();
                }
                if (3 == this.task.state) {
                    ThreadPool.TASK_STATE_UPDATER.compareAndSet(this.task, 3, 4);
                }
                if (2 == this.task.state) {
                    return 2;
                }
            } while (5 != this.task.state);
            return 0;
        }

        public V get() {
            if (await()) {
                return (V) this.task.value;
            }
            return null;
        }

        public V get(long time) {
            if (await(time) == 0) {
                return (V) this.task.value;
            }
            return null;
        }

        public V getInterruptibly() {
            if (awaitInterruptibly() == 0) {
                return (V) this.task.value;
            }
            return null;
        }

        public boolean isDone() {
            if (5 == this.task.state) {
                return true;
            } else {
                return false;
            }
        }

        public boolean isCancelled() {
            if (2 == this.task.state) {
                return true;
            } else {
                return false;
            }
        }

        private void interrupted(boolean isInterrupted, Thread thread) {
            if (isInterrupted) {
                thread.interrupt();
            }
        }
    }

	public static class Map<K, V> {
		private Node head;
		private Node tail;
		// node last returned by get(), cached for sequential access
		private Node getNode = null;
		private long size = 0;
		// index of getNode, -1 when the cache is invalid
		private long getNumber = 0;
		private static final long maxSize = 0x7fffffffffffffffL;

		private class Node {
			private Node prev;
			private K key;
			private V value;
			private Node next;

			private Node(K key, V value) {
				this.key = key;
				this.value = value;
			}
		}

		public Map() {
			Node node = new Node(null, null);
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
			Node node = new Node(key, value);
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
			Node node = head.next;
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
					getNode = getNode.next;
					getNumber = index;
					return new Bean<K, V>(getNode.key, getNode.value);
				}
				if (index == getNumber) {
					return new Bean<K, V>(getNode.key, getNode.value);
				}
				if (index == getNumber - 1) {
					getNode = getNode.prev;
					getNumber = index;
					return new Bean<K, V>(getNode.key, getNode.value);
				}
			}
			Node ht;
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
				getNode = ht;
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
	private static class LinkedQueue<E> {
		private final AtomicReference<Node> head = new AtomicReference<>();
		private final AtomicReference<Node> tail = new AtomicReference<>();
		private static final AtomicReferenceFieldUpdater<LinkedQueue.Node, Object> ITEM_UPDATER =
				AtomicReferenceFieldUpdater.newUpdater(LinkedQueue.Node.class, Object.class, "item");
		private static final AtomicReferenceFieldUpdater<LinkedQueue.Node, LinkedQueue.Node> NEXT_UPDATER =
				AtomicReferenceFieldUpdater.newUpdater(LinkedQueue.Node.class, LinkedQueue.Node.class, "next");

		private class Node {
			volatile E item;
			volatile Node next;

			private Node(E x) {
				LinkedQueue.ITEM_UPDATER.lazySet(this, x);
			}
		}

		private LinkedQueue() {
			Node node = new Node(null);
			head.set(node);
			tail.set(node);
		}

		private E peek() {
			Node h = head.get();
			Node p = h;
			E x;
			Node q;
			while (true) {
				if ((x = p.item) != null || (q = p.next) == null) {
					break;
				}
				if (p == q) {
					p = h = head.get();
					q = null;
				} else p = q;
			}
			updateHead(h, p);
			return x;
		}

		private boolean contains(E o) {
			if (null == o) {
				return false;
			}
			for (Node q = first(); q != null; q = succ(q)) {
				E item = q.item;
				if (item != null && o.equals(item)) {
					return true;
				}
			}
			return false;
		}

		private void offer(E x) {
			boolean interrupted = false;
			Thread current = null;
			Node newNode = new Node(x);
			Node q, t = tail.get();
			for (Node p = t; ; ) {
				q = p.next;
				if (q == null) {
					if (NEXT_UPDATER.compareAndSet(p, null, newNode)) {
						if (p != t) {
							tail.compareAndSet(t, newNode);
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
					p = (t != (t = tail.get())) ? t : head.get();
				} else {
					p = (p != t && t != (t = tail.get())) ? t : q;
				}
			}
		}

		private E poll() {
			E x;
			boolean interrupted = false;
			Thread current = null;
			for (; ; ) {
				Node q, h = head.get();
				for (Node p = h; ; ) {
					if ((x = p.item) != null) {
						if (ITEM_UPDATER.compareAndSet(p, x, null)) {
							if (p != h) {
								Node node = p.next;
								if (null != node) {
									updateHead(h, node);
								} else {
									updateHead(h, p);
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
					if ((q = p.next) == null) {
						updateHead(h, p);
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

		private E pollOnce() {
			for (; ; ) {
				Node q, h = head.get();
				for (Node p = h; ; ) {
					E x = p.item;
					if (x != null) {
						if (ITEM_UPDATER.compareAndSet(p, x, null)) {
							if (p != h) {
								Node node = p.next;
								if (null != node) {
									updateHead(h, node);
								} else {
									updateHead(h, p);
								}
							}
							return x;
						} else {
							return null;
						}
					}
					if ((q = p.next) == null) {
						updateHead(h, p);
						return null;
					} else if (p == q) {
						break;
					} else {
						p = q;
					}
				}
			}
		}

		private boolean remove(E o) {
			if (o == null) {
				return false;
			}
			for (Node pred = null, q = first(); q != null; ) {
				E item = q.item;
				boolean removed = false;
				if (item != null) {
					if (o.equals(item)) {
						removed = ITEM_UPDATER.compareAndSet(q, item, null);
					} else {
						pred = q;
						q = succ(q);
						continue;
					}
				}
				Node next = succ(q);
				// unlink the emptied node
				if (pred != null && next != null) {
					NEXT_UPDATER.compareAndSet(pred, q, next);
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
				E e = poll();
				if (e == null) {
					return list;
				} else {
					list.add(e);
				}
			}
		}

		public java.util.LinkedList<E> toList(java.util.LinkedList<E> list) {
			E x = null;
			for (Node h = first(); h != null; ) {
				x = h.item;
				if (x != null) {
					list.add(x);
				}
				Node n = h.next;
				if (h == n) {
					h = head.get();
				} else {
					h = n;
				}
			}
			return list;
		}

		private Node first() {
			Node h = head.get();
			Node p = h;
			boolean hasItem;
			Node q;
			while (true) {
				hasItem = p.item != null;
				if (hasItem || (q = p.next) == null) {
					break;
				}
				if (p == q) {
					p = h = head.get();
				} else {
					p = q;
				}
			}
			updateHead(h, p);
			return hasItem ? p : null;
		}

		private Node succ(Node p) {
			Node q = p.next;
			return p == q ? head.get() : q;
		}

		private void updateHead(Node h, Node p) {
			if (h != p && head.compareAndSet(h, p)) {
				NEXT_UPDATER.lazySet(h, h);
			}
		}
	}

	private static class MiniLinkedList<E> {

		private class Node {
			private Node prev;
			private E e;
			private Node next;

			private Node(E e) {
				this.e = e;
			}
		}

		private Node head;
		private Node tail;
		private Node getNode;
		private long size = 0;
		private long getNumber = 0;

		private MiniLinkedList() {
			Node node = new Node(null);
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
			Node node = new Node(e);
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

			Node node = head.next;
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
					getNode = getNode.next;
					getNumber = index;
					return getNode.e;
				}
				if (index == getNumber) {
					return getNode.e;
				}
				if (index == getNumber - 1) {
					getNode = getNode.prev;
					getNumber = index;
					return getNode.e;
				}
			}
			Node ht = null;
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
				getNode = ht;
				getNumber = index;
				return ht.e;
			}
			return null;
		}

		private E pollLast() {
			Node prev = tail.prev;
			E e = tail.e;
			tail.e = null;
			prev.next = null;
			tail = prev;
			size -= 1;
			return e;
		}

		private void clear() {
			Node node = new Node(null);
			this.head = node;
			this.tail = node;
			this.getNode = null;
			this.size = 0;
			this.getNumber = 0;
		}

	}

	private static class Sync {


        //条件队列头和尾
        private volatile QueueNode conditionHead;
        private QueueNode conditionTail;
        //锁当前状态
        private final AtomicInteger state = new AtomicInteger();
        //阻塞队列头和尾
        private final AtomicReference<Node> head = new AtomicReference<Node>();
        private final AtomicReference<Node> tail = new AtomicReference<Node>();
        //锁实现
        private final IsFair mutex;

        private static final AtomicIntegerFieldUpdater<Node> STATUS_UPDATER = AtomicIntegerFieldUpdater.newUpdater(Node.class, "waitStatus");

		private Sync(boolean isFair) {
			Node node = new Node();
			head.set(node);
			tail.set(node);
			if (!isFair) {
				mutex = new Nonfair();
			} else {
				mutex = new Fair();
			}
		}

		private class Fair implements IsFair {

			@Override
			public boolean tryLock() {
				if (!Sync.this.isNeedInQueue() && Sync.this.state.get() == 0) {
					if (Sync.this.state.compareAndSet(0, 1)) {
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
				return Sync.this.acquireTimed(thread, timeout * 1000000L);
			}

			@Override
			public void lock() {
				if (tryLock()) {
					return;
				}
				Sync.this.acquire(Thread.currentThread());
			}

			@Override
			public void lock(Thread thread) {
				if (tryLock()) {
					return;
				}
				Sync.this.acquire(thread);
			}

			@Override
			public boolean lockInterruptibly(Thread thread) {
				if (thread.isInterrupted()) {
					return false;
				}
				if (tryLock()) {
					return true;
				}
				return Sync.this.acquireInterruptibly(thread);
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
				return Sync.this.acquireTimedStatus(thread, timeout * 1000000L);
			}
		}

        private class Nonfair implements IsFair {
            @Override
            public boolean tryLock() {
                if (state.get() == 0 && state.compareAndSet(0, 1)) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean tryLock(Thread thread, long time) {
                if (state.get() == 0 && state.compareAndSet(0, 1)) {
                    return true;
                }
                if (time <= 0) {
                    return false;
                }
                final long endTime = System.nanoTime() + time * 1000_000;
                boolean interrupted = false;
                int spins = 2;
                for (int i = 0; i < 23; ++i) {
                    if (state.get() == 0 && state.compareAndSet(0, 1)) {
                        if (interrupted) {
                            thread.interrupt();
                        }
                        return true;
                    } else if (thread.isInterrupted()) {
                        interrupted = true;
                        Thread.interrupted();
                    }
                    synchronized (mutex) {
                        for (int j = 0; j < spins; ++j) {
                            Thread.onSpinWait();
                        }
                    }
                    if ((time = endTime - System.nanoTime()) <= 0) {
                        if (interrupted) {
                            thread.interrupt();
                        }
                        return false;
                    }
                    if (spins < 1390) {
                        spins *= 2;
                    } else {
                        spins = 30;
                    }
                }
                if (interrupted) {
                    thread.interrupt();
                }
                return acquireTimed(thread, time);
            }

            @Override
            public void lock() {
                if (state.get() == 0 && state.compareAndSet(0, 1)) {
                    return;
                }
                boolean interrupted = false;
                int spins = 2;
                Thread thread = Thread.currentThread();
                for (int i = 0; i < 23; ++i) {
                    if (state.get() == 0 && state.compareAndSet(0, 1)) {
                        if (interrupted) {
                            thread.interrupt();
                        }
                        return;
                    } else if (thread.isInterrupted()) {
                        interrupted = true;
                        Thread.interrupted();
                    }
                    synchronized (mutex) {
                        for (int j = 0; j < spins; ++j) {
                            Thread.onSpinWait();
                        }
                    }
                    if (spins < 1390) {
                        spins *= 2;
                    } else {
                        spins = 30;
                    }
                }
                if (interrupted) {
                    thread.interrupt();
                }
                acquire(thread);
            }

            @Override
            public void lock(Thread thread) {
                if (state.get() == 0 && state.compareAndSet(0, 1)) {
                    return;
                }
                boolean interrupted = false;
                int spins = 2;
                for (int i = 0; i < 23; ++i) {
                    if (state.get() == 0 && state.compareAndSet(0, 1)) {
                        if (interrupted) {
                            thread.interrupt();
                        }
                        return;
                    } else if (thread.isInterrupted()) {
                        interrupted = true;
                        Thread.interrupted();
                    }
                    synchronized (mutex) {
                        for (int j = 0; j < spins; ++j) {
                            Thread.onSpinWait();
                        }
                    }
                    if (spins < 1390) {
                        spins *= 2;
                    } else {
                        spins = 30;
                    }
                }
                if (interrupted) {
                    thread.interrupt();
                }
                acquire(thread);
            }

            @Override
            public boolean lockInterruptibly(Thread thread) {
                if (thread.isInterrupted()) {
                    return false;
                }
                if (state.get() == 0 && state.compareAndSet(0, 1)) {
                    return true;
                }
                int spins = 2;
                for (int i = 0; i < 23; ++i) {
                    if (state.get() == 0 && state.compareAndSet(0, 1)) {
                        return true;
                    } else if (thread.isInterrupted()) {
                        return false;
                    }
                    synchronized (mutex) {
                        for (int j = 0; j < spins; ++j) {
                            Thread.onSpinWait();
                        }
                    }
                    if (spins < 1390) {
                        spins *= 2;
                    } else {
                        spins = 30;
                    }
                }
                return acquireInterruptibly(thread);
            }

            @Override
            public int lockInterruptibly(Thread thread, long time) {
                if (thread.isInterrupted()) {
                    return 1;
                }
                if (state.get() == 0 && state.compareAndSet(0, 1)) {
                    return 0;
                }
                if (time <= 0) {
                    return 2;
                }
                if (state.get() == 0 && state.compareAndSet(0, 1)) {
                    return 0;
                }
                return acquireTimedStatus(thread, time * 1000_000);
            }
        }

        private boolean isLocked() {
            if (1 == state.get()) {
                return true;
            }
            return false;
        }

        private boolean isExistQueue() {
            //队列为空
            if (head.get().next == null && head.get() == tail.get()) {
                return false;
            }
            return true;
        }

        private boolean isExistQueue(Thread thread) {
            Node node = head.get().next;
            while (null != node) {
                if (thread == node.thread) {
                    return true;
                }
                node = node.next;
            }
            return false;
        }

        private boolean isNeedInQueue() {
            //锁未被占用也没有阻塞线程占用锁已释放，不需要入队阻塞
            if (state.get() == 0 && head.get().next == null && head.get() == tail.get() && state.get() == 0) {
                return false;
            }
            return true;
        }

        private Node addWaiter(Thread thread) {
            Node node = new Node(thread);
            for (;;) {
                Node prev = tail.get();
                if (tail.compareAndSet(prev, node)) {
                    prev.next = node;
                    return node;
                }
            }
        }

        private Node addCancellableWaiter(Thread thread) {
            Node node = new Node(thread);
            Node prev;
            for (;;) {
                prev = tail.get();
                node.prev = prev;
                if (tail.compareAndSet(prev, node)) {
                    prev.next = node;
                    return node;
                }
            }
        }

        private boolean acquireTimed(final Thread thread, long time) {
            final long endTime = System.nanoTime() + time;
            Node node = addCancellableWaiter(thread);
            boolean interrupted = false;
            for (;;) {
                if (node == head.get().next
                        && state.get() == 0 && state.compareAndSet(0, 1)) {
                    head.get().next = null;
                    head.set(node);
                    node.prev = null;
                    node.thread = null;
                    if (interrupted) {
                        thread.interrupt();
                    }
                    return true;
                } else if (1 == node.waitStatus) {
                    if ((time = endTime - System.nanoTime()) <= 0) {
                        cancel(node);
                        if (interrupted) {
                            thread.interrupt();
                        }
                        return false;
                    }
                    LockSupport.parkNanos(time);
                    if ((time = endTime - System.nanoTime()) <= 0) {
                        cancel(node);
                        if (interrupted) {
                            thread.interrupt();
                        }
                        return false;
                    }
                    if (1 == node.waitStatus && thread.isInterrupted()) {
                        Thread.interrupted();
                        if (!interrupted) {
                            interrupted = true;
                        }
                    }
                } else {
                    STATUS_UPDATER.compareAndSet(node, 0, 1);
                }
            }
        }

        private void lock() {
            mutex.lock();
        }

        private void lock(Thread thread) {
            mutex.lock(thread);
        }

        private void acquire(Thread thread) {
            Node node = addWaiter(thread);
            boolean interrupted = false;
            for (;;) {
                if (node == head.get().next
                        && state.get() == 0 && state.compareAndSet(0, 1)) {
                    head.get().next = null;
                    head.set(node);
                    if (interrupted) {
                        thread.interrupt();
                    }
                    return;
                } else if (1 == node.waitStatus) {
                    if (thread.isInterrupted()) {
                        Thread.interrupted();
                        if (!interrupted) {
                            interrupted = true;
                        }
                    }
                    LockSupport.park();
                } else {
                    STATUS_UPDATER.compareAndSet(node, 0, 1);
                }
            }
        }

        private boolean acquireInterruptibly(final Thread thread) {
            Node node = addCancellableWaiter(thread);
            for (;;) {
                if (node == head.get().next
                        && state.get() == 0 && state.compareAndSet(0, 1)) {
                    head.get().next = null;
                    head.set(node);
                    node.prev = null;
                    node.thread = null;
                    return true;
                } else if (1 == node.waitStatus) {
                    LockSupport.park();
                    if (thread.isInterrupted()) {
                        cancel(node);
                        return false;
                    }
                } else {
                    STATUS_UPDATER.compareAndSet(node, 0, 1);
                }
            }
        }

        private int acquireTimedStatus(Thread thread, long time) {
            final long endTime = System.nanoTime() + time;
            Node node = addCancellableWaiter(thread);
            int result = 0;
            for (;;) {
                if (node == head.get().next
                        && state.get() == 0 && state.compareAndSet(0, 1)) {
                    head.get().next = null;
                    head.set(node);
                    node.prev = null;
                    node.thread = null;
                    return 0;
                } else if (1 == node.waitStatus) {
                    if ((time = endTime - System.nanoTime()) <= 0) {
                        cancel(node);
                        return 2;
                    }
                    LockSupport.parkNanos(time);
                    if ((time = endTime - System.nanoTime()) <= 0) {
                        result = 2;
                    } else if (thread.isInterrupted()) {
                        result = 1;
                    }
                } else {
                    STATUS_UPDATER.compareAndSet(node, 0, 1);
                }
                if (result != 0) {
                    cancel(node);
                    return result;
                }
            }
        }

        private void unlock() {
            state.set(0);
            Node next = head.get().next;
            if (next != null) {
                if (!next.cancelled && 1 == next.waitStatus) {
                    unparkIfFirst(next);
                }
            }
        }

        private void unparkIfFirst(Node node) {
            if (node != null) {
                if (!node.cancelled && 1 == node.waitStatus) {
                    if (node != head.get().next) {
                        return;
                    }
                    STATUS_UPDATER.compareAndSet(node, 1, 0);
                    if (node != head.get().next) {
                        return;
                    }
                    LockSupport.unpark(node.thread);
                }
            }
        }

        private void await(Thread thread) {
            WaitNode waiter = new WaitNode(thread);
            addConditionWaiter(waiter);
            unlock();
            boolean interrupted = false;
            while (waiter.signalled.get() == 0) {
                LockSupport.park();
                if (thread.isInterrupted()) {
                    Thread.interrupted();
                    if (!interrupted) {
                        interrupted = true;
                    }
                }
            }
            acquire(thread);
            if (interrupted && !thread.isInterrupted()) {
                thread.interrupt();
            }
        }

        private boolean awaitNanos(Thread thread, long time) {
            if (time <= 0) {
                unlock();
                return false;
            }
            final long endTime = System.nanoTime() + time;
            WaitNode waiter = new WaitNode(thread);
            addConditionWaiter(waiter);
            unlock();
            boolean interrupted = false;
            while (waiter.signalled.get() == 0) {
                if ((time = endTime - System.nanoTime()) <= 0) {
                    if (!waiter.signalled.compareAndSet(0, 1)) {
                        wakeNext();
                    }
                    if (interrupted) {
                        thread.interrupt();
                    }
                    return false;
                }
                LockSupport.parkNanos(time);
                if ((time = endTime - System.nanoTime()) <= 0) {
                    if (!waiter.signalled.compareAndSet(0, 1)) {
                        wakeNext();
                    }
                    if (interrupted) {
                        thread.interrupt();
                    }
                    return false;
                }
                if (thread.isInterrupted()) {
                    Thread.interrupted();
                    if (!interrupted) {
                        interrupted = true;
                    }
                }
            }
            try {
                return acquireTimed(thread, time);
            } finally {
                if (interrupted && !thread.isInterrupted()) {
                    thread.interrupt();
                }
            }
        }

        private boolean awaitInterruptibly(Thread thread) {
            if (thread.isInterrupted()) {
                unlock();
                return false;
            }
            WaitNode waiter = new WaitNode(thread);
            addConditionWaiter(waiter);
            unlock();
            while (waiter.signalled.get() == 0) {
                LockSupport.park();
                if (thread.isInterrupted()) {
                    if (!waiter.signalled.compareAndSet(0, 1)) {
                        wakeNext();
                    }
                    return false;
                }
            }
            return acquireInterruptibly(thread);
        }

        private int awaitInterruptibly(Thread thread, long time) {
            if (thread.isInterrupted()) {
                unlock();
                return 1;
            }
            if (time <= 0) {
                unlock();
                return 2;
            }
            final long endTime = System.nanoTime() + time;
            WaitNode waiter = new WaitNode(thread);
            addConditionWaiter(waiter);
            unlock();
            int status = 0;
            for (; ; ) {
                if (waiter.signalled.get() != 0) {
                    return acquireTimedStatus(thread, time);
                } else if ((time = endTime - System.nanoTime()) <= 0) {
                    if (!waiter.signalled.compareAndSet(0, 1)) {
                        wakeNext();
                    }
                    return 2;
                }
                LockSupport.parkNanos(time);
                if ((time = endTime - System.nanoTime()) <= 0) {
                    status = 2;
                } else if (thread.isInterrupted()) {
                    status = 1;
                }
                if (status != 0) {
                    if (!waiter.signalled.compareAndSet(0, 1)) {
                        wakeNext();
                    }
                    return status;
                }
            }
        }

        private synchronized void wakeNext() {
            QueueNode head = conditionHead;
            if (head != null) {
                while (head != null) {
                    WaitNode waiter = head.waiter;
                    if (null != waiter) {
                        if (waiter.signalled.get() == 0) {
                            if (waiter.signalled.compareAndSet(0, 1)) {
                                LockSupport.unpark(waiter.thread);
                                return;
                            }
                        }
                    } else {
                        return;
                    }
                    head = head.next;
                }
            }
        }

        private void signal() {
            if (conditionHead != null) {
                synchronized (this) {
                    for (;;) {
                        if (conditionHead == null) {
                            return;
                        }
                        WaitNode waiter = pollSignal();
                        if (waiter.signalled.get() == 0) {
                            if (waiter.signalled.compareAndSet(0, 1)) {
                                LockSupport.unpark(waiter.thread);
                                return;
                            }
                        }
                    }
                }
            }
        }

        private void signalAll() {
            if (conditionHead != null) {
                synchronized (this) {
                    while (conditionHead != null) {
                        WaitNode waiter = pollSignal();
                        if (waiter.signalled.get() == 0) {
                            if (waiter.signalled.compareAndSet(0, 1)) {
                                LockSupport.unpark(waiter.thread);
                            }
                        }
                    }
                }
            }
        }

        private void addConditionWaiter(WaitNode waiter) {
            QueueNode node = new QueueNode(waiter);
            synchronized (this) {
                if (conditionTail != null) {
                    conditionTail.next = node;
                    conditionTail = node;
                } else {
                    conditionHead = node;
                    conditionTail = node;
                }
            }
        }

        private WaitNode pollSignal() {
            WaitNode waiter = conditionHead.waiter;
            QueueNode next = conditionHead.next;
            conditionHead.waiter = null;
            conditionHead.next = null;
            if (next == null) {
                conditionHead = null;
                conditionTail = null;
            } else {
                conditionHead = next;
            }
            return waiter;
        }

        private void cancel(Node node) {
            node.cancelled = true;
            Node succ = null;
            boolean wasHead = false;
            //重新调整队列指针
            Node prev;
            synchronized (this) {
                do {
                    if (!wasHead && node == head.get().next) {
                        wasHead = true;
                    }
                    prev = node.prev;
                    succ = node.next;
                    if (succ == null) {
                        prev.next = null;
                        if (tail.compareAndSet(node, prev)) {
                            break;
                        }
                    } else {
                        if (prev != null) {
                            prev.next = succ;
                        }
                        if (succ != null) {
                            succ.prev = prev;
                        }
                        break;
                    }
                } while (true);
            }
            if (wasHead || (succ != null && succ == head.get().next)) {
                unparkIfFirst(succ);
            }
            node.prev = null;
            node.next = null;
            node.thread = null;
        }

        /**
         * 实现不可重入锁
         */
        private interface IsFair {
            boolean tryLock();
            boolean tryLock(Thread thread, long time);
            void lock();
            void lock(Thread thread);
            boolean lockInterruptibly(Thread thread);
            int lockInterruptibly(Thread thread, long time);
        }

        private class QueueNode {
            private WaitNode waiter;
            private QueueNode next;

            private QueueNode(WaitNode w) {
                waiter = w;
            }
        }

        private class WaitNode {
            private final Thread thread;
            private final AtomicInteger signalled = new AtomicInteger();

            private WaitNode(Thread t) {
                thread = t;
            }
        }

        private class Node {
            private Node prev;
            private Thread thread;
            private volatile Node next;
            private volatile boolean cancelled;
            volatile int waitStatus;

            private Node() {
            }

            private Node(Thread t) {
                thread = t;
            }
        }

    }
}
