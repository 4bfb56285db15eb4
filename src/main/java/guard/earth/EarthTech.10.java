package guard.earth;

/**
 * 
 * <p>
 * EarthTech类用双向链表的形式存储一组数据，并用散列表为链表中的节点建立索引。
 * </p>
 */
public class EarthTech {

	public static class LinkedList<E>{

		private Node header;
		private Node tail;
		private Node previousTail;

		private class Node {
			private Node prev;
			private E item;
			private Node next;
			private NodeIndex1 index1;
			private long index1Size;
			private NodeIndex2 index2;
			private long index2Size;
			private Node(E ee) {
				this.item = ee;
			}
		}

		private class Table<E, N> {

			private Bin[] buckets = new LinkedList.Table.Bin[8];
			private long count;
			private int threshold = 8;
			private long shrinkThreshold;
			private int maxCapacity = 1073741824;

			private class Bin {

				private Entry first;

				private Entry last;

				private int size;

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
				LinkedList.Node h = LinkedList.this.header.next;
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
				LinkedList.Node h = LinkedList.this.header.next;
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

}
