package guard.earth;

public class EarthTech {

    public static class LinkedList<E> {
        // Left and right top/low values, reset to 61/15 when the list empties
        private int ACCESS0 = 61;
        private int ACCESS1 = 15;
        private int ACCESS2 = 61;
        private int ACCESS3 = 15;
        // Number of elements
        private long ACCESS6;

        // Head, tail and current node
        private LinkedList<E>.ACCES9SI1 ACCESS8;
        private LinkedList<E>.ACCES9SI1 ACCESS9;
        private LinkedList<E>.ACCES9SI1 ACCESS11;

        // Up and down index heads
        private LinkedList<E>.IndexACCES9SI11 ACCESS12;
        private LinkedList<E>.IndexACCES9SI12 ACCESS13;

        // A linked list node with up and down traversal on previous elements.
        private class ACCES9SI1 {
            private LinkedList<E>.ACCES9SI1 ACCESSA1;       // previous node
            private E ACCESSA2;                             // value
            private LinkedList<E>.ACCES9SI1 ACCESSA3;       // twin node
            private LinkedList<E>.IndexACCES9SI11 ACCESSA5; // up index
            private long ACCESSA6;                          // up count
            private LinkedList<E>.IndexACCES9SI12 ACCESSA8; // down index
            private long ACCESSA9;                          // down count

            private ACCES9SI1(E item) {
                ACCESSA2 = item;
            }
        }

        // Traverse up
        private class IndexACCES9SI11 {
            private LinkedList<E>.ACCES9SI1 ACCES9SI1;

            private IndexACCES9SI11(LinkedList<E>.ACCES9SI1 node) {
                this.ACCES9SI1 = node;
            }
        }

        // Traverse down
        private class IndexACCES9SI12 {
            private LinkedList<E>.ACCES9SI1 ACCES9SI1;

            private IndexACCES9SI12(LinkedList<E>.ACCES9SI1 node) {
                this.ACCES9SI1 = node;
            }
        }

        private void removeSkip(LinkedList<E>.ACCES9SI1 node, boolean indexUpdate) {
            if (ACCESS11 == null) return;

            // If one remaining
            if (ACCESS6 == 1L) {
                ACCESS8.ACCESSA2 = null;
                node.ACCESSA6 = -255L;
                node.ACCESSA9 = -255L;
                node.ACCESSA5 = null;
                node.ACCESSA8 = null;
                ACCESS12 = null;
                ACCESS13 = null;
                ACCESS11 = null;

                ACCESS2 = 61;
                ACCESS3 = 15;
                ACCESS0 = 61;
                ACCESS1 = 15;
                return;
            }

            // Add an index unless the current node is the tail
            if (ACCESS11 != ACCESS9) addIndex();

            LinkedList<E>.ACCES9SI1 temp;

            // Locate the right side of the index
            if (node == ACCESS11) {
                if (node.ACCESSA1 == null || node.ACCESSA1 == ACCESS8)
                    ACCESS11 = null;
                else
                    ACCESS11 = node.ACCESSA1;
            }

            // Determine if the node is shared or if there is a node after
            if (node.ACCESSA6 <= 0 && node.ACCESSA5.ACCES9SI1 != null) {
                if (node.ACCESSA5.ACCES9SI1.ACCESSA5.ACCES9SI1 != null) {
                    if (node.ACCESSA8.ACCES9SI1 == null) {
                        // If node has node after the shared up node and it does not share a down index
                        if (node.ACCESSA9 > 0) {
                            // Make twin left node to be removed as down index
                            node.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA8.ACCES9SI1 = node.ACCESSA3;

                            // Make the twin left node share the down index
                            node.ACCESSA3.ACCESSA8 = node.ACCESSA8;

                            // Adjust down count by removing it in the twin and the twin's twin
                            node.ACCESSA3.ACCESSA9 = node.ACCESSA9 - 1;
                            if (node.ACCESSA9 > 1)
                                // Make twin's twin down index M node to twin
                                node.ACCESSA3.ACCESSA3.ACCESSA8.ACCES9SI1 = node.ACCESSA3;
                        }
                        // No down count
                        else {
                            // Clear the down index of the left node's down node
                            node.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA8.ACCES9SI1 = null;

                            // Decrement the down count of left node
                            node.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA9--;
                        }
                    }

                        // Node shares a down index
                    else {
                        if (node.ACCESSA9 > 0) {
                            /* To compress:
                             * (  )  (  )  (  )(  )(M)  ( )  (R)  ( )( )(  )   (  )( )
                             * From left side of right node going up to skipped up node:
                             *   Make right node down shared from shared up node of right node
                             *   Increment down count of shared up node of right node
                             *   Make twin right node down shared from shared up node of right node
                             *   Make left node of skipped up node down shared from skipped up node
                             * */
                            if (node.ACCESSA9 > 2) {
                                node.ACCESSA3.ACCESSA8 = node.ACCESSA8;
                                node.ACCESSA3.ACCESSA9 = node.ACCESSA9 - 1;
                                node.ACCESSA3.ACCESSA3.ACCESSA8.ACCES9SI1 = node.ACCESSA3;
                                node.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA8.ACCES9SI1 = node.ACCESSA3;
                            }

                            /*
                             * (  )  (  )  (  )(R)(M)  ( )  (R)  ( )( )(  )   (  )( )
                             */
                            else {
                                node.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA8 = node.ACCESSA8;
                                node.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA9++;
                                node.ACCESSA3.ACCESSA8 = node.ACCESSA1.ACCESSA8;
                            }
                        }/*
                        * (  )  (  )  (  )( )( )  (m)  ( )( )(R)   (  )( )
                        * */
                        else {
                            if (node.ACCESSA8.ACCES9SI1.ACCESSA9 > 2) {
                                node.ACCESSA8.ACCES9SI1.ACCESSA9--;
                            }/*
                            * (  )  (  )  (  )( )( )  (m)  ( )( )(  )   ( )(R)
                            * */
                            else if (node.ACCESSA8.ACCES9SI1.ACCESSA8.ACCES9SI1 != null) {
                                temp = node.ACCESSA8.ACCES9SI1.ACCESSA8.ACCES9SI1;
                                node.ACCESSA8.ACCES9SI1.ACCESSA9 = node.ACCESSA8.ACCES9SI1.ACCESSA9 + temp.ACCESSA9 - 1;
                                node.ACCESSA8.ACCES9SI1.ACCESSA8 = temp.ACCESSA8;

                                if (temp.ACCESSA9 > 0) {
                                    temp.ACCESSA8 = temp.ACCESSA3.ACCESSA8;
                                    temp.ACCESSA8.ACCES9SI1 = node.ACCESSA8.ACCES9SI1;
                                    temp.ACCESSA9 = 0;
                                } else {
                                    temp.ACCESSA8 = new IndexACCES9SI12(node.ACCESSA8.ACCES9SI1);
                                }

                            }/*
                            * (  )  ( )  (  )( )( )  (m)  ( )( )(  )    ( )
                            * */
                            else if (node.ACCESSA5.ACCES9SI1.ACCESSA6 > 2) {
                                node.ACCESSA8.ACCES9SI1.ACCESSA9--;
                            }
                        }
                    }
                    node.ACCESSA5.ACCES9SI1.ACCESSA6--;
                    if (1 >= node.ACCESSA5.ACCES9SI1.ACCESSA6) {
                        // If left up unshared from the shared up right. Share left.
                        if (node.ACCESSA5.ACCES9SI1.ACCESSA1.ACCESSA6 != -255L) {
                            if (node.ACCESSA8.ACCES9SI1.ACCESSA1.ACCESSA8.ACCES9SI1 != null) {
                                node.ACCESSA8.ACCES9SI1.ACCESSA8 = node.ACCESSA8.ACCES9SI1.ACCESSA1.ACCESSA8;
                                node.ACCESSA8.ACCES9SI1.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA9++;
                            } else {
                                node.ACCESSA8.ACCES9SI1.ACCESSA8 = new IndexACCES9SI12(node.ACCESSA8.ACCES9SI1.ACCESSA1);
                                node.ACCESSA8.ACCES9SI1.ACCESSA1.ACCESSA9++;
                            }
                            node.ACCESSA8.ACCES9SI1.ACCESSA9 = 0;

                            node.ACCESSA5.ACCES9SI1.ACCESSA1.ACCESSA5.ACCES9SI1.ACCESSA5 = node.ACCESSA5.ACCES9SI1.ACCESSA5;
                            node.ACCESSA5.ACCES9SI1.ACCESSA1.ACCESSA5.ACCES9SI1.ACCESSA6++;
                            node.ACCESSA5.ACCES9SI1.ACCESSA5 = node.ACCESSA5.ACCES9SI1.ACCESSA1.ACCESSA5;

                            node.ACCESSA5.ACCES9SI1.ACCESSA6 = 0;
                        }
                        // Put left up to right down
                        else {
                            if (node.ACCESSA5.ACCES9SI1.ACCESSA5.ACCES9SI1.ACCESSA5.ACCES9SI1 != null) {
                                temp = node.ACCESSA5.ACCES9SI1.ACCESSA5.ACCES9SI1;
                                node.ACCESSA8.ACCES9SI1.ACCESSA8 = temp.ACCESSA8;
                                node.ACCESSA8.ACCES9SI1.ACCESSA9 = node.ACCESSA8.ACCES9SI1.ACCESSA9 + temp.ACCESSA9;
                                temp.ACCESSA8 = temp.ACCESSA3.ACCESSA8;
                                temp.ACCESSA8.ACCES9SI1 = node.ACCESSA8.ACCES9SI1;
                                temp.ACCESSA9 = 0;

                                temp = node.ACCESSA5.ACCES9SI1.ACCESSA5.ACCES9SI1;
                                node.ACCESSA5.ACCES9SI1.ACCESSA6 = temp.ACCESSA6 + 1;
                                temp.ACCESSA6 = 0;
                                node.ACCESSA5.ACCES9SI1.ACCESSA5 = temp.ACCESSA5;
                                temp.ACCESSA5 = temp.ACCESSA3.ACCESSA5;
                                temp.ACCESSA5.ACCES9SI1 = node.ACCESSA5.ACCES9SI1;
                            } else {
                                temp = node.ACCESSA5.ACCES9SI1.ACCESSA5.ACCES9SI1;
                                node.ACCESSA8.ACCES9SI1.ACCESSA8 = temp.ACCESSA8;
                                node.ACCESSA8.ACCES9SI1.ACCESSA9 = node.ACCESSA8.ACCES9SI1.ACCESSA9 + temp.ACCESSA9;
                                if (temp.ACCESSA8.ACCES9SI1 != null) {
                                    temp.ACCESSA8 = temp.ACCESSA3.ACCESSA8;
                                    temp.ACCESSA8.ACCES9SI1 = node.ACCESSA8.ACCES9SI1;
                                } else {
                                    ACCESS13.ACCES9SI1 = node.ACCESSA8.ACCES9SI1;
                                    if (temp.ACCESSA9 > 0) {
                                        temp.ACCESSA8 = temp.ACCESSA3.ACCESSA8;
                                    } else {
                                        temp.ACCESSA8 = ACCESS13;
                                    }
                                }
                                temp.ACCESSA9 = 0;

                                ACCESS12.ACCES9SI1 = node.ACCESSA5.ACCES9SI1;
                                temp = node.ACCESSA5.ACCES9SI1.ACCESSA5.ACCES9SI1;
                                node.ACCESSA5.ACCES9SI1.ACCESSA5 = temp.ACCESSA5;
                                node.ACCESSA5.ACCES9SI1.ACCESSA6 = temp.ACCESSA6 + 1;
                                if (temp.ACCESSA6 > 0) {
                                    temp.ACCESSA5 = temp.ACCESSA3.ACCESSA5;
                                } else {
                                    temp.ACCESSA5 = ACCESS12;
                                }
                                temp.ACCESSA6 = 0;
                            }
                        }
                        node.ACCESSA6 = -255L;
                        node.ACCESSA9 = -255L;
                        node.ACCESSA5 = null;
                        node.ACCESSA8 = null;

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
                    if (node.ACCESSA8.ACCES9SI1 == null) {
                        if (node.ACCESSA9 > 0) {
                            // Make twin right node down to the twin left node
                            node.ACCESSA3.ACCESSA8.ACCES9SI1 = node.ACCESSA3;

                            // Make twin left node share the down right node
                            node.ACCESSA3.ACCESSA8 = node.ACCESSA8;

                            // Twin down count is one less than the removed node's
                            node.ACCESSA3.ACCESSA9 = node.ACCESSA9 - 1;

                            // If left up unshared from the down up. Share right node.
                            if (node.ACCESSA6 == 0) {
                                node.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA8.ACCES9SI1 = node.ACCESSA3;
                            }
                            // If right down unshared from the shared right up. Share twin left.
                            ACCESS13.ACCES9SI1 = node.ACCESSA3;
                        }
                        // No node share down
                        else {
                            ACCESS13 = node.ACCESSA1.ACCESSA8;
                            // Make the down index of the left node's down node the removed node's down index
                            node.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA8 = node.ACCESSA8;

                            // Decrement the down count of left node
                            node.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA9--;
                        }
                    }
                    // Node shares a down index
                    else if (node.ACCESSA9 > 0) {
                        if (node.ACCESSA9 > 2) {
                            node.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA8.ACCES9SI1 = node.ACCESSA3;
                            node.ACCESSA3.ACCESSA8.ACCES9SI1 = node.ACCESSA3;
                            node.ACCESSA3.ACCESSA8 = node.ACCESSA8;
                            node.ACCESSA3.ACCESSA9 = node.ACCESSA9 - 1;
                        } else {
                            node.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA8 = node.ACCESSA8;
                            node.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA9++;
                            node.ACCESSA3.ACCESSA8 = node.ACCESSA1.ACCESSA8;
                        }
                    } else if (node.ACCESSA8.ACCES9SI1.ACCESSA9 > 2) {
                        node.ACCESSA8.ACCES9SI1.ACCESSA9--;
                    } else if (node.ACCESSA8.ACCES9SI1.ACCESSA8.ACCES9SI1 != null) {
                        temp = node.ACCESSA8.ACCES9SI1.ACCESSA8.ACCES9SI1;
                        node.ACCESSA8.ACCES9SI1.ACCESSA9 = temp.ACCESSA9 + 1;
                        node.ACCESSA8.ACCES9SI1.ACCESSA8 = temp.ACCESSA8;
                        if (temp.ACCESSA8.ACCES9SI1 != null) {
                            temp.ACCESSA8 = temp.ACCESSA3.ACCESSA8;
                            temp.ACCESSA8.ACCES9SI1 = node.ACCESSA8.ACCES9SI1;
                        } else if (temp.ACCESSA9 > 0) {
                            temp.ACCESSA8 = temp.ACCESSA3.ACCESSA8;
                            temp.ACCESSA8.ACCES9SI1 = node.ACCESSA8.ACCES9SI1;
                            ACCESS13.ACCES9SI1 = node.ACCESSA8.ACCES9SI1;
                        } else {
                            temp.ACCESSA8 = new IndexACCES9SI12(node.ACCESSA8.ACCES9SI1);
                            ACCESS13 = temp.ACCESSA8;
                        }
                        temp.ACCESSA9 = 0;
                    } else {
                        node.ACCESSA8.ACCES9SI1.ACCESSA9--;
                    }
                    node.ACCESSA5.ACCES9SI1.ACCESSA6--;
                }
            }

            // Node does not share and node has up pointer
            else if (node.ACCESSA5.ACCES9SI1 != null) {

                // Node shares down index
                if (node.ACCESSA8.ACCES9SI1 != null) {
                    if (node.ACCESSA9 > 2) {// *(m)  heavy share
                        node.ACCESSA3.ACCESSA8.ACCES9SI1 = node.ACCESSA3;
                        node.ACCESSA3.ACCESSA8 = node.ACCESSA8;
                        node.ACCESSA3.ACCESSA9 = node.ACCESSA9 - 1;
                    } else {// (m)* heavy down share
                        node.ACCESSA3.ACCESSA8 = node.ACCESSA8.ACCES9SI1.ACCESSA8;
                        // * has different up pointers
                        if (node.ACCESSA8.ACCES9SI1.ACCESSA8.ACCES9SI1 != null) {
                            node.ACCESSA3.ACCESSA9 = node.ACCESSA8.ACCES9SI1.ACCESSA9 + 1;
                            // * has 2 up pointers
                        } else {
                            node.ACCESSA3.ACCESSA9 = node.ACCESSA9 + node.ACCESSA8.ACCES9SI1.ACCESSA9 - 1;
                        }
                        // Swap pointers in * with twin
                        if (node.ACCESSA8.ACCES9SI1.ACCESSA9 > 0) {
                            node.ACCESSA8.ACCES9SI1.ACCESSA3.ACCESSA8.ACCES9SI1 = node.ACCESSA3;
                            node.ACCESSA8.ACCES9SI1.ACCESSA8 = node.ACCESSA8.ACCES9SI1.ACCESSA3.ACCESSA8;
                        }
                        // Put up pointer only on twin
                        else {
                            node.ACCESSA8.ACCES9SI1.ACCESSA8 = new IndexACCES9SI12(node.ACCESSA3);
                        }
                        node.ACCESSA8.ACCES9SI1.ACCESSA9 = 0;
                    }
                }
                // Does not contain a down pointer
                else {
                    if (node.ACCESSA6 > 2) {// *(m)  heavy share
                        node.ACCESSA3.ACCESSA8.ACCES9SI1 = node.ACCESSA3;
                        node.ACCESSA3.ACCESSA8 = node.ACCESSA8;
                        node.ACCESSA3.ACCESSA9 = node.ACCESSA9 - 1;
                    }
                }

/*compress
* (  )  ( )  (  )( )( )  (m)  ( )( )(  )    ( )
* */
                if (node.ACCESSA6 <= 2) {
                    if (ACCESS8.ACCESSA3 != node) {
                        if (node.ACCESSA1.ACCESSA8.ACCES9SI1 != null) {
                            node.ACCESSA3.ACCESSA8 = node.ACCESSA1.ACCESSA8;
                            node.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA9++;
                        } else {
                            node.ACCESSA3.ACCESSA8 = new IndexACCES9SI12(node.ACCESSA1);
                            node.ACCESSA1.ACCESSA9++;
                        }

                        node.ACCESSA1.ACCESSA5.ACCES9SI1.ACCESSA5 = node.ACCESSA5;
                        node.ACCESSA1.ACCESSA5.ACCES9SI1.ACCESSA6++;
                        node.ACCESSA3.ACCESSA5 = node.ACCESSA1.ACCESSA5;
                    }
                    // Right side, M node has up pointer
                    else {
                        if (node.ACCESSA5.ACCES9SI1.ACCESSA5.ACCES9SI1 != null) { // Right side, M node has up pointer and up node has up pointer
                            node.ACCESSA3.ACCESSA8 = node.ACCESSA5.ACCES9SI1.ACCESSA8;
                            node.ACCESSA3.ACCESSA9 = node.ACCESSA5.ACCES9SI1.ACCESSA9 + 1;
                            node.ACCESSA5.ACCES9SI1.ACCESSA8 = node.ACCESSA5.ACCES9SI1.ACCESSA3.ACCESSA8;
                            node.ACCESSA5.ACCES9SI1.ACCESSA9 = 0;
                            node.ACCESSA5.ACCES9SI1.ACCESSA3.ACCESSA8.ACCES9SI1 = node.ACCESSA3;

                            node.ACCESSA3.ACCESSA5 = node.ACCESSA5.ACCES9SI1.ACCESSA5;
                            node.ACCESSA3.ACCESSA6 = node.ACCESSA5.ACCES9SI1.ACCESSA6 + 1;
                            node.ACCESSA5.ACCES9SI1.ACCESSA5 = node.ACCESSA5.ACCES9SI1.ACCESSA3.ACCESSA5;
                            node.ACCESSA5.ACCES9SI1.ACCESSA6 = 0;
                            node.ACCESSA5.ACCES9SI1.ACCESSA3.ACCESSA5.ACCES9SI1 = node.ACCESSA3;
                        } else { // Right side, M node has up pointer and up node does not have up pointer
                            node.ACCESSA3.ACCESSA8 = node.ACCESSA5.ACCES9SI1.ACCESSA8;
                            node.ACCESSA3.ACCESSA9 = node.ACCESSA5.ACCES9SI1.ACCESSA9 + 1;
                            if (node.ACCESSA5.ACCES9SI1.ACCESSA8.ACCES9SI1 != null) {// Right side, M node has up pointer and up node does not have up pointer and up node has down pointer
                                node.ACCESSA5.ACCES9SI1.ACCESSA8 = node.ACCESSA5.ACCES9SI1.ACCESSA3.ACCESSA8;
                                node.ACCESSA5.ACCES9SI1.ACCESSA3.ACCESSA8.ACCES9SI1 = node.ACCESSA3;
                            } else {
                                if (node.ACCESSA5.ACCES9SI1.ACCESSA9 > 0) {
                                    if (node.ACCESSA5.ACCES9SI1.ACCESSA9 > 0) {
                                        ACCESS13 = node.ACCESSA5.ACCES9SI1.ACCESSA3.ACCESSA8;
                                    } else {
                                        ACCESS13 = new IndexACCES9SI12(node.ACCESSA3);
                                    }
                                    node.ACCESSA5.ACCES9SI1.ACCESSA8 = ACCESS13;
                                    ACCESS13.ACCES9SI1 = node.ACCESSA3;
                                } else {
                                    ACCESS13 = new IndexACCES9SI12(node.ACCESSA3);
                                    node.ACCESSA5.ACCES9SI1.ACCESSA8 = ACCESS13;
                                }
                            }
                            node.ACCESSA5.ACCES9SI1.ACCESSA9 = 0;

                            node.ACCESSA3.ACCESSA5 = node.ACCESSA5.ACCES9SI1.ACCESSA5;
                            node.ACCESSA3.ACCESSA6 = node.ACCESSA5.ACCES9SI1.ACCESSA6 + 1;
                            if (node.ACCESSA5.ACCES9SI1.ACCESSA6 > 0) {
                                node.ACCESSA5.ACCES9SI1.ACCESSA5 = ACCESS12;
                                ACCESS12.ACCES9SI1 = node.ACCESSA3;
                            } else {
                                ACCESS12 = new IndexACCES9SI11(node.ACCESSA3);
                                node.ACCESSA5.ACCES9SI1.ACCESSA5 = ACCESS12;
                            }
                            node.ACCESSA5.ACCES9SI1.ACCESSA6 = 0;
                        }
                    }

                    node.ACCESSA6 = -255L;
                    node.ACCESSA9 = -255L;
                    node.ACCESSA5 = null;
                    node.ACCESSA8 = null;
                }
                // Made (*) * of M node up node
                else {
                    if (ACCESS8.ACCESSA3 != node) {
                        node.ACCESSA1.ACCESSA5.ACCES9SI1.ACCESSA5.ACCES9SI1 = node.ACCESSA3;
                    }
                    node.ACCESSA3.ACCESSA5.ACCES9SI1 = node.ACCESSA3;
                    node.ACCESSA3.ACCESSA5 = node.ACCESSA5;
                    node.ACCESSA3.ACCESSA6 = node.ACCESSA6 - 1;
                }
            }/*
            * (  )---(  )------>(*)----->(  )---(R)
            * Compress to:
            * (  )---(  )------>(M)----->(  )---(R)
            */

            // Node has up share and does not navigate up
            else if (node.ACCESSA6 > 0) {

                // Node shares down index
                if (node.ACCESSA8.ACCES9SI1 != null) {
                    if (node.ACCESSA9 > 2) {// *(m)  heavy share
                        node.ACCESSA3.ACCESSA8 = node.ACCESSA8;
                        node.ACCESSA3.ACCESSA3.ACCESSA8.ACCES9SI1 = node.ACCESSA3;
                        node.ACCESSA3.ACCESSA9 = node.ACCESSA9 - 1;
                    } else if (node.ACCESSA8.ACCES9SI1.ACCESSA8.ACCES9SI1 != null) {
                        node.ACCESSA3.ACCESSA8 = node.ACCESSA8.ACCES9SI1.ACCESSA8;
                        node.ACCESSA3.ACCESSA9 = node.ACCESSA8.ACCES9SI1.ACCESSA9 + 1;
                        node.ACCESSA8.ACCES9SI1.ACCESSA3.ACCESSA8.ACCES9SI1 = node.ACCESSA3;
                        node.ACCESSA8.ACCES9SI1.ACCESSA8 = node.ACCESSA8.ACCES9SI1.ACCESSA3.ACCESSA8;
                        node.ACCESSA8.ACCES9SI1.ACCESSA9 = 0;
                    } else {
                        node.ACCESSA3.ACCESSA8 = node.ACCESSA8.ACCES9SI1.ACCESSA8;
                        node.ACCESSA3.ACCESSA9 = node.ACCESSA8.ACCES9SI1.ACCESSA9 + 1;
                        if (node.ACCESSA8.ACCES9SI1.ACCESSA9 > 0) {// M node down is * and * has been navigated more than once
                            node.ACCESSA8.ACCES9SI1.ACCESSA3.ACCESSA8.ACCES9SI1 = node.ACCESSA3;
                            node.ACCESSA8.ACCES9SI1.ACCESSA8 = node.ACCESSA8.ACCES9SI1.ACCESSA3.ACCESSA8;
                            node.ACCESSA8.ACCES9SI1.ACCESSA9 = 0;
                        } else {//* half point
                            node.ACCESSA8.ACCES9SI1.ACCESSA8 = new IndexACCES9SI12(node.ACCESSA3);
                        }
                        ACCESS13 = node.ACCESSA8.ACCES9SI1.ACCESSA8;
                    }
                }
                // Does not contain a down pointer
                else if (node.ACCESSA9 > 0) {
                    node.ACCESSA3.ACCESSA8 = node.ACCESSA8;
                    if (node.ACCESSA9 > 1) {
                        ACCESS9.ACCESSA8.ACCES9SI1 = node.ACCESSA3;
                    }
                    node.ACCESSA3.ACCESSA9 = node.ACCESSA9 - 1;
                    ACCESS13.ACCES9SI1 = node.ACCESSA3;
                }

                node.ACCESSA3.ACCESSA5 = node.ACCESSA5;
                node.ACCESSA3.ACCESSA6 = node.ACCESSA6 - 1;
                ACCESS12.ACCES9SI1 = node.ACCESSA3;
                if (node != ACCESS8.ACCESSA3)
                    node.ACCESSA1.ACCESSA5.ACCES9SI1.ACCESSA5.ACCES9SI1 = node.ACCESSA3;
            }/*
            * ----------->(*)-(  )
            * ( )----->(  )-----(R)
            * Compress to:
            * ----------->(M)-(  )
            * ( )----->(*)-----(R)
            */
            else if (node != ACCESS8.ACCESSA3) {
                node.ACCESSA1.ACCESSA5.ACCES9SI1.ACCESSA6--;
                if (node.ACCESSA1.ACCESSA5.ACCES9SI1.ACCESSA6 > 1) {
                    if (node.ACCESSA1.ACCESSA8.ACCES9SI1 != null) {
                        node.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA9--;
                        node.ACCESSA1.ACCESSA8 = new IndexACCES9SI12(null);
                        ACCESS13 = new IndexACCES9SI12(node.ACCESSA1);
                    } else {
                        node.ACCESSA1.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA8.ACCES9SI1 = null;
                        node.ACCESSA1.ACCESSA1.ACCESSA8.ACCES9SI1.ACCESSA9--;
                        ACCESS13 = new IndexACCES9SI12(node.ACCESSA1);
                    }

                    node.ACCESSA1.ACCESSA5.ACCES9SI1.ACCESSA5.ACCES9SI1 = node.ACCESSA1;
                    node.ACCESSA1.ACCESSA5 = new IndexACCES9SI11(null);
                    ACCESS12 = new IndexACCES9SI11(node.ACCESSA1);
                }
                // Made (*) * of M node up node
                else {
                    ACCESS13 = node.ACCESSA1.ACCESSA8;
                    node.ACCESSA1.ACCESSA5.ACCES9SI1.ACCESSA5 = node.ACCESSA5;
                    ACCESS12 = node.ACCESSA1.ACCESSA5;
                }
            }/*
            * (m) Remove the only values
            * */
            else {
                ACCESS2 = 61;
                ACCESS3 = 15;
                ACCESS0 = 61;
                ACCESS1 = 15;
                node.ACCESSA5 = null;
                node.ACCESSA8 = null;
                ACCESS12 = null;
                ACCESS13 = null;
                ACCESS11 = null;
            }

            node.ACCESSA6 = -255L;
            node.ACCESSA9 = -255L;
            node.ACCESSA5 = null;
            node.ACCESSA8 = null;
        }
    }
}
