package guard.earth;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class EarthTech {
	
	public static class HashMap<K, V> {

		// 结点元素：保存键、值、哈希值以及下一个结点
		private class ACCES9SI1 {

			private int ACCESS1A1; // 元素的哈希值
			private K ACCESS22; // 元素的键
			volatile V ACCESS33; // 元素的值
			volatile ACCES9SI1 ACCESS66; // 下一个结点元素
			private int ACCESS99; // 大于0时表示此结点正在被更新

			private ACCES9SI1() {
			}

			//生成结点元素
			private ACCES9SI1(K key, V value, int hash) {
				this.ACCESS22 = key;
				this.ACCESS1A1 = hash;
				ACCESS12.lazySet(this, value);
			}

			ACCES9SI1(ACCES9SI1 si, ACCES9SI1 si1) {
				this();
			}

		}

		// 原子更新结点的下一个元素
		private static final AtomicReferenceFieldUpdater<HashMap.ACCES9SI1, HashMap.ACCES9SI1> ACCESS13 =
				AtomicReferenceFieldUpdater.newUpdater(ACCES9SI1.class, ACCES9SI1.class, "ACCESS66");

		// 用于保存整个表格，桶中元素较多时转换为树结点
		private class ACCESSORT1 extends ACCES9SI1 {
			private long ACCESSO1; // 扩容阈值
			private long ACCESSO2 = 0;// 元素计数
			private long ACCESSO3; // 缩容阈值
			private volatile AtomicReferenceArray<ACCES9SI1> ACCESSO5;// 存储结点的数组
			private static final int ACCESSO6 = 1 << 29; // 整个表的最大长度，达到后不再扩容
			private static final int ACCESSO9 = 32; // 新长度小于32时不再缩容

			//初始容量为8，扩容阈值为16，缩容阈值为8
			private ACCESSORT1() {
				super();
				ACCESSO1 = 16;
				ACCESSO3 = 8;// 初始化缩容阈值
				ACCESSO5 = new AtomicReferenceArray<ACCES9SI1>(8);
			}

			// 无锁读取，表被替换或并发修改时重新读取
			private V get(K key, int hash) {
				retry: for (;;) {
					try {
						AtomicReferenceArray<ACCES9SI1> table = this.ACCESSO5;
						int i = ACCESS115(hash, table.length());// 计算元素索引
						ACCES9SI1 e = table.get(i);
						if (e != null) {
							if (e instanceof TreeACCES9SI1) {
								V v = (V) ((TreeACCES9SI1) e).get(key);
								if (v != null) {
									if (table != this.ACCESSO5) {
										continue;
									}
									return v;
								}
							} else {
								for (ACCES9SI1 n = e; n != null; n = n.ACCESS66)
								{
									if (hash == n.ACCESS1A1 && key.equals(n.ACCESS22)) {
										if (table != this.ACCESSO5) { // 表已被替换，重新读取
											continue retry;
										}
										return n.ACCESS33;
									}
								}
							}
						}

						// 判断有没有其他线程正在修改这里
						if (isUpdate(e, i, table))
							continue;
						if (e != null && e instanceof TreeACCES9SI1) {
							V v = (V) ((TreeACCES9SI1) e).get(key);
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
			private void ACCESSY11(ACCES9SI1 e) {
				AtomicReferenceArray<ACCES9SI1> table = this.ACCESSO5;
				int len = table.length();
				for (; e != null; e = e.ACCESS66) {
					ACCES9SI1 n = new ACCES9SI1(e.ACCESS22, e.ACCESS33, e.ACCESS1A1);
					int i = ACCESS115(e.ACCESS1A1, len);
					ACCES9SI1 m = table.get(i);
					if (m == null)
						table.lazySet(i, n);
					else {
						if (m.ACCESS66 != null)
							n.ACCESS66 = m.ACCESS66;
						m.ACCESS66 = n; // 插入到头结点之后
					}
					ACCESSO2 += 1;
				}

			}

			// 添加数据，键已存在时替换值并返回旧值
			private V put(ACCES9SI1 node, int hash) {
				V ov;
				AtomicReferenceArray<ACCES9SI1> table = this.ACCESSO5;
				int len = table.length(), i = HashMap.this.ACCESS115(hash, len);// 计算索引位置
				ACCES9SI1 n = table.get(i);// 想要插入数据的索引位置
				if (n == null)
					table.set(i, node);// 位置为空直接放入
				else if (n instanceof TreeACCES9SI1) { // 该位置是树结点，放入树中
					TreeACCES9SI1 treen = (TreeACCES9SI1) n;
					ov = (V) treen.put(node);
					if (ov != null)
						return ov;// 返回旧值
				} else { // 此索引位置为单链表
					int num = 0;// 计算该索引位置下链表有多少元素
					K key = node.ACCESS22;
					ACCES9SI1 e = n;
					for (;; num++) {
						if (hash == e.ACCESS1A1 && key.equals(e.ACCESS22)) { // 键已存在，替换值
							ov = e.ACCESS33;
							e.ACCESS33 = node.ACCESS33;
							return ov;
						}
						if (e.ACCESS66 == null)
							break;
						else
							e = e.ACCESS66;
					}
					e.ACCESS66 = node;// 加到链表末尾
					if (num > 7) { // 链表过长时转换为树结点
						TreeACCES9SI1 tree = new TreeACCES9SI1();
						e = n;
						while (e != null) {
							tree.put(new ACCES9SI1(e.ACCESS22, e.ACCESS33, e.ACCESS1A1));
							e = e.ACCESS66;
						}
						table.set(i, tree);
					}
				}
				ACCESSO2++;// 总的元素量增大
				if (ACCESSO2 > ACCESSO1 && len < ACCESSO6)// 当元素个数大于扩容阈值，并且表长度小于最大值
					addCapacity(len);// 扩容
				return null;
			}

			// 键不存在时才添加，添加成功返回true
			public boolean notContainsPut(ACCES9SI1 node, int hash) { 
				ACCES9SI1 m;
				boolean b = false;
				AtomicReferenceArray<ACCES9SI1> table = this.ACCESSO5;
				int len = table.length(), i = HashMap.this.ACCESS115(hash, len);// 计算索引位置
				m = table.get(i);// 根据索引获取老数据
				if (m == null)
					table.set(i, node);// 若为空直接插入新数据
				else if (m instanceof TreeACCES9SI1) {
					TreeACCES9SI1 treen = (TreeACCES9SI1) m;
					b = treen.notContainsPut(node);
					if (!b)
						return false;// 该键已经存在树中
				} else { 
					int num = 0;// 计算链表中的元素个数
					
					K key = node.ACCESS22;
					ACCES9SI1 e = m;
					for (;; num++) {
						if (hash == e.ACCESS1A1 && key.equals(e.ACCESS22))
							return false;
						if (e.ACCESS66 == null)
							break;
						else
							e = e.ACCESS66;
					}
					e.ACCESS66 = node;// 加到链表末尾
					b = true;
					if (num > 2) { // 转换为树结点
						TreeACCES9SI1 tree = new TreeACCES9SI1();
						e = m;
						while (e != null) {
							tree.put(new ACCES9SI1( e.ACCESS22,e.ACCESS33, e.ACCESS1A1));
							e = e.ACCESS66;
						}
						table.set(i, tree);
					}
				}
				ACCESSO2++;// 总的元素量增大
				if (ACCESSO2 > len && len < ACCESSO6)// 当元素个数大于表长度，并且表长度小于最大值
					addCapacity(len);// 扩容
				return true;
			}

			// 删除键对应的结点，返回被删除的结点
			private ACCES9SI1 remove(K key, int hash, Thread lockee) {
				ACCES9SI1 oe = null;
				AtomicReferenceArray<ACCES9SI1> table = this.ACCESSO5;
				int len = table.length(), i = ACCESS115(hash, len);// 计算索引位置
				ACCES9SI1 e = table.get(i);
				if (e != null) {
					if (!(e instanceof TreeACCES9SI1)) {
						ACCES9SI1 p = null;// 上一个结点
						for (; e != null; e = e.ACCESS66) {
							if (hash == e.ACCESS1A1 && key.equals(e.ACCESS22)) {
								if (table.get(i) == e)// 被删除的是头结点
									table.set(i, e.ACCESS66);
								else
									p.ACCESS66 = e.ACCESS66;
								oe = e;
								break;
							}
							p = e;// 保存上一个结点
						}
					} else {
						TreeACCES9SI1 tree = (TreeACCES9SI1) e;
						oe = tree.remove(key);
					}
				}
				if (oe != null) {
					ACCESSO2--;// 总的元素量变小了
					if (ACCESSO2 < ACCESSO3)// 当元素个数小于缩容阈值
						removeCapacity(len);// 缩容
					return oe;
				} else
					return null;
			}

			// 键和值都相同时才删除
			private boolean remove(K key, V value, int hash, Thread lockee) {
				ACCES9SI1 p = null;
				boolean b = false;
				AtomicReferenceArray<ACCES9SI1> table = this.ACCESSO5;
				int len = table.length(), i = ACCESS115(hash, len);// 计算索引位置
				ACCES9SI1 e = table.get(i);
				if (e != null) {
					if (!(e instanceof TreeACCES9SI1)) {// 遍历链表寻找元素
						for (; e != null; e = e.ACCESS66) {
							if (hash == e.ACCESS1A1 && key.equals(e.ACCESS22) && value.equals(e.ACCESS33)) {
								if (table.get(i) == e)// 被删除的是头结点
									table.set(i, e.ACCESS66);
								else
									p.ACCESS66 = e.ACCESS66;
								b = true;
								break;
							}
							p = e;// 保存上一个结点
						}
					} else {
						TreeACCES9SI1 tree = (TreeACCES9SI1) e;
						b = tree.remove(key, value);
					}
				}
				if (b) {
					ACCESSO2--;// 总的元素量变小了
					if (ACCESSO2 < ACCESSO3)// 当元素个数小于缩容阈值
						removeCapacity(len);// 缩容
					return b;
				} else
					return false;
			}

			// 删除所有值相同的元素，返回删除的个数
			@SuppressWarnings("unchecked")
			private long removeAll(V value) {

				int n = 0;
				AtomicReferenceArray<ACCES9SI1> table = this.ACCESSO5;
				int len = table.length();
				long c = 0;
				ACCES9SI1 e;
				ACCES9SI1 p = null;
				ACCES9SI1 m = null;
				ACCES9SI1 nm = m;
				boolean b = false;
				boolean r = false;
				while (n < len) {
					e = table.get(n);
					if (e != null) {
						if (!(e instanceof TreeACCES9SI1)) {// 遍历链表寻找元素
							for (; e != null; e = e.ACCESS66) {
								if (value.equals(e.ACCESS33)) {
									ACCESSO2--;
									c++;
									if (table.get(n) == e) {
										nm = e.ACCESS66;
										while (nm != null && value.equals(nm.ACCESS33))
											nm = nm.ACCESS66;
										m = nm;// 头结点被删除后的新头结点，没有则为null
										r = true;// 头结点被删除
									}
									if (p != null) {
										p.ACCESS66 = e.ACCESS66;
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
							TreeACCES9SI1 tree = (TreeACCES9SI1) e;
							long removed = tree.removeAll(value);
							ACCESSO2 -= removed;
							c += removed;
						}
					}
					n++;
				}
				if (ACCESSO2 < ACCESSO3)// 当元素个数小于缩容阈值
					removeCapacity(len);// 缩容
				return c;
			}

			
			
			private boolean containsValue(V value) {
				for (;;) {
					try {
						AtomicReferenceArray<ACCES9SI1> table = this.ACCESSO5;
						int size = table.length();

						ACCES9SI1 e;
						TreeACCES9SI1 tree;
						for (int n = 0; n < size; n++) {
							e = table.get(n);
							if (e != null) {
								if (!(e instanceof TreeACCES9SI1)) {// 遍历链表寻找元素
									for (; e != null; e = e.ACCESS66) {
										if (value.equals(e.ACCESS33))
											return true;
									}
								} else {
									tree = (TreeACCES9SI1) e;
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
				ACCES9SI1 n;
				TreeACCES9SI1 tree;
				boolean b = false;
				AtomicReferenceArray<ACCES9SI1> table = this.ACCESSO5;
				int len = table.length(), i = HashMap.this.ACCESS115(hash, len);// 计算索引位置
				n = table.get(i);
				if (n != null) {
					if (n instanceof TreeACCES9SI1) {
						tree = (TreeACCES9SI1) n;
						b = tree.compareAndSwap(key, oldV, newV);
					} else {
						for (; n != null; n = n.ACCESS66) {
							if (hash == n.ACCESS1A1 && key.equals(n.ACCESS22)) {// 键相同，还需比较值
								if (oldV.equals(n.ACCESS33)) {
									n.ACCESS33 = newV;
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
				AtomicReferenceArray<ACCES9SI1> newTable;
				try {
					newTable = new AtomicReferenceArray<ACCES9SI1>(newLenth);
				} catch (Throwable e) {
					return;
				}
				updateTable2(newTable, oldLenth);// 更新表

				ACCESSO1 = newLenth * 2;
				if (newLenth >= ACCESSO9)
					ACCESSO3 = newLenth / 4;
				else
					ACCESSO3 = 0; // 不再缩容
			}

			// 将所有元素加入指定的map
			private void addMap(Map<K, V> s) {
				ACCES9SI1 e;
				TreeACCES9SI1 tree;
				AtomicReferenceArray<ACCES9SI1> table = this.ACCESSO5;
				int len = table.length();
				for (int n = 0; n < len; n++) {
					e = table.get(n);
					if (e != null) {
						if (!(e instanceof TreeACCES9SI1)) {// 遍历链表
							for (; e != null; e = e.ACCESS66) {
								s.put(e.ACCESS22, e.ACCESS33);
							}
						} else {
							tree = (TreeACCES9SI1) e;
							tree.addMap(s);
						}
					}
				}
			}

			// 缩小容量，新长度为原来的四分之一
			private void removeCapacity(int oldLenth) {

				int newLenth = oldLenth / 4;
				AtomicReferenceArray<ACCES9SI1> newTable;
				try {
					newTable = new AtomicReferenceArray<ACCES9SI1>(newLenth);
				} catch (Throwable e) {
					return;
				}
				updateTable2(newTable, oldLenth);
				if (newLenth >= ACCESSO9)
					ACCESSO3 = newLenth / 4;
				else
					ACCESSO3 = 0; // 不再缩容
			}

			
 
			//将所有元素移到新表，然后替换旧表
			@SuppressWarnings("unchecked")
			private void updateTable2(AtomicReferenceArray<ACCES9SI1> newTable, int oldLenth) {
				MiniLinkedList<ACCES9SI1> miniList = null;
				ACCES9SI1 e, m = null, nm;
				int newLenth = newTable.length();
				AtomicReferenceArray<ACCES9SI1> table = this.ACCESSO5;
				boolean b;
				for (int n = 0; n < oldLenth; n++) {
					e = table.get(n);
					if (e != null) {
						if (e instanceof TreeACCES9SI1) {// 树结点先转换为链表
							miniList = ((TreeACCES9SI1) e).toLinkedList();
							b = true;
							while (b) {
								m = (ACCES9SI1) miniList.poll();// 取出并删除链表的第一个元素
								if (m != null) {
									int i = ACCESS115(m.ACCESS1A1, newLenth);// 计算索引位置

									if (m.ACCESS66 != null)
										ACCESS13.lazySet(m, null);
									if (newTable.get(i) == null)
										newTable.lazySet(i, m);
									else {
										ACCESS13.lazySet(m, newTable.get(i).ACCESS66);
										ACCESS13.lazySet(newTable.get(i), m);
									}

								} else {
									miniList = null;
									b = false;
								}

							}
						} else {
							for (m = e; m != null; m = m.ACCESS66) {// 遍历链表，复制每个结点
								int i = ACCESS115(m.ACCESS1A1, newLenth);
								nm = new ACCES9SI1(m.ACCESS22, m.ACCESS33, m.ACCESS1A1);
								if (newTable.get(i) == null)// 该位置为空直接放入
									newTable.lazySet(i, nm);
								else {// hash冲突情况下插入到头结点之后
									ACCESS13.lazySet(nm, newTable.get(i).ACCESS66);
									ACCESS13.lazySet(newTable.get(i), nm);
								}
							}
						}
					}
				}
				// 用新表替换旧表
				this.ACCESSO5 = newTable;
			}

			
			//检测读取期间表或该位置是否被其他线程修改
			private boolean isUpdate(ACCES9SI1 e, int i, AtomicReferenceArray<ACCES9SI1> table) {
				AtomicReferenceArray<ACCES9SI1> tableNow = this.ACCESSO5;
				int len = tableNow.length();

				if (table != tableNow)// 表已被替换
					return true;
				if (e != null) {
					if (e.ACCESS99 > 0)
						return true;
					else if (len <= i || e != tableNow.get(i))
						return true;
				} else {
					if (len <= i || tableNow.get(i) != null)
						return true;
				}
				// 再次检查表是否已被替换
				return table != this.ACCESSO5;
			}
		}

		
	}

}
