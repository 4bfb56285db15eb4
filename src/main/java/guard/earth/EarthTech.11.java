package guard.earth;
import java.util.concurrent.atomic.AtomicLong;

public class EarthTech {

	public static class LinkedList<E> {

		private class HashSegment<E, N> {
			// 可散列的一维表
			private class HashTable extends
					LinkedList<E>.HashSegment<E, N>.Bucket {
				// 散列桶
				private LinkedList<E>.HashSegment<E, N>.Bucket[] table = new LinkedList.HashSegment.Bucket[1 << 4];
				private long count; // 散列元素个数
				private int maxTableLength2 = 1 << 29;

				// 扩充容量
				private void addCapacity() {
					int length = table.length;
					LinkedList<E>.HashSegment<E, N>.Bucket[] newTable;
					try {
						newTable = (LinkedList<E>.HashSegment<E, N>.Bucket[]) new LinkedList.HashSegment.Bucket[length * 2];
					} catch (Throwable e) {
						if (maxTableLength2 < length) {
							maxTableLength2 = length;
						}
						return;
					}
					int newLenth = newTable.length;
					for (int l = 0; l < length; l++) {
						LinkedList<E>.HashSegment<E, N>.Bucket list = table[l];
						if (list != null) {
							if (list instanceof LinkedList.HashSegment.HashTable.SubTable) {
								LinkedList.HashSegment.HashTable.SubTable ha = (LinkedList.HashSegment.HashTable.SubTable) list;
								int arrayLenth = ha.table.length;
								for (int l2 = 0; l2 < arrayLenth; l2++) {
									LinkedList<E>.HashSegment<E, N>.Bucket list2 = ha.table[l2];
									if (list2 != null) {
										for (LinkedList<E>.HashSegment<E, N>.Entry ll = list2.head; ll != null; ll = ll.next) {
											int i = getIndex(ll.hash,
													newLenth);
											LinkedList.HashSegment.Entry n = new Entry();
											n.set(ll.node, ll.hash);
											if (newTable[i] == null) {
												newTable[i] = new Bucket(
														null, null);
											}
											newTable[i].add(n, false, true);
										}
									}

								}
							} else {
								for (LinkedList<E>.HashSegment<E, N>.Entry ll = list.head; ll != null; ll = ll.next) {
									int i = getIndex(ll.hash, newLenth);
									LinkedList.HashSegment.Entry n = new Entry();
									n.set(ll.node, ll.hash);
									if (newTable[i] == null) {
										newTable[i] = new Bucket(
												null, null);
									}
									newTable[i].add(n, false, true);
								}
							}
						}
					}
					table = newTable;
				}

				// 该键对应的节点只保留一个，多余节点删除(头,尾,全部)
				private long unique(E key, int headOrTailOrAll) {
					int hash = key != null ? HashSegment.this.hash(key.hashCode()) : 0;
					LinkedList<E>.HashSegment<E, N>.Bucket list = table[getIndex(
							hash, table.length)];
					if (list != null) {
						long removeNumber = 0;
						if (list instanceof LinkedList.HashSegment.HashTable.SubTable) {
							LinkedList.HashSegment.HashTable.SubTable ha = (LinkedList.HashSegment.HashTable.SubTable) list;
							removeNumber = ha.unique(key, headOrTailOrAll);
							if (removeNumber != 0) {
								count -= removeNumber;
							}
							return removeNumber;
						} else {
							boolean ondFind = false;
							if (headOrTailOrAll == 1) { // 头保留,尾删除
								for (LinkedList<E>.HashSegment<E, N>.Entry ll = list.head; ll != null; ll = ll.next) {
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
								for (LinkedList<E>.HashSegment<E, N>.Entry ll = list.tail; ll != null; ll = ll.prev) {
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
								for (LinkedList<E>.HashSegment<E, N>.Entry ll = list.tail; ll != null; ll = ll.prev) {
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
					LinkedList<E>.HashSegment<E, N>.Bucket list = table[getIndex(
							hash, table.length)];
					if (list != null) {
						if (list instanceof LinkedList.HashSegment.HashTable.SubTable) {
							LinkedList.HashSegment.HashTable.SubTable ha = (LinkedList.HashSegment.HashTable.SubTable) list;
							return ha.containsKey(key, hash);
						} else {
							for (LinkedList<E>.HashSegment<E, N>.Entry ll = list.head; ll != null; ll = ll.next) {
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
					LinkedList<E>.HashSegment<E, N>.Bucket list = table[getIndex(
							hash, table.length)];
					if (list != null) {
						if (list instanceof LinkedList.HashSegment.HashTable.SubTable) {
							LinkedList.HashSegment.HashTable.SubTable ha = (LinkedList.HashSegment.HashTable.SubTable) list;
							return ha.containsAllKey(key, hash);
						} else {
							long findNumber = 0;
							for (LinkedList<E>.HashSegment<E, N>.Entry ll = list.head; ll != null; ll = ll.next) {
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
				private class SubTable extends
						LinkedList<E>.HashSegment<E, N>.Bucket {
					// 散列桶
					private LinkedList<E>.HashSegment<E, N>.Bucket[] table = new LinkedList.HashSegment.Bucket[1 << 4];
					private long count; // 散列元素个数
					private int maxTableLength3 = 1 << 28;

					private SubTable() {
						super();
					}

					private void put(E key, LinkedList<E>.Node value,
							int hash, boolean headOrTail) {
						LinkedList.HashSegment.Entry newNode = new Entry();
						newNode.set(value, hash);
						int length = table.length;
						int i = getIndex(hash, length);
						if (table[i] == null) {
							table[i] = new Bucket(
									null, null);
						}
						table[i].add(newNode, headOrTail, false);
						if ((count += 1) > length && length < maxTableLength3) {
							addCapacity();
						}
					}

					private void putIndex(E key, LinkedList<E>.Node value,
							int hash, N prev) {
						LinkedList.HashSegment.Entry newNode = new Entry();
						newNode.set(value, hash);
						int length = table.length;
						int i = getIndex(hash, length);
						if (table[i] == null) {
							table[i] = new Bucket(
									null, null);
						}
						table[i].addIndex(newNode, prev, false);
						if ((count += 1) > length && length < maxTableLength3) {
							addCapacity();
						}
					}

					private void putIndex(E key, LinkedList<E>.Node value,
							int hash, N prev, boolean pravOrNext) {
						LinkedList.HashSegment.Entry newNode = new Entry();
						newNode.set(value, hash);
						int length = table.length;
						int i = getIndex(hash, length);
						if (table[i] == null) {
							table[i] = new Bucket(
									null, null);
							table[i].add(newNode, true, false);
						} else {
							LinkedList<E>.HashSegment<E, N>.Bucket list = table[i];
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
					private LinkedList<E>.Node remove(E key, int hash,
							boolean headOrTail) {
						LinkedList<E>.Node v = null;
						LinkedList<E>.HashSegment<E, N>.Bucket list = table[getIndex(
								hash, table.length)];
						if (list != null) {
							if (headOrTail) {
								for (LinkedList<E>.HashSegment<E, N>.Entry ll = list.head; ll != null; ll = ll.next) {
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
								for (LinkedList<E>.HashSegment<E, N>.Entry ll = list.tail; ll != null; ll = ll.prev) {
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
					private LinkedList<E>.Node removeIndex(E key, int hash,
							N value) {
						LinkedList<E>.Node v = null;
						LinkedList<E>.HashSegment<E, N>.Bucket list = table[getIndex(
								hash, table.length)];
						if (list != null) {
							for (LinkedList<E>.HashSegment<E, N>.Entry ll = list.head; ll != null; ll = ll.next) {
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
						LinkedList<E>.HashSegment<E, N>.Bucket[] newTable;
						try {
							newTable = (LinkedList<E>.HashSegment<E, N>.Bucket[]) new LinkedList.HashSegment.Bucket[length * 2];
						} catch (Throwable e1) {
							if (maxTableLength3 < length) {
								maxTableLength3 = length;
							}
							return;
						}
						int newLenth = newTable.length;
						for (int l = 0; l < length; l++) {
							if (table[l] != null) {
								for (LinkedList<E>.HashSegment<E, N>.Entry ll = table[l].head; ll != null; ll = ll.next) {
									int i = getIndex(ll.hash, newLenth);
									LinkedList.HashSegment.Entry n = new Entry();
									n.set(ll.node, ll.hash);
									if (newTable[i] == null) {
										newTable[i] = new Bucket(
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
						int hash = key != null ? HashSegment.this.hash(key.hashCode()) : 0;
						LinkedList<E>.HashSegment<E, N>.Bucket list = table[getIndex(
								hash, table.length)];
						if (list != null) {
							boolean ondFind = false;
							long removeNumber = 0;
							if (headOrTailOrAll == 1) { // 头保留,尾删除
								for (LinkedList<E>.HashSegment<E, N>.Entry ll = list.head; ll != null; ll = ll.next) {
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
								for (LinkedList<E>.HashSegment<E, N>.Entry ll = list.tail; ll != null; ll = ll.prev) {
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
								for (LinkedList<E>.HashSegment<E, N>.Entry ll = list.tail; ll != null; ll = ll.prev) {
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
						for (LinkedList<E>.HashSegment<E, N>.Entry ll = table[i].head; ll != null; ll = ll.next) {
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
						for (LinkedList<E>.HashSegment<E, N>.Entry ll = table[i].head; ll != null; ll = ll.next) {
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

			private class Entry {
				private LinkedList<E>.HashSegment<E, N>.Entry prev;
				private int hash;
				private LinkedList<E>.Node node;
				private LinkedList<E>.HashSegment<E, N>.Entry next;

				private void set(LinkedList<E>.Node v, int h) {
					hash = h;
					node = v;
				}
			}
		}

		private class Node {
			private Node prev; // 前一节点
			private E item; // 节点项
			private Node next; // 后一节点
			private LinkedList<E>.IndexOne firstIndex; // 第一索引节点
			private long firstIndexNum; // 第一索引号
			private LinkedList<E>.IndexTwo secondIndex; // 第二索引节点
			private long secondIndexNum; // 第二索引号

			private Node(E ee) {
				item = ee;
			}

		}

		// 索引一,只有地址引用
		private class IndexOne {
			private Node node;

			private IndexOne(Node n) {
				node = n;
			}
		}

		// 索引二,只有地址引用
		private class IndexTwo {
			private Node node;

			private IndexTwo(Node n) {
				node = n;
			}
		}
	}

	public static class BlockingList<E> {
		private class Node { // 双向链表节点
			private BlockingList<E>.Node prev; // 前一节点
			private E item; // 节点元素
			private BlockingList<E>.Node next; // 后一节点

			private Node(E ee) {
				item = ee;
			}
		}
		private BlockingList<E>.Node head; // 头指针
		private BlockingList<E>.Node tail; // 尾指针
		private long maxSize = Long.MAX_VALUE; // 最大值

		// 通过AtomicLong控制放入 和 取删加以隔离
		// 通过count的写读写顺序保持内存一致性
		private final AtomicLong count; // 当前值
		
		private final WaitLock takeLock; // 获取和删除时加锁
		private final WaitLock putLock; // 插入时加锁

		public BlockingList() {
			BlockingList<E>.Node node = new Node(null);
			head = node; // 头指针指向哨兵节点
			tail = node; // 尾指针指向哨兵节点
			takeLock = new WaitLock(false);
			putLock = new WaitLock(false);
			count = new AtomicLong();
		}

		public boolean setMaxSize(long maxSize) { // 改变最大值
			if (maxSize > 0) {
				takeLock.lock();
				putLock.lock();
				try {
					if (maxSize < count.get()) {
						return false;
					}
					this.maxSize = maxSize;
				} finally {
					putLock.unlock();
					takeLock.unlock();
				}
				return true;
			}
			return false;
		}

		public long size() { // 当前大小
			return count.get();
		}

		public long remainingSize() { // 剩余大小
			takeLock.lock();
			try {
				return maxSize - count.get();
			} finally {
				takeLock.unlock();
			}
		}

		public long maxSize() { // 返回最大值
			takeLock.lock();
			try {
				return maxSize;
			} finally {
				takeLock.unlock();
			}
		}

		public boolean isEmpty() {
			if (0 == count.get() && takeLock.count.get() == 0) {
				return true;
			} else {
				do {
					putLock.lock();
					try {
						if (0 != count.get()) {
							return false;
						}
						if (1 != takeLock.count.get()) {
							return true;
						}
					} finally {
						putLock.unlock();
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
			} else if (0 == count.get() && takeLock.count.get() == 0) {
				return null;
			}
			takeLock.lock();
			putLock.lock();
			try {
				return get0(index); // 获取指定下标的元素
			} finally {
				putLock.unlock();
				takeLock.unlock();
			}
		}
	}
}
