package guard.earth;

public class EarthTech {

    public static class LinkedList<E> {
        private long ACCESS6;
        private LinkedList<E>.ACCES9SI1 ACCESS8;
        private LinkedList<E>.ACCES9SI1 ACCESS9;
        private LinkedList<E>.ACCES9SI1 ACCESS10;
        private LinkedList<E>.ACCES9SI1 ACCESS11;
        private LinkedList<E>.IndexACCES9SI11 ACCESS12;
        private final LinkedList<E>.ACCESSAaaB1<E, LinkedList<E>.ACCES9SI1> ACCESS16;

        private class ACCES9SI1 {
            private LinkedList<E>.ACCES9SI1 ACCESSA1;
            private E ACCESSA2;
            private LinkedList<E>.ACCES9SI1 ACCESSA3;

            private LinkedList<E>.IndexACCES9SI11 ACCESSA5;
            private long ACCESSA6;

            private LinkedList<E>.IndexACCES9SI12 ACCESSA8; // 当前所属的块
            private long ACCESSA9;

            private ACCES9SI1(E ee) {
                this.ACCESSA2 = ee;
            }
        }

        private class IndexACCES9SI12 {
            private LinkedList<E>.ACCES9SI1 ACCES9SI1;

            private IndexACCES9SI12(LinkedList<E>.ACCES9SI1 n) {
                this.ACCES9SI1 = n;
            }
        }

        private LinkedList<E>.ACCES9SI1 getPrev20(LinkedList<E>.ACCES9SI1 temp) {
            // 原地复用，减少创建
            temp = temp.ACCESSA1;
            temp = temp.ACCESSA1;
            temp = temp.ACCESSA1; // 找到附近的节点
            temp = temp.ACCESSA1;
            temp = temp.ACCESSA1;
            temp = temp.ACCESSA1;
            temp = temp.ACCESSA1;
            temp = temp.ACCESSA1;
            temp = temp.ACCESSA1;
            temp = temp.ACCESSA1;
            temp = temp.ACCESSA1;
            temp = temp.ACCESSA1;
            temp = temp.ACCESSA1;
            temp = temp.ACCESSA1;
            temp = temp.ACCESSA1;
            temp = temp.ACCESSA1;
            temp = temp.ACCESSA1;
            temp = temp.ACCESSA1;
            temp = temp.ACCESSA1;
            return temp.ACCESSA1;
        }

        private LinkedList<E>.ACCES9SI1 getPrev6(LinkedList<E>.ACCES9SI1 temp) {
            // 原地复用，减少创建
            temp = temp.ACCESSA1;
            temp = temp.ACCESSA1;
            temp = temp.ACCESSA1; // 找到附近的节点
            temp = temp.ACCESSA1;
            temp = temp.ACCESSA1;
            return temp.ACCESSA1;
        }

        private LinkedList<E>.ACCES9SI1 getNext20(LinkedList<E>.ACCES9SI1 temp) {
            // 原地复用，减少创建
            temp = temp.ACCESSA3;
            temp = temp.ACCESSA3;
            temp = temp.ACCESSA3; // 找到附近的节点
            temp = temp.ACCESSA3;
            temp = temp.ACCESSA3;
            temp = temp.ACCESSA3;
            temp = temp.ACCESSA3;
            temp = temp.ACCESSA3;
            temp = temp.ACCESSA3;
            temp = temp.ACCESSA3;
            temp = temp.ACCESSA3;
            temp = temp.ACCESSA3;
            temp = temp.ACCESSA3;
            temp = temp.ACCESSA3;
            temp = temp.ACCESSA3;
            temp = temp.ACCESSA3;
            temp = temp.ACCESSA3;
            temp = temp.ACCESSA3;
            temp = temp.ACCESSA3;
            return temp.ACCESSA3;
        }

        private LinkedList<E>.ACCES9SI1 getNext6(LinkedList<E>.ACCES9SI1 temp) {
            // 原地复用，减少创建
            temp = temp.ACCESSA3;
            temp = temp.ACCESSA3;
            temp = temp.ACCESSA3; // 找到附近的节点
            temp = temp.ACCESSA3;
            temp = temp.ACCESSA3;
            return temp.ACCESSA3;
        }

        private LinkedList<E>.ACCES9SI1 getlowCost1(long indexTemp, LinkedList<E>.ACCES9SI1 temp) {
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
                temp = temp.ACCESSA3;
            }

            return temp;
        }

        private LinkedList<E>.ACCES9SI1 getlowCost2(long indexTemp, LinkedList<E>.ACCES9SI1 temp) {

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
                temp = temp.ACCESSA1; // 逐个查找剩余的节点
            }

            return temp;

        }

        private LinkedList<E>.ACCES9SI1 getIndexBackward(long indexTemp, LinkedList<E>.ACCES9SI1 temp) {
            // 原地复用，减少创建
            while (true) {
                if (0L == indexTemp) {
                    return temp;
                } else if (temp.ACCESSA9 <= indexTemp) {
                    if (temp.ACCESSA8.ACCES9SI1 != null) {
                        indexTemp = indexTemp - temp.ACCESSA9;
                        temp = temp.ACCESSA8.ACCES9SI1;
                    } else
                        break;
                } else
                    break;
            }

            if (indexTemp <= (temp.ACCESSA9 / 2L) || temp.ACCESSA8.ACCES9SI1 == null)
                return getlowCost1(indexTemp, temp); // 顺序查找

            return getIndexForward2(indexTemp, temp);
        }

        private LinkedList<E>.ACCES9SI1 getIndexForward1(long indexTemp, LinkedList<E>.ACCES9SI1 temp) {
            // 原地复用，减少创建
            if (0L == indexTemp) {
                return temp;
            } else if (temp.ACCESSA1.ACCESSA8.ACCES9SI1 == null) {
                temp = temp.ACCESSA1;
                indexTemp = indexTemp - 1L;
            } else if (temp.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA8.ACCES9SI1 == null) {
                if (indexTemp > (temp.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA9 + 1L)) {
                    temp = temp.ACCESSA1.ACCESSA8.ACCES9SI1;
                    indexTemp = indexTemp - temp.ACCESSA9 - 1L;
                } else if (indexTemp >= (temp.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA9 / 2L)) {
                    indexTemp = (temp.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA9 + 1L) - indexTemp;
                    temp = temp.ACCESSA1.ACCESSA8.ACCES9SI1;
                    return getlowCost1(indexTemp, temp); // 顺序查找
                }
            } else
                indexTemp = indexTemp - 1L;

            while (true) {
                // 原地复用，减少创建
                if (0L == indexTemp) {
                    return temp;
                } else if (indexTemp < temp.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA9)
                    break;

                indexTemp = indexTemp - temp.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA9;
                temp = temp.ACCESSA1.ACCESSA8.ACCES9SI1;

                if (0L == indexTemp)
                    return temp;
            }

            if (0L == indexTemp)
                return temp;
            else if (indexTemp <= (temp.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA9 / 2L))
                return getlowCost2(indexTemp, temp); // 顺序查找

            temp = temp.ACCESSA1.ACCESSA8.ACCES9SI1;
            indexTemp = temp.ACCESSA9 - indexTemp;

            return getlowCost1(indexTemp, temp); // 顺序查找
        }

        private LinkedList<E>.ACCES9SI1 getIndexTailForward(long indexTemp) {

            if (indexTemp == (ACCESS6 - 1L)) return ACCESS9;
            LinkedList<E>.ACCES9SI1 temp = ACCESS9;
            if (temp.ACCESSA8.ACCES9SI1 == null) {
                indexTemp = (ACCESS6 - indexTemp) - 1L;
            } else if (temp.ACCESSA8.ACCES9SI1.ACCESSA8.ACCES9SI1 == null) {
                indexTemp = ACCESS6 - indexTemp;
                if (indexTemp <= temp.ACCESSA8.ACCES9SI1.ACCESSA9) {
                    if (indexTemp <= (temp.ACCESSA8.ACCES9SI1.ACCESSA9 / 2L))
                        return getlowCost2(indexTemp - 1L, temp); // 顺序查找
                    temp = temp.ACCESSA8.ACCES9SI1;
                    indexTemp = temp.ACCESSA9 - indexTemp;
                    indexTemp += 1L;
                    return getlowCost1(indexTemp, temp); // 顺序查找
                }
                indexTemp = indexTemp - 1L;
                indexTemp = indexTemp - temp.ACCESSA8.ACCES9SI1.ACCESSA9;
                temp = temp.ACCESSA8.ACCES9SI1;
            }

            while (true) {
                // 原地复用，减少创建
                if (0L == indexTemp) {
                    return temp;
                } else if (temp.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA9 > indexTemp) {
                    break;
                }
                indexTemp = indexTemp - temp.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA9;
                temp = temp.ACCESSA1.ACCESSA8.ACCES9SI1;
            }

            if (indexTemp <= (temp.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA9 / 2L))
                return getlowCost2(indexTemp, temp); // 顺序查找

            temp = temp.ACCESSA1.ACCESSA8.ACCES9SI1;
            indexTemp = temp.ACCESSA9 - indexTemp;

            return getlowCost1(indexTemp, temp); // 顺序查找
        }

        private LinkedList<E>.ACCES9SI1 getIndexForward2(long indexTemp, LinkedList<E>.ACCES9SI1 temp) {
            indexTemp = temp.ACCESSA9 - indexTemp;
            temp = temp.ACCESSA8.ACCES9SI1;

            while (true) {
                // 原地复用，减少创建
                if (0L == indexTemp) {
                    return temp;
                } else if (indexTemp < temp.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA9)
                    break;

                if (temp.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA8.ACCES9SI1 != null) {
                    indexTemp -= temp.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA6;
                } else {
                    indexTemp = indexTemp - temp.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA6 - 2L;
                }
                temp = temp.ACCESSA1.ACCESSA8.ACCES9SI1;
            }

            if (indexTemp >= (temp.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA9 / 2L))
                return getlowCost2(indexTemp, temp); // 顺序查找

            temp = temp.ACCESSA1.ACCESSA8.ACCES9SI1;
            indexTemp = temp.ACCESSA9 - indexTemp;

            return getlowCost1(indexTemp, temp); // 顺序查找
        }

        private LinkedList<E>.ACCES9SI1 getIndexACCES9SI1(long index) {
            if (ACCESS11 != ACCESS9) {
                addIndex();
            }
            LinkedList<E>.ACCES9SI1 temp;
            long indexTemp = index;
            long bf = index;
            if (index < (ACCESS6 / 2L)) {
                // 从头部开始查找
                temp = ACCESS8.ACCESSA3;
                if (temp.ACCESSA5.ACCES9SI1 != null) {
                    do {
                        if (0L == indexTemp) {
                            return temp;
                        } else if (temp.ACCESSA6 > indexTemp) {
                            if (indexTemp < (temp.ACCESSA6 / 2L))
                                return getIndexBackward(indexTemp, temp);
                            indexTemp = temp.ACCESSA6 - indexTemp;
                            temp = temp.ACCESSA5.ACCES9SI1;
                            return getIndexForward1(indexTemp, temp);
                        }
                        indexTemp -= temp.ACCESSA6;
                        temp = temp.ACCESSA5.ACCES9SI1;

                        if (0L == indexTemp)
                            return temp;
                    } while (temp.ACCESSA5.ACCES9SI1 != null);
                }
                if (indexTemp <= (temp.ACCESSA6 / 2L))
                    return getIndexBackward(indexTemp, temp); // 顺序查找

                return getIndexTailForward(bf);
            }

            // 从尾部开始查找
            index += 1L;
            indexTemp = ACCESS6 - index;
            if (ACCESS12.ACCES9SI1.ACCESSA6 < indexTemp) {
                temp = ACCESS12.ACCES9SI1;
                indexTemp -= ACCESS12.ACCES9SI1.ACCESSA6;
                while (true) {
                    // 原地复用，减少创建
                    if (temp.ACCESSA1.ACCESSA5.ACCES9SI1.ACCESSA6 == indexTemp) {
                        return temp.ACCESSA1.ACCESSA5.ACCES9SI1;
                    } else if (temp.ACCESSA1.ACCESSA5.ACCES9SI1.ACCESSA6 < indexTemp) {

                        temp = temp.ACCESSA1.ACCESSA5.ACCES9SI1;
                        indexTemp -= temp.ACCESSA6;
                        continue;
                    }
                    break;
                }

                if (indexTemp > (temp.ACCESSA1.ACCESSA5.ACCES9SI1.ACCESSA6 / 2L)) {
                    return getIndexBackward(temp.ACCESSA1.ACCESSA5.ACCES9SI1.ACCESSA6 - indexTemp,
                            temp.ACCESSA1.ACCESSA5.ACCES9SI1); // 顺序查找
                }

                return getIndexForward1(indexTemp, temp);
            } else if (ACCESS9.ACCESSA5.ACCES9SI1 == null)
                return ACCESS9;

            if (indexTemp < (ACCESS9.ACCESSA5.ACCES9SI1.ACCESSA6 / 2L))
                return getIndexTailForward(bf);
            index = ACCESS9.ACCESSA5.ACCES9SI1.ACCESSA6 - indexTemp;
            return getIndexBackward(index, ACCESS9.ACCESSA5.ACCES9SI1);
        }

        private E get0(long index) {
            if (0L == ACCESS6 || index >= ACCESS6)
                return null;
            LinkedList<E>.ACCES9SI1 temp = getIndexACCES9SI1(index);
            return (temp != null) ? temp.ACCESSA2 : null;
        }

        private LinkedList<E>.ACCES9SI1 getSplitACCES9SI1(LinkedList<E>.ACCES9SI1 temp) {
            // 将 temp 之前的节点划入同一个块
            LinkedList<E>.IndexACCES9SI12 in = new IndexACCES9SI12(temp);
            temp = temp.ACCESSA1;
            temp.ACCESSA8 = in; // 16
            temp = temp.ACCESSA1;
            temp.ACCESSA8 = in; // 15
            temp = temp.ACCESSA1;
            temp.ACCESSA8 = in; // 14
            temp = temp.ACCESSA1;
            temp.ACCESSA8 = in; // 13
            temp = temp.ACCESSA1;
            temp.ACCESSA8 = in; // 12
            temp = temp.ACCESSA1;
            temp.ACCESSA8 = in; // 11
            temp = temp.ACCESSA1;
            temp.ACCESSA8 = in; // 10
            temp = temp.ACCESSA1;
            temp.ACCESSA8 = in; // 9
            temp = temp.ACCESSA1;
            temp.ACCESSA8 = in; // 8
            temp = temp.ACCESSA1;
            temp.ACCESSA8 = in; // 7
            temp = temp.ACCESSA1;
            temp.ACCESSA8 = in; // 6
            temp = temp.ACCESSA1;
            temp.ACCESSA8 = in; // 5
            temp = temp.ACCESSA1;
            temp.ACCESSA8 = in; // 4
            temp = temp.ACCESSA1;
            temp.ACCESSA8 = in; // 3
            temp = temp.ACCESSA1;
            temp.ACCESSA8 = in; // 2
            if (((in.ACCES9SI1.ACCESSA6) > 0L) || in.ACCES9SI1.ACCESSA5.ACCES9SI1 == null) {
                temp = temp.ACCESSA1;
                temp.ACCESSA8 = in; // 1
            }
            in.ACCES9SI1 = temp;

            return temp;
        }

        private void addListACCES9SI1() {
            if (ACCESS9 != ACCESS10) {
                LinkedList<E>.ACCES9SI1 temp = ACCESS10 != null ? ACCESS10 : ACCESS8;
                if (temp.ACCESSA3 != null) {
                    ACCESS16.putAll(temp.ACCESSA3);
                    ACCESS10 = ACCESS9;
                }
            }
        }
    }
}
