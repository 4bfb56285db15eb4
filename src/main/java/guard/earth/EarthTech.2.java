package guard.earth;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;

public class EarthTech {
    /**
     * 先进先出读写锁，读锁返回版本号，由 readUnlock 校验。
     * 只支持写锁重入
     */
    public static class RWLock {
        // 写锁
        private final Lock ACCESS0;
        // 版本号，每次获得写锁时递增
        private final AtomicInteger ACCESS1;
        // 等待读的线程队列
        private final LinkedList<ACCESS111> ACCESS2;
        // 等待结点状态的原子更新器
        private static final AtomicIntegerFieldUpdater<ACCESS111> ACCESS3 = AtomicIntegerFieldUpdater.newUpdater(ACCESS111.class, "ACCESS22");

        public RWLock(boolean isFair) {
            if (!isFair) {
                this.ACCESS0 = new Lock(false);
            } else {
                this.ACCESS0 = new Lock(true);
            }
            ACCESS1 = new AtomicInteger();
            ACCESS2 = new LinkedList<>();
        }

        /**
         * 读锁：等待写锁释放后返回当前版本号
         */
        public int readLock() {

            //如果当前线程持有写锁，直接返回版本号
            if (ACCESS0.isWinner()) {
                return ACCESS1.get();
            }

            Thread thread = null;
            ACCESS111 node = null;
            boolean interrupted = false;

            //非持有线程会在这里自旋
            while (true) {
                int stamp = ACCESS1.get();

                if (0L == ACCESS0.ACCESS2.ACCESS3.get()) {
                    if (node != null) {
                        ACCESS2.remove(node);

                        if (interrupted) {
                            thread.interrupt();
                        }
                        node = null;
                    }
                    return stamp;
                }

                if (node != null && 1 == node.ACCESS22 && !ACCESS3.compareAndSet(node, 1, 0)) {
                    continue;
                }
                //首次等待时入队
                if (node == null) {
                    thread = Thread.currentThread();
                    node = new ACCESS111(thread);
                    ACCESS2.add(node);
                }
                //清除中断标记，返回前再恢复
                if (thread.isInterrupted()) {
                    Thread.interrupted();
                    if (!interrupted) {
                        interrupted = true;
                    }
                }

                 if (1L == ACCESS0.ACCESS2.ACCESS3.get() && node.ACCESS22 == 0) {
                    LockSupport.park();
                }
            }
        }

        public boolean readUnlock(int check) {
            if (ACCESS0.isWinner()) {
                return true;
            }
            if (ACCESS11111() && check == ACCESS1.get() && ACCESS1.compareAndSet(check, check) && 0L == ACCESS0.ACCESS2.ACCESS3.get()) {
                return true;
            }
            return false;
        }

        // 写锁未被持有时唤醒队头等待的读线程
        private boolean ACCESS11111() {
            if (0L == ACCESS0.ACCESS2.ACCESS3.get()) {
                ACCESS111 waiter;
                if ((waiter = ACCESS2.peek()) != null && waiter.ACCESS22 == 0) {
                    if (1L == ACCESS0.ACCESS2.ACCESS3.get()) {
                        return false;
                    }
                    ACCESS3.compareAndSet(waiter, 0, 1);
                    LockSupport.unpark(waiter.ACCESS11);
                }

                if (0L == ACCESS0.ACCESS2.ACCESS3.get()) {
                    return true;
                }
            }
            return false;
        }

        public boolean isWinner() {
            if (Thread.currentThread() == ACCESS0.ACCESS0) {
                return true;
            }
            return false;
        }

        public boolean isLocked() {
            return ACCESS0.isLocked();
        }

        // 递增版本号
        private void ACCESS2222() {
            //查看版本是否过大
            if (ACCESS1.get() < 100000000) {
                ACCESS1.incrementAndGet();
            } else {
                ACCESS1.getAndSet(0);
            }
        }

        public boolean tryWriteLock() {
            if (ACCESS0.tryLock()) {
                ACCESS2222();
                return true;
            }
            return false;
        }

        public boolean tryWriteLock(long time) {
            if (ACCESS0.tryLock(time)) {
                ACCESS2222();
                return true;
            }
            return false;
        }

        public void writeLock() {
            ACCESS0.lock();
            ACCESS2222();
        }

        public boolean writeLockInterruptibly() {
            if (ACCESS0.lockInterruptibly()) {
                ACCESS2222();
                return true;
            }
            return false;
        }

        public int writeLockInterruptibly(long time) {
            int code = ACCESS0.lockInterruptibly(time);
            if (code == 0) {
                ACCESS2222();
                return code;
            }
            return code;
        }

        public void writeUnlock() {
            if (Thread.currentThread() == ACCESS0.ACCESS0) {
                //无重入
                if (0L == ACCESS0.ACCESS1) {
                    ACCESS0.ACCESS0 = null;
                    ACCESS0.ACCESS2.ACCESSA011();
                    ACCESS11111();
                } else {
                    Lock current = ACCESS0;
                    current.ACCESS1--;
                }
            }
        }

        public void await() {
            ACCESS0.await();
            ACCESS2222();
        }

        public boolean await(long time) {
            if (ACCESS0.await(time)) {
                ACCESS2222();
                return true;
            }
            return false;
        }

        public boolean awaitInterruptibly() {
            if (ACCESS0.awaitInterruptibly()) {
                ACCESS2222();
                return true;
            }
            return false;
        }

        public int awaitInterruptibly(long time) {
            int code = ACCESS0.awaitInterruptibly(time);
            if (code == 0) {
                ACCESS2222();
                return code;
            }
            return code;
        }

        public void signal() {
            ACCESS0.signal();
        }

        public void signalAll() {
            ACCESS0.signalAll();
        }

        /**
         * 普通结点
         */
        private class ACCESS111 {
            // 结点所对应的线程
            private Thread ACCESS11;
            // 等待状态
            volatile int ACCESS22;

            private ACCESS111(Thread t) {
                ACCESS11 = t;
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
        private final long ACCESS0;
        /**
         * 许可数，使用AtomicLong方便多线程下流控
         */
        private final AtomicLong ACCESS1;
        // 等待队列头结点
        private final AtomicReference<ACCESS1A10> ACCESS2 = new AtomicReference<>();
        // 等待队列尾结点
        private final AtomicReference<ACCESS1A10> ACCESS3 = new AtomicReference<>();

        // 结点状态的原子更新器
        private static final AtomicIntegerFieldUpdater<ACCESS1A10> ACCESS6 =
                AtomicIntegerFieldUpdater.newUpdater(ACCESS1A10.class, "ACCESS09");

        public Semaphore(long permitNumber) {
            ACCESS1A10 node = new ACCESS1A10();
            this.ACCESS2.set(node);
            this.ACCESS3.set(node);
            if (permitNumber <= 1) {
                ACCESS0 = 1L;
                ACCESS1 = new AtomicLong(1L);
            } else {
                ACCESS0 = permitNumber;
                ACCESS1 = new AtomicLong(permitNumber);
            }
        }

        public long getPermitSize() {
            return ACCESS1.get();
        }

        /**
         * 尝试获取信号量
         *
         * @return true获取到信号量,false未获取到信号量
         */
        public boolean tryAcquire() {
            long available = ACCESS1.get();

            if (available > 0 && ACCESS1.compareAndSet(available, available - 1)) {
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
                available = ACCESS1.get();
                if (available > 0 && ACCESS1.compareAndSet(available, available - 1)) {
                    if (interrupted) {
                        current.interrupt();
                    }
                    return true;
                } else if (current.isInterrupted()) {
                    interrupted = true;
                    Thread.interrupted();
                }

                synchronized (ACCESS1) {
                    for (int k = 0; k < spins; ++k) {
                        ACCESSA11();
                    }
                }

                timeout = deadline - System.nanoTime();
                if (timeout <= 0) {
                    return false;
                }

                if (spins < 1390) {
                    spins = (spins << 1);
                } else {
                    spins = 30;
                }
            }
            return ACCESSA119(current, timeout);
        }

        /**
         * 获取信号量，不响应中断
         */
        public void acquire() {
            //先尝试快速获取
            long available = ACCESS1.get();
            if (available > 0 && ACCESS1.compareAndSet(available, available - 1)) {
                return;
            }

            // 自旋获取信号量
            Thread current = Thread.currentThread();
            boolean interrupted = false;
            int spins = 2;
            for (int i = 0; i < 23; i++) {
                available = ACCESS1.get();
                if (available > 0 && ACCESS1.compareAndSet(available, available - 1)) {
                    if (interrupted) {
                        current.interrupt();
                    }
                    return;
                } else if (current.isInterrupted()) {
                    interrupted = true;
                    Thread.interrupted();
                }

                synchronized (ACCESS1) {
                    for (int k = 0; k < spins; ++k) {
                        ACCESSA11();
                    }
                }

                if (spins < 1390) {
                    spins = (spins << 1);
                } else {
                    spins = 30;
                }
            }

            // 若还未获取到信号量则将当前结点加入队列
            ACCESSA120(current);
        }

        /**
         * 获取指定数量(permitNumber)的信号量，响应中断（中断返回false）
         *
         * @param permitNumber 表示获取的信号个数
         * @return true表示获取到信号量，false表示未获取到信号量
         */
        public boolean acquireInterruptibly(long permitNumber) {
            if (permitNumber <= 0 || permitNumber > ACCESS0) {
                return false;
            }

            //先尝试快速获取
            long available = ACCESS1.get();
            if (available >= permitNumber && ACCESS1.compareAndSet(available, available - permitNumber)) {
                return true;
            }

            // 自旋获取信号量
            Thread current = Thread.currentThread();
            int spins = 2;
            for (int i = 0; i < 23; i++) {
                available = ACCESS1.get();
                if (available >= permitNumber && ACCESS1.compareAndSet(available, available - permitNumber)) {
                    return true;
                } else if (current.isInterrupted()) {
                    return false;
                }
                synchronized (ACCESS1) {
                    for (int k = 0; k < spins; ++k) {
                        ACCESSA11();
                    }
                }

                if (spins < 1390) {
                    spins = (spins << 1);
                } else {
                    spins = 30;
                }
            }

            // 若还未获取到信号量则入队等待
            return ACCESSA118(permitNumber, current);
        }

        /**
         * 释放信号量
         */
        public void release() {
            long available = ACCESS1.get();
            long next = available + 1;
            //是否小于最大值，如果没添加成功，通过自旋一直到添加成功
            if (next > ACCESS0 || !ACCESS1.compareAndSet(available, next)) {
                // 若原子更新许可数失败，说明有其他线程也在更新许可数
                //自旋直到成功更新许可数
                Thread current = Thread.currentThread();
                int spins = 2;
                boolean interrupted = false;
                for (; ; ) {
                    available = ACCESS1.get();
                    next = available + 1;

                    if (next > ACCESS0) {
                        throw new Error("permitNumber=" + next + "，permitNumber size exceeds maximum");
                    }

                    if (ACCESS1.compareAndSet(available, next)) {
                        if (interrupted) {
                            current.interrupt();
                        }
                        break;
                    } else if (current.isInterrupted()) {
                        interrupted = true;
                        Thread.interrupted();
                    }

                    synchronized (ACCESS1) {
                        for (int k = 0; k < spins; ++k) {
                            ACCESSA11();
                        }
                    }

                    if (spins < 1390) {
                        spins = (spins << 1);
                    } else {
                        spins = 30;
                    }
                }
            }

            ACCESS1A10 node = ACCESS2.get().ACCESS03;
            if (node != null && 1 == node.ACCESS09) {
                //唤醒头节点的后继
                ACCESSA12(node);
            }
        }

        /**
         * 释放指定数量的信号量
         */
        public void release(long permitNumber) {
            if (permitNumber <= 0) {
                return;
            }

            if (permitNumber > ACCESS0) {
                throw new Error("permitNumber size exceeds maximum");
            }

            long available = ACCESS1.get();
            long next = available + permitNumber;
            //是否小于最大值，如果没添加成功，通过自旋一直到添加成功
            if (next > ACCESS0 || !ACCESS1.compareAndSet(available, next)) {
                // 若原子更新许可数失败，说明有其他线程也在更新许可数
                //自旋直到成功更新许可数
                Thread current = Thread.currentThread();
                boolean interrupted = false;
                int spins = 2;
                for (; ; ) {
                    available = ACCESS1.get();
                    next = available + permitNumber;

                    if (next > ACCESS0) {
                        throw new Error("permitNumber=" + next + "，permitNumber size exceeds maximum");
                    }

                    if (ACCESS1.compareAndSet(available, next)) {
                        if (interrupted) {
                            current.interrupt();
                        }
                        break;
                    } else if (current.isInterrupted()) {
                        interrupted = true;
                        Thread.interrupted();
                    }

                    synchronized (ACCESS1) {
                        for (int k = 0; k < spins; ++k) {
                            ACCESSA11();
                        }
                    }

                    if (spins < 1390) {
                        spins = (spins << 1);
                    } else {
                        spins = 30;
                    }
                }
            }

            ACCESS1A10 node = ACCESS2.get().ACCESS03;
            if (node != null && 1 == node.ACCESS09) {
                //唤醒头节点的后继
                ACCESSA12(node);
            }
        }

        /**
         * 入队获取信号量，不响应中断
         */
        private void ACCESSA120(Thread waiter) {
            ACCESS1A10 node = ACCESSA115(waiter);
            boolean interrupted = false;
            for (; ; ) {
                long available;
                if (node == ACCESS2.get().ACCESS03
                        && (available = ACCESS1.get()) > 0
                        && ACCESS1.compareAndSet(available, available - 1)) {
                    ACCESS2.get().ACCESS03 = null;
                    ACCESS2.set(node);
                    if (interrupted) {
                        waiter.interrupt();
                    }
                    return;
                } else if (1 == node.ACCESS09) {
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
                    ACCESS6.compareAndSet(node, 0, 1);
                }
            }
        }

        /**
         * 入队限时获取信号量，不响应中断
         * true表示获取到信号量,false表示超时未获取到信号量
         */
        private boolean ACCESSA119(Thread waiter, long timeout) {
            long deadline = System.nanoTime() + timeout;
            ACCESS1A10 node = ACCESSA119(waiter);
            boolean interrupted = false;
            for (; ; ) {
                long available;
                if (node == ACCESS2.get().ACCESS03
                        && (available = ACCESS1.get()) > 0
                        && ACCESS1.compareAndSet(available, available - 1)) {
                    ACCESS2.get().ACCESS03 = null;
                    ACCESS2.set(node);
                    //置空线程引用
                    node.ACCESS02 = null;

                    if (interrupted) {
                        waiter.interrupt();
                    }
                    return true;
                } else if (1 == node.ACCESS09) {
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
                        ACCESSA13(node);
                        return false;
                    }
                    LockSupport.parkNanos(timeout);
                    timeout = deadline - System.nanoTime();
                    if (timeout <= 0) {
                        ACCESSA13(node);
                        return false;
                    }
                } else {
                    //未更新过状态则更新状态
                    ACCESS6.compareAndSet(node, 0, 1);
                }
            }
        }

        /**
         * 入队获取指定数量信号量，响应中断
         */
        private boolean ACCESSA118(long permits, Thread waiter) {
            ACCESS1A10 node = ACCESSA119(waiter);
            for (; ; ) {
                long available;
                if (node == ACCESS2.get().ACCESS03
                        && (available = this.ACCESS1.get()) >= permits
                        && this.ACCESS1.compareAndSet(available, available - permits)) {
                    ACCESS2.get().ACCESS03 = null;
                    ACCESS2.set(node);
                    node.ACCESS01 = null;
                    node.ACCESS02 = null;
                    return true;
                } else if (1 == node.ACCESS09) {
                    //条件不满足进入阻塞
                    LockSupport.park();
                    if (waiter.isInterrupted()) {
                        ACCESSA13(node);
                        return false;
                    }
                } else {
                    //未更新过状态则更新状态
                    ACCESS6.compareAndSet(node, 0, 1);
                }
            }
        }

        // 入队，不记录前驱
        private ACCESS1A10 ACCESSA115(Thread waiter) {
            ACCESS1A10 node = new ACCESS1A10(waiter);
            ACCESS1A10 old;
            do {
                old = ACCESS3.get();
            } while (!ACCESS3.compareAndSet(old, node));
            old.ACCESS03 = node;
            return node;
        }

        // 入队，记录前驱以便取消
        private ACCESS1A10 ACCESSA119(Thread waiter) {
            ACCESS1A10 node = new ACCESS1A10(waiter);
            ACCESS1A10 old;
            do {
                old = ACCESS3.get();
                node.ACCESS01 = old;
            } while (!ACCESS3.compareAndSet(old, node));
            old.ACCESS03 = node;
            return node;
        }

        /**
         * 取消等待，将节点移出队列，不再唤醒
         */
        private void ACCESSA13(final ACCESS1A10 node) {
            //先标识取消
            node.ACCESS06 = true;

            ACCESS1A10 successor = null;
            boolean removeBeforeHead = false;
            synchronized (this) {
                ACCESS1A10 pred;
                /*
                 * 有后继则直接摘除；否则为尾节点，将尾指针退回前驱
                 */
                for (; ; ) {
                    if (!removeBeforeHead && node == ACCESS2.get().ACCESS03) {
                        removeBeforeHead = true;
                    }

                    pred = node.ACCESS01;
                    successor = node.ACCESS03;

                    if (successor != null) {
                        if (pred != null) {
                            pred.ACCESS03 = successor;
                        }
                        if (successor != null) {
                            successor.ACCESS01 = pred;
                        }
                        break;
                    }

                    pred.ACCESS03 = null;

                    if (ACCESS3.compareAndSet(node, pred)) {
                        break;
                    }
                }

            }

            if ((removeBeforeHead || (successor != null && successor == ACCESS2.get().ACCESS03))) {
                ACCESSA12(successor);
            }

            node.ACCESS01 = null;
            node.ACCESS03 = null;
            node.ACCESS02 = null;
        }

        // 唤醒排在头节点之后的等待节点
        private void ACCESSA12(ACCESS1A10 node) {
            if (node == null || node.ACCESS06) {
                return;
            }

            if (1 == node.ACCESS09 && node == ACCESS2.get().ACCESS03) {
                ACCESS6.compareAndSet(node, 1, 0);
                if (node == ACCESS2.get().ACCESS03) {
                    LockSupport.unpark(node.ACCESS02);
                }
            }
        }

        // 自旋等待
        private void ACCESSA11() {
            Thread.onSpinWait();
        }

        private class ACCESS1A10 {
            // 前驱节点
            private ACCESS1A10 ACCESS01;

            // 节点对应的线程
            private Thread ACCESS02;
            // 后继节点
            private volatile ACCESS1A10 ACCESS03;

            // 是否已取消
            private volatile boolean ACCESS06;

            // 节点状态
            // 1表示等待唤醒，0表示未设置
            volatile int ACCESS09;

            private ACCESS1A10() {
            }

            private ACCESS1A10(Thread waiter) {
                this.ACCESS02 = waiter;
            }
        }

    }


    /**
     * 基于数组的列表，读操作先无锁尝试
     */
    public static class ArrayList<E> {
        public ArrayList() {
            this.ACCESS3 = new Object[8];
        }

        public ArrayList(int length) {
            this.ACCESS3 = new Object[length];
        }

        private int ACCESS0;
        // 元素个数
        private volatile int ACCESS1;
        // 最大元素个数
        private volatile int ACCESS2=Integer.MAX_VALUE;

        /**
         * 元素数组
         */
        private volatile Object[] ACCESS3;

        /**
         * 等待线程队列
         */
        private final LinkedList<ArrayList<E>.ACCESS1a11a> ACCESS5 = new LinkedList<>();

        private final SpinLock ACCESS6=new SpinLock();

        private class ACCESS1a11a {


            private Thread ACCESSa11;
            private volatile int ACCESSa22;

            private ACCESS1a11a(Thread thread) {
                this.ACCESSa11 = thread;
            }
        }

        public boolean setMaxSize(int maxSize){
            if (maxSize<=0) {
                return false;
            }
            ACCESS6.lock();
            try {
                if (maxSize>=ACCESS1) {
                    this.ACCESS2=maxSize;
                    return true;
                }
            } finally {
                ACCESS6.unlock();
            }
            return false;
        }

        public int size(){
            return this.ACCESS1;
        }

        public int remainingSize() {
            ACCESS6.lock();
            try {
                return ACCESS2-ACCESS1;
            } finally {
                ACCESS6.unlock();
            }
        }

        public int maxSize(){
            return this.ACCESS2;
        }

        public int length() {
            return this.ACCESS3.length;
        }

        public boolean isEmpty(){
            if (this.ACCESS1==0) {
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
                Object[] oldElementData=this.ACCESS3;
                if (oldElementData.length>index) {
                    E e = this.oldGet0(oldElementData, index);
                    if (e!=null&& oldElementData==this.ACCESS3) {
                        return e;
                    }
                } else if (index>=this.ACCESS1&& oldElementData==this.ACCESS3) {
                    return null;
                }
            } catch (ArrayIndexOutOfBoundsException e) {
            }
            ACCESS6.lock();
            try {
                return get0(index);
            } finally {
                ACCESS6.unlock();
            }
        }

        public E peek(){
            return get(0);
        }

        public E peekFirst() {
            return get(0);
        }


    }

}
