package guard.earth;

/**
 * 地球科技
 */
public class EarthTech {

    public static class LinkedList<E> {
        // countdown until the next upper-level index node
        private int ACCESS0 = 61;
        // countdown until the next lower-level index node
        private int ACCESS1 = 15;
        // interval between upper-level index nodes
        private int ACCESS2 = 61;
        // interval between lower-level index nodes
        private int ACCESS3 = 15;
        // maximum size
        private long ACCESS5 = Long.MAX_VALUE;
        // current size
        private long ACCESS6;
        // header node
        private LinkedList<E>.ACCES9SI1 ACCESS8;
        // tail node
        private LinkedList<E>.ACCES9SI1 ACCESS9;
        // last node registered in the map
        private LinkedList<E>.ACCES9SI1 ACCESS10;
        // last node covered by the index
        private LinkedList<E>.ACCES9SI1 ACCESS11;
        // current upper-level index
        private LinkedList<E>.IndexACCES9SI11 ACCESS12;
        // current lower-level index
        private LinkedList<E>.IndexACCES9SI12 ACCESS13;
        // value to node map
        private final LinkedList<E>.ACCESSAaaB1<E, LinkedList<E>.ACCES9SI1> ACCESS16;

        private class ACCES9SI1 {
            // previous node
            private LinkedList<E>.ACCES9SI1 ACCESSA1;
            // item
            private E ACCESSA2;
            // next node
            private LinkedList<E>.ACCES9SI1 ACCESSA3;

            // upper-level index and its node count
            private LinkedList<E>.IndexACCES9SI11 ACCESSA5;
            private long ACCESSA6;
            // lower-level index and its node count
            private LinkedList<E>.IndexACCES9SI12 ACCESSA8;
            private long ACCESSA9;

            private ACCES9SI1(E ee) {
                this.ACCESSA2 = ee;
            }
        }

        private class IndexACCES9SI11 {
            private LinkedList<E>.ACCES9SI1 ACCES9SI1;

            private IndexACCES9SI11(LinkedList<E>.ACCES9SI1 n) {
                ACCES9SI1 = n;
            }
        }

        private class IndexACCES9SI12 {
            private LinkedList<E>.ACCES9SI1 ACCES9SI1;

            private IndexACCES9SI12(LinkedList<E>.ACCES9SI1 n) {
                ACCES9SI1 = n;
            }
        }

        private boolean addFirst0(LinkedList<E>.ACCES9SI1 node) {
            if (ACCESS6 >= ACCESS5) throw new Error("size exceeds maximum");
            if (ACCESS8.ACCESSA3 == null) {
                ACCESS9.ACCESSA3 = node;
                node.ACCESSA1 = ACCESS9;
                ACCESS9 = node;
            } else {
                node.ACCESSA3 = ACCESS8.ACCESSA3;
                node.ACCESSA1 = ACCESS8;
                ACCESS8.ACCESSA3.ACCESSA1 = node;
                ACCESS8.ACCESSA3 = node;
            }
            if (0 < ACCESS6 && ACCESS11 != null) {
                addIndex();
                node.ACCESSA5 = node.ACCESSA3.ACCESSA5;
                node.ACCESSA6 = node.ACCESSA3.ACCESSA6 + 1;
                node.ACCESSA3.ACCESSA6 = 0;
                if (node.ACCESSA5.ACCES9SI1 != null) {
                    node.ACCESSA3.ACCESSA5 = node.ACCESSA3.ACCESSA3.ACCESSA5;
                    node.ACCESSA3.ACCESSA5.ACCES9SI1 = node;
                    node.ACCESSA5.ACCES9SI1.ACCESSA1.ACCESSA5.ACCES9SI1 = node;
                    node.ACCESSA8 = node.ACCESSA3.ACCESSA8;
                    node.ACCESSA9 = node.ACCESSA3.ACCESSA9 + 1;
                    node.ACCESSA3.ACCESSA8 = node.ACCESSA3.ACCESSA3.ACCESSA8;
                    node.ACCESSA3.ACCESSA8.ACCES9SI1 = node;
                    node.ACCESSA3.ACCESSA9 = 0;
                    if (node.ACCESSA8.ACCES9SI1 != null) {
                        if (node.ACCESSA9 > 30) {
                            LinkedList<E>.ACCES9SI1 split = getSplitACCES9SI1(node.ACCESSA8.ACCES9SI1);
                            split.ACCESSA8 = new IndexACCES9SI12(node.ACCESSA8.ACCES9SI1);
                            node.ACCESSA8.ACCES9SI1 = split;
                            split.ACCESSA9 = 15;
                            node.ACCESSA9 = node.ACCESSA9 - 15;
                        }
                    } else {
                        if (node.ACCESSA9 > 30) {
                            LinkedList<E>.ACCES9SI1 split = getSplitACCES9SI1(node.ACCESSA5.ACCES9SI1);
                            split.ACCESSA8 = new IndexACCES9SI12(null);
                            node.ACCESSA8.ACCES9SI1 = split;
                            split.ACCESSA9 = 15;
                            node.ACCESSA9 = node.ACCESSA9 - 15;
                        }
                    }
                } else {
                    ACCESS12.ACCES9SI1 = node;
                    node.ACCESSA3.ACCESSA5 = ACCESS12;
                    if (node.ACCESSA6 > 60 && ACCESS0-- <= 0) {
                        ACCESS9.ACCESSA5 = new IndexACCES9SI11(null);
                        ACCESS0 = ++ACCESS2;
                        ACCESS12 = new IndexACCES9SI11(ACCESS9);
                        ACCESS13 = new IndexACCES9SI12(ACCESS9);
                        if (node.ACCESSA3.ACCESSA8.ACCES9SI1 != null) {
                            if (node.ACCESSA3.ACCESSA8.ACCES9SI1.ACCESSA8.ACCES9SI1 != null) {
                                node.ACCESSA8 = node.ACCESSA3.ACCESSA8;
                                node.ACCESSA9 = node.ACCESSA3.ACCESSA9 + 1;
                                node.ACCESSA3.ACCESSA8 = node.ACCESSA3.ACCESSA3.ACCESSA8;
                                node.ACCESSA3.ACCESSA8.ACCES9SI1 = node;
                                if (ACCESS9.ACCESSA8.ACCES9SI1 != null) {
                                    --ACCESS9.ACCESSA8.ACCES9SI1.ACCESSA9;
                                    ACCESS9.ACCESSA8 = new IndexACCES9SI12(null);
                                } else {
                                    ACCESS9.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA8.ACCES9SI1 = null;
                                    --ACCESS9.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA9;
                                }
                            } else {
                                if (ACCESS9 != node.ACCESSA3.ACCESSA8.ACCES9SI1) {
                                    node.ACCESSA8 = node.ACCESSA3.ACCESSA8;
                                    node.ACCESSA9 = node.ACCESSA3.ACCESSA9 + 1;
                                    node.ACCESSA3.ACCESSA8 = node.ACCESSA3.ACCESSA3.ACCESSA8;
                                    node.ACCESSA3.ACCESSA8.ACCES9SI1 = node;
                                    --ACCESS9.ACCESSA8.ACCES9SI1.ACCESSA9;
                                } else {
                                    node.ACCESSA8 = new IndexACCES9SI12(null);
                                    node.ACCESSA9 = node.ACCESSA3.ACCESSA9;
                                    node.ACCESSA3.ACCESSA8 = node.ACCESSA3.ACCESSA3.ACCESSA8;
                                    node.ACCESSA3.ACCESSA8.ACCES9SI1 = node;
                                }
                            }
                            node.ACCESSA3.ACCESSA9 = 0;
                        } else {
                            node.ACCESSA8 = node.ACCESSA3.ACCESSA8;
                            node.ACCESSA9 = node.ACCESSA3.ACCESSA9;
                            if (ACCESS9 != node.ACCESSA3) {
                                node.ACCESSA3.ACCESSA8 = node.ACCESSA3.ACCESSA3.ACCESSA8;
                                node.ACCESSA3.ACCESSA8.ACCES9SI1 = node;
                            }
                            node.ACCESSA3.ACCESSA9 = 0;
                        }
                        node.ACCESSA5.ACCES9SI1 = ACCESS9;
                        ACCESS9.ACCESSA8 = new IndexACCES9SI12(null);
                    } else {
                        node.ACCESSA8 = node.ACCESSA3.ACCESSA8;
                        node.ACCESSA9 = node.ACCESSA3.ACCESSA9 + 1;
                        if (node.ACCESSA8.ACCES9SI1 != null) {
                            node.ACCESSA3.ACCESSA8 = node.ACCESSA3.ACCESSA3.ACCESSA8;
                            node.ACCESSA3.ACCESSA8.ACCES9SI1 = node;
                            node.ACCESSA3.ACCESSA9 = 0;
                            if (node.ACCESSA9 > 30) {
                                LinkedList<E>.ACCES9SI1 split = getSplitACCES9SI1(node.ACCESSA8.ACCES9SI1);
                                split.ACCESSA8 = new IndexACCES9SI12(node.ACCESSA8.ACCES9SI1);
                                node.ACCESSA8.ACCES9SI1 = split;
                                node.ACCESSA9 = node.ACCESSA9 - 15;
                                split.ACCESSA9 = 15;
                            }
                        } else {
                            if (node.ACCESSA9 > 30) {
                                node.ACCESSA3.ACCESSA8 = node.ACCESSA3.ACCESSA3.ACCESSA8;
                                node.ACCESSA3.ACCESSA8.ACCES9SI1 = node;
                                node.ACCESSA3.ACCESSA9 = 0;
                                LinkedList<E>.ACCES9SI1 split = getSplitACCES9SI1(ACCESS9);
                                ACCESS9.ACCESSA8 = ACCESS9.ACCESSA1.ACCESSA8;
                                split.ACCESSA8 = new IndexACCES9SI12(null);
                                node.ACCESSA8.ACCES9SI1 = split;
                                node.ACCESSA9 = node.ACCESSA9 - 15;
                                split.ACCESSA9 = 15;
                                ACCESS13 = split.ACCESSA3.ACCESSA8;
                                ACCESS1 = 16;
                            } else {
                                ACCESS13.ACCES9SI1 = node;
                                node.ACCESSA3.ACCESSA8 = ACCESS13;
                                node.ACCESSA3.ACCESSA9 = 0;
                            }
                        }
                    }
                }
            }
            if (0 < ACCESS16.ACCESSH2) ACCESS16.put(node.ACCESSA2, node, true);
            return true;
        }

        private boolean addLast0(LinkedList<E>.ACCES9SI1 node) {
            if (ACCESS6 >= ACCESS5) throw new Error("size exceeds maximum");
            ACCESS9.ACCESSA3 = node;
            node.ACCESSA1 = ACCESS9;
            ACCESS9 = node;
            return true;
        }

        private void addIndex() {
            LinkedList<E>.ACCES9SI1 n;
            if (ACCESS11 == null) {
                if (ACCESS8.ACCESSA6 != -255) {
                    ACCESS8.ACCESSA6 = -255;
                    ACCESS8.ACCESSA9 = -255;
                }
                n = ACCESS8.ACCESSA3;
                ACCESS12 = new IndexACCES9SI11(n);
                ACCESS13 = new IndexACCES9SI12(n);
                ACCESS0 = ACCESS2 = 61;
                ACCESS1 = 15;
                n.ACCESSA5 = new IndexACCES9SI11(null);
                n.ACCESSA8 = new IndexACCES9SI12(null);
                n = n.ACCESSA3;
                if (n == null) {
                    ACCESS11 = ACCESS8.ACCESSA3;
                    return;
                }
            }else if(ACCESS11 == ACCESS9){
                return;
            }else{
                n = ACCESS11.ACCESSA3;
                ACCESS0 += 2;
                ACCESS1 += 2;
            }
            while (true) {
                if (--ACCESS0 <= 0 && ACCESS12.ACCES9SI1.ACCESSA6 > 61) {
                    ACCESS3 = 15;
                    ACCESS1 = 15;
                    ++ACCESS12.ACCES9SI1.ACCESSA6;
                    ACCESS12.ACCES9SI1.ACCESSA5.ACCES9SI1 = n;
                    n.ACCESSA5 = new IndexACCES9SI11(null);
                    n.ACCESSA8 = new IndexACCES9SI12(null);
                    ACCESS12 = new IndexACCES9SI11(n);
                    ACCESS13 = new IndexACCES9SI12(n);
                    if (ACCESS2 >= 61) {
                        if (ACCESS2 + 300 < 500000) {
                            ACCESS2 += 300;
                        }
                    } else {
                        ACCESS2 = 61;
                    }
                    ACCESS0 = ACCESS2;
                } else {
                    n.ACCESSA5 = ACCESS12;
                    ++ACCESS12.ACCES9SI1.ACCESSA6;
                    if (--ACCESS1 <= 0 && ACCESS13.ACCES9SI1.ACCESSA9 > 15) {
                        ACCESS13.ACCES9SI1.ACCESSA8.ACCES9SI1 = n;
                        ++ACCESS13.ACCES9SI1.ACCESSA9;
                        n.ACCESSA8 = new IndexACCES9SI12(null);
                        if (ACCESS3 >= 15) {
                            if (ACCESS3 + 5 < 300) {
                                ACCESS3 += 5;
                            }
                        } else {
                            ACCESS3 = 15;
                        }
                        ACCESS1 = ACCESS3;
                        ACCESS13 = new IndexACCES9SI12(n);
                    } else {
                        n.ACCESSA8 = ACCESS13;
                        ++ACCESS13.ACCES9SI1.ACCESSA9;
                    }
                }
                if (n.ACCESSA3 == null) {
                    ACCESS11 = n;
                    return;
                }
                n = n.ACCESSA3;
            }
        }

        private boolean add0(long index, E e) {
            if (ACCESS6 >= ACCESS5) throw new Error("size exceeds maximum");
            if (index > ACCESS6) return false;
            LinkedList<E>.ACCES9SI1 node = new ACCES9SI1(e), n;
            if (index == 0) {
                return addFirst0(node);
            }
            if (index == ACCESS6 && 0 < ACCESS6) {
                return addLast0(node);
            }
            if ((n = getIndexACCES9SI1(index)) == null) return false;
            if (ACCESS10 != null) {
                addListACCES9SI1();
            }
            node.ACCESSA1 = n.ACCESSA1;
            n.ACCESSA1 = node;
            node.ACCESSA3 = n;
            node.ACCESSA1.ACCESSA3 = node;
            addFirstSkip(node);
            if (index > 2 && index >= ACCESS6 / 2) {
                n = node.ACCESSA3;
                for (; n != null; n = n.ACCESSA3) {
                    if (equals(n.ACCESSA2, e)) {
                        if(0 < ACCESS16.ACCESSH2) {
                            ACCESS16.putIndex(node.ACCESSA2, node, n, true);
                            ACCESS10 = ACCESS9;
                        }
                        return true;
                    }
                }
                if(0 < ACCESS16.ACCESSH2) {
                    ACCESS16.put(node.ACCESSA2, node, false);
                    ACCESS10 = ACCESS9;
                }
                return true;
            }
            n = node.ACCESSA1;
            for (; n != null; n = n.ACCESSA1) {
                if (equals(n.ACCESSA2, e) && n != ACCESS8) {
                    if(0 < ACCESS16.ACCESSH2) {
                        ACCESS16.putIndex(node.ACCESSA2, node, n);
                        ACCESS10 = ACCESS9;
                    }
                    return true;
                }
            }
            if(0 < ACCESS16.ACCESSH2) {
                ACCESS16.put(node.ACCESSA2, node, true);
                ACCESS10 = ACCESS9;
            }
            return true;
        }

        private boolean removeFirst0() {
            if (0 == ACCESS6) return false;
            LinkedList<E>.ACCES9SI1 next = ACCESS8.ACCESSA3;
            removeSkip(next, false);
            if (0 < ACCESS16.ACCESSH2) {
                ACCESS16.remove(next.ACCESSA2, true);
                if (ACCESS10 == next) {
                    ACCESS10 = null;
                }
            }
            ACCESS8.ACCESSA3.ACCESSA1 = null;
            ACCESS8.ACCESSA3.ACCESSA2 = null;
            ACCESS8.ACCESSA3 = null;
            ACCESS8 = next;
            return true;
        }

        private boolean removeLast0() {
            if (0 == ACCESS6) return false;
            removeSkip(ACCESS9, true);
            LinkedList<E>.ACCES9SI1 prev = ACCESS9.ACCESSA1;
            if (ACCESS9 == ACCESS10) {
                ACCESS16.remove(ACCESS9.ACCESSA2, false);
                if (1 == ACCESS6) {
                    ACCESS10 = null;
                } else {
                    ACCESS10 = ACCESS10.ACCESSA1;
                }
            }
            ACCESS9.ACCESSA2 = null;
            prev.ACCESSA3 = null;
            ACCESS9 = prev;
            return true;
        }

        private boolean remove0(E e) {
            if (0 == ACCESS6) return false;
            addListACCES9SI1();
            LinkedList<E>.ACCES9SI1 n = ACCESS16.remove(e, true);
            if (n != null) {
                if (ACCESS10 == n) {
                    if (1 == ACCESS6) {
                        ACCESS10 = null;
                    } else if (n == ACCESS8.ACCESSA3) {
                        ACCESS10 = null;
                    } else {
                        ACCESS10 = ACCESS10.ACCESSA1;
                    }
                }
                removeSkip(n, false);
                connect(n);
                return true;
            }
            return false;
        }

        private boolean removeLast0(E e) {
            if (0 == ACCESS6) return false;
            addListACCES9SI1();
            LinkedList<E>.ACCES9SI1 n = ACCESS16.remove(e, false);
            if (n != null) {
                if (ACCESS10 == n) {
                    if (n.ACCESSA1 != ACCESS8) {
                        ACCESS10 = n.ACCESSA1;
                    }else{
                        ACCESS10 = null;
                    }
                }
                removeSkip(n, false);
                connect(n);
                return true;
            }
            return false;
        }

        private long removeAll0(E e) {
            if (0 == ACCESS6) return 0;
            long removeNumber = 0;
            addListACCES9SI1();
            LinkedList<E>.ACCES9SI1 n;
            while (true) {
                if ((n = ACCESS16.remove(e, true)) != null) {
                    if (ACCESS10 == n) {
                        if (n.ACCESSA1 != ACCESS8) {
                            ACCESS10 = n.ACCESSA1;
                        }else {
                            ACCESS10 = null;
                        }
                    }
                    removeSkip(n, false);
                    connect(n);
                    --ACCESS6;
                    ++removeNumber;
                } else {
                    break;
                }
            }
            return removeNumber;
        }

        private boolean remove0(long index) {
            if (0 == ACCESS6 || index >= ACCESS6) return false;
            if (index == 0) {
                return removeFirst0();
            }
            if (index == ACCESS6 - 1) {
                return removeLast0();
            }
            LinkedList<E>.ACCES9SI1 n = getIndexACCES9SI1(index);
            if (n != null) {
                if (0 < ACCESS16.ACCESSH2) {
                    addListACCES9SI1();
                    ACCESS16.removeIndex(n.ACCESSA2, n);
                    if (ACCESS10 == n) {
                        if (1 == ACCESS6) {
                            ACCESS10 = null;
                        } else {
                            ACCESS10 = ACCESS10.ACCESSA1;
                        }
                    }
                }
                removeSkip(n, true);
                connect(n);
                return true;
            }
            return false;
        }
    }

}
