/*
 * Holds one process-wide factory that hands out one cached instance of each of the four tab
 * fragments, creating each on its first request. Every getter follows the same pattern: a null
 * check without the lock, then a second check inside a lock on the class. Concurrent first calls
 * therefore create only one object. The same fragment objects are returned for the life of the
 * process, so their page counters and loaded lists persist across callers.
 */
package com.melvinix.app.ddrc.fragment;

public class FragmentFactory {
    private static FragmentFactory mInstance=null;
    private AllFragment allFragment;
    private WorkFragment workFragment;
    private LiveFragment liveFragment;
    private DateFragment dateFragment;
    public static FragmentFactory getInstance() {
        if (mInstance == null) {
            synchronized (FragmentFactory.class) {
                if (mInstance == null) {
                    mInstance = new FragmentFactory();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain the factory.
     */
    private FragmentFactory() {

    }

    public AllFragment getAllFragment(){
        if(allFragment==null){
            synchronized (FragmentFactory.class){
                if(allFragment==null){
                    allFragment = new AllFragment();
                }
            }
        }
        return allFragment;
    }

    public WorkFragment getWorkFragment(){
        if(workFragment==null){
            synchronized (FragmentFactory.class){
                if(workFragment==null){
                    workFragment=new WorkFragment();
                }
            }
        }
        return workFragment;
    }

    public LiveFragment getLiveFragment(){
        if(liveFragment==null){
            synchronized (FragmentFactory.class){
                if(liveFragment==null){
                    liveFragment=new LiveFragment();
                }
            }
        }
        return liveFragment;
    }

    public DateFragment getDateFragment(){
        if(dateFragment==null){
            synchronized (FragmentFactory.class){
                if(dateFragment==null){
                    dateFragment=new DateFragment();
                }
            }
        }
        return dateFragment;
    }
}
