package com.renvatra.ui.threads;

import com.renvatra.ui.controls.MoveableControl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Class for managing the threads for the tooltips
 */
public class LabelThreadPool {
    
    /**
     * instance
     */
    private static LabelThreadPool instance;
    
    /**
     * map
     */
    private final Map<MoveableControl, List<LabelThread>> threadMap;
    
    /**
     * Contructor
     */
    private LabelThreadPool(){
        // Each control maps to a list because a new label thread is added on every showLabel call,
        // while earlier ones may still be running.
        threadMap = new HashMap<MoveableControl, List<LabelThread>>();
    }
    
    /**
     * Get singleton instance
     * @return the singleton instance
     */
    public static LabelThreadPool getInstance(){
        // Created on the first call; every later call returns that same instance.
        if (instance == null){
            instance = new LabelThreadPool();
        }
        return instance;
    }

    /**
     * Show a new label
     * @param control the moveable control
     */
    public synchronized void showLabel(final MoveableControl control){
        // Registered before start, so a check made from the running thread already finds its own
        // entry and the entries added before it.
        LabelThread t = new LabelThread(control);
        if (threadMap.containsKey(control)){
            List<LabelThread> threads = threadMap.get(control);
            threads.add(t);
        }else{
            List<LabelThread> threads = new Vector<LabelThread>();
            threads.add(t);
            threadMap.put(control, threads);
        }
        t.start();
    }
    
    /**
     * Check if the current label for the control is already active
     * @param thread the thread asking for the check
     * @param control the moveable control
     * @return true if active
     */
    public synchronized boolean isLabelActive(LabelThread thread, MoveableControl control){
        // Threads that do not count as active; they are pruned from the control's list before
        // returning.
        List<LabelThread> deadThreads = new Vector<LabelThread>();
        List<LabelThread> threads = threadMap.get(control);
        // A control with no list, or an empty one, has no label showing.
        if (threads == null || threads.isEmpty()){
            return false;
        }else{
            for (LabelThread t : threads){
               // Only another live thread for the same control counts; the asking thread and
               // finished threads go to the removal list.
               if (t.isAlive() && !t.equals(thread) && t.getControl().equals(control)){
                   threads.removeAll(deadThreads);
                   return true;
               }else {
                   deadThreads.add(t);
               }
            }
            threads.removeAll(deadThreads);
            return false;
        }
    }
    
}
