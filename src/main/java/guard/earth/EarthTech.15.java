package guard.earth;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.atomic.LongAdder;

public class EarthTech{
	
	
	
	public static class HashMap<K, V> {
		
		private volatile AtomicReferenceArray<ACCES9SI1> ACCESS0 = new AtomicReferenceArray<ACCES9SI1>(16);

		private volatile AtomicReferenceArray<ACCES9SI1> ACCESS1;

		private volatile int ACCESS2;

		private volatile long ACCESS3;
		
		private final ACCESSY111881 ACCESS5 = new ACCESSY111881();
		private final LongAdder ACCESS6 = new LongAdder();
		private final AtomicInteger ACCESS8 = new AtomicInteger();
		
		private static volatile long ACCESS10;

		private static final AtomicReferenceFieldUpdater<HashMap.ACCES9SI1, HashMap.ACCES9SI1> ACCESS13 = AtomicReferenceFieldUpdater
				.newUpdater(ACCES9SI1.class, ACCES9SI1.class, "ACCESS66");

		 private class ACCES9SI1{
			
			private int ACCESS1A1;
			private K ACCESS22;
			volatile V ACCESS33;
			volatile ACCES9SI1 ACCESS66;
			private int ACCESS99;
			
			private ACCES9SI1() {
				
			}
			private ACCES9SI1(K k,V v,int h) {
				ACCESS22 = k;
				ACCESS1A1 = h;
				ACCESS12.lazySet(this, v);
				
			}
			// creates an empty entry; the arguments are not used
			ACCES9SI1(ACCES9SI1 ignored1, ACCES9SI1 ignored2) {
				this();
			}
		}
		
		private void ACCESS112(AtomicReferenceArray<ACCES9SI1> oldTable) {
			if (ACCESS5.ACCESS911()) {
				try {
					if (oldTable != ACCESS0 || ACCESS1 != null || ACCESS3 >= ACCESS10) {
						return;
					}
					int oldLength = ACCESS0.length();
					int newLenth = oldLength * 2;

					long s = ACCESS6.sum();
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
					
					
					
					AtomicReferenceArray<ACCES9SI1> newTable=null;
					try {
						newTable = new AtomicReferenceArray<ACCES9SI1>(newLenth);
					} catch (Throwable e1) {
						newLenth = oldLength * 2;
						try {
							newTable = new AtomicReferenceArray<ACCES9SI1>(newLenth);
						} catch (Throwable e2) {
							return;
						}
					}

					ACCESS1 = newTable;

					newLenth = newTable.length();
					newTable = updateTable1(newTable, oldLength);
					ACCESS3 = newLenth;
					ACCESS1 = null;
					if (newLenth > 64) {
						ACCESS2 = newLenth / 4;
					} else {
						ACCESS2 = 0;
					}
					ACCESS0 = newTable;
					return;
				} finally {
					ACCESS8.lazySet(0);
					ACCESS5.ACCESS915();
				}
			}
			ACCESS111u(ACCESS3);
			
		}

		private void ACCESS113(AtomicReferenceArray<ACCES9SI1> oldTable) {
			ACCESS5.ACCESS913();
			try {
				if (oldTable != ACCESS0 || ACCESS2 <= 64) {
					return;
				}
				int oldLength = ACCESS0.length();
				if (oldLength <= 64) {
					return;
				}
				long s = ACCESS6.sum();
				if(s>=ACCESS2*2) {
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
				
				AtomicReferenceArray<ACCES9SI1> newTable;
				try {
					newTable = new AtomicReferenceArray<ACCES9SI1>(newLenth);
				} catch (Throwable e1) {
					newLenth = oldLength * 2;
					try {
						newTable = new AtomicReferenceArray<ACCES9SI1>(newLenth);
					} catch (Throwable e2) {
						return;
					}
				}

				ACCESS1 = newTable;

				newTable = updateTable1(newTable, oldLength);
				newLenth = newTable.length();
				ACCESS3 = newLenth;
				ACCESS1 = null;
				newLenth = newLenth / 4;
				if (newLenth >= 64) {
					ACCESS2 = newLenth;
				} else {
					ACCESS2 = 0;
				}
				ACCESS0 = newTable;
			} finally {
				ACCESS8.lazySet(0);
				ACCESS5.ACCESS915();
			}
		}
		private void ACCESS111u(long tempCapacity) {
			if (ACCESS5.ACCESS912()) {
				try {
					AtomicReferenceArray<ACCES9SI1> oldTable =ACCESS0;
					int nopNumber = 2;
					while(true) {
						AtomicReferenceArray<ACCES9SI1> newTable = ACCESS1;
						if (newTable != null && oldTable == ACCESS0) {
							ACCESS112(newTable, oldTable);
							break;
						}else {
							if (newTable != null&&ACCESS5.ACCESSY1.get()!=0&&oldTable==ACCESS0) {
								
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
					ACCESS5.ACCESS916();
				}
			}
			
		}

		private AtomicReferenceArray<ACCES9SI1> updateTable1(AtomicReferenceArray<ACCES9SI1> newTable, int oldLength) {
			
			int newLenth = newTable.length();
			// placeholder put into empty buckets
			ACCES9SI1 m = new ACCES9SI1(null,null);
			m.ACCESS99=3;
			ACCES9SI1 n = null;
			int i=0;
			for (int l = 0; l < oldLength; l++) {
				ACCES9SI1 list = ACCESS0.get(l);
				if(list==null) {
					
					if (!ACCESS0.compareAndSet(l, null, m)) {
						l--;
						continue;
					}else {
						continue;
					}
					
				}
				if(2==list.ACCESS99) {
					continue;
				}
				synchronized (list) {
					if (list.ACCESS99 > 0) {
						if(1==list.ACCESS99) {
							l--;
							continue;
						}
						if(3==list.ACCESS99) {
							break;
						}
						continue;
					}
					list.ACCESS99=3;
					if(list instanceof ACCESSORT1) {
						ACCESSORT1 hn = (ACCESSORT1)list;
						AtomicReferenceArray<ACCES9SI1> table2 = hn.ACCESSO5;
						MiniLinkedList<ACCES9SI1> miniList = null;
						int oldLength2 = table2.length();
						loop2:for (int l2 = 0; l2 < oldLength2; l2++) {
							ACCES9SI1 list2 = table2.get(l2);
							if (list2 == null) {
								continue;
							}
							if(list2 instanceof TreeACCES9SI1) {
								miniList = ((TreeACCES9SI1) list2).toLinkedList();
								while((n=miniList.poll())!=null) {
									i = ACCESS115(n.ACCESS1A1, newLenth);
									
									if (n.ACCESS66 != null) {
										ACCESS13.lazySet(n, null);
									}
									
									if (newTable.get(i) == null) {
										if(newTable.compareAndSet(i, null, n)) {
											continue;
										}
									}
									synchronized (newTable.get(i)) {
										ACCESS13.lazySet(n, newTable.get(i).ACCESS66);
										ACCESS13.lazySet(newTable.get(i), n);
									}
								}
								miniList=null;
								continue loop2;
							}
							for (ACCES9SI1 ll = list2; ll != null; ll = ll.ACCESS66) {
								i = ACCESS115(ll.ACCESS1A1, newLenth);
								n = new ACCES9SI1(ll.ACCESS22, ll.ACCESS33, ll.ACCESS1A1);
								if (newTable.get(i) == null) {
									if(newTable.compareAndSet(i, null, n)) {
										continue;
									}
								}
								synchronized (newTable.get(i)) {
									ACCESS13.lazySet(n, newTable.get(i).ACCESS66);
									ACCESS13.lazySet(newTable.get(i), n);
								}
							}
						}
						continue;
					}
					for (ACCES9SI1 ll = list; ll != null; ll = ll.ACCESS66) {
						i = ACCESS115(ll.ACCESS1A1, newLenth);
						n = new ACCES9SI1(ll.ACCESS22, ll.ACCESS33, ll.ACCESS1A1);
						if (newTable.get(i) == null) {
							if(newTable.compareAndSet(i, null, n)) {
								continue;
							}
						}
						synchronized (newTable.get(i)) {
							ACCESS13.lazySet(n, newTable.get(i).ACCESS66);
							ACCESS13.lazySet(newTable.get(i), n);
						}
					}
				}
				
			}
			return newTable;
		}

		private void ACCESS112(AtomicReferenceArray<ACCES9SI1> newTable, AtomicReferenceArray<ACCES9SI1> oldTable) {
			
			int newLenth = newTable.length();
			// placeholder put into empty buckets
			ACCES9SI1 m = new ACCES9SI1(null,null);
			m.ACCESS99=3;
			for (int l = oldTable.length() - 1; l > 0; l--) {
				ACCES9SI1 list = oldTable.get(l);
				if(list==null) {
					
					if (!oldTable.compareAndSet(l, null, m)) {
						l++;
						continue;
					}else {
						continue;
					}
					
				}else {
					if(2==list.ACCESS99) {
						list.ACCESS99=3;
						continue;
					}
				}
				
				synchronized (list) {
					if (list.ACCESS99 > 0) {
						if(1==list.ACCESS99) {
							l++;
							continue;
						}else{
							if(2==list.ACCESS99) {
								list.ACCESS99=3;
								continue;
							}
						}
						break;
					}
					if(list instanceof ACCESSORT1) {
						ACCESSORT1 hn = (ACCESSORT1)list;
						AtomicReferenceArray<ACCES9SI1> table2 = hn.ACCESSO5;
						MiniLinkedList<ACCES9SI1> miniList = null;
						int oldLength2 = table2.length();
						loop2:for (int l2 = 0; l2 < oldLength2; l2++) {
							ACCES9SI1 list2 = table2.get(l2);
							if (list2 == null) {
								continue;
							}
							if(list2 instanceof TreeACCES9SI1) {
								miniList = ((TreeACCES9SI1) list2).toLinkedList();
								ACCES9SI1 n;
								while((n=miniList.poll())!=null) {
									int i = ACCESS115(n.ACCESS1A1, newLenth);
									
									if (n.ACCESS66 != null) {
										ACCESS13.lazySet(n, null);
									}
									
									if (newTable.get(i) == null) {
										if(newTable.compareAndSet(i, null, n)) {
											continue;
										}
									}
									synchronized (newTable.get(i)) {
										ACCESS13.lazySet(n, newTable.get(i).ACCESS66);
										ACCESS13.lazySet(newTable.get(i), n);
									}
								}
								miniList=null;
								continue loop2;
							}
							for (ACCES9SI1 ll = list2; ll != null; ll = ll.ACCESS66) {
								int i = ACCESS115(ll.ACCESS1A1, newLenth);
								ACCES9SI1 n = new ACCES9SI1(ll.ACCESS22, ll.ACCESS33, ll.ACCESS1A1);
								if (newTable.get(i) == null) {
									if(newTable.compareAndSet(i, null, n)) {
										continue;
									}
								}
								synchronized (newTable.get(i)) {
									ACCESS13.lazySet(n, newTable.get(i).ACCESS66);
									ACCESS13.lazySet(newTable.get(i), n);
								}
							}
						}
						list.ACCESS99=3;
						continue;
					}
					for (ACCES9SI1 ll = list; ll != null; ll = ll.ACCESS66) {
						int i = ACCESS115(ll.ACCESS1A1, newLenth);
						ACCES9SI1 n = new ACCES9SI1(ll.ACCESS22, ll.ACCESS33, ll.ACCESS1A1);
						if (newTable.get(i) == null) {
							if(newTable.compareAndSet(i, null, n)) {
								continue;
							}
						}
						synchronized (newTable.get(i)) {
							ACCESS13.lazySet(n, newTable.get(i).ACCESS66);
							ACCESS13.lazySet(newTable.get(i), n);
						}
					}
					list.ACCESS99=3;
				}
				
			}
		}
		private boolean ACCESS110() {
			if(ACCESS5.ACCESSY2.get()==0) {
				ACCESS111u(ACCESS3);
			}
			if(ACCESS8.get()==0&&ACCESS8.compareAndSet(0, 1)) {
					ACCESS1111();
					return true;
			}
			if(1==ACCESS8.get()&&ACCESS8.compareAndSet(1, 2)) {
				ACCESS1110();
				return true;
			}
			
			return false;
		
			
	
		}
		private void ACCESS1110() {
			int i=0;
			AtomicReferenceArray<ACCES9SI1> oldTable = null;
			ACCESSORT1 hn = null;
			int nopNumber = 2;
			oldTable = ACCESS0;
			while(true) {
				AtomicReferenceArray<ACCES9SI1> newTable = ACCESS1;
				if (newTable == null || ACCESS5.ACCESSY1.get() == 0 || oldTable != ACCESS0) {
					break;
				}
				if ( newTable != null && oldTable==ACCESS0) {
					int newLenth = newTable.length();
					// placeholder put into empty buckets
					ACCES9SI1 m = new ACCES9SI1(null,null);
					m.ACCESS99=2;
					ACCES9SI1 n = null;
					int otemp = oldTable.length();
					int temp = otemp/2;
					for (int l = temp; l > 0; l--) {
						ACCES9SI1 list = oldTable.get(l);
						if(list==null) {
							
							if (!oldTable.compareAndSet(l, null, m)) {
								l++;
								continue;
							}else {
								continue;
							}
							
						}
						synchronized (list) {
							if (list.ACCESS99 > 0) {
								if(1==list.ACCESS99) {
									l++;
									continue;
								}
								break;
							}
							if(list instanceof ACCESSORT1) {
								hn = (ACCESSORT1)list;
								AtomicReferenceArray<ACCES9SI1> table2 = hn.ACCESSO5;
								MiniLinkedList<ACCES9SI1> miniList = null;
								int oldLength2 = table2.length();
								loop2:for (int l2 = 0; l2 < oldLength2; l2++) {
									ACCES9SI1 list2 = table2.get(l2);
									if (list2 == null) {
										continue;
									}
									if(list2 instanceof TreeACCES9SI1) {
										miniList = ((TreeACCES9SI1) list2).toLinkedList();
										while((n=miniList.poll())!=null) {
											i = ACCESS115(n.ACCESS1A1, newLenth);
											
											if (n.ACCESS66 != null) {
												ACCESS13.lazySet(n, null);
											}
											
											if (newTable.get(i) == null) {
												if(newTable.compareAndSet(i, null, n)) {
													continue;
												}
											}
											synchronized (newTable.get(i)) {
												ACCESS13.lazySet(n, newTable.get(i).ACCESS66);
												ACCESS13.lazySet(newTable.get(i), n);
											}
										}
										miniList=null;
										continue loop2;
									}
									for (ACCES9SI1 ll = list2; ll != null; ll = ll.ACCESS66) {
										i = ACCESS115(ll.ACCESS1A1, newLenth);
										n = new ACCES9SI1(ll.ACCESS22, ll.ACCESS33, ll.ACCESS1A1);
										if (newTable.get(i) == null) {
											if(newTable.compareAndSet(i, null, n)) {
												continue;
											}
										}
										synchronized (newTable.get(i)) {
											ACCESS13.lazySet(n, newTable.get(i).ACCESS66);
											ACCESS13.lazySet(newTable.get(i), n);
										}
									}
								}
								list.ACCESS99=2;
								continue;
							}
							for (ACCES9SI1 ll = list; ll != null; ll = ll.ACCESS66) {
								i = ACCESS115(ll.ACCESS1A1, newLenth);
								n = new ACCES9SI1(ll.ACCESS22, ll.ACCESS33, ll.ACCESS1A1);
								if (newTable.get(i) == null) {
									if(newTable.compareAndSet(i, null, n)) {
										continue;
									}
								}
								synchronized (newTable.get(i)) {
									ACCESS13.lazySet(n, newTable.get(i).ACCESS66);
									ACCESS13.lazySet(newTable.get(i), n);
								}
							}
							list.ACCESS99=2;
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
	
	}

}
