/*
 * Holds timestamped audio frames between a producer and a consumer in a LinkedList guarded by its
 * own monitor. In blocking mode the unlocked size checks only decide when to sleep; the locked
 * push or remove decides the outcome, so a lost race just retries.
 */
package com.jx.ksscreenx.media.audioRec.component;

import java.util.LinkedList;
import java.util.List;

/**
 * Bounded FIFO of frames. In asyncMode a push to a full list is dropped (false) and a get on an
 * empty list returns null. Otherwise both calls poll every 1 ms until they succeed, ignoring
 * interrupts.
 */
public class ListAudioCache {
    /**
     * Stores the given buffer reference, its valid length and the timestamp.
     */
    public class Data{
        public final byte[] dataBuffer;
        public final int dataLen;
        public final long dataPts;
        Data(byte[] dataBuffer,int dataLen,long dataPts){
            this.dataBuffer=dataBuffer;
            this.dataLen=dataLen;
            this.dataPts=dataPts;
        }
    }

    private List<Data> cacheList;
    private int maxListSize;

    private boolean asyncMode;

    public ListAudioCache(int cacheCount,boolean asyncMode){
        this.maxListSize = cacheCount;
        this.asyncMode = asyncMode;
        cacheList = new LinkedList<>();
    }

    /**
     * Size check and add share one lock, so concurrent pushers never exceed maxListSize.
     */
    private boolean pushToList(Data data){
        synchronized (cacheList) {
            if (cacheList.size() < maxListSize) {
                cacheList.add(data);
            }else{
                return false;
            }
        }
        return true;
    }

    public boolean pushFrameToList(Data data){
        if(asyncMode){
            return pushToList(data);
        }else{
            // wait until there is room and the frame has been stored
            while(cacheList.size() >= maxListSize || !pushToList(data)) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {

                }
            }
            return true;
        }
    }

    public boolean pushFrameToList(byte[] dataBuffer,int datalen,long time){
        return pushFrameToList(new Data(dataBuffer,datalen,time));
    }

    /**
     * Removes the head, so frames come out oldest first; null when empty.
     */
    private Data getFromList(){
        synchronized (cacheList) {
            if (cacheList.size() != 0)
                return cacheList.remove(0);
        }
        return null;
    }

    public Data getFrameFromList(){
        if(asyncMode){
            return getFromList();
        }else{
            while(cacheList.size() == 0){
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {

                }
            }

            Data ret =  getFromList();

            // Another getter or clear may empty the list between the size check and the locked
            // remove, so retry until a frame is taken.
            while(ret==null){
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {

                }
                ret = getFromList();
            }

            return ret;
        }
    }

    /**
     * Empties the list under the same lock; blocked pushers can then proceed.
     */
    public void clear(){
        synchronized (cacheList) {
            cacheList.clear();
        }
    }
}
