package guard.earth;

import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;

public class EarthTech {

	public interface Iterator<E> {
        public boolean hasNext();

        public E next();

        public void remove();
    }
	
	public static class ArrayList<E> {
		
		/**
		 * 等待ArrayList有空位的put线程节点
		 */
		private class ACCESS1a11a {
			private Thread ACCESSa11;
	        private volatile int ACCESSa22;
	        private ACCESS1a11a(Thread thread) {
	            this.ACCESSa11 = thread;
	        }
	    }
		
		private int ACCESS0;
		private volatile int ACCESS1;
		private volatile int ACCESS2 = Integer.MAX_VALUE;
		private volatile Object[] ACCESS3;
		private final LinkedList<ACCESS1a11a> ACCESS5 = new LinkedList<ACCESS1a11a>();
		private final SpinLock ACCESS6 = new SpinLock();
		
		/**
	     * 以get(size - 1)方式获取ArrayList最后的元素
	     */
		public E peekLast() {
	    	try {
				int index = ACCESS1 - 1;
	            Object[] oldElementData = ACCESS3;
				if (oldElementData.length > index) {
					E e = oldGet0(oldElementData, index);
					if (e != null && oldElementData == ACCESS3) {
						return e;
					}
				} else if (index >= ACCESS1 && oldElementData == ACCESS3) {
					return null;
				}
			} catch (ArrayIndexOutOfBoundsException e) {
			}
	    	ACCESS6.lock();
            try {
            	return ACCESS1 > 0 ? get0(ACCESS1 - 1) : null;
            } finally {
                ACCESS6.unlock();
            }
	    }
		
		/**
	     * ArrayList未满时把元素加入到尾部，已满返回false
	     */
		public boolean offer(E e) {
			ACCESS6.lock();
            try {
            	if(ACCESS1 >= ACCESS2){
            		return false;  
            	}
            	addLast0(e);
            } finally {
                ACCESS6.unlock();
            }
            return true;
		}
		
		/**
	     * ArrayList未满时把元素加入到头部，已满返回false
	     */
		public boolean offerFirst(E e) {
			ACCESS6.lock();
            try {
            	if(ACCESS1 >= ACCESS2){
            		return false;  
            	}
            	addFirst0(e);
            } finally {
                ACCESS6.unlock();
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
			ACCESS6.lock();
            try {
            	addLast0(e);
            } finally {
                ACCESS6.unlock();
            }
		}
		
		/**
	     * 把元素加入到ArrayList头部
	     */
		public void addFirst(E e) {
			ACCESS6.lock();
            try {
            	addFirst0(e);
            } finally {
                ACCESS6.unlock();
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
			ACCESS6.lock();
            try {
            	return add0(index, e);
            } finally {
                ACCESS6.unlock();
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
	        ACCESS1a11a node = null;
	        boolean isInterrupted = false;
	        ACCESS6.lock();
            try {
            	while (ACCESS1 >= ACCESS2) {
		             if(node == null){
		            	 node = new ACCESS1a11a(thread);
		             }
		             ACCESS5.add(node);
		             if (node.ACCESSa22 != 0) {
		            	 node.ACCESSa22 = 0;
		             }
		             ACCESS6.unlock();
		             while(node.ACCESSa22 == 0) {
		                 if (thread.isInterrupted()) {
		                	 isInterrupted = true;
		                     thread.interrupt();
		                 }
		                 LockSupport.park();
				     }
		             ACCESS6.lock();
                }
	            addLast0(e);
            } finally {
                ACCESS6.unlock();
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
			ACCESS6.lock();
            try {
				return removeFirst0();
            } finally {
                ACCESS6.unlock();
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
			ACCESS6.lock();
            try {
				return removeLast0();
            } finally {
                ACCESS6.unlock();
            }
		}

		/**
	     * 移除ArrayList中第一个等于e的元素
	     */
		public boolean remove(E e) {
			if (ACCESS1 == 0 && ACCESS6.ACCESS0 == 0) {
				return false;
			}
			ACCESS6.lock();
            try {
            	return remove0(e);
            } finally {
                ACCESS6.unlock();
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
			if (ACCESS1 == 0 && ACCESS6.ACCESS0 == 0) {
				return false;
			}
			ACCESS6.lock();
            try {
            	return removeLast0(e);
            } finally {
                ACCESS6.unlock();
            }
		}
		
		/**
	     * 移除ArrayList中等于e的所有元素
	     */
		public int removeAll(E e) {
			if (ACCESS1 == 0 && ACCESS6.ACCESS0 == 0) {
				return 0;
			}
			ACCESS6.lock();
            try {
            	return removeAll0(e);
            } finally {
                ACCESS6.unlock();
            }
		}
		
		/**
	     * 移除索引index的元素
	     */
		public boolean remove(int index) {
			if(index < 0){
				return false;
			}
			if (ACCESS1 == 0 && ACCESS6.ACCESS0 == 0) {
				return false;
			}
			ACCESS6.lock();
            try {
            	return remove0(index);
            } finally {
                ACCESS6.unlock();
            }
		}

		/**
	     * 移除索引index等于e的元素
	     */
		public boolean remove(int index, E e) {
			if(index < 0){
				return false;
			}
			if (ACCESS1 == 0 && ACCESS6.ACCESS0 == 0) {
				return false;
			}
			ACCESS6.lock();
            try {
            	return remove0(index, e);
            } finally {
                ACCESS6.unlock();
            }
		}

		/**
	     * 移除ArrayList中从索引x到索引y的元素
	     */
		public boolean removeRange(int x, int y) {
			if(x < 0){x = 0;}
			if (ACCESS1 == 0 && ACCESS6.ACCESS0 == 0) {
				return false;
			}
			ACCESS6.lock();
            try {
            	if (x >= ACCESS1 && y >= ACCESS1) {
            		return false;
            	}
				if (y >= ACCESS1) {
					y = ACCESS1 - 1;
				}
            	long result = y - x;
            	if (result < 0 || ACCESS1 == 0) {
					return false;
				}
	            result += 1;
	            for(long i = 0; i < result; i++){
	            	remove0(x);
	            }
	            return true;
            } finally {
                ACCESS6.unlock();
            }
		}
		
		/**
	     * 如果ArrayList头部元素等于e则移除
	     */
		public boolean removeHead(E e) {
			if (ACCESS1 == 0 && ACCESS6.ACCESS0 == 0) {
				return false;
			}
			ACCESS6.lock();
            try {
            	if (ACCESS1 == 0) {
					return false;
				}
            	if (!equals(e, get0(0))) {
					return false;
				}
            	return removeFirst0();
            } finally {
                ACCESS6.unlock();
            }
		}
		
		/**
	     * 如果ArrayList尾部元素等于e则移除
	     */
		public boolean removeTail(E e) {
			if (ACCESS1 == 0 && ACCESS6.ACCESS0 == 0) {
				return false;
			}
			ACCESS6.lock();
            try {
            	if (ACCESS1 == 0) {
					return false;
				}
            	if (!equals(e, get0(ACCESS1 - 1))) {
					return false;
				}
            	return removeLast0();
            } finally {
                ACCESS6.unlock();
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
			if (ACCESS1 == 0 && ACCESS6.ACCESS0 == 0) {
				return;
			}
			ACCESS6.lock();
            try {
            	int s = ACCESS1;
            	ACCESS1 = 0;
            	for(int i = 0; i < ACCESS1; i++){
    				ACCESS3[i] = null;
    			}
            	ACCESS3 = new Object[0];
            	for(;s > 0;s--) {
	            	ACCESS1a11a node = ACCESS5.poll();
	     	        if(node == null){
	     	        	break;
	     	        }
	     	        node.ACCESSa22 = 1;
	                LockSupport.unpark(node.ACCESSa11);
	     	    }
            } finally {
                ACCESS6.unlock();
            }
		}
		
		/**
	     * 以类似并发队列的方式poll ArrayList中的头部元素
	     */
		public E poll() {
			if (ACCESS1 == 0 && ACCESS6.ACCESS0 == 0) {
				return null;
			}
			ACCESS6.lock();
			try {
				return pollFirst0();
			} finally {
				ACCESS6.unlock();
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
			if (ACCESS1 == 0 && ACCESS6.ACCESS0 == 0) {
				return null;
			}
			ACCESS6.lock();
			try {
				if (ACCESS1 == 0) {
					return null;
				}
				return pollLast0();
			} finally {
				ACCESS6.unlock();
			}
		}

		/**
	     * poll ArrayList中指定索引的元素
	     */
		public E poll(int index) {
			if(index < 0){
				return null;
			}
			if (ACCESS1 == 0 && ACCESS6.ACCESS0 == 0) {
				return null;
			}
			ACCESS6.lock();
            try {
            	return poll0(index);
            } finally {
                ACCESS6.unlock();
            }
		}

		/**
	     * 以可阻塞的方式poll ArrayList中的头部元素
	     */
		public E take() {
			ACCESS6.lock();
            try {
            	while (ACCESS1 == 0) {
					ACCESS6.await();
				}
            	return pollFirst0();
            } finally {
                ACCESS6.unlock();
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
			if (ACCESS6.tryLock(time)) {
	            try {
	            	do {
	            		if (ACCESS1 != 0) {
	            			return pollFirst0();
	            		}
	            		if ((time = endTime - System.nanoTime()) <= 0) {
							return null;
						}
	            		if (!ACCESS6.ACCESS999(thread, time)) {
	            			success = false;
	            			return null;
		    			}
	            	} while((time = endTime - System.nanoTime()) > 0);
	            	return null;
	            } finally {
					if (success) {
						ACCESS6.unlock();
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
			if (ACCESS6.lockInterruptibly()) {
	            try {
	            	do {
	            		if (ACCESS1 != 0) {
	            			return pollFirst0();
	            		}
	            	} while(ACCESS6.ACCESS121212(thread));
            		success = false;
	    			return null;
	            } finally {
					if (success) {
						ACCESS6.unlock();
					}
	            }
			}
            return null;
		}

		/**
	     * ArrayList中是否包含元素e
	     */
		public boolean contains(E e) {
			if (ACCESS1 == 0 && ACCESS6.ACCESS0 == 0) {
				return false;
			}
			ACCESS6.lock();
            try {
            	return contains0(e);
            } finally {
                ACCESS6.unlock();
            }
		}
		
		/**
	     * 如果ArrayList中不包含元素e则添加并返回true，已包含则返回false
	     */
		public boolean notContainsAdd(E e) {
			ACCESS6.lock();
            try {
            	if (contains0(e)) {
					return false;
				} else {
					addLast0(e);
				}
            } finally {
                ACCESS6.unlock();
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
			if (ACCESS1 == 0 && ACCESS6.ACCESS0 == 0) {
				return false;
			}
			ACCESS6.lock();
            try {
            	if (ACCESS1 == 0 || index >= ACCESS1) {
					return false;
				} else if (!equals(expect, get0(index))) {
					return false;
				} else {
					ACCESS3[index] = update;
				}
            } finally {
                ACCESS6.unlock();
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
			if (ACCESS1 == 0 && ACCESS6.ACCESS0 == 0) {
				return false;
			}
			ACCESS6.lock();
            try {
            	if (ACCESS1 == 0 || index >= ACCESS1) {
					return false;
				} else {
					ACCESS3[index] = e;
				}
            } finally {
                ACCESS6.unlock();
            }
            return true;
		}
		
		/**
	     * 在ArrayList中查找元素e首次出现的索引
	     */
		public int indexOf(E e) {
			if (ACCESS1 == 0 && ACCESS6.ACCESS0 == 0) {
				return -1;
			}
			ACCESS6.lock();
            try {
            	if(e != null) {
                    for(int i = 0; i < ACCESS1; i++) {
                    	if(e.equals(ACCESS3[i])) {
                    		return i;
                    	}
                    }
                }else {
                    for(int i = 0; i < ACCESS1; i++){
                    	if(ACCESS3[i] == null){
                    		return i;
                    	}
                    }
                }
            	return -1;
            } finally {
                ACCESS6.unlock();
            }
		}

		/**
	     * 在ArrayList中查找元素e第appearNumber次出现的索引位置
	     */
		public int indexOf(E e, int appearNumber) {
			if (ACCESS1 == 0 && ACCESS6.ACCESS0 == 0) {
				return -1;
			}
			ACCESS6.lock();
            try {
            	return indexOf0(e, appearNumber);
            } finally {
                ACCESS6.unlock();
            }
		}

		/**
	     * 在ArrayList中删除元素e第appearNumber次出现的索引位置
	     */
		public boolean removeIndexOf(E e, int appearNumber) {
			if (ACCESS1 == 0 && ACCESS6.ACCESS0 == 0) {
				return false;
			}
			ACCESS6.lock();
            try {
            	return removeIndexOf0(e, appearNumber);
            } finally {
                ACCESS6.unlock();
            }
		}
		
		/**
	     * 在ArrayList中查找元素e最后一次出现的索引位置
	     */
		public int lastIndexOf(E e) {
			if (ACCESS1 == 0 && ACCESS6.ACCESS0 == 0) {
				return -1;
			}
			ACCESS6.lock();
            try {
            	if(e != null) {
                    for(int i = ACCESS1 - 1; i != -1; i--) {
                    	if(e.equals(ACCESS3[i])) {
                    		return i;
                    	}
                    }
                } else {
                    for(int i = ACCESS1 - 1; i != -1; i--) {
                    	if(ACCESS3[i] == null){
                    		return i;
                    	}
                    }
                }
            	return -1;
            } finally {
                ACCESS6.unlock();
            }
		}
		
		/**
	     * 在ArrayList中查找元素e个数
	     */
		public int allIndexOf(E e) {
			if (ACCESS1 == 0 && ACCESS6.ACCESS0 == 0) {
				return 0;
			}
			ACCESS6.lock();
            try {
            	return allIndexOf0(e);
            } finally {
                ACCESS6.unlock();
            }
		}

		/**
	     * 删除ArrayList中所有重复的非null元素，保留首次出现的元素
	     */
		public int uniqueHead() {
			int removeNumber = 0;
			boolean contains = false;
			if (ACCESS1 == 0 && ACCESS6.ACCESS0 == 0) {
				return removeNumber;
			}
			ACCESS6.lock();
            try {
            	for(int i = 0; i < ACCESS1; i++) {
            		if(ACCESS3[i] == null){
            			continue;
            		}
            		E e = get0(i);
            		for(int j = i + 1; j < ACCESS1; j++) {
                		if(ACCESS3[j] != null){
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
                ACCESS6.unlock();
            }
		}
		
		/**
	     * 删除ArrayList中所有重复的元素，保留最后出现的元素
	     */
		public int uniqueTail() {
			int removeNumber = 0;
			if (ACCESS1 == 0 && ACCESS6.ACCESS0 == 0) {
				return removeNumber;
			}
			ACCESS6.lock();
            try {
            	for(int i = 0; i < ACCESS1; i++) {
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
                ACCESS6.unlock();
            }
		}

		/**
	     * 对每个非null元素调用uniqueAll0删除重复的元素
	     */
		public int uniqueAll() {
			int removeNumber = 0;
			int tempRemoveNumber = 0;
			boolean contains = false;
			if (ACCESS1 == 0 && ACCESS6.ACCESS0 == 0) {
				return removeNumber;
			}
			ACCESS6.lock();
            try {
            	for(int i = 0; i < ACCESS1; i++) {
            		if(ACCESS3[i] == null){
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
                ACCESS6.unlock();
            }
		}
		
		/**
	     * 反向排列ArrayList中的元素
	     */
		public void reverse() {
			if (ACCESS1 == 0 && ACCESS6.ACCESS0 == 0) {
				return;
			}
			ACCESS6.lock();
            try {
            	for(int i = 0; i < ACCESS1; i++){
    				E e = pollLast0();
    				add0(i, e);
    			}
            } finally {
                ACCESS6.unlock();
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
				ACCESS6.lock();
	            try {
	            	for(int i = 0; i < ACCESS1; i++){
	    				mlist.add(get0(i));
	    			}
	            } finally {
	                ACCESS6.unlock();
	            }
			}
			
	        public boolean hasNext() {
	        	return cursor < mlist.size;
	        }

	        public E next() {
	            return e = mlist.get(cursor++);
	        }

	        public void remove() {
	        	ACCESS6.lock();
	            try {
	            	ArrayList.this.remove0(e);
	            } finally {
	                ACCESS6.unlock();
	            }
	        }
	    }
		
		private void sizeInc() {
	        int s = ACCESS1++;
	        if((s + 1) < ACCESS2){
	        	ACCESS1a11a node = ACCESS5.poll();
	 	        if(node != null){
	 	        	node.ACCESSa22 = 1;
	 	            LockSupport.unpark(node.ACCESSa11);
	 	        }
	        }
	        if(s == 0){
	        	ACCESS6.signal();
	        }
	    }
		
		private void sizeDec() {
	        int s = ACCESS1--;
	        if (s > 1) {
				ACCESS6.signal();
			}
	        if(s == ACCESS2){
	        	ACCESS1a11a node = ACCESS5.poll();
	 	        if(node != null){
	 	        	node.ACCESSa22 = 1;
	 	            LockSupport.unpark(node.ACCESSa11);
	 	        }
	        }
	        removeLength();
	    }
		
		private void addLength() {
			int length = ACCESS3.length;
			if (ACCESS1 >= length) {
				if (ACCESS1 >= ACCESS2) {
					return;
				}
				int newSize = ACCESS1 <= 7 ? 8 : ACCESS1;
				newSize = newSize * 2;
				if(newSize >= ACCESS2){
					newSize = ACCESS2;
				}
				int tempNewSize = newSize;
				try{
					ACCESS3 = Arrays.copyOf(ACCESS3, tempNewSize);
				}catch (Throwable e) {
					throw new Error("java.lang.OutOfMemoryError: Java heap space");
				}
				ACCESS0 = ACCESS3.length / 4;
			}
		}

		private void removeLength() {
			if (ACCESS1 <= ACCESS0) {
				if(ACCESS1 <= 8){
					return;
				}
	            int newLength = ACCESS3.length / 2;
				ACCESS3 = Arrays.copyOf(ACCESS3, newLength);
				if(8 <= ACCESS3.length) {
					ACCESS0 = ACCESS3.length / 4;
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
				for (int i = 0; i < ACCESS1; i++) {
					if (e.equals(ACCESS3[i])) {
						if (--appearNumber == 0) {
							return i;
						}
					}
				}
			} else {
				for (int i = 0; i < ACCESS1; i++) {
					if (ACCESS3[i] == null) {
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
				for (int i = 0; i < ACCESS1; i++) {
					if (e.equals(ACCESS3[i])) {
						if (--appearNumber == 0) {
							remove0(i);
							return true;
						}
					}
				}
			} else {
				for (int i = 0; i < ACCESS1; i++) {
					if (ACCESS3[i] == null) {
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
			if(index >= ACCESS1){
	    		return null;
	    	}
			return (E) ACCESS3[index];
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
			if(ACCESS1 >= ACCESS2){
            	throw new Error("size exceeds maximum");
            }
			addLength();
            ACCESS3[ACCESS1] = e;
            // 重新写入volatile字段以发布数组的修改
            ACCESS3 = ACCESS3;
            sizeInc();
		}
		
		private boolean add0(int index, E e){
			if(ACCESS1 >= ACCESS2){
            	throw new Error("size exceeds maximum");
            }
			if(index > ACCESS1){
				return false;
			}
			addLength();
			System.arraycopy(ACCESS3, index, ACCESS3, index + 1, ACCESS1 - index);
			ACCESS3[index] = e;
			ACCESS3 = ACCESS3;
			sizeInc();
            return true;
		}
		
		private boolean removeFirst0(){
			return remove0(0);
		}
		
		private boolean removeLast0(){
			return remove0(ACCESS1 - 1);
		}
		
		private boolean remove0(E e){
			if(e != null) {
                for(int i = 0; i < ACCESS1; i++) {
                	if(e.equals(ACCESS3[i])){
                        return remove0(i);
                    }
                }
            }else {
	            for(int i = 0; i < ACCESS1; i++){
	                if(ACCESS3[i] == null){
	                	return remove0(i);
	                }
	            }
            }
            return false;
		}
		
		private boolean removeLast0(E e){
			if(e != null) {
                for(int i = ACCESS1 - 1; i != -1; i--) {
                	if(e.equals(ACCESS3[i])){
                        return remove0(i);
                    }
                }
            }else {
	            for(int i = ACCESS1 - 1; i != -1; i--){
	                if(ACCESS3[i] == null){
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
                while(i < ACCESS1) {
                	if(e.equals(ACCESS3[i])){
                        remove0(i);
                        removeNumber++;
                    } else {
                    	i++;
                    }
                }
            }else {
	            while(i < ACCESS1){
	                if(ACCESS3[i] == null){
	                	remove0(i);
	                	removeNumber++;
	                } else {
                    	i++;
                    }
	            }
            }
			return removeNumber;
		}
		
	}
}
