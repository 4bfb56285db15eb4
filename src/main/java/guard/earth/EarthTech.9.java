package guard.earth;

@SuppressWarnings("all")
public class EarthTech {

   /**
    * interconnected node between node
    */
   public static class LinkedList<E> {
      /**
       * 数据总计大小
       */
      private long ACCESS6;
      /**
       * 持有 header Node
       */
      private ACCES9SI1 ACCESS8;
      /**
       * 持有 tail Node
       */
      private ACCES9SI1 ACCESS9;
      private ACCES9SI1 ACCESS10;
      /**
       * IndexMap
       */
      private final ACCESSAaaB1<E, ACCES9SI1> ACCESS16;

      /**
       * 定义链表内部节点类型
       */
      private class ACCES9SI1 {
         /**
          * pre Node
          */
         private ACCES9SI1 ACCESSA1;
         /**
          * Node Value
          */
         private E ACCESSA2;
         /**
          * next Node
          */
         private ACCES9SI1 ACCESSA3;
         private IndexACCES9SI11 ACCESSA5;
         /**
          * 当前Node的位置
          */
         private long ACCESSA6;
         private IndexACCES9SI12 ACCESSA8;
         private long ACCESSA9;

         private ACCES9SI1(E item) {
            this.ACCESSA2 = item;
         }

      }

      private boolean remove0(long index, E element) {
         if (0L == ACCESS6) {
            return false;
         }
         if (index >= ACCESS6) {
            return false;
         }
         ACCES9SI1 node = getIndexACCES9SI1(index);
         if (node == null || !equals(element, node.ACCESSA2)) {
            return false;
         }
         if (0L < ACCESS16.ACCESSH2) {
            addListACCES9SI1();
            ACCESS16.removeIndex(node.ACCESSA2, node);
            if (ACCESS10 == node) {
               if (node.ACCESSA1 != ACCESS8) {
                  ACCESS10 = node.ACCESSA1;
               } else {
                  ACCESS10 = null;
               }
            }
         }
         removeSkip(node, true);
         connect(node);
         return true;
      }

      private E pollFirst0() {
         ACCES9SI1 next = ACCESS8.ACCESSA3;
         E e = next.ACCESSA2;
         removeSkip(next,false);
         if (0L < ACCESS16.ACCESSH2) {
            ACCESS16.remove(e, true);
            if (ACCESS10 == next) {
               ACCESS10 = null;
            }
         }
         // the removed first node becomes the new header
         ACCESS8.ACCESSA3.ACCESSA1 = null;
         ACCESS8.ACCESSA3.ACCESSA2 = null;
         ACCESS8.ACCESSA3 = null;
         ACCESS8 = next;
         return e;
      }

      private E pollLast0() {
         ACCES9SI1 prev = ACCESS9.ACCESSA1;
         E e = ACCESS9.ACCESSA2;
         removeSkip(ACCESS9, false);
         if (ACCESS9 == ACCESS10) {
            ACCESS16.remove(e, false);
            if (1L == ACCESS6) {
               ACCESS10 = null;
            } else {
               ACCESS10 = ACCESS10.ACCESSA1;
            }
         }
         ACCESS9.ACCESSA2 = null;
         prev.ACCESSA3 = null;
         ACCESS9 = prev;
         return e;
      }

      private boolean contains0(E e) {
         if (0L == ACCESS6) {
            return false;
         }
         addListACCES9SI1();
         return ACCESS16.containsKey(e);
      }

      private long allIndexOf0(E e) {
         if (0L == ACCESS6) {
            return 0L;
         }
         addListACCES9SI1();
         return ACCESS16.containsAllKey(e);
      }

      /**
       * define a storage container
       *
       * @param <E>
       * @param <N>
       */
      private class ACCESSAaaB1<E, N> {

         private class ACCESSAaB1 {
            /**
             * prev
             */
            private ACCESSAaB1 ACCESSAa1;
            /**
             * hash
             */
            private int ACCESSAa2;
            /**
             * node ref
             */
            private ACCES9SI1 ACCESSAa3;
            /**
             * next entry
             */
            private ACCESSAaB1 ACCESSAa5;

            private void set(ACCES9SI1 node, int hash) {
               this.ACCESSAa2 = hash;
               this.ACCESSAa3 = node;
            }
         }

         /**
          * table
          */
         private ACCESSAaH1[] ACCESSH1 = new LinkedList.ACCESSAaaB1.ACCESSAaH1[8];
         /**
          * count entry that table container size
          */
         private long ACCESSH2;
         /**
          * threshold
          */
         private int ACCESSH3 = 8;
         /**
          * shrink threshold
          */
         private long ACCESSH5 = 0;
         /**
          * max capacity
          */
         private int ACCESSH6 = 1 << 30;

         /**
          * Rebuilds the table; its length grows by a factor of 4
          *
          * @param node
          */
         private void putAll(ACCES9SI1 node) {

            if (ACCESS6 <= ACCESSH1.length) {
               while (node != null) {
                  put((E) node.ACCESSA2, node, false);
                  node = node.ACCESSA3;
               }
               return;
            }
            if (ACCESS6 >= ACCESSH6) {
               return;
            }
            node = ACCESS8.ACCESSA3;
            int newLength = ACCESSH1.length;
            for (; ; ) {
               if (ACCESS6 > newLength) {
                  newLength <<= 2;
                  if (newLength > ACCESSH6) {
                     newLength = ACCESSH6;
                     break;
                  }
               } else {
                  break;
               }
            }
            ACCESSAaH1[] newTable;
            try {
               newTable = new LinkedList.ACCESSAaaB1.ACCESSAaH1[newLength];
            } catch (Throwable e1) {
               try {
                  newTable = new LinkedList.ACCESSAaaB1.ACCESSAaH1[newLength /= 2];
               } catch (Throwable e2) {
                  if (ACCESSH6 < newLength) {
                     ACCESSH6 = newLength;
                  }
                  return;
               }
            }
            newLength = newTable.length;
            ACCESSH2 = 0;
            while (node != null) {
               int hash = node.ACCESSA2 != null ? hash(node.ACCESSA2.hashCode()) : 0;
               int i = getIndex(hash, newLength);
               if (newTable[i] == null) {
                  newTable[i] = new ACCESSAaH1(null, null);
               }
               if (newTable[i] instanceof ACCESSJaH1) {
                  ACCESSJaH1 hn = (ACCESSJaH1) newTable[i];
                  hn.put(node.ACCESSA2, node, hash, false);
               } else {
                  ACCESSAaB1 addNode = new ACCESSAaB1();
                  addNode.set(node, hash);
                  newTable[i].add(addNode, false, true);
                  if (newTable[i].ACCESSAaa3 > 8) {
                     ACCESSJaH1 hn = new ACCESSJaH1();
                     for (ACCESSAaB1 entry = newTable[i].ACCESSAaa1; entry != null; entry = entry.ACCESSAa5) {
                        hn.put(entry.ACCESSAa3.ACCESSA2, entry.ACCESSAa3, entry.ACCESSAa2, false);
                     }
                     newTable[i] = hn;
                  }
               }
               node = node.ACCESSA3;
            }
            ACCESSH3 = newLength;
            ACCESSH5 = newLength >> 3;
            if (ACCESSH5 < 0) {
               ACCESSH5 = 0;
            }
            ACCESSH1 = newTable;
            ACCESSH2 = ACCESS6;

         }

         private void put(E key, ACCES9SI1 value, boolean headOrTail) {
            int hash = key != null ? hash(key.hashCode()) : 0;
            ACCESSAaB1 newEntry = new ACCESSAaB1();
            newEntry.set(value, hash);
            int i = getIndex(hash, ACCESSH1.length);
            ACCESSAaH1 bucket = ACCESSH1[i];
            if (bucket == null) {
               ACCESSH1[i] = new ACCESSAaH1(null, null);
               ACCESSH1[i].add(newEntry, headOrTail, true);
            } else if (bucket instanceof ACCESSJaH1) {
               ACCESSJaH1 hn = (ACCESSJaH1) bucket;
               hn.put(key, value, hash, headOrTail);
            } else {
               bucket.add(newEntry, headOrTail, true);
               if (bucket.ACCESSAaa3 > 7) {
                  ACCESSJaH1 hn = new ACCESSJaH1();
                  for (ACCESSAaB1 entry = bucket.ACCESSAaa1; entry != null; entry = entry.ACCESSAa5) {
                     hn.put(entry.ACCESSAa3.ACCESSA2, entry.ACCESSAa3, entry.ACCESSAa2, false);
                  }
                  ACCESSH1[i] = hn;
               }
            }
            if ((ACCESSH2 += 1L) > ACCESSH3) {
               addCapacity(ACCESSH3);
            }
         }

         private void putIndex(E key, ACCES9SI1 value, N prev) {
            int hash = key != null ? hash(key.hashCode()) : 0;
            ACCESSAaB1 newEntry = new ACCESSAaB1();
            newEntry.set(value, hash);
            int i = getIndex(hash, ACCESSH1.length);
            ACCESSAaH1 bucket = ACCESSH1[i];
            if (bucket == null) {
               ACCESSH1[i] = new ACCESSAaH1(null, null);
               ACCESSH1[i].add(newEntry, true, true);
            } else if (bucket instanceof ACCESSJaH1) {
               ACCESSJaH1 hn = (ACCESSJaH1) bucket;
               hn.putIndex(key, value, hash, prev);
            } else {
               bucket.addIndex(newEntry, prev, true);
               if (bucket.ACCESSAaa3 > 7) {
                  ACCESSJaH1 hn = new ACCESSJaH1();
                  for (ACCESSAaB1 entry = bucket.ACCESSAaa1; entry != null; entry = entry.ACCESSAa5) {
                     hn.put(entry.ACCESSAa3.ACCESSA2, entry.ACCESSAa3, entry.ACCESSAa2, false);
                  }
                  ACCESSH1[i] = hn;
               }
            }
            if ((ACCESSH2 += 1L) > ACCESSH3) {
               addCapacity(ACCESSH3);
            }
         }

         private void putIndex(E key, ACCES9SI1 value, N prev, boolean pravOrNext) {
            int hash = key != null ? hash(key.hashCode()) : 0;
            ACCESSAaB1 newEntry = new ACCESSAaB1();
            newEntry.set(value, hash);
            int i = getIndex(hash, ACCESSH1.length);
            ACCESSAaH1 bucket = ACCESSH1[i];
            if (bucket == null) {
               ACCESSH1[i] = new ACCESSAaH1(null, null);
               ACCESSH1[i].add(newEntry, true, true);
            } else if (bucket instanceof ACCESSJaH1) {
               ACCESSJaH1 hn = (ACCESSJaH1) bucket;
               hn.putIndex(key, value, hash, prev, pravOrNext);
            } else {
               if (pravOrNext) {
                  bucket.addIndexNext(newEntry, prev, true);
               } else {
                  bucket.addIndex(newEntry, prev, true);
               }
               if (bucket.ACCESSAaa3 > 7) {
                  ACCESSJaH1 hn = new ACCESSJaH1();
                  for (ACCESSAaB1 entry = bucket.ACCESSAaa1; entry != null; entry = entry.ACCESSAa5) {
                     hn.put(entry.ACCESSAa3.ACCESSA2, entry.ACCESSAa3, entry.ACCESSAa2, false);
                  }
                  ACCESSH1[i] = hn;
               }
            }
            if ((ACCESSH2 += 1L) > ACCESSH3) {
               addCapacity(ACCESSH3);
            }
         }

         private ACCES9SI1 remove(E key, boolean headOrTail) {
            boolean isSuccRemove = false;
            ACCES9SI1 v = null;
            int hash = key != null ? hash(key.hashCode()) : 0;
            ACCESSAaH1 bucket = ACCESSH1[getIndex(hash, ACCESSH1.length)];
            if (bucket != null) {
               if (bucket instanceof ACCESSJaH1) {
                  ACCESSJaH1 hn = (ACCESSJaH1) bucket;
                  v = hn.remove(key, hash, headOrTail);
                  if (v != null) {
                     isSuccRemove = true;
                  }
               } else {
                  if (headOrTail) {
                     for (ACCESSAaB1 entry = bucket.ACCESSAaa1; entry != null; entry = entry.ACCESSAa5) {
                        if (hash == entry.ACCESSAa2 && equals(key, entry.ACCESSAa3.ACCESSA2)) {
                           v = entry.ACCESSAa3;
                           isSuccRemove = true;
                           bucket.remove(entry, true);
                           break;
                        }
                     }
                  } else {
                     for (ACCESSAaB1 entry = bucket.ACCESSAaa2; entry != null; entry = entry.ACCESSAa1) {
                        if (hash == entry.ACCESSAa2 && equals(key, entry.ACCESSAa3.ACCESSA2)) {
                           v = entry.ACCESSAa3;
                           isSuccRemove = true;
                           bucket.remove(entry, true);
                           break;
                        }
                     }
                  }
               }
               if (isSuccRemove) {
                  if (ACCESSH2-- < ACCESSH5) {
                     removeCapacity(v);
                  }
                  return v;
               }
            }
            return null;
         }

         private ACCES9SI1 removeIndex(E key, N value) {
            boolean isSuccRemove = false;
            ACCES9SI1 v = null;
            int hash = key != null ? hash(key.hashCode()) : 0;
            ACCESSAaH1 bucket = ACCESSH1[getIndex(hash, ACCESSH1.length)];
            if (bucket != null) {
               if (bucket instanceof ACCESSJaH1) {
                  ACCESSJaH1 hn = (ACCESSJaH1) bucket;
                  v = hn.removeIndex(key, hash, value);
                  if (v != null) {
                     isSuccRemove = true;
                  }
               } else {
                  for (ACCESSAaB1 entry = bucket.ACCESSAaa1; entry != null; entry = entry.ACCESSAa5) {
                     if (hash == entry.ACCESSAa2 && equals(key, entry.ACCESSAa3.ACCESSA2) && value == entry.ACCESSAa3) {
                        v = entry.ACCESSAa3;
                        isSuccRemove = true;
                        bucket.remove(entry, true);
                        break;
                     }
                  }
               }
               if (isSuccRemove) {
                  if (ACCESSH2-- < ACCESSH5) {
                     removeCapacity(v);
                  }
                  return v;
               }
            }
            return null;
         }

         private void unique(E key, int headOrTailOrAll) {
            int hash = key != null ? hash(key.hashCode()) : 0;
            ACCESSAaH1 bucket = ACCESSH1[getIndex(hash, ACCESSH1.length)];
            if (bucket == null) {
               return;
            }
            if (bucket instanceof ACCESSJaH1) {
               ACCESSJaH1 hn = (ACCESSJaH1) bucket;
               ACCESSH2 -= hn.unique(key, headOrTailOrAll);
               return;
            }
            boolean found = false;
            if (headOrTailOrAll == 1) {
               for (ACCESSAaB1 entry = bucket.ACCESSAaa1; entry != null; entry = entry.ACCESSAa5) {
                  if (hash == entry.ACCESSAa2 && equals(key, entry.ACCESSAa3.ACCESSA2)) {
                     if (!found) {
                        found = true;
                     } else {
                        ACCESSH2--;
                        bucket.remove(entry, true);
                     }
                  }
               }
            } else if (headOrTailOrAll == 2) {
               for (ACCESSAaB1 entry = bucket.ACCESSAaa2; entry != null; entry = entry.ACCESSAa1) {
                  if (hash == entry.ACCESSAa2 && equals(key, entry.ACCESSAa3.ACCESSA2)) {
                     if (!found) {
                        found = true;
                     } else {
                        ACCESSH2--;
                        bucket.remove(entry, true);
                     }
                  }
               }
            } else {
               for (ACCESSAaB1 entry = bucket.ACCESSAaa2; entry != null; entry = entry.ACCESSAa1) {
                  if (hash == entry.ACCESSAa2 && equals(key, entry.ACCESSAa3.ACCESSA2)) {
                     ACCESSH2--;
                     bucket.remove(entry, true);
                  }
               }
            }
         }

         private boolean containsKey(E key) {
            int hash = key != null ? hash(key.hashCode()) : 0;
            ACCESSAaH1 bucket = ACCESSH1[getIndex(hash, ACCESSH1.length)];
            if (bucket != null) {
               if (bucket instanceof ACCESSJaH1) {
                  ACCESSJaH1 hn = (ACCESSJaH1) bucket;
                  if (hn.containsKey(key, hash)) {
                     return true;
                  }
               } else {
                  for (ACCESSAaB1 entry = bucket.ACCESSAaa1; entry != null; entry = entry.ACCESSAa5) {
                     if (hash == entry.ACCESSAa2 && equals(key, entry.ACCESSAa3.ACCESSA2)) {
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
            ACCESSAaH1 bucket = ACCESSH1[getIndex(hash, ACCESSH1.length)];
            if (bucket != null) {
               if (bucket instanceof ACCESSJaH1) {
                  ACCESSJaH1 hn = (ACCESSJaH1) bucket;
                  return hn.containsAllKey(key, hash);
               } else {
                  int findNumber = 0;
                  for (ACCESSAaB1 entry = bucket.ACCESSAaa1; entry != null; entry = entry.ACCESSAa5) {
                     if (hash == entry.ACCESSAa2 && equals(key, entry.ACCESSAa3.ACCESSA2)) {
                        findNumber++;
                     }
                  }
                  return findNumber;
               }
            }
            return 0L;
         }

         private void clear() {
            this.ACCESSH1 = new LinkedList.ACCESSAaaB1.ACCESSAaH1[8];
            // 最小可用容量为8
            this.ACCESSH3 = 8;
            this.ACCESSH5 = 0L;
            this.ACCESSH2 = 0L;
            ACCESS10 = null;
         }

      }
   }
}
