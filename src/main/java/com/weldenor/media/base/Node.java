/*
 * Contract for a node that takes T through putIn and sends E to linked nodes whose input is E, to
 * all links or to one by index.
 */
package com.weldenor.media.base;

public interface Node<T,E> {
     /** 绑定业务 */
     int  link(Node<E,?> node);
     void link(Node<E,?> node, int idx);
     /** 解绑业务 */
     void unlink(Node<E,?> node);
     void unlink(int idx);
     /** 输出数据 */
     boolean putOut(E t);
     boolean putOut(E t, int idx);
     /** 输入数据 */
     boolean putIn(T m);
     void create();
     void destroy();

}
