/*
 * Base for a chain of processing nodes: input of type T arrives through putIn, which hands it to
 * the onDataIn hook, and output of type E goes to downstream nodes kept in a list of links. Output
 * can go to every link or to one slot chosen by index. create and destroy log the subclass name
 * and run the onCreate and onDestroy hooks, and destroy also drops all links.
 */
package com.weldenor.media.base;

import com.weldenor.media.log.MLog;

public abstract class  ModuleNode<T,E> implements Node<T,E>{
    protected CopyOnWriteNodeList<Node<E,?>> mOutQueueList;

    public ModuleNode(){
        mOutQueueList = new CopyOnWriteNodeList<>();
    }

    @Override
    public int link(Node<E,?> mediaModule){
        return mOutQueueList.addNode(mediaModule);
    }
    @Override
    public void unlink(Node<E,?> mediaModule) {
        mOutQueueList.remove(mediaModule);
    }
    @Override
    public void link(Node<E,?> node, int index) {
        mOutQueueList.replace(node, index);
    }
    @Override
    public void unlink(int index) {
        mOutQueueList.replaceNULL(index);
    }
    @Override
    public boolean putOut(E msg) {
        boolean bSuccess = false;
        for (Object object : mOutQueueList.getArray()) {
            // Null entries are skipped, so empty slots in the list are allowed.
            if (object != null) {
                Node<E,?> node = (Node) object;
                // Because of |=, every node gets the message even after one accepts it, and the
                // result is true if any putIn returned true, or false when there are no links.
                bSuccess |= node.putIn(msg);
            }
        }
        return bSuccess;
    }


    @Override
    public boolean putOut(E msg, int  index) {
        boolean bSuccess = false;
        Object[] lists =  mOutQueueList.getArray();
        // An index at or past the end returns false, but a negative index throws
        // ArrayIndexOutOfBoundsException.
        if(index < lists.length){
            if (lists[index] != null) {
                Node<E,?> node = (Node) lists[index];
                // Success here only means a node was present, because its putIn result is ignored.
                node.putIn(msg);
                bSuccess = true;
            }
        }
        return bSuccess;
    }
    @Override
    public boolean putIn(T msg) {
        return onDataIn(msg);
    }
    /**
     * By default all input is rejected, so a subclass must override this to consume data.
     */
    public boolean onDataIn(T msg) {
        return false;
    }
    public int getOutQueueSize() {
        if (null != mOutQueueList) {
            return mOutQueueList.size();
        }
        return 0;
    }
    @Override
    public void create(){
        MLog.i("node create -> ", this.getClass().getSimpleName() + "--------------");
        onCreate();
    }
    public void onCreate(){

    }
    @Override
    public void destroy(){
        MLog.i("node destroy -> " + this.getClass().getSimpleName() + "--------------");
        onDestroy();
        // Links are cleared only after onDestroy, so the hook can still send last output
        // downstream.
        mOutQueueList.clear();
    }
    public void onDestroy(){
    }
}
